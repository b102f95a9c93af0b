/*
 * Runs the link and PK overlay of a live room for both the anchor and viewers. It covers three
 * kinds of match: a one-to-one link between two anchors, a timed PK with a punishment inside that
 * link, and a separate qualifying PK with skills and win streaks. Server pushes arrive through
 * updateTalkState, updateTalkPkState, updateQualifyingState and restoreFromRoomInfo, which set
 * talkPkBean, currentPkBean or qualifyPkBean and toggle the overlay, whose views ensurePkLayout
 * inflates lazily. Taps go out through requestTalkAction, requestPkAction, requestQualifyAction
 * and switchVoiceState, whose loadOK callbacks move the match dialogs between panels by
 * visibility. Deadlines are compared with liveView.getSysTms only when updateCountdowns,
 * updateTimers, updateQualifyCountdown and tickCarousel are called from outside, and both dialogs
 * share randomViews, randomUsers and pagerReady.
 */
package com.qk.live.room.pk;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.SpreadView;
import com.qk.live.R;
import com.qk.live.bean.LivePartyRankBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.pk.qualify.LiveQualifySkillsBean;
import com.qk.live.room.pk.random.CarouselViewPager;
import com.qk.live.room.pk.random.MyPageTransformer;
import com.qk.live.view.SVGALiveVolumeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.LayoutManagers;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;
import unnamed.ChatMessage;
import unnamed.LiveDialogs;
import unnamed.UrlBuilder;
import unnamed.LiveBadgeBinder;
import unnamed.StringCallback;
import unnamed.UserManager;
import unnamed.LiveSdk;
import unnamed.LivePkTime;
import unnamed.Analytics;
import unnamed.PkUserAdapter;
import unnamed.ImageUtils;
import unnamed.LiveWebDialogManager;
import unnamed.FrameAnimator;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.LuckManager;
import unnamed.TimeUtil;
import unnamed.LivePageNavigator;

/**
 * Keeps every view reference and all link state in public fields with no locking. Android views
 * may only be touched on their UI thread, which is also where liveView.postDelayed runs the
 * delayed runnables below. Views inside pkLayout stay null until ensurePkLayout runs. The mini
 * view, comeView and pkStartView are looked up in the constructor.
 */
public class LivePkManager {

    /**
     * Shared repository instance. Each request below calls it from an AsyncLoadTask's loadData and
     * applies the result in loadOK.
     */
    public LiveRoomRepository liveApi = LiveRoomRepository.getInstance();
    public BaseActivity activity;
    public LiveModeView liveView;
    /**
     * Unseeded source used to pick a punishment hint, a tip from matchTips and a random head from
     * randomUsers for the second mini view head.
     */
    public Random random = new Random();

    // ---- PK area ----
    public View pkLayout;
    public View startPkView;
    public View startTalkView;
    public TextView pkTimeText;
    public ProgressBar pkSeekBar;
    public TextView leftGoldText;
    public TextView rightGoldText;
    public TextView talkTimeText;
    public SVGALiveVolumeView leftVolumeView;
    public SVGALiveVolumeView rightVolumeView;
    public SimpleDraweeView leftHead;
    public SimpleDraweeView rightHead;
    public TextView leftNameText;
    public TextView rightNameText;
    public View followAnchorView;
    public TextView pkPunishText;
    public TextView closePkText;
    public View pkVsView;
    public ImageView endLeftIcon;
    public ImageView endRightIcon;
    public ImageView rightMuteIcon;
    public ImageView leftMuteIcon;
    public ImageView talkUserIcon;
    public View pkButtonView;
    public View willPkView;
    public TextView closeTalkText;
    public TextView mineMuteText;
    public View otherMuteView;
    public TextView otherSelfText;
    public TextView otherPassivityText;
    public View talkMuteMoreView;
    public View pkMuteMoreView;
    public ImageView pkTopIcon;
    public ImageView pkLeftIcon;
    public ImageView pkRightIcon;
    /**
     * The LayoutParams object taken from pkTopIcon itself. updateScoreBar edits its start margin
     * in place and passes it back through setLayoutParams, which moves the marker along the score
     * bar.
     */
    public FrameLayout.LayoutParams pkProgressParams;
    /**
     * ensurePkLayout fills three heads for each side. updateRankHeads writes at most indices 0 to
     * 2, and bindPkListeners loops over the same three.
     */
    public SimpleDraweeView[] leftRankHeads;
    public SimpleDraweeView[] rightRankHeads;
    public ImageView qualifyVsIcon;
    public TextView leftStreakText;
    public TextView rightStreakText;
    public View qualifySkillsView1;
    public View qualifySkillsView2;
    public TextView skillsText1;
    public SimpleDraweeView skillsImage1;
    public TextView skillsText2;
    public SimpleDraweeView skillsImage2;
    public TextView skillFirstText;
    /**
     * The drawable taken from pkTopIcon and cast to AnimationDrawable, so the layout must give
     * that icon an animation-list drawable or the cast fails. It is started when a PK or
     * qualifying PK appears and stopped in resetPkView.
     */
    public AnimationDrawable pkStartAnim;

    // ---- talk mini view ----
    public View talkMinView;
    public SimpleDraweeView talkMinHead;
    public SimpleDraweeView talkMinHead2;
    public TextView talkMinText;
    public TextView talkMinTime;
    public View comeView;
    /**
     * setTopMargin fetches this again from comeView on every call before changing its top margin,
     * so the cached value is only used there.
     */
    public RelativeLayout.LayoutParams comeLayoutParams;
    public View pkStartView;

    // ---- talk dialog ----
    public CommonDialog pkDialog;
    public View pkFirstView;
    public View talkAppointView;
    public View talkRandomView;
    public View matchListView;
    public View matchUserView;
    public View levelAnchorView;
    public View userRandomView;
    public View backView;
    public View randomNoUserView;
    public TextView rightButtonText;
    public TextView matchUserNameText;
    public TextView matchUserTimeText;
    public TextView titleText;
    public TextView randomTimeText;
    public TextView matchWaitText;
    public ImageView talkSwitchIcon;
    public ImageView sexIcon;
    /**
     * 1 selects the specified-user flow and 2 the random flow. onRankMatchClick and the appoint
     * button set 1, the random button sets 2, and showTalkDialog overwrites it when the server
     * sends a non-zero rule. It is sent with every requestTalkAction, and startMatchSearch does
     * nothing while it is 2.
     */
    public int matchRule;
    /**
     * Local copy of the link switch. showTalkDialog loads it from the server, and the switch icon
     * flips it and sends type 2 for on or type 3 for off. The first panel will not move on while
     * it is false.
     */
    public boolean canTalk;
    public ListView contentList;
    public EditText searchEdit;
    public SimpleDraweeView matchUserHead;
    public SpreadView talkSpreadView;
    /**
     * The user picked in the type 4 list, or one rebuilt from a server bean on restore or on a
     * random match. A type 6 request reads its head, name and uid, so it must be non-null first.
     */
    public LiveUserBean matchUser;
    /**
     * Deadline of a pending specified-user invite in getSysTms milliseconds, or 0 when there is
     * none. updateCountdowns and the mini view click both need it to be positive.
     */
    public long talkEndTms = 0L;
    /**
     * Deadline of a running random match, or 0 when there is none. It is set from the type 5
     * response and cleared by a cancel, an incoming invite, a new type 6 invite or a timeout.
     */
    public long randomEndTms = 0L;
    /**
     * True while the opponent is passively muted according to updateMuteState. The more-settings
     * callbacks read it to choose type 4 (unmute) when true and type 3 (mute) when false.
     */
    public boolean otherMuted;
    /**
     * The last more-settings dialog opened for the link or the PK. The reset and close paths
     * cancel it if it is still showing.
     */
    public CommonDialog muteDialog;
    public CarouselViewPager randomPager;
    public RandomPagerAdapter randomAdapter;
    /**
     * Carousel pages shared by both the talk and the qualifying dialog. Building either dialog
     * clears the list and adds three placeholder pages, and a type 1 response then adds one page
     * per returned user, so opening one dialog rebuilds the other's pages too.
     */
    public List<View> randomViews = new ArrayList<>();
    /**
     * Users from the last type 1 response of either dialog. tickCarousel picks heads from this
     * list while a random or qualifying match runs.
     */
    public List<LiveUserBean> randomUsers = new ArrayList<>();

    // ---- qualifying dialog ----
    public CommonDialog qualifyingDialog;
    public CarouselViewPager qualifyPager;
    public RandomPagerAdapter qualifyAdapter;
    public View qualifyRandomView;
    public View qualifyFirstView;
    public View qualifyNoUserView;
    public View qualifyMatchUserView;
    public View qualifyTitleView;
    public View qualifySexView;
    public View qualifyCoverView;
    public TextView qualifyTimeText;
    public TextView qualifyAllNumText;
    public TextView qualifyWinProText;
    public TextView qualifyWinAllText;
    public TextView qualifySubmitText;
    public TextView qualifyRandomTimeText;
    public TextView qualifyMatchNameText;
    public TextView qualifyMatchTimeText;
    public TextView qualifySeasonText;
    public CommonDialog matchEndDialog;
    public SimpleDraweeView qualifyCoverImage;
    public SimpleDraweeView qualifyIconImage;
    public SimpleDraweeView qualifyMatchHead;
    public SimpleDraweeView qualifyOkIcon;
    public RatingBar qualifyRatingBar;
    public RatingBar qualifyOkRating;
    public ImageView qualifySwitchIcon;
    public ImageView qualifyCloseIcon;
    /**
     * Qualifying switch state. A type 1 response sets it from qualifyingSwitch == 1, and the
     * switch icon flips it and sends type 2 for on or type 3 for off. The first panel refuses to
     * start matching while it is false.
     */
    public boolean qualifyingSwitchOn;
    /**
     * Deadline of a running qualifying match, or 0 when there is none. It is set from the type 4
     * response and cleared by cancel, the close icon, an incoming invite or a timeout.
     */
    public long qualifyMatchEndTms = 0L;
    /**
     * Season end time from the type 1 response. updateQualifyCountdown formats the time left from
     * it.
     */
    public long qualifySeasonEndTms;
    /**
     * updateRankHeads sets this when the viewer is the anchor or appears in the own-side rank
     * uids. While it is true, updateScoreBar leaves isPointGone1 out when deciding whether to mask
     * the scores.
     */
    public boolean pointsHidden;

    // ---- PK state ----
    public CommonDialog skillsDialog;
    /**
     * Skill state of the running qualifying PK. It is taken from a state 2 push and cleared on
     * state 3 or 4, and updateCountdowns and updateScoreBar both read it.
     */
    public LiveQualifySkillsBean qualifySkills = null;
    public CommonDialog resultDialog;
    /**
     * Partner of the current link, or null when there is no link. showTalkStart, updateTalkPkState
     * and restoreFromRoomInfo set it, and a state 3 talk push clears it. Listeners that need a
     * partner uid try this before qualifyPkBean.
     */
    public LivePkBean talkPkBean;
    /**
     * The PK running inside the link, or null outside a PK. updateTimers reads its endTms for the
     * PK countdown, and resetPkView clears it.
     */
    public LivePkBean currentPkBean;
    /**
     * Opponent of the qualifying PK, or null when there is none. It is set on start or restore and
     * cleared on qualifying state 3.
     */
    public LivePkBean qualifyPkBean;
    /**
     * Top margins in dp for comeView. The first applies while only a link shows, the second while
     * a PK or qualifying PK shows, and the idle one once the link or qualifying PK closes.
     */
    public int pkTopMarginDp = 168;
    public int pkStartMarginDp = 203;
    public int idleMarginDp = 12;
    /**
     * Twenty frame drawables plus a trailing 0. playStartAnimation waits length * 100 ms, so these
     * 21 entries give 2100 ms before its callback runs; adding frames lengthens that wait.
     */
    public final int[] startAnimFrames = {R.drawable.live_ic_pk_start_1, R.drawable.live_ic_pk_start_2,
            R.drawable.live_ic_pk_start_3, R.drawable.live_ic_pk_start_4, R.drawable.live_ic_pk_start_5,
            R.drawable.live_ic_pk_start_6, R.drawable.live_ic_pk_start_7, R.drawable.live_ic_pk_start_8,
            R.drawable.live_ic_pk_start_9, R.drawable.live_ic_pk_start_10, R.drawable.live_ic_pk_start_11,
            R.drawable.live_ic_pk_start_12, R.drawable.live_ic_pk_start_13, R.drawable.live_ic_pk_start_14,
            R.drawable.live_ic_pk_start_15, R.drawable.live_ic_pk_start_16, R.drawable.live_ic_pk_start_17,
            R.drawable.live_ic_pk_start_18, R.drawable.live_ic_pk_start_19, R.drawable.live_ic_pk_start_20, 0};
    /**
     * Hint texts for the punishment input. showPunishSettingDialog picks one at random each time
     * it opens.
     */
    public String[] searchHints = {
            "例如：模仿3种动物",
            "例如：加入赢家粉丝团",
            "例如：含水读成语，猜中即停",
            "例如：用3种语言说我爱你",
            "例如：送礼盒,直到翻倍",
            "例如：表白MVP三十秒"
    };
    /**
     * Tip texts for startMatchSearch, which shows one at random.
     */
    public String[] matchTips = {
            "对方独享时光中…暂时没空接受您的连线请求",
            "对方拒绝了连线请求，并害羞的瞄了你一眼",
            "连接失败，对方拒绝了连线"
    };
    /**
     * End of the punishment phase, or 0 when there is none. It is set on state 4 of a PK that is
     * not a tie, updateTimers reads it for the punishment countdown, and resetPkView clears it.
     */
    public long punishEndTms = 0L;
    /**
     * Set to true once a state 4 push reports a tie. While it is true, updateTimers stops writing
     * the PK countdown into pkTimeText, so the tie's end text stays.
     */
    public boolean pkTie;
    /**
     * Set to true by qualifying state 4 so that updateTimers stops the qualifying countdown. It is
     * reset on a new start and on state 3.
     */
    public boolean qualifyingEnded;
    /**
     * Set when either dialog builds its pager, and consumed by the first type 1 response that adds
     * users. That response then jumps the pager forward once: to page 15 for the talk dialog and
     * page 13 for the qualifying one.
     */
    public boolean pagerReady = false;
    /**
     * Dialog for an incoming link invite. showTalkInvite cancels the previous one before building
     * a new one, and tickCarousel cancels it when the countdown runs out.
     */
    public CommonDialog inviteDialog;
    // seconds left before the invite dialog closes itself
    public int inviteCountdown = 0;
    /**
     * Punishment length in minutes sent with PK type 6. It starts at 10 and follows the selected
     * entry of the time list.
     */
    public long punishMinutes = 10L;
    /**
     * Kept so that the type 6 response can close the setting dialog after the invite is sent.
     */
    public CommonDialog pkSettingDialog;

    /**
     * initViews looks up only the views outside the PK ViewStub. pkLayout and all its child fields
     * stay null until ensurePkLayout inflates them.
     */
    public LivePkManager(BaseActivity activity, LiveModeView liveView) {
        this.activity = activity;
        this.liveView = liveView;
        initViews();
    }

    /**
     * Entry point of the match button. It refuses, each time with its own toast and in this order,
     * while the audio game panel is playing or visible, while a link exists, and while a
     * qualifying PK exists. After that, liveView.inputShown chooses the qualifying flow and
     * otherwise the link flow. In either flow, a visible talkMinView means a match was minimized,
     * so the existing dialog is shown again instead of requesting a fresh type 1 panel, which
     * would build a new dialog.
     */
    public void onRankMatchClick() {
        if (liveView.audioController != null && liveView.audioController.panelView != null
                && (liveView.audioController.playing || liveView.audioController.panelView.getVisibility() == View.VISIBLE)) {
            ToastUtil.show("请先关闭游戏");
            return;
        }
        if (talkPkBean != null) {
            ToastUtil.show("已在连线中");
            return;
        }
        if (qualifyPkBean != null) {
            ToastUtil.show("请先结束当前的排位赛哦~");
            return;
        }

        if (liveView.inputShown) {
            // Tracking failures, including a missing roomBean, are caught and dropped so that they
            // cannot stop the action that follows; the same pattern repeats for each tracking call
            // below.
            try {
                Analytics.track("click_live_room_rank_match_btn", "room_id", String.valueOf(liveView.roomBean.id));
            } catch (Exception e) {
            }
            if (qualifyingDialog != null && talkMinView.getVisibility() == View.VISIBLE) {
                qualifyingDialog.show();
                talkMinView.setVisibility(View.GONE);
            } else {
                requestQualifyAction(1, 0L);
            }
        } else if (pkDialog != null && talkMinView.getVisibility() == View.VISIBLE) {
            pkDialog.show();
            talkMinView.setVisibility(View.GONE);
        } else {
            // Resets to the specified-user flow before the request. showTalkDialog may overwrite
            // it with the rule the server returns.
            matchRule = 1;
            requestTalkAction(1, 0L, null);
        }
    }

