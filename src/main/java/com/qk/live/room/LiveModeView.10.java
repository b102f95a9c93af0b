package com.qk.live.room;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.live.R;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.msg.LiveMsgListView;
import com.qk.live.room.pk.LivePkManager;
import com.qk.live.view.SVGALiveVolumeView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.LiveChatListener;
import unnamed.ChatMessage;
import unnamed.MessageFactory;
import unnamed.UserManager;
import unnamed.MicrophoneDialog;
import unnamed.CommonDialog;
import unnamed.EmojiUtil;
import unnamed.LuckyDrawDialog;
import unnamed.ConfirmDialog;
import unnamed.Logger2;
import unnamed.FansClubDialog;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public LiveRoomActivity activity;
    public LiveRoomBean roomBean;
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public long timestamp;
    public Handler handler;

    public boolean canClose = true;
    public boolean isAnchor;
    public TextView titleText;

    public BaseDialogFragment chatDialog;
    public BaseDialogFragment profileDialog;
    public CommonDialog hangupDialog;

    public MicrophoneDialog microphoneDialog;

    public LuckyDrawDialog bottomDialog;
    public EmojiUtil dialogHelper;

    public LiveHeadFansClubUserAdapter fansClubAdapter;
    public LiveMsgListView msgListView;
    public AtomicBoolean resumeFlag = new AtomicBoolean(false);
    public CommonDialog continueDialog;

    public CommonDialog sheetHelper4;
    public LivePkManager pkManager;

    public View bottomView2, hostView, bottomBar2, closeView2, bottomBar3;
    public View bottomRightView;

    public TextView hintText, countView2;
    public View bottomPanel, bottomPanel2;
    public EditText inputEdit;

    public RecyclerView danmakuList;
    public View chatBody, chatView, guideView, fansClubTipView;

    //语音聊天
    public SVGALiveVolumeView volumeView;
    public TextView anchorNameView;
    public long anchorUid, roomId;

    public boolean isFinishing;
    public boolean dragging;

    public boolean forceShow;
    public boolean anchorOnlyPlay;
    public boolean hasBanner;
    public boolean hasCall;

    public boolean closing, exiting, closed;

    public final String tag = getClass().getSimpleName();

    public FansClubDialog fansClubDialog;

    public boolean autoScroll = true;

    public LiveModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void refreshView();

    public abstract void onModeChange(int matchCount);

    public abstract void onStateChanged(boolean exit, boolean force);

    public abstract void setPkMode(boolean isCoupleStart);

    public abstract void setAnchorMic(boolean inOn);

    public abstract void onRoomUpdate(LiveRoomBean liveRoomBean);

    public abstract void handleMessage2(Message msg);

    public boolean onEffectMsg(LiveEffectMsg data) {
        return true;
    }

    public void showPrivateChat() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "直播间_私信");
        map.put("room_id", "" + roomBean.id);
        // A true result from checkIntercept aborts. roomBean must already be set.
        if (checkIntercept(null, null, null, map)) return;
        if (chatDialog != null) {
            chatDialog.showDialogWithTag("live");
        }
    }

    public void showProfileDialog(long uid, String targetNickName, String avatar) {
        // The chat dialog is closed first so the two do not stack. A new profile dialog is built
        // on each call.
        if (chatDialog != null) chatDialog.dismiss();
        profileDialog = MessageFactory.createProfileDialog(activity, uid, targetNickName, avatar);
        profileDialog.showDialogWithTag("live");
    }

    public void showMicrophoneDialog() {
        if (pkManager != null && pkManager.talkPkBean != null) {
            ToastUtil.show("请先关闭连线");
            return;
        }
        // The dialog is built once and reused. Game mode is reapplied on every show because
        // gameStatus can change.
        if (microphoneDialog == null) {
            microphoneDialog = new MicrophoneDialog(activity, true, R.layout.live_dialog_microphone);
            microphoneDialog.setBottom();
        }
        microphoneDialog.setGameMode(roomBean.gameStatus == 1);
        microphoneDialog.show();
    }

    public void showBottomDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "直播间_魔法世界");
        if (checkIntercept(null, null, null, map)) return;
        if (bottomDialog == null) {
            bottomDialog = new LuckyDrawDialog(activity, true);
            bottomDialog.setBottom();
        }
        bottomDialog.refreshLuckyDraw();
    }

    /**
     * The owner is matched against roomBean.uid and the anchor against anchorUid. The two checks
     * are separate.
     */
    public boolean isOwner(long uid) {
        return uid == roomBean.uid;
    }

    public boolean isAnchor(long uid) {
        return uid == anchorUid;
    }

    /**
     * seat takes precedence, and callList is read only when seat is null, so an empty seat list
     * returns false. Any exception also yields false.
     */
    public boolean isUserOnSeat(long uid) {
        try {
            if (roomBean.seat != null) {
                for (LiveRoomSeatBean seatBean : roomBean.seat) {
                    if (seatBean.uid == uid) return true;
                }
            } else if (roomBean.callList != null) {
                for (LiveUserBean seatBean : roomBean.callList) {
                    if (seatBean.uid == uid) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The banner needs hasBanner plus either forceShow or hasCall.
     */
    public final boolean shouldShowBanner() {
        return hasBanner && (forceShow || hasCall);
    }

    /**
     * While closing or closed, anchors and banner rooms are refused without a prompt. Otherwise,
     * when roomBean.isQK, an anchor whose role is not 5 is refused with a notice. Everyone else
     * may exit.
     */
    public final boolean canExitRoom() {
        if (closing || closed) {
            if (isAnchor || hasBanner) return false;
        } else if (roomBean.isQK && isAnchor && roomBean.role != 5) {
            new ConfirmDialog(activity, true, null, "您还在直播中，无法关闭直播间", "知道了").show();
            return false;
        }
        return true;
    }

    public void setPanelVisible(boolean panelVisible) {
        if (bottomPanel != null)
            bottomPanel.setVisibility(panelVisible ? View.VISIBLE : View.GONE);
    }

    public void showBottomPanel() {
        // This skips when the panel is already visible, so the enter animation does not replay.
        // The message list stays hidden while the panel is up.
        if (bottomPanel2 != null && bottomPanel2.getVisibility() != View.VISIBLE) {
            msgListView.setVisibility(INVISIBLE);
            bottomPanel2.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.common_dialog_bottom_enter));
            bottomPanel2.setVisibility(View.VISIBLE);
            scrollToBottom(0);
        }
    }

    public boolean isAudioEnabled() {
        return UserManager.isAudioOn();
    }

    public void refreshState(boolean isRe) {
        if (isRe) resumeFlag.set(false);
        refreshView();
    }

    public void setLiveMusicHide(boolean hide) {
        exiting = hide;
        // Host controls appear only for the anchor and only while not hidden.
        hostView.setVisibility(hide || !isAnchor ? View.GONE : View.VISIBLE);
    }

    /**
     * This is a compare-and-set on autoScroll: it becomes state only if it currently equals last,
     * and the result says whether it changed. A view whose timestamp no longer matches requestSeq
     * is stale and changes nothing. synchronized keeps the check and the set together.
     */
    public synchronized boolean switchActiveState(boolean last, boolean state) {
        if (timestamp != dataManager.requestSeq) {
            Logger2.info("房间", "isActive old");
            return false;
        }
        if (autoScroll == last) {
            autoScroll = state;
            return true;
        }
        return false;
    }

    public void showContinueDialog(ChatMessage data) {
        if (data.type == 1) {
            // This keeps a second dialog and a second countdown thread from starting while one is
            // still showing.
            if (continueDialog != null && continueDialog.isShowing()) return;
            final long delayTime = data.countdown;
            // A zero or negative countdown falls back to 300 seconds. A countdown of 45 shows
            // "45s" and ticks down from there.
            final long timeOut = delayTime <= 0 ? 300 : delayTime;
            continueDialog = new ConfirmDialog(activity, false, "通知", data.content, "继续直播");
            SpannableString text = CommonViewHelper.buildSpannable(data.content + "\n", "系统将在" + timeOut + "s后自动关闭直播间\n您是否要继续直播?", Color.RED, "");
            continueDialog.setContent(text);
            // This is a one-element array so the anonymous runnables can decrement a shared
            // counter, which a captured local cannot do.
            final long[] delay = {timeOut};
            continueDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                            // This loop runs off the UI thread, one tick per second. Text updates
                            // go through post() so the views are touched on the UI thread.
                            while (delay[0] > 0) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Returning here skips both cancel and exit. Once the dialog
                                // closes, for example after tapping "继续直播", the countdown stops
                                // and the room stays open.
                                if (!canSendMsg()) {
                                    return;
                                } else if (!continueDialog.isShowing()) {
                                    return;
                                }
                                // A copy is taken on each tick because delay[0] keeps changing
                                // before the posted runnable runs.
                                final long shown = --delay[0];
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SpannableString text2 = CommonViewHelper.buildSpannable(data.content + "\n", "系统将在" + shown + "s后自动关闭直播间\n您是否要继续直播?", Color.RED, "");
                                        continueDialog.setContent(text2);
                                    }
                                });
                            }
                            continueDialog.cancel();
                            //挂播提醒后未点继续直播
                            if (pkManager != null && pkManager.currentPkBean == null && pkManager.qualifyPkBean == null) {
                                TaskExecutor.executeTimed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dataManager.enterLiveWithType(anchorUid, true, 2)) {
                                            exitRoom(null, true);
                                            Logger2.error(tag, "exit : 挂播提醒后未点继续直播");
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            continueDialog.show();
        } else {
            new ConfirmDialog(activity, false, "通知", data.content, "确定").show();
        }
    }

}
