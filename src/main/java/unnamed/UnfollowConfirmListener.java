/*
 * Confirm button of the unfollow dialog shown for author contacts, which sends an unfollow request
 * for that contact.
 */
package unnamed;

import android.view.View;

class UnfollowConfirmListener implements View.OnClickListener {

	final UnfollowClickListener outer;

	UnfollowConfirmListener(UnfollowClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.adapter.requestFollow(false, outer.contact.uid, new UnfollowConfirmRunnable(this));
	}

}
