package com.qk.live.room;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qk.live.R;
import com.qk.live.bean.LiveMoreBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.pk.LivePkBean;

import unnamed.AsyncLoadTask;
import unnamed.ChatMessage;
import unnamed.ImageUtils;
import unnamed.ListenRewardCallback;
import unnamed.LiveDialogs;
import unnamed.LiveMoreDialog;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LogUtil;
import unnamed.StringCallback;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * Mode 0, the normal room: the anchor on top, viewers calling in on the mic, talk PK and
 * qualifying PK, performances and the mic challenge game. Room messages are dispatched by type as
 * in the other modes; the event work runs in the LiveModeViewNormal$* tasks beside this file.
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
            handler.postDelayed(new LiveModeViewNormal$HeartbeatTask(this, time), time);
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
                    (msg.qualifying != null || pkManager.qualifyPkBean != null ? new LiveModeViewNormal$PkStateUpdateTask(this, msg) : new PkStateRunnable(this, msg)).run();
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
                    runOnUi(new LiveModeViewNormal$PerformanceStatusHandler(this, msg));
                    break;
                case 41:
                    if (!isAnchor) runOnUi(new LiveModeViewNormal$MicInviteDialogTask(this, msg));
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
}