    /**
     * 重置 PK 相关 UI 为初始状态
     */
    public void resetPkView() {
        // Inflates the overlay first so the fields below exist. Clearing currentPkBean,
        // punishEndTms and pkTie stops both the PK and the punishment countdowns in updateTimers.
        // The view then returns to the plain link state: the anchor sees willPkView to start a PK,
        // and viewers see talkUserIcon.
        ensurePkLayout();
        currentPkBean = null;
        punishEndTms = 0L;
        pkTie = false;
        startPkView.setVisibility(View.GONE);
        pkVsView.setVisibility(View.GONE);
        pkButtonView.setVisibility(View.GONE);
        pkPunishText.setText("");
        pkPunishText.setVisibility(View.GONE);
        if (liveView.isAnchor) {
            willPkView.setVisibility(View.VISIBLE);
            talkUserIcon.setVisibility(View.GONE);
        } else {
            talkUserIcon.setVisibility(View.VISIBLE);
            willPkView.setVisibility(View.GONE);
        }
        endLeftIcon.setVisibility(View.GONE);
        endRightIcon.setVisibility(View.GONE);
        startTalkView.setVisibility(View.VISIBLE);
        // Restores the VS background, which a tie or a result may have replaced.
        pkVsView.setBackgroundResource(R.drawable.live_ic_pk_vs);
        if (muteDialog != null && muteDialog.isShowing()) {
            muteDialog.cancel();
        }
        if (pkStartAnim != null) {
            pkStartAnim.stop();
        }
        // Returns comeView to the margin used while only a link shows.
        setTopMargin(pkTopMarginDp);
    }

    /**
     * Hides the qualifying-only badges, which the link paths need because one layout serves both
     * modes. The views must already be inflated, so every caller runs ensurePkLayout first.
     */
    public final void hideQualifyStreaks() {
        qualifyVsIcon.setVisibility(View.GONE);
        leftStreakText.setVisibility(View.GONE);
        rightStreakText.setVisibility(View.GONE);
    }

    /**
     * 从 RoomBean 恢复 PK 状态
     */
    public void restoreFromRoomInfo() {
        // A link in the room info takes priority over a qualifying PK, and the two are never
        // restored together.
        if (liveView.roomBean.talkInfo != null) {
            ensurePkLayout();
            // The assignment happens before updateTalkState runs, so the setLinking call at the
            // end of that method already sees the link.
            updateTalkState(talkPkBean = liveView.roomBean.talkInfo);
            LivePkBean pkInfo = liveView.roomBean.pkInfo;
            if (pkInfo != null) {
                currentPkBean = pkInfo;
                // Passing forceScore as true draws the score bar even in state 4, which live
                // pushes skip.
                updateTalkPkState(pkInfo, true);
                updateRankHeads(currentPkBean.minePkRank, currentPkBean.otherPkRank
                        , currentPkBean.minePkRankUids, currentPkBean.otherPkRankUids);
            }
            LivePkBean talkInfo = liveView.roomBean.talkInfo;
            // needToast is false, so restoring shows no mute toasts or tips, although the remote
            // stream mute is still applied.
            updateMuteState(talkInfo.mineMute, talkInfo.mineMutePassivity
                    , talkInfo.otherMute, talkInfo.otherMutePassivity, false, false);
        } else if (liveView.roomBean.qualifyingInfo != null) {
            ensurePkLayout();
            // Passing restored as true stops a finished match from showing its result dialog
            // again.
            updateQualifyingState(qualifyPkBean = liveView.roomBean.qualifyingInfo, true);
            updateRankHeads(qualifyPkBean.minePkRank, qualifyPkBean.otherPkRank
                    , qualifyPkBean.minePkRankUids, qualifyPkBean.otherPkRankUids);
            updateQualifyMute(qualifyPkBean.mineMute, qualifyPkBean.otherMute);
        }
    }

    /**
     * Shows the contribution list for uid. The callers here pass type 1 while a qualifying PK
     * exists and 0 otherwise, and the value goes unchanged to getPartyRankOfLive. Both the gold
     * icon and the adapter flag depend on whether a link (talkPkBean) exists. loadData fetches the
     * ranking and loadOK fills the list and the current user's own row.
     */
    public void showRankDialog(final long uid, final String name, final int type) {
        CommonDialog rankDialog = new CommonDialog(activity, true, R.layout.live_dialog_pk_rank);
        rankDialog.setBottom();
        TextView titleText = (TextView) rankDialog.findViewById(R.id.tv_title);
        titleText.setText(name + "的贡献榜");
        final TextView noUserText = (TextView) rankDialog.findViewById(R.id.tv_no_user);
        RecyclerView rankRcv = (RecyclerView) rankDialog.findViewById(R.id.rcv_pk_rank);
        LayoutManagers.createVerticalLayoutManager(rankRcv, true);
        final View vGold = rankDialog.findViewById(R.id.v_gold);
        if (talkPkBean != null) {
            vGold.setBackgroundResource(R.drawable.live_ic_gold_live_rank);
        } else {
            vGold.setBackgroundResource(R.drawable.live_ic_qualify_pk_top);
        }
        final LivePkRankAdapter rankAdapter = new LivePkRankAdapter(activity,
                new RankUserListener(this, rankDialog, uid, name, type), talkPkBean != null);
        rankRcv.setAdapter(rankAdapter);
        final TextView rankText = ((TextView) rankDialog.findViewById(R.id.tv_rank));
        final SimpleDraweeView headsImg = ((SimpleDraweeView) rankDialog.findViewById(R.id.iv_head));
        TextView nameText = (TextView) rankDialog.findViewById(R.id.tv_name);
        nameText.setText(UserManager.getName());
        LiveBadgeBinder.bindUserLevel(UserManager.getLevel(), rankDialog.findViewById(R.id.v_level));
        final TextView countText = ((TextView) rankDialog.findViewById(R.id.tv_count));
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return liveApi.getPartyRankOfLive(uid, type);
            }

