package unnamed;

import static unnamed.UserProfileDialog.getBinding;
import static unnamed.UserProfileDialog.getCurrentUid;
import static unnamed.UserProfileDialog.getLiveModeView;
import static unnamed.UserProfileDialog.setLoadedUid;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;

/**
 * Fetches one user's detail in the background and fills the profile card of the owning dialog. The
 * result is bound only if the room view is still active and the same uid is still the one
 * requested.
 */
public class UserCardLoader extends AsyncLoadTask {
    public final UserProfileDialog outer;
    public final long uid;
    public final StringCallback callback;
    public final boolean admin;
    public final boolean self;
    public final boolean fromLive;
    public final boolean noAction;
    public UserCardLoader(UserProfileDialog outer, BaseActivity activity, boolean readDialog, long uid, StringCallback callback, boolean admin, boolean self, boolean fromLive, boolean noAction){
        super(activity, readDialog);
        this.outer=outer;
        this.uid=uid;
        this.callback=callback;
        this.admin=admin;
        this.self=self;
        this.fromLive=fromLive;
        this.noAction=noAction;
    }
    @Override
    public Object loadData() {
        // The lookup is scoped to the room's anchor uid as well as the target uid.
        return LiveRoomRepository.getInstance().getUserDetail(getLiveModeView(outer).anchorUid, uid);
    }
    @Override
    public void loadOK(View view, Object data) {
        // The room view has gone inactive, so skip binding rather than touch views that may no
        // longer be shown.
        if (!getLiveModeView(outer).isActive()) {
            return;
        }

        LiveUserBean newUser=(LiveUserBean)data;
        synchronized (this) {
            // Null data means the fetch produced nothing. A uid mismatch means a newer card was
            // requested while this load ran, so this late response is dropped rather than
            // overwriting it.
            if (newUser==null||newUser.uid!=getCurrentUid(outer)) {
                return;
            }
            // Record which uid the card now shows.
            setLoadedUid(outer,getCurrentUid(outer));
            getLiveModeView(outer).cardUser=newUser;
            // Always set or clear the dismiss listener, so one left by an earlier load never fires
            // for this card.
            if (callback!=null) {
                outer.setOnDismissListener(new ProfileDismissListener(this));
            } else {
                outer.setOnDismissListener(null);
            }
            boolean isAttention=getLiveModeView(outer).isAttention(uid);
            boolean showW2=false;
            boolean showW3=false;
            boolean showW4=false;
            boolean showW5=false;
            boolean showW6=false;
            boolean showW7=false;
            boolean showW8=false;
            boolean showW9=false;
            boolean showW10=false;
            boolean showW11=false;
            boolean showW12=false;
            boolean showW13=false;
            boolean showW14=false;
            // Menu flags follow three rule sets: normal rooms, voice rooms, and replay or preview
            // mode (the final else).
            if (!getLiveModeView(outer).isReplayMode&&!getLiveModeView(outer).isPreviewMode) {
                if (!getLiveModeView(outer).isVoiceRoom){
                    showW8=getLiveModeView(outer).isHost;
                    // Targets with role 1 never get W4, W6, W10, W11 or W12 in normal rooms.
                    if (getLiveModeView(outer).selfUser.isQK&&(fromLive||getLiveModeView(outer).isRoomAdmin)&&newUser.role !=1) {
                        showW4 =true;
                    }
                    if (fromLive){
                        showW5 =true;
                    }
                    if (getLiveModeView(outer).isRoomAdmin&&!isAttention&&newUser.role !=1) {
                        showW6=true;
                    }
                    showW7=getLiveModeView(outer).isHost;
                    if (!self&&getLiveModeView(outer).isRoomAdmin){
                        if (isAttention) {
                            showW2=true;
                        }
                    }
                    // && binds tighter than ||, so `admin` counts here only while the room is
                    // live.
                    if (isAttention&&(getLiveModeView(outer).isRoomAdmin||admin&&getLiveModeView(outer).isLiving)) {
                        showW9=true;
                    }
                    if (getLiveModeView(outer).isHost&&getLiveModeView(outer).isLiving&&!getLiveModeView(outer).isAnchor(uid)&&newUser.role !=1&&newUser.role !=5) {
                        showW10=true;
                    }
                    if ((getLiveModeView(outer).isHost||getLiveModeView(outer).isRoomAdmin||admin)&&!getLiveModeView(outer).isManager(uid)&&!getLiveModeView(outer).isAnchor(uid)&&newUser.role !=1&&newUser.role !=5) {
                        showW11=true;
                    }
                    if (!admin&&!getLiveModeView(outer).isManager(uid)&&!getLiveModeView(outer).isAnchor(uid)&&newUser.role !=1&&newUser.role !=5) {
                        // && binds tighter than ||, so a role-3 viewer qualifies only when the
                        // target is not also role 3.
                        if (getLiveModeView(outer).isHost||getLiveModeView(outer).isRoomAdmin||admin||getLiveModeView(outer).selfUser.role == 3&&newUser.role !=3) {
                            showW12=true;
                        }
                    }
                    // W13 and W14 are set only on the viewer's own card.
                    if (self && uid == getLiveModeView(outer).selfUser.uid){
                        showW13=true;
                    }
                    if (self && uid == getLiveModeView(outer).selfUser.uid){
                        showW14=true;
                    }
                } else {
                    // In voice rooms, the anchor's own card gets none of the admin or role-3
                    // actions.
                    if (admin && uid!=getLiveModeView(outer).anchorUid) {
                        showW9=true;
                        showW11=true;
                        showW12=true;
                    }
                    if (getLiveModeView(outer).isRoomAdmin && uid != getLiveModeView(outer).anchorUid) {
                        showW9=true;
                        showW3=isAttention;
                        showW6=true;
                        showW2=true;
                    }
                    if (getLiveModeView(outer).isHost) {
                        showW7=true;
                        showW9=true;
                        showW11=true;
                        showW12=true;
                        if (isAttention || uid == getLiveModeView(outer).selfUser.uid) {
                            showW3=true;
                        }
                        showW6=true;
                        showW2=true;
                        showW10=true;
                    }
                    if (getLiveModeView(outer).selfUser.role == 3 && uid != getLiveModeView(outer).anchorUid) {
                        showW10=true;
                        showW11=true;
                        showW12=true;
                    }
                }
            } else {
                if (admin&&!getLiveModeView(outer).isAnchor(uid)&&!getLiveModeView(outer).isManager(uid)&&newUser.role !=1) {
                    showW11=true;
                } else {
                    showW11=getLiveModeView(outer).isHost;
                }
                showW2=self&&uid == getLiveModeView(outer).selfUser.uid;
            }
            // No action, or target on the mic: the more button is hidden whatever the flags say.
            if (noAction || (getLiveModeView(outer).micManager!=null&&getLiveModeView(outer).micManager.isOnMic(uid))) {
                getBinding(outer).ivMore.setVisibility(View.GONE);
            } else {
                // Show the button only if at least one action is available, so it never opens an
                // empty menu.
                if (showW8||showW3||showW4||showW5||showW6||showW7||showW2||showW9||showW10||showW11||showW12||showW13||showW14){
                   getBinding(outer).ivMore.setVisibility(View.VISIBLE);
                    // The flags are passed in a different order from their declarations: W8, W3,
                    // user, W4–W7, W2, W9–W11, W13, W14, W12. This order must match the listener's
                    // constructor.
                    getBinding(outer).ivMore.setOnClickListener(new ProfileCardClickListener(this,showW8,showW3,newUser,showW4,showW5,showW6,showW7,showW2,showW9,showW10,showW11,showW13,showW14,showW12));
                } else{
                   getBinding(outer).ivMore.setVisibility(View.GONE);
                }
            }
            if (admin) {
               getBinding(outer).tvReport.setText("超管处理");
            }
           // Reporting stays available even when noAction is set.
           getBinding(outer).tvReport.setOnClickListener(new ReportClickListener(this,newUser));
            if (getLiveModeView(outer).isVoiceRoom) {
               getBinding(outer).tvPrivateChat.setText("私聊");
            }
            if (!TextUtils.isEmpty(newUser.bgUrl)) {
                ImageUtils.loadRound(getBinding(outer).ivBg,newUser.bgUrl, DensityUtil.dp2px(10.0f),1);
            } else {
                ImageUtils.clear(getBinding(outer).ivBg);
            }
            if (!TextUtils.isEmpty(newUser.bgFrameUrl)) {
                ImageUtils.load(getBinding(outer).ivBgFrame,newUser.bgFrameUrl);
            } else {
                ImageUtils.clear(getBinding(outer).ivBgFrame);
            }
            // ARGB defaults for a light card: 0xFF222222, 0xFF999999 and 0xFF666666.
            int primaryTextColor=-14540254;
            int followedTextColor=-6710887;
            int level2TextColor=-10066330;
            int lineColor;
            if (newUser.bgStyle == 1) {
                //选用白色字体
                primaryTextColor=-1;
                // Translucent whites: alpha 0x80 ≈ 50%, 0xa6 ≈ 65%, 0x26 ≈ 15%.
                followedTextColor=0x80ffffff;
                level2TextColor=0xa6ffffff;
                lineColor=0x26ffffff;
                getBinding(outer).ivMore.setImageResource(R.drawable.live_ic_user_dialog_more_white);
                getBinding(outer).tvFollow.setAlpha(0.85f);
                getBinding(outer).tvMention.setAlpha(0.85f);
                getBinding(outer).tvPrivateChat.setAlpha(0.85f);
                getBinding(outer).tvSendGift.setAlpha(0.85f);
            } else {
                // This branch resets every property the white-text branch sets, so a reloaded card
                // never keeps the previous user's style.
                getBinding(outer).ivMore.setImageResource(R.drawable.live_ic_user_dialog_more);
                lineColor=getLiveModeView(outer).getResources().getColor(R.color.common_line);
                getBinding(outer).tvFollow.setAlpha(1f);
                getBinding(outer).tvMention.setAlpha(1f);
                getBinding(outer).tvPrivateChat.setAlpha(1f);
                getBinding(outer).tvSendGift.setAlpha(1f);
            }
            getBinding(outer).tvName.setTextColor(primaryTextColor);
            getBinding(outer).tvGoldUsed.setTextColor(level2TextColor);
            getBinding(outer).tvPoints.setTextColor(level2TextColor);
            getBinding(outer).tvFansNum.setTextColor(level2TextColor);
            getBinding(outer).tvMention.setTextColor(primaryTextColor);
            getBinding(outer).tvPrivateChat.setTextColor(primaryTextColor);
            getBinding(outer).tvSendGift.setTextColor(primaryTextColor);
            getBinding(outer).vDivider1.setBackgroundColor(lineColor);
            getBinding(outer).vDivider2.setBackgroundColor(lineColor);
            getBinding(outer).vDivider3.setBackgroundColor(lineColor);
            getBinding(outer).vDividerSendGift.setBackgroundColor(lineColor);
            //头像
            ImageUtils.loadHead(getBinding(outer).ivHead,newUser.head);
            getBinding(outer).ivHead.setOnClickListener(new ProfileHeadClickListener(this,newUser));
            LiveRoomRepository.getInstance().bindUserLongClick(UserProfileDialog.getActivity(outer),getBinding(outer).ivHead,uid,newUser.name);
            // A head frame takes precedence over the wealth frame. Only one is shown and the other
            // is cleared.
            if (!TextUtils.isEmpty(newUser.headFrame)) {
                ImageUtils.clear(getBinding(outer).ivWealthFrame);
                getBinding(outer).headFrameView.load(newUser.headFrame, ImageView.ScaleType.FIT_CENTER);
            } else {
                getBinding(outer).headFrameView.clear();
                ImageUtils.load(getBinding(outer).ivWealthFrame,newUser.wealthFrame);
            }
            getBinding(outer).headDecorateView.load(newUser.headDecorate,ImageView.ScaleType.FIT_CENTER);
            //用户名
            getBinding(outer).tvName.setText(newUser.name);
            //性别
            CommonViewHelper.showSex(newUser.sex,outer.findViewById(R.id.v_sex));
            //等级
            getBinding(outer).llLevel.setVisibility(View.VISIBLE);
            LiveBadgeBinder.showLevel(newUser.level,outer.findViewById(R.id.v_level));
            LiveBadgeBinder.showAnchorLevel(newUser.anchorLevel,outer.findViewById(R.id.v_level_anchor));
            LiveBadgeBinder.showVipType(newUser.svipType,newUser.vipType,outer.findViewById(R.id.v_vip_type));
            LiveBadgeBinder.showSignType(newUser.signTypeUrl,outer.findViewById(R.id.iv_anchor_sign_type));
            LiveBadgeBinder.showActiveMedal(newUser.activeMedal1,outer.findViewById(R.id.v_anchor_active_medal));
            LiveBadgeBinder.showActiveMedal(newUser.activeMedal2,outer.findViewById(R.id.v_anchor_active_medal_2));
            // A positive suid replaces the plain uid and is shown in orange (0xffffa500) with its
            // own icon.
            if (newUser.suid > 0){
                getBinding(outer).tvUid.setText(String.valueOf(newUser.suid));
                getBinding(outer).tvUid.setTextColor(0xffffa500);
                getBinding(outer).ivUidIcon.setImageResource(R.drawable.live_ic_user_dialog_liang);
            } else {
                getBinding(outer).tvUid.setText(String.valueOf(newUser.uid));
                getBinding(outer).tvUid.setTextColor(primaryTextColor);
                getBinding(outer).ivUidIcon.setImageResource(R.drawable.live_ic_user_dialog_id);
            }
            //主播
            getBinding(outer).llInfo.setVisibility(View.VISIBLE);
            if (newUser.is_anchor) {
                getBinding(outer).llAnchorRank.setVisibility(View.VISIBLE);
                // Width -1 is MATCH_PARENT. Anchors get 376dp instead of 316dp to make room for
                // the rank row.
                getBinding(outer).llContent.setLayoutParams(new LinearLayout.LayoutParams(-1,DensityUtil.dp2px(376)));
                getBinding(outer).llRank.setOnClickListener(new RankClickListener(this,newUser));
                getBinding(outer).vCreateRoom.setOnClickListener(new CreateRoomClickListener(this,newUser));

                View[] anchorRankHeadViews = new View[]{getBinding(outer).ivRankHead1,getBinding(outer).ivRankHead2,getBinding(outer).ivRankHead3};
                // All three slots are always written. A null or short list falls back to the
                // default head, so no stale image from an earlier user remains.
                for (int i1 = 0; i1 < 3; i1++) {
                    if (newUser.rank_head_list != null &&newUser.rank_head_list.size() > i1) {
                        ImageUtils.loadWithDefault(anchorRankHeadViews[i1],newUser.rank_head_list.get(i1), R.drawable.common_ic_image_no_head);
                    } else {
                        ImageUtils.loadRes(anchorRankHeadViews[i1],R.drawable.common_ic_image_no_head);
                    }
                }
            } else {
                getBinding(outer).llContent.setLayoutParams(new LinearLayout.LayoutParams(-1,DensityUtil.dp2px(316)));
                getBinding(outer).llAnchorRank.setVisibility(View.GONE);
            }
            getBinding(outer).llData.setVisibility(View.VISIBLE);
            getBinding(outer).tvGoldUsed.setText(KeyboardUtil.formatNumber(newUser.gold_used, null));
            if (newUser.is_anchor) {
                getBinding(outer).llPoints.setVisibility(View.VISIBLE);
                getBinding(outer).tvPoints.setVisibility(View.VISIBLE);
                getBinding(outer).tvPoints.setText(KeyboardUtil.formatNumber(newUser.points, null));
            } else {
                getBinding(outer).llPoints.setVisibility(View.GONE);
                getBinding(outer).tvPoints.setVisibility(View.GONE);
            }
            getBinding(outer).tvFansNum.setText(KeyboardUtil.formatNumber(newUser.follow_me_num, null));
            if (!noAction){
               getBinding(outer).llActions.setVisibility(View.VISIBLE);
                // flwState 0 or 1 counts as not followed. Anything higher counts as followed.
                if (newUser.flwState <= 1) {
                   getBinding(outer).tvFollow.setText("关注TA");
                   getBinding(outer).tvFollow.setTextColor(primaryTextColor);
                } else {
                   getBinding(outer).tvFollow.setText("已关注");
                   getBinding(outer).tvFollow.setTextColor(followedTextColor);
                }
               // The listener receives both colours so it can restyle the button when the follow
               // state toggles.
               getBinding(outer).tvFollow.setOnClickListener(new FollowClickListener(this,newUser,followedTextColor,primaryTextColor));
               getBinding(outer).tvMention.setOnClickListener(new MentionClickListener(this,newUser));
               getBinding(outer).tvPrivateChat.setOnClickListener(new PrivateChatClickListener(this,newUser));
                // Gifting is offered only in voice rooms, and only to the anchor or a user in
                // attention.
                if (getLiveModeView(outer).isVoiceRoom && (getLiveModeView(outer).isAnchor(uid) || getLiveModeView(outer).isAttention(uid))) {
                   getBinding(outer).vDividerSendGift.setVisibility(View.VISIBLE);
                   getBinding(outer).tvSendGift.setVisibility(View.VISIBLE);
                    getBinding(outer).tvSendGift.setOnClickListener(new SendGiftClickListener(this));
                } else {
                   getBinding(outer).vDividerSendGift.setVisibility(View.GONE);
                   getBinding(outer).tvSendGift.setVisibility(View.GONE);
                }
            }

        }
    }
}
