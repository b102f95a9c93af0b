/*
 * Starts an InviteSeatTask on click; unlike the kick and blacklist items, no confirmation dialog
 * or analytics event comes first.
 */
package unnamed;

import android.view.View;

public class InviteSeatClickListener implements View.OnClickListener {

    public final ProfileCardClickListener clickListener;

    public InviteSeatClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        new InviteSeatTask(this, UserProfileDialog.getActivity(clickListener.loader.dialog), "邀请中...");
    }
}
