/*
 * Logs an analytics event when the cancel button of the blacklist confirmation dialog is pressed,
 * reading the room and target user through the listener chain that opened the dialog.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BlacklistCancelListener implements View.OnClickListener {

    public final BlacklistClickListener blacklistListener;

    public BlacklistCancelListener(BlacklistClickListener blacklistListener) {
        this.blacklistListener = blacklistListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        // Type 3 is also used by the confirm button, so the two events differ only in their event
        // name.
        ap.put("type", "3");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(blacklistListener.clickListener.loader.dialog).roomBean.id));
        ap.put("user_id", String.valueOf(blacklistListener.clickListener.user.uid));
        Analytics.onEvent("live_room_click_profile_card_more_pop_cancel_btn", ap);
    }
}
