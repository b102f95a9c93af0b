/*
 * Handles the blacklist item of the profile card menu. It logs a menu click with type 7, then
 * opens a confirmation dialog whose cancel and confirm buttons get listeners holding this object,
 * so they can reach the same card, room and user.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BlacklistClickListener implements View.OnClickListener {

    public final ProfileCardClickListener clickListener;

    public BlacklistClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "7");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(clickListener.loader.dialog).roomBean.id));
        Analytics.onEvent("live_room_click_profile_card_more_pop", ap);

        // The prompt puts the target user's name between two fixed phrases, and no request is sent
        // from here; only the confirm listener starts one.
        new ConfirmDialog(UserProfileDialog.getActivity(clickListener.loader.dialog), true, null, UserProfileDialog.getLiveModeView(clickListener.loader.dialog).buildColoredText("确定将", clickListener.user.name, "拉黑并踢出？操作成功后此用户无法再加入你的直播"), "取消", new BlacklistCancelListener(this), "确定", new BlacklistConfirmListener(this), true).show();
    }
}
