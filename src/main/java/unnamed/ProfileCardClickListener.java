/*
 * Builds and toggles the profile card's more menu. A click while the menu list is visible only
 * hides it. Otherwise each menu row is shown or hidden from the flags captured at construction,
 * and each shown row gets a listener that keeps a reference back to this object; the list is made
 * visible last. The anchor, manager, mic and gag rows also read live room state from the live mode
 * view at click time, and that state picks both their label and the flag handed to their listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;

/**
 * 更多菜单按钮点击监听
 */
public class ProfileCardClickListener implements View.OnClickListener {

    /**
     * Supplies the dialog, the target uid and the self flag that the rows and their listeners use.
     */
    public final UserCardLoader loader;
    /**
     * The show flags are fixed when this listener is built, so showing a different set of rows
     * needs a new listener; clicking again does not change them.
     */
    public final boolean showGive;
    public final boolean showPoints;
    /**
     * The user shown on the card; onClick writes its isMute field from call, seat or owner state
     * before the mic row is labelled.
     */
    public final LiveUserBean user;
    public final boolean showAnchor;
    public final boolean showRoom;
    public final boolean showCallIn;
    public final boolean showManager;
    public final boolean showMic;
    public final boolean showCallOut;
    public final boolean showBlack;
    public final boolean showKick;
    public final boolean showEmotion;
    public final boolean showPerform;
    public final boolean showGag;

    public ProfileCardClickListener(
            UserCardLoader loader,
            boolean showGive,
            boolean showPoints,
            LiveUserBean user,
            boolean showAnchor,
            boolean showRoom,
            boolean showCallIn,
            boolean showManager,
            boolean showMic,
            boolean showCallOut,
            boolean showBlack,
            boolean showKick,
            boolean showEmotion,
            boolean showPerform,
            boolean showGag) {
        this.loader = loader;
        this.showGive = showGive;
        this.showPoints = showPoints;
        this.user = user;
        this.showAnchor = showAnchor;
        this.showRoom = showRoom;
        this.showCallIn = showCallIn;
        this.showManager = showManager;
        this.showMic = showMic;
        this.showCallOut = showCallOut;
        this.showBlack = showBlack;
        this.showKick = showKick;
        this.showEmotion = showEmotion;
        this.showPerform = showPerform;
        this.showGag = showGag;

    }

    @Override
    public void onClick(View view) {
        // A click while the menu is open closes it without rebuilding any row.
        if (UserProfileDialog.getMenuList(loader.dialog).getVisibility() == View.VISIBLE) {
            UserProfileDialog.getMenuList(loader.dialog).setVisibility(View.GONE);
            return;
        }
        EventTracker.track("live_room_click_profile_card_more");
        // Each row is paired with a divider line view, and both are shown or hidden together.
        View give = loader.dialog.findViewById(R.id.v_give);
        View giveLine = loader.dialog.findViewById(R.id.v_give_line);
        if (showGive) {
            give.setOnClickListener(new GiveClickListener(this));
            give.setVisibility(View.VISIBLE);
            giveLine.setVisibility(View.VISIBLE);
        } else {
            give.setVisibility(View.GONE);
            giveLine.setVisibility(View.GONE);
        }

        View points = loader.dialog.findViewById(R.id.v_points);
        View pointsLine = loader.dialog.findViewById(R.id.v_points_line);
        if (showPoints) {
            points.setOnClickListener(new PointsClickListener(this));
            points.setVisibility(View.VISIBLE);
            pointsLine.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.GONE);
            pointsLine.setVisibility(View.GONE);
        }

