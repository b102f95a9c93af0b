/*
 * Handles the card's rank button. After tracking the click with the room id, it opens a web page
 * through LivePageNavigator, passing the contribution rank URL with room_id set to this user's uid
 * and, among the further arguments, the popularity rank URL.
 */
package unnamed;

import android.view.View;

import com.qk.live.bean.LiveUserBean;

/**
 * 排行榜按钮点击监听
 */
public class RankClickListener implements View.OnClickListener {

    public final UserCardLoader items;
    public final LiveUserBean user;

    public RankClickListener(UserCardLoader items, LiveUserBean user) {
        this.items = items;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("live_room_click_profile_card_rank_btn","room_id",String.valueOf(UserProfileDialog.getLiveModeView(items.dialog).roomBean.id));
        LivePageNavigator.startWebPage(UserProfileDialog.getActivity(items.dialog), -1, UrlBuilder.build("app/rank/contribution.html") + "?room_id=" + user.uid, "贡献榜", 0, 0, 0L, 0, "人气榜", UrlBuilder.build("app/rank/popularity.html"), "排行榜", 0, 0);
    }
}
