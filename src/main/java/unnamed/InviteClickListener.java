/*
 * Starts an InviteTask for the card's user on click, using the dialog's activity to show the
 * progress message.
 */
package unnamed;

import android.view.View;

public class InviteClickListener implements View.OnClickListener {

    public final ProfileCardClickListener clickListener;

    public InviteClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        new InviteTask(this, UserProfileDialog.getActivity(clickListener.loader.dialog), "邀请中...");
    }
}