            @Override
            public void loadOK(View v, Object object) {
                LivePartyRankBean partyRankBean = (LivePartyRankBean) object;
                if (partyRankBean != null) {
                    if (partyRankBean.list != null && partyRankBean.list.size() > 0) {
                        noUserText.setVisibility(View.GONE);
                        rankAdapter.loadData(partyRankBean.list);
                    } else {
                        noUserText.setVisibility(View.VISIBLE);
                    }
                    // Own rank label: an index of 0 with no gold gives "-", an index of 0 with
                    // gold gives "50+", and anything else shows the index. For example, mine_index
                    // 0 with mine_gold 120 shows 50+, and mine_index 7 shows 7.
                    if (partyRankBean.mine_index == 0 && partyRankBean.mine_gold == 0) {
                        rankText.setText("-");
                    } else if (partyRankBean.mine_gold > 0 && partyRankBean.mine_index == 0) {
                        rankText.setText("50+");
                    } else {
                        rankText.setText(String.valueOf(partyRankBean.mine_index));
                    }
                    ImageUtils.load(headsImg, partyRankBean.mine_head);
                    // With no gold, the count shows a placeholder in translucent white and the
                    // gold icon is hidden.
                    if (partyRankBean.mine_gold > 0) {
                        countText.setText("" + partyRankBean.mine_gold);
                    } else {
                        countText.setText("未上榜");
                        countText.setTextColor(Color.parseColor("#73ffffff"));
                        vGold.setVisibility(View.GONE);
                    }
                }
            }
        };
        rankDialog.show();
    }

    public void showQualifyingDialog(String qualifyCover) {
        // Each call builds a new dialog and replaces the field. The listeners read the fields when
        // tapped, so they act on the views built last. An empty cover opens straight on the first
        // panel; otherwise the cover panel shows first and the submit button moves past it.
        qualifyingDialog = new CommonDialog(activity, true, R.layout.live_dialog_qualifying);
        qualifyingDialog.setBottom();
        qualifyPager = ((CarouselViewPager) qualifyingDialog.findViewById(R.id.vp_random));
        qualifyRandomView = qualifyingDialog.findViewById(R.id.v_qualify_random);
        qualifyFirstView = qualifyingDialog.findViewById(R.id.v_qualify_first);
        qualifyTimeText = ((TextView) qualifyingDialog.findViewById(R.id.tv_qualify_time));
        qualifyCoverImage = ((SimpleDraweeView) qualifyingDialog.findViewById(R.id.iv_cover));
        qualifyCoverView = qualifyingDialog.findViewById(R.id.v_cover);
        qualifyIconImage = ((SimpleDraweeView) qualifyingDialog.findViewById(R.id.iv_icon));
        qualifyWinProText = ((TextView) qualifyingDialog.findViewById(R.id.tv_win_pro));
        qualifyRatingBar = ((RatingBar) qualifyingDialog.findViewById(R.id.rb_qualify));
        qualifyAllNumText = ((TextView) qualifyingDialog.findViewById(R.id.tv_all_num));
        qualifyWinAllText = ((TextView) qualifyingDialog.findViewById(R.id.tv_win_all));
        qualifySwitchIcon = ((ImageView) qualifyingDialog.findViewById(R.id.iv_qualify_switch));
        qualifySubmitText = ((TextView) qualifyingDialog.findViewById(R.id.tv_qualify_submit));
        qualifyNoUserView = qualifyingDialog.findViewById(R.id.v_qualify_random_no_user);
        qualifyMatchUserView = qualifyingDialog.findViewById(R.id.v_qualify_match_user);
        qualifyRandomTimeText = ((TextView) qualifyingDialog.findViewById(R.id.tv_qualify_random_time));
        qualifyTitleView = qualifyingDialog.findViewById(R.id.tv_qualify_title);
        qualifyCloseIcon = (ImageView) qualifyingDialog.findViewById(R.id.v_qualify_close);
        qualifyMatchHead = (SimpleDraweeView) qualifyingDialog.findViewById(R.id.iv_qualify_match_user_head);
        qualifyMatchNameText = (TextView) qualifyingDialog.findViewById(R.id.tv_qualify_match_user_name);
        qualifySexView = qualifyingDialog.findViewById(R.id.v_qualify_sex);
        qualifyOkIcon = (SimpleDraweeView) qualifyingDialog.findViewById(R.id.iv_qualify_ok_icon);
        qualifyOkRating = (RatingBar) qualifyingDialog.findViewById(R.id.rb_qualify_ok);
        qualifyMatchTimeText = ((TextView) qualifyingDialog.findViewById(R.id.tv_qualify_match_user_time));
        qualifySeasonText = ((TextView) qualifyingDialog.findViewById(R.id.tv_qualify_season));
        qualifyTitleView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(qualifyCover)) {
            qualifyCoverView.setVisibility(View.GONE);
            qualifyFirstView.setVisibility(View.VISIBLE);
        } else {
            qualifyCoverView.setVisibility(View.VISIBLE);
            ImageUtils.displayDefault(qualifyCoverImage, qualifyCover);
            qualifyFirstView.setVisibility(View.GONE);
        }
        // This list is shared with the talk dialog, so clearing it here also drops that dialog's
        // pages. The three placeholder heads give the carousel something to show before any users
        // arrive.
        randomViews.clear();
        for (int i = 0; i < 3; i++) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.live_item_random, null);
            SimpleDraweeView is = (SimpleDraweeView) inflate.findViewById(R.id.iv_head);
            switch (i) {
                case 0:
                    ImageUtils.loadResource(is, R.drawable.live_ic_voice_change_uncle);
                    break;
                case 1:
                    ImageUtils.loadResource(is, R.drawable.live_ic_voice_change_original_sound);
                    break;
                case 2:
                    ImageUtils.loadResource(is, R.drawable.live_ic_voice_change_loli);
                    break;
            }
            randomViews.add(inflate);
        }
        qualifyAdapter = new RandomPagerAdapter();
        qualifyPager.setAdapter(qualifyAdapter);
        qualifyPager.setPageTransformer(false, new MyPageTransformer(90));
        // At this point the list holds only the three placeholders, so the offscreen limit is 3;
        // user pages are added later by the type 1 response.
        qualifyPager.setOffscreenPageLimit(randomViews.size());
        // Lets the next type 1 response jump this pager forward once.
        pagerReady = true;
        qualifyingDialog.findViewById(R.id.tv_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_room_rank_match_record_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                qualifyingDialog.cancel();
                // Replaces the qualifying dialog with the record dialog. The callback parses its
                // string as a long, so a non-numeric value throws here. A negative id reopens the
                // qualifying dialog; any other id opens liveView's choice dialog for that id,
                // whose callback shows the record dialog again.
                matchEndDialog = LiveDialogs.createMatchRecordDialog(activity, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        long id = Long.parseLong(result);
                        if (matchEndDialog != null) {
                            matchEndDialog.cancel();
                        }

                        if (id < 0L) {
                            if (qualifyingDialog != null && !qualifyingDialog.isShowing()) {
                                qualifyingDialog.show();
                            }
                        } else {
                            liveView.showChoiceDialog(id, null, null, 4, new StringCallback() {
                                @Override
                                public void onResult(String result) {
                                    if (matchEndDialog != null) {
                                        matchEndDialog.show();
                                    }
                                }
                            });
                        }
                    }
                });
                matchEndDialog.show();
            }
        });
        qualifyingDialog.findViewById(R.id.tv_qualify_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_room_rank_match_rule_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                LiveWebDialogManager.getInstance().showWebRuleDialog((LiveRoomActivity) activity, UrlBuilder.getUrl("app/qk_protocol/pk_rank_rule.html"), "");
            }
        });
        qualifySwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch flips locally before the server answers. Type 2 turns it on and type
                // 3 off, and because requestQualifyAction does not handle those types, a failed
                // response does not undo the flip.
                qualifyingSwitchOn = !qualifyingSwitchOn;
                qualifySwitchIcon.setSelected(qualifyingSwitchOn);
                requestQualifyAction(qualifyingSwitchOn ? 2 : 3, 0L);
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    map.put("status", qualifyingSwitchOn ? "1" : "0");
                    Analytics.track("click_live_room_rank_match_switch_btn", map);
                } catch (Exception e) {
                }
            }
        });

        qualifyCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first panel. Clearing qualifyMatchEndTms stops the qualifying
                // countdown in updateCountdowns and disables the mini view's qualifying branch.
                qualifyTitleView.setVisibility(View.GONE);
                qualifyFirstView.setVisibility(View.VISIBLE);
                qualifyRandomView.setVisibility(View.GONE);
                qualifyNoUserView.setVisibility(View.GONE);
                qualifySubmitText.setText("开始匹配");
                qualifyMatchEndTms = 0L;
                try {
                    Analytics.track("click_live_room_rank_match_matching_back_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
            }
        });

        qualifySubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on whichever panel is visible, checked in this order: the cover
                // moves to the first panel; the first panel starts a type 4 match, but only with
                // the switch on; the no-user panel starts a new type 4 match; and a running match
                // sends type 8 to cancel.
                if (qualifyCoverView.getVisibility() == View.VISIBLE) {
                    qualifyCoverView.setVisibility(View.GONE);
                    qualifyFirstView.setVisibility(View.VISIBLE);
                    qualifySubmitText.setText("开始匹配");
                } else if (qualifyFirstView.getVisibility() == View.VISIBLE) {
                    if (!qualifyingSwitchOn) {
                        ToastUtil.show("请先打开排位开关");
                        return;
                    }
                    requestQualifyAction(4, 0L);
                } else if (qualifyNoUserView.getVisibility() == View.VISIBLE) {
                    requestQualifyAction(4, 0L);
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("room_id", String.valueOf(liveView.roomBean.id));
                        map.put("type", "1");
                        Analytics.track("click_live_room_rank_match_matching_btn", map);
                    } catch (Exception e) {
                    }
                } else if (qualifyRandomView.getVisibility() == View.VISIBLE) {
                    requestQualifyAction(8, 0L);
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("room_id", String.valueOf(liveView.roomBean.id));
                        map.put("type", "0");
                        Analytics.track("click_live_room_rank_match_matching_btn", map);
                    } catch (Exception e) {
                    }
                }
            }
        });

        qualifyingDialog.show();
    }

    public final void initViews() {
        // These views sit outside the ViewStub, so they exist from construction and the mini view,
        // countdown and margin code can use them before any link starts.
        talkMinView = liveView.findViewById(R.id.v_talk_min);
        talkMinHead = (SimpleDraweeView) liveView.findViewById(R.id.iv_talk_min_head);
        talkMinText = (TextView) liveView.findViewById(R.id.tv_talk_min_text);
        talkMinTime = (TextView) liveView.findViewById(R.id.tv_talk_min_time);
        talkMinHead2 = (SimpleDraweeView) liveView.findViewById(R.id.iv_talk_min_head_1);

        comeView = liveView.findViewById(R.id.v_come);

        pkStartView = liveView.findViewById(R.id.v_pk_start);
        // Scales the start-animation view's layout params through DensityUtil before first use.
        DensityUtil.scaleLayout(pkStartView.getLayoutParams(), 720, 534);

        // Tapping the mini view reopens the talk dialog while a specified or random match is
        // pending. Otherwise it reopens the qualifying dialog while its match runs. With no
        // positive deadline the tap does nothing.
        talkMinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkDialog != null && (talkEndTms > 0L || randomEndTms > 0L)) {
                    pkDialog.show();
                    talkMinView.setVisibility(View.GONE);
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("room_id", String.valueOf(liveView.roomBean.id));
                        map.put("type", String.valueOf(matchRule));
                        Analytics.track("click_live_line_min_connecting_btn", map);
                    } catch (Exception e) {
                    }
                } else if (qualifyingDialog != null && qualifyMatchEndTms > 0L) {
                    qualifyingDialog.show();
                }
            }
        });
    }

    public final void bindPkListeners() {
        // bindPkListeners is called once, from ensurePkLayout, right after the overlay views are
        // found. Every listener reads the bean fields when it is tapped, not when it is bound, so
        // it follows the current link or qualifying PK.
        closeTalkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_line_close_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                // After the confirm dialog, the link is closed with type 9 for the partner.
                // Nothing is sent if the link has already ended; the try block only logs a
                // failure.
                new ConfirmDialog(liveView.activity, true, null, "确认关闭连线？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Analytics.track("click_live_line_close_affirm_btn", "room_id", String.valueOf(liveView.roomBean.id));
                        } catch (Exception e) {
                        }
                        if (talkPkBean != null) {
                            try {
                                requestTalkAction(9, talkPkBean.uid, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true).show();
            }
        });
        closePkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a qualifying PK, the close button sends qualifying type 7 with the
                // opponent's uid; otherwise it sends PK type 9. The tracked type is 2 or 1 to
                // match.
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    if (qualifyPkBean != null) {
                        requestQualifyAction(7, qualifyPkBean.uid);
                        map.put("type", "2");
                    } else {
                        requestPkAction(9, 0L, null);
                        map.put("type", "1");
                    }
                    Analytics.track("click_live_room_pk_end_close_btn", map);
                } catch (Exception e) {
                }
            }
        });
        rightMuteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the mute hint for 5 s. A tap while the hint is already visible is ignored,
                // so this listener does not stack up hide runnables.
                if (otherMuteView.getVisibility() == View.GONE) {
                    otherMuteView.setVisibility(View.VISIBLE);
                    liveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            otherMuteView.setVisibility(View.GONE);
                        }
                    }, 5000L);
                }
            }
        });

        willPkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_line_start_pk_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                requestPkAction(1, 0L, null);
            }
        });
        followAnchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_line_follow_anchor_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                // Partner uid: the link partner first, then the qualifying opponent, otherwise 0.
                long uid = talkPkBean != null ? talkPkBean.uid
                        : (qualifyPkBean != null ? qualifyPkBean.uid : 0L);
                TimeUtil.follow(activity, uid, true, 0, new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("关注成功");
                        // After a successful follow the button is hidden with INVISIBLE, which
                        // keeps its space in the layout.
                        followAnchorView.setVisibility(View.INVISIBLE);
                    }
                }, null, true);
            }
        });
        pkLayout.findViewById(R.id.v_talk_mute_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is told whether the opponent is muted. Its callback toggles the
                // state: when muted it sends type 4, and when not muted type 3. switchVoiceState
                // then changes the remote stream when the server agrees.
                muteDialog = LiveDialogs.showMoreSet(activity, 22, otherMuted, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        if (otherMuted) {
                            if (talkPkBean != null) {
                                switchVoiceState(talkPkBean.uid, 4);
                            }
                        } else {
                            if (talkPkBean != null) {
                                switchVoiceState(talkPkBean.uid, 3);
                            }
                        }
                    }
                });
                muteDialog.show();
            }
        });

        pkMuteMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened during a PK only shows a toast in its callback and sends
                // nothing.
                muteDialog = LiveDialogs.showMoreSet(activity, 34, false, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        ToastUtil.show("PK时不能关闭对方声音哦~");
                    }
                });
                muteDialog.show();
            }
        });

        leftHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    map.put("type", "1");
                    Analytics.track("click_live_line_anchor_head", map);
                } catch (Exception e) {
                }
                // The anchor tapping its own head toggles its microphone. A viewer instead opens
                // gifting to the room's anchor with code 2.
                if (liveView.isAnchor) {
                    liveView.toggleAnchorMic();
                } else {
                    liveView.sendGiftWithText(liveView.roomBean.uid, liveView.roomBean.name, liveView.roomBean.head, 2);
                }
            }
        });
        rightHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    map.put("type", "2");
                    Analytics.track("click_live_line_anchor_head", map);
                } catch (Exception e) {
                }
                // The anchor gifts to the partner with code 4, taking the link partner before the
                // qualifying opponent. A viewer confirms first and then joins the partner's room
                // with the source "14", but only when the uid is positive.
                if (liveView.isAnchor) {
                    long uid = 0L;
                    String name = null, head = null;
                    if (talkPkBean != null) {
                        uid = talkPkBean.uid;
                        name = talkPkBean.name;
                        head = talkPkBean.head;
                    } else if (qualifyPkBean != null) {
                        uid = qualifyPkBean.uid;
                        name = qualifyPkBean.name;
                        head = qualifyPkBean.head;
                    }
                    liveView.sendGiftWithText(uid, name, head, 4);
                } else {
                    new ConfirmDialog(activity, true, null, "即将前往TA的直播间", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("room_id", String.valueOf(liveView.roomBean.id));
                                map.put("type", "0");
                                Analytics.track("click_live_line_skip_live_room_affirm_btn", map);
                            } catch (Exception e) {
                            }
                        }
                    }, "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("room_id", String.valueOf(liveView.roomBean.id));
                                map.put("type", "1");
                                Analytics.track("click_live_line_skip_live_room_affirm_btn", map);
                            } catch (Exception e) {
                            }
                            long uid = talkPkBean != null ? talkPkBean.uid
                                    : (qualifyPkBean != null ? qualifyPkBean.uid : 0L);
                            if (uid > 0L) {
                                liveView.joinRoomByUid(uid, "14");
                            }
                        }
                    }, true).show();
                }
            }
        });
        qualifySkillsView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skill details open only when a skill bean exists and has content; skillsDialog
                // keeps the last dialog so that the countdown can close it.
                if (qualifySkills != null && !TextUtils.isEmpty(qualifySkills.skillsContent1)) {
                    skillsDialog = LiveDialogs.createSkillsDialog(activity, 1, qualifySkills.skillsContent1);
                    skillsDialog.show();
                }
            }
        });
        qualifySkillsView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualifySkills != null && !TextUtils.isEmpty(qualifySkills.skillsContent2)) {
                    skillsDialog = LiveDialogs.createSkillsDialog(activity, 2, qualifySkills.skillsContent2);
                    skillsDialog.show();
                }
            }
        });

        // The left heads open the own room's contribution list and the right heads the partner's.
        // The type flag is 1 during a qualifying PK.
        for (int i = 0; i < 3; i++) {
            leftRankHeads[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Analytics.track("click_live_line_pk_open_user_rank", "room_id"
                                , String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                    showRankDialog(liveView.roomBean.uid, liveView.roomBean.name
                            , qualifyPkBean != null ? 1 : 0);
                }
            });

            rightRankHeads[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Analytics.track("click_live_line_pk_open_user_rank", "room_id"
                                , String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                    if (talkPkBean != null) {
                        showRankDialog(talkPkBean.uid, talkPkBean.name
                                , qualifyPkBean != null ? 1 : 0);
                    } else if (qualifyPkBean != null) {
                        showRankDialog(qualifyPkBean.uid, qualifyPkBean.name
                                , qualifyPkBean != null ? 1 : 0);
                    }
                }
            });
        }
    }

    public final void showQualifyingStart(LivePkBean pkBean) {
        // Linking and the marker animation start before the opponent is stored. That is fine
        // because scheduleLinkCheck reads the field only in its delayed retry, 3000 ms later.
        // Close, mute-more and start-PK controls stay hidden until the match ends.
        scheduleLinkCheck(pkBean);
        if (pkStartAnim != null) {
            pkStartAnim.start();
        }
        this.qualifyPkBean = pkBean;
        qualifyingEnded = false;
        pkLayout.setVisibility(View.VISIBLE);
        startPkView.setVisibility(View.VISIBLE);
        pkButtonView.setVisibility(View.VISIBLE);
        pkPunishText.setVisibility(View.GONE);

        for (int i = 0; i < 3; i++) {
            // Blank URLs clear the rank heads left over from an earlier match.
            ImageUtils.load(leftRankHeads[i], "");
            ImageUtils.load(rightRankHeads[i], "");
        }

        willPkView.setVisibility(View.GONE);
        talkUserIcon.setVisibility(View.GONE);
        startTalkView.setVisibility(View.GONE);
        closePkText.setVisibility(View.GONE);
        pkMuteMoreView.setVisibility(View.GONE);

        ImageUtils.load(leftHead, liveView.roomBean.head);
        leftNameText.setText(liveView.roomBean.name);
        ImageUtils.load(rightHead, pkBean.head);
        rightNameText.setText(pkBean.name);

        pkLeftIcon.setImageResource(R.drawable.live_ic_qualify_pk_top);
        pkRightIcon.setImageResource(R.drawable.live_ic_qualify_pk_top);

        // A streak of 3 shows 3 followed by the streak suffix; a streak of 0 or less hides the
        // badge.
        if (pkBean.winningStreak1 > 0) {
            leftStreakText.setVisibility(View.VISIBLE);
            leftStreakText.setText(pkBean.winningStreak1 + "连胜");
        } else {
            leftStreakText.setVisibility(View.GONE);
        }
        if (pkBean.winningStreak2 > 0) {
            rightStreakText.setVisibility(View.VISIBLE);
            rightStreakText.setText(pkBean.winningStreak2 + "连胜");
        } else {
            rightStreakText.setVisibility(View.GONE);
        }
        refreshFollowState();
        pkPunishText.setVisibility(View.GONE);
        pkVsView.setVisibility(View.GONE);
        endRightIcon.setVisibility(View.GONE);
        endLeftIcon.setVisibility(View.GONE);

        // Moves comeView below the taller PK overlay.
        setTopMargin(pkStartMarginDp);
        qualifyVsIcon.setVisibility(View.VISIBLE);
        // The anchor reports voice mode 1 when liveView.isConnected and 2 otherwise.
        if (liveView.isAnchor) {
            setVoiceMode(liveView.isConnected ? 1 : 2);
        }
    }

    /**
     * 连线开始时的 UI 初始化
     */
    public final void showTalkStart(LivePkBean pkBean) {
        // The partner is stored before scheduleLinkCheck, so its delayed retry finds a link and
        // does not return early.
        this.talkPkBean = pkBean;
        pkLayout.setVisibility(View.VISIBLE);
        startTalkView.setVisibility(View.VISIBLE);
        scheduleLinkCheck(pkBean);
        ImageUtils.load(leftHead, liveView.roomBean.head);
        leftNameText.setText(liveView.roomBean.name);
        ImageUtils.load(rightHead, pkBean.head);
        rightNameText.setText(pkBean.name);
        refreshFollowState();

        startPkView.setVisibility(View.GONE);
        pkPunishText.setText("");
        pkPunishText.setVisibility(View.GONE);
        pkVsView.setVisibility(View.GONE);
        pkButtonView.setVisibility(View.GONE);
        endRightIcon.setVisibility(View.GONE);
        endLeftIcon.setVisibility(View.GONE);
        setTopMargin(pkTopMarginDp);
    }

    /**
     * 确保 pkLayout 已经从 ViewStub 中加载
     */
    public void ensurePkLayout() {
        // ViewStub.inflate can run only once, so the null check turns repeat calls into no-ops.
        // The overlay starts hidden until one of the start methods shows it.
        if (pkLayout == null) {
            ViewStub stub = (ViewStub) liveView.findViewById(R.id.v_pk);
            pkLayout = stub.inflate();
            pkLayout.setVisibility(View.GONE);

            startPkView = pkLayout.findViewById(R.id.v_start_pk);
            startTalkView = pkLayout.findViewById(R.id.v_start_talk);
            pkTimeText = (TextView) pkLayout.findViewById(R.id.tv_time_pk);
            pkSeekBar = (ProgressBar) pkLayout.findViewById(R.id.sb_pk);
            leftGoldText = (TextView) pkLayout.findViewById(R.id.tv_left_gold);
            rightGoldText = (TextView) pkLayout.findViewById(R.id.tv_right_gold);
            talkTimeText = (TextView) pkLayout.findViewById(R.id.tv_time_talk);
            leftVolumeView = ((SVGALiveVolumeView) pkLayout.findViewById(R.id.v_mic_volume_left));
            leftHead = ((SimpleDraweeView) pkLayout.findViewById(R.id.iv_left_head));
            leftNameText = ((TextView) pkLayout.findViewById(R.id.tv_left_name));
            rightVolumeView = ((SVGALiveVolumeView) pkLayout.findViewById(R.id.v_mic_volume_right));
            leftVolumeView.setVolumeSize(72, 92);
            rightVolumeView.setVolumeSize(72, 92);

            rightHead = ((SimpleDraweeView) pkLayout.findViewById(R.id.iv_right_head));
            rightNameText = ((TextView) pkLayout.findViewById(R.id.tv_right_name));
            followAnchorView = pkLayout.findViewById(R.id.iv_head_follow);

            pkPunishText = (TextView) pkLayout.findViewById(R.id.tv_pk_punish);
            closePkText = (TextView) pkLayout.findViewById(R.id.tv_close_pk);
            pkVsView = pkLayout.findViewById(R.id.v_pk_vs);
            endLeftIcon = (ImageView) pkLayout.findViewById(R.id.iv_end_left);
            endRightIcon = (ImageView) pkLayout.findViewById(R.id.iv_end_right);

            rightMuteIcon = ((ImageView) pkLayout.findViewById(R.id.iv_right_mute));
            leftMuteIcon = (ImageView) pkLayout.findViewById(R.id.iv_left_mute);
            talkUserIcon = (ImageView) pkLayout.findViewById(R.id.iv_talk_user);

            pkButtonView = pkLayout.findViewById(R.id.v_pk_button);
            willPkView = pkLayout.findViewById(R.id.v_will_pk);
            closeTalkText = (TextView) pkLayout.findViewById(R.id.tv_close_talk);
            mineMuteText = (TextView) pkLayout.findViewById(R.id.tv_mine_mute);
            otherMuteView = pkLayout.findViewById(R.id.v_other_mute);
            otherSelfText = (TextView) pkLayout.findViewById(R.id.tv_other_self);
            otherPassivityText = (TextView) pkLayout.findViewById(R.id.tv_other_passivity);
            talkMuteMoreView = pkLayout.findViewById(R.id.v_talk_mute_more);
            pkMuteMoreView = pkLayout.findViewById(R.id.v_pk_mute_more);

            pkTopIcon = (ImageView) pkLayout.findViewById(R.id.iv_pk_top);
            pkLeftIcon = (ImageView) pkLayout.findViewById(R.id.iv_pk_left);
            pkRightIcon = (ImageView) pkLayout.findViewById(R.id.iv_pk_right);
            pkProgressParams = (FrameLayout.LayoutParams) pkTopIcon.getLayoutParams();
            pkStartAnim = (AnimationDrawable) pkTopIcon.getDrawable();

            leftRankHeads = new SimpleDraweeView[3];
            leftRankHeads[0] = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_pk_left_rank_1);
            leftRankHeads[1] = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_pk_left_rank_2);
            leftRankHeads[2] = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_pk_left_rank_3);

            rightRankHeads = new SimpleDraweeView[3];
            rightRankHeads[0] = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_pk_right_rank_1);
            rightRankHeads[1] = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_pk_right_rank_2);
            rightRankHeads[2] = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_pk_right_rank_3);

            qualifyVsIcon = (ImageView) pkLayout.findViewById(R.id.iv_qualify_vs);
            leftStreakText = (TextView) pkLayout.findViewById(R.id.tv_left_streak);
            rightStreakText = (TextView) pkLayout.findViewById(R.id.tv_right_streak);
            qualifySkillsView1 = pkLayout.findViewById(R.id.v_qualify_skills_1);
            qualifySkillsView2 = pkLayout.findViewById(R.id.v_qualify_skills_2);
            skillsText1 = (TextView) pkLayout.findViewById(R.id.tv_skills_1);
            skillsImage1 = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_skills_1);
            skillsText2 = (TextView) pkLayout.findViewById(R.id.tv_skills_2);
            skillsImage2 = (SimpleDraweeView) pkLayout.findViewById(R.id.iv_skills_2);
            skillFirstText = (TextView) pkLayout.findViewById(R.id.tv_skill_first);
            // The role decides which controls appear. Anchors get start PK, both mute-settings
            // views and close PK; viewers get only the talk user icon.
            if (liveView.isAnchor) {
                willPkView.setVisibility(View.VISIBLE);
                talkMuteMoreView.setVisibility(View.VISIBLE);
                pkMuteMoreView.setVisibility(View.VISIBLE);
                closePkText.setVisibility(View.VISIBLE);
                talkUserIcon.setVisibility(View.GONE);
            } else {
                talkUserIcon.setVisibility(View.VISIBLE);
                willPkView.setVisibility(View.GONE);
                talkMuteMoreView.setVisibility(View.GONE);
                pkMuteMoreView.setVisibility(View.GONE);
                closePkText.setVisibility(View.GONE);
            }
            // Listeners are bound only here, after every field above is set, because they attach
            // to those views.
            bindPkListeners();
        }
    }

    /**
     * 判断指定 uid 是否在当前 PK 中
     */
    public boolean isInPkWith(long uid) {
        // Returns true when uid is the link partner or the qualifying opponent. The catch only
        // logs and falls through to false.
        try {
            if (talkPkBean != null && talkPkBean.uid == uid) {
                return true;
            }
            if (qualifyPkBean != null && qualifyPkBean.uid == uid) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** A link or PK begins: the anchor's side links to the other anchor (scheduleLinkCheck). */
    public void startPk(LivePkBean pkBean) {
        scheduleLinkCheck(pkBean);
    }

    /** A link's state (updateTalkState). */
    public void updatePk(LivePkBean pkBean) {
        updateTalkState(pkBean);
    }

    /** A qualifying PK's state (updateQualifyingState). */
    public void updatePk(LivePkBean pkBean, boolean restored) {
        updateQualifyingState(pkBean, restored);
    }

    public void setCurrentPk(LivePkBean pkBean) {
        // Sets only qualifyPkBean; currentPkBean and the views are left unchanged.
        qualifyPkBean = pkBean;
    }

    /**
     * 主播端建立连线，失败时 3 秒后重试一次
     */
    public void scheduleLinkCheck(final LivePkBean pkBean) {
        // Only anchors link, and only when the bean has a source qid. With qid linking on, only
        // the side whose own LiveSdk.qid equals srcQid starts the link, using the partner's qid.
        // With sign linking on, any anchor starts it using linkSign. A failed start is retried
        // once after 3000 ms, but the retry is skipped if the viewer is no longer the anchor or
        // neither a link nor a qualifying bean is left.
        if (pkBean == null || TextUtils.isEmpty(pkBean.srcQid)) return;
        if (!liveView.isAnchor) return;
        if (LiveSdk.qidLinkEnabled) {
            if (pkBean.srcQid.equals(LiveSdk.qid)) {
                if (!LiveSdk.startLink(Long.toString(pkBean.uid), pkBean.qid)) {
                    liveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!liveView.isAnchor) return;
                            if (talkPkBean == null && qualifyPkBean == null) return;
                            LiveSdk.startLink(Long.toString(pkBean.uid), pkBean.qid);
                        }
                    }, 3000L);
                }
            }
        } else if (LiveSdk.signLinkEnabled) {
            if (!LiveSdk.startLink(Long.toString(pkBean.uid), pkBean.linkSign)) {
                liveView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!liveView.isAnchor) return;
                        if (talkPkBean == null && qualifyPkBean == null) return;
                        // Only the sign-mode retry reports the seat users, and only when the retry
                        // succeeds.
                        if (LiveSdk.startLink(Long.toString(pkBean.uid), pkBean.linkSign)) {
                            liveView.reportSeatUsers();
                        }
                    }
                }, 3000L);
            }
        }
    }

    /**
     * 轮播图滚动及邀请弹窗倒计时
     */
    public void tickCarousel() {
        // While a random or qualifying match runs, each call shows a random head from randomUsers
        // in the second mini head.
        if (randomEndTms > 0L || qualifyMatchEndTms > 0L) {
            if (randomUsers != null && randomUsers.size() > 0) {
                ImageUtils.loadDirect(talkMinHead2, randomUsers.get(random.nextInt(randomUsers.size())).head);
            }
        }
        if (userRandomView != null && randomPager != null && randomAdapter != null
                && userRandomView.getVisibility() == View.VISIBLE) {
            // Each call moves a visible carousel forward one page. getCount is Integer.MAX_VALUE,
            // so the index keeps growing and the adapter maps it back with modulo.
            randomPager.setCurrentItem(randomPager.getCurrentItem() + 1);
        }
        if (qualifyRandomView != null && qualifyPager != null && qualifyAdapter != null
                && qualifyRandomView.getVisibility() == View.VISIBLE) {
            qualifyPager.setCurrentItem(qualifyPager.getCurrentItem() + 1);
        }
        // The countdown is decremented before it is checked, so the cancel happens on the call
        // after it reaches 0.
        if (inviteCountdown > 0) {
            inviteCountdown--;
        } else if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.cancel();
        }
    }

    /**
     * 刷新关注按钮状态
     */
    public void refreshFollowState() {
        // A uid of 0 means there is no partner, and nothing is fetched. ensurePkLayout runs before
        // the request so that followAnchorView exists when loadOK runs. A state of 1 shows the
        // follow button; any other value hides it but keeps its space.
        final long uid = talkPkBean != null ? talkPkBean.uid
                : (qualifyPkBean != null ? qualifyPkBean.uid : 0L);
        ensurePkLayout();
        if (uid > 0L) {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return liveApi.getLiveState(uid);
                }

                @Override
                public void loadOK(View v, Object object) {
                    // The result is unboxed to int, so getLiveState must return an Integer for
                    // this cast to succeed.
                    int statue = (int) object;
                    if (statue == 1) {
                        followAnchorView.setVisibility(View.VISIBLE);
                    } else {
                        followAnchorView.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }
    }

    /**
     * Sends a PK action against the link partner, so talkPkBean must still be set when loadData
     * runs. Type 1, from the start button, opens the punishment setting with the server's time
     * list. Type 6 carries the minutes and punishment text, and its response shows a toast and
     * closes the setting. Other types, such as 9 from the close button, only check isOK.
     */
    public void requestPkAction(final int type, final long minutes, final String punishContent) {
        new AsyncLoadTask(activity) {
            @Override
            public Object loadData() {
                return liveApi.getPkActionInfo(type, talkPkBean.uid, minutes, 0L, punishContent);
            }

            @Override
            public void loadOK(View v, Object object) {
                LivePkActionBean bean = (LivePkActionBean) object;
                if (!bean.isOK()) return;
                switch (type) {
                    case 1:
                        showPunishSettingDialog(bean.timeList);
                        break;
                    case 6:
                        ToastUtil.show("已发出PK邀请");
                        if (pkSettingDialog != null) {
                            pkSettingDialog.cancel();
                        }
                        break;
                }
            }
        };
    }

    public void startMatchSearch() {
        // Does nothing in the random flow. Otherwise it clears the pending invite and both
        // deadlines and shows a random tip. In the specified flow, the dialog returns to the user
        // list, which is reloaded with type 4, and a hidden dialog is shown first. The mini view
        // is hidden at the end because no deadline remains.
        if (matchRule == 2) return;
        ensurePkLayout();
        matchUser = null;
        talkEndTms = 0L;
        randomEndTms = 0L;
        String content = matchTips[random.nextInt(matchTips.length)];
        ToastUtil.show(content);

        if (matchUserView != null && pkDialog != null && matchRule == 1) {
            if (matchUserView.getVisibility() == View.VISIBLE && pkDialog.isShowing()) {
                matchUserView.setVisibility(View.GONE);
                matchListView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
                titleText.setText("指定用户连线");
                rightButtonText.setText("发起连线");
                requestTalkAction(4, 0L, null);
            }
            if (!pkDialog.isShowing()) {
                pkDialog.show();
                pkFirstView.setVisibility(View.GONE);
                matchUserView.setVisibility(View.GONE);
                matchListView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
                titleText.setText("指定用户连线");
                rightButtonText.setText("发起连线");
                requestTalkAction(4, 0L, null);
            }
        }
        if (talkMinView != null) talkMinView.setVisibility(View.GONE);
    }

    public void requestTalkAction(final int type, final long uid, final String keyword) {
        // Sends a link action, with matchRule and canTalk attached to every type. loadOK handles
        // type 1 (build the dialog), 10 (cancel and clear the pending match), 4 (list users, with
        // the search keyword), 5 (random match started) and 6 (invite sent to matchUser). Other
        // types, such as 2, 3, 8 and 9, only check isOK.
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return liveApi.getPkInvitation(type, uid, matchRule, canTalk, keyword);
            }

            @Override
            public void loadOK(View v, Object object) {
                LivePkActionBean actionBean = (LivePkActionBean) object;
                if (!actionBean.isOK()) return;
                switch (type) {
                    case 1:
                        // showTalkDialog must run first, because it clears randomViews and adds
                        // the placeholders; the user pages are then added after them.
                        showTalkDialog(actionBean);
                        if (actionBean.userList != null && actionBean.userList.size() > 0) {
                            randomUsers = actionBean.userList;
                            for (LiveUserBean user : randomUsers) {
                                View inflate = LayoutInflater.from(activity).inflate(R.layout.live_item_random, null);
                                ImageUtils.load(inflate.findViewById(R.id.iv_head), user.head);
                                randomViews.add(inflate);
                            }
                            // The first user load after a dialog build jumps to page 15. With 3
                            // placeholders and 2 users there are 5 pages, and page 15 maps to
                            // index 0.
                            if (randomAdapter != null && pagerReady) {
                                pagerReady = false;
                                randomPager.setCurrentItem(15);
                            }
                        }
                        break;
                    case 10:
                        matchUser = null;
                        talkEndTms = 0L;
                        randomEndTms = 0L;
                        break;
                    case 4:
                        // The first type 4 load creates the adapter and its selection callback.
                        // Later loads replace its data, and a non-empty list drops the previous
                        // selection so that it is not sent with type 6.
                        if (contentList.getAdapter() == null) {
                            contentList.setAdapter(new PkUserAdapter(activity, actionBean, new PkUserAdapter.OnUserSelectListener() {
                                @Override
                                public void onUserSelected(LiveUserBean user) {
                                    matchUser = user;
                                }
                            }));
                        } else {
                            if (actionBean.userList != null && actionBean.userList.size() > 0) {
                                matchUser = null;
                            }
                            ((PkUserAdapter) contentList.getAdapter()).setData(actionBean);
                        }
                        break;
                    case 5:
                        // Starts the random countdown and switches the dialog to the matching
                        // panel; the specified-invite deadline is cleared so that updateCountdowns
                        // uses this one.
                        randomEndTms = actionBean.endTms;
                        talkEndTms = 0L;
                        pkFirstView.setVisibility(View.GONE);
                        userRandomView.setVisibility(View.VISIBLE);
                        backView.setVisibility(View.GONE);
                        matchListView.setVisibility(View.GONE);
                        randomNoUserView.setVisibility(View.GONE);
                        rightButtonText.setText("取消连线");
                        titleText.setText("随机匹配连线");
                        break;
                    case 6:
                        // Draws matchUser from the list; the right button checks that it is
                        // non-null before sending type 6.
                        ImageUtils.load(matchUserHead, matchUser.head);
                        matchUserNameText.setText(matchUser.name);
                        CommonViewHelper.setSex(matchUser.sex, sexIcon);
                        LiveBadgeBinder.bindAnchorLevel(matchUser.anchorLevel, levelAnchorView);
                        talkEndTms = actionBean.endTms;
                        randomEndTms = 0L;
                        matchListView.setVisibility(View.GONE);
                        backView.setVisibility(View.GONE);
                        rightButtonText.setText("取消连线");
                        matchUserView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showPunishSettingDialog(List<LivePkTime> timeList) {
        // An empty or null server list falls back to 5, 10 and 15 minutes, with 10 selected. The
        // loop keeps the last selected entry; if none is selected, punishMinutes keeps its earlier
        // value.
        if (timeList == null || timeList.size() == 0) {
            timeList = new ArrayList<>();
            timeList.add(new LivePkTime(5L, false));
            timeList.add(new LivePkTime(10L, true));
            timeList.add(new LivePkTime(15L, false));
        }
        for (int i = 0; i < timeList.size(); i++) {
            if (timeList.get(i).selected) {
                punishMinutes = timeList.get(i).minutes;
            }
        }
        pkSettingDialog = new CommonDialog(activity, true, R.layout.live_dialog_pk_setting);
        pkSettingDialog.setBottom();
        final TextView sizeText = (TextView) pkSettingDialog.findViewById(R.id.tv_search_size);
        final EditText input = (EditText) pkSettingDialog.findViewById(R.id.et_search);
        final TextView okView = (TextView) pkSettingDialog.findViewById(R.id.tv_ok);
        // OK stays disabled until the input has at least one character.
        okView.setEnabled(false);
        input.setHint(searchHints[random.nextInt(searchHints.length)]);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    okView.setEnabled(true);
                } else {
                    okView.setEnabled(false);
                }
                // Shows how many of 10 characters are left; typing 3 characters shows 7.
                sizeText.setText(String.valueOf(10 - s.length()));
            }
        });
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is tracked. Returning false lets the EditText handle the touch
                // as usual, so focus and the keyboard still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        Analytics.track("click_live_line_pk_punish_text", "room_id", String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });
        RecyclerView timeRecycler = (RecyclerView) pkSettingDialog.findViewById(R.id.rcv_pk_time);
        LayoutManagers.createHorizontalLayoutManager(timeRecycler, true);
        final List<LivePkTime> finalTimeList = timeList;
        // The adapter reports the tapped index as a string. That entry is marked selected, the
        // others are cleared, and punishMinutes follows the selected entry.
        LivePkTimeAdapter adapter = new LivePkTimeAdapter(activity, new StringCallback() {
            @Override
            public void onResult(String result) {
                for (int i = 0; i < finalTimeList.size(); i++) {
                    if (Integer.parseInt(result) == i) {
                        finalTimeList.get(i).selected = true;
                        punishMinutes = finalTimeList.get(i).minutes;
                    } else {
                        finalTimeList.get(i).selected = false;
                    }
                }
            }
        });
        timeRecycler.setAdapter(adapter);
        adapter.loadData(timeList);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    map.put("label", punishMinutes + "分钟");
                    Analytics.track("click_live_line_pk_affirm_btn", map);
                } catch (Exception e) {
                }
                String text = input.getText().toString();
                // The filtered text must not be empty, so input that filters down to nothing is
                // refused before any request is sent.
                text = KeyboardUtil.filterText(text, false);
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("请输入惩罚内容");
                    return;
                }
                requestPkAction(6, punishMinutes, KeyboardUtil.filterText(text, false));
            }
        });
        pkSettingDialog.show();
    }

    /**
     * After the server agrees, type 3 mutes and type 4 unmutes the opponent stream. Other types,
     * such as 1 and 2 from updateTalkState, only report. The response must be a non-null Boolean,
     * and it is ignored once the talk link has closed.
     */
    public void switchVoiceState(final long uid, final int type) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("room_id", String.valueOf(liveView.roomBean.id));
            // Tracking reports status 0 for type 3 and 1 for every other type.
            map.put("status", String.valueOf(type == 3 ? 0 : 1));
            Analytics.track("click_live_line_voice_switch_btn", map);
        } catch (Exception e) {
        }
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return liveApi.setTalkVoice(uid, type);
            }

            @Override
            public void loadOK(View v, Object object) {
                if ((Boolean) object && talkPkBean != null) {
                    if (type == 3) {
                        ToastUtil.show("操作成功");
                        LiveSdk.setRemoteMute(talkPkBean.qid, true);
                    } else if (type == 4) {
                        ToastUtil.show("操作成功");
                        LiveSdk.setRemoteMute(talkPkBean.qid, false);
                    }
                }
            }
        };
    }

    public final void playStartAnimation(final StringCallback callback) {
        // Plays the frames on pkStartView and runs callback after startAnimFrames.length * 100 ms,
        // which is 2100 ms for 21 entries; the view is then hidden and its background cleared.
        // callback must be non-null.
        FrameAnimator.play(pkStartView, startAnimFrames, 100, 0);
        pkStartView.setVisibility(View.VISIBLE);
        liveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onResult("");
                pkStartView.setVisibility(View.GONE);
                pkStartView.setBackground(null);
            }
        }, startAnimFrames.length * 100);
    }

    /**
     * 被邀请连线
     */
    public void showTalkInvite(final ChatMessage message) {
        // Only one invite dialog is kept: the previous one is cancelled before inviteCountdown
        // starts again at 30.
        if (inviteDialog != null) {
            inviteDialog.cancel();
        }
        inviteCountdown = 30;
        inviteDialog = new CommonDialog(activity, false, R.layout.live_dialog_talk_accept);
        ImageUtils.load(inviteDialog.findViewById(R.id.iv_head), message.head);
        TextView nameText = (TextView) inviteDialog.findViewById(R.id.tv_name);
        nameText.setText(message.name);
        LiveBadgeBinder.bindAnchorLevel(message.anchorLevel, inviteDialog.findViewById(R.id.v_level_anchor));
        inviteDialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    map.put("type", "0");
                    Analytics.track("click_live_line_invite_btn", map);
                } catch (Exception e) {
                }
                // The left button sends type 8 with the inviter's uid and closes the dialog.
                requestTalkAction(8, message.uid, null);
                inviteDialog.cancel();
            }
        });
        inviteDialog.findViewById(R.id.tv_ok).setOnClickListener(new InviteAcceptListener(this, message));
        inviteDialog.show();
    }

    public void showTalkDialog(LivePkActionBean pkActionBean) {
        // Each call builds a new link dialog, replaces every dialog view field, and resets
        // randomViews to the three placeholders. The panels are pkFirstView, matchListView,
        // matchUserView, userRandomView and randomNoUserView. The listeners move between them by
        // checking which one is visible, and the title and right-button label follow the visible
        // panel.
        pkDialog = new CommonDialog(activity, true, R.layout.live_dialog_pk);
        pkDialog.setBottom();
        pkFirstView = pkDialog.findViewById(R.id.v_pk_first);
        talkAppointView = pkDialog.findViewById(R.id.v_talk_appoint);
        talkRandomView = pkDialog.findViewById(R.id.v_talk_random);
        talkSwitchIcon = (ImageView) pkDialog.findViewById(R.id.iv_talk_switch);
        matchListView = pkDialog.findViewById(R.id.v_match_list);
        contentList = (ListView) pkDialog.findViewById(R.id.lv_content);
        searchEdit = (EditText) pkDialog.findViewById(R.id.et_search);
        rightButtonText = (TextView) pkDialog.findViewById(R.id.tv_right);
        matchUserView = pkDialog.findViewById(R.id.v_match_user);
        matchUserHead = (SimpleDraweeView) pkDialog.findViewById(R.id.iv_match_user_head);
        matchUserNameText = (TextView) pkDialog.findViewById(R.id.tv_match_user_name);
        sexIcon = (ImageView) pkDialog.findViewById(R.id.v_sex);
        matchUserTimeText = ((TextView) pkDialog.findViewById(R.id.tv_match_user_time));
        levelAnchorView = pkDialog.findViewById(R.id.v_level_anchor);
        userRandomView = pkDialog.findViewById(R.id.v_user_random);
        randomNoUserView = pkDialog.findViewById(R.id.v_random_no_user);
        randomTimeText = (TextView) pkDialog.findViewById(R.id.tv_random_time);
        TextView randomHintText = (TextView) pkDialog.findViewById(R.id.tv_random_hint);
        titleText = (TextView) pkDialog.findViewById(R.id.tv_title);
        backView = pkDialog.findViewById(R.id.v_dialog_back);
        matchWaitText = ((TextView) pkDialog.findViewById(R.id.tv_match_wait));
        talkSpreadView = (SpreadView) pkDialog.findViewById(R.id.sv_live_talk_pk);
        talkSpreadView.setVisibility(View.VISIBLE);
        randomPager = (CarouselViewPager) pkDialog.findViewById(R.id.vp_random);
        randomViews.clear();
        for (int i = 0; i < 3; i++) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.live_item_random, null);
            SimpleDraweeView dh = (SimpleDraweeView) inflate.findViewById(R.id.iv_head);
            switch (i) {
                case 0:
                    ImageUtils.loadResource(dh, R.drawable.live_ic_voice_change_uncle);
                    break;
                case 1:
                    ImageUtils.loadResource(dh, R.drawable.live_ic_voice_change_original_sound);
                    break;
                case 2:
                    ImageUtils.loadResource(dh, R.drawable.live_ic_voice_change_loli);
                    break;
            }

            randomViews.add(inflate);
        }
        randomAdapter = new RandomPagerAdapter();
        randomPager.setAdapter(randomAdapter);
        randomPager.setPageTransformer(false, new MyPageTransformer(90));
        // The offset limit is 3 here because users are added afterwards by the type 1 response.
        randomPager.setOffscreenPageLimit(randomViews.size());
        // Lets the next type 1 response jump this pager forward once.
        pagerReady = true;
        pkFirstView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);

        pkDialog.findViewById(R.id.v_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_line_rule_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                LivePageNavigator.openWeb(activity, UrlBuilder.getUrl("app/qk_fresh/live_pkrule.html"), "直播连线规则");
            }
        });

        talkAppointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_line_named_user_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                // Choosing a flow only sets matchRule and swaps the highlight; nothing is sent
                // until the right button is pressed.
                matchRule = 1;
                talkAppointView.setBackgroundResource(R.drawable.live_shape_pk_change_bg);
                talkRandomView.setBackgroundResource(R.drawable.live_shape_white_alpha10_round8);
            }
        });

        talkRandomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.track("click_live_line_random_match_btn", "room_id", String.valueOf(liveView.roomBean.id));
                } catch (Exception e) {
                }
                matchRule = 2;
                talkAppointView.setBackgroundResource(R.drawable.live_shape_white_alpha10_round8);
                talkRandomView.setBackgroundResource(R.drawable.live_shape_pk_change_bg);
            }
        });

        talkSwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("room_id", String.valueOf(liveView.roomBean.id));
                    map.put("status", String.valueOf(canTalk ? 0 : 1));
                    Analytics.track("click_live_line_switch_btn", map);
                } catch (Exception e) {
                }
                // The tracked status is the value before the flip. The request then sends type 2
                // when the switch is now on and 3 when it is off.
                canTalk = !canTalk;
                talkSwitchIcon.setSelected(canTalk);
                requestTalkAction(canTalk ? 2 : 3, 0L, null);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only from the list panel and the no-user panel. Both return to the
                // first panel with its title and its next label.
                if (matchListView.getVisibility() == View.VISIBLE) {
                    matchListView.setVisibility(View.GONE);
                    pkFirstView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                    titleText.setText("直播连线");
                    rightButtonText.setText("下一步");
                    try {
                        Analytics.track("click_live_line_named_user_back_btn", "room_id", String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                } else if (randomNoUserView.getVisibility() == View.VISIBLE) {
                    userRandomView.setVisibility(View.GONE);
                    matchListView.setVisibility(View.GONE);
                    backView.setVisibility(View.GONE);
                    pkFirstView.setVisibility(View.VISIBLE);
                    randomNoUserView.setVisibility(View.GONE);
                    titleText.setText("直播连线");
                    rightButtonText.setText("下一步");
                    try {
                        Analytics.track("click_live_line_random_match_back_btn", "room_id", String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                }
            }
        });

        rightButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button acts on the visible panel, checked in this order: the first
                // panel (needs the switch on, and warns when the mic layout shows), the user list
                // (invite the selected user with type 6), a pending invite (cancel), a random
                // match (cancel), and the no-user panel (match again with type 5).
                if (pkFirstView.getVisibility() == View.VISIBLE) {
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("room_id", String.valueOf(liveView.roomBean.id));
                        map.put("status", String.valueOf(canTalk ? 1 : 0));
                        map.put("type", String.valueOf(matchRule == 1 ? 0 : 1));
                        Analytics.track("click_live_line_next_btn", map);
                    } catch (Exception e) {
                    }
                    if (!canTalk) {
                        ToastUtil.show("请先打开连线开关");
                        return;
                    }
                    // When the mic layout is visible, the same step runs only after the confirm
                    // dialog is accepted.
                    if (liveView.micLayout.getVisibility() == View.VISIBLE) {
                        new ConfirmDialog(activity, false, "", "连线接通后会请离连麦的用户", "取消", "确认"
                                , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pkFirstView.setVisibility(View.GONE);
                                if (matchRule == 1) {
                                    matchListView.setVisibility(View.VISIBLE);
                                    backView.setVisibility(View.VISIBLE);
                                    titleText.setText("指定用户连线");
                                    rightButtonText.setText("发起连线");
                                    requestTalkAction(4, 0L, null);
                                } else {
                                    userRandomView.setVisibility(View.VISIBLE);
                                    requestTalkAction(5, 0L, null);
                                    rightButtonText.setText("取消连线");
                                    titleText.setText("随机匹配连线");
                                }
                            }
                        }, true).show();
                    } else {
                        pkFirstView.setVisibility(View.GONE);
                        if (matchRule == 1) {
                            matchListView.setVisibility(View.VISIBLE);
                            backView.setVisibility(View.VISIBLE);
                            titleText.setText("指定用户连线");
                            rightButtonText.setText("发起连线");
                            requestTalkAction(4, 0L, null);
                        } else {
                            userRandomView.setVisibility(View.VISIBLE);
                            requestTalkAction(5, 0L, null);
                            rightButtonText.setText("取消连线");
                            titleText.setText("随机匹配连线");
                        }
                    }
                } else if (matchListView.getVisibility() == View.VISIBLE) {
                    if (matchRule == 1) {
                        try {
                            Analytics.track("click_live_line_named_user_start_btn", "room_id", String.valueOf(liveView.roomBean.id));
                        } catch (Exception e) {
                        }
                        if (matchUser == null) {
                            ToastUtil.show("请先选择连线用户");
                            return;
                        }
                        requestTalkAction(6, matchUser.uid, null);
                    }
                } else if (matchUserView.getVisibility() == View.VISIBLE) {
                    // In the specified flow the list is reloaded first; the type 10 cancel is sent
                    // either way.
                    if (matchRule == 1) {
                        try {
                            Analytics.track("click_live_line_named_user_cancel_btn", "room_id", String.valueOf(liveView.roomBean.id));
                        } catch (Exception e) {
                        }
                        matchUserView.setVisibility(View.GONE);
                        matchListView.setVisibility(View.VISIBLE);
                        backView.setVisibility(View.VISIBLE);
                        titleText.setText("指定用户连线");
                        rightButtonText.setText("发起连线");
                        requestTalkAction(4, 0L, null);
                    }
                    requestTalkAction(10, 0L, null);
                } else if (userRandomView.getVisibility() == View.VISIBLE) {
                    try {
                        Analytics.track("click_live_line_random_match_cancel_btn", "room_id", String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                    // Cancel is sent before the panel switch, and the response clears matchUser
                    // and both deadlines.
                    requestTalkAction(10, 0L, null);
                    userRandomView.setVisibility(View.GONE);
                    matchListView.setVisibility(View.GONE);
                    pkFirstView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                    randomNoUserView.setVisibility(View.GONE);
                    titleText.setText("直播连线");
                    rightButtonText.setText("下一步");
                } else if (randomNoUserView.getVisibility() == View.VISIBLE) {
                    try {
                        Analytics.track("click_live_line_random_match_again_btn", "room_id", String.valueOf(liveView.roomBean.id));
                    } catch (Exception e) {
                    }
                    requestTalkAction(5, 0L, null);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the IME search action or on the Enter key; the keyword is sent
                // with a type 4 reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtil.hideKeyboard(searchEdit);
                    requestTalkAction(4, 0L, searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search text empties the list. Nothing happens before a type-4 load
                // has set the adapter, since getAdapter returns null before that.
                if (s.length() <= 0 && contentList.getAdapter() != null) {
                    ((PkUserAdapter) contentList.getAdapter()).setData(null);
                }
            }
        });

        // The server state wins: it sets the switch position, and matchRule too when the server
        // sends a non-zero rule.
        canTalk = pkActionBean.isCanTalk;
        talkSwitchIcon.setSelected(canTalk);
        if (pkActionBean.matchRule != 0) {
            matchRule = pkActionBean.matchRule;
        }

        // A positive endTms means a match is already pending, so the dialog opens on it. Rule 1
        // shows the invited user and starts talkEndTms. Rule 2 starts randomEndTms and asks for
        // the random match again with type 5.
        if (pkActionBean.endTms > 0L) {
            pkFirstView.setVisibility(View.GONE);
            matchUser = new LiveUserBean();
            matchUser.head = pkActionBean.head;
            matchUser.sex = pkActionBean.gender;
            matchUser.name = pkActionBean.name;
            matchUser.anchorLevel = pkActionBean.anchorLevel;
            matchUser.uid = pkActionBean.uid;
            if (pkActionBean.matchRule == 1) {
                ImageUtils.load(matchUserHead, matchUser.head);
                matchUserNameText.setText(matchUser.name);
                CommonViewHelper.setSex(matchUser.sex, sexIcon);
                LiveBadgeBinder.bindAnchorLevel(matchUser.anchorLevel, levelAnchorView);
                talkEndTms = pkActionBean.endTms;
                rightButtonText.setText("取消连线");
                titleText.setText("指定用户连线");
                matchUserView.setVisibility(View.VISIBLE);
            } else if (pkActionBean.matchRule == 2) {
                randomEndTms = pkActionBean.endTms;
                userRandomView.setVisibility(View.VISIBLE);
                requestTalkAction(5, 0L, null);
                rightButtonText.setText("取消连线");
                titleText.setText("随机匹配连线");
            }
        }
        pkDialog.show();
        // The mini view is hidden because the full dialog now shows the same state.
        talkMinView.setVisibility(View.GONE);
    }

    /**
     * 各类匹配倒计时及排位赛技能倒计时
     */
    public void updateCountdowns() {
        // Only one match countdown runs per call, in priority order: the specified invite, then
        // the random match, then the qualifying match. The cast applies to the millisecond
        // difference before dividing by 1000, and the text shows remaining % 60, so 45 300 ms left
        // shows 45s. A difference between -999 and 0 still gives 0, so expiry is handled only from
        // -1000 ms on.
        if (talkEndTms > 0L) {
            int remaining = (int) (talkEndTms - liveView.getSysTms()) / 1000;
            if (remaining >= 0) {
                int sec = remaining % 60;
                if (matchUserTimeText != null) matchUserTimeText.setText(sec + "s");
                // While the dialog is hidden, the mini view mirrors the countdown and the invited
                // user's head.
                if (pkDialog != null && !pkDialog.isShowing()) {
                    talkMinView.setVisibility(View.VISIBLE);
                    talkMinTime.setText(sec + "s");
                    talkMinText.setText("连线邀请中");
                    if (matchUser != null) {
                        ImageUtils.load(talkMinHead, matchUser.head);
                        ImageUtils.load(talkMinHead2, matchUser.head);
                    }
                }
            } else {
                // On an expired invite, a showing dialog goes back to the user list and reloads it
                // with type 4.
                talkEndTms = 0L;
                if (matchUserView != null && matchUserView.getVisibility() == View.VISIBLE && pkDialog.isShowing()) {
                    matchUserView.setVisibility(View.GONE);
                    matchListView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.VISIBLE);
                    titleText.setText("指定用户连线");
                    rightButtonText.setText("发起连线");
                    requestTalkAction(4, 0L, null);
                }
                talkMinView.setVisibility(View.GONE);
            }
        } else {
            talkMinView.setVisibility(View.GONE);
            if (randomEndTms > 0L) {
                int remaining = (int) (randomEndTms - liveView.getSysTms()) / 1000;
                if (remaining >= 0) {
                    int sec = remaining % 60;
                    if (randomTimeText != null) randomTimeText.setText(sec + "s");
                    if (pkDialog != null && !pkDialog.isShowing()) {
                        talkMinView.setVisibility(View.VISIBLE);
                        talkMinTime.setText(sec + "s");
                        talkMinText.setText("随机匹配中");
                    }
                } else {
                    // On an expired random match, the dialog switches to the no-user panel,
                    // opening it first if it was hidden, and the right button offers to match
                    // again.
                    randomEndTms = 0L;
                    if (userRandomView != null && userRandomView.getVisibility() == View.VISIBLE) {
                        if (pkDialog != null && pkDialog.isShowing()) {
                            randomNoUserView.setVisibility(View.VISIBLE);
                            backView.setVisibility(View.VISIBLE);
                            userRandomView.setVisibility(View.GONE);
                            matchListView.setVisibility(View.GONE);
                            titleText.setText("随机匹配连线");
                            rightButtonText.setText("重新匹配连线");
                        }
                    }
                    if (pkDialog != null && !pkDialog.isShowing()) {
                        pkDialog.show();
                        pkFirstView.setVisibility(View.GONE);
                        randomNoUserView.setVisibility(View.VISIBLE);
                        backView.setVisibility(View.VISIBLE);
                        userRandomView.setVisibility(View.GONE);
                        matchListView.setVisibility(View.GONE);
                        titleText.setText("随机匹配连线");
                        rightButtonText.setText("重新匹配连线");
                    }
                    talkMinView.setVisibility(View.GONE);
                }
            } else {
                talkMinView.setVisibility(View.GONE);
                if (qualifyMatchEndTms > 0L) {
                    int remaining = (int) (qualifyMatchEndTms - liveView.getSysTms()) / 1000;
                    if (remaining >= 0) {
                        int sec = remaining % 60;
                        if (qualifyRandomTimeText != null) qualifyRandomTimeText.setText(sec + "s");
                        if (qualifyingDialog != null && !qualifyingDialog.isShowing()) {
                            talkMinView.setVisibility(View.VISIBLE);
                            talkMinTime.setText(sec + "s");
                            talkMinText.setText("随机匹配中");
                        }
                    } else {
                        // On an expired qualifying match, the dialog shows the no-user panel with
                        // the close icon and the retry label, opening it first if it was hidden.
                        qualifyMatchEndTms = 0L;
                        if (qualifyRandomView != null && qualifyRandomView.getVisibility() == View.VISIBLE) {
                            if (qualifyingDialog != null && qualifyingDialog.isShowing()) {
                                qualifyFirstView.setVisibility(View.GONE);
                                qualifyRandomView.setVisibility(View.GONE);
                                qualifyNoUserView.setVisibility(View.VISIBLE);
                                qualifyCloseIcon.setVisibility(View.VISIBLE);
                                qualifySubmitText.setText("重新匹配");
                            }
                        }
                        if (qualifyingDialog != null && !qualifyingDialog.isShowing()) {
                            qualifyingDialog.show();
                            qualifyFirstView.setVisibility(View.GONE);
                            qualifyRandomView.setVisibility(View.GONE);
                            qualifyNoUserView.setVisibility(View.VISIBLE);
                            qualifyCloseIcon.setVisibility(View.VISIBLE);
                            qualifySubmitText.setText("重新匹配");
                        }
                        talkMinView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Skill timers run only during a qualifying PK. With statue 1, a countdown to the hidden
        // skill's trigger is shown. With statue 2, each active skill shows its seconds left, and a
        // skill with no time shows just its name when its points are gone.
        if (qualifySkills != null) {
            if (qualifyPkBean == null) return;
            ensurePkLayout();
            if (qualifySkills.statue == 1) {
                int remaining = (int) (qualifySkills.time - liveView.getSysTms()) / 1000;
                if (remaining >= 0) {
                    skillFirstText.setText("隐藏技能触发 " + remaining + "s");
                    skillFirstText.setVisibility(View.VISIBLE);
                    // At exactly 0 s, with equal displayed scores, a hint toast appears. The gold
                    // texts are compared as strings, so two masked scores also count as equal.
                    if (remaining == 0 && leftGoldText.getText().toString().equals(rightGoldText.getText().toString())) {
                        ToastUtil.show("对决值超过对方立即触发技能");
                    }
                    if (skillsDialog != null && skillsDialog.isShowing()) {
                        skillsDialog.cancel();
                    }
                } else {
                    skillFirstText.setVisibility(View.GONE);
                }
            } else if (qualifySkills.statue == 2) {
                if (qualifySkills.skillsTime1 > 0L) {
                    int skillRemaining = (int) (qualifySkills.skillsTime1 - liveView.getSysTms()) / 1000;
                    // A skill ends once its seconds reach 0, and any open skill dialog is closed
                    // with it.
                    if (skillRemaining > 0) {
                        skillsText1.setText(qualifySkills.skillsName1 + skillRemaining + "s");
                        skillsText1.setVisibility(View.VISIBLE);
                        qualifySkillsView1.setVisibility(View.VISIBLE);
                    } else {
                        qualifySkillsView1.setVisibility(View.GONE);
                        if (skillsDialog != null && skillsDialog.isShowing()) {
                            skillsDialog.cancel();
                        }
                    }
                } else {
                    qualifySkillsView1.setVisibility(View.GONE);
                    if (qualifySkills.isPointGone1) {
                        skillsText1.setText(qualifySkills.skillsName1);
                        qualifySkillsView1.setVisibility(View.VISIBLE);
                    }
                }
                if (qualifySkills.skillsTime2 > 0L) {
                    int skillRemaining = (int) (qualifySkills.skillsTime2 - liveView.getSysTms()) / 1000;
                    if (skillRemaining > 0) {
                        skillsText2.setText(qualifySkills.skillsName2 + skillRemaining + "s");
                        skillsText2.setVisibility(View.VISIBLE);
                        qualifySkillsView2.setVisibility(View.VISIBLE);
                    } else {
                        qualifySkillsView2.setVisibility(View.GONE);
                        if (skillsDialog != null && skillsDialog.isShowing()) {
                            skillsDialog.cancel();
                        }
                    }
                } else {
                    qualifySkillsView2.setVisibility(View.GONE);
                    if (qualifySkills.isPointGone2) {
                        skillsText2.setText(qualifySkills.skillsName2);
                        qualifySkillsView2.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (qualifyPkBean != null && qualifySkillsView1 != null) {
            qualifySkillsView2.setVisibility(View.GONE);
            qualifySkillsView1.setVisibility(View.GONE);
        }
    }

    public void setTopMargin(int marginDp) {
        // Converts the dp value with DensityUtil.dp2px, sets it as comeView's top margin and
        // applies the params again so that the layout updates.
        comeLayoutParams = (RelativeLayout.LayoutParams) comeView.getLayoutParams();
        comeLayoutParams.setMargins(0, DensityUtil.dp2px(marginDp), 0, 0);
        comeView.setLayoutParams(comeLayoutParams);
    }

    public void updateMuteState(int mineMuteType, int mineMutePassivity, int otherMuteType, int otherMutePassivity, boolean needToast, boolean toastEnabled) {
        // Runs only during a link. For each of the four flags, a value of 2 means muted. needToast
        // gates every toast and tip, and toastEnabled also gates the two toasts about the anchor's
        // own stream.
        if (talkPkBean == null) return;
        ensurePkLayout();
        leftMuteIcon.setVisibility(mineMuteType == 2 ? View.VISIBLE : View.GONE);
        if (mineMutePassivity == 2) {
            if (liveView.isAnchor) {
                mineMuteText.setVisibility(View.VISIBLE);
                if (needToast && toastEnabled) {
                    ToastUtil.show("对方直播间已关闭您的声音");
                }
            }
        } else {
            if (liveView.isAnchor && needToast && toastEnabled) {
                ToastUtil.show("对方直播间已打开您的声音");
            }
            mineMuteText.setVisibility(View.INVISIBLE);
        }
        if (otherMuteType == 2) {
            rightMuteIcon.setVisibility(View.VISIBLE);
            otherSelfText.setVisibility(View.VISIBLE);
            // The tip about the opponent muting itself shows only when LuckManager's gate allows
            // it, and then for 5 s.
            if (needToast && LuckManager.shouldShowSelfMuteTip()) {
                otherMuteView.setVisibility(View.VISIBLE);
                LuckManager.markSelfMuteTipShown();
                liveView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        otherMuteView.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        } else {
            rightMuteIcon.setVisibility(View.GONE);
            otherSelfText.setVisibility(View.GONE);
        }
        // This block runs after the previous one, so with otherMuteType 1 and otherMutePassivity 2
        // the right icon is first hidden and then shown again. It also sets LiveSdk's remote
        // stream mute to match, and records otherMuted for the settings dialog.
        if (otherMutePassivity == 2) {
            rightMuteIcon.setVisibility(View.VISIBLE);
            otherPassivityText.setVisibility(View.VISIBLE);
            otherMuted = true;
            if (needToast && LuckManager.shouldShowPassiveMuteTip()) {
                otherMuteView.setVisibility(View.VISIBLE);
                LuckManager.markPassiveMuteTipShown();
                liveView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        otherMuteView.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
            if (talkPkBean != null) {
                LiveSdk.setRemoteMute(talkPkBean.qid, true);
            }
        } else {
            if (talkPkBean != null) {
                LiveSdk.setRemoteMute(talkPkBean.qid, false);
            }
            otherPassivityText.setVisibility(View.GONE);
            otherMuted = false;
        }
    }

    /**
     * 连线中的 PK 状态更新：1=开始动画 2=PK中 3=结束 4=惩罚
     */
    public void updateTalkPkState(final LivePkBean pkBean, boolean forceScore) {
        // If the overlay is hidden, for example when a PK push arrives before any link view, the
        // link view is first shown for pkBean. After the switch, the score bar is redrawn for
        // every state except 4, where it is redrawn only when forceScore is true.
        ensurePkLayout();
        if (pkBean != null) {
            hideQualifyStreaks();
            if (pkLayout.getVisibility() == View.GONE) {
                talkPkBean = pkBean;
                if (liveView.isAnchor) {
                    closeTalkText.setVisibility(View.VISIBLE);
                } else {
                    closeTalkText.setVisibility(View.GONE);
                }
                pkLayout.setVisibility(View.VISIBLE);
                startTalkView.setVisibility(View.VISIBLE);
                willPkView.setVisibility(View.GONE);
                talkUserIcon.setVisibility(View.GONE);

                ImageUtils.load(leftHead, liveView.roomBean.head);
                leftNameText.setText(liveView.roomBean.name);
                ImageUtils.load(rightHead, pkBean.head);
                rightNameText.setText(pkBean.name);
                pkLeftIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                pkRightIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                refreshFollowState();

                startPkView.setVisibility(View.GONE);
                pkPunishText.setText("");
                pkPunishText.setVisibility(View.GONE);
                pkVsView.setVisibility(View.GONE);
                pkButtonView.setVisibility(View.GONE);
                endRightIcon.setVisibility(View.GONE);
                endLeftIcon.setVisibility(View.GONE);
            }

            switch (pkBean.state) {
                case 1:
                    // State 1 waits for the 2100 ms start animation before showing the PK area,
                    // while the margin changes at once.
                    playStartAnimation(new StringCallback() {
                        @Override
                        public void onResult(String data) {
                            if (pkStartAnim != null) {
                                pkStartAnim.start();
                            }
                            if (muteDialog != null && muteDialog.isShowing()) {
                                muteDialog.cancel();
                            }
                            pkTie = false;
                            currentPkBean = pkBean;
                            punishEndTms = 0L;
                            startPkView.setVisibility(View.VISIBLE);
                            pkVsView.setVisibility(View.VISIBLE);
                            pkVsView.setBackgroundResource(R.drawable.live_ic_pk_vs);
                            pkButtonView.setVisibility(View.VISIBLE);
                            pkPunishText.setVisibility(View.GONE);
                            pkLeftIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                            pkRightIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                            closePkText.setText("关闭惩罚");
                            for (int i = 0; i < 3; i++) {
                                ImageUtils.load(leftRankHeads[i], "");
                                ImageUtils.load(rightRankHeads[i], "");
                            }
                            willPkView.setVisibility(View.GONE);
                            talkUserIcon.setVisibility(View.GONE);
                            startTalkView.setVisibility(View.GONE);
                            closePkText.setVisibility(View.GONE);
                            if (talkPkBean != null) {
                                // Starting a PK unmutes the partner's stream.
                                LiveSdk.setRemoteMute(talkPkBean.qid, false);
                            }
                        }
                    });
                    setTopMargin(pkStartMarginDp);
                    break;
                case 2:
                    // A repeated state 2 push does nothing while the PK area is already showing,
                    // apart from the score update after the switch.
                    if (startPkView.getVisibility() == View.GONE) {
                        if (pkStartAnim != null) {
                            pkStartAnim.start();
                        }
                        pkTie = false;
                        currentPkBean = pkBean;
                        punishEndTms = 0L;
                        startPkView.setVisibility(View.VISIBLE);
                        pkVsView.setVisibility(View.VISIBLE);
                        pkVsView.setBackgroundResource(R.drawable.live_ic_pk_vs);
                        pkButtonView.setVisibility(View.VISIBLE);
                        pkPunishText.setVisibility(View.GONE);
                        closePkText.setText("关闭惩罚");
                        willPkView.setVisibility(View.GONE);
                        talkUserIcon.setVisibility(View.GONE);
                        startTalkView.setVisibility(View.GONE);
                        closePkText.setVisibility(View.GONE);
                        pkLeftIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                        pkRightIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                        setTopMargin(pkStartMarginDp);
                    }
                    break;
                case 3:
                    resetPkView();
                    break;
                case 4:
                    setTopMargin(pkStartMarginDp);
                    if (startPkView.getVisibility() == View.GONE) {
                        currentPkBean = pkBean;
                        punishEndTms = 0L;
                        startPkView.setVisibility(View.VISIBLE);
                        pkVsView.setVisibility(View.VISIBLE);
                        pkButtonView.setVisibility(View.VISIBLE);
                        pkPunishText.setText(pkBean.pkPunish);
                        pkPunishText.setVisibility(View.VISIBLE);
                        willPkView.setVisibility(View.GONE);
                        talkUserIcon.setVisibility(View.GONE);
                        startTalkView.setVisibility(View.GONE);
                        pkLeftIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                        pkRightIcon.setImageResource(R.drawable.live_ic_talk_user_point);
                    }
                    if (pkStartAnim != null) {
                        pkStartAnim.start();
                    }
                    closePkText.setVisibility(View.GONE);
                    closePkText.setText("关闭惩罚");
                    // successResult 0 in result1 is a tie: the timer stops through pkTie, the
                    // close label changes, the VS view shows the ping drawable, and anchors get
                    // the close button. Otherwise the punishment text and punishEndTms start the
                    // punishment countdown. Each side's icon then shows the win drawable for 1,
                    // the faile drawable for 2 and none for 0, and only result1 equal to 1 gives
                    // the anchor the close button here.
                    if (pkBean.result1 != null && pkBean.result1.successResult == 0) {
                        pkTie = true;
                        pkTimeText.setText("PK结束");
                        closePkText.setText("关闭PK");
                        endLeftIcon.setVisibility(View.GONE);
                        endRightIcon.setVisibility(View.GONE);
                        pkVsView.setBackgroundResource(R.drawable.live_ic_pk_ping);
                        if (liveView.isAnchor) {
                            closePkText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pkPunishText.setText(pkBean.pkPunish);
                        pkPunishText.setVisibility(View.VISIBLE);
                        punishEndTms = pkBean.endTms;
                        if (pkBean.result1 != null) {
                            if (pkBean.result1.successResult == 1) {
                                if (liveView.isAnchor) {
                                    closePkText.setVisibility(View.VISIBLE);
                                }
                                endLeftIcon.setVisibility(View.VISIBLE);
                                endLeftIcon.setImageResource(R.drawable.live_ic_pk_win);
                            } else if (pkBean.result1.successResult == 2) {
                                endLeftIcon.setVisibility(View.VISIBLE);
                                endLeftIcon.setImageResource(R.drawable.live_ic_pk_faile);
                            } else if (pkBean.result1.successResult == 0) {
                                endLeftIcon.setVisibility(View.GONE);
                                pkVsView.setBackgroundResource(R.drawable.live_ic_pk_ping);
                            }
                        }
                        if (pkBean.result2 != null) {
                            if (pkBean.result2.successResult == 1) {
                                endRightIcon.setVisibility(View.VISIBLE);
                                endRightIcon.setImageResource(R.drawable.live_ic_pk_win);
                            } else if (pkBean.result2.successResult == 2) {
                                endRightIcon.setVisibility(View.VISIBLE);
                                endRightIcon.setImageResource(R.drawable.live_ic_pk_faile);
                            } else if (pkBean.result2.successResult == 0) {
                                endRightIcon.setVisibility(View.GONE);
                                pkVsView.setBackgroundResource(R.drawable.live_ic_pk_ping);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            if (pkBean.state != 4) {
                updateScoreBar(pkBean);
            } else {
                if (forceScore) {
                    updateScoreBar(pkBean);
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateScoreBar(LivePkBean pkBean) {
        // With no scores, the bar sits at 50 of 100 and the marker is centred at maxWidth / 2 -
        // pkWidth / 2. Otherwise the maximum is num1 + num2, progress is num1, and the marker's
        // start margin is maxWidth * num1 / total - pkWidth / 2. With maxWidth 1000 px, pkWidth
        // 400 px, num1 300 and num2 100, that is 750 - 200 = 550 px, and num1 0 gives -200 px.
        if (pkBean == null) return;
        ensurePkLayout();
        int pkWidth = DensityUtil.dp2px(154.0F);
        int maxWidth = DensityUtil.screenWidth - DensityUtil.dp2px(52.0F);
        if (pkBean.num1 == 0 && pkBean.num2 == 0) {
            pkSeekBar.setMax(100);
            pkSeekBar.setProgress(50);
            pkProgressParams.setMarginStart(maxWidth / 2 - pkWidth / 2);
        } else {
            long allNum = pkBean.num2 + pkBean.num1;
            long leftWidth = pkBean.num1;
            pkSeekBar.setMax((int) allNum);
            pkSeekBar.setProgress((int) leftWidth);
            int pkLeft = (int) (maxWidth * leftWidth / allNum) - pkWidth / 2;
            pkProgressParams.setMarginStart(pkLeft);
        }

        pkTopIcon.setLayoutParams(pkProgressParams);
        leftGoldText.setText(String.valueOf(pkBean.num1));
        rightGoldText.setText(String.valueOf(pkBean.num2));

        // Masking applies when the own side's points are gone and pointsHidden is false, or when
        // the other side's points are gone. Once it applies, each side whose isPointGone flag is
        // set is masked, the bar gets the empty drawable and the marker hides. For example,
        // isPointGone1 true with pointsHidden true and isPointGone2 false shows both scores
        // normally.
        if (qualifySkills != null) {
            boolean isHiding = (qualifySkills.isPointGone1 && !pointsHidden)
                    || qualifySkills.isPointGone2;

            if (isHiding) {
                boolean showScore1 = qualifySkills.isPointGone1;
                boolean showScore2 = qualifySkills.isPointGone2;

                String s1 = showScore1 ? "* * * * * *" : String.valueOf(pkBean.num1);
                String s2 = showScore2 ? "* * * * * *" : String.valueOf(pkBean.num2);
                pkSeekBar.setProgressDrawable(activity.getDrawable(R.drawable.live_bg_pk_seekbar_null));
                pkTopIcon.setVisibility(View.GONE);
                leftGoldText.setText(s1);
                rightGoldText.setText(s2);
            } else {
                pkSeekBar.setProgressDrawable(activity.getDrawable(R.drawable.live_bg_pk_seekbar));
                pkTopIcon.setVisibility(View.VISIBLE);
            }
        } else {
            pkSeekBar.setProgressDrawable(activity.getDrawable(R.drawable.live_bg_pk_seekbar));
            pkTopIcon.setVisibility(View.VISIBLE);
        }
    }

    public void updateRankHeads(String minePkRank, String otherPkRank, String rankUids, String otherRankUids) {
        // Each rank string is a comma list of head URLs. The first three entries fill the heads
        // and any extra entries are ignored, while missing entries leave the older heads in place.
        ensurePkLayout();
        if (!TextUtils.isEmpty(minePkRank)) {
            String[] left = minePkRank.split(",");
            if (left != null && left.length > 0) {
                for (int i = 0; i < left.length; i++) {
                    String head = left[i];
                    if (i < 3) {
                        ImageUtils.load(leftRankHeads[i], head);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(otherPkRank)) {
            String[] left = otherPkRank.split(",");
            if (left != null && left.length > 0) {
                for (int i = 0; i < left.length; i++) {
                    String head = left[i];
                    if (i < 3) {
                        ImageUtils.load(rightRankHeads[i], head);
                    }
                }
            }
        }

        // Every rankUids entry must be numeric or Long.parseLong throws. pointsHidden becomes true
        // when the list is non-empty and either the viewer is the anchor or one of the uids equals
        // the current user's uid.
        if (!TextUtils.isEmpty(rankUids)) {
            String[] left = rankUids.split(",");
            pointsHidden = false;
            for (String uid : left) {
                if (Long.parseLong(uid) == UserManager.getUid() || liveView.isAnchor) {
                    pointsHidden = true;
                }
            }
        } else {
            pointsHidden = false;
        }

        if (!TextUtils.isEmpty(otherRankUids)) {
            String[] left = otherRankUids.split(",");
            for (String uid : left) {
                long ouid = Long.parseLong(uid);
                long muid = UserManager.getUid();
                int compare = Long.compare(ouid, muid);
            }
        }
    }

    /**
     * 排位赛状态更新：1=开始动画 2=PK中 3=关闭 4=结束
     */
    public void updateQualifyingState(final LivePkBean pkBean, boolean restored) {
        // pkBean must not be null. updateScoreBar runs after every state, and because states 3 and
        // 4 clear qualifySkills first, the bar comes back unmasked there.
        ensurePkLayout();
        switch (pkBean.state) {
            case 1:
                playStartAnimation(new StringCallback() {
                    @Override
                    public void onResult(String data) {
                        showQualifyingStart(pkBean);
                    }
                });
                break;
            case 2:
                // State 2 shows the overlay only when it is hidden, so repeated pushes just
                // refresh the skills and scores.
                if (pkLayout.getVisibility() == View.GONE) {
                    showQualifyingStart(pkBean);
                }
                // Skills are stored on every state 2 push that carries them. With statue 2, each
                // named skill gets its icon, its name and a detail dialog; when both exist, the
                // second dialog replaces the first in skillsDialog.
                if (pkBean.qualifySkills != null) {
                    qualifySkills = pkBean.qualifySkills;
                    if (qualifySkills.statue == 2) {
                        if (!TextUtils.isEmpty(qualifySkills.skillsName1)) {
                            ImageUtils.displayDefault(skillsImage1, qualifySkills.skillsUrl1);
                            skillsText1.setText(qualifySkills.skillsName1);
                            skillsDialog = LiveDialogs.createSkillsDialog(activity, 1, qualifySkills.skillsContent1);
                            skillsDialog.show();
                            qualifySkillsView1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(qualifySkills.skillsName2)) {
                            ImageUtils.displayDefault(skillsImage2, qualifySkills.skillsUrl2);
                            skillsText2.setText(qualifySkills.skillsName2);
                            skillsDialog = LiveDialogs.createSkillsDialog(activity, 2, qualifySkills.skillsContent2);
                            skillsDialog.show();
                            qualifySkillsView2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 4:
                if (skillsDialog != null && skillsDialog.isShowing()) {
                    skillsDialog.cancel();
                }
                if (pkLayout.getVisibility() == View.GONE) {
                    showQualifyingStart(pkBean);
                }
                closePkText.setVisibility(View.GONE);
                closePkText.setText("关闭");
                qualifyingEnded = true;
                qualifySkillsView2.setVisibility(View.GONE);
                qualifySkillsView1.setVisibility(View.GONE);
                qualifySkills = null;
                pkTimeText.setText("结束");
                // A tie in result1 hides both streaks. Otherwise, when both results are present, a
                // winner with a positive streak shows it. The result dialog is skipped when
                // restored is true.
                if (pkBean.result1 != null && pkBean.result1.successResult == 0) {
                    if (!restored) {
                        resultDialog = LiveDialogs.createResultDialog(activity, pkBean.result1, liveView);
                        resultDialog.show();
                    }
                    leftStreakText.setVisibility(View.GONE);
                    rightStreakText.setVisibility(View.GONE);
                } else if (pkBean.result1 != null && pkBean.result2 != null) {
                    if (!restored) {
                        resultDialog = LiveDialogs.createResultDialog(activity, pkBean.result1, liveView);
                        resultDialog.show();
                    }
                    if (pkBean.result1.successResult == 1 && pkBean.result1.winningStreak > 0) {
                        leftStreakText.setVisibility(View.VISIBLE);
                        leftStreakText.setText(String.valueOf(pkBean.result1.winningStreak + "连胜"));
                    } else {
                        leftStreakText.setVisibility(View.GONE);
                    }

                    if (pkBean.result2.successResult == 1 && pkBean.result2.winningStreak > 0) {
                        rightStreakText.setVisibility(View.VISIBLE);
                        rightStreakText.setText(String.valueOf(pkBean.result2.winningStreak + "连胜"));
                    } else {
                        rightStreakText.setVisibility(View.GONE);
                    }
                }
                if (pkBean.result1 != null) {
                    // successResult 0 and 3 swap the qualifying VS icon for the ping and flow
                    // drawables, while 1 and 2 set the win and faile icons for that side.
                    switch (pkBean.result1.successResult) {
                        case 0:
                            endLeftIcon.setVisibility(View.GONE);
                            pkVsView.setBackgroundResource(R.drawable.live_ic_pk_ping);
                            pkVsView.setVisibility(View.VISIBLE);
                            qualifyVsIcon.setVisibility(View.GONE);
                            break;
                        case 1:
                            if (liveView.isAnchor) {
                                closePkText.setVisibility(View.VISIBLE);
                            }
                            endLeftIcon.setVisibility(View.VISIBLE);
                            endLeftIcon.setImageResource(R.drawable.live_ic_pk_win);
                            break;
                        case 2:
                            endLeftIcon.setVisibility(View.VISIBLE);
                            endLeftIcon.setImageResource(R.drawable.live_ic_pk_faile);
                            break;
                        case 3:
                            endLeftIcon.setVisibility(View.GONE);
                            pkVsView.setBackgroundResource(R.drawable.live_ic_pk_flow);
                            pkVsView.setVisibility(View.VISIBLE);
                            qualifyVsIcon.setVisibility(View.GONE);
                            break;
                    }
                }
                if (pkBean.result2 != null) {
                    switch (pkBean.result2.successResult) {
                        case 0:
                            endRightIcon.setVisibility(View.GONE);
                            pkVsView.setBackgroundResource(R.drawable.live_ic_pk_ping);
                            pkVsView.setVisibility(View.VISIBLE);
                            qualifyVsIcon.setVisibility(View.GONE);
                            break;
                        case 1:
                            endRightIcon.setVisibility(View.VISIBLE);
                            endRightIcon.setImageResource(R.drawable.live_ic_pk_win);
                            break;
                        case 2:
                            endRightIcon.setVisibility(View.VISIBLE);
                            endRightIcon.setImageResource(R.drawable.live_ic_pk_faile);
                            break;
                        case 3:
                            endRightIcon.setVisibility(View.GONE);
                            pkVsView.setBackgroundResource(R.drawable.live_ic_pk_flow);
                            pkVsView.setVisibility(View.VISIBLE);
                            qualifyVsIcon.setVisibility(View.GONE);
                            break;
                    }
                }
                // After any result, every anchor gets the close button.
                if (liveView.isAnchor) {
                    closePkText.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (liveView.isAnchor) {
                    pkMuteMoreView.setVisibility(View.VISIBLE);
                } else {
                    pkMuteMoreView.setVisibility(View.GONE);
                }
                // A closeUserUid equal to the current uid shows one toast, and a negative value
                // shows anchors a separate toast.
                if (pkBean.closeUserUid == UserManager.getUid()) {
                    ToastUtil.show("对方已关闭PK");
                }
                if (pkBean.closeUserUid < 0L && liveView.isAnchor) {
                    ToastUtil.show("本次连线已被超管断开，若有疑问请联系客服");
                }
                qualifyingEnded = false;
                pkLayout.setVisibility(View.GONE);
                qualifyPkBean = null;
                qualifySkills = null;
                if (muteDialog != null && muteDialog.isShowing()) {
                    muteDialog.cancel();
                }
                // An anchor with inputShown reopens the qualifying panel with type 1 straight
                // away.
                if (liveView.isAnchor && liveView.inputShown) {
                    requestQualifyAction(1, 0L);
                }
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.cancel();
                }
                if (skillsDialog != null && skillsDialog.isShowing()) {
                    skillsDialog.cancel();
                }
                // With no match left, comeView goes back to the idle margin.
                setTopMargin(idleMarginDp);
                break;
        }
        updateScoreBar(pkBean);
    }

    public void requestQualifyAction(final int type, final long uid) {
        // Sends a qualifying action, and a null or failed response is dropped. Handled types: 1
        // builds the panel and fills the season stats, 8 cancels matching, 4 starts matching with
        // the server's deadline, and 5 shows an acceptance toast. Types 2, 3 and 7 only check the
        // response.
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return liveApi.getQualifyingInfo(type, uid, 0L);
            }

            @Override
            public void loadOK(View v, Object object) {
                LivePkActionBean actionBean = (LivePkActionBean) object;
                if (actionBean == null || !actionBean.isOK()) return;
                switch (type) {
                    case 1:
                        // The dialog is built first so that the user pages are added after its
                        // three placeholders.
                        showQualifyingDialog(actionBean.qualifyingCover);
                        if (actionBean.userList != null && actionBean.userList.size() > 0) {
                            randomUsers = actionBean.userList;
                            for (LiveUserBean user : randomUsers) {
                                View inflate = LayoutInflater.from(activity).inflate(R.layout.live_item_random, null);
                                ImageUtils.load(inflate.findViewById(R.id.iv_head), user.head);
                                randomViews.add(inflate);
                            }
                            // Same jump as in the talk dialog, but to page 13. With 3 placeholders
                            // and 3 users there are 6 pages, and page 13 maps to index 1.
                            if (qualifyAdapter != null && pagerReady) {
                                pagerReady = false;
                                qualifyPager.setCurrentItem(13);
                            }
                        }
                        ImageUtils.displayDefault(qualifyIconImage, actionBean.segmentUrl);
                        qualifyRatingBar.setRating(actionBean.segmentLevel);
                        qualifyAllNumText.setText(String.valueOf(actionBean.validNum));
                        qualifyWinProText.setText(actionBean.winningChance);
                        qualifyWinAllText.setText(String.valueOf(actionBean.winningNum));
                        // An empty season name falls back to a default label.
                        qualifySeasonText.setText(TextUtils.isEmpty(actionBean.qualifySeason) ? "新赛季" : actionBean.qualifySeason);
                        qualifyingSwitchOn = actionBean.qualifyingSwitch == 1;
                        qualifySwitchIcon.setSelected(qualifyingSwitchOn);
                        qualifySeasonEndTms = actionBean.qualifyingEndTms;
                        // With a cover, the submit button first leaves the cover panel, so its
                        // label differs.
                        if (TextUtils.isEmpty(actionBean.qualifyingCover)) {
                            qualifySubmitText.setText("开始匹配");
                        } else {
                            qualifySubmitText.setText("开启排位赛");
                        }
                        break;
                    case 8:
                        qualifyTitleView.setVisibility(View.GONE);
                        qualifyFirstView.setVisibility(View.VISIBLE);
                        qualifyRandomView.setVisibility(View.GONE);
                        qualifyNoUserView.setVisibility(View.GONE);
                        qualifySubmitText.setText("开始匹配");
                        qualifyMatchEndTms = 0L;
                        break;
                    case 4:
                        qualifyTitleView.setVisibility(View.VISIBLE);
                        qualifyFirstView.setVisibility(View.GONE);
                        qualifyRandomView.setVisibility(View.VISIBLE);
                        qualifyNoUserView.setVisibility(View.GONE);
                        qualifyCloseIcon.setVisibility(View.GONE);
                        qualifySubmitText.setText("取消匹配");
                        qualifyMatchEndTms = actionBean.endTms;
                        break;
                    case 5:
                        ToastUtil.show("已接受排位赛邀请");
                        break;
                }
            }
        };
    }

    public void handleQualifyInvite(final LivePkBean pkBean) {
        // Handles a state 1 qualifying push, for anchors only: the pending match stops and the
        // record dialog closes. When inviteUid differs from the current uid, a showing qualifying
        // dialog is closed. When it matches, the dialog shows the matched opponent and a 3-2-1
        // countdown, with submit disabled, and is cancelled after 3000 ms.
        if (pkBean.state == 1 && liveView.isAnchor) {
            qualifyMatchEndTms = 0L;
            if (matchEndDialog != null && matchEndDialog.isShowing()) {
                matchEndDialog.cancel();
            }
            if (qualifyingDialog != null && qualifyingDialog.isShowing() && pkBean.inviteUid != UserManager.getUid()) {
                qualifyingDialog.cancel();
            }
            if (qualifyingDialog != null && pkBean.inviteUid == UserManager.getUid()) {
                if (!qualifyingDialog.isShowing() && liveView.isAnchor) {
                    qualifyingDialog.show();
                }
                qualifyFirstView.setVisibility(View.GONE);
                qualifyNoUserView.setVisibility(View.GONE);
                qualifyRandomView.setVisibility(View.GONE);
                qualifyMatchUserView.setVisibility(View.VISIBLE);
                qualifyMatchUserView.setVisibility(View.VISIBLE);
                if (qualifyMatchUserView.getVisibility() == View.VISIBLE) {
                    ImageUtils.load(qualifyMatchHead, pkBean.head);
                    qualifyMatchNameText.setText(pkBean.name);
                    CommonViewHelper.setSex(pkBean.gender, qualifySexView);
                    ImageUtils.displayDefault(qualifyOkIcon, pkBean.segmentUrl);
                    // A level of 0 or less hides the stars. Otherwise both the star count and the
                    // rating are set to it, so 3 shows three full stars.
                    if (pkBean.segmentLevel <= 0) {
                        qualifyOkRating.setVisibility(View.GONE);
                    } else {
                        qualifyOkRating.setNumStars(pkBean.segmentLevel);
                        qualifyOkRating.setRating(pkBean.segmentLevel);
                    }
                    qualifyMatchTimeText.setText("3s后进入连线");
                    qualifySubmitText.setEnabled(false);
                    liveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qualifyMatchTimeText.setText("2s后进入连线");
                        }
                    }, 1000L);
                    liveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qualifyMatchTimeText.setText("1s后进入连线");
                        }
                    }, 2000L);
                    liveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qualifyingDialog.cancel();
                        }
                    }, 3000L);
                }
            }
        }
    }

    /**
     * 排位赛赛季剩余时间
     */
    public void updateQualifyCountdown() {
        // Updates only while the first panel shows and time remains; at 0 or below, the last text
        // stays. With 3725 s left it shows 01:02:05, and under an hour the hour part is 00.
        if (qualifySeasonEndTms > 0L) {
            if (qualifyFirstView != null && qualifyFirstView.getVisibility() == View.VISIBLE) {
                int remaining = (int) ((qualifySeasonEndTms - liveView.getSysTms()) / 1000L);
                if (remaining > 0) {
                    int hour = remaining / 3600;
                    int minute = remaining / 60 % 60;
                    int second = remaining % 60;
                    StringBuilder sb = new StringBuilder();
                    if (hour > 0) {
                        sb.append(hour < 10 ? "0" + hour : hour);
                        sb.append(":");
                    } else {
                        sb.append("00:");
                    }
                    sb.append(minute < 10 ? "0" + minute : minute);
                    sb.append(":");
                    sb.append(second < 10 ? "0" + second : second);
                    qualifyTimeText.setText("距排位赛结束 " + sb.toString());
                }
            }
        }
    }

    public void updateQualifyMute(int mineMuteType, int otherMuteType) {
        // Qualifying version of the mute display: it handles only the self-mute flags, with no
        // passive mute, toasts or stream changes.
        if (qualifyPkBean == null) return;
        ensurePkLayout();
        leftMuteIcon.setVisibility(mineMuteType == 2 ? View.VISIBLE : View.GONE);
        if (otherMuteType == 2) {
            rightMuteIcon.setVisibility(View.VISIBLE);
            otherSelfText.setVisibility(View.VISIBLE);
        } else {
            rightMuteIcon.setVisibility(View.GONE);
            otherSelfText.setVisibility(View.GONE);
        }
    }

    public void setVoiceMode(final int mode) {
        // Reports the anchor's voice mode, and the response is ignored. The callers here send 1
        // when liveView.isConnected and 2 otherwise.
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return liveApi.updateTalkMode(mode);
            }

            @Override
            public void loadOK(View v, Object object) {
            }
        };
    }

    /**
     * 连线状态更新：1=连线开始 2=连线中 3=关闭
     */
    public void updateTalkState(LivePkBean pkBean) {
        // State 1 starts the link view and resets the timer text; the anchor also reports its own
        // voice state through switchVoiceState (1 when connected, 2 otherwise), clears otherMuted
        // and opens the settings dialog. State 2 shows the link if the overlay is hidden, and
        // otherwise resets the PK area back to the link view. State 3 hides the overlay and clears
        // talkPkBean.
        ensurePkLayout();
        if (pkBean != null) {
            hideQualifyStreaks();
            int state = pkBean.state;
            if (state == 1) {
                talkTimeText.setText("连线中 00:00");
                showTalkStart(pkBean);
                if (liveView.isAnchor) {
                    closeTalkText.setVisibility(View.VISIBLE);
                    willPkView.setVisibility(View.VISIBLE);
                    talkUserIcon.setVisibility(View.GONE);
                    switchVoiceState(UserManager.getUid(), liveView.isConnected ? 1 : 2);
                    otherMuted = false;
                    muteDialog = LiveDialogs.showMoreSet(activity, 22, false, new StringCallback() {
                        @Override
                        public void onResult(String result) {
                            if (otherMuted) {
                                if (talkPkBean != null) {
                                    switchVoiceState(talkPkBean.uid, 4);
                                }
                            } else {
                                if (talkPkBean != null) {
                                    switchVoiceState(talkPkBean.uid, 3);
                                }
                            }
                        }
                    });
                    muteDialog.show();
                } else {
                    closeTalkText.setVisibility(View.GONE);
                }
            } else if (state == 2) {
                if (pkLayout.getVisibility() == View.GONE) {
                    showTalkStart(pkBean);
                    if (liveView.isAnchor) {
                        closeTalkText.setVisibility(View.VISIBLE);
                        willPkView.setVisibility(View.VISIBLE);
                        talkUserIcon.setVisibility(View.GONE);
                    } else {
                        closeTalkText.setVisibility(View.GONE);
                    }
                } else {
                    resetPkView();
                }
            } else if (state == 3) {
                // A closeUserUid equal to the current uid shows one toast, and a negative value
                // shows anchors a separate toast.
                if (pkBean.closeUserUid == UserManager.getUid()) {
                    ToastUtil.show("对方已关闭连线");
                }
                if (pkBean.closeUserUid < 0L && liveView.isAnchor) {
                    ToastUtil.show("本次连线已被超管断开，若有疑问请联系客服");
                }
                pkLayout.setVisibility(View.GONE);
                talkPkBean = null;
                if (muteDialog != null && muteDialog.isShowing()) {
                    muteDialog.cancel();
                }
                setTopMargin(idleMarginDp);
            }
        }
        // Runs on every call, including with a null pkBean, so the linking flag always follows
        // talkPkBean.
        liveView.linkStateHelper.setLinking(talkPkBean != null);
    }

    public void refreshAnchorInfo() {
        // Redraws the own side after the room info changes; an empty name keeps the old text.
        ensurePkLayout();
        if (leftHead != null) {
            ImageUtils.loadDirect(leftHead, liveView.roomBean.head);
        }
        if (leftNameText != null && !TextUtils.isEmpty(liveView.roomBean.name)) {
            leftNameText.setText(liveView.roomBean.name);
        }
    }

    public void handleTalkInvite(LivePkBean pkBean) {
        // Handles a state 1 link push, for anchors only: all pending deadlines stop and the spread
        // animation hides. When inviteUid differs from the current uid, a showing dialog closes.
        // When it matches, the dialog shows the partner and a 3 s countdown in the current flow,
        // opened first if it was hidden.
        if (pkBean.state == 1 && liveView.isAnchor) {
            matchUser = null;
            talkEndTms = 0L;
            randomEndTms = 0L;
            if (pkDialog != null && pkDialog.isShowing() && pkBean.inviteUid != UserManager.getUid()) {
                pkDialog.cancel();
            }
            if (talkSpreadView != null) {
                talkSpreadView.setVisibility(View.GONE);
            }
            if (pkDialog != null && pkBean.inviteUid == UserManager.getUid()) {
                if (matchRule == 1) {
                    if (!pkDialog.isShowing() && liveView.isAnchor) {
                        pkDialog.show();
                        pkFirstView.setVisibility(View.GONE);
                        matchListView.setVisibility(View.GONE);
                        matchUserView.setVisibility(View.VISIBLE);
                        titleText.setText("指定用户连线");
                        rightButtonText.setText("取消连线");
                    }
                    if (matchUserView.getVisibility() == View.VISIBLE) {
                        matchWaitText.setText("连线成功，正在接通中…");
                        ImageUtils.load(matchUserHead, pkBean.head);
                        matchUserNameText.setText(pkBean.name);
                        CommonViewHelper.setSex(pkBean.gender, sexIcon);
                        LiveBadgeBinder.bindAnchorLevel(pkBean.anchorLevel, levelAnchorView);
                        matchUserTimeText.setText("3s后进入连线");
                        rightButtonText.setEnabled(false);
                        postConnectCountdown();
                    }
                } else if (matchRule == 2) {
                    // The random flow reopens the dialog only while the activity is resumed.
                    if (!pkDialog.isShowing() && liveView.activity.resumed) {
                        pkDialog.show();
                        pkFirstView.setVisibility(View.GONE);
                        userRandomView.setVisibility(View.VISIBLE);
                        backView.setVisibility(View.GONE);
                        matchListView.setVisibility(View.GONE);
                        randomNoUserView.setVisibility(View.GONE);
                        rightButtonText.setText("取消连线");
                        titleText.setText("随机匹配连线");
                    }
                    if (userRandomView.getVisibility() == View.VISIBLE) {
                        userRandomView.setVisibility(View.GONE);
                        matchUserView.setVisibility(View.VISIBLE);
                        randomNoUserView.setVisibility(View.GONE);
                        // matchUser is rebuilt from the push so that the matched panel and the
                        // mini view show the partner.
                        matchUser = new LiveUserBean();
                        matchUser.head = pkBean.head;
                        matchUser.sex = pkBean.gender;
                        matchUser.name = pkBean.name;
                        matchUser.anchorLevel = pkBean.anchorLevel;
                        matchUser.uid = pkBean.uid;
                        ImageUtils.load(matchUserHead, matchUser.head);
                        matchUserNameText.setText(matchUser.name);
                        CommonViewHelper.setSex(matchUser.sex, sexIcon);
                        LiveBadgeBinder.bindAnchorLevel(matchUser.anchorLevel, levelAnchorView);
                        matchWaitText.setText("匹配成功，正在接通中…");
                        matchUserTimeText.setText("3s后进入连线");
                        rightButtonText.setEnabled(false);
                        postConnectCountdown();
                    }
                }
            }
        }
    }

    // 3 秒倒计时后关闭连线弹窗
    private void postConnectCountdown() {
        // Labels change at 1000 and 2000 ms and the dialog closes at 3000 ms. The runnables read
        // the fields when they run, so they act on the newest dialog.
        liveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                matchUserTimeText.setText("2s后进入连线");
            }
        }, 1000L);
        liveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                matchUserTimeText.setText("1s后进入连线");
            }
        }, 2000L);
        liveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pkDialog.cancel();
            }
        }, 3000L);
    }

    public void updateTimers() {
        // The link duration goes to talkTimeText: 3725 s shows 01:02:05 and 125 s shows 02:05.
        // Three displays share pkTimeText and are written in order: the PK countdown, the
        // punishment countdown, then the qualifying countdown, so a later one overwrites an
        // earlier one in the same call.
        if (talkPkBean != null && talkPkBean.startTms > 0L) {
            ensurePkLayout();
            int talkTime = (int) ((liveView.getSysTms() - talkPkBean.startTms) / 1000L);
            if (talkTime > 0) {
                int hour = talkTime / 3600;
                int min = (talkTime / 60) % 60;
                int sec = talkTime % 60;

                StringBuilder sb = new StringBuilder();
                if (hour > 0) {
                    sb.append(hour < 10 ? "0" + hour : hour);
                    sb.append(":");
                }
                sb.append(min < 10 ? "0" + min : min);
                sb.append(":");
                sb.append(sec < 10 ? "0" + sec : sec);

                talkTimeText.setText("连线中 " + sb.toString());
            }
        }

        if (currentPkBean != null && currentPkBean.endTms > 0L) {
            ensurePkLayout();
            // The PK countdown stops on a tie. Minutes are not wrapped at 60, so 125 s shows 02:05
            // and 3725 s shows 62:05.
            int pkTimeLeft = (int) (currentPkBean.endTms - liveView.getSysTms()) / 1000;
            if (pkTimeLeft >= 0 && talkPkBean != null && !pkTie) {
                int min = pkTimeLeft / 60;
                int sec = pkTimeLeft % 60;
                pkTimeText.setText("PK中 " + (min < 10 ? "0" + min : min) + ":"
                        + (sec < 10 ? "0" + sec : sec));
            }
        }
        if (currentPkBean != null && punishEndTms > 0L) {
            ensurePkLayout();
            // punishEndTms is set only for a decided PK in state 4, so this countdown follows the
            // PK result.
            int punishTimeLeft = (int) (punishEndTms - liveView.getSysTms()) / 1000;
            if (punishTimeLeft >= 0) {
                int min = punishTimeLeft / 60;
                int sec = punishTimeLeft % 60;
                pkTimeText.setText("惩罚中 " + (min < 10 ? "0" + min : min) + ":"
                        + (sec < 10 ? "0" + sec : sec));
            }
        }

        if (qualifyPkBean != null && qualifyPkBean.endTms > 0L) {
            ensurePkLayout();
            int pkTimeLeft = (int) (qualifyPkBean.endTms - liveView.getSysTms()) / 1000;
            if (pkTimeLeft >= 0 && qualifyPkBean != null && !qualifyingEnded) {
                int min = pkTimeLeft / 60;
                int sec = pkTimeLeft % 60;
                pkTimeText.setText("PK中 " + (min < 10 ? "0" + min : min) + ":"
                        + (sec < 10 ? "0" + sec : sec));
            }
        }
    }

    /**
     * 无限循环轮播，页面来自 randomViews
     */
    public class RandomPagerAdapter extends PagerAdapter {

        /**
         * Maps the growing pager position onto randomViews with modulo: with 5 pages, position 15
         * is index 0. The catch absorbs addView failures, such as a page that is already attached,
         * since destroyItem removes nothing.
         */
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            try {
                position %= randomViews.size();
                container.addView(randomViews.get(position), 0);
            } catch (Exception e) {
            }
            return randomViews.get(position);
        }

        /**
         * Pages stay in the container, so instantiateItem may meet the same view again.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        /**
         * The near-endless count lets tickCarousel and the type 1 jumps keep moving forward
         * without reaching an end.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Forwards to setVoiceMode, so the mode values and ignored response are the same.
     */
    public void reportPkStatus(int mode) { setVoiceMode(mode); }
}
