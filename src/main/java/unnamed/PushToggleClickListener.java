/*
 * Handles taps on a contact's push icon and toggles live-push reminders for that contact.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.contact.ContactBean;

class PushToggleClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	final ContactBean contact;

	PushToggleClickListener(ContactAdapter adapter, ContactBean contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Turning reminders off first needs confirmation through a dialog, while turning them back
		// on goes straight to the request.
		if (!contact.closeLivePush) {
			new ConfirmDialog(adapter.activity, true, "推送", "关闭推送你将收不到主播的开播消息哦～", "我点错了",
					"忍痛关闭", new PushCloseConfirmListener(this), true).show();
		} else
			adapter.requestToggleLivePush(contact);
	}
}
