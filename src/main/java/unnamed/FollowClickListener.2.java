package unnamed;

import android.view.View;

import com.qk.freshsound.module.contact.ContactBean;

class FollowClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	final ContactBean contact;

	FollowClickListener(ContactAdapter adapter, ContactBean contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Following needs no confirmation, unlike unfollowing.
		adapter.requestFollow(true, contact.uid, new FollowRunnable(this));
	}
}
