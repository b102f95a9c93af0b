/*
 * Logs the cancel-button event for the kick confirmation dialog, with type 4 and the room id and
 * target user's id, read through the KickClickListener that built the dialog.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KickCancelListener implements View.OnClickListener {

    public final KickClickListener kickListener;

    public KickCancelListener(KickClickListener kickListener) {
        this.kickListener = kickListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "4");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(kickListener.clickListener.loader.dialog).roomBean.id));
        ap.put("user_id", String.valueOf(kickListener.clickListener.user.uid));
        Analytics.onEvent("live_room_click_profile_card_more_pop_cancel_btn", ap);
    }
}
