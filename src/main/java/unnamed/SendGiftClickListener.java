/*
 * Opens the gift dialog for the card's user. It logs an event with the viewer's anchor and admin
 * flags as "1" or "0" and the room id, closes the card, then asks the live view to show gifts for
 * loader.uid.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

public class SendGiftClickListener implements View.OnClickListener {

    public final UserCardLoader loader;

    public SendGiftClickListener(UserCardLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> ap = new HashMap<>();
        ap.put("role", UserProfileDialog.getLiveModeView(loader.dialog).isAnchor ? "1" : "0");
        ap.put("official", loader.admin ? "1" : "0");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(loader.dialog).roomBean.id));
        Analytics.onEvent("live_room_click_profile_card_send_gift_btn", ap);

        // The card is cancelled before the gift dialog is requested, so the two are not open
        // together.
        loader.dialog.cancel();
        UserProfileDialog.getLiveModeView(loader.dialog).showGiftDialog(UserProfileDialog.getLiveModeView(loader.dialog).inviteType, loader.uid);
    }
}
