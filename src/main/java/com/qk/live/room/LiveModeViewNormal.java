package com.qk.live.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;
import com.qk.live.bean.LiveHeartBean;
import com.qk.live.bean.LiveMoreBean;
import com.qk.live.bean.LiveProgramBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.pk.LivePkBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AsyncLoadTask;
import unnamed.ChatMessage;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.ListenRewardCallback;
import unnamed.LiveDialogs;
import unnamed.LiveMoreDialog;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LogUtil;
import unnamed.StringCallback;
import unnamed.TaskExecutor;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * Mode 0, the normal room: the anchor on top, viewers calling in on the mic, talk PK and
 * qualifying PK, performances and the mic challenge game. Room messages are dispatched by type as
 * in the other modes; the event work runs in the tasks nested below.
 */
public class LiveModeViewNormal extends LiveModeView {

    public View performBeginView;
    public TextView performBeginTextView;
    public TextView performTimeView;
    public ListenRewardCallback listenRewardPanel;

    public LiveModeViewNormal(Context context) {
        super(context);
    }

    public LiveModeViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LiveRoomRepository getLiveDataManager(LiveModeViewNormal normal) {
        return normal.dataManager;
    }

    // After a heartbeat the PK views are brought back in line with the room's link and PK
    // (live/roomInfo) when they changed after the last link or PK message the room heard (syn_tms).
    public static void triggerRoomSync(final LiveModeViewNormal normal) {
        final LiveRoomBean info = normal.dataManager.getRoomInfo(normal.roomBean.uid);
        normal.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (info.talkSyncTms <= normal.roomBean.talkSyncTms) return;
                normal.roomBean.talkSyncTms = info.talkSyncTms;
                normal.roomBean.talkInfo = info.talkInfo;
                normal.roomBean.pkInfo = info.pkInfo;
                normal.roomBean.qualifyingInfo = info.qualifyingInfo;
                // A PK or link that ended meanwhile ends as its last message (state 3) ends it.
                if (info.pkInfo == null && normal.pkManager.currentPkBean != null) normal.pkManager.resetPkView();
                if (info.talkInfo == null && normal.pkManager.talkPkBean != null) {
                    LivePkBean ended = new LivePkBean();
                    ended.state = 3;
                    normal.pkManager.updateTalkState(ended);
                }
                normal.pkManager.restoreFromRoomInfo();
            }
        });
    }

    public static void setTalkSyncTms(LiveModeViewNormal normal, long tms) {
        normal.roomBean.talkSyncTms = tms;
    }

    public static View getPerformBeginView(LiveModeViewNormal normal) {
        return normal.performBeginView;
    }

    public static TextView getPerformBeginTextView(LiveModeViewNormal normal) {
        return normal.performBeginTextView;
    }

    public static TextView getPerformTimeView(LiveModeViewNormal normal) {
        return normal.performTimeView;
    }

    // The room joins the voice channel and loads its info at once, as the other modes do.
    @Override
    public void initMode(LiveRoomActivity activity, LiveRoomFragment fragment) {
        super.initMode(activity, fragment);
        LiveSdk.init(activity, this, this, roomId);
        getLiveInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        performBeginView = findViewById(R.id.v_perform_begin);
        performBeginTextView = findViewById(R.id.tv_perform_begin);
        performTimeView = findViewById(R.id.tv_perform_time);
        listenRewardPanel = new ListenRewardCallback(this);
        findViewById(R.id.v_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu's page by role, as in the party room: the anchor's own (1, or 2 in an
                // official room), a super admin's 3, a room manager's (role 3) 4, a viewer's 5.
                int mode = isAnchor ? (roomBean.isQK ? 2 : 1) : UserManager.isSuperAdmin() ? 3 : roomBean.role == 3 ? 4 : 5;
                if (giftHelper == null || giftHelper.mode != mode) {
                    giftHelper = new LiveMoreDialog(activity, mode, LiveModeViewNormal.this);
                }
                giftHelper.show();
            }
        });
    }

    // The more dialog (giftHelper) gets the result first, as in the party room: its 房间管理 picks the cover.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (giftHelper != null) giftHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the performer's card; the performance fields themselves arrive with the room.
     */
    public void loadPerformer(final long uid, final StringCallback callback, boolean cache) {
        if (uid <= 0) return;
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return dataManager.getUserSummary(uid, cache);
            }

            @Override
            public void loadOK(View view, Object data) {
                refreshView();
                if (callback != null) callback.onResult(((LiveUserBean) data).name);
            }
        };
    }

    // The more menu's mic item for a viewer on the call mic.
    public void toggleCallMic(int index) {
        setCallMic(!isConnected, false);
    }

    // The more menu's link item: the anchor's PK entry.
    public void showLiveLine() {
        if (pkManager != null) pkManager.onRankMatchClick();
    }

    @Override
    public void refreshView() {
        if (roomBean == null) return;
        // The anchor's head and name, as the other modes show them; an empty name keeps the shown one.
        ImageUtils.displayHeadPlaceholder(anchorHeadView, roomBean.head);
        if (!TextUtils.isEmpty(roomBean.name)) anchorNameView.setText(roomBean.name);
        // A viewer who does not follow the anchor yet gets the follow button.
        followView2.setVisibility(!isAnchor && roomBean.followState <= 1 ? VISIBLE : GONE);
        updateTitle();
        updateBulletin();
        updateLuckView();
    }

    /** On entering, the room's share texts and the red packets waiting in it, as the other modes load them. */
    @Override
    public void initRoom() {
        super.initRoom();
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                final LiveMoreBean more = dataManager.getMoreInfo();
                if (more == null || !canSendMsg()) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        roomBean.shareHeatText = more.shareHeatText;
                        roomBean.shareHeatNum = more.shareHeatNum;
                        roomBean.shareTitle = more.shareTitle;
                        roomBean.shareContent = more.shareContent;
                        diamondManager.showRecommend(more.diamondRecommend);
                        fastAnim.updateRedPackets(more.redPacketList);
                    }
                });
            }
        });
    }

    @Override
    public void onModeChange(int time) {
        try {
            handler.postDelayed(new NormalHeartbeatTask(this, time), time);
            LogUtil.debug(tag, "heartbeat " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the call mic. With leave the server is asked first; otherwise only the local state
     * is torn down.
     */
    @Override
    public synchronized void onStateChanged(boolean leave, boolean refresh) {
        if (!forceShow) return;
        forceShow = false;
        if (leave) {
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    if (!dataManager.sendPayAction(roomBean.uid, 4, 0, null)) {
                        forceShow = true;
                        ToastUtil.show("下麦失败");
                        return;
                    }
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            closeCallMic();
                        }
                    });
                }
            });
        } else {
            closeCallMic();
        }
    }

    public final void closeCallMic() {
        setCallMic(false, false);
        LiveSdk.stopPublish();
        onMic = false;
        ToastUtil.show("已下麦");
        updateApplyState(false);
    }

    @Override
    public void setPkMode(boolean havePk) {
        refreshView();
        if (pkManager != null && !havePk) {
            pkManager.restoreFromRoomInfo();
        }
    }

    @Override
    public synchronized void setAnchorMic(boolean on) {
        if (on ? LiveSdk.openMic() : LiveSdk.closeMic()) {
            connected = on;
            isConnected = on;
            ToastUtil.show(on ? "已打开麦克风" : "已关闭麦克风");
        } else {
            ToastUtil.show(on ? "打开麦克风失败" : "关闭麦克风失败");
        }
    }

    @Override
    public void onRoomUpdate(LiveRoomBean liveRoomBean) {
        this.roomBean = liveRoomBean;
        setPkMode(true);
    }

    @Override
    public void handleMessage2(Message msg) {
        if (!canSendMsg()) return;
        switch (msg.what) {
            case 101:
                // The effect loop: queued effects play one after another.
                processEffectQueue();
                handler.sendEmptyMessageDelayed(101, 500);
                break;
            case 102:
                // The performance countdown, shown while a performance is due, and the PK ones.
                if (pkManager != null) {
                    pkManager.updateCountdowns();
                    pkManager.updateTimers();
                    pkManager.tickCarousel();
                    pkManager.updateQualifyCountdown();
                }
                long left = (roomBean.performTime - getSysTms()) / 1000;
                if (performBeginView != null) {
                    performBeginView.setVisibility(left > 0 ? VISIBLE : GONE);
                    if (left > 0) performTimeView.setText(formatRemaining((int) left));
                }
                handler.sendEmptyMessageDelayed(102, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * The anchor's invitations (48 a PK, sub_type 1, a qualifying match, 2, or a rematch, 3; 49 a
     * link), a refused link (50), the PK's ranks and mutes, and the link's, PK's and qualifying
     * match's states.
     */
    public void onPkMessage(ChatMessage msg) {
        switch (msg.type) {
            case 48:
                LiveDialogs.showPkInviteDialog(activity, msg.subType, this, msg).show();
                break;
            case 49:
                pkManager.showTalkInvite(msg);
                break;
            case 50:
                pkManager.startMatchSearch();
                break;
            case 2049:
            case 2052:
                pkManager.updateRankHeads(msg.minePkRank, msg.otherPkRank, msg.minePkRankUids, msg.otherPkRankUids);
                break;
            case 2050:
                pkManager.updateMuteState(msg.mineMute, msg.mineMutePassivity, msg.otherMute, msg.otherMutePassivity, true, msg.isPassive);
                break;
            case 2058:
                pkManager.updateQualifyMute(msg.mineMute, msg.otherMute);
                break;
            default:
                if (msg.talk != null) pkManager.handleTalkInvite(msg.talk);
                if (msg.qualifying != null) pkManager.handleQualifyInvite(msg.qualifying);
                if (msg.pk != null && msg.qualifying == null && pkManager.qualifyPkBean == null) {
                    setTalkSyncTms(this, msg.talkSyncTms); // as PkStateRunnable keeps it from the link's states
                    pkManager.updateTalkPkState(msg.pk, false);
                } else {
                    (msg.qualifying != null || pkManager.qualifyPkBean != null ? new PkStateUpdateTask(this, msg) : new PkStateRunnable(this, msg)).run();
                }
                break;
        }
    }

    /**
     * Types 1 to 20 are chat and effects, 21 to 30 and 2001 to 3000 room events, 31 to 1000 the
     * current user's own events.
     */
    @Override
    public void onChatMessage(final ChatMessage msg) {
        if (!canSendMsg()) return;
        onActiveMessage(msg);
        try {
            int type = msg.type;
            if (type >= 1 && type <= 20) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        addMessage(msg);
                    }
                });
                return;
            }
            switch (type) {
                case 23:
                    exitRoom("房间已关闭", true);
                    break;
                case 26:
                    roomBean.title = msg.text;
                    updateTitle();
                    break;
                case 2008:
                    roomBean.bulletin = msg.text;
                    updateBulletin();
                    break;
                case 2018:
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            danmuHelper.showMessage(msg);
                        }
                    });
                    break;
                case 2019:
                    if (fastAnim != null) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                fastAnim.update(msg.redPacket);
                            }
                        });
                    }
                    break;
                case 31:
                    muteEndTime = msg.time;
                    break;
                case 32:
                    exitRoom("你已被踢出房间", false);
                    break;
                case 34:
                    runOnUi(new PerformanceStatusHandler(this, msg));
                    break;
                case 41:
                    if (!isAnchor) runOnUi(new MicInviteDialogTask(this, msg));
                    break;
                default:
                    // PK and game states ride on any event that carries them; the invitations and
                    // the PK's ranks and mutes have their own types.
                    if (pkManager != null && (msg.pkBean != null || type >= 48 && type <= 50
                            || type == 2049 || type == 2050 || type == 2052 || type == 2058)) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                onPkMessage(msg);
                            }
                        });
                    } else if (msg.gameBean != null && audioController != null) {
                        runOnUi(new GameStateRunnable(this, msg));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateActiveInfo(boolean show, com.qk.live.room.active.LiveActiveBean activeBean, com.qk.lib.common.base.BaseList<com.qk.live.room.active.LiveWebActiveBean> webActives, com.qk.live.room.active.LiveWebActiveBean webSpecial) { showActives(show, activeBean, webActives, webSpecial); }

    public void acceptMicInvite() { hangupCall(); }

    /**
     * Starts one heartbeat request. mode is kept so that a failed request can reschedule with it.
     */
    public static class NormalHeartbeatTask implements Runnable {
        public final LiveModeViewNormal normal;
        public final int mode;

        public NormalHeartbeatTask(LiveModeViewNormal normal, int mode) {
            this.normal = normal;
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                // The request runs on the executor. Only a failure to submit it is caught and reported
                // here.
                TaskExecutor.executeTimed(new HeartbeatRequestTask(this));
            } catch (Exception exception) {
                exception.printStackTrace();
                LogUtil.report("liveModeView heartbeat MyThreadPool", exception.toString());
            }
        }
    }

    /**
     * Shows the mic invite confirmation and replaces any invite dialog that is still open.
     */
    public static class MicInviteDialogTask implements Runnable {
        public final LiveModeViewNormal normal;
        public final ChatMessage msg;

        public MicInviteDialogTask(LiveModeViewNormal normal, ChatMessage msg) {
            this.normal = normal;
            this.msg = msg;
        }

        @Override
        public void run() {
            try {
                // An empty or null inviter name falls back to the default administrator label.
                String string = TextUtils.isEmpty(this.msg.inviterName) ? "官方直播间管理员" : this.msg.inviterName;
                // Cancels the previous dialog first, so only one invite is on screen at a time.
                if (this.normal.hangupDialog != null && this.normal.hangupDialog.isShowing()) {
                    this.normal.hangupDialog.cancel();
                }
                this.normal.hangupDialog = new ConfirmDialog(this.normal.activity, true, null, string + "诚邀您上麦直播", "拒绝", new MicInviteActionListener(this), "同意", new MicInviteAgreeListener(this), false);
                this.normal.hangupDialog.setLeftListener(new MicInviteActionListener(this), true);
                this.normal.hangupDialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reacts to performance status codes carried in a chat message. Codes not listed below are
     * ignored.
     */
    public static class PerformanceStatusHandler implements Runnable {
        public final LiveModeViewNormal normal;
        public final ChatMessage msg;

        public PerformanceStatusHandler(LiveModeViewNormal liveModeView, ChatMessage msg) {
            this.normal = liveModeView;
            this.msg = msg;
        }

        @Override
        public void run() {
            switch (this.msg.subType) {
                case 102:
                    // Only the anchor sees the dialog; the delayed performer reload runs for everyone.
                    if (this.normal.isAnchor) {
                        LiveDialogs.showPerformDialog(this.normal.activity, 4, null, null, null, null).show();
                    }
                    this.normal.postDelayed(new ReloadPerformerInfoDelayedFirst(this), 3000);
                // Case 102 falls through to here and stops, so it never reaches the code 104 branch.
                default:
                    break;
                case 104:
                    if (this.normal.isAnchor) {
                        LiveDialogs.showEmotionDialog(this.normal.activity, 4, null, null, null, null).show();
                    }
                    this.normal.postDelayed(new ReloadPerformerInfoDelayedSecond(this), 3000);
                    break;
                case 2:
                case 3:
                    // Codes 2 and 3 both copy the performance fields into roomBean before any UI
                    // reacts, so later reads see the new values.
                    this.normal.roomBean.performUid = this.msg.performUid;
                    this.normal.roomBean.performTime = this.msg.performTime;
                    this.normal.roomBean.performWillMode = this.msg.performMode;
                    // Mode 4 switches the begin banner to the emotion background and text colours.
                    if (this.normal.roomBean.performWillMode == 4) {
                        LiveModeViewNormal.getPerformBeginView(this.normal).setBackgroundResource(R.drawable.live_ic_emotion_next_song_bg);
                        LiveModeViewNormal.getPerformBeginTextView(this.normal).setTextColor(Color.parseColor("#CC462814"));
                        LiveModeViewNormal.getPerformTimeView(this.normal).setTextColor(Color.parseColor("#462814"));
                    }
                    // Only code 2 opens a dialog, and only for the anchor. Mode 4 picks the emotion
                    // dialog instead of the perform dialog.
                    if (this.msg.subType == 2 && this.normal.isAnchor) {
                        if (this.normal.roomBean.performWillMode == 4) {
                            LiveDialogs.showEmotionDialog(this.normal.activity, 3, null, null, null, null).show();
                        } else {
                            LiveDialogs.showPerformDialog(this.normal.activity, 3, null, null, null, null).show();
                        }
                    }
                    // Warns the anchor only while a PK link is active.
                    if (this.normal.pkManager.talkPkBean != null && this.normal.isAnchor) {
                        ToastUtil.show("演出前5分钟将自动关闭连线");
                    }
                    View view = this.normal.audioController.challengeView;
                    // A game notice appears only while the challenge view is visible.
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        if (this.normal.audioController.challengeState.challenging) {
                            ToastUtil.show("演出即将开始，请尽快结束游戏,公演前5分钟将自动关闭游戏");
                            // An ongoing challenge gets only the toast, and handling stops there.
                            break;
                        }
                        // Without a banner nothing more is shown; the confirm dialog appears only when
                        // hasBanner is true.
                        if (!this.normal.hasBanner) break;
                        new ConfirmDialog(this.normal.activity, false, "演出提示", "演出即将开始\n请尽快关闭游戏 避免影响用户体验\n（公演开始前5分钟将自动关闭游戏）", "知道了").show();
                    }
            }
        }
    }

    /**
     * Applies a PK bean carried by a chat message. State 1 is delayed behind a countdown; every other
     * state is applied at once.
     */
    public static class PkStateUpdateTask implements Runnable {
        public final LiveModeViewNormal normal;
        public final ChatMessage msg;

        public PkStateUpdateTask(LiveModeViewNormal normal, ChatMessage msg) {
            this.normal = normal;
            this.msg = msg;
        }

        @Override
        public void run() {
            LivePkBean livePkBean = this.msg.pkBean;
            // A message without a PK bean is ignored completely, and the current PK is left unchanged.
            if (livePkBean != null) {
                // Records the bean as current before branching, so both the delayed and the immediate
                // path start from it.
                this.normal.pkManager.setCurrentPk(livePkBean);
                int state = this.msg.pkBean.state;
                if (state == 1) {
                    // 3-2-1 countdown messages before entering the PK queue
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.type = 4;
                    chatMessage.content = "3秒后进入PK排位赛";
                    this.normal.onMsgReceived(chatMessage);
                    // The 1000, 2000 and 3000 ms delays space the 3, 2 and 1 second notices and the
                    // final update one second apart.
                    this.normal.postDelayed(new PkCountdownTwoSecondsNotice(this), 1000);
                    this.normal.postDelayed(new PkCountdownOneSecondNotice(this), 2000);
                    this.normal.postDelayed(new EnterPkQueueAndScroll(this), 3000);
                } else {
                    this.normal.pkManager.updatePk(this.msg.pkBean, false);
                    // State 3 turns off live only on the anchor's side. Viewers just receive the
                    // update.
                    if (this.msg.pkBean.state == 3 && this.normal.isAnchor) {
                        LiveSdk.setLiveEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Loads the program list off the UI thread, then shows it or reports that it is empty.
     */
    public static class ProgramListLoadTask implements Runnable {
        public final LiveModeViewNormal normal;

        public ProgramListLoadTask(LiveModeViewNormal normal) {
            this.normal = normal;
        }

        @Override
        public void run() {
            List<LiveProgramBean> programList = LiveModeViewNormal.getLiveDataManager(this.normal).getProgramList();
            // After the blocking fetch, stops when the view can no longer send messages.
            if (!this.normal.canSendMsg()) {
                return;
            }
            this.normal.reloadRoom();
            // A null list is ignored silently, while an empty list shows a toast.
            if (programList != null) {
                try {
                    int programCount = programList.size();
                    if (programCount == 0) {
                        ToastUtil.show("暂无节目单");
                    } else {
                        this.normal.runOnUi(new ProgramListDialogTask(this, programCount, programList));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches heartbeat data and reschedules the next heartbeat from its result.
     */
    public static class HeartbeatRequestTask implements Runnable {
        public final NormalHeartbeatTask heartbeatTask;

        public HeartbeatRequestTask(NormalHeartbeatTask heartbeatTask) {
            this.heartbeatTask = heartbeatTask;
        }

        @Override
        public void run() {
            try {
                LiveRoomRepository liveRoomRepository = LiveModeViewNormal.getLiveDataManager(this.heartbeatTask.normal);
                // The second argument is 1 while a PK link exists and 0 otherwise.
                LiveHeartBean liveHeart = liveRoomRepository.getHeartInfo(this.heartbeatTask.normal.roomBean.id, this.heartbeatTask.normal.pkManager.talkPkBean != null ? 1L : 0L);
                // Checked after the blocking request returns, so a view that can no longer send
                // messages is left untouched.
                if (!this.heartbeatTask.normal.canSendMsg()) {
                    return;
                }
                // The next heartbeat is scheduled from the server's nextSecond value.
                this.heartbeatTask.normal.onModeChange(liveHeart.nextSecond);
                this.heartbeatTask.normal.updateActiveInfo(false, liveHeart.activeInfo, liveHeart.webActiveList, liveHeart.webActiveSpecial);
                if (this.heartbeatTask.normal.pkManager != null) {
                    LiveModeViewNormal.triggerRoomSync(this.heartbeatTask.normal);
                }
                this.heartbeatTask.normal.listenRewardPanel.update(liveHeart.listenReward);
            } catch (Exception exception) {
                exception.printStackTrace();
                // The failure path performs the same check before rescheduling.
                if (!this.heartbeatTask.normal.canSendMsg()) {
                    return;
                }
                // request failed: reschedule with the previous value
                this.heartbeatTask.normal.onModeChange(this.heartbeatTask.mode);
            }
        }
    }

    /**
     * Handler for the left "拒绝" button. It moves the network call off the click thread.
     */
    public static class MicInviteActionListener implements View.OnClickListener {
        public final MicInviteDialogTask micInviteTask;

        public MicInviteActionListener(MicInviteDialogTask micInviteTask) {
            this.micInviteTask = micInviteTask;
        }

        @Override
        public void onClick(View view) {
            TaskExecutor.executeTimed(new MicInviteActionTask(this));
        }
    }

    /**
     * Handler for the "同意" button of the mic invite dialog.
     */
    public static class MicInviteAgreeListener implements View.OnClickListener {
        public final MicInviteDialogTask micInviteTask;

        public MicInviteAgreeListener(MicInviteDialogTask micInviteTask) {
            this.micInviteTask = micInviteTask;
        }

        @Override
        public void onClick(View view) {
            // Tags hangupDialog with the inviter's uid before accepting, so acceptMicInvite can read
            // it from the dialog.
            this.micInviteTask.normal.hangupDialog.setTag(this.micInviteTask.msg.inviteUid);
            this.micInviteTask.normal.acceptMicInvite();
        }
    }

    /**
     * Reloads performer info 3000 ms after code 102 has been handled.
     */
    public static class ReloadPerformerInfoDelayedFirst implements Runnable {
        public final PerformanceStatusHandler statusHandler;

        public ReloadPerformerInfoDelayedFirst(PerformanceStatusHandler statusHandler) {
            this.statusHandler = statusHandler;
        }

        @Override
        public void run() {
            this.statusHandler.normal.loadPerformer(this.statusHandler.msg.performUid, null, false);
        }
    }

    /**
     * Reloads performer info 3000 ms after code 104 has been handled.
     */
    public static class ReloadPerformerInfoDelayedSecond implements Runnable {
        public final PerformanceStatusHandler statusHandler;

        public ReloadPerformerInfoDelayedSecond(PerformanceStatusHandler statusHandler) {
            this.statusHandler = statusHandler;
        }

        @Override
        public void run() {
            this.statusHandler.normal.loadPerformer(this.statusHandler.msg.performUid, null, false);
        }
    }

    /**
     * Final step of the state-1 countdown. It runs 3000 ms after the first notice and applies the PK
     * bean that was held back.
     */
    public static class EnterPkQueueAndScroll implements Runnable {
        public final PkStateUpdateTask pkTask;

        public EnterPkQueueAndScroll(PkStateUpdateTask pkTask) {
            this.pkTask = pkTask;
        }

        @Override
        public void run() {
            this.pkTask.normal.pkManager.updatePk(this.pkTask.msg.pkBean, false);
            // Scrolls 300 ms after updatePk, so the scroll targets the list as it stands after that
            // update.
            this.pkTask.normal.postDelayed(new ScrollToLastPkItem(this), 300);
        }
    }

    /**
     * Posted by PkStateUpdateTask 2000 ms after the 3-second notice, as the last countdown message
     * before the PK update.
     */
    public static class PkCountdownOneSecondNotice implements Runnable {
        public final PkStateUpdateTask pkTask;

        public PkCountdownOneSecondNotice(PkStateUpdateTask pkTask) {
            this.pkTask = pkTask;
        }

        @Override
        public void run() {
            ChatMessage chatMessage = new ChatMessage();
            // Uses the same message type 4 as the other countdown notices.
            chatMessage.type = 4;
            chatMessage.content = "1秒后进入PK排位赛";
            this.pkTask.normal.onMsgReceived(chatMessage);
        }
    }

    /**
     * Posted by PkStateUpdateTask 1000 ms after the 3-second notice, as the second step of the
     * countdown.
     */
    public static class PkCountdownTwoSecondsNotice implements Runnable {
        public final PkStateUpdateTask pkTask;

        public PkCountdownTwoSecondsNotice(PkStateUpdateTask pkTask) {
            this.pkTask = pkTask;
        }

        @Override
        public void run() {
            ChatMessage chatMessage = new ChatMessage();
            // Uses the same message type 4 as the other countdown notices so they all render alike.
            chatMessage.type = 4;
            chatMessage.content = "2秒后进入PK排位赛";
            this.pkTask.normal.onMsgReceived(chatMessage);
        }
    }

    /**
     * Builds the program list dialog on the UI thread, one row per entry.
     */
    public static class ProgramListDialogTask implements Runnable {
        public final ProgramListLoadTask programLoadTask;
        /**
         * count comes from programs.size(), so indexes 0 to count-1 are valid.
         */
        public final int count;
        public final List programs;

        public ProgramListDialogTask(ProgramListLoadTask programLoadTask, int count, List program) {
            this.programLoadTask = programLoadTask;
            this.count = count;
            this.programs = program;
        }

        @Override
        public void run() {
            try {
                CommonDialog commonDialog = new CommonDialog(this.programLoadTask.normal.activity, true, R.layout.live_dialog_qk_program);
                LinearLayout linearLayout = (LinearLayout) commonDialog.findViewById(R.id.v_list);
                int i = 0;
                while (i < this.count) {
                    LiveProgramBean liveProgramBean = (LiveProgramBean) this.programs.get(i);
                    View view = View.inflate(this.programLoadTask.normal.activity, R.layout.live_item_qk_program, null);
                    ImageUtils.displayCroppedHead((SimpleDraweeView) view.findViewById(R.id.iv_head), liveProgramBean.head, DensityUtil.dp2px(4.0f), 3);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(liveProgramBean.title);
                    // the first entry is the current program and shows no time or state
                    if (i > 0) {
                        TextView textView = (TextView) view.findViewById(R.id.tv_state);
                        // Roles 5 and 1 see whether the performer is in the room; other roles get no
                        // state label.
                        if (this.programLoadTask.normal.roomBean.role == 5 || this.programLoadTask.normal.roomBean.role == 1) {
                            textView.setText(liveProgramBean.isLive ? "在直播间" : "不在直播间");
                            textView.setBackgroundResource(0);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                        // time is taken as epoch milliseconds.
                        Date date = new Date(liveProgramBean.time);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(date);
                        int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
                        int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
                        int minute = instance.get(Calendar.MINUTE);
                        // Any day other than today's day-of-month is labelled 明天. Hours and minutes
                        // are zero-padded, so 9:05 shows as "09:05".
                        int dayOfMonth2 = TimeUtils.getDayOfMonth(TimeUtil.now());
                        ((TextView) view.findViewById(R.id.tv_time)).setText((dayOfMonth2 == dayOfMonth ? "今天" : "明天") + (hourOfDay < 10 ? "0" + hourOfDay : Integer.valueOf(hourOfDay)) + ":" + (minute < 10 ? "0" + minute : Integer.valueOf(minute)));
                    } else {
                        view.findViewById(R.id.tv_time).setVisibility(View.GONE);
                    }
                    ((TextView) view.findViewById(R.id.tv_name)).setText(liveProgramBean.name);
                    // Only role 5 can invite, and never themselves.
                    if (this.programLoadTask.normal.roomBean.role == 5 && liveProgramBean.uid != UserManager.getUid()) {
                        view.setOnClickListener(new ProgramInviteClickListener(this, liveProgramBean));
                    }
                    // Each row wraps its content and has a 10 dp top margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = DensityUtil.dp2px(10.0f);
                    linearLayout.addView(view, layoutParams);
                    i++;
                }
                commonDialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends pay action 9 for the inviting user on the executor thread.
     */
    public static class MicInviteActionTask implements Runnable {
        public final MicInviteActionListener listener;

        public MicInviteActionTask(MicInviteActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            LiveModeViewNormal.getLiveDataManager(this.listener.micInviteTask.normal).sendPayAction(this.listener.micInviteTask.msg.inviteUid, 9, 0, null);
        }
    }

    /**
     * Scrolls the message list to its last item after the delayed PK update has been applied.
     */
    public static class ScrollToLastPkItem implements Runnable {
        public final EnterPkQueueAndScroll enterTask;

        public ScrollToLastPkItem(EnterPkQueueAndScroll enterTask) {
            this.enterTask = enterTask;
        }

        @Override
        public void run() {
            LiveModeView liveModeView = this.enterTask.pkTask.normal;
            // getCount() - 1 is the last index, for example 11 for a 12-item adapter. An empty adapter
            // yields -1 here.
            liveModeView.msgListView.smoothScrollToPosition(liveModeView.msgAdapter.getCount() - 1);
        }
    }

    /**
     * Asks for confirmation before inviting a program's user. Only the "确定" button carries a listener.
     */
    public static class ProgramInviteClickListener implements View.OnClickListener {
        public final ProgramListDialogTask dialogTask;
        public final LiveProgramBean bean;

        public ProgramInviteClickListener(ProgramListDialogTask dialogTask, LiveProgramBean bean) {
            this.dialogTask = dialogTask;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            new ConfirmDialog(this.dialogTask.programLoadTask.normal.activity, true, null, this.dialogTask.programLoadTask.normal.buildColoredText("是否邀请", this.bean.name, "进入直播间？"), "取消", "确定", new SendInviteClickListener(this), true).show();
        }
    }

    /**
     * Confirm-button handler of the invite dialog.
     */
    public static class SendInviteClickListener implements View.OnClickListener {
        public final ProgramInviteClickListener inviteListener;

        public SendInviteClickListener(ProgramInviteClickListener inviteListener) {
            this.inviteListener = inviteListener;
        }

        @Override
        public void onClick(View view) {
            // Shows the sending notice first, then runs the blocking send on the executor.
            this.inviteListener.dialogTask.programLoadTask.normal.sendRoomMsg("正在发送邀请...", false);
            TaskExecutor.executeTimed(new SendInviteTask(this));
        }
    }

    /**
     * Sends PK action 2 inviting the chosen program's user into the room.
     */
    public static class SendInviteTask implements Runnable {
        public final SendInviteClickListener sendListener;

        public SendInviteTask(SendInviteClickListener sendListener) {
            this.sendListener = sendListener;
        }

        @Override
        public void run() {
            LiveRoomRepository liveRoomRepository = LiveModeViewNormal.getLiveDataManager(this.sendListener.inviteListener.dialogTask.programLoadTask.normal);
            // The "已邀请" toast appears only when sendPkAction returns true.
            if (liveRoomRepository.sendPkAction(this.sendListener.inviteListener.dialogTask.programLoadTask.normal.roomId, this.sendListener.inviteListener.bean.uid, 2, 0L)) {
                ToastUtil.show("已邀请");
            }
            // The room is reloaded whether or not the invite succeeded.
            this.sendListener.inviteListener.dialogTask.programLoadTask.normal.reloadRoom();
        }
    }
}
