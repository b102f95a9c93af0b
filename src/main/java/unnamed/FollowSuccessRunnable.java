/*
 * Runs after a follow succeeds and moves the profile card and the room views to the followed
 * state. It does nothing when the live mode view reports that messages cannot be sent. Otherwise
 * it relabels the follow button, stores the new follow state on the user, and refreshes the owner
 * follow widgets and the PK manager where they apply.
 */
package unnamed;

import android.view.View;

/**
 * 关注成功后
 */
public class FollowSuccessRunnable implements Runnable {

    public final FollowClickListener listener;

    public FollowSuccessRunnable(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!UserProfileDialog.getLiveModeView(listener.items.dialog).canSendMsg()) {
            return;
        }
        try {
            UserProfileDialog.getBinding(listener.items.dialog).tvFollow.setText("已关注");
            UserProfileDialog.getBinding(listener.items.dialog).tvFollow.setTextColor(listener.followedColor);
            // flwState becomes 3 when MessageFactory reports a mutual follow and 2 otherwise;
            // UnfollowSuccessRunnable later resets it to 1.
            listener.user.flwState = MessageFactory.isMutualFollow() ? 3 : 2;
            if (UserProfileDialog.getLiveModeView(listener.items.dialog).isOwner(listener.items.uid)) {
                UserProfileDialog.getLiveModeView(listener.items.dialog).roomBean.followState = listener.user.flwState;
                UserProfileDialog.getLiveModeView(listener.items.dialog).followView2.setVisibility(View.GONE);
                UserProfileDialog.getLiveModeView(listener.items.dialog).refreshFollowState();
            }
            if (UserProfileDialog.getLiveModeView(listener.items.dialog).pkManager != null) {
                UserProfileDialog.getLiveModeView(listener.items.dialog).pkManager.refreshFollowState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
