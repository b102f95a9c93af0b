/*
 * Handles the remove-from-seat item of the profile card menu. It logs a menu click with type 6,
 * then opens a confirmation dialog that names the user and passes cancel and confirm to the
 * matching listeners.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RemoveSeatClickListener implements View.OnClickListener {

    public final ProfileCardClickListener clickListener;

    public RemoveSeatClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "6");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(clickListener.loader.dialog).roomBean.id));
        Analytics.onEvent("live_room_click_profile_card_more_pop", ap);

        // No request is sent here; only RemoveSeatConfirmListener starts RemoveSeatTask.
        new ConfirmDialog(UserProfileDialog.getActivity(clickListener.loader.dialog), true, null, UserProfileDialog.getLiveModeView(clickListener.loader.dialog).buildColoredText("确定将", clickListener.user.name, "请离麦位？"), "取消", new RemoveSeatCancelListener(this), "确定", new RemoveSeatConfirmListener(this), true).show();
    }
}
