/*
 * Confirm button of the unfollow dialog shown for non-author contacts, which sends an unfollow
 * request for that contact.
 */
package unnamed;

import android.view.View;

class UnfollowCancelListener implements View.OnClickListener {

	final UnfollowClickListener outer;

	UnfollowCancelListener(UnfollowClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.adapter.requestFollow(false, outer.contact.uid, new UnfollowCancelRunnable(this));
	}

}
