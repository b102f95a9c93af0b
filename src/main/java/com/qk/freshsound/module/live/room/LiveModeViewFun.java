/*
 * Runs the eight-seat layout of a live audio room. It binds the seat views, reacts to server room
 * messages, and keeps three things in step with the room data in roomInfo: the local user's
 * linked-mic state, a one-slot gift-effect queue and a gift countdown. Data arrives through
 * onRoomInfoLoaded and onRoomMessage, and onRoomLiveChanged then redraws room state, seats and
 * badges. updateSeatState reconciles the local user's seat with isLinking and isMuted. A shared
 * handler drives the periodic work by message code: volumes every 500 ms, the live timer every
 * second, an effect-player tick every 200 ms, link-state polling, and a one-second countdown tick.
 * The static access methods let listener and task classes reach members and set flags with only a
 * reference to this view.
 */
package com.qk.freshsound.module.live.room;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.module.live.LiveFunRankActivity;
import com.qk.freshsound.view.LiveGiftHitView;
import com.qk.freshsound.view.LiveVolumeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GameRequestTask;
import unnamed.SendGiftTask;
import unnamed.RoomMessage;
import unnamed.RankClickListener;
import unnamed.SeatGiftEffect;
import unnamed.ChatMessageRunnable;
import unnamed.Type27MessageRunnable;
import unnamed.GiftSelection;
import unnamed.Type29MessageTask;
import unnamed.SeatMessageRunnable;
import unnamed.Type2006MessageRunnable;
import unnamed.StartEffectRunnable;
import unnamed.AnchorMessageRunnable;
import unnamed.Type2013MessageRunnable;
import unnamed.GifterMessageRunnable;
import unnamed.Type2016MessageRunnable;
import unnamed.ModeClickListener;
import unnamed.EffectPlayer;
import unnamed.Type33MessageRunnable;
import unnamed.Type34MessageRunnable;
import unnamed.Type37MessageRunnable;
import unnamed.Type38MessageRunnable;
import unnamed.Logger;
import unnamed.BottomButtonClickListener;
import unnamed.MoreButtonClickListener;
import unnamed.LockButtonClickListener;
import unnamed.Type41MessageRunnable;
import unnamed.GiftAvatarClickListener;
import unnamed.MicUser;
import unnamed.RoomDataTask;
import unnamed.SeatAvatarClickListener;
import unnamed.RtcManager;
import unnamed.RefreshSeatsRunnable;
import unnamed.SeatAvatarGestureListener;
import unnamed.ToastUtil;
import unnamed.CountdownClickListener;
import unnamed.LeaveMicTask;
import unnamed.CountdownCancelClickListener;
import unnamed.UserSession;
import unnamed.MicIconClickListener;
import unnamed.HeartbeatRunnable;
import unnamed.MicSeat;
import unnamed.EffectPlayCallback;
import unnamed.GiftEffectCallback;
import unnamed.GestureHelper;
import unnamed.AppConfig;
import unnamed.EffectItem;
import unnamed.GiftItem;
import unnamed.SeatPanelTask;
import unnamed.MicStateUpdateTask;
import unnamed.SeatOptionsTask;
import unnamed.ManageAudioClickListener;
import unnamed.CustomDialog;
import unnamed.LockSeatConfirmListener;
import unnamed.TaskRunner;
import unnamed.MessageDialog;
import unnamed.UnlockSeatConfirmListener;
import unnamed.FirstSeatActionListener;
import unnamed.SecondSeatActionListener;
import unnamed.ScreenUtil;
import unnamed.ImageLoader;
import unnamed.ThirdSeatActionListener;
import unnamed.FourthSeatActionListener;
import unnamed.Analytics;
import unnamed.LiveBulletin;

public class LiveModeViewFun extends LiveModeView {

    public View countdownView;
    public LiveGiftHitView giftHitView;
    public TextView nameText2, countdownText;
    /**
     * Set true by sendGift before the request starts, so further sends are ignored while it stays
     * set. Nothing in this class's instance methods clears it; it is reset through
     * accessSetSendingGift.
     */
    public boolean sendingGift;
    /**
     * Millisecond timestamp that sendGift compares with System.currentTimeMillis to enforce a
     * 4-second gap. Within this class it is written only by accessSetLastGiftTime.
     */
    public long lastGiftTime;
    /**
     * Created lazily by enqueueGift and trimmed to one entry, so a new gift effect replaces any
     * effect that has not played yet.
     */
    public List<RoomMessage> giftQueue;
    /**
     * Guards against overlapping gift effects. playNextGift returns early while it is true, and
     * resets it on an empty queue, on a skipped message or on an exception. Outside code resets it
     * through accessSetPlayingGift.
     */
    public boolean playingGift;
    /**
     * Seconds left on the countdown shown in countdownText. Each handler message 1 lowers it by
     * one through updateCountdown(-1).
     */
    public int countdownSeconds;
    public SimpleDraweeView giftAvatar;
    public View[] seatContainers; // 麦位容器
    public SimpleDraweeView[] seatAvatars; // 麦位头像
    public SimpleDraweeView[] seatFrames; // 麦位头像边框
    public TextView[] seatNames; // 麦位昵称
    public LiveVolumeView[] seatVolumes; // 麦位音量
    public View[] seatBackgrounds;// 麦位背景
    public ImageView[] seatIcons;// 麦位图标
    public View[] seatLockViews; // 有人在麦时显示
    /**
     * Per-seat text views that show seat.count while the seat is occupied.
     */
    public TextView[] seatCounts;
    public ImageView micIcon;// 声音开关图标
    public View bottomButton;
    public View moreButton;
    public View lockButton;
    /**
     * Fixed to 1 by both constructors and never reassigned, since it is final.
     */
    public final int modeType;

