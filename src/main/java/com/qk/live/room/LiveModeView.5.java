package com.qk.live.room;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.R;
import com.qk.live.bean.LiveHotMoreBean;
import com.qk.live.bean.LiveMusicControlBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.gift.LiveGiftDialog;
import com.qk.live.room.gift.LiveGiveBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.msg.LiveMsgListView;
import com.qk.live.room.pk.LivePkManager;
import com.qk.live.view.LiveCircleVolume;
import com.qk.live.view.SVGALiveVolumeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoadTask;
import unnamed.AsyncLoadTask2;
import unnamed.ApiResponse2;
import unnamed.AudioController;
import unnamed.Analytics;
import unnamed.BitmapLoader2;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;
import unnamed.CommonDialog;
import unnamed.DialogUtil;
import unnamed.FansClubDialog;
import unnamed.FastAnim;
import unnamed.GiftEffectView;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LiveActiveManager;
import unnamed.LiveBoxDialog;
import unnamed.LiveChatListener;
import unnamed.LiveEffectManager;
import unnamed.LiveMoreDialog;
import unnamed.LiveMsgLogic;
import unnamed.LiveMusicDialog;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LogBuffer;
import unnamed.Logger2;
import unnamed.MessageFactory;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.UserProfileDialog;
import unnamed.WebNavigator2;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public boolean isCallMicOn;
    public TextView timeText;
    public boolean paused;
    public boolean micMuted;
    public boolean danmakuEnabled;
    public LiveMsgListView msgListView;
    public XRecyclerView hotList;
    public ChatMessageAdapter msgAdapter;
    public Map<String, Integer> countMap;
    public View bottomPanel2;
    public LiveMsgListView landscapeMsgList;
    public LiveUserBean currentUser;
    public UserProfileDialog followDialog;
    public LiveRoomBean roomBean;
    public List<ChatMessage> chatMessages;
    public View topBar;
    public CommonDialog commonDialog;
    public List<LiveEffectMsg> effectMsgs;
    public LiveActiveManager activeManager;
    public GiftEffectView giftEffectView;
    public LiveEffectManager animView;
    public AudioController audioController;
    public TextView countView2;
    public FastAnim fastAnim;
    public View giftPanel;
    public LivePkManager pkManager;
    public boolean keyboardShown;
    public View seatLayout;
    public boolean panelShown;
    public SimpleDraweeView avatarView;
    public View bottomBar;
    public LiveGiveBean giveBean;
    public String backgroundUrl;
    public View chatButton;
    public LiveMoreDialog giftHelper;
    public LiveRoomActivity activity;
    public View giftButton;
    public LiveRoomFragment fragment;
    public Handler handler;
    public long timestamp;
    public View moreButton;
    public long roomId;
    public View followButton;
    public boolean initialized;
    public LiveBoxDialog bannerHelper;
    public int viewWidth;
    public LiveGiftDialog giftDialog;
    public int viewHeight;
    public ObjectAnimator animator;
    public View followView2;
    public boolean hasCall;
    public LiveMusicControlBean musicBean;
    public BaseDialogFragment chatDialog;
    public LiveMusicDialog loadingDialog;
    public BaseDialogFragment profileDialog;
    public boolean joined;
    public TextView nameText;
    public RecyclerView userListView;
    public View bottomRightView;
    public TextView idText;
    public EditText inputEdit;
    public boolean hasShownIntro;
    public FansClubDialog fansClubDialog;
    public View inputLayout;
    public boolean isAnchor;
    public TextView hotText;
    public final String tag = getClass().getSimpleName();
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public boolean enabled = true;
    public boolean inRoom = true;
    public boolean canShowGift = true;
    public boolean autoScroll2 = true;
    public int inviteType = 1;

    /**
     * Asks the server for the live status of the current room, or of dataManager.liveId when no
     * roomBean is set yet. The outcome is only logged; loadOK does nothing.
     */
    public void confirmLive() {
        Logger2.info(tag, "confirmLive");
        final LogBuffer bf = new LogBuffer();
        bf.append("start");
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                LiveRoomBean liveRoomBean = roomBean;
                return dataManager.getLiveStatus(liveRoomBean != null ? liveRoomBean.id : dataManager.liveId);
            }

            @Override
            public void loadEnd(View v, Object result) {
                if (result == null) {
                    Logger2.info(tag, "confirmLive null");
                    bf.append("null");
                } else {
                    ApiResponse2 rep = (ApiResponse2) result;
                    Logger2.info(tag, "confirmLive rc " + rep.getRC());
                    bf.append("rc " + rep.getRC());
                }
                // Flushes on every completion, so the buffer holds one "start" line followed by
                // either "null" or the response code.
                bf.flush("confirmLive");
            }

            @Override
            public void loadOK(View v, Object result) {
            }
        };
    }

    public void refreshFollowState() {
        // hasShownIntro is a one-shot flag: the first refresh after it is set clears it and marks
        // the view as back in the room.
        if (hasShownIntro) {
            hasShownIntro = false;
            inRoom = true;
        }
        // When audio is enabled, nothing else in this method runs: no balance, fan club or follow
        // refresh.
        if (isAudioEnabled()) {
            return;
        }
        refreshBalance();
        if (fansClubDialog != null && fansClubDialog.isShowing()) {
            fansClubDialog.loadPageAndShow();
        }
        // The follow state is only refreshed while the profile dialog is open for a known user.
        if (followDialog == null || !followDialog.isShowing() || currentUser == null) {
            return;
        }
        final TextView followText = (TextView) followDialog.findViewById(R.id.tv_follow);
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getLiveState(currentUser.uid);
            }

            @Override
            public void loadOK(View v, Object result) {
                // A state above 1 counts as followed. flwState becomes 3 in mutual mode and 2
                // otherwise, and 1 when not followed. -6710887 is 0xFF999999 and -16777216 is
                // opaque black.
                if (((Integer) result).intValue() > 1) {
                    followText.setText("已关注");
                    followText.setTextColor(-6710887);
                    Logger2.debug("follow", "已关注");
                    currentUser.flwState = MessageFactory.isMutualMode() ? 3 : 2;
                    return;
                }
                followText.setText("关注TA");
                followText.setTextColor(-16777216);
                Logger2.debug("follow", "未关注");
                currentUser.flwState = 1;
            }
        };
    }

    /**
     * Shows elapsed time since roomBean.start as HH:MM:SS. For example, 3725 s gives "01:02:05"
     * and 65 s gives "00:01:05". Hours above 99 print in full. A start in the future, or under one
     * second ago, leaves the text unchanged. Visibility 8 is GONE.
     */
    public void updateTimer() {
        if (this.timeText != null && this.timeText.getVisibility() != 8) {
            int time = (int) ((getSysTms() - roomBean.start) / 1000);
            if (time > 0) {
                int hr = time / 3600;
                int min = (time / 60) % 60;
                int sec = time % 60;
                StringBuilder sb = new StringBuilder();
                if (hr > 0) {
                    sb.append(hr < 10 ? "0" + hr : Integer.valueOf(hr));
                    sb.append(":");
                } else {
                    sb.append("00:");
                }
                sb.append(min < 10 ? "0" + min : Integer.valueOf(min)).append(":").append(sec < 10 ? "0" + sec : Integer.valueOf(sec));
                this.timeText.setText(sb.toString());
            }
        }
    }

    public SpannableString buildColoredText(String str1, String str2, String str3) {
        return CommonViewHelper.buildColorSpan(str1, str2, -13265153, str3);
    }

    public void leaveSeat(long uid) {
        openUserInfo(uid, "");
    }

    /**
     * micMuted is cleared first and is set only when the "muted" toast is shown, which needs
     * showTips and hasCall. When mic is true, the busy icon wins; otherwise show picks the mute
     * icon, and neither clears both backgrounds. view2 may be null.
     */
    public void updateMicState(View view1, View view2, boolean mic, boolean show, boolean showTips) {
        micMuted = false;
        if (mic) {
            view1.setBackgroundResource(R.drawable.live_ic_mic_busy);
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.live_ic_mic_busy);
            }
            if (showTips && hasCall && show) {
                micMuted = true;
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    DialogUtil.reset();
                }
                ToastUtil.show("您已被闭麦");
                return;
            }
            return;
        }
        if (show) {
            if (showTips && hasCall) {
                micMuted = true;
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    DialogUtil.reset();
                }
                ToastUtil.show("您已被闭麦");
            }
            view1.setBackgroundResource(R.drawable.live_ic_mic_mute);
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.live_ic_mic_mute);
                return;
            }
            return;
        }
        view1.setBackground(null);
        if (view2 != null) {
            view2.setBackground(null);
        }
    }

    public void dismissDialogs() {
        if (chatDialog != null) {
            chatDialog.dismiss();
        }
        if (profileDialog != null) {
            profileDialog.dismiss();
        }
    }

    public void openUserCard(long uid, int loc) {
        dismissPanels();
        WebNavigator2.openUserPage(activity, uid, loc, true);
    }

    // A positive level is remembered; once it drops, the remembered level is shown one more time
    // (marked with -2) before the view falls back to the current level.
    public void updateVolume(SVGALiveVolumeView view1, LiveCircleVolume view2, String name) {
        int v = 0;
        if (!TextUtils.isEmpty(name)) {
            int level = LiveSdk.getVolume(name, isCallMicOn);
            v = level;
            if (level > 0) {
                countMap.put(name, Integer.valueOf(level));
            } else if (countMap.containsKey(name)) {
                try {
                    int stored = countMap.get(name).intValue();
                    // A stored value of zero or below means the remembered level was already shown
                    // once. Reset it so silence shows as 0 from now on. For example, levels 5, 0,
                    // 0 display as 5, 5, 0.
                    if (stored <= 0) {
                        countMap.put(name, Integer.valueOf(0));
                    } else {
                        v = stored;
                        countMap.put(name, Integer.valueOf(-2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With a circle view the level drives its progress; the SVGA view only starts or pauses.
        if (view2 != null) {
            view2.setProgressAnim(v);
        } else if (v > 0) {
            view1.start();
        } else {
            view1.pause();
        }
    }

    /**
     * compareAndSetEnter lets the full exit run only once, for the call that flips the flag from
     * true to false. A later non-forced call just finishes the room if the activity is still
     * alive.
     */
    public synchronized void exitRoom(final String tips, final boolean force) {
        if (activity.compareAndSetEnter(true, false)) {
            setActive(true, false);
            inRoom = false;
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("com.qk.live.LIVE_EXIT");
            broadcastManager.sendBroadcast(intent);
            // Listener and anchor uid are cleared before closing so no more room messages reach
            // this view.
            LiveMsgLogic.getInstance().anchorUid = 0L;
            LiveMsgLogic.getInstance().listener = null;
            runOnUi(new LiveCloseTask(this, force, tips));
        } else if (!force && !activity.isFinishing()) {
            activity.finishRoom();
        }
    }

    public void openUserInfo(long uid, String from) {
        dismissPanels();
        WebNavigator2.openUserInfo(activity, uid, from, true);
    }

    public void updateVolumeSimple(SVGALiveVolumeView view, String name) {
        updateVolume(view, null, name);
    }

    public void leaveRoom() {
        if (canExitRoom()) {
            // While the mic is active, the room is left only after the server confirms; a failure
            // keeps the user in the room. Otherwise the exit is local and immediate, and the
            // server call only logs its result.
            if (isMicActive()) {
                Logger2.log("房间", "正在关闭房间");
                new AsyncLoadTask(activity, "正在关闭直播间") {
                    @Override
                    public Object loadData() {
                        return dataManager.enterLive(roomId, true);
                    }

                    @Override
                    public void loadOK(View v, Object result) {
                        if (((Boolean) result).booleanValue()) {
                            Logger2.log("房间", "关闭房间成功");
                            exitRoom(null, true);
                            return;
                        }
                        Logger2.log("房间", "关闭房间失败");
                    }
                };
                return;
            }
            Logger2.log("房间", "正在退出房间");
            dataManager.updateStatus(0);
            exitRoom(null, false);
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return dataManager.enterLive(roomId, false);
                }

                @Override
                public void loadOK(View v, Object result) {
                    if (((Boolean) result).booleanValue()) {
                        Logger2.log("房间", "退出房间成功");
                    } else {
                        Logger2.log("房间", "退出房间失败");
                    }
                }
            };
        }
    }

    public void updateDhfanLevel(boolean isSync, int level) {
        // Acts only on a change. An unsynced rise from level 0 marks the room as followed (state
        // 2) and hides the follow view.
        if (roomBean.dhfanLevel != level) {
            if (!isSync && roomBean.dhfanLevel == 0) {
                roomBean.followState = 2;
                followView2.setVisibility(8);
            }
            roomBean.dhfanLevel = level;
        }
    }

    /**
     * isRefresh is passed to AsyncLoadTask2. On a first load with at least two entries, the bottom
     * bar is shown and the count view hidden. The title and list are applied on every successful
     * load.
     */
    public final void loadHotList(final boolean isRefresh) {
        new AsyncLoadTask2(activity, hotList, isRefresh) {
            @Override
            public Object loadData() {
                return dataManager.getHotMore();
            }

            @Override
            public void loadOK(Object result) {
                LiveHotMoreBean rep = (LiveHotMoreBean) result;
                if (rep.isOK()) {
                    if (!isRefresh) {
                        if (rep.list != null && rep.list.size() >= 2) {
                            LiveModeView.getBottomBar(LiveModeView.this).setVisibility(0);
                            LiveModeView.getCountView(LiveModeView.this).setVisibility(8);
                            LiveModeView.getSideSlipView(LiveModeView.this).d();
                        }
                    }
                    LiveModeView.getSubtitleView(LiveModeView.this).setText(rep.recommended_title);
                    LiveModeView.getHotMoreAdapter(LiveModeView.this).loadData(rep.list);
                }
            }
        };
    }

    /**
     * Any exception from posting, such as the activity being gone, is swallowed, and the runnable
     * is then dropped.
     */
    public void runOnUi(Runnable runnable) {
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
        }
    }

    /**
     * Gold and diamond balances are written on the UI thread into whichever of the two dialogs is
     * showing.
     */
    public void refreshBalance() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (giftDialog != null && giftDialog.isShowing()) {
                    giftDialog.tvGold.setText(String.valueOf(UserManager.getGold()));
                    giftDialog.tvDiamond.setText(String.valueOf(UserManager.getDiamond()));
                }
                if (bannerHelper != null && bannerHelper.isShowing()) {
                    bannerHelper.goldView.setText(String.valueOf(UserManager.getGold()));
                    bannerHelper.diamondView.setText(String.valueOf(UserManager.getDiamond()));
                }
            }
        });
    }

    @Override
    public void refreshMicDialog() {
        if (loadingDialog != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.resetMusicState();
                }
            });
        }
    }

    /**
     * Without a call, only the room owner is remapped, to role 2. With a call, the best user (7)
     * takes precedence over the owner (2), then a uid equal to roomId gets 6. Everyone else keeps
     * realRole.
     */
    public int getUserRole(long uid, int realRole) {
        if (!hasCall) {
            return uid == roomBean.uid ? 2 : realRole;
        } else {
            if (roomBean.bestUserUid != 0 && uid == roomBean.bestUserUid) {
                return 7;
            }
            if (uid == roomBean.uid) {
                return 2;
            }
            if (uid == roomId) {
                return 6;
            }
            return realRole;
        }
    }

    /**
     * Needs more than one message. When bottomPanel2 is visible, the landscape list is scrolled
     * instead of msgListView. The delayed path checks visibility when it runs, not when it is
     * scheduled.
     */
    public void scrollToBottom(int delayMillis) {
        try {
            setPanelVisible(false);
            if (msgListView != null) {
                if (msgAdapter != null && msgAdapter.getCount() > 1) {
                    autoScroll2 = true;
                    if (delayMillis > 0) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (bottomPanel2 == null || bottomPanel2.getVisibility() != View.VISIBLE) {
                                        msgListView.setSelection(msgAdapter.getCount() - 1);
                                    } else {
                                        landscapeMsgList.setSelection(msgAdapter.getCount() - 1);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }, delayMillis);
                    } else if (bottomPanel2 == null || bottomPanel2.getVisibility() != View.VISIBLE) {
                        msgListView.setSelection(msgAdapter.getCount() - 1);
                    } else {
                        landscapeMsgList.setSelection(msgAdapter.getCount() - 1);
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Only the anchor reports, and only once the SDK is initialized. With a call the seat list is
     * used. Otherwise the call list is used plus at most one PK opponent, with the talk PK taking
     * precedence over the qualifying PK.
     */
    public void reportSeatUsers() {
        if (LiveSdk.initialized && isAnchor && roomBean != null) {
            try {
                List<String> qids = new ArrayList<>();
                if (hasCall) {
                    for (LiveRoomSeatBean seatBean : roomBean.seat) {
                        qids.add(seatBean.qid);
                    }
                } else {
                    for (LiveUserBean userBean : roomBean.callList) {
                        qids.add(userBean.qid);
                    }
                    if (pkManager != null) {
                        if (pkManager.talkPkBean != null) {
                            qids.add(pkManager.talkPkBean.qid);
                        } else if (pkManager.qualifyPkBean != null) {
                            qids.add(pkManager.qualifyPkBean.qid);
                        }
                    }
                }
                LiveSdk.updateSeatUsers(qids);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChatHeadClick(ChatMessage item) {
        Analytics.trackEvent("live_room_click_chat_head", "user_id", String.valueOf(item.uid));
        sendGiftWithText(item.uid, item.nickname, item.avatar, item.level);
    }

    /**
     * Minutes and seconds are zero-padded to two digits. For example, 125 gives "剩余时间  02:05", and
     * 6000 gives "剩余时间  100:00".
     */
    public final String formatRemaining(int time) {
        int min = time / 60;
        int sec = time % 60;
        return "剩余时间  " + (min > 9 ? Integer.valueOf(min) : "0" + min) + ":" + (sec > 9 ? Integer.valueOf(sec) : "0" + sec);
    }

    public final void sendDanmu(final String msg) {
        final Map<String, String> properties = new HashMap<>();
        // When bottomRightView is selected, the text goes through the server as a danmaku (source
        // "0"); otherwise it is sent as plain chat (source "1").
        if (this.bottomRightView.isSelected()) {
            properties.put("source", "0");
            new AsyncLoadTask(this.activity, "正在发送弹幕") {
                @Override
                public Object loadData() {
                    return dataManager.getPkStatus(roomId, 18, LiveModeView.getLastExitTime(LiveModeView.this), msg);
                }

                @Override
                public void loadFail(View v) {
                    properties.put("status", "0");
                }

                @Override
                public void loadOK(View v, Object result) {
                    // The result is applied only if canSendMsg still holds after the request. rc 1
                    // clears the input and hides the keyboard; rc -7 opens the recharge page
                    // instead.
                    if (canSendMsg()) {
                        int rc = ((Integer) result).intValue();
                        if (rc == 1) {
                            danmakuEnabled = true;
                            inputEdit.setText("");
                            if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                                KeyboardUtil.hideKeyboard(inputEdit);
                            } else {
                                hideKeyboard();
                            }
                            properties.put("status", "1");
                        } else if (rc == -7) {
                            Map<String, String> properties2 = new HashMap<>();
                            properties2.put("from", "弹幕聊天");
                            properties2.put("room_id", String.valueOf(roomBean.id));
                            Analytics.trackEventMap("enter_gold_recharge_page", properties2);
                            WebNavigator2.openRecharge(activity, "弹幕聊天");
                        } else {
                            properties.put("status", "0");
                        }
                    }
                }
            };
        } else {
            properties.put("source", "1");
            properties.put("status", "1");
            sendChatText(msg);
            this.inputEdit.setText("");
            if (KeyboardUtil.isKeyboardShown(this.activity, this.inputEdit)) {
                KeyboardUtil.hideKeyboard(this.inputEdit);
            } else {
                hideKeyboard();
            }
        }
        properties.put("room_id", String.valueOf(roomBean.id));
        Analytics.trackEventMap("live_room_click_chat_send", properties);
    }

    /**
     * The first frame URL is kept as the avatar view's tag. A later call with other URLs, or none,
     * changes or clears the tag, which makes a pending animation from this call discard itself.
     */
    public synchronized void setBackgroundAnim(String url, final List<String> urls, final int time) {
        this.backgroundUrl = url;
        if (TextUtils.isEmpty(url)) {
            this.avatarView.setController(null);
            return;
        }
        ImageUtils.displayCenterCrop(this.avatarView, url);
        if (urls == null || urls.size() <= 0) {
            this.avatarView.setTag(null);
            return;
        }
        final String firstUrl = (String) urls.get(0);
        this.avatarView.setTag(firstUrl);
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                final AnimationDrawable anim = new AnimationDrawable();
                for (int i = 0; i < urls.size(); i++) {
                    Bitmap b = BitmapLoader2.loadBitmap(activity, (String) urls.get(i), false);
                    // A frame that fails to load is retried once after one second. A second
                    // failure abandons the whole animation, leaving the static image set above.
                    if (b == null) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        b = BitmapLoader2.loadBitmap(activity, (String) urls.get(i), false);
                        if (b == null) {
                            Logger2.info(tag, "updateSkin fail " + i + " " + ((String) urls.get(i)));
                            return;
                        }
                    }
                    // Loading stops as soon as canSendMsg is false. A time of zero or below falls
                    // back to 100 ms per frame.
                    if (canSendMsg()) {
                        BitmapDrawable d = new BitmapDrawable(b);
                        int i2 = time;
                        if (i2 <= 0) {
                            i2 = 100;
                        }
                        anim.addFrame(d, i2);
                    } else {
                        Logger2.info(tag, "updateSkin activity finish");
                        return;
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        Object tag = avatarView.getTag();
                        // Applies the animation only if the tag still holds this call's first URL.
                        if (tag == null || !tag.equals(firstUrl)) {
                            Logger2.info(LiveModeView.this.tag, "updateSkin activity ok change");
                            return;
                        }
                        Logger2.info(LiveModeView.this.tag, "updateSkin activity ok");
                        avatarView.setImageDrawable(anim);
                        anim.setOneShot(false);
                        anim.start();
                    }
                });
            }
        });
    }
}
