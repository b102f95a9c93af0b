package unnamed;

import android.view.View;

import com.qk.live.room.LiveModeView;

/**
 * The profile card's gift row: closes the card and opens the gift panel aimed at its user (source
 * 2 for the room owner, 4 for anyone else).
 */
public class GiveClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;

    public GiveClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        LiveModeView modeView = UserProfileDialog.getLiveModeView(clickListener.loader.dialog);
        clickListener.loader.dialog.cancel();
        modeView.sendGiftWithText(clickListener.user.uid, clickListener.user.name, clickListener.user.head, modeView.isOwner(clickListener.user.uid) ? 2 : 4);
    }
}
