package com.qk.live.room;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.lib.common.view.SideSlipLiveView;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.adapter.LiveRcvHotMoreAdapter;
import com.qk.live.bean.LiveDanmakuBean;
import com.qk.live.bean.LiveMusicControlBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.danmuku.DanMuView;
import com.qk.live.room.gift.LiveGiftDialog;
import com.qk.live.room.gift.LiveGiveBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.msg.LiveFastMsgAdapter;
import com.qk.live.room.msg.LiveMsgListView;
import com.qk.live.room.pk.LivePkManager;
import com.qk.live.view.LiveGiftHitView;
import com.qk.live.view.SVGALiveVolumeView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TaskExecutor;
import unnamed.MenuDialog;
import unnamed.PermissionUtils;
import unnamed.AsyncLoadTask;
import unnamed.LiveRoomNavigator;
import unnamed.LiveActiveManager;
import unnamed.LiveMoreDialog;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.DensityUtil;
import unnamed.LiveChatListener;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;
import unnamed.LiveMusicDialog;
import unnamed.StringCallback;
import unnamed.UserManager;
import unnamed.GiftEffectView;
import unnamed.LiveNoticeManager;
import unnamed.MicrophoneDialog;
import unnamed.UserProfileDialog;
import unnamed.Analytics;
import unnamed.LiveEffectManager;
import unnamed.ActivityStack;
import unnamed.FastAnim;
import unnamed.CommonDialog;
import unnamed.LiveBoxDialog;
import unnamed.ApiResponse;
import unnamed.EmojiUtil;
import unnamed.LuckyDrawDialog;
import unnamed.ConfirmDialog;
import unnamed.DanmakuManager;
import unnamed.AudioController;
import unnamed.FansClubDialog;
import unnamed.ReportDialog;
import unnamed.TimeUtil;
import unnamed.WebNavigator;

/**
 * Base view of a live room. It holds the room's UI references and state flags, and receives chat
 * callbacks through LiveChatListener.
 */
