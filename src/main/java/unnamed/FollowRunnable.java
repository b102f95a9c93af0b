/*
 * Success callback for a follow request that marks the captured contact as followed and redraws
 * the adapter.
 */
package unnamed;

class FollowRunnable implements Runnable {

	private final FollowClickListener outer;

	FollowRunnable(FollowClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.contact.isFollowed = true;
		outer.contactAdapter.notifyDataSetChanged();
	}
}
