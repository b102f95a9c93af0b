/*
 * Runs after an unfollow succeeds: it restores the follow button's text and default color, sets
 * the user's flwState to 1, and refreshes the PK manager's follow state when one exists. Unlike
 * the follow path, it does not check canSendMsg first.
 */
package unnamed;

public class UnfollowSuccessRunnable implements Runnable {

    public final UnfollowClickListener listener;

    public UnfollowSuccessRunnable(UnfollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UserProfileDialog.getBinding(listener.followListener.items.dialog).tvFollow.setText("关注TA");
        UserProfileDialog.getBinding(listener.followListener.items.dialog).tvFollow.setTextColor(listener.followListener.defaultColor);
        listener.followListener.user.flwState = 1;
        if (UserProfileDialog.getLiveModeView(listener.followListener.items.dialog).pkManager != null) {
            UserProfileDialog.getLiveModeView(listener.followListener.items.dialog).pkManager.refreshFollowState();
        }
    }
}
