/*
 * Handles the card's report button. After tracking the click, it runs the live mode view's login
 * check and, if that check does not stop it, asks LiveRoomRepository to show the report choices
 * for the card's uid. The chosen option goes to a ReportOptionCallback, which holds this listener
 * and the user's name.
 */
package unnamed;

import android.view.View;

import com.qk.live.bean.LiveUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报按钮点击监听
 */
public class ReportClickListener implements View.OnClickListener {

    public final UserCardLoader items;
    public final LiveUserBean user;

    public ReportClickListener(UserCardLoader items, LiveUserBean user) {
        this.items = items;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventTracker.track("live_room_click_profile_card_report");
        Map<String, String> map = new HashMap<>();
        map.put("from", "直播间_资料卡举报");
        map.put("room_id", UserProfileDialog.getLiveModeView(items.dialog).roomBean.id + "");
        // When checkLogin returns true, no report is started; the map names this entry point and
        // the room.
        if (UserProfileDialog.getLiveModeView(items.dialog).checkLogin(view, null, null, map)) {
            return;
        }
        final String name = user.name;
        LiveRoomRepository.showReport(UserProfileDialog.getActivity(items.dialog), 1, items.uid, name, new ReportOptionCallback(this, name));
    }
}
