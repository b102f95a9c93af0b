/*
 * Loads a user's profile card and fills a UserProfileDialog with it. loadData fetches the card for
 * uid, using the anchor uid of the dialog's live view. loadOK takes that object and returns early
 * when the live view cannot send messages, or when the card is null or no longer matches the
 * dialog's current uid. Otherwise it works out which entries of the "more" menu apply, from the
 * room state, the viewer's roles and the target's role. It then hands them to
 * ProfileCardClickListener, styles and fills the texts, images and badges, and binds the action
 * buttons. UserProfileDialog's static helpers give access to the dialog's binding and shared
 * state.
 */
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

public class UserCardLoader extends AsyncLoadTask {
    /**
     * Every loadOK step reads the binding and live view through this dialog.
     */
    public final UserProfileDialog dialog;
    public final long uid;
    public final StringCallback callback;
    /**
     * Set by the caller. It unlocks menu entries in both room types and relabels the report
     * button.
     */
    public final boolean admin;
    /**
     * Only counts together with uid equal to UserManager.getUid(), which gates W13, W14 and, in a
     * closed room, W2.
     */
    public final boolean self;
    /**
     * Makes W5 visible and is one way to qualify for W4 in a non-party room.
     */
    public final boolean fromLive;
    /**
     * Hides the more button and skips binding the follow, mention, chat and gift actions.
     */
    public final boolean noAction;
    /**
     * activity and readDialog go to AsyncLoadTask; the other arguments are stored unchanged for
     * loadOK.
     */
    public UserCardLoader(UserProfileDialog dialog, BaseActivity activity, boolean readDialog, long uid, StringCallback callback, boolean admin, boolean self, boolean fromLive, boolean noAction){
        super(activity, readDialog);
        this.dialog=dialog;
        this.uid=uid;
        this.callback=callback;
        this.admin=admin;
        this.self=self;
        this.fromLive=fromLive;
        this.noAction=noAction;
    }
    @Override
    public Object loadData() {
        // The result is returned as an Object and cast back to LiveUserBean in loadOK.
        return LiveRoomRepository.getInstance().getUserCard(getLiveModeView(dialog).anchorUid, uid);
    }
    @Override
    public void loadOK(View view, Object data) {
        // Leaves every view untouched when the live view reports it cannot send messages.
        if (!getLiveModeView(dialog).canSendMsg()) {
            return;
        }

        LiveUserBean newUser=(LiveUserBean)data;
        // The lock is this loader, so it only orders calls on this instance. Older loads for other
        // users are dropped by the uid check instead.
        synchronized (this) {
            // Example: the dialog switches to user 200 while user 100 is still loading. The
            // returned card has uid 100, which is not 200, so it is ignored.
            if (newUser==null||newUser.uid!=getCurrentUid(dialog)) {
                return;
            }
            setLoadedUid(dialog,getCurrentUid(dialog));
            getLiveModeView(dialog).currentUser=newUser;
            // The dismiss listener is cleared when there is no callback, so no listener set by an
            // earlier load stays attached.
            if (callback!=null) {
                dialog.setOnDismissListener(new ProfileDismissListener(this));
            } else {
                dialog.setOnDismissListener(null);
            }
            // The value comes from isUserOnSeat(uid), and every menu rule below reads it in that
            // sense.
            boolean isAttention=getLiveModeView(dialog).isUserOnSeat(uid);
            // Each flag stands for one menu entry and starts hidden. They are all passed to
            // ProfileCardClickListener below.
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
            // There are three cases: an open non-party room, an open party room, and a room that
            // is closed or closing.
            if (!getLiveModeView(dialog).closed&&!getLiveModeView(dialog).closing) {
                if (!getLiveModeView(dialog).isPartyRoom){
                    // W8 and W7 both follow whether the viewer is host.
                    showW8=getLiveModeView(dialog).isHost;
                    // W4 needs a QK room, either fromLive or an admin viewer, and a target whose
                    // role is not 1.
                    if (getLiveModeView(dialog).roomBean.isQK&&(fromLive||getLiveModeView(dialog).isAdmin)&&newUser.role !=1) {
                        showW4 =true;
                    }
                    if (fromLive){
                        showW5 =true;
                    }
                    // W6 is for an admin viewer and a target that is not on a seat and whose role
                    // is not 1.
                    if (getLiveModeView(dialog).isAdmin&&!isAttention&&newUser.role !=1) {
                        showW6=true;
                    }
                    showW7=getLiveModeView(dialog).isHost;
                    if (!self&&getLiveModeView(dialog).isAdmin){
                        if (isAttention) {
                            showW2=true;
                        }
                    }
                    // && binds tighter than ||, so this reads as isAttention && (isAdmin || (admin
                    // && !closed)).
                    if (isAttention&&(getLiveModeView(dialog).isAdmin||admin&&!getLiveModeView(dialog).closed)) {
                        showW9=true;
                    }
                    // W10 needs a host viewer and a target that is not the anchor and whose role
                    // is neither 1 nor 5.
                    if (getLiveModeView(dialog).isHost&&!getLiveModeView(dialog).closed&&!getLiveModeView(dialog).isAnchor(uid)&&newUser.role !=1&&newUser.role !=5) {
                        showW10=true;
                    }
                    // W11 needs a host, admin or admin-flag viewer. The target must not be the
                    // anchor and its role must not be 3, 1 or 5.
                    if ((getLiveModeView(dialog).isHost||getLiveModeView(dialog).isAdmin||admin)&&!(newUser.role == 3)&&!getLiveModeView(dialog).isAnchor(uid)&&newUser.role !=1&&newUser.role !=5) {
                        showW11=true;
                    }
                    if (!admin&&!(newUser.role == 3)&&!getLiveModeView(dialog).isAnchor(uid)&&newUser.role !=1&&newUser.role !=5) {
                        // This groups as isHost || isAdmin || admin || (roomBean.role == 3 &&
                        // newUser.role != 3).
                        if (getLiveModeView(dialog).isHost||getLiveModeView(dialog).isAdmin||admin||getLiveModeView(dialog).roomBean.role == 3&&newUser.role !=3) {
                            showW12=true;
                        }
                    }
                    // W13 and W14 share the same condition: a self card for the signed-in user.
                    if (self && uid == UserManager.getUid()){
                        showW13=true;
                    }
                    if (self && uid == UserManager.getUid()){
                        showW14=true;
                    }
                } else {
                    // In a party room each block only turns flags on, so a viewer with several
                    // roles gets the union. W3 is still false when the isAdmin block copies
                    // isAttention into it. None of the first two blocks applies when the target is
                    // the anchor.
                    if (admin && uid!=getLiveModeView(dialog).anchorUid) {
                        showW9=true;
                        showW11=true;
                        showW12=true;
                    }
                    if (getLiveModeView(dialog).isAdmin && uid != getLiveModeView(dialog).anchorUid) {
                        showW9=true;
                        showW3=isAttention;
                        showW6=true;
                        showW2=true;
                    }
                    if (getLiveModeView(dialog).isHost) {
                        showW7=true;
                        showW9=true;
                        showW11=true;
                        showW12=true;
                        // W3 is also granted when the host opens their own card, even if they are
                        // not on a seat.
                        if (isAttention || uid == UserManager.getUid()) {
                            showW3=true;
                        }
                        showW6=true;
                        showW2=true;
                        showW10=true;
                    }
                    // A room role of 3 adds W10 to W12 for any target other than the anchor.
                    if (getLiveModeView(dialog).roomBean.role == 3 && uid != getLiveModeView(dialog).anchorUid) {
                        showW10=true;
                        showW11=true;
                        showW12=true;
                    }
                }
            } else {
                // Once the room is closed or closing, only W11 and W2 can be set. W2 is true only
                // for a self card of the signed-in user.
                if (admin&&!getLiveModeView(dialog).isAnchor(uid)&&!(newUser.role == 3)&&newUser.role !=1) {
                    showW11=true;
                } else {
                    showW11=getLiveModeView(dialog).isHost;
                }
                showW2=self&&uid == UserManager.getUid();
            }
            // A target found by findCallUser hides the more button, whatever the flags say.
            if (noAction || (getLiveModeView(dialog).findCallUser(uid)!=null)) {
                getBinding(dialog).ivMore.setVisibility(View.GONE);
            } else {
                if (showW8||showW3||showW4||showW5||showW6||showW7||showW2||showW9||showW10||showW11||showW12||showW13||showW14){
                   getBinding(dialog).ivMore.setVisibility(View.VISIBLE);
                    // The listener takes the flags in this exact order, with the user after W3 and
                    // W12 last. Keep it matched to the constructor.
                    getBinding(dialog).ivMore.setOnClickListener(new ProfileCardClickListener(this,showW8,showW3,newUser,showW4,showW5,showW6,showW7,showW2,showW9,showW10,showW11,showW13,showW14,showW12));
                } else{
                   getBinding(dialog).ivMore.setVisibility(View.GONE);
                }
            }
            // Only the admin case relabels the report button, but the report listener is attached
            // in every case.
            if (admin) {
               getBinding(dialog).tvReport.setText("超管处理");
            }
           getBinding(dialog).tvReport.setOnClickListener(new ReportClickListener(this,newUser));
            if (getLiveModeView(dialog).isPartyRoom) {
               getBinding(dialog).tvProfile.setText("私聊");
            }
            // TextUtils.isEmpty treats null and "" alike. The background is cleared so no earlier
            // image stays.
            if (!TextUtils.isEmpty(newUser.bgUrl)) {
                ImageUtils.displayWithCornerMode(getBinding(dialog).ivBg,newUser.bgUrl, DensityUtil.dp2px(10.0f),1);
            } else {
                ImageUtils.clearImageDrawable(getBinding(dialog).ivBg);
            }
            if (!TextUtils.isEmpty(newUser.bgFrameUrl)) {
                ImageUtils.displayDefault(getBinding(dialog).ivBgFrame,newUser.bgFrameUrl);
            } else {
                ImageUtils.clearImageDrawable(getBinding(dialog).ivBgFrame);
            }
            // These are opaque ARGB ints; the alpha byte FF makes them negative. For example,
            // -14540254 is 0xFF222222.
            int primaryTextColor=-14540254;
            int followedTextColor=-6710887;
            int level2TextColor=-10066330;
            // There is no default here; each branch below assigns the line color.
            int lineColor;
            // Style 1 uses white text (-1 is 0xFFFFFFFF). The follow color is about 50% white
            // (0x80), level-2 text about 65% (0xa6) and lines about 15% (0x26).
            if (newUser.bgStyle == 1) {
                //选用白色字体
                primaryTextColor=-1;
                followedTextColor=0x80ffffff;
                level2TextColor=0xa6ffffff;
                lineColor=0x26ffffff;
                getBinding(dialog).ivMore.setImageResource(R.drawable.live_ic_user_dialog_more_white);
                getBinding(dialog).tvFollow.setAlpha(0.85f);
                getBinding(dialog).tvAt.setAlpha(0.85f);
                getBinding(dialog).tvProfile.setAlpha(0.85f);
                getBinding(dialog).tvGive.setAlpha(0.85f);
            } else {
                getBinding(dialog).ivMore.setImageResource(R.drawable.live_ic_user_dialog_more);
                lineColor=getLiveModeView(dialog).getResources().getColor(R.color.common_line);
                // Both branches set alpha explicitly, so the result does not depend on an earlier
                // style.
                getBinding(dialog).tvFollow.setAlpha(1f);
                getBinding(dialog).tvAt.setAlpha(1f);
                getBinding(dialog).tvProfile.setAlpha(1f);
                getBinding(dialog).tvGive.setAlpha(1f);
            }
            // The chosen colors are applied the same way in both styles.
            getBinding(dialog).tvName.setTextColor(primaryTextColor);
            getBinding(dialog).tvGold.setTextColor(level2TextColor);
            getBinding(dialog).tvPoints.setTextColor(level2TextColor);
            getBinding(dialog).tvFans.setTextColor(level2TextColor);
            getBinding(dialog).tvAt.setTextColor(primaryTextColor);
            getBinding(dialog).tvProfile.setTextColor(primaryTextColor);
            getBinding(dialog).tvGive.setTextColor(primaryTextColor);
            getBinding(dialog).vLineAt.setBackgroundColor(lineColor);
            getBinding(dialog).vLineProfile.setBackgroundColor(lineColor);
            getBinding(dialog).vLine.setBackgroundColor(lineColor);
            getBinding(dialog).vLineGive.setBackgroundColor(lineColor);
            //头像
            ImageUtils.loadHead(getBinding(dialog).ivHead,newUser.head);
            getBinding(dialog).ivHead.setOnClickListener(new ProfileHeadClickListener(this,newUser));
            // The repository attaches the long-click handler to the head view for this uid and
            // name.
            LiveRoomRepository.getInstance().setUserInfoLongClick(UserProfileDialog.getActivity(dialog),getBinding(dialog).ivHead,uid,newUser.name);
            // Only one frame shows. A head frame clears the wealth frame, and without one the head
            // frame's resources are released and the wealth frame is displayed.
            if (!TextUtils.isEmpty(newUser.headFrame)) {
                ImageUtils.clearImageDrawable(getBinding(dialog).ivWealthFrame);
                getBinding(dialog).ivHeadFrame.load(newUser.headFrame, ImageView.ScaleType.FIT_CENTER);
            } else {
                getBinding(dialog).ivHeadFrame.releaseResources();
                ImageUtils.displayDefault(getBinding(dialog).ivWealthFrame,newUser.wealthFrame);
            }
            getBinding(dialog).ivHeadDecorate.load(newUser.headDecorate,ImageView.ScaleType.FIT_CENTER);
            //用户名
            getBinding(dialog).tvName.setText(newUser.name);
            //性别
            CommonViewHelper.showSex(newUser.sex,dialog.findViewById(R.id.v_sex));
            //等级
            getBinding(dialog).vSex.setVisibility(View.VISIBLE);
            // Each badge binder gets its field and the view found by id in the dialog.
            LiveBadgeBinder.bindUserLevel(newUser.level,dialog.findViewById(R.id.v_level));
            LiveBadgeBinder.bindAnchorLevel(newUser.anchorLevel,dialog.findViewById(R.id.v_level_anchor));
            LiveBadgeBinder.bindVipType(newUser.svipType,newUser.vipType,dialog.findViewById(R.id.v_vip_type));
            LiveBadgeBinder.bindSignType(newUser.signTypeUrl,dialog.findViewById(R.id.iv_anchor_sign_type));
            LiveBadgeBinder.bindMedal(newUser.activeMedal1,dialog.findViewById(R.id.v_anchor_active_medal));
            LiveBadgeBinder.bindMedal(newUser.activeMedal2,dialog.findViewById(R.id.v_anchor_active_medal_2));
            // A positive suid is shown in orange (0xffffa500) with its own icon. Otherwise the
            // plain uid is shown in the primary color.
            if (newUser.suid > 0){
                getBinding(dialog).tvSuid.setText(String.valueOf(newUser.suid));
                getBinding(dialog).tvSuid.setTextColor(0xffffa500);
                getBinding(dialog).vSuid.setImageResource(R.drawable.live_ic_user_dialog_liang);
            } else {
                getBinding(dialog).tvSuid.setText(String.valueOf(newUser.uid));
                getBinding(dialog).tvSuid.setTextColor(primaryTextColor);
                getBinding(dialog).vSuid.setImageResource(R.drawable.live_ic_user_dialog_id);
            }
            //主播
            getBinding(dialog).vUser.setVisibility(View.VISIBLE);
            // The anchor layout adds the rank row, the rank and room click listeners, and three
            // rank heads.
            if (newUser.is_anchor) {
                getBinding(dialog).vAnchor.setVisibility(View.VISIBLE);
                // Anchors get 376dp instead of 316dp to make room for
                // the rank row.
                getBinding(dialog).vUser.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(376)));
                getBinding(dialog).llRank.setOnClickListener(new RankClickListener(this,newUser));
                getBinding(dialog).vWork.setOnClickListener(new CreateRoomClickListener(this,newUser));

                View[] anchorRankHeadViews = new View[]{getBinding(dialog).ivRankOne,getBinding(dialog).ivRankTwo,getBinding(dialog).ivRankThree};
                // There are always three slots; a null or short list fills the rest with the
                // placeholder. Example: with one entry, slot 0 loads it and slots 1 and 2 show the
                // placeholder.
                for (int i = 0; i < 3; i++) {
                    if (newUser.rank_head_list != null &&newUser.rank_head_list.size() > i) {
                        ImageUtils.loadWithDefault(anchorRankHeadViews[i],newUser.rank_head_list.get(i), R.drawable.common_ic_image_no_head);
                    } else {
                        ImageUtils.loadRes(anchorRankHeadViews[i],R.drawable.common_ic_image_no_head);
                    }
                }
            } else {
                getBinding(dialog).vUser.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(316)));
                getBinding(dialog).vAnchor.setVisibility(View.GONE);
            }
            getBinding(dialog).llUserBottom.setVisibility(View.VISIBLE);
            getBinding(dialog).tvGold.setText(KeyboardUtil.formatNumber(newUser.gold_used, null));
            // Gold and fan counts always show, but points and the honor view appear only for
            // anchors.
            if (newUser.is_anchor) {
                getBinding(dialog).vHonor.setVisibility(View.VISIBLE);
                getBinding(dialog).tvPoints.setVisibility(View.VISIBLE);
                getBinding(dialog).tvPoints.setText(KeyboardUtil.formatNumber(newUser.points, null));
            } else {
                getBinding(dialog).vHonor.setVisibility(View.GONE);
                getBinding(dialog).tvPoints.setVisibility(View.GONE);
            }
            getBinding(dialog).tvFans.setText(KeyboardUtil.formatNumber(newUser.follow_me_num, null));
            // With noAction none of these are set, so llSuid's visibility and the action listeners
            // stay as they were.
            if (!noAction){
               getBinding(dialog).llSuid.setVisibility(View.VISIBLE);
                // flwState 0 or 1 counts as not followed, and 2 or more as followed.
                if (newUser.flwState <= 1) {
                   getBinding(dialog).tvFollow.setText("关注TA");
                   getBinding(dialog).tvFollow.setTextColor(primaryTextColor);
                } else {
                   getBinding(dialog).tvFollow.setText("已关注");
                   getBinding(dialog).tvFollow.setTextColor(followedTextColor);
                }
               // The listener receives both colors as well as the user.
               getBinding(dialog).tvFollow.setOnClickListener(new FollowClickListener(this,newUser,followedTextColor,primaryTextColor));
               getBinding(dialog).tvAt.setOnClickListener(new MentionClickListener(this,newUser));
               getBinding(dialog).tvProfile.setOnClickListener(new PrivateChatClickListener(this,newUser));
                // The gift button shows only in a party room when the target is the anchor or on a
                // seat.
                if (getLiveModeView(dialog).isPartyRoom && (getLiveModeView(dialog).isAnchor(uid) || getLiveModeView(dialog).isUserOnSeat(uid))) {
                   getBinding(dialog).vLineGive.setVisibility(View.VISIBLE);
                   getBinding(dialog).tvGive.setVisibility(View.VISIBLE);
                    getBinding(dialog).tvGive.setOnClickListener(new SendGiftClickListener(this));
                } else {
                   getBinding(dialog).vLineGive.setVisibility(View.GONE);
                   getBinding(dialog).tvGive.setVisibility(View.GONE);
                }
            }

        }
    }
}
