package unnamed;

import android.view.View;

import com.qk.freshsound.module.contact.ContactBean;

/**
 * Asks for confirmation before unfollowing. Authors and other users only get different messages,
 * and both paths send the same request.
 */
class UnfollowClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	final ContactBean contact;

	UnfollowClickListener(ContactAdapter adapter, ContactBean contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (contact.isAuthor) {
			new ConfirmDialog(adapter.activity, true, "关注", "取消关注，你将不能在列表中看到主播的开播状态了哦～",
					"我点错了", "忍痛取消",
					new UnfollowConfirmListener(this), true).show();
		} else {
			new ConfirmDialog(adapter.activity, true, "关注", "取消关注，你将收不到TA的动态了哦～",
					"我点错了", "忍痛取消",
					new UnfollowCancelListener(this), true).show();
		}
	}
}
