/*
 * Runs when removal from the seat is confirmed. It logs the confirm-button event of type 2 with
 * room and user ids, then starts RemoveSeatTask with a progress message.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RemoveSeatConfirmListener implements View.OnClickListener {

    public final RemoveSeatClickListener removeSeatListener;

    public RemoveSeatConfirmListener(RemoveSeatClickListener removeSeatListener) {
        this.removeSeatListener = removeSeatListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "2");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(removeSeatListener.clickListener.loader.dialog).roomBean.id));
        ap.put("user_id", String.valueOf(removeSeatListener.clickListener.user.uid));
        Analytics.onEvent("live_room_click_profile_card_more_pop_confirm_btn", ap);

        // The profile card itself stays open until the task reports success.
        new RemoveSeatTask(this, UserProfileDialog.getActivity(removeSeatListener.clickListener.loader.dialog), "正在操作...");
    }
}
