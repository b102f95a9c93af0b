package unnamed;

import android.view.View;

public class UnfollowClickListener implements View.OnClickListener {

    public final FollowClickListener followListener;

    public UnfollowClickListener(FollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onClick(View view) {
        // Passes false to follow; the success runnable goes in the sixth argument, while the
        // follow call uses the fifth.
        FollowManager.follow(ProfileCardDialog.getActivity(followListener.items.dialog), followListener.items.uid, false, 1,
                null, new UnfollowSuccessRunnable(this), false);
    }
}
