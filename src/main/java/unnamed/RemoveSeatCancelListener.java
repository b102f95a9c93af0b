/*
 * Logs the cancel-button event for the remove-from-seat confirmation, using type 2 and the room
 * and target user ids taken from the RemoveSeatClickListener that opened the dialog.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RemoveSeatCancelListener implements View.OnClickListener {

    public final RemoveSeatClickListener removeSeatListener;

    public RemoveSeatCancelListener(RemoveSeatClickListener removeSeatListener) {
        this.removeSeatListener = removeSeatListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        // The confirm listener for this action uses the same type 2.
        ap.put("type", "2");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(removeSeatListener.clickListener.loader.dialog).roomBean.id));
        ap.put("user_id", String.valueOf(removeSeatListener.clickListener.user.uid));
        Analytics.onEvent("live_room_click_profile_card_more_pop_cancel_btn", ap);
    }
}
