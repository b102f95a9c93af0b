package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the message's user from the follow-prompt row.
 */
public class FollowClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessage message;


    public FollowClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        //数数
        Map<String, String> followActionMap = new HashMap<>();
        followActionMap.put("official", adapter.roomView.roomBean.isQK ? "1" : "0");
        followActionMap.put("room_id", String.valueOf(adapter.roomView.roomBean.id));
        Analytics.trackEventWithMap("live_room_click_chat_follow", followActionMap);

        Map<String, String> params = new HashMap<>();
        params.put("from", "直播间_弹幕_关注主播");
        params.put("room_id",  adapter.roomView.roomBean.id + "");

        // Analytics is sent first; checkIntercept can still stop the follow.
        if (adapter.roomView.checkIntercept(null, null, null, params)) {
            return;
        }

        TimeUtil.follow(adapter.activity, message.userId, true, 1, new FollowSuccessTask(this), null, true);
    }
}