    public LiveModeViewFun(Context context) {
        super(context);
        modeType = 1;
    }

    public LiveModeViewFun(Context context, AttributeSet attrs) {
        super(context, attrs);
        modeType = 1;
    }

    /**
     * These static bridges forward to members for helper classes. The setters return the value
     * they store, so a caller can use them inside an expression.
     */
    public static MicSeat accessGetMySeat(LiveModeViewFun fun) {
        return fun.getMySeat();
    }

    public static long accessSetLastGiftTime(LiveModeViewFun fun, long time) {
        fun.lastGiftTime = time;
        return time;
    }

    public static View[] accessGetSeatBackgrounds(LiveModeViewFun fun) {
        return fun.seatBackgrounds;
    }

    public static void accessShowSeatActions(LiveModeViewFun fun) {
        fun.showSeatActions();
    }

    public static void accessShowSeatPanel(LiveModeViewFun fun) {
        fun.showSeatPanel();
    }

    public static TextView accessGetNameText2(LiveModeViewFun fun) {
        return fun.nameText2;
    }

    public static void accessUpdateSeatState(LiveModeViewFun fun, MicSeat seat) {
        fun.updateSeatState(seat);
    }

    public static boolean accessSetSendingGift(LiveModeViewFun fun, boolean sending) {
        fun.sendingGift = sending;
        return sending;
    }

    public static boolean accessSetPlayingGift(LiveModeViewFun fun, boolean playing) {
        fun.playingGift = playing;
        return playing;
    }

    public static void accessRefreshSeatView(LiveModeViewFun fun, MicSeat seat) {
        fun.refreshSeatView(seat);
    }

    public static void accessPlayNextGift(LiveModeViewFun fun, long prevGiftId) {
        fun.playNextGift(prevGiftId);
    }

    public static void accessShowSeatOptions(LiveModeViewFun fun) {
        fun.showSeatOptions();
    }

    public static void accessSendGift(LiveModeViewFun fun, Dialog dialog, int num) {
        fun.sendGift(dialog, num);
    }

    public static void accessUpdateCountdown(LiveModeViewFun fun, int seconds) {
        fun.updateCountdown(seconds);
    }

    public static void accessShowSeatGift(LiveModeViewFun fun, SeatGiftEffect effect) {
        fun.showSeatGift(effect);
    }

    public static void accessEnqueueGift(LiveModeViewFun fun, RoomMessage msg) {
        fun.enqueueGift(msg);
    }

    public static void accessOnSeatClicked(LiveModeViewFun fun, int index) {
        fun.onSeatClicked(index);
    }

    /**
     * Hands the load to a RoomDataTask on TaskRunner and returns at once.
     */
    public void requestRoomData() {
        TaskRunner.execute(new RoomDataTask(this));
    }

