package com.qk.live.room;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;
import com.qk.live.bean.LiveMusicControlBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveStartPromptBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.gift.LiveGiveBean;
import com.qk.live.room.msg.LiveMsgListView;
import com.qk.live.view.SVGALiveVolumeView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.ChatMessage;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.LiveChatListener;
import unnamed.LiveEffectManager;
import unnamed.LiveMsgLogic;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.Logger2;
import unnamed.LuckManager;
import unnamed.MenuDialog;
import unnamed.TaskExecutor;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public boolean isFullScreen;
    public boolean isReady;
    public boolean isVisible;
    public boolean atBottom;
    public List<ChatMessage> msgList;
    public View bottomBar2;
    public boolean isAlertShown;
    public RecyclerView musicPullList;
    public LiveMsgListView msgListView;
    public String streamUrl;
    public boolean connected;
    public boolean isConnected;
    public LiveHeadFansClubUserAdapter fansClubAdapter;
    public int pageIndex;
    public View moreView;
    public View hostView;
    public View badgeView;
    public View flowerView;
    public View followView;
    public boolean hasShownIntro;
    public boolean isFinishing;
    public TextView followText;
    public View bottomPanel2;
    public boolean dragging;
    public boolean applying;
    public int lastMicIndex;
    public boolean shaking;
    public View fansClubView;
    public boolean anchorOnlyPlay;
    public long lastAlertTime;
    public boolean hasCall;
    public boolean emojiPanelShown;
    public Vibrator vibrator;
    public ImageView bgEffectView;
    public boolean isInputShown;
    public SVGAFrescoView anchorHeadFrameView;
    public SVGALiveVolumeView volumeView;
    public boolean canShowGift = true;
    public Map<String, Integer> countMap;
    public boolean hasBanner;
    public LiveRoomActivity activity;
    public MenuDialog shopHelper;
    public CommonDialog giftSheetHelper;
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public LiveMusicControlBean musicBean;
    public LiveGiveBean giveBean;
    public List<ChatMessage> chatUsers;
    public LiveEffectManager animView;
    public boolean isFirstEnter;
    public SimpleDraweeView avatarView2;
    public long timestamp;
    public Handler handler;
    public View closeView;
    public long roomId;
    public long lastLinkTime;
    public int maxCount;
    public LiveRoomFragment fragment;
    public boolean closing;
    public View danmakuView;
    public TextView titleText;
    public boolean isAnchor;
    public TextView anchorNameView;
    public View anchorShakeView;
    public View bottomView3;
    public View chatBody;
    public boolean forceShow;
    public View bottomView;
    public View lineView;
    public View followView2;
    public boolean inRoom2;
    public boolean hasEntered;
    public int minCount;
    public boolean closed2;
    public LiveRoomBean roomBean;
    public final String tag = getClass().getSimpleName();

    @Override
    public void onOperationResult(boolean z, String str) {
        if (z) {
            refreshCallState();
        }
    }

    /**
     * Returns the first entry in callList whose uid matches. A uid of 0 or less, a null list, or
     * an exception thrown while iterating all give null.
     */
    public LiveUserBean findCallUser(long j) {
        if (j > 0 && this.roomBean.callList != null) {
            try {
                for (LiveUserBean liveUserBean2 : this.roomBean.callList) {
                    if (liveUserBean2.uid == j) {
                        return liveUserBean2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only the first chat that passes canSendMsg() clears canShowGift. The delayed afterFirstChat
     * call is scheduled only in live mode 0, so later chats never schedule it, whatever the mode.
     */
    public void sendChat(String str) {
        if (!canSendMsg()) {
            return;
        }
        LiveMsgLogic.getInstance().sendLiveChat(this.roomId, str);
        if (this.canShowGift) {
            this.canShowGift = false;
            if (this.anchorOnlyPlay) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveModeView.afterFirstChat(LiveModeView.this);
                    }
                }, 1000L);
            }
        }
    }

    public void updateTouchState() {
        // Touch is enabled only in mode 0, in a room that is not the user's own, for a non-anchor
        // who is not in forceShow.
        if (this.anchorOnlyPlay && !this.hasBanner && !this.isAnchor && !this.forceShow) {
            this.activity.setTouchEnabled(true);
        } else {
            this.activity.setTouchEnabled(false);
        }
    }

    /**
     * Returns the first seat with a matching uid. A uid of 0 or less, a null seat list, or an
     * exception thrown while iterating all give null.
     */
    public LiveRoomSeatBean findSeat(long j) {
        if (j > 0 && this.roomBean.seat != null) {
            try {
                for (LiveRoomSeatBean liveRoomSeatBean2 : this.roomBean.seat) {
                    if (liveRoomSeatBean2.uid == j) {
                        return liveRoomSeatBean2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setCallMic(boolean z, boolean z2) {
        Logger2.debug(this.tag, "setCallMic : " + this.isConnected + " to " + z + (z2 ? " must" : ""));
        // An unchanged state is skipped unless z2 forces the SDK call again. isConnected changes
        // only when openMic or closeMic succeeds, so after a failure it still holds the old state.
        if (this.isConnected == z && !z2) {
            return;
        }
        if (z) {
            if (!LiveSdk.openMic()) {
                ToastUtil.show("打开麦克风失败，请重新进入房间");
                return;
            } else {
                this.isConnected = true;
                // The success toast is suppressed in silent mode. The failure toast above is
                // always shown.
                if (!LiveSdk.isSilentMode()) {
                    ToastUtil.show("已打开麦克风");
                    return;
                }
                return;
            }
        }
        if (!LiveSdk.closeMic()) {
            ToastUtil.show("关闭麦克风失败，请重新进入房间");
        } else {
            this.isConnected = false;
            if (!LiveSdk.isSilentMode()) {
                ToastUtil.show("已关闭麦克风");
            }
        }
    }

    public void updateTitle() {
        if (this.followText == null) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no patron name the plain title is shown. Otherwise the patron tag is
                    // prepended and coloured through getColorText, and only that case requests
                    // focus.
                    if (TextUtils.isEmpty(LiveModeView.this.roomBean.patronName)) {
                        LiveModeView liveModeView = LiveModeView.this;
                        liveModeView.followText.setText(liveModeView.roomBean.title);
                        LiveModeView.this.followText.clearFocus();
                    } else {
                        String str = "【冠名: " + LiveModeView.this.roomBean.patronName + "】";
                        LiveModeView liveModeView2 = LiveModeView.this;
                        liveModeView2.followText.setText(CommonViewHelper.getColorText(null, str, -30976, liveModeView2.roomBean.title));
                        LiveModeView.this.followText.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onErrorCode(int i2, long j) {
        // The three closing codes leave the room with different messages. Any other code is
        // ignored.
        if (i2 == -70104) {
            exitRoom("直播己结束", false);
        } else if (i2 == -70103) {
            exitRoom("你已离开房间", false);
        } else if (i2 == -70102) {
            exitRoom("房间已关闭", false);
        } else if (i2 == -70101) {
            // j is the time until which the user is muted
            this.lastLinkTime = j;
            if (TimeUtil.currentTime() < j) {
                ToastUtil.show("禁言中，别人看不到你的消息");
            }
        }
    }

    /**
     * Nothing runs while shaking is true. The status check runs only when the follow button is
     * visible, and either the viewer is a non-anchor in mode 0 or the mode is 3.
     */
    public final synchronized void checkFollowStatus() {
        if (this.shaking) {
            return;
        }
        try {
            if (this.followView2.getVisibility() == 0 && ((this.anchorOnlyPlay && !this.isAnchor) || this.hasCall)) {
                this.shaking = true;
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LiveModeView.this.dataManager.checkStatusDefault(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFollowState(long j, int i2) {
        // Applied only in mode 3 or for the room owner. States 0 and 1 show the follow button, and
        // 2 or higher hide it.
        if (this.hasCall || isOwner(j)) {
            this.roomBean.followState = i2;
            this.followView2.setVisibility(i2 < 2 ? 0 : 8);
        }
    }

    @Override
    public synchronized void onStartPrompt(final long j, final String str) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (LiveModeView.this.animView != null) {
                    try {
                        LiveModeView.this.animView.showStartPrompt(new LiveStartPromptBean(j, str));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void updateBlockTip() {
        // The anchor, or role 5, always gets the "live" tip. Otherwise forceShow wins over
        // applying, and null means no block.
        if (!this.isAnchor && this.roomBean.role != 5) {
            if (this.forceShow) {
                this.dataManager.liveName = "正在连麦中，不可操作";
            } else if (this.applying) {
                this.dataManager.liveName = "申请连麦中，不可操作";
            } else {
                this.dataManager.liveName = null;
            }
        } else {
            this.dataManager.liveName = "正在直播中，不可操作";
        }
    }

    @Override
    public void onSdkEnterRoom(boolean z, String str) {
        if (!canSendMsg()) {
            return;
        }
        String result = z ? "成功" : "失败";
        if (!TextUtils.isEmpty(str)) {
            Logger2.log("房间", "直播SDK进入房间" + result + " " + str);
        } else {
            Logger2.log("房间", "直播SDK进入房间" + result);
        }
        // On success streamUrl keeps the SDK message, which may be empty. On failure with no
        // message it gets fallback text, which differs when this is the user's own room.
        // getLiveInfo uses it as the exit reason or as the post-entry dialog text.
        if (z || !TextUtils.isEmpty(str)) {
            this.streamUrl = str;
        } else {
            this.streamUrl = this.hasBanner ? "创建房间失败，请稍后重试" : "进入房间失败，请稍后重试";
        }
        this.isVisible = z;
        // connected is assigned after streamUrl and isVisible. The wait loop in getLiveInfo reads
        // both of those once it sees this flag.
        this.connected = true;
    }

    public void hidePanels() {
        // Nothing is hidden unless dragging is set. The flag is cleared first, so a second call
        // does nothing.
        if (!this.dragging) {
            return;
        }
        this.dragging = false;
        this.bottomView.setVisibility(8);
        this.emojiPanelShown = false;
        this.bottomView3.setVisibility(8);
        this.isInputShown = false;
        this.danmakuView.setVisibility(8);
        scrollToBottom(0);
    }

    public void updateLuckView() {
        if (this.moreView == null) {
            return;
        }
        // The more view is shown only when the room allows luck, LuckManager is not closed, and
        // the room is not isQK.
        if (!this.roomBean.noLuck && !LuckManager.isClosed()) {
            LiveRoomBean liveRoomBean = this.roomBean;
            if (liveRoomBean != null && !liveRoomBean.isQK) {
                this.moreView.setVisibility(0);
            } else {
                this.moreView.setVisibility(8);
            }
        } else {
            this.moreView.setVisibility(8);
        }
    }

    public void getLiveInfo() {
        // Runs off the UI thread. The room is loaded first and the SDK state is checked
        // afterwards, and all view work is posted back to the UI thread.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                LiveModeView liveModeView = LiveModeView.this;
                LiveRoomRepository liveRoomRepository = liveModeView.dataManager;
                long j = liveModeView.dataManager.liveUid;
                LiveModeView liveModeView2 = LiveModeView.this;
                liveModeView.roomBean = liveRoomRepository.loadRoomDetail(j, true, true, liveModeView2.isFirstEnter, liveModeView2.maxCount, liveModeView2.activity.enterSource, liveModeView2.activity.enterSourceFrom);
                LiveModeView liveModeView3 = LiveModeView.this;
                liveModeView3.isAnchor = liveModeView3.isOwner(UserManager.getUid());
                if (!LiveModeView.this.canSendMsg()) {
                    Logger2.log("房间", "获取直播间信息 old");
                } else if (LiveModeView.this.roomBean.isOK()) {
                    Logger2.log("房间", "获取直播间信息-成功");
                    LiveModeView liveModeView4 = LiveModeView.this;
                    // The room-change event is logged only when timestamp is positive.
                    if (liveModeView4.timestamp > 0) {
                        Analytics.event("change_live_room", "room_id", String.valueOf(liveModeView4.roomBean.id));
                    }
                    if (!LiveModeView.this.connected) {
                        // Wait up to 20 seconds for the live SDK to report its room entry
                        long currentTimeMillis = System.currentTimeMillis();
                        // This polls every 100 ms. Sleep interruptions are printed and polling
                        // continues, so the wait can end only through connected or the 20000 ms
                        // limit.
                        while (System.currentTimeMillis() - currentTimeMillis < 20000) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (LiveModeView.this.connected) {
                                break;
                            }
                        }
                        if (!LiveModeView.this.canSendMsg()) {
                            Logger2.log("房间", "获取直播间信息 sdk old");
                            return;
                        } else if (!LiveModeView.this.connected) {
                            Logger2.log("房间", "直播SDK初始化超时");
                            LiveModeView liveModeView5 = LiveModeView.this;
                            liveModeView5.dataManager.enterLive(liveModeView5.roomId, false);
                            LiveModeView.this.exitRoom("连接超时", false);
                            Logger2.log("房间", "退出房间");
                            return;
                        } else if (System.currentTimeMillis() - currentTimeMillis > 5000) {
                            // The room info may be stale after a long wait, so load it again
                            Logger2.log("房间", "重新获取房间信息");
                            LiveModeView.this.getLiveInfo();
                            return;
                        }
                    }
                    // isVisible holds the SDK entry result. A failed entry exits with the message
                    // left in streamUrl.
                    if (!LiveModeView.this.isVisible) {
                        Logger2.log("房间", "直播SDK初始化失败");
                        LiveModeView liveModeView6 = LiveModeView.this;
                        liveModeView6.dataManager.enterLive(liveModeView6.roomId, false);
                        LiveModeView liveModeView7 = LiveModeView.this;
                        liveModeView7.exitRoom(liveModeView7.streamUrl, false);
                        Logger2.log("房间", "退出房间");
                        return;
                    }
                    LiveModeView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            LiveModeView.this.activity.exitRoom();
                            LiveModeView.this.fragment.hideLoading();
                            LiveModeView.this.initViews();
                            LiveModeView.this.initRoom();
                            // lastAlertTime uses server time where available. isFinishing is set
                            // only after initViews and initRoom have run.
                            LiveModeView.this.lastAlertTime = LiveModeView.this.getSysTms();
                            Logger2.log("房间", "获取直播间信息-完成");
                            LiveModeView.this.isFinishing = true;
                            if (!TextUtils.isEmpty(LiveModeView.this.streamUrl)) {
                                new ConfirmDialog(LiveModeView.this.activity, true, null, LiveModeView.this.streamUrl, "知道了").show();
                            }
                            if (!TextUtils.isEmpty(LiveModeView.this.roomBean.promptContent)) {
                                LiveRoomBean liveRoomBean = LiveModeView.this.roomBean;
                                // promptStyle 0 shows a toast and 1 shows a dialog. Any other
                                // style shows nothing.
                                if (liveRoomBean.promptStyle == 0) {
                                    ToastUtil.show(liveRoomBean.promptContent);
                                } else if (liveRoomBean.promptStyle == 1) {
                                    new ConfirmDialog(LiveModeView.this.activity, true, null, LiveModeView.this.roomBean.promptContent).show();
                                }
                            }
                        }
                    });
                } else if (LiveModeView.this.roomBean.getRC() == -1001) {
                    Logger2.log("房间", "获取直播间信息-直播结束");
                    LiveModeView.this.exitRoom(null, true);
                } else {
                    Logger2.log("房间", "获取直播间信息-错误 " + LiveModeView.this.roomBean.getError());
                    LiveModeView liveModeView8 = LiveModeView.this;
                    liveModeView8.exitRoom(liveModeView8.roomBean.getError(), false);
                }
            }
        });
    }

    /**
     * Falls back to local time whenever getServerTime throws, including when activity is still
     * null.
     */
    public long getSysTms() {
        try {
            return this.activity.getServerTime();
        } catch (Exception unused) {
            return TimeUtil.currentTime();
        }
    }

    @Override
    public void onEnterComplete(final boolean z, final String str) {
        if (!canSendMsg()) {
            return;
        }
        runOnUi(new EnterResultTask(this, z, str));
    }

    public void hideBottomPanel() {
        // Only a panel that is not already gone is animated out. The message list is made visible
        // again first.
        if (this.bottomPanel2 != null && this.bottomPanel2.getVisibility() != 8) {
            this.msgListView.setVisibility(View.VISIBLE);
            this.bottomPanel2.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.common_dialog_bottom_exit));
            this.bottomPanel2.setVisibility(View.GONE);
            scrollToBottom(0);
        }
    }

    public void showMenuDialog() {
        // The menu dialog is created once and reused. It is refreshed before every show.
        if (this.shopHelper == null) {
            this.shopHelper = new MenuDialog(this.activity, this, true);
            this.shopHelper.setBottom();
        }
        this.shopHelper.refresh();
        this.shopHelper.show();
    }

    @Override
    public void onReconnect(final boolean z, final String str) {
        if (!canSendMsg()) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // After reconnecting, the owner reopens the mic only if it was connected. A
                // non-owner anchor or forced guest also restarts pushing.
                if (z) {
                    LiveModeView.this.dataManager.updateStatus(1);
                    LiveModeView liveModeView = LiveModeView.this;
                    if (liveModeView.hasBanner && liveModeView.isConnected) {
                        LiveSdk.openMic();
                    }
                    LiveModeView liveModeView2 = LiveModeView.this;
                    if (!liveModeView2.hasBanner && (liveModeView2.isAnchor || liveModeView2.forceShow)) {
                        if (liveModeView2.isConnected) {
                            LiveSdk.openMic();
                        }
                        LiveSdk.restartPush();
                    }
                    ToastUtil.show(TextUtils.isEmpty(str) ? "断线重连成功" : str);
                    LiveModeView.this.reloadRoom();
                    return;
                }
                // The room is reloaded before the retry-or-exit dialog is shown. Retry only asks
                // the SDK to reconnect.
                LiveModeView.this.reloadRoom();
                new ConfirmDialog(LiveModeView.this.activity, false, null, "断线重连失败，是否退出房间？", "尝试重连", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiveSdk.reconnect();
                    }
                }, "退出房间", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiveModeView.this.exitRoom(null, false);
                    }
                }, true).show();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void initMode(LiveRoomActivity liveRoomActivity, LiveRoomFragment liveRoomFragment) {
        Logger2.log("房间", "初始化直播模式-参数配置");
        this.activity = liveRoomActivity;
        // Pending messages and callbacks on the previous handler are dropped before it is
        // replaced. The old handler never delivers them to its handleMessage2.
        if (liveRoomActivity.handler != null) {
            liveRoomActivity.handler.removeCallbacksAndMessages(null);
        }
        this.activity.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    LiveModeView.this.handleMessage2(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.handler = this.activity.handler;
        this.fragment = liveRoomFragment;
        this.roomId = this.dataManager.liveUid;
        // hasBanner means the room id equals the current user's uid.
        this.hasBanner = this.roomId == UserManager.getUid();
        LiveRoomActivity liveRoomActivity2 = this.activity;
        // isCreate is consumed here, so isFullScreen is set only on the first initMode after the
        // activity is created.
        if (liveRoomActivity2.isCreate) {
            liveRoomActivity2.isCreate = false;
            this.isFullScreen = true;
        }
        this.isFirstEnter = liveRoomActivity2.isInvisible;
        this.maxCount = liveRoomActivity2.hotListIndex;
        this.minCount = this.dataManager.liveMode;
        int i2 = this.minCount;
        // Mode 0, 2, 3 and 4 each set one flag. Any other value leaves all four false.
        this.anchorOnlyPlay = i2 == 0;
        this.closing = i2 == 2;
        this.hasCall = i2 == 3;
        this.closed2 = i2 == 4;
        this.countMap = new HashMap<>();
        // History is loaded asynchronously, so chatUsers can still be null after initMode returns.
        // It stays null if loading throws.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    LiveModeView liveModeView = LiveModeView.this;
                    liveModeView.chatUsers = liveModeView.dataManager.getMsgHistory(liveModeView.roomId);
                } catch (Exception unused) {
                }
            }
        });
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) this.activity.getApplicationContext().getSystemService("vibrator");
        }
        // isReady is set last, after the handler, room id, flags and vibrator are in place.
        this.isReady = true;
        Logger2.log("房间", "初始化直播模式-完成");
    }

    @Override
    public void onLeaveMic(boolean z, String str) {
        if (z) {
            ToastUtil.show("已下麦");
        } else {
            ToastUtil.show("下麦失败 " + str);
        }
    }
}
