/*
 * Handles the kick item of the profile card menu. It logs a menu click of type 8 and opens a
 * confirmation dialog naming the user, with cancel and confirm wired to KickCancelListener and
 * KickConfirmListener.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KickClickListener implements View.OnClickListener {

    public final ProfileCardClickListener clickListener;

    public KickClickListener(ProfileCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        // Menu-click type 8 is separate from the type 4 used by the dialog's two button events.
        ap.put("type", "8");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(clickListener.loader.dialog).roomBean.id));
        Analytics.onEvent("live_room_click_profile_card_more_pop", ap);

        new ConfirmDialog(UserProfileDialog.getActivity(clickListener.loader.dialog), true, null, UserProfileDialog.getLiveModeView(clickListener.loader.dialog).buildColoredText("确定将", clickListener.user.name, "踢出？踢出后此用户本场将无法加入到直播"), "取消", new KickCancelListener(this), "确定", new KickConfirmListener(this), true).show();
    }
}
