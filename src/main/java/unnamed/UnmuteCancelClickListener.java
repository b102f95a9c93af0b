/*
 * Logs the cancel-button event with type 5 and the room and user ids for a confirmation reached
 * from MuteMenuListener. It changes nothing about the user and only records the event.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class UnmuteCancelClickListener implements View.OnClickListener {

    public final MuteMenuListener muteMenuListener;

    public UnmuteCancelClickListener(MuteMenuListener muteMenuListener) {
        this.muteMenuListener = muteMenuListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "5");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(muteMenuListener.clickListener.loader.dialog).roomBean.id));
        ap.put("user_id", String.valueOf(muteMenuListener.clickListener.user.uid));
        Analytics.onEvent("live_room_click_profile_card_more_pop_cancel_btn", ap);
    }
}
