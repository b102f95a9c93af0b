package unnamed;

import android.view.View;

import com.qk.live.bean.LiveUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注按钮点击监听
 */
public class FollowClickListener implements View.OnClickListener {

    public final ProfileCardItems items;
    public final LiveUserBean user;
    public final int followedColor;
    public final int defaultColor;

    public FollowClickListener(ProfileCardItems items, LiveUserBean user, int followedColor, int defaultColor) {
        this.items = items;
        this.user = user;
        this.followedColor = followedColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public void onClick(View view) {
        // flwState at or below 1 follows directly; any higher value first asks to confirm an
        // unfollow.
        if (user.flwState <= 1) {
            Map<String, String> map = new HashMap<>();
            map.put("role", user.role == 2 ? "1" : "0");
            map.put("official", ProfileCardDialog.getLiveModeView(items.dialog).roomBean.isQK ? "1" : "0");
            map.put("room_id", ProfileCardDialog.getLiveModeView(items.dialog).roomBean.id + "");
            // Tracking is sent before intercept, so a blocked tap is still counted.
            EventTracker.trackEventMap("live_room_click_profile_card_follow", map);

            Map<String, String> fromMap = new HashMap<>();
            fromMap.put("from", "直播间_资料卡关注");
            fromMap.put("room_id", ProfileCardDialog.getLiveModeView(items.dialog).roomBean.id + "");
            // When intercept returns true, no follow request is made.
            if (ProfileCardDialog.getLiveModeView(items.dialog).intercept(view, null, null, fromMap)) {
                return;
            }
            FollowManager.follow(ProfileCardDialog.getActivity(items.dialog), items.uid, true, 1, new FollowSuccessRunnable(this),
                    null, true);
        } else {
            // The unfollow request runs only through UnfollowClickListener from this confirm
            // dialog.
            new ConfirmDialog(ProfileCardDialog.getActivity(items.dialog), true, null, "取消关注，你将收不到TA的动态",
                    "我点错了", "忍痛取消", new UnfollowClickListener(this), true).show();
        }
    }
}
