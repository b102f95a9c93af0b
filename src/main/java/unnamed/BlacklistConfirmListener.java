/*
 * Runs when the blacklist confirmation is accepted. It logs the confirm-button event with type 3
 * and the room and user ids, then starts a BlacklistTask that shows a progress message while the
 * request runs.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BlacklistConfirmListener implements View.OnClickListener {

    public final BlacklistClickListener blacklistListener;

    public BlacklistConfirmListener(BlacklistClickListener blacklistListener) {
        this.blacklistListener = blacklistListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "3");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(blacklistListener.clickListener.loader.dialog).roomBean.id));
        // The event is recorded before the request starts, so it is logged whether or not the
        // blacklist succeeds.
        ap.put("user_id", String.valueOf(blacklistListener.clickListener.user.uid));
        Analytics.onEvent("live_room_click_profile_card_more_pop_confirm_btn", ap);

        new BlacklistTask(this, UserProfileDialog.getActivity(blacklistListener.clickListener.loader.dialog), "正在踢出...");
    }
}
