/*
 * Runs when the kick is confirmed. It logs the confirm-button event of type 4 with room and user
 * ids, then starts a KickTask with a progress message.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KickConfirmListener implements View.OnClickListener {

    public final KickClickListener kickListener;

    public KickConfirmListener(KickClickListener kickListener) {
        this.kickListener = kickListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "4");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(kickListener.clickListener.loader.dialog).roomBean.id));
        ap.put("user_id", String.valueOf(kickListener.clickListener.user.uid));
        // Logged before the request starts, so the event is recorded even if the kick fails.
        Analytics.onEvent("live_room_click_profile_card_more_pop_confirm_btn", ap);

        new KickTask(this, UserProfileDialog.getActivity(kickListener.clickListener.loader.dialog), "正在操作...");
    }
}
