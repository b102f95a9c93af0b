/*
 * One click listener serves five follow buttons. The constructor used decides which fields are
 * set, and onClick checks them in the order anchors, course, contact, items, and otherwise handles
 * a chat-message follow. A chat follow sends analytics, lets roomView.checkIntercept stop it, and
 * then calls TimeUtil.follow with FollowSuccessTask, which needs adapter and message. A
 * profile-card click either follows or asks to confirm an unfollow, depending on the user's follow
 * state.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.contact.ContactBean;
import com.qk.freshsound.module.course.CourseInfoActivity;
import com.qk.live.bean.LiveUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the message's user from the follow-prompt row.
 * 关注按钮点击监听
 */
public class FollowClickListener implements View.OnClickListener {
    /**
     * Set only by the chat constructor; FollowSuccessTask reads both.
     */
    public final ChatMessageAdapter adapter;
    public final ChatMessage message;

    final ContactAdapter contactAdapter;
    final ContactBean contact;

    /**
     * Profile-card mode: items.dialog supplies the live room and activity, and items.uid the user
     * to follow.
     */
    public final UserCardLoader items;
    public final LiveUserBean user;
    public final int followedColor;
    public final int defaultColor;

    public FollowClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
        this.contactAdapter = null;
        this.contact = null;
        this.items = null;
        this.user = null;
        this.followedColor = 0;
        this.defaultColor = 0;
    }

    FollowClickListener(ContactAdapter adapter, ContactBean contact) {
        this.contactAdapter = adapter;
        this.contact = contact;
        this.adapter = null;
        this.message = null;
        this.items = null;
        this.user = null;
        this.followedColor = 0;
        this.defaultColor = 0;
    }

    /**
     * The course page's follow button: follows the course's anchor.
     */
    public CourseInfoActivity course;

    public FollowClickListener(CourseInfoActivity course) {
        this.course = course;
        this.adapter = null;
        this.message = null;
        this.contactAdapter = null;
        this.contact = null;
        this.items = null;
        this.user = null;
        this.followedColor = 0;
        this.defaultColor = 0;
    }

    public FollowClickListener(UserCardLoader items, LiveUserBean user, int followedColor, int defaultColor) {
        this.items = items;
        this.user = user;
        this.followedColor = followedColor;
        this.defaultColor = defaultColor;
        this.adapter = null;
        this.message = null;
        this.contactAdapter = null;
        this.contact = null;
    }

    /**
     * A random row of the anchors page: follows its anchor, or unfollows a followed one.
     */
    public com.qk.freshsound.module.radio.AnchorListActivity anchors;
    public AnchorItem anchor;

    public FollowClickListener(com.qk.freshsound.module.radio.AnchorListActivity anchors, AnchorItem anchor) {
        // The cast chooses the chat constructor, because a bare null would match every
        // two-argument constructor. All the other final fields end up null or zero.
        this((ChatMessageAdapter) null, null);
        this.anchors = anchors;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        if (anchors != null) {
            // The third argument is true only when relation is 1 or lower; the success and failure
            // callbacks receive the page and the row.
            RadioUtil.changeFollow(anchors, anchor.uid, anchor.relation <= 1, 0, new AnchorFollowSuccessCallback(anchors, anchor),
                    new AnchorFollowFailCallback(anchors, anchor), true);
            return;
        }
        if (course != null) {
            // The runnable passed here sets followStatus to 2 and disables the button with its
            // followed label.
            TimeUtil.follow(course, course.courseInfo.anchorUid, true, 1, new Runnable() {
                @Override
                public void run() {
                    course.courseInfo.followStatus = 2;
                    course.followButton.setText("已关注");
                    course.followButton.setEnabled(false);
                }
            }, null, true);
            return;
        }
        if (contact != null) {
            contactAdapter.requestFollow(true, contact.uid, new FollowRunnable(this));
            return;
        }
        if (items != null) {
            onProfileCardClick(v);
            return;
        }
        //数数
        Map<String, String> followActionMap = new HashMap<>();
        followActionMap.put("official", adapter.roomView.roomBean.isQK ? "1" : "0");
        followActionMap.put("room_id", String.valueOf(adapter.roomView.roomBean.id));
        Analytics.trackEventWithMap("live_room_click_chat_follow", followActionMap);

        Map<String, String> params = new HashMap<>();
        params.put("from", "直播间_弹幕_关注主播");
        params.put("room_id",  adapter.roomView.roomBean.id + "");

        // Analytics is sent first; checkLogin can still stop the follow.
        if (adapter.roomView.checkIntercept(null, null, null, params)) {
            return;
        }

        // FollowSuccessTask marks the message followed and redraws the chat.
        TimeUtil.follow(adapter.activity, message.userId, true, 1, new FollowSuccessTask(this), null, true);
    }

    private void onProfileCardClick(View view) {
        // A flwState of 1 or lower takes the follow path; higher values ask to confirm an
        // unfollow.
        if (user.flwState <= 1) {
            Map<String, String> map = new HashMap<>();
            // Role 2 is reported as "1", any other role as "0".
            map.put("role", user.role == 2 ? "1" : "0");
            map.put("official", UserProfileDialog.getLiveModeView(items.dialog).roomBean.isQK ? "1" : "0");
            map.put("room_id", UserProfileDialog.getLiveModeView(items.dialog).roomBean.id + "");
            // Tracking is sent before checkLogin, so a blocked tap is still counted.
            EventTracker.trackEventMap("live_room_click_profile_card_follow", map);

            Map<String, String> fromMap = new HashMap<>();
            fromMap.put("from", "直播间_资料卡关注");
            fromMap.put("room_id", UserProfileDialog.getLiveModeView(items.dialog).roomBean.id + "");
            // When checkLogin returns true, no follow request is made.
            if (UserProfileDialog.getLiveModeView(items.dialog).checkLogin(view, null, null, fromMap)) {
                return;
            }
            TimeUtil.follow(UserProfileDialog.getActivity(items.dialog), items.uid, true, 1, new FollowSuccessRunnable(this),
                    null, true);
        } else {
            new ConfirmDialog(UserProfileDialog.getActivity(items.dialog), true, null, "取消关注，你将收不到TA的动态",
                    "我点错了", "忍痛取消", new UnfollowClickListener(this), true).show();
        }
    }
}
