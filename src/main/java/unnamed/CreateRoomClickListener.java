/*
 * Handles the profile card's create button by recording a tracking event tagged with the current
 * room id, then asking the live mode view to open the user card for this user's uid with the
 * argument 1.
 */
package unnamed;

import android.view.View;

import com.qk.live.bean.LiveUserBean;

/**
 * 创建房间按钮点击监听
 */
public class CreateRoomClickListener implements View.OnClickListener {

    public final UserCardLoader items;
    public final LiveUserBean user;

    public CreateRoomClickListener(UserCardLoader items, LiveUserBean user) {
        this.items = items;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("live_room_click_profile_card_create_btn","room_id",String.valueOf(UserProfileDialog.getLiveModeView(items.dialog).roomBean.id));
        UserProfileDialog.getLiveModeView(items.dialog).openUserCard(user.uid, 1);
    }
}
