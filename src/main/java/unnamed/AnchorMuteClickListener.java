/*
 * Handles a click on the anchor sound item in the more menu by starting a MuteAnchorTask, which
 * carries this listener's open flag and the card's loader.
 */
package unnamed;

import android.view.View;

public class AnchorMuteClickListener implements View.OnClickListener {

    public final ProfileCardClickListener card;
    public final boolean open;

    public AnchorMuteClickListener(ProfileCardClickListener card, boolean open) {
        this.card = card;
        this.open = open;
    }

    @Override
    public void onClick(View view) {
        new MuteAnchorTask(this, UserProfileDialog.getActivity(card.loader.dialog), "正在操作...");
    }
}
