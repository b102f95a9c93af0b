/*
 * Unfollow success callback for author contacts, which clears isFollowed and redraws the adapter.
 */
package unnamed;

class UnfollowConfirmRunnable implements Runnable {

	private final UnfollowConfirmListener listener;

	UnfollowConfirmRunnable(UnfollowConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.outer.contact.isFollowed = false;
		listener.outer.adapter.notifyDataSetChanged();
	}
}