    /**
     * Scans roomInfo.seats in order and returns the first seat whose isMine() is true. Any
     * exception, for example a null roomInfo or seat array, is printed and turns into null, so
     * every caller must null-check the result.
     */
    private MicSeat getMySeat() {
        try {
            for (MicSeat seat : roomInfo.seats) if (seat.isMine()) return seat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void bindRtc() {
        // Called from bindActivity after super.bindActivity has run, so the activity reference is
        // already handed over when RTC is set up.
        RtcManager.init(activity, this, roomId);
    }

    @Override
    public void initData() {
        // Order: base setup first, then the activity is told the mode is ready, room data is
        // requested, and the gifter is started last.
        super.initData();
        activity.onModeReady();
        requestRoomData();
        gifter.start();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        liveTimeText = (TextView) findViewById(2131297371);
        nameText2 = (TextView) findViewById(2131297438);
        findViewById(2131298293).setOnClickListener(new RankClickListener(this));
        findViewById(2131297994).setOnClickListener(new ModeClickListener(this));
        giftAvatar = (SimpleDraweeView) findViewById(2131296780);
        giftAvatar.setOnClickListener(new GiftAvatarClickListener(this));
        // 麦位容器
        seatContainers = new View[8];
        // Every seat array below holds exactly eight views. refreshSeatView, refreshVolumes,
        // showSeatGift and onSeatClicked index them with seat.index or a position in the range
        // 0-7.
        seatContainers[0] = findViewById(2131298140);
        seatContainers[1] = findViewById(2131298141);
        seatContainers[2] = findViewById(2131298142);
        seatContainers[3] = findViewById(2131298143);
        seatContainers[4] = findViewById(2131298144);
        seatContainers[5] = findViewById(2131298145);
        seatContainers[6] = findViewById(2131298146);
        seatContainers[7] = findViewById(2131298147);
        // 麦位头像
        seatAvatars = new SimpleDraweeView[8];
        seatAvatars[0] = (SimpleDraweeView) findViewById(2131296793);
        seatAvatars[1] = (SimpleDraweeView) findViewById(2131296794);
        seatAvatars[2] = (SimpleDraweeView) findViewById(2131296795);
        seatAvatars[3] = (SimpleDraweeView) findViewById(2131296796);
        seatAvatars[4] = (SimpleDraweeView) findViewById(2131296797);
        seatAvatars[5] = (SimpleDraweeView) findViewById(2131296798);
        seatAvatars[6] = (SimpleDraweeView) findViewById(2131296799);
        seatAvatars[7] = (SimpleDraweeView) findViewById(2131296800);
        // 麦位头像边框
        seatFrames = new SimpleDraweeView[8];
        seatFrames[0] = (SimpleDraweeView) findViewById(2131296801);
        seatFrames[1] = (SimpleDraweeView) findViewById(2131296802);
        seatFrames[2] = (SimpleDraweeView) findViewById(2131296803);
        seatFrames[3] = (SimpleDraweeView) findViewById(2131296804);
        seatFrames[4] = (SimpleDraweeView) findViewById(2131296805);
        seatFrames[5] = (SimpleDraweeView) findViewById(2131296806);
        seatFrames[6] = (SimpleDraweeView) findViewById(2131296807);
        seatFrames[7] = (SimpleDraweeView) findViewById(2131296808);
        // Each avatar gets both a click listener and a gesture listener that carry its seat index,
        // so the handlers know which seat was touched.
        for (int i = 0; i < 8; i++) {
            // 头像点击事件
            seatAvatars[i].setOnClickListener(new SeatAvatarClickListener(this, i));
            GestureHelper.getInstance().attach(seatAvatars[i], new SeatAvatarGestureListener(this, i));
        }
        // 麦位昵称
        seatNames = new TextView[8];
        seatNames[0] = (TextView) findViewById(2131297508);
        seatNames[1] = (TextView) findViewById(2131297509);
        seatNames[2] = (TextView) findViewById(2131297510);
        seatNames[3] = (TextView) findViewById(2131297511);
        seatNames[4] = (TextView) findViewById(2131297512);
        seatNames[5] = (TextView) findViewById(2131297513);
        seatNames[6] = (TextView) findViewById(2131297514);
        seatNames[7] = (TextView) findViewById(2131297515);
        // 麦位音量
        seatVolumes = new LiveVolumeView[8];
        seatVolumes[0] = (LiveVolumeView) findViewById(2131297953);
        seatVolumes[1] = (LiveVolumeView) findViewById(2131297954);
        seatVolumes[2] = (LiveVolumeView) findViewById(2131297955);
        seatVolumes[3] = (LiveVolumeView) findViewById(2131297956);
        seatVolumes[4] = (LiveVolumeView) findViewById(2131297957);
        seatVolumes[5] = (LiveVolumeView) findViewById(2131297958);
        seatVolumes[6] = (LiveVolumeView) findViewById(2131297959);
        seatVolumes[7] = (LiveVolumeView) findViewById(2131297960);
        // Every volume meter gets the same size of 52 by 72.
        for (int i = 0; i < 8; i++) seatVolumes[i].setSize(52, 72);
        // 麦位背景
        seatBackgrounds = new View[8];
        seatBackgrounds[0] = findViewById(2131297945);
        seatBackgrounds[1] = findViewById(2131297946);
        seatBackgrounds[2] = findViewById(2131297947);
        seatBackgrounds[3] = findViewById(2131297948);
        seatBackgrounds[4] = findViewById(2131297949);
        seatBackgrounds[5] = findViewById(2131297950);
        seatBackgrounds[6] = findViewById(2131297951);
        seatBackgrounds[7] = findViewById(2131297952);
        // 麦位图标
        seatIcons = new ImageView[8];
        seatIcons[0] = (ImageView) findViewById(2131296632);
        seatIcons[1] = (ImageView) findViewById(2131296633);
        seatIcons[2] = (ImageView) findViewById(2131296634);
        seatIcons[3] = (ImageView) findViewById(2131296635);
        seatIcons[4] = (ImageView) findViewById(2131296636);
        seatIcons[5] = (ImageView) findViewById(2131296637);
        seatIcons[6] = (ImageView) findViewById(2131296638);
        seatIcons[7] = (ImageView) findViewById(2131296639);
        seatLockViews = new View[8];
        seatLockViews[0] = findViewById(2131298158);
        seatLockViews[1] = findViewById(2131298159);
        seatLockViews[2] = findViewById(2131298160);
        seatLockViews[3] = findViewById(2131298161);
        seatLockViews[4] = findViewById(2131298162);
        seatLockViews[5] = findViewById(2131298163);
        seatLockViews[6] = findViewById(2131298164);
        seatLockViews[7] = findViewById(2131298165);
        // Lock overlays start hidden. refreshSeatView shows one only while its seat is in state 2.
        for (int i = 0; i < 8; i++) seatLockViews[i].setVisibility(View.GONE);
        seatCounts = new TextView[8];
        seatCounts[0] = (TextView) findViewById(2131297516);
        seatCounts[1] = (TextView) findViewById(2131297517);
        seatCounts[2] = (TextView) findViewById(2131297518);
        seatCounts[3] = (TextView) findViewById(2131297519);
        seatCounts[4] = (TextView) findViewById(2131297520);
        seatCounts[5] = (TextView) findViewById(2131297521);
        seatCounts[6] = (TextView) findViewById(2131297522);
        seatCounts[7] = (TextView) findViewById(2131297523);
        // 倒计时
        countdownView = findViewById(2131297811);
        countdownView.setOnClickListener(new CountdownClickListener(this));
        // The countdown starts hidden. updateCountdown shows it only when it is given a positive
        // number of seconds.
        countdownView.setVisibility(GONE);
        findViewById(2131297810).setOnClickListener(new CountdownCancelClickListener(this));
        giftHitView = (LiveGiftHitView) findViewById(2131297812);
        // Sizes are given in dp and converted to pixels with ScreenUtil.dp2px before they reach
        // init; the other arguments are passed as written.
        giftHitView.init(Color.WHITE, 0xffffb3b3, ScreenUtil.dp2px(80.0f), ScreenUtil.dp2px(1.0f), ScreenUtil.dp2px(6.0f), 5, 360, 5 * 1000);
        countdownText = (TextView) findViewById(2131297307);
        // 声音
        micIcon = (ImageView) findViewById(2131296713);
        micIcon.setOnClickListener(new MicIconClickListener(this));
        bottomButton = findViewById(2131297800);
        bottomButton.setOnClickListener(new BottomButtonClickListener(this));
    }

    @Override
    public void bindTopViews() {
        super.bindTopViews();
        moreButton = findViewById(2131298007);
        moreButton.setOnClickListener(new MoreButtonClickListener(this));
        lockButton = findViewById(2131298235);
        lockButton.setOnClickListener(new LockButtonClickListener(this));
        // The lock button stays hidden until onRoomLiveChanged sees roomMode 1 or 5.
        lockButton.setVisibility(View.GONE);
    }

    public void showManageDialog() {
        // The dialog is built once and then reused. The audio-management entry is wired only if
        // isLiving is true at that first build; otherwise it is hidden, and later changes to
        // isLiving do not revisit this block.
        if (rechargeDialog == null) {
            rechargeDialog = new CustomDialog(activity, true, 2131427530);
            rechargeDialog.setBottomStyle();
            if (isLiving)
                rechargeDialog.findViewById(2131297759).setOnClickListener(new ManageAudioClickListener(this));
            else rechargeDialog.findViewById(2131297759).setVisibility(View.GONE);
            giftCountText = (TextView) rechargeDialog.findViewById(2131297231);
        }
        // The live status is refreshed on every show, not only on the first build.
        refreshLiveStatus();
        rechargeDialog.show();
    }

    /**
     * 打开排行榜页面
     */
    @Override
    public void onRankClick() {
        // Returns before the base handler runs when the activity is not ready, so neither the base
        // handler nor the rank page is reached.
        if (!isActivityReady()) return;
        super.onRankClick();
        startActivityOf(LiveFunRankActivity.class);
    }

    public void refreshRoomState() {
        // 刷新背景图
        sharedConfig.put(roomId, roomInfo.backgroundUrl);
        ImageLoader.display(backgroundImage, roomInfo.backgroundUrl);
        refreshMicButton(roomInfo.micEnabled);
        if (!TextUtils.isEmpty(roomInfo.title))
            titleText.setText(roomInfo.title);
        // 是否为房主
        boolean live = roomInfo.anchorUid == UserSession.getUid();
        // Was hosting but is no longer the anchor: the anchor mic is closed first. micArea is
        // hidden afterwards because a successful setAnchorMic(false) makes it visible. The host
        // role is dropped and the UI is re-enabled.
        if (isLiving && !live) {
            isLiving = false;
            setAnchorMic(false);
            micArea.setVisibility(View.GONE);
            RtcManager.setHost(false);
            isUiEnabled = true;
            refreshMicButton(true);
        } else if (!isLiving && live) {
            isLiving = true;
            showMicTip();
            isLinking = false;
            isMuted = false;
            isApplyingLink = false;
            setAnchorMic(true);
            RtcManager.setHost(true);
            refreshMicButton(true);
        }
        if (!isLiving) {
            // Non-hosts see guardEntry only when roomInfo.level is at most 1. For example, level 1
            // shows it and level 2 hides it.
            guardEntry.setVisibility(roomInfo.level <= 1 ? VISIBLE : GONE);
            releaseResources();
        } else {
            guardEntry.setVisibility(View.GONE);
            if (!liveMusicHidden) musicPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * 刷新麦位
     */
    public final void refreshSeatStates() {
        // Posts the seat refresh to the UI thread, so it can be called from message-handling
        // threads.
        runOnUi(new RefreshSeatsRunnable(this));
    }

    /**
     * 刷新音量
     */
    public void refreshVolumes() {
        // Driven by handler message 104 every 500 ms. It updates the anchor meter, then seats 0-7,
        // and expects roomInfo.seats to hold at least eight entries.
        updateVolume(volumeView, roomInfo.anchorVolume);
        for (int i = 0; i < 8; i++) {
            updateVolume(seatVolumes[i], roomInfo.seats[i].volume);
        }
    }

    @Override
    public void onRoomLiveChanged(boolean liveing) {
        refreshRoomState();
        refreshAudience();
        refreshGiftList();
        refreshSeatStates();
        // A null message only redisplays the stored giftAvatarUrl and queues no effect.
        enqueueGift(null);
        // Modes 1 and 5 show the lock button. This method never hides it again.
        if (roomInfo.roomMode == 1 || roomInfo.roomMode == 5) {
            lockButton.setVisibility(View.VISIBLE);
        }
        if (!liveing) {
            // Outside a live session the local mute flag is taken from the busy flag of the user's
            // own seat.
            MicUser seat = getMySeat();
            if (seat != null) isMuted = seat.busy;
        }
        for (MicSeat seat : roomInfo.seats) {
            // Each seat is reconciled with the local link state before it is drawn.
            // updateSeatState may start or end the link and redraw the user's own seat.
            updateSeatState(seat);
            refreshSeatView(seat);
        }
        updateRankBadge();
    }

    /**
     * 刷新麦位视图
     */
    public final synchronized void refreshSeatView(MicSeat seat) {
        // State 2 is an occupied seat; states 0 and 1 are empty or locked seats. Any other state
        // leaves the views as they are, but RTC members are still updated below.
        switch (seat.state) {
            case 2:
                // 麦位头像、边框、昵称
                ImageLoader.display(seatAvatars[seat.index], seat.avatarUrl);
                seatAvatars[seat.index].setBackgroundResource(2131233606);
                ImageLoader.load(seatFrames[seat.index], seat.frameUrl);
                seatNames[seat.index].setText(seat.nickname);
                // 麦位状态背景
                setBorder(seatBackgrounds[seat.index], seat.busy, seat.micClosed);
                seatCounts[seat.index].setText(Integer.toString(seat.count));
                seatLockViews[seat.index].setVisibility(View.VISIBLE);
                break;
            case 0:
            case 1:
                // 空麦位或已锁定麦位
                ImageLoader.clear(seatAvatars[seat.index]);
                // Empty and locked seats differ only in their placeholder background. The label
                // and the cleared images are the same for both.
                seatAvatars[seat.index].setBackgroundResource(seat.state == 0 ? 2131233033 : 2131232699);
                ImageLoader.clear(seatFrames[seat.index]);
                seatNames[seat.index].setText(seat.getNumber() + "号麦");
                seatBackgrounds[seat.index].setBackground(null);
                seatLockViews[seat.index].setVisibility(View.GONE);
                break;
        }
        updateRtcMembers();
    }

    public final synchronized void enqueueGift(RoomMessage msg) {
        // A null message is a redraw request and stops here.
        if (msg == null) {
            ImageLoader.display(giftAvatar, roomInfo.giftAvatarUrl);
            return;
        }
        // The sender's avatar is recorded even when the message carries no effect, so the next
        // null redraw shows it.
        roomInfo.giftAvatarUrl = msg.avatarUrl;

        if (msg.effectType <= 0) return;
        // 创建队列
        if (giftQueue == null) {
            giftQueue = new ArrayList<>();
        }
        // 入队
        giftQueue.add(msg);
        // 只保留一个礼物特效
        if (giftQueue.size() > 1) giftQueue.remove(0);
        // 播放礼物
        playNextGift(0);
    }

    /**
     * 播放下一个礼物特效
     */
    public final void playNextGift(long prevGiftId) {
        // Returns without touching playingGift when the activity is not ready.
        if (!isActivityReady()) return;
        // 无礼物特效
        if (giftQueue == null || giftQueue.size() == 0) {
            playingGift = false;
            return;
        }
        // 播放礼物特效中
        if (playingGift) return;
        // The flag is set before the message is taken, so a nested call made while playGift starts
        // returns early.
        playingGift = true;
        try {
            RoomMessage msg = giftQueue.remove(0);
            // 防止同一个礼物特效连续播放
            if (msg.uid == prevGiftId) {
                playingGift = false;
                playNextGift(msg.uid);
            } else effectPlayer.playGift(msg, giftAvatar, new GiftEffectCallback(this, msg));
        } catch (Exception e) {
            e.printStackTrace();
            playingGift = false;
        }
    }

    public final synchronized void updateCountdown(int seconds) {
        // Cancels any pending tick first, so only one countdown loop is ever scheduled.
        handler.removeMessages(1);
        // -1 表示倒计时减一秒
        if (seconds == -1) countdownSeconds -= 1;
        else countdownSeconds = seconds;
        if (countdownSeconds > 0) {
            countdownText.setText(countdownSeconds + "s");
            // The hit animation starts and the view is shown only when an explicit positive value
            // is set; ticks (-1) just update the text. For example, 3 shows "3s", then ticks show
            // "2s" and "1s", and the tick after that reaches 0, which stops the animation and
            // hides the view. Calling it with 0 hides it at once.
            if (seconds > 0) {
                giftHitView.start();
                countdownView.setVisibility(VISIBLE);
            }
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            giftHitView.stop();
            countdownView.setVisibility(GONE);
        }
    }

    @Override
    public void bindActivity(LiveRoomActivity activity) {
        super.bindActivity(activity);
        bindRtc();
    }

    @Override
    public void handleMessage(Message msg) {
        // When the activity is not ready the message is dropped without being rescheduled, which
        // ends the 104, 102 and 101 loops.
        if (!isActivityReady()) return;
        switch (msg.what) {
            case 104: {
                refreshVolumes();
                // Codes 104, 102 and 101 reschedule themselves, so each runs as a loop once its
                // first message is sent.
                handler.sendEmptyMessageDelayed(104, 500);
                break;
            }
            case 102:
                // 更新直播计时
                if (roomInfo.startTime > 0) {
                    try {
                        updateLiveTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The live timer loop stops for good once roomInfo.startTime is 0 or less. An
                    // exception inside updateLiveTimer does not stop it.
                    handler.sendEmptyMessageDelayed(102, 1000);
                }
                break;
            case 103:
                // A one-shot check scheduled by startOnSeat. It starts a state update only while
                // still linked.
                if (isLinking) {
                    Logger.debug(tag, "我的连麦状态更新");
                    TaskRunner.execute(new MicStateUpdateTask(this));
                } else Logger.debug(tag, "我的连麦状态更新 : 停止");
                break;
            case 101:
                // Every 200 ms the effect player is either updated or put idle, depending on
                // isUiEnabled.
                if (isUiEnabled) effectPlayer.update();
                else effectPlayer.idle();
                handler.sendEmptyMessageDelayed(101, 200);
                break;
            case 1:
                // One-second countdown tick, rescheduled by updateCountdown itself while time
                // remains.
                updateCountdown(-1);
                break;
        }
    }

    @Override
    public boolean isEffectAllowed(EffectItem info) {
        // Seat 0 means the anchor, and other users map to their seat number. The effect is refused
        // only when the recipient is neither the anchor nor on a seat.
        if (isAnchorUser(info.toUid)) info.toSeat = 0;
        else {
            MicSeat seat = findMic(info.toUid);
            if (seat == null) return false;
            info.toSeat = seat.getNumber();
        }
        if (isAnchorUser(info.fromUid)) info.fromSeat = 0;
        else {
            MicSeat seat = findMic(info.fromUid);
            if (seat != null) info.fromSeat = seat.getNumber();
            else info.fromSeat = -1;
        }
        return true;
    }

    @Override
    public void onQuickGiftLoaded(GiftSelection adapter) {
        if (!isActivityReady()) return;
        // isKeyboardShown acts here as a busy flag. It is set below before sending and is not
        // cleared in this method, so further quick gifts are ignored until something else resets
        // it.
        if (isKeyboardShown || adapter == null || adapter.gift == null) return;
        // 限制礼物赠送
        if (giftLimited) {
            if (adapter.getTotalPrice() >= 500) {
                ToastUtil.show("已限制超管赠送500金币以上的礼物\n长按送礼弹框中的余额数可解除限制");
                return;
            } else if (UserSession.getUid() == 20001) {
                ToastUtil.show("已限制超管20001赠送礼物\n长按送礼弹框中的余额数可解除限制");
                return;
            }
        }
        quickGift = adapter;
        isKeyboardShown = true;
        if (adapter.gift.kind == 0) {
            Map<String, String> para = new HashMap<>();
            para.put("name", adapter.gift.name);
            para.put("price", Integer.toString(adapter.gift.price));
            int index = adapter.index;
            // Gift positions come as pages of 8 laid out in two rows of 4. For example, index 13
            // gives page 13/8+1=2, row (13%8)/4+1=2 and column 13%4+1=2.
            para.put("page", Integer.toString(index / 8 + 1));
            para.put("row", Integer.toString(index % 8 / 4 + 1));
            para.put("column", Integer.toString(index % 4 + 1));
            para.put("num", Integer.toString(adapter.count));
            Analytics.onEvent("live_room_gift", para);
        }
        TaskRunner.execute(new SendGiftTask(this, adapter));
    }

    /**
     * Three checks in order: the user must be the host or linked, 4000 ms must have passed since
     * lastGiftTime, and no send may be in flight. For example, lastGiftTime 10000 and now 13500
     * differ by 3500, which is under 4000, so the user only sees the toast.
     */
    public final synchronized void sendGift(Dialog dialog, int num) {
        // 不是主播或麦上用户
        if (!isLiving && !isLinking) {
            ToastUtil.show("请上麦后使用");
            return;
        }
        if (System.currentTimeMillis() - lastGiftTime < 4 * 1000) {
            ToastUtil.show("请稍后再发哦~");
            return;
        }
        if (sendingGift) return;
        sendingGift = true;
        // The request object is constructed with the count and the dialog that started it.
        // sendingGift is already true at this point.
        new GameRequestTask(this, activity, false, "游戏中...", num, dialog);
    }

    @Override
    public void onRoomMessage(RoomMessage msg) {
        if (!isActivityReady()) return;
        try {
            // Message type ranges: 1-20 are chat, shown on the UI thread; 21-30 and 2001-3000 are
            // room events; 31-1000 are per-user events. Any other type is ignored.
            if (msg.type >= 1 && msg.type <= 20) {
                runOnUi(new ChatMessageRunnable(this, msg));
            } else if ((msg.type >= 21 && msg.type <= 30) || (msg.type >= 2001 && msg.type <= 3000)) {
                switch (msg.type) {
                    case 23:
                        // The closing text is kept only under these conditions, but the room is
                        // left in every case.
                        if (AppConfig.enabled || isAnchorRoom || roomInfo.roomMode == 1)
                            lastMessage = msg.text;
                        leaveRoom("房间已关闭", true);
                        Logger.debug(tag, "exit : msg.type == 23");
                        break;
                    case 24:
                        roomInfo.count = msg.count;
                        refreshGiftList();
                        break;
                    case 26:
                        roomInfo.announcement = msg.text;
                        refreshAudience();
                        break;
                    case 27:
                        runOnUi(new Type27MessageRunnable(this, msg));
                        break;
                    case 28:
                        loadRoomData(true, msg.refreshType, msg.refreshValue);
                        break;
                    case 29:
                        // Type 29 starts its task and then falls through on purpose into the seat
                        // handling of 2004.
                        TaskRunner.execute(new Type29MessageTask(this, msg));
                        // 继续按麦位消息处理
                    case 2004:
                        // Seat messages are applied only when they carry a seat with an index in
                        // 0-7, matching the eight seat arrays.
                        if (msg.seat != null && msg.seat.index >= 0 && msg.seat.index < 8)
                            runOnUi(new SeatMessageRunnable(this, msg));
                        break;
                    case 2006:
                        runOnUi(new Type2006MessageRunnable(this, msg));
                        break;
                    case 2007:
                        roomInfo.effectUrl = msg.effectUrl;
                        refreshAudience();
                        if (!TextUtils.isEmpty(msg.effectUrl)) {
                            // The new effect is inserted at the head of effectQueue, so it plays
                            // before effects already queued.
                            effectQueue.add(0, new EffectItem(2, msg.uid, msg.effectUrl, msg.avatarUrl));
                            runOnUi(new StartEffectRunnable(this));
                        }
                        break;
                    case 2008:
                        roomInfo.notice = msg.text;
                        refreshLiveStatus();
                        break;
                    case 2009:
                        roomInfo.seatData = msg.seatData;
                        refreshSeatStates();
                        break;
                    case 2012:
                        if (isAnchorUser(msg.uid))
                            runOnUi(new AnchorMessageRunnable(this, msg));
                        break;
                    case 2013:
                        runOnUi(new Type2013MessageRunnable(this, msg));
                        break;
                    case 2014:
                        // Type 2014 posts the gifter update only when gifter exists, then falls
                        // through into the 2016 handling in every case.
                        if (gifter != null)
                            runOnUi(new GifterMessageRunnable(this, msg));
                        // 继续按 2016 处理
                    case 2016:
                        runOnUi(new Type2016MessageRunnable(this, msg));
                        break;
                }
            } else if (msg.type >= 31 && msg.type <= 1000) {
                switch (msg.type) {
                    case 35:
                        roomInfo.roomMode = msg.roomMode;
                        break;
                    case 33:
                        runOnUi(new Type33MessageRunnable(this));
                        break;
                    case 31:
                        // Stores the mute deadline as given, with no conversion.
                        muteUntilTime = msg.muteTime;
                        break;
                    case 32:
                        leaveRoom("你已被踢出房间", false);
                        Logger.debug(tag, "exit : 8");
                        break;
                    case 36:
                        UserSession.restricted = msg.restricted;
                        break;
                    case 34:
                        runOnUi(new Type34MessageRunnable(this, msg));
                        break;
                    // 刷新房间信息
                    case 40:
                        loadRoomData(true, msg.refreshType, msg.refreshValue);
                        break;
                    case 38:
                        if (isMicOn) runOnUi(new Type38MessageRunnable(this));
                        break;
                    case 37:
                        roomInfo.applyCount = msg.count;
                        if (isLiving) runOnUi(new Type37MessageRunnable(this));
                        break;
                    case 41:
                        if (!isLiving) runOnUi(new Type41MessageRunnable(this, msg));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAnchorMic(boolean unmuted) {
        // The flags and micArea change only when RtcManager reports success. micArea is visible
        // while the anchor mic is closed. Success toasts are suppressed when RtcManager.isQuiet()
        // is true, but failure toasts always appear.
        if (unmuted) {
            if (RtcManager.openMic()) {
                isMicOn = true;
                micArea.setVisibility(View.GONE);
                if (!RtcManager.isQuiet())
                    ToastUtil.show("已打开麦克风");
            } else ToastUtil.show("打开麦克风失败");
        } else {
            if (RtcManager.closeMic()) {
                isMicOn = false;
                micArea.setVisibility(View.VISIBLE);
                if (!RtcManager.isQuiet())
                    ToastUtil.show("已关闭麦克风");
            } else ToastUtil.show("关闭麦克风失败");
        }
    }

    @Override
    public void onRoomInfoLoaded(LiveBulletin info) {
        try {
            // 添加我的id
            if (getMySeat() != null)
                info.seats[getMySeat().index].uid = UserSession.getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 保留已有的礼物列表
        if (roomInfo != null && roomInfo.giftItems != null)
            info.giftItems = roomInfo.giftItems;
        roomInfo = info;
        // Always redraws with liveing=true, so isMuted is not copied from the seat on this path.
        onRoomLiveChanged(true);
        Logger.debug(tag, "onRecoverLive success");
    }

    /**
     * 连麦
     */
    public final void startOnSeat(MicSeat seat) {
        // Marks the user as linked before the mic is set. The mic opens only when the user is not
        // muted and the seat's mic is not closed.
        isLinking = true;
        isApplyingLink = false;
        RtcManager.startLink();
        setCallMic(!isMuted && !seat.micClosed, true);
        showMicTip();
        // A non-positive pendingTime becomes 10 s. Message 103 then fires once after that delay to
        // poll the link state.
        if (pendingTime <= 0) pendingTime = 10 * 1000;
        this.handler.sendEmptyMessageDelayed(103, pendingTime);
        Logger.debug(tag, "启动我的连麦状态更新");
    }

    /**
     * 下麦
     */
    @Override
    public synchronized void onMicStateChanged(boolean toQueue, boolean post) {
        // Acts only while linked and clears the flag first, so repeated calls run the teardown
        // once.
        if (!isLinking) return;
        isLinking = false;
        // toQueue leaves through a server task behind a progress alert. Otherwise the mic is
        // closed, RTC linking stops, and the user's own seat is reset and redrawn locally.
        if (toQueue) {
            showAlert(null, "正在下麦...", false);
            TaskRunner.execute(new LeaveMicTask(this));
        } else {
            isMuted = false;
            setCallMic(false, true);
            RtcManager.stopLink();
            ToastUtil.show("已下麦");
            MicSeat seat = getMySeat();
            if (seat != null) {
                seat.reset();
                refreshSeatView(seat);
            }
            updateRankBadge();
        }
    }

    /**
     * 心跳
     */
    @Override
    public void onTimerTick(int delay) {
        try {
            // Posts a HeartbeatRunnable that runs after the given delay and receives that delay.
            handler.postDelayed(new HeartbeatRunnable(this, delay), delay);
            Logger.debug(tag, "heartbeat " + delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在对应位置播放特效，0 为主播位，1-8 为麦位
     */
    public final void showSeatGift(SeatGiftEffect msg) {
        if (!isActivityReady()) return;
        int seat = msg.position;
        // Position 0 is the anchor, 1-8 are seats, and anything else is ignored.
        if (seat < 0 || seat > 8) return;
        try {
            if (seat == 0) effectPlayer.playSeatGift(msg, headIcon);
            // 麦上有人
            else if (roomInfo.seats[--seat].state == 2)
                effectPlayer.playSeatGift(msg, seatIcons[seat]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSeatPanel() {
        new SeatPanelTask(this, activity);
    }

    public final void showSeatOptions() {
        new SeatOptionsTask(this, activity);
    }

    @Override
    public synchronized void toggleSeatMute(MicUser seatInfo, View view) {
        super.toggleSeatMute(seatInfo, view);
        // The icon follows isMuted as the base method left it.
        micIcon.setImageResource(isMuted ? 2131232369 : 2131232368);
    }

    /**
     * 校正自己所在麦位的连麦状态
     */
    public final void updateSeatState(MicSeat seat) {
        // Only the local user's own seat matters here. While linked, a seat that is no longer
        // occupied ends the link locally (toQueue false). A seat that is still occupied pushes its
        // uid and volume to RTC.
        if (isLinking) {
            if (seat.isMine()) {
                if (seat.state != 2) onMicStateChanged(false, true);
                else {
                    RtcManager.updateUser(seat.uid, seat.volume);
                    // 修正麦位状态
                    if (seat.busy != isMuted) {
                        seat.busy = isMuted;
                        Logger.debug(tag, "纠正忙碌状态 : " + isMuted);
                        requestMicUpload();
                    }
                    // A closed seat mic forces the mic off. Otherwise it is opened only when not
                    // muted. If the user is muted and the seat mic is open, setCallMic is not
                    // called.
                    if (seat.micClosed) setCallMic(false, false);
                    else if (!isMuted) setCallMic(true, false);
                }
            }
        } else {
            // Not yet linked but the seat now belongs to the user, so linking starts from it.
            if (seat.isMine())
                startOnSeat(seat);
        }
    }

    /**
     * 麦位点击事件
     */
    public final void onSeatClicked(int index) {
        MicSeat seat = roomInfo.seats[index];
        // Four roles, checked in order: host, linked user, super admin, ordinary listener. The
        // host taps users and locks or unlocks seats. A linked user sees a toast on a free seat. A
        // super admin may not take a seat. An ordinary listener takes a free seat through
        // onInteractiveClick. Non-host roles get a toast on a locked seat.
        if (isLiving) {
            switch (seat.state) {
                case 2:
                    onUserTap(seat.uid, seat.identity);
                    break;
                case 1:
                    new MessageDialog(activity, true, null, "是否解锁麦位?", null, null, new UnlockSeatConfirmListener(this, index, seat), true).show();
                    break;
                case 0:
                    new MessageDialog(activity, true, null, "是否锁定麦位?", null, null, new LockSeatConfirmListener(this, index, seat), true).show();
                    break;
            }
        } else if (isLinking) {
            switch (seat.state) {
                case 2:
                    startJoin(1, seat.uid, seat.nickname);
                    break;
                case 0:
                    ToastUtil.show("你已在麦上");
                    break;
                case 1:
                    ToastUtil.show("该麦位已锁定");
                    break;
            }
        } else {
            if (UserSession.isSuperAdmin()) {
                switch (seat.state) {
                    case 2:
                        onUserTap(seat.uid, seat.identity);
                        break;
                    case 0:
                        ToastUtil.show("超管不可上麦");
                        break;
                    case 1:
                        ToastUtil.show("该麦位已锁定");
                        break;
                }
            } else {
                switch (seat.state) {
                    case 2:
                        startJoin(1, seat.uid, seat.nickname);
                        break;
                    case 0:
                        onInteractiveClick();
                        break;
                    case 1:
                        ToastUtil.show("该麦位已锁定");
                        break;
                }
            }
        }
    }

    /**
     * 麦位操作弹窗
     */
    public final void showSeatActions() {
        // A new dialog is built on every call, and each of the four actions receives it so that it
        // can close it.
        CustomDialog dialog = new CustomDialog(activity, true, 2131427534);
        dialog.setDismissOptions(true, true);
        dialog.findViewById(2131297801).setOnClickListener(new FirstSeatActionListener(this, dialog));
        dialog.findViewById(2131297802).setOnClickListener(new SecondSeatActionListener(this, dialog));
        dialog.findViewById(2131297803).setOnClickListener(new ThirdSeatActionListener(this, dialog));
        dialog.findViewById(2131297804).setOnClickListener(new FourthSeatActionListener(this, dialog));
        dialog.show();
    }

    @Override
    public void refreshLiveData() {
        try {
            // compareAndSet lets only one caller start an effect. The flag is released here only
            // when the queue is empty or an exception occurs; once playback starts it stays set in
            // this method.
            if (this.effectPlaying.compareAndSet(false, true)) {
                if (this.effectQueue.size() == 0) {
                    this.effectPlaying.set(false);
                    return;
                }
                EffectItem info = this.effectQueue.remove(0);
                // With the UI disabled the removed item is not played, and refreshAfterSend(true)
                // runs instead.
                if (!isUiEnabled) refreshAfterSend(true);
                else {
                    effectPlayer.play(info, new EffectPlayCallback(this));
                    // Starting an effect while the countdown is visible ends the countdown through
                    // updateCountdown(0), which hides it.
                    if (countdownView.getVisibility() == View.VISIBLE)
                        updateCountdown(0);
                }
            }
        } catch (Exception e) {
            try {
                // 播放异常重置标记
                this.effectPlaying.set(false);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void updateRankBadge() {
        super.updateRankBadge();
        // The mic toggle icon is shown only to linked users who are not hosting, and its image
        // follows isMuted.
        if (!isLiving && isLinking) {
            micIcon.setImageResource(isMuted ? 2131232369 : 2131232368);
            micIcon.setVisibility(View.VISIBLE);
        } else micIcon.setVisibility(View.GONE);
    }

}
