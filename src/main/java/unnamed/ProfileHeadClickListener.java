/*
 * Handles a click on the card's avatar by recording a tracking event with the current room id and
 * then opening the user info page for the card's uid and the user's name.
 */
package unnamed;

import android.view.View;

import com.qk.live.bean.LiveUserBean;

/**
 * 头像点击监听
 */
public class ProfileHeadClickListener implements View.OnClickListener {

    public final UserCardLoader items;
    public final LiveUserBean user;

    public ProfileHeadClickListener(UserCardLoader items, LiveUserBean user) {
        this.items = items;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("live_room_click_profile_card_head","room_id",String.valueOf(UserProfileDialog.getLiveModeView(items.dialog).roomBean.id));
        UserProfileDialog.getLiveModeView(items.dialog).openUserInfo(items.uid, user.name);
    }
}
