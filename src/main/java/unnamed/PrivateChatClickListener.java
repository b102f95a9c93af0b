/*
 * Handles the card's chat button, whose action depends on the live mode view's hasCall flag. With
 * hasCall set, the click must first pass a login check; it then opens the chat profile dialog, or,
 * when is_can_chat is false, shows the user's no_chat_des text or a fixed fallback message.
 * Without hasCall, it tracks a profile click and opens the user info page instead.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.live.bean.LiveUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 私聊按钮点击监听
 */
public class PrivateChatClickListener implements View.OnClickListener {

    public final UserCardLoader items;
    public final LiveUserBean user;

    public PrivateChatClickListener(UserCardLoader items, LiveUserBean user) {
        this.items = items;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        if (UserProfileDialog.getLiveModeView(items.dialog).hasCall) {
            Map<String, String> map = new HashMap<>();
            map.put("from", "直播间_私聊");
            map.put("room_id", UserProfileDialog.getLiveModeView(items.dialog).roomBean.id + "");
            if (UserProfileDialog.getLiveModeView(items.dialog).checkLogin(view, null, null, map)) {
                return;
            }
            if (user.is_can_chat) {
                UserProfileDialog.getLiveModeView(items.dialog).showProfileDialog(items.uid, user.name, user.head);
            } else {
                // A null or empty no_chat_des falls back to the fixed message, because
                // TextUtils.isEmpty treats both as empty.
                ToastUtil.showMessage(TextUtils.isEmpty(user.no_chat_des) ? "暂无权限与此人聊天，或者对方已将你拉黑" : user.no_chat_des);
            }
        } else {
            EventTracker.trackEvent("live_room_click_profile_card_profile","room_id",String.valueOf(UserProfileDialog.getLiveModeView(items.dialog).roomBean.id));
            UserProfileDialog.getLiveModeView(items.dialog).openUserInfo(items.uid, user.name);
        }
    }
}