        TextView anchor = loader.dialog.findViewById(R.id.tv_anchor);
        View anchorLine = loader.dialog.findViewById(R.id.v_anchor_line);
        if (showAnchor) {
            // hostMode is true only when the room has a banner and the card's uid is the owner; it
            // picks between the two labels and is passed to the row's listener.
            boolean hostMode = UserProfileDialog.getLiveModeView(loader.dialog).hasBanner && UserProfileDialog.getLiveModeView(loader.dialog).isOwner(loader.uid);
            // With hasCall set, the row uses HostClickListener; otherwise it uses
            // AnchorInviteClickListener. In a room without a banner it gets the third label, and
            // hostMode is then necessarily false.
            if (UserProfileDialog.getLiveModeView(loader.dialog).hasCall) {
                anchor.setText(hostMode ? "上麦主持" : "邀请主持");
                anchor.setOnClickListener(new HostClickListener(this, hostMode));
            } else {
                if (UserProfileDialog.getLiveModeView(loader.dialog).hasBanner) {
                    anchor.setText(hostMode ? "请离直播" : "邀请直播");
                } else {
                    anchor.setText("邀请接档");
                }
                anchor.setOnClickListener(new AnchorInviteClickListener(this, hostMode));
            }
            anchor.setVisibility(View.VISIBLE);
            anchorLine.setVisibility(View.VISIBLE);
        } else {
            anchor.setVisibility(View.GONE);
            anchorLine.setVisibility(View.GONE);
        }

        View room = loader.dialog.findViewById(R.id.v_room);
        View roomLine = loader.dialog.findViewById(R.id.v_room_line);
        if (showRoom) {
            room.setOnClickListener(new RoomClickListener(this));
            room.setVisibility(View.VISIBLE);
            roomLine.setVisibility(View.VISIBLE);
        } else {
            room.setVisibility(View.GONE);
            roomLine.setVisibility(View.GONE);
        }

        View callIn = loader.dialog.findViewById(R.id.v_call_in);
        View callInLine = loader.dialog.findViewById(R.id.v_call_in_line);
        if (showCallIn) {
            callIn.setOnClickListener(new CallInClickListener(this));
            callIn.setVisibility(View.VISIBLE);
            callInLine.setVisibility(View.VISIBLE);
        } else {
            callIn.setVisibility(View.GONE);
            callInLine.setVisibility(View.GONE);
        }

        TextView manager = loader.dialog.findViewById(R.id.tv_manager);
        View managerLine = loader.dialog.findViewById(R.id.v_manager_line);
        if (showManager) {
            // A user whose role is 3 gets the second label and set=false; any other role gets the
            // first label and set=true.
            boolean set = user.role != 3;
            manager.setText(set ? "设置管理员" : "取消管理员");
            manager.setOnClickListener(new ManagerClickListener(this, set));
            manager.setVisibility(View.VISIBLE);
            managerLine.setVisibility(View.VISIBLE);
        } else {
            manager.setVisibility(View.GONE);
            managerLine.setVisibility(View.GONE);
        }

        TextView mic = loader.dialog.findViewById(R.id.tv_mic);
        View micLine = loader.dialog.findViewById(R.id.v_mic_line);
        // The uid is looked up both among call users and among seats; when showMic is set, a hit
        // in either makes the mic row eligible.
        LiveUserBean micUser = UserProfileDialog.getLiveModeView(loader.dialog).findCallUser(loader.uid);
        LiveUserBean seatUser = UserProfileDialog.getLiveModeView(loader.dialog).findSeat(loader.uid);
        // The mic row appears in one of three cases: the uid is in a call or a seat; the uid is
        // the room owner while hasCall is set; or, if neither holds, the uid is the anchor and the
        // room is closing or closed, in which case AnchorMuteClickListener is used instead.
        if (showMic && (micUser != null || seatUser != null)
                || showMic && loader.uid == UserProfileDialog.getLiveModeView(loader.dialog).roomBean.uid && UserProfileDialog.getLiveModeView(loader.dialog).hasCall
        ) {
            if (showMic && (micUser != null || seatUser != null)) {
                // A call entry takes precedence over a seat entry; seatUser is read only when
                // micUser is null, and the enclosing test guarantees that seatUser is then
                // non-null.
                user.isMute = micUser != null ? micUser.isMute : seatUser.isMute;
            } else if (showMic && loader.uid == UserProfileDialog.getLiveModeView(loader.dialog).roomBean.uid && UserProfileDialog.getLiveModeView(loader.dialog).hasCall) {
                // For the room owner, the mute state is taken from whether the anchor mic mute
                // indicator is visible.
                user.isMute = UserProfileDialog.getLiveModeView(loader.dialog).anchorMicMuteView.getVisibility() == View.VISIBLE;
            }
            // Example: a seat user whose isMute is true makes mute true, so the row shows the
            // first label and MicClickListener receives true.
            boolean mute = user.isMute;
            mic.setText(mute ? "打开声音" : "关闭声音");
            mic.setOnClickListener(new MicClickListener(this, mute));
            mic.setVisibility(View.VISIBLE);
            micLine.setVisibility(View.VISIBLE);
        } else if (UserProfileDialog.getLiveModeView(loader.dialog).isAnchor(loader.uid) && (UserProfileDialog.getLiveModeView(loader.dialog).closing || UserProfileDialog.getLiveModeView(loader.dialog).closed)) {
            // isAnchorPassMute is used directly as the open flag; after a successful change,
            // MuteAnchorTask stores !open back, so the label flips the next time the menu is
            // built.
            boolean open = UserProfileDialog.getLiveModeView(loader.dialog).roomBean.isAnchorPassMute;
            mic.setText(open ? "打开声音" : "关闭声音");
            mic.setOnClickListener(new AnchorMuteClickListener(this, open));
            mic.setVisibility(View.VISIBLE);
            micLine.setVisibility(View.VISIBLE);
        } else {
            mic.setVisibility(View.GONE);
            micLine.setVisibility(View.GONE);
        }

