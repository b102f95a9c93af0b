/*
 * Handles taps on an unfollow button in one of two modes, chosen by which constructor built the
 * listener.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.contact.ContactBean;

public class UnfollowClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	final ContactBean contact;

	/**
	 * Set only by the public constructor; when it is set, adapter and contact are null.
	 */
	public final FollowClickListener followListener;

	UnfollowClickListener(ContactAdapter adapter, ContactBean contact) {
		this.adapter = adapter;
		this.contact = contact;
		this.followListener = null;
	}

	public UnfollowClickListener(FollowClickListener followListener) {
		this.followListener = followListener;
		this.adapter = null;
		this.contact = null;
	}

	@Override
	public void onClick(View v) {
		// Profile-dialog mode unfollows the dialog's uid directly, with no confirmation.
		if (followListener != null) {
			TimeUtil.follow(UserProfileDialog.getActivity(followListener.items.dialog), followListener.items.uid, false, 1,
					null, new UnfollowSuccessRunnable(this), false);
			return;
		}
		// Authors and other users get different warning texts, and each dialog's confirm button
		// has its own listener class.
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
