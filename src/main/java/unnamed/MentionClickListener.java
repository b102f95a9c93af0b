/*
 * Handles the card's @ button. After tracking the click, it runs the live mode view's login check
 * with a map naming this entry point and the room id. Only when that check returns false does it
 * close the card and insert a mention of the user's name.
 */
package unnamed;

import android.view.View;

import com.qk.live.bean.LiveUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * @Ta按钮点击监听
 */
public class MentionClickListener implements View.OnClickListener {

    public final UserCardLoader items;
    public final LiveUserBean user;

    public MentionClickListener(UserCardLoader items, LiveUserBean user) {
        this.items = items;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("live_room_click_profile_card_at","room_id",String.valueOf(UserProfileDialog.getLiveModeView(items.dialog).roomBean.id));
        Map<String, String> map = new HashMap<>();
        map.put("from", "直播间_资料卡@TA");
        map.put("room_id", UserProfileDialog.getLiveModeView(items.dialog).roomBean.id + "");
        // When checkLogin returns true, the card stays open and nothing is inserted.
        if (UserProfileDialog.getLiveModeView(items.dialog).checkLogin(view, null, null, map)) {
            return;
        }
        items.dialog.cancel();
        UserProfileDialog.getLiveModeView(items.dialog).insertMention(user.name);
    }
}