public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public boolean connected;
    public TextView titleText;
    public boolean musicPlaying;
    public ImageView hotMoreIcon;
    public boolean canShowGift;
    public long anchorUid;
    public boolean musicPaused;
    public TextView hotMoreSubtitle;
    public boolean shaking;
    public LiveNoticeManager noticeManager;
    public boolean emojiShown;
    public TextView hotMoreTitle;
    public boolean isFullScreen;
    public View msgLayout;
    public boolean keyboardShown;
    public LiveRcvHotMoreAdapter hotMoreAdapter;
    public long lastHeartbeatTime;
    public LiveMsgListView msgListView;
    public boolean danmakuSending;
    public XRecyclerView hotList;
    public boolean forceShow;
    public ChatMessageAdapter msgAdapter;
    public long lastAlertTime;
    public boolean hotMoreLoading;
    public long lastLinkTime;
    public List<ChatMessage> msgList;
    public View danmakuView;
    public Vibrator vibrator;
    public Map<String, Integer> countMap;
    public boolean atBottom;
    public LinearLayout containerLayout;
    public boolean applying;
    public ViewPager danmakuPager;
    public boolean hasCall;
    public long lastEnterTime;
    public List<View> danmakuViews;
    public String streamUrl;
    public View landscapeMsgLayout;
    public LiveDanmakuBean danmakuBean;
    public boolean busy;
    public LiveMsgListView landscapeMsgList;
    public long danmakuPosition;
    public View fastMsgPanel;
    public DanMuView danmuView;
    public View fastCloseView;
    public DanmakuManager danmuHelper;
    public View chatHintView;
    public LiveUserBean currentUser;
    public View bottomContainer;
    public UserProfileDialog followDialog;
    public boolean dragging;
    public RecyclerView fastMessageList;
    public BaseDialogFragment profileDialog;
    public boolean canFree;
    public RecyclerView effectRecycler;
    public TextView countView;
    public boolean rankShown;
    public LiveFastMsgAdapter fastAdapter;
    public CommonDialog continueDialog;
    public LiveRoomBean roomBean;
    public LiveFastMsgAdapter fastMsgAdapter;
    public CommonDialog giveDialog;
    public List<ChatMessage> pendingMsgs;
    public View effectLayout;
    public CommonDialog sheetDialog;
    public List<LiveEffectMsg> effectMsgs;
    public LiveActiveManager activeManager;
    public GiftEffectView callListAdapter;
    public LiveEffectManager animView;
    public FastAnim fastAnim;
    public TextView applyActionText;
    public AudioController audioController;
    public View applyLayout;
    public LivePkManager pkManager;
    public boolean giftHitting;
    public View headerUserLayout;
    public boolean giftShowing;
    public SimpleDraweeView avatarView;
    public View followView;
    public LiveGiveBean giveBean;
    public String backgroundUrl;
    public View closeView;
    public LiveMoreDialog giftHelper;
    public LiveRoomActivity activity;
    public ImageView anchorMicMuteView;
    public View moreView;
    public int maxCount;
    public LiveRoomFragment fragment;
    public TextView idView;
    public View giftView;
    public CommonDialog giveSheetDialog;
    public Handler handler;
    public View headerBg;
    public RecyclerView danmakuList;
    public TextView giftCountText;
    public long enterTime;
    public View liveNoticeView;
    public View shareView;
    public View giftHitBodyView;
    public long lastMsgTime;
    public View chatView;
    public View servicesView;
    public ReportDialog shareHelper;
    public boolean isDanmuOn;
    public SimpleDraweeView avatarView2;
    public View micLayout;
    public CommonDialog confirmSheetDialog;
    public boolean micMuted;
    public SVGAFrescoView svgaView;
    public View bottomShadeView;
    public LiveBoxDialog bannerHelper;
    public boolean isMuted;
    public SVGAFrescoView anchorHeadFrameView;
    public View musicLayout;
    public MicrophoneDialog microphoneDialog;
    public int pageIndex;
    public TextView heatText;
    public View musicControlView;
    public LiveGiftDialog giftDialog;
    public int lastMicIndex;
    public SVGALiveVolumeView volumeView;
    public ObjectAnimator pushInAnimator;
    public boolean isShouPaining;
    public View fansClubView;
    public ObjectAnimator arrowAnimator;
    public MenuDialog shopHelper;
    public boolean isBodong;
    public View fansClubTipView;
    public LiveMusicControlAdapter musicAdapter;
    public View topPanelLayout;
    public boolean isXuanyao;
    public int minCount;
    public LiveMusicControlBean musicBean;
    public BaseDialogFragment chatDialog;
    public boolean autoScroll;
    public View rankLayout;
    public LiveMusicDialog loadingDialog;
    public BaseDialogFragment moreDialog;
    public boolean inputShown;
    public View anchorShakeView;
    public View emojiPanel;
    public int countdownSec;
    public boolean isPaused;
    public ImageView flowerView;
    public ImageView inputIconView;
    public View closeTipView;
    public boolean isDestroyed;
    public TextView fansText;
    public View inputLayout;
    public LiveGiftHitView giftHitProgressView;
    public boolean isLoading;
    public RecyclerView fansClubUserList;
    public View inputSplitView;
    public SimpleDraweeView badgeImage;
    public String roomPassword;
    public LiveHeadFansClubUserAdapter fansClubUserAdapter;
    public View bottomBar3;
    public TextView timingText;
    public long callUid;
    public View fansClubEntryView;
    public View bottomRightView;
    public View giftHitGoldLayout;
    public boolean isFollowed;
    public TextView hintText;
    public EditText inputEdit;
    public TextView giftHitGoldView;
    public boolean isAdmin;
    public FansClubDialog fansClubDialog;
    public View sendButton;
    public LuckyDrawDialog bottomDialog;
    public boolean isAnchor;
    public CommonDialog hangupDialog;
    public EmojiUtil dialogHelper;
    public SideSlipLiveView sideSlipView;
    public TextView nameText;
    public boolean danmakuEnabled;
    public View hotMoreLayout;
    /**
     * This is the simple name of the concrete subclass, not of LiveModeView.
     */
    public final String tag = getClass().getSimpleName();
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public boolean autoScroll2 = true;
    public AtomicBoolean looperFlag = new AtomicBoolean(false);
    public boolean inRoom = true;
    public boolean canClose = true;
    public boolean showEffects = true;
    public boolean msgAutoScroll = true;
    public int inviteType = 1;
    public boolean vibrateEnabled = true;

    public LiveModeView(Context context) {
        super(context);
    }

    /**
     * Static pass-throughs that take the view as their first argument and read, write or call the
     * member of the same name.
     */
    public static TextView getHotMoreTitle(LiveModeView view) {
        return view.hotMoreTitle;
    }

    public static LiveRcvHotMoreAdapter getHotMoreAdapter(LiveModeView view) {
        return view.hotMoreAdapter;
    }

    public static List getDanmakuViews(LiveModeView view) {
        return view.danmakuViews;
    }

    public static void callSendDanmu(LiveModeView view, String content) {
        view.sendDanmu(content);
    }

    public static View getDanmakuView(LiveModeView view) {
        return view.danmakuView;
    }

    public static long getDanmakuPosition(LiveModeView view) {
        return view.danmakuPosition;
    }

    /**
     * Stores the value and returns it, so setDanmakuPosition(v, 5000) leaves danmakuPosition at
     * 5000 and yields 5000.
     */
    public static long setDanmakuPosition(LiveModeView view, long position) {
        view.danmakuPosition = position;
        return position;
    }

    public static LinearLayout getContainerLayout(LiveModeView view) {
        return view.containerLayout;
    }

    public static void callClearRoomState(LiveModeView view) {
        view.clearRoomState();
    }

    public static void callMinimizeToFloat(LiveModeView view) {
        view.minimizeToFloat();
    }

    public static void callJoinLink(LiveModeView view, int type, long micId, String anchorHead, boolean royalMonthCard, String words, int anchorUid) {
        view.joinLink(type, micId, anchorHead, royalMonthCard, words, anchorUid);
    }

    public static String callGetRoomText(LiveModeView view, int resId) {
        return view.getRoomText(resId);
    }

    public static LiveDanmakuBean getDanmakuBean(LiveModeView view) {
        return view.danmakuBean;
    }

    public static void callSwitchChanged(LiveModeView view, boolean checked) {
        view.onSwitchChanged(checked);
    }

    public static SideSlipLiveView getSideSlipView(LiveModeView view) {
        return view.sideSlipView;
    }

    public static View getHotMoreLayout(LiveModeView view) {
        return view.hotMoreLayout;
    }

    public static TextView getHotMoreSubtitle(LiveModeView view) {
        return view.hotMoreSubtitle;
    }

    // 最小化直播间
    public final void minimizeToFloat() {
        // The exit event is sent before any of the checks below, so refused attempts are tracked
        // too. roomBean must already be set, because its id is read here.
        Analytics.trackEvent("live_room_click_exit_view_minimize", "room_id", String.valueOf(roomBean.id));
        // Refusals are checked in order (anchor, then forceShow, then applying), and only the
        // first match shows its toast.
        if (isAnchor) {
            ToastUtil.show("正在直播中，无法最小化");
            return;
        }
        if (forceShow) {
            ToastUtil.show("正在连麦中，无法最小化");
            return;
        }
        if (applying) {
            ToastUtil.show("申请连麦中，无法最小化");
            return;
        }
        // This second event fires only when minimizing actually goes ahead.
        Analytics.trackEvent("live_room_rank_click_user_head", "room_id", roomBean.id + "");
        ActivityStack.prepareMinimize();
        final View view = activity.getWindow().getDecorView();
        // Slides the whole window down from Y 0 to the full screen height over 200 ms, so it
        // leaves through the bottom edge.
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "Y", 0, DensityUtil.screenHeight).setDuration(200);
        y.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide, the window is hidden and its Y is put back to 0, so it is not
                // left off screen if shown again. Only then does it go to the main screen and
                // record the time.
                view.setVisibility(View.GONE);
                view.setY(0);
                WebNavigator.toMain(activity, -1, -1, false);
                LiveRoomNavigator.lastEnterTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
        });
        y.start();
    }

    public final void joinLink(int type, long micId, String anchorHead, boolean royalMonthCard, String words, int anchorUid) {
        // sendRoomMsg(null, false) always runs before the launch task is queued.
        sendRoomMsg(null, false);
        TaskExecutor.executeTimed(new SuperEditLaunchTask(this, type, anchorHead, royalMonthCard, words, micId, anchorUid));
    }

    /**
     * Request code 101 expects a non-null data carrying a "content" extra. 102 and 103 do nothing
     * when their helper is null. Only 103 passes resultCode on.
     */
    public void onRoomActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                String text = data.getStringExtra("content");
                sendChatMessage(text);
                break;

            case 102:
                if (loadingDialog != null) {
                    loadingDialog.refreshMusicList();
                }
                break;

            case 103:
                if (shareHelper != null) {
                    shareHelper.onResult(resultCode, data);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Forwards uid as the receiver and type as the enter type, with no avatar, no callback and
     * notShow set to -1.
     */
    public void sendSimpleGift(long uid, int type) {
        showLiveGift(uid, null, null, type, -1, null);
    }

    // 话筒按键，开关主播麦克风
    public void toggleAnchorMic() {
        // connected picks the direction. When true the mic is turned off and the PK side gets 2;
        // otherwise it is turned on and gets 1. PK is told only while its layout is visible, and a
        // talk PK takes priority over a qualify PK.
        if (!canSendMsg()) {
            return;
        }
        if (connected) {
            if (pkManager != null && pkManager.pkLayout != null && pkManager.pkLayout.getVisibility() == View.VISIBLE) {
                if (pkManager.talkPkBean != null) {
                    pkManager.switchVoiceState(UserManager.getUid(), 2);
                } else if (pkManager.qualifyPkBean != null) {
                    pkManager.reportPkStatus(2);
                }
            }
            setAnchorMic(false);
        } else {
            if (pkManager != null && pkManager.pkLayout != null && pkManager.pkLayout.getVisibility() == View.VISIBLE) {
                if (pkManager.talkPkBean != null) {
                    pkManager.switchVoiceState(UserManager.getUid(), 1);
                } else if (pkManager.qualifyPkBean != null) {
                    pkManager.reportPkStatus(1);
                }
            }
            setAnchorMic(true);
        }
    }

    /**
     * Arguments are forwarded by position: giftId becomes the receiver uid, and goldNum becomes
     * the enter type.
     */
    public void sendGiftWithText(long giftId, String giftName, String comboCount, int goldNum) {
        showLiveGift(giftId, giftName, comboCount, goldNum, -1, null);
    }

    // "@"点击事件
    public void insertMention(String name) {
        // This replaces any existing input with "@name" and puts the cursor at the end.
        inputEdit.setText("@" + name);
        inputEdit.setSelection(inputEdit.length());
        // If bottomRightView is selected, the selection moves to bottomBar3 before the input is
        // shown with the 300 argument.
        if (bottomRightView.isSelected()) {
            bottomRightView.setSelected(false);
            bottomBar3.setSelected(true);
        }
        showChatInput(300);
    }

    // 申请上麦或取消申请
    public void applyInteractive() {
        // Analytics is sent before canSendMsg, so blocked taps are counted. The status is "1" once
        // callList holds 4 or more entries, e.g. 4 gives "1" and 3 gives "0". callList must be
        // non-null.
        Map<String, String> m = new HashMap<>();
        if (applying) {
            m.put("room_id", String.valueOf(roomBean.id));
            Analytics.trackEventParams("live_room_click_apply_interactive_cancel", m);
        } else {
            m.put("status", roomBean.callList.size() >= 4 ? "1" : "0");
            m.put("room_id", String.valueOf(roomBean.id));
            Analytics.trackEventParams("live_room_click_apply_interactive_on", m);
        }
        if (!canSendMsg()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("from", "直播间_申请上麦");
        params.put("room_id", roomBean.id + "");

        if (handleLoginRedirect(null, null, null, params)) {
            return;
        }

        // The permission check runs only when starting an application; cancelling skips it.
        if (!applying && !PermissionUtils.check(activity, 101, true)) {
            return;
        }
        new AsyncLoadTask(activity, "正在操作...") {
            @Override
            public Object loadData() {
                // The action is 2 to cancel and 1 to apply, chosen from the current state.
                // applying flips only on success, and the online-user list fetched next is what
                // loadOK receives.
                final ApiResponse response = dataManager.applyCall(roomBean.uid, applying ? 2 : 1, 0L, null);
                if (response.isOK()) {
                    // 请求成功，切换申请状态
                    applying = !applying;
                    return dataManager.getOnlineUsers();
                }
                // Error -1006 gets a confirm dialog posted with zero delay instead of built inside
                // loadData. Every other failure only shows a toast, and both paths return null.
                if (response.getRC() == -1006) {
                    TimeUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialog cd = new ConfirmDialog(activity, true, null, response.getError(), "确认");
                            cd.show();
                        }
                    }, 0L);
                } else {
                    ToastUtil.show(response.getError());
                }
                return null;
            }

            @Override
            public void loadOK(View successView, Object obj) {
                // obj is cast to BaseList. The button label then follows the applying value left
                // by loadData.
                callListAdapter.updateList((BaseList) obj);

                // 修改文案
                applyActionText.setText(applying ? "取消申请" : "申请上麦");
            }
        };
    }

    /**
     * A single UserProfileDialog is created lazily and reused for every later call.
     */
    public void showLiveGift(long receiverUid, String avatarUrl, String allowenterWithWeb, int enterType, int notShow, StringCallback callback) {
        if (followDialog == null) {
            followDialog = new UserProfileDialog(activity);
        }
        followDialog.showUser(receiverUid, avatarUrl, allowenterWithWeb, enterType, notShow, callback);
    }

    // 堆放特效，并刷新其它图标状态
    public synchronized boolean handleEffectMsg(ChatMessage chatMessage) {
        boolean find = false;
        if (chatMessage.effects != null && chatMessage.effects.size() > 0) {
            if (inRoom && canClose) {
                for (LiveEffectMsg effect : chatMessage.effects) {
                    // Only effects the manager accepts are recorded in effectMsgs.
                    if (animView.enqueueSmallGift(effect)) {
                        find = true;
                        effectMsgs.add(effect);
                    }
                }
                // The refresh and the closing of the skills dialog happen only when at least one
                // effect was accepted.
                if (find) {
                    refreshState(false);
                    if (pkManager != null && pkManager.skillsDialog != null && pkManager.skillsDialog.isShowing()) {
                        pkManager.skillsDialog.cancel();
                    }
                }
            }
        }
        return find;
    }

}
