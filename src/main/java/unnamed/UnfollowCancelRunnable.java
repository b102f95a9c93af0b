/*
 * Unfollow success callback for non-author contacts, which clears isFollowed and redraws the
 * adapter.
 */
package unnamed;

class UnfollowCancelRunnable implements Runnable {

	private final UnfollowCancelListener listener;

	UnfollowCancelRunnable(UnfollowCancelListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.outer.contact.isFollowed = false;
		listener.outer.adapter.notifyDataSetChanged();
	}
}