        View callOut = loader.dialog.findViewById(R.id.v_call_out);
        View callOutLine = loader.dialog.findViewById(R.id.v_call_out_line);
        if (showCallOut) {
            callOut.setOnClickListener(new RemoveSeatClickListener(this));
            callOut.setVisibility(View.VISIBLE);
            callOutLine.setVisibility(View.VISIBLE);
        } else {
            callOut.setVisibility(View.GONE);
            callOutLine.setVisibility(View.GONE);
        }

        View black = loader.dialog.findViewById(R.id.v_black);
        View blackLine = loader.dialog.findViewById(R.id.v_black_line);
        if (showBlack) {
            black.setOnClickListener(new BlacklistClickListener(this));
            black.setVisibility(View.VISIBLE);
            blackLine.setVisibility(View.VISIBLE);
        } else {
            black.setVisibility(View.GONE);
            blackLine.setVisibility(View.GONE);
        }

        View kick = loader.dialog.findViewById(R.id.v_kick);
        View kickLine = loader.dialog.findViewById(R.id.v_kick_line);
        if (showKick) {
            kick.setOnClickListener(new KickClickListener(this));
            kick.setVisibility(View.VISIBLE);
            kickLine.setVisibility(View.VISIBLE);
        } else {
            kick.setVisibility(View.GONE);
            kickLine.setVisibility(View.GONE);
        }

        TextView emotion = loader.dialog.findViewById(R.id.tv_emotion);
        View emotionLine = loader.dialog.findViewById(R.id.v_emotion_line);
        if (showEmotion) {
            emotion.setOnClickListener(new InviteClickListener(this));
        } else {
            emotion.setVisibility(View.GONE);
            emotionLine.setVisibility(View.GONE);
        }
        TextView perform = loader.dialog.findViewById(R.id.tv_perform);
        View performLine = loader.dialog.findViewById(R.id.v_perform_line);
        if (showPerform) {
            perform.setOnClickListener(new InviteSeatClickListener(this));
        } else {
            perform.setVisibility(View.GONE);
            performLine.setVisibility(View.GONE);
        }
        TextView gag = loader.dialog.findViewById(R.id.tv_gag);
        if (showGag) {
            // showReport is true when the user is not gagged, or when the live mode view has
            // neither hasBanner nor isAnchor set, the loader's self flag is false and the room
            // role is not 3. Example: a gagged user in a room with a banner gives false, so the
            // row shows the second label and MuteMenuListener receives false.
            boolean showReport = !user.isGag || (!UserProfileDialog.getLiveModeView(loader.dialog).hasBanner && !UserProfileDialog.getLiveModeView(loader.dialog).isAnchor &&
                    !loader.self && UserProfileDialog.getLiveModeView(loader.dialog).roomBean.role != 3);
            gag.setText(showReport ? "禁言" : "解除禁言");
            gag.setOnClickListener(new MuteMenuListener(this, showReport));
            gag.setVisibility(View.VISIBLE);
        } else {
            gag.setVisibility(View.GONE);
        }

        // The list becomes visible only after every row has its label, listener and visibility
        // set.
        UserProfileDialog.getMenuList(loader.dialog).setVisibility(View.VISIBLE);

    }
}
