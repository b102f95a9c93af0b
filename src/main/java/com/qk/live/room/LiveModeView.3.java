package com.qk.live.room;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;
import com.qk.live.bean.LiveDanmakuBean;
import com.qk.live.bean.LiveDiamondRecommendBean;
import com.qk.live.bean.LiveFansClubPageBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.active.LiveWebActiveBean;
import com.qk.live.room.danmuku.DanMuView;
import com.qk.live.room.gift.LiveGiftDialog;
import com.qk.live.room.gift.LiveGiveBean;
import com.qk.live.room.msg.LiveMsgListView;
import com.qk.live.room.redpacket.LiveRedPacketTypeActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.AudioEffectListener;
import unnamed.ChatMessage;
import unnamed.CommonDialog;
import unnamed.DanmakuManager;
import unnamed.DensityUtil;
import unnamed.GiftEffectView;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LiveActiveManager;
import unnamed.LiveChatListener;
import unnamed.LiveRoomRepository;
import unnamed.Logger2;
import unnamed.MessageFactory;
import unnamed.PermissionUtils;
import unnamed.PrefsUtil;
import unnamed.TaskExecutor;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.UserProfileDialog;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {

    public final String tag = getClass().getSimpleName();

    public LiveRoomActivity activity;
    public LiveRoomFragment fragment;
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    /**
     * All four flags start true.
     */
    public boolean enabled = true, inRoom = true, canClose = true, canShowGift = true;

    public DanmakuManager danmuHelper;
    public DanMuView danmuView;
    public Handler handler;


    public UserProfileDialog userDialog;

    public TextView hintText;
    public EditText inputEdit;

    public String backgroundUrl, streamUrl, roomPassword;
    public LiveRoomBean roomBean;
    public LiveUserBean currentUser;
    public LiveDanmakuBean danmakuBean;
    public SVGAFrescoView svgaView, anchorHeadFrameView;
    public View chatBody, danmakuView, dividerView, flowerView, gestureView, hostView, followView2, bottomBar3, bottomPanel2;
    public View msgListDialogEnter, contentView, anchorMicMuteView, anchorShakeView, fastMsgPanel;

    public TextView callApplyCountView;

    public ImageView bgEffectView;
    public TextView applyActionText;
    public long roomId, timestamp;
    public long lastTickTime, lastLinkTime, lastHeartbeatTime;
    public long danmakuPosition;
    public int minCount;
    public boolean isFirstEnter, isAnchor, isAnchorMic, anchorOnlyPlay, hasBanner, hasCall;
    public boolean isConnected, isMuted, shaking, applying, isDanmuOn, forceShow, isReady;

    public LiveGiftDialog giftDialog;
    public LiveGiveBean giveBean;
    public CommonDialog callDialog, giveDialog, hangupDialog;

    public ViewPager danmakuPager;
    public List<View> danmakuViews;
    public Map<String, Integer> countMap;
    public LiveMsgListView landscapeMsgList;

    public LinearLayout containerLayout;
    public TextView titleText;
    public boolean busy, atBottom, autoScroll2 = true, isFullScreen, exiting, closing, closed;

    public GiftEffectView callListAdapter;
    public LiveMusicControlAdapter musicAdapter;
    public LiveHeadFansClubUserAdapter fansClubAdapter;
    public View fansClubTipView;

    public LiveActiveManager activeManager;

    /**
     * Any failure to start, such as no matching activity, is swallowed and nothing is reported.
     */
    public void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    public void switchRoom(long roomId) {
        switchRoom(roomId, null, true);
    }

    public void openChat() {
        if (!canSendMsg()) {
            return;
        }
        Analytics.trackEvent("live_room_click_chat", "room_id", String.valueOf(roomBean.id));
        Map<String, String> attrs = new HashMap<>();
        attrs.put("from", "直播间_聊天框");
        attrs.put("room_id", roomBean.id + "");
        if (checkLogin(null, null, null, attrs)) {
            return;
        }
        showChatInput(100);
    }

    /**
     * Only one request runs at a time: isDanmuOn is the in-flight flag and is cleared on the
     * worker once the send returns. If busy changed during the send, the method runs again so the
     * server ends up with the latest state. It does nothing unless messages can be sent and
     * forceShow is set.
     */
    public synchronized void updateDanmuState() {
        if (canSendMsg() && forceShow && !isDanmuOn) {
            isDanmuOn = true;
            // Snapshot of busy taken when the request is sent. It picks the action code (6 when
            // busy, 7 otherwise) and is compared after the send to catch changes made meanwhile.
            boolean state = busy;
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    dataManager.sendPayAction(roomId, state ? 6 : 7, 0, null);
                    isDanmuOn = false;
                    if (busy != state) {
                        updateDanmuState();
                    }
                }
            });
        }
    }

    public void switchRoom(long roomId, String title) {
        switchRoom(roomId, title, true);
    }

    public void followAnchor(AudioEffectListener listener) {
        if (!canSendMsg()) {
            return;
        }
        Map<String, String> attrs = new HashMap<>();
        attrs.put("from", "直播间_关注主播");
        attrs.put("room_id", roomBean.id + "");
        if (checkLogin(null, null, null, attrs)) {
            return;
        }
        TimeUtil.followUser(activity, roomBean.uid, true, 0, new Runnable() {
            @Override
            public void run() {
                // Following the anchor gives state 3 when the follow is mutual and 2 otherwise.
                // The follow view is then hidden.
                roomBean.followState = MessageFactory.isMutualFollow() ? 3 : 2;
                followView2.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onResult(true);
                }

                checkFansClubTip();
            }
        }, null, true);

    }

    /**
     * Each of the three parts has its own try, so one failure does not block the others. Null
     * parts are skipped. Without an activeManager nothing is posted.
     */
    public synchronized void showActives(final boolean show, final LiveActiveBean activeBean, final BaseList<LiveWebActiveBean> webActives, final LiveWebActiveBean webSpecial) {
        if (activeManager == null) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (activeBean != null) {
                    try {
                        activeManager.showActiveInfo(activeBean, show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (webActives != null) {
                    try {
                        activeManager.showWebActives(webActives, show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (webSpecial != null) {
                    try {
                        activeManager.showWebSpecial(webSpecial);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 是否异步退出
     */
    public void switchRoom(long roomId, String title, boolean isAsync) {
        Logger2.log("房间", "切换房间");
        // The exit request is skipped while closing or closed. exitRoom below runs at once either
        // way and does not wait for this task.
        if (!closing && !closed && isAsync) {
            new AsyncLoadTask(activity, false) {

                @Override
                public Object loadData() {
                    // The field is qualified because the parameter shadows it. The exit request is
                    // for the room being left, not the target room.
                    return dataManager.enterLive(LiveModeView.this.roomId, false);
                }

                @Override
                public void loadOK(View parentView, Object result) {
                    boolean isSuccess = (boolean) result;
                    if (isSuccess) {
                        Logger2.log("房间", "切换房间-退出房间成功");
                    } else {
                        Logger2.log("房间", "切换房间-退出房间失败");
                    }
                }
            };
        }
        // The target id is handed to the activity as pendingUid; this view never stores it in its
        // own roomId.
        activity.pendingUid = roomId;
        if (!TextUtils.isEmpty(title)) {
            activity.statsSource = title;
        }
        activity.enterSourceFrom = null;
        exitRoom(null, false);
    }

    public void followRoom() {
        if (!canSendMsg()) {
            return;
        }
        Map<String, String> attrs = new HashMap<>();
        attrs.put("from", "直播间_关注房间");
        attrs.put("room_id", roomBean.id + "");
        if (checkLogin(null, null, null, attrs)) {
            return;
        }
        new AsyncLoadTask(activity, "关注中...") {
            @Override
            public Object loadData() {
                return dataManager.checkLiveUser(lastTickTime, 1);
            }

            @Override
            public void loadOK(View view, Object object) {
                boolean result = (boolean) object;
                if (result) {
                    // Following the room always gives state 2, and only when the server call
                    // reports success.
                    roomBean.followState = 2;
                    followView2.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * A null or empty url hides the decoration view and releases what it loaded. The same holds
     * for setHeadFrame.
     */
    public void setHeadDecorate(String url) {
        roomBean.headDecorate = url;
        if (!TextUtils.isEmpty(url)) {
            svgaView.setVisibility(View.VISIBLE);
            svgaView.loadImage(url, ImageView.ScaleType.FIT_CENTER);
        } else {
            svgaView.setVisibility(View.GONE);
            svgaView.releaseResources();
        }
    }

    public boolean checkPermission() {
        boolean allow;
        // When minCount is 3, forceShow also grants permission. Otherwise the same rules apply
        // without it.
        if (minCount == 3) {
            allow = forceShow || hasBanner || isAnchor || roomBean.role == 3 || roomBean.role == 5 || UserManager.isOfficial() || UserManager.isAdmin();
        } else {
            allow = hasBanner || isAnchor || roomBean.role == 3 || roomBean.role == 5 || UserManager.isOfficial() || UserManager.isAdmin();
        }
        return allow;
    }

    public synchronized void sendGift(LiveGiveBean bean, boolean diamond) {
        if (!canSendMsg()) {
            return;
        }
        if (bean == null) {
            return;
        }
        Map<String, String> attrs = new HashMap<>();
        attrs.put("from", "直播间_礼物赠送");
        attrs.put("room_id", roomBean.id + "");
        if (checkLogin(null, null, null, attrs)) {
            return;
        }
        // An anchor in anchorOnlyPlay or while closing is refused with a toast instead of sending
        // a gift to themselves.
        if (isAnchor && (anchorOnlyPlay || closing)) {
            ToastUtil.show("不能给自己送礼呦~");
            return;
        }
        // Type 1 sends from bean.gift; any other type sends from bean.backpack. A missing source
        // object drops the request silently.
        if (bean.giftType == 1) {
            if (isMuted || bean.gift == null) {
                return;
            }
            if (diamond) {
                Map<String, String> categorySpendStars = new HashMap<>();
                categorySpendStars.put("gift_id", String.valueOf(bean.gift.id));
                categorySpendStars.put("room_id", String.valueOf(roomBean.id));
                Analytics.trackEventParams("live_room_click_gift_continue", categorySpendStars);
            }
        } else {
            if (isMuted || bean.backpack == null) {
                return;
            }
            if (diamond) {
                Map<String, String> categorySpendStars = new HashMap<>();
                categorySpendStars.put("gift_id", String.valueOf(bean.backpack.id));
                categorySpendStars.put("room_id", String.valueOf(roomBean.id));
                Analytics.trackEventParams("live_room_click_gift_continue", categorySpendStars);
            }
        }
        bean.setUserInfo(roomBean.uid, roomBean.name);
        giveBean = bean;
        // Set before the task is queued. While it stays true, sendGift and checkBackpackGift
        // return early, so a fast double tap cannot send twice.
        isMuted = true;
        TaskExecutor.executeTimed(new GiveGiftTask(this, bean, diamond));
    }

    public void setHeadFrame(String url) {
        roomBean.headFrame = url;
        if (!TextUtils.isEmpty(url)) {
            anchorHeadFrameView.setVisibility(View.VISIBLE);
            anchorHeadFrameView.loadImage(url, ImageView.ScaleType.FIT_CENTER);
        } else {
            anchorHeadFrameView.setVisibility(View.GONE);
            anchorHeadFrameView.releaseResources();
        }
    }

    public void checkFansClubTip() {
        if (roomBean.isQK) {
            return;
        }
        if (fansClubTipView != null && roomBean.isFollowShowFansClubTip && !roomBean.isJoinFansClub) {
            roomBean.isFollowShowFansClubTip = true;
            long nowTms = System.currentTimeMillis();
            long current = PrefsUtil.getFansClubTipTime();
            // The tip shows at most once per calendar day. A stored time of 0 means it has never
            // been shown.
            if (current == 0 || !TimeUtils.isSameDay(nowTms, current)) {
                PrefsUtil.setFansClubTipTime(nowTms);
                showGuideTip(false);
            }
        }
    }

    public void hangupCall() {
        if (!canSendMsg()) {
            return;
        }
        if (!PermissionUtils.requestIfNeeded(activity, 103, true)) {
            return;
        }
        // The target defaults to roomId. If the hangup dialog is showing, its tag overrides it.
        // The tag must be a Long, or the cast throws.
        long toUid = roomId;
        if (hangupDialog != null && hangupDialog.isShowing()) {
            hangupDialog.cancel();
            Object object = hangupDialog.getTag();
            if (object != null) {
                toUid = (long) object;
            }
        }
        final long closingRoomId = toUid;
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    dataManager.sendPayAction(closingRoomId, 8, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showRewardAnim(int typeId, ChatMessage msg) {
        switch (typeId) {
            case 77:
                int gifTime = msg.reward.rewardTime;
                if (gifTime > 0) {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            int width = DensityUtil.dp2px(77.0F);
                            // The image slides horizontally from one parent width to the right to
                            // one parent width to the left. Vertically it runs from -(0.7 *
                            // screenHeight + 77dp) to 0.7 * screenHeight - 77dp. Example:
                            // screenHeight 2000px at density 3 gives 77dp = 231px, so the run is
                            // -1631px to 1169px.
                            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, -1f, TranslateAnimation.ABSOLUTE, -DensityUtil.screenHeight * 0.7f - width, TranslateAnimation.ABSOLUTE, DensityUtil.screenHeight * 0.7f - width);
                            animation.setDuration(1500);
                            animation.setInterpolator(new LinearInterpolator());
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    ImageUtils.setImageResourceOrBitmap(bgEffectView, R.drawable.live_ic_bg_effect_gift_77);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    bgEffectView.setVisibility(View.GONE);
                                    ImageUtils.clearImageDrawable(bgEffectView);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            bgEffectView.setVisibility(View.VISIBLE);
                            bgEffectView.startAnimation(animation);
                        }
                    };
                    // The sweep starts 3000 ms before the reward time ends. Example: rewardTime
                    // 5000 starts it after 2000 ms. A rewardTime of 3000 or less gives a delay of
                    // zero or less, so it runs as soon as possible.
                    gifTime -= 3000;
                    postDelayed(task, gifTime);
                }
                break;
        }
    }

    public void stopMicAction() {
        if (!canSendMsg()) {
            return;
        }
        if (!PermissionUtils.requestIfNeeded(activity, 102, true)) {
            return;
        }
        if (giveDialog != null && giveDialog.isShowing()) {
            giveDialog.cancel();
        }
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    dataManager.sendPayAction(roomBean.uid, 3, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateBulletin() {
        if (hintText != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Scrolling is enabled only for a real bulletin. An empty one shows the
                    // placeholder text.
                    if (TextUtils.isEmpty(roomBean.bulletin)) {
                        hintText.setText("暂无公告");
                    } else {
                        hintText.setText(roomBean.bulletin);
                        hintText.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }
            });
        }
    }

    public boolean checkLogin(View view, String name) {
        return checkLogin(view, name, null, null);
    }

    public synchronized void checkBackpackGift(final LiveGiveBean bean) {
        if (!canSendMsg()) {
            return;
        }
        if (isMuted || bean == null || bean.backpack == null) {
            return;
        }
        bean.setUserInfo(roomBean.uid, roomBean.name);
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return dataManager.getDiamondRecommend(bean.uid, 17, bean.backpack.id, null);
            }

            @Override
            public void loadOK(View view, Object object) {
                // Checked again because the room may have closed while the request was loading.
                if (!canSendMsg()) {
                    return;
                }
                LiveDiamondRecommendBean recommendBean = (LiveDiamondRecommendBean) object;
                if (recommendBean.isOK()) {
                    if (recommendBean.isDiamondRecommend && !recommendBean.is_success) {
                        //show dialog
                        Dialog dialog = new CommonDialog(activity, false, R.layout.live_dialog_diamond_recommend_fail);
                        TextView desView = dialog.findViewById(R.id.tv_des);
                        TextView tmsView = dialog.findViewById(R.id.tv_tms);
                        desView.setText(recommendBean.des);
                        // The remaining time in seconds is the difference of the two timestamps
                        // divided by 1000. Example: a deadline 90000 ms after getSysTms() gives
                        // 90. Zero or less shows 00:00.
                        int tms = (int) ((recommendBean.tms - getSysTms()) / 1000);
                        if (tms > 0) {
                            tmsView.setText(getRoomText(LiveModeView.this, tms));
                        } else {
                            tmsView.setText("剩余时间  00:00");
                        }
                        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                    // The gift dialog closes on every OK response, whether or not the failure
                    // dialog is shown.
                    giftDialog.dismiss();
                } else {
                    ToastUtil.show(recommendBean.getError());
                }
            }
        };
    }

    public void updateApplyState(boolean closing) {
        if (callDialog == null || !callDialog.isShowing()) {
            return;
        }
        if (closing) {
            // Closing cancels the dialog. Otherwise only a non-anchor's button text is updated.
            callDialog.cancel();
        } else {
            if (isAnchor) {
                return;
            }
            if (forceShow) {
                // The current user is only set on the first switch to "下麦", not on every refresh.
                if (!applyActionText.getText().toString().equals("下麦")) {
                    callListAdapter.setCurrentUser(UserManager.getCurrentUser());
                    applyActionText.setText("下麦");
                }
            } else {
                applyActionText.setText(applying ? "取消申请" : "申请上麦");
            }
        }
    }

    /**
     * A true result means the click was taken (for example, routed to login), and callers return.
     * Any exception is printed and gives false, so callers go on.
     */
    public boolean checkLogin(View view, String name, View.OnClickListener listener, Map<String, String> attrs) {
        try {
            return activity.handleClickWithStat(view, name, listener, "touch_enter_login_page", attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onFlowerClick() {
        refreshFlowerView();
    }

    public void updateCallApplyCount() {
        // The badge shows for the anchor, or when both hasBanner and hasCall hold. Otherwise the
        // apply dialog is also refreshed.
        boolean isShow = (isAnchor || (hasBanner && hasCall));
        if (!isShow) {
            callApplyCountView.setVisibility(View.GONE);
            updateApplyState(false);
        } else {
            int count = roomBean.callApplyCount;
            if (count > 0) {
                // Counts above 99 are capped in the text. For example, 150 shows as "99+".
                callApplyCountView.setText(String.valueOf(count > 99 ? "99+" : count));
                callApplyCountView.setVisibility(View.VISIBLE);
            } else {
                callApplyCountView.setVisibility(View.GONE);
            }
        }
    }

    public boolean checkLogin(View view, String name, Map<String, String> attrs) {
        return checkLogin(view, name, null, attrs);
    }

    public void openRedPacket() {
        if (!canSendMsg()) {
            return;
        }
        Intent intent = new Intent(activity, LiveRedPacketTypeActivity.class);
        intent.putExtra("room_id", roomBean.id);
        startActivitySafely(intent);
    }

    public void updateFansClub(List<LiveFansClubPageBean.FansBean> list) {
        if (!canSendMsg() || titleText == null || list == null) {
            return;
        }
        // The count comes from the list given. An empty list shows "0".
        roomBean.fansClubNum = list.size();
        titleText.setText(Integer.toString(list.size()));
        fansClubAdapter.loadData(list);
    }

    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
            // If the soft keyboard is showing, it is hidden directly; otherwise the view's own
            // hideKeyboard runs.
            if (KeyboardUtil.isSoftInputShown(activity, inputEdit)) {
                KeyboardUtil.hideSoftInput(inputEdit);
            } else {
                hideKeyboard();
            }
        }
    }
}
