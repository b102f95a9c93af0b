/*
 * Drives the screen of a live room: it finds and wires the views, then keeps them in step with
 * roomInfo, which it replaces or patches as room messages and handler ticks arrive.
 * handleRoomMessage sorts each incoming message by its type range, updates shared state (roomInfo,
 * the marquee queues, pendingRequests, pendingMessages, chatUser) and hands UI work to tasks
 * posted with runOnUi. Guest mic seats, the PK scoreboard with its end-of-match dialog, the
 * scrolling marquee, popups and menu dialogs are each rebuilt from that state by refresh methods.
 * Handler codes 1 and 101–104 run the repeating countdown, dispatcher, volume and mic-link ticks.
 */
package com.qk.freshsound.module.live.room;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.module.live.LiveRankActivity;
import com.qk.freshsound.module.live.LiveSignActivity;
import com.qk.freshsound.module.rank.RankAnchorActivity;
import com.qk.freshsound.view.LiveVolumeView;
import com.qk.freshsound.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MenuGridAdapter;
import unnamed.ChatBubbleTask;
import unnamed.LiveConstants;
import unnamed.GiftPopupClickListener;
import unnamed.MenuItem;
import unnamed.PkJoinTask;
import unnamed.AnchorAvatarClickListener;
import unnamed.RoomMessage;
import unnamed.OpponentAvatarClickListener;
import unnamed.WaitRequestTask;
import unnamed.PkResultClickListener;
import unnamed.RankLoader;
import unnamed.PkRematchClickListener;
import unnamed.ChatMessageTask;
import unnamed.StatusBarUtil;
import unnamed.PkResultShowListener;
import unnamed.GuestClickListener;
import unnamed.QuickGift;
import unnamed.PkResultCancelListener;
import unnamed.ListRefreshTask;
import unnamed.MicRetryTask;
import unnamed.RoomRefreshTask;
import unnamed.RankRefreshTask;
import unnamed.GiftReceiveTask;
import unnamed.BoxRefreshTask;
import unnamed.GiftRefreshTask;
import unnamed.RequestQueueTask;
import unnamed.PkResultCloseListener;
import unnamed.PkResultTask;
import unnamed.PrefsUtil;
import unnamed.MarqueeAnimationListener;
import unnamed.RoomEventTask;
import unnamed.LiveTimePrefs;
import unnamed.GuestAvatarLoadListener;
import unnamed.FrameAnimator;
import unnamed.SeatTask;
import unnamed.LiveBulletin;
import unnamed.QueuedMessage;
import unnamed.GifterTask;
import unnamed.ScheduleTask;
import unnamed.RoomStateTask;
import unnamed.PlaybackService;
import unnamed.BoardTask;
import unnamed.Logger;
import unnamed.DownMicTask;
import unnamed.KickTask;
import unnamed.HeartbeatRunnable;
import unnamed.ReenterTask;
import unnamed.EffectCallback;
import unnamed.MicNameTask;
import unnamed.TimeUtil;
import unnamed.HeartbeatDismissListener;
import unnamed.PkInfo;
import unnamed.MicMember;
import unnamed.MicMuteTask;
import unnamed.ChatUser;
import unnamed.MicManager;
import unnamed.LeaveTask;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.OverlayTouchListener;
import unnamed.BubbleClickListener;
import unnamed.JoinNotifyTask;
import unnamed.TopButtonClickListener;
import unnamed.ImageManager;
import unnamed.AppConfig;
import unnamed.EffectItem;
import unnamed.MicJoinTask;
import unnamed.GiftQueueTask;
import unnamed.BubbleLongClickListener;
import unnamed.PkNoticeTask;
import unnamed.BubbleTouchListener;
import unnamed.ExtraButtonClickListener;
import unnamed.RightButtonClickListener;
import unnamed.ProgressTouchListener;
import unnamed.TopBarClickListener;
import unnamed.RankButtonClickListener;
import unnamed.NoticeClickListener;
import unnamed.RankRequestTask;
import unnamed.LayoutChangeListener;
import unnamed.GiftSendTask;
import unnamed.StateRequestTask;
import unnamed.MenuItemClickListener;
import unnamed.CustomDialog;
import unnamed.ViewPageAdapter;
import unnamed.PkButtonClickListener;
import unnamed.HeartbeatShowListener;
import unnamed.PagerDotsListener;
import unnamed.TaskRunner;
import unnamed.BlinkTask;
import unnamed.GiftAnimEndTask;
import unnamed.MessageDialog;
import unnamed.PopupCancelListener;
import unnamed.JoinTask;
import unnamed.PkRandomClickListener;
import unnamed.ScreenUtil;
import unnamed.ImageLoader;
import unnamed.PkRetryTask;
import unnamed.PopupConfirmListener;
import unnamed.PkRetryWithArgsTask;
import unnamed.Analytics;
import unnamed.RankAdapter;

/**
 * Extends LiveModeView, whose state (roomInfo, handler, activity, isLiving, isLinking, isMuted,
 * chatUser, quickGift and the shared dialogs) this class reads and writes directly. Several
 * methods are synchronized on this instance, so they exclude one another whichever thread calls
 * them.
 */
public class LiveModeViewNormal extends LiveModeView {
    public View sideButtonView;
    public TextView countdownText;
    public View contentView;
    public View overlayView;
    public ImageView levelOnesImage;
    public ImageView levelTensImage;
    public View levelBadgeView;
    public View marqueeContainer;
    public View endView;
    public View rankPanel;
    public TextView anchorNameText;
    public SeekBar pkProgressBar;
    public View pkProgressThumb;
    public TextView anchorScoreText;
    public TextView opponentScoreText;
    public View pkStatusBackground;
    public TextView opponentNameText;
    public View pkLabelView;
    public View giftView;
    public SimpleDraweeView opponentAvatar;
    public SimpleDraweeView anchorAvatar;
    public View moreButton;
    public View micOffView;
    public SimpleDraweeView backgroundImage;
    public SimpleDraweeView opponentFrame;
    public View emptyRankView;
    public TextView rankTitleText;
    public View pkButton;
    public SimpleDraweeView[] rankAvatars;
    public View inviteView;
    public View[] rankItemViews;
    public SimpleDraweeView[] guestAvatars;
    public SimpleDraweeView[] guestFrames;
    public TextView[] guestNames;
    public Dialog currentDialog;
    public List<LiveVolumeView> guestVolumeViews;
    public View[] guestSlots;
    public View pkRandomView;
    public TextView pkRematchText;
    public TextView pkTimerText;
    public TextView marqueeText;
    /**
     * Countdown data for the current PK. Handler code 1 counts down to endTime; setting endTime to
     * 0, as updatePkState and message types 44/45 do, makes the next tick see a non-positive
     * remainder, so it stops re-posting itself.
     */
    public PkInfo pkInfo;
    /**
     * Result dialog that handler code 1 switches into its rematch state once the countdown runs
     * out; updatePkState cancels it when a new opponent arrives.
     */
    public CustomDialog pkResultDialog;
    public boolean liveMicOn;
    /**
     * Set in initRoom to the inverse of the stored hint flag, so it is true until the hint has
     * been marked once; onPkClickInternal clears it and persists the mark after its first use.
     */
    public boolean pkInvited;
    public RankAdapter dailyRankAdapter;
    public RankAdapter weeklyRankAdapter;
    public RankAdapter totalRankAdapter;
    public MyListView dailyRankList;
    public MyListView weeklyRankList;
    public MyListView totalRankList;
    public CustomDialog rankDialog;
    /**
     * Set true by playGiftAnimation. While it is true, updatePkState neither hides endView nor
     * opens the end-of-match dialog when a match finishes.
     */
    public boolean giftAnimPlaying;
    /**
     * Room id of the last PK that ended; updatePkState ignores any later update carrying this same
     * positive room id, so a finished match is not brought back by a late message.
     */
    public long lastEndedRoomId;
    /**
     * Shared singleton; checkAndJoin reads its retry and sync flags, and refreshRoomInfo2 pushes
     * the room id and avatar into it.
     */
    public PlaybackService roomConfig = PlaybackService.getInstance();
    /**
     * Ten digit icons indexed 0–9 by refreshLevelIconLocked; the last entry is also shown in both
     * digit slots when the level is out of range.
     */
    public final int[] levelIconIds = new int[] { 2131231836, 2131231837, 2131231838, 2131231839, 2131231840, 2131231841, 2131231842, 2131231843, 2131231844, 2131231845 };
    /**
     * Twenty-one frame ids ending in 0, played at 100 ms per frame; playGiftAnimation times its
     * end task from the array length, so 21 × 100 gives 2,100 ms.
     */
    public final int[] animFrameIds = new int[] { 2131232978, 2131232989, 2131232991, 2131232992, 2131232993, 2131232994, 2131232995, 2131232996, 2131232997, 2131232979, 2131232980, 2131232981, 2131232982, 2131232983, 2131232984, 2131232985, 2131232986,
            2131232987, 2131232988, 2131232990, 0 };

    public final int[] sideIconIds = new int[] { 2131232397, 2131232398, 2131232399, 2131232400, 2131232401, 2131232402, 2131232403, 2131232404 };
    public final int listBaseDelay = 200;
    public final int[] pkFrameIds = new int[] { 2131232405, 2131232411, 2131232412, 2131232413, 2131232414, 2131232415, 2131232416, 2131232417, 2131232418, 2131232406, 2131232407, 2131232408, 2131232409, 2131232410 };
    public final int bottomMargin = 70;
    public final int[] rankIconIds = new int[] { 2131232419, 2131232420, 2131232421, 2131232422, 2131232423, 2131232424, 2131232425, 0 };
    /**
     * Marquee queues. refreshMarqueeLocked reads badgeMessageQueue first, then bannerMessageQueue,
     * then plainMessageQueue, showing each head until its remaining count reaches zero. All three
     * are created in initRoom and used without null checks.
     */
    public List<QueuedMessage> plainMessageQueue;
    public List<QueuedMessage> badgeMessageQueue;
    public List<QueuedMessage> bannerMessageQueue;
    /**
     * One-off marquee text from a queueType 2 message. It preempts all three queues and is shown
     * pendingRepeat times, with pendingType2 choosing its icon and colour; a newer queueType 2
     * message overwrites it even if it has not finished.
     */
    public String pendingText;
    public int pendingType2;
    public int pendingRepeat;
    public final int delayMs = 150;
    public final int rankCount = 4;
    /**
     * Popup messages of type 43, created lazily on first use and consumed one at a time by
     * showNextPopupLocked.
     */
    public List<RoomMessage> pendingMessages;
    public boolean micOn;
    public final int defaultType = 1;
    /**
     * Claimed with compareAndSet by showNextPopupLocked so that two calls cannot each open a
     * popup.
     */
    public AtomicBoolean popupBusy = new AtomicBoolean(false);
    public int layoutHeight;

    public LiveModeViewNormal(Context context) {
        super(context);
    }

    public LiveModeViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void scheduleRefresh() {
        // 300 × 60 × 1000 = 18,000,000 ms, that is five hours. Each call posts one ScheduleTask;
        // initRoom calls this only for an anchor's room that is not official.
        handler.postDelayed(new ScheduleTask(this), 300 * 60 * 1000);
    }

    public void checkAndJoin() {
        // A viewer whose shared config still has retries left and is not yet synced gets JoinTask
        // posted on the UI thread; an anchor, or a viewer with no retries or already synced, joins
        // at once through joinRoom.
        if (!isAnchorRoom && (roomConfig.retryCount > 0 && !roomConfig.isSynced)) {
            runOnUi(new JoinTask(this));
        }
        else {
            joinRoom();
        }
    }

    public void requestRoomState() {
        // Runs StateRequestTask through TaskRunner rather than on the caller; initRoom calls it
        // right after postEnterRoom.
        TaskRunner.run(new StateRequestTask(this));
    }

    public void joinRoom() {
        // Uses the bound activity, so bindActivity must have run first; bindActivity reaches it
        // through checkAndJoin.
        MicManager.enter(activity, this, roomId);
    }

    public final void openRankAnchor() {
        // Returns quietly if the activity isn't ready; otherwise the mic hint is updated before
        // RankAnchorActivity starts with the "live" extra set to true.
        if (!isActivityReady()) return;
        updateMicHint();
        startActivitySafe(new Intent(activity, RankAnchorActivity.class).putExtra("live", true));
    }

    public void showTopDialog() {
        // The dialog is built once and kept in rechargeDialog; later calls skip straight to the
        // refresh and show.
        if (rechargeDialog == null) {
            rechargeDialog = new CustomDialog(activity, true, 2131427531);
            rechargeDialog.setupTop();
            Window window = rechargeDialog.getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and
            // fits its content in height, with no dimming behind it.
            window.setLayout(-1, -2);
            window.setDimAmount(0.0f);
            // 48 is Gravity.TOP, so verticalMargin below pushes the dialog down from the top edge.
            window.setGravity(48);
            View btnTop = findViewById(2131296891);
            // Places the dialog just under the top-bar button: its bottom plus 5 dp, as a fraction
            // of screen height. For a bottom of 200 px, 5 dp = 15 px and a 2,000 px screen, the
            // margin is 215 / 2000 = 0.1075.
            int y = btnTop.getBottom() + ScreenUtil.dp(5.0f);
            window.getAttributes().verticalMargin = ((float) y) / ScreenUtil.screenHeight;

            // Both text views live inside the dialog, so they are looked up and cached in fields
            // only while the dialog is first built.
            liveTimeText = rechargeDialog.findViewById(2131297371);
            giftCountText = rechargeDialog.findViewById(2131297204);
        }

        // Runs on every call, not only on the first, so each opening shows fresh time and status.
        updateLiveTimer();
        refreshLiveStatus();
        rechargeDialog.show();
    }

    public void showGiftPanel() {
        if (!isActivityReady()) return;
        // Every branch below assigns mode. Not type 5 and anchor room gives 1; not type 5 and not
        // a guest gives 3 while living or in a type 3 room, and 4 otherwise; type 5 rooms, and
        // guests outside an anchor room, get 2.
        int mode = 1;
        if (roomInfo.roomType != 5 && isAnchorRoom) {
            mode = 1;
        }
        else if (roomInfo.roomType != 5 && !UserSession.isGuest()) {
            if (!isLiving) {
                if (roomInfo.roomType != 3) {
                    mode = 4;
                } else {
                    mode = 3;
                }
            } else {
                mode = 3;
            }
        }
        else {
            mode = 2;
        }
        // guardLevel remembers the mode the cached dialog was built for; the whole menu is rebuilt
        // only when there is no dialog yet or the mode has changed.
        if (redPacketDialog == null || guardLevel != mode) {
            guardLevel = mode;

            List<MenuItem> menuItems = new ArrayList<>();
            redPacketDialog = new CustomDialog(activity, true, 2131427539);
            redPacketDialog.setup();

            ViewPager viewPager = redPacketDialog.findViewById(2131298337);
            List<View> pages = new ArrayList<>();
            List<View> indicators = new ArrayList<>();
            LinearLayout indicatorLayout = redPacketDialog.findViewById(2131298039);
            // Six base items with ids 0, 2, 5, 6, 7 and 8. The fourth argument marks an item as
            // new while its stored hint flag is still unset.
            menuItems.add(new MenuItem(0, "发红包", 2131232857, !PrefsUtil.isRedPacketHinted()));
            menuItems.add(new MenuItem(2, "铁杆粉丝", 2131232850, false));
            menuItems.add(new MenuItem(5, "头像装饰", 2131232851, !PrefsUtil.isAvatarDecorHinted()));
            menuItems.add(new MenuItem(6, "聊天气泡", 2131232848, !PrefsUtil.isBubbleHinted()));
            menuItems.add(new MenuItem(7, "快捷消息", 2131232856, false));
            menuItems.add(new MenuItem(8, "发飘屏", 2131232853, false));

            // Mode 1 inserts ids 1, 3 and 4 at indexes 1, 3 and 4, giving ids 0 to 8 in order,
            // then appends id 10 for ten items in all. Mode 2 appends id 9, plus id 10 in type 5
            // rooms. Mode 3 keeps the six base items.
            switch (mode) {
                case 1:
                    menuItems.add(1, new MenuItem(1, "直播PK", 2131232855, false));
                    menuItems.add(3, new MenuItem(3, "换肤", 2131232859, false));
                    menuItems.add(4, new MenuItem(4, "封面装饰", 2131232849, !PrefsUtil.isCoverHinted()));
                    menuItems.add(new MenuItem(10, "公告板", 2131232854, false));
                    break;
                case 2:
                    menuItems.add(new MenuItem(9, "管理员", 2131232852, false));
                    if (roomInfo.roomType == 5) {
                        menuItems.add(new MenuItem(10, "公告板", 2131232854, false));
                    }
                    break;
                case 4:
                    // Index 4 of the base list holds id 7, so mode 4 ends with five items.
                    menuItems.remove(4);
                    break;
            }

            // Ceiling division by eight items per page: 10 items give 1 + 1 = 2 pages, 6 items
            // give 0 + 1 = 1 page.
            int pageCount = menuItems.size() / 8 + (menuItems.size() % 8 > 0 ? 1 : 0);
            // Dots are only added for two or more pages; the first gets the selected background
            // and each later dot a 7 dp left gap, so a single page has an empty indicator list.
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    View dot = new View(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp(6.0f), ScreenUtil.dp(6.0f));
                    if (i == 0) {
                        dot.setBackgroundResource(2131233477);
                    } else {
                        params.leftMargin = ScreenUtil.dp(7.0f);
                        dot.setBackgroundResource(2131233476);
                    }

                    indicatorLayout.addView(dot, params);
                    indicators.add(dot);
                }
            }

            // Each page is a 4-column grid of up to eight items, so two rows per page; each grid
            // has its own adapter and click listener.
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = new GridView(activity);
                gridView.setNumColumns(4);
                MenuGridAdapter adapter = new MenuGridAdapter(activity);

                gridView.setAdapter(adapter);
                int listCount = menuItems.size();
                // With 10 items: page 0 has 10 − 8 = 2 > 0 and takes [0, 8); page 1 has 10 − 16 <
                // 0 and takes the rest, [8, 10). With exactly 8 items the else branch yields the
                // same [0, 8).
                if (listCount - (i + 1) * 8 > 0) {
                    adapter.setItems(menuItems.subList(i * 8, (i + 1) * 8));
                } else {
                    adapter.setItems(menuItems.subList(i * 8, menuItems.size()));
                }

                gridView.setOnItemClickListener(new MenuItemClickListener(this, adapter));
                pages.add(gridView);
            }

            viewPager.setAdapter(new ViewPageAdapter(pages));
            // The listener gets the dot list built above, which is empty when there is one page.
            viewPager.addOnPageChangeListener(new PagerDotsListener(this, indicators));
        }

        redPacketDialog.show();
    }

    public void waitAndRequest() {
        // Shows a waiting alert before WaitRequestTask starts in the background.
        showAlert(null, "请稍候...", false);
        TaskRunner.run(new WaitRequestTask(this));
    }

    public final void onPkClickInternal() {
        if (!isActivityReady()) return;
        Analytics.track("live_room_click_pk");
        // Official rooms only get a toast; the PK request is skipped.
        if (roomInfo.isOfficialRoom) {
            ToastUtil.show("官方直播间暂不开放PK功能");
        }
        else {
            // pkInvited is passed before it is cleared below, so only the first click after
            // install passes true.
            requestPk(pkInvited);
        }

        // Clearing the flag and persisting the mark here keeps later clicks from passing true
        // again.
        if (pkInvited) {
            pkInvited = false;
            PrefsUtil.markPkHinted();
        }
    }

    public void refreshAnchorInfo() {
        // Shows an alert with no title or text, then runs RankRequestTask in the background.
        showAlert(null, null, false);
        TaskRunner.run(new RankRequestTask(this));
    }

    public void showRankDialog() {
        // The dialog and its three lists (adapters of types 0, 1 and 2) are built once and reused
        // on later calls.
        if (rankDialog == null) {
            rankDialog = new CustomDialog(activity, true, 2131427560);
            rankDialog.setup();
            dailyRankList = rankDialog.findViewById(2131296923);
            weeklyRankList = rankDialog.findViewById(2131296924);
            totalRankList = rankDialog.findViewById(2131296916);
            rankTitleText = rankDialog.findViewById(2131297589);
            dailyRankAdapter = new RankAdapter(activity, 0);
            weeklyRankAdapter = new RankAdapter(activity, 1);
            totalRankAdapter = new RankAdapter(activity, 2);
            dailyRankList.setAdapter(dailyRankAdapter);
            weeklyRankList.setAdapter(weeklyRankAdapter);
            totalRankList.setAdapter(totalRankAdapter);
        }

        RankLoader loader = new RankLoader(this, activity, false);
    }

    public void updateGiftButton() {
        // Type 5 rooms and viewers who are not live ignore the cover-decoration hint; otherwise
        // that flag also counts. The button shows while any counted hint is still unset and hides
        // once all are marked.
        if (roomInfo.roomType == 5 || !isLiving) {
            moreButton.setVisibility(!PrefsUtil.isBubbleHinted() || !PrefsUtil.isAvatarDecorHinted() || !PrefsUtil
                    .isRedPacketHinted() ? View.VISIBLE : View.GONE);
        }
        else {
            moreButton.setVisibility(!PrefsUtil.isCoverHinted() || !PrefsUtil.isBubbleHinted() || !PrefsUtil
                    .isAvatarDecorHinted() || !PrefsUtil.isRedPacketHinted() ? View.VISIBLE : View.GONE);
        }
    }

    public final synchronized void showOverlayLocked() {
        // Nothing happens while the overlay is already visible, so a running marquee isn't
        // restarted; refreshMarqueeLocked makes it INVISIBLE when it has nothing to show, which
        // lets this method start it again later.
        if (overlayView.getVisibility() != View.VISIBLE) {
            overlayView.setVisibility(View.VISIBLE);
            refreshMarqueeLocked();
        }
    }

    public final void showNextPopupLocked() {
        if (!isActivityReady()) return;

        try {
            // Only one caller can move the flag from false to true; every other caller returns
            // here. After a popup is shown the flag stays set, since this method clears it only on
            // the empty, skip, drop and exception paths.
            if (!popupBusy.compareAndSet(false, true)) return;
            if (pendingMessages != null && pendingMessages.size() != 0) {
                // While a PK is active (chatUser set), every queued popup is dropped rather than
                // shown.
                if (chatUser != null) {
                    pendingMessages.clear();
                    popupBusy.set(false);
                    return;
                }

                RoomMessage message = pendingMessages.remove(0);
                // A message counts as expired from 500 ms before expireAt: with expireAt 10,000
                // and a clock of 9,600, 9,600 > 9,500 and it is skipped. The flag is cleared
                // before recursing, so the recursive call can claim it again.
                if (getSysTms() > message.expireAt - 500) {
                    popupBusy.set(false);
                    showNextPopupLocked();
                    return;
                }

                // The popup cannot be cancelled by touching outside. Its cancel and two button
                // listeners receive this view, the message and the dialog.
                CustomDialog dialog = new CustomDialog(activity, false, 2131427545);
                dialog.setOnCancelListener(new PopupCancelListener(this));
                dialog.findViewById(2131297707).setOnClickListener(new PopupConfirmListener(this, message, dialog));
                dialog.findViewById(2131297998).setOnClickListener(new GiftPopupClickListener(this, message, dialog));
                SimpleDraweeView avatarView = dialog.findViewById(2131296648);
                ImageLoader.loadAvatar(avatarView, message.headUrl, message.fallbackUrl, 2);
                dialog.findViewById(2131297981).setVisibility(message.hasDecor ? View.VISIBLE : View.GONE);
                ((TextView) dialog.findViewById(2131297392)).setText(message.name);
                StatusBarUtil.bindBadge(message.badgeUrl, dialog.findViewById(2131297878));
                ((TextView) dialog.findViewById(2131297231)).setText(message.text);
                dialog.show();
            }
            else {
                popupBusy.set(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            popupBusy.set(false);
        }
    }

    public final void playGiftAnimation() {
        // The flag is set before the frames start, so an updatePkState call during the 2,100 ms
        // run takes its deferred path.
        giftAnimPlaying = true;
        FrameAnimator.play(giftView, animFrameIds, 100, 0);
        giftView.setVisibility(View.VISIBLE);
        // Posts GiftAnimEndTask once the last frame has had its 100 ms slot.
        handler.postDelayed(new GiftAnimEndTask(this), animFrameIds.length * 100);
    }

    public void refreshRoomInfo2() {
        // Refreshes the shared config, the avatar, the background and, when one is given, the
        // nickname from roomInfo.
        roomConfig.updateRoom(roomId, roomInfo.anchorAvatarUrl);
        ImageLoader.loadAvatar(avatarView, roomInfo.anchorAvatarUrl);
        setRoomBackground(roomInfo.backgroundUrl);

        if (!TextUtils.isEmpty(roomInfo.anchorName)) {
            nicknameText.setText(roomInfo.anchorName);
        }

        // The viewer was live but roomInfo now names another anchor, so the mic is turned off, its
        // views hidden, audio stopped and the UI re-enabled.
        if (isLiving && roomInfo.anchorUid != UserSession.getUid()) {
            isLiving = false;
            setAnchorMic(false);
            micArea.setVisibility(View.GONE);
            micOffView.setVisibility(View.GONE);
            MicManager.setAudio(false);
            isUiEnabled = true;
            refreshMicButton(true);
        } else if (!isLiving && roomInfo.anchorUid == UserSession.getUid()) {
            isLiving = true;
            showMicTip();
            isLinking = false;
            isMuted = false;
            isApplyingLink = false;
            setAnchorMic(true);
            MicManager.setAudio(true);
            refreshMicButton(true);
        }

        // Viewers who are not live get the guard entry only while anchorLevel is at most 1, and
        // the quick-gift bubble below; a live user gets neither but sees the music panel unless it
        // was hidden.
        if (!isLiving) {
            guardEntry.setVisibility(roomInfo.anchorLevel <= 1 ? View.VISIBLE : View.GONE);
            // An existing quickGift wins. Otherwise roomInfo.firstGift seeds one with a count of
            // 1, and with neither the bubble is hidden. lastGiftHidden can keep the bubble hidden
            // in the first two cases.
            if (quickGift != null) {
                ImageLoader.loadImage(sidebarView, quickGift.item.imageUrl);
                micStateText.setVisibility(View.GONE);
                if (!lastGiftHidden) {
                    bubbleView.setVisibility(View.VISIBLE);
                }
            } else if (roomInfo.firstGift != null) {
                ImageLoader.loadImage(sidebarView, roomInfo.firstGift.imageUrl);
                micStateText.setVisibility(View.GONE);
                if (!lastGiftHidden) {
                    bubbleView.setVisibility(View.VISIBLE);
                }

                quickGift = new QuickGift(0, roomInfo.firstGift, 1);
            } else {
                bubbleView.setVisibility(View.GONE);
            }

            updateGiftBubble();
        } else {
            guardEntry.setVisibility(View.GONE);
            bubbleView.setVisibility(View.GONE);
            if (!isLiveMusicHidden) {
                musicPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void refreshLevelIconLocked() {
        if (!isActivityReady()) return;
        int level = roomInfo.countValue;
        // Shows 1–99 as two digit icons. 37 gives tens icon 3 and ones icon 7; 5 hides the tens
        // slot and shows icon 5. In both cases the badge view is hidden.
        if (level > 0 && level < 100) {
            if (level >= 10) {
                levelTensImage.setImageResource(levelIconIds[level / 10]);
                levelTensImage.setVisibility(View.VISIBLE);
            } else {
                levelTensImage.setVisibility(View.GONE);
            }

            levelOnesImage.setImageResource(levelIconIds[level % 10]);
            levelOnesImage.setVisibility(View.VISIBLE);
            levelBadgeView.setVisibility(View.GONE);
        }
        else {
            levelTensImage.setImageResource(levelIconIds[levelIconIds.length - 1]);
            levelTensImage.setVisibility(View.VISIBLE);
            levelOnesImage.setImageResource(levelIconIds[levelIconIds.length - 1]);
            levelOnesImage.setVisibility(View.VISIBLE);
            levelBadgeView.setVisibility(View.VISIBLE);
        }
    }

    public final synchronized void refreshGuestsLocked() {
        List<MicMember> guests = roomInfo.micMembers;
        // No guests: a user still marked as linked is taken off the mic without a request, every
        // volume tag is cleared so refreshVolumes treats the slots as empty, and the panel hides.
        if (guests == null || guests.size() == 0) {
            if (isLinking) {
                onMicStateChanged(false, false);
            }

            for (int i = 0; i < 4; i++) {
                guestVolumeViews.get(i).setTag(null);
                volumeStates.clear();
            }

            rankPanel.setVisibility(View.GONE);
        }
        else {
            boolean linked = false;
            boolean muted = false;
            // Looks only for the viewer's own entry; it binds the mic to that entry's tag, and its
            // isSpeaking value is kept to pass to startMyPk.
            for (MicMember guest : guests) {
                if (guest.uid == UserSession.getUid()) {
                    linked = true;
                    muted = guest.isSpeaking;
                    MicManager.bindMic(guest.uid, guest.tag);
                    // While linked, the local mute state overrides the entry's and is synced when
                    // they differ. The call mic is closed when the entry is speaking, and opened
                    // when it is not speaking and not muted.
                    if (isLinking) {
                        if (guest.isMuted != isMuted) {
                            guest.isMuted = isMuted;
                            syncMicMute();
                        }

                        if (guest.isSpeaking) {
                            setCallMic(false, false);
                        } else if (!isMuted) {
                            setCallMic(true, false);
                        }
                    }
                    break;
                }
            }

            // Reconciles isLinking with the member list: found but not linked starts the link,
            // linked but missing ends it locally.
            if (isLinking != linked) {
                if (linked) {
                    startMyPk(muted);
                } else {
                    onMicStateChanged(false, false);
                }
            }

            int count = guests.size();
            if (count > 0) {
                // Fills exactly four slots, matching the four arrays built in bindViews; guests
                // past the fourth are not shown and unused slots are cleared.
                for (int i = 0; i < 4; i++) {
                    if (i < count) {
                        MicMember member = guests.get(i);
                        ImageLoader.loadAvatar(guestAvatars[i], member.avatarUrl);
                        ImageLoader.loadImage(guestFrames[i], member.frameUrl);
                        setBorder(guestSlots[i], member.isMuted, member.isSpeaking);
                        guestNames[i].setText(member.nickname);
                        // The tag is what refreshVolumes uses as a channel key: the member's tag,
                        // or the uid as a decimal string when the tag is empty.
                        guestVolumeViews.get(i).setTag(TextUtils.isEmpty(member.tag) ? Long.toString(member.uid) : member.tag);
                    } else {
                        ImageLoader.clear(guestAvatars[i]);
                        ImageLoader.clear(guestFrames[i]);
                        guestSlots[i].setBackground(null);
                        guestNames[i].setText("");
                        guestVolumeViews.get(i).setTag(null);
                    }
                }

                // The panel stays hidden while the PK end view is visible, even with guests
                // present.
                rankPanel.setVisibility(endView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                rankPanel.setVisibility(View.GONE);
            }
        }

        // Runs on both paths, after the member list has been read.
        updateRtcMembers();
    }

    public final void refreshMarqueeLocked() {
        if (!isActivityReady()) return;
        try {
            String text;
            long uid = 0;
            int type;
            // Priority per call: pending one-off text, then the badge, banner and plain queues,
            // then the room's default notice. Each call shows one text.
            if (!TextUtils.isEmpty(pendingText)) {
                text = pendingText;
                type = pendingType2;

                // Repeat count 2 shows the text twice: the first call decrements to 1, the second
                // to 0 and clears it. A count of 0 or less still shows it once.
                if (--pendingRepeat <= 0) {
                    pendingText = null;
                }
            } else if (badgeMessageQueue.size() > 0) {
                QueuedMessage message = badgeMessageQueue.get(0);
                uid = message.uid;
                text = message.text;
                type = message.kind;
                message.remaining--;

                if (badgeMessageQueue.get(0).remaining <= 0) {
                    badgeMessageQueue.remove(0);
                }
            } else if (bannerMessageQueue.size() > 0) {
                QueuedMessage message = bannerMessageQueue.get(0);
                uid = message.uid;
                text = message.text;
                type = message.kind;
                message.remaining--;

                if (bannerMessageQueue.get(0).remaining <= 0) {
                    bannerMessageQueue.remove(0);
                }
            } else if (plainMessageQueue.size() > 0) {
                QueuedMessage message = plainMessageQueue.get(0);
                uid = message.uid;
                text = message.text;
                type = message.kind;
                message.remaining--;

                if (plainMessageQueue.get(0).remaining <= 0) {
                    plainMessageQueue.remove(0);
                }
            } else {
                // With nothing to show, the marquee hides and the overlay becomes INVISIBLE,
                // letting showOverlayLocked restart it later.
                if (TextUtils.isEmpty(roomInfo.defaultNotice)) {
                    marqueeText.setVisibility(View.GONE);
                    overlayView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    text = roomInfo.defaultNotice;
                    type = 0;
                }
            }

            marqueeText.clearAnimation();
            marqueeText.setText(text);
            Drawable drawable;
            // Types 1 and 2 get their own icon and colour; any other value, including the default
            // notice's 0, gets the third style.
            switch (type) {
                case 1:
                    drawable = getResources().getDrawable(2131232880);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    marqueeText.setCompoundDrawables(drawable, null, null, null);
                    marqueeText.setTextColor(-6553604);
                    break;
                case 2:
                    drawable = getResources().getDrawable(2131232881);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    marqueeText.setCompoundDrawables(drawable, null, null, null);
                    marqueeText.setTextColor(-32899);
                    break;
                default:
                    drawable = getResources().getDrawable(2131232879);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    marqueeText.setCompoundDrawables(drawable, null, null, null);
                    marqueeText.setTextColor(-4608);
                    break;
            }

            // Starts at the parent's right edge (1.0 of the parent width) and ends one full text
            // width to the left of its start position.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            // Longer text scrolls for longer: 5,000 ms plus 5,000 ms per screen width of text, so
            // 540 px of text on a 1,080 px screen lasts 5,000 + 2,500 = 7,500 ms.
            int duration = (int) (5000.0f * marqueeText.getPaint().measureText(text) / ScreenUtil.screenWidth);
            animation.setDuration(5000 + duration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new MarqueeAnimationListener(this));
            marqueeText.setVisibility(View.VISIBLE);
            marqueeText.startAnimation(animation);
            // A sender uid makes the marquee open that user's card; otherwise the long-click
            // listener is removed so it doesn't point at an earlier sender.
            if (uid > 0) {
                ImageManager.getInstance().loadUserCard(activity, marqueeContainer, uid, null);
            } else {
                marqueeContainer.setOnLongClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updatePkProgress() {
        int thumbWidth = ScreenUtil.dp(36.0f);
        // Both calls in updatePkState happen while chatUser is set. With no score on either side
        // the bar sits at 50 of 100 and the 36 dp thumb is centred on the screen.
        if (chatUser.scoreMine == 0 && chatUser.scoreOther == 0) {
            pkProgressBar.setMax(100);
            pkProgressBar.setProgress(50);
            RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) pkProgressThumb.getLayoutParams();
            thumbParams.setMargins(ScreenUtil.screenWidth / 2 - thumbWidth / 2, 0, 0, 0);
        } else {
            int myScore = chatUser.scoreMine;
            long mySixk = chatUser.scoreOther + myScore;
            long by6 = myScore;
            // Totals under 10,000 are scaled by 100 so the integer progress has finer steps:
            // scores 2 and 98 give a total of 10,000 and a mine value of 200.
            if (mySixk < 10000) {
                mySixk *= 100;
                by6 *= 100;
            }

            // keep the progress between 15% and 85% of the bar
            long total = mySixk * 15 / 100;
            if (by6 >= total) {
                total = mySixk * 85 / 100;
                if (by6 <= total) {
                    total = by6;
                }
            }

            // Continuing 2 against 98: 15% of 10,000 is 1,500 and 200 < 1,500, so progress is
            // 1,500. With 50 against 50, 5,000 lies between 1,500 and 8,500 and is kept as is.
            pkProgressBar.setMax((int) mySixk);
            pkProgressBar.setProgress((int) total);
            // The track is the screen minus 35 dp on each side. On a 1,080 px screen at 3× density
            // it is 1,080 − 210 = 870 px, and progress 5,000 of 10,000 sets the thumb margin to
            // 105 − 54 + 435 = 486 px.
            int trackWidth = ScreenUtil.screenWidth - ScreenUtil.dp(70.0f);
            int offset = ScreenUtil.dp(35.0f) - thumbWidth / 2;
            int pos = (int) (total * trackWidth / mySixk);
            RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) pkProgressThumb.getLayoutParams();
            thumbParams.setMargins(offset + pos, 0, 0, 0);
        }

        anchorScoreText.setText(Integer.toString(chatUser.scoreMine));
        opponentScoreText.setText(Integer.toString(chatUser.scoreOther));
    }

    public final void refreshRankItemsLocked() {
        if (!isActivityReady()) return;
        List<MicMember> seats = roomInfo.guestSeats;
        // Shows at most three seat avatars, matching the three items built in bindViews; further
        // seats are ignored, and an empty or null list shows the empty view instead.
        if (seats == null || seats.size() == 0) {
            emptyRankView.setVisibility(View.VISIBLE);

            for (View rankItem : rankItemViews) {
                rankItem.setVisibility(View.GONE);
            }
        }
        else {
            emptyRankView.setVisibility(View.GONE);
            int count = seats.size();

            for (int i = 0; i < rankItemViews.length; i++) {
                if (i < count) {
                    ImageLoader.loadAvatar(rankAvatars[i], seats.get(i).avatarUrl);
                    rankItemViews[i].setVisibility(View.VISIBLE);
                } else {
                    rankItemViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public void refreshVolumes() {
        // Called every 500 ms by handler code 104. The anchor is keyed by anchorChannel and each
        // guest slot by the tag refreshGuestsLocked set, with null for an empty slot.
        updateVolume(volumeView, roomInfo.anchorChannel);
        for (final LiveVolumeView guestVolumeView : guestVolumeViews) {
            updateVolume(guestVolumeView, guestVolumeView.getTag() != null ? String.valueOf(guestVolumeView.getTag()) : null);
        }
    }

    @Override
    public synchronized void setAnchorMic(boolean active) {
        // isMicOn and the mic-off views change only when MicManager allows the switch; otherwise a
        // failure toast appears and the state stays as it was.
        if (active) {
            if (MicManager.canOpenMic()) {
                isMicOn = true;
                micArea.setVisibility(View.GONE);
                micOffView.setVisibility(View.GONE);
                if (!MicManager.isMicOpen()) {
                    ToastUtil.show("已打开麦克风");
                }
            } else {
                ToastUtil.show("打开麦克风失败");
            }
        } else if (MicManager.canCloseMic()) {
            isMicOn = false;
            micArea.setVisibility(View.VISIBLE);
            micOffView.setVisibility(View.VISIBLE);
            if (!MicManager.isMicOpen()) {
                ToastUtil.show("已关闭麦克风");
            }
        } else {
            ToastUtil.show("关闭麦克风失败");
        }
    }

    @Override
    public void setLastGiftHide(boolean hidden) {
        super.setLastGiftHide(hidden);

        // Unhiding brings the bubble back only for a viewer who is not live and already has a
        // quick gift.
        if (hidden) {
            bubbleView.setVisibility(View.GONE);
        } else if (!isLiving && quickGift != null) {
            bubbleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelHide() {
        super.onPanelHide();
    }

    @Override
    public void onPanelShow() {
        super.onPanelShow();
        // Needs a value above zero left in LiveSignActivity's static cache; it is queued as the
        // viewer's own reward effect and both statics are then cleared, so it is queued only once.
        if (pendingRequests == null || LiveSignActivity.cachedUid <= 0) return;
        EffectItem request = new EffectItem(1, UserSession.getUid(), UserSession.getProfile().nickname, UserSession.getProfile().avatarUrl);
        request.rewardCoins = LiveSignActivity.cachedUid;
        request.rewardTag = LiveSignActivity.cachedInfo;
        pendingRequests.add(request);
        refreshAfterSend(false);

        LiveSignActivity.cachedUid = 0;
        LiveSignActivity.cachedInfo = null;
    }

    @Override
    public void refreshLiveData() {
        try {
            // isWaiting lets one caller at a time consume pendingRequests; it is cleared here only
            // when the queue is empty or an exception occurs.
            if (!isWaiting.compareAndSet(false, true)) return;
            if (pendingRequests.size() == 0) {
                isWaiting.set(false);
            }
            else {
                EffectItem request = pendingRequests.remove(0);
                // A request with rewardCoins above zero opens the heartbeat dialog; any other
                // request is dispatched when the UI is enabled, or finished at once through
                // refreshAfterSend(true).
                if (request.rewardCoins > 0) {
                    showHeartbeatDialog(request);
                } else {
                    if (isUiEnabled) {
                        messageDispatcher.dispatch(request, new EffectCallback(this));
                    } else {
                        refreshAfterSend(true);
                    }
                }
            }
        }
        catch (Exception e) {
            try {
                isWaiting.set(false);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onRoomLiveChanged(boolean isStarted) {
        // Room and gift data are refreshed first so that the button and seat logic below sees
        // current roomInfo.
        refreshRoomInfo2();
        refreshGiftList();

        // Runs only for a fresh room, not after a recovery (onRoomInfoLoaded passes true).
        // Official rooms keep the side button; others get the PK button and invite view, and type
        // 5 rooms also get random PK.
        if (!isStarted) {
            if (!roomInfo.isOfficialRoom) {
                ImageView pkButtonIcon = findViewById(2131296580);
                pkButtonIcon.setImageResource(2131230938);
                pkButton.setOnClickListener(new PkButtonClickListener(this));
                pkButton.setVisibility(View.VISIBLE);
                inviteView.setVisibility(View.VISIBLE);
                sideButtonView.setVisibility(View.GONE);
                if (roomInfo.roomType == 5) {
                    pkRandomView.setVisibility(View.VISIBLE);
                    pkRandomView.setOnClickListener(new PkRandomClickListener(this));
                }
            } else {
                sideButtonView.setVisibility(View.VISIBLE);
            }

            // Restores the local mute state from the viewer's own mic entry when one exists.
            if (roomInfo.micMembers != null) {
                for (MicMember member : roomInfo.micMembers) {
                    if (member.uid == UserSession.getUid()) {
                        isMuted = member.isMuted;
                        break;
                    }
                }
            }

            // With the RTC path on, an anchor's room without a PK request reopens the mic.
            if (MicManager.rtcEnabled && isAnchorRoom && roomInfo.pkRequest == null) {
                MicManager.setMicState(true);
            }
        }

        // Guests are refreshed before the PK state, so a PK that arrives ending can refresh guests
        // again on top of current seats.
        refreshAudience();
        refreshGuestsLocked();
        updateRankBadge();
        updatePkState(roomInfo.pkRequest);
        refreshRankItemsLocked();
        if (roomInfo.countValue > 0) {
            refreshLevelIconLocked();
        }

        if (!TextUtils.isEmpty(roomInfo.defaultNotice)) {
            showOverlayLocked();
        }
    }

    public final void startMyPk(boolean isHost) {
        // Marks the viewer linked and no longer applying before the link is prepared.
        isLinking = true;
        isApplyingLink = false;
        MicManager.prepareLink();
        // The call mic opens only when the viewer is neither muted nor passed true.
        setCallMic(!isMuted && !isHost, true);
        showMicTip();

        // A non-positive pendingTime falls back to 10,000 ms before message 103 is posted.
        if (pendingTime <= 0) {
            pendingTime = 10 * 1000;
        }

        // Handler code 103 runs MicRetryTask once if still linked; this method posts only that
        // single message.
        handler.sendEmptyMessageDelayed(103, pendingTime);
        Logger.debug(tag, "启动我的连麦状态更新");
    }

    public final synchronized void requestPk(boolean isHost) {
        if (!isActivityReady()) return;
        // Shows a blank alert while MicJoinTask runs in the background with the same flag.
        showAlert(null, null, false);
        TaskRunner.run(new MicJoinTask(this, isHost));
    }

    @Override
    public void initRoom() {
        // The three queues are created before super.initRoom() runs, because handleRoomMessage and
        // refreshMarqueeLocked use them without null checks.
        plainMessageQueue = new ArrayList<>();
        badgeMessageQueue = new ArrayList<>();
        bannerMessageQueue = new ArrayList<>();
        super.initRoom();
        // Only an anchor's room that isn't official gets the five-hour ScheduleTask.
        if (isAnchorRoom && !roomInfo.isOfficialRoom) {
            scheduleRefresh();
        }

        // Both flags are true until their hint has been marked once in preferences.
        liveMicOn = !PrefsUtil.isMicHinted();
        pkInvited = !PrefsUtil.isPkHinted();
        activity.postEnterRoom();
        requestRoomState();
        gifter.start();
        // The same view bindViews stores in contentView gets a global layout listener here.
        findViewById(2131297961).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        updateGiftButton();
    }

    @Override
    public void bindViews() {
        // The base class binds its views first; everything below assumes the room layout is
        // inflated.
        super.bindViews();
        ScreenUtil.fitTop(findViewById(2131298263));
        pkButton = findViewById(2131298067);
        pkButton.setVisibility(View.GONE);
        inviteView = findViewById(2131297807);
        inviteView.setVisibility(View.GONE);
        pkRandomView = findViewById(2131297806);
        pkRandomView.setVisibility(View.GONE);
        rankPanel = findViewById(2131297704);
        rankPanel.setVisibility(View.GONE);

        // Guest avatars, frames, names, volume views and slots are parallel four-entry arrays:
        // index i of each belongs to the same seat, and refreshGuestsLocked walks them by that
        // index.
        guestAvatars = new SimpleDraweeView[4];
        guestAvatars[0] = findViewById(2131296587);
        guestAvatars[1] = findViewById(2131296588);
        guestAvatars[2] = findViewById(2131296589);
        guestAvatars[3] = findViewById(2131296590);

        guestFrames = new SimpleDraweeView[4];
        guestFrames[0] = findViewById(2131296591);
        guestFrames[1] = findViewById(2131296592);
        guestFrames[2] = findViewById(2131296593);
        guestFrames[3] = findViewById(2131296594);

        for (int i = 0; i < 4; i++) {
            guestAvatars[i].setOnClickListener(new GuestClickListener(this, i));
            ImageManager.getInstance().bindAvatar(guestAvatars[i], new GuestAvatarLoadListener(this, i));
        }

        guestNames = new TextView[4];
        guestNames[0] = findViewById(2131297211);
        guestNames[1] = findViewById(2131297212);
        guestNames[2] = findViewById(2131297213);
        guestNames[3] = findViewById(2131297214);

        guestVolumeViews = new ArrayList<>();
        guestVolumeViews.add(findViewById(2131297953));
        guestVolumeViews.add(findViewById(2131297954));
        guestVolumeViews.add(findViewById(2131297955));
        guestVolumeViews.add(findViewById(2131297956));

        for (int i = 0; i < 4; i++) {
            // Each guest volume view is given the same 52 by 72 size.
            guestVolumeViews.get(i).setSize(52, 72);
        }

        guestSlots = new View[4];
        guestSlots[0] = findViewById(2131297945);
        guestSlots[1] = findViewById(2131297946);
        guestSlots[2] = findViewById(2131297947);
        guestSlots[3] = findViewById(2131297948);

        findViewById(2131297701).setOnClickListener(new TopButtonClickListener(this));
        sideButtonView = findViewById(2131297672);
        levelTensImage = findViewById(2131296573);
        levelTensImage.setVisibility(View.GONE);
        levelOnesImage = findViewById(2131296572);
        levelOnesImage.setVisibility(View.GONE);
        levelBadgeView = findViewById(2131297673);
        levelBadgeView.setVisibility(View.GONE);
        findViewById(2131297672).setOnClickListener(new ExtraButtonClickListener(this));
        giftView = findViewById(2131298032);
        giftView.setVisibility(View.GONE);
        // Scales the gift view's layout params from a 720 × 534 design size.
        ScreenUtil.fit(giftView.getLayoutParams(), 720, 534);

        endView = findViewById(2131298012);
        endView.setVisibility(View.GONE);
        anchorAvatar = findViewById(2131296729);
        opponentAvatar = findViewById(2131296730);
        backgroundImage = findViewById(2131296727);
        opponentFrame = findViewById(2131296728);
        micOffView = findViewById(2131298013);
        micOffView.setVisibility(View.GONE);
        pkLabelView = findViewById(2131298030);
        pkLabelView.setVisibility(View.GONE);

        anchorNameText = findViewById(2131297433);
        opponentNameText = findViewById(2131297434);
        pkProgressBar = findViewById(2131297105);
        pkProgressBar.setOnTouchListener(new ProgressTouchListener(this));
        pkProgressThumb = findViewById(2131298031);
        anchorScoreText = findViewById(2131297431);
        opponentScoreText = findViewById(2131297432);
        pkStatusBackground = findViewById(2131298034);
        countdownText = findViewById(2131297435);

        findViewById(2131298293).setOnClickListener(new RankButtonClickListener(this));
        emptyRankView = findViewById(2131298297);
        emptyRankView.setVisibility(View.GONE);
        // Rank items and their avatars are parallel three-entry arrays read by
        // refreshRankItemsLocked.
        rankItemViews = new View[3];
        rankItemViews[0] = findViewById(2131298294);
        rankItemViews[1] = findViewById(2131298295);
        rankItemViews[2] = findViewById(2131298296);

        rankAvatars = new SimpleDraweeView[3];
        rankAvatars[0] = findViewById(2131296834);
        rankAvatars[1] = findViewById(2131296835);
        rankAvatars[2] = findViewById(2131296836);
        overlayView = findViewById(2131297994);
        overlayView.setOnTouchListener(new OverlayTouchListener(this));
        // INVISIBLE rather than GONE keeps the overlay's space in the layout while hidden.
        overlayView.setVisibility(View.INVISIBLE);

        marqueeText = findViewById(2131297410);
        marqueeText.setVisibility(View.GONE);
        marqueeContainer = findViewById(2131297995);
        guardContainer = findViewById(2131297821);
        guardContainer.setVisibility(View.GONE);

        contentView = findViewById(2131297961);
        bubbleView = findViewById(2131297871);
        bubbleView.setOnClickListener(new BubbleClickListener(this));
        bubbleView.setOnLongClickListener(new BubbleLongClickListener(this));
        bubbleView.setOnTouchListener(new BubbleTouchListener(this));
        sidebarView = findViewById(2131296680);
        micStateText = findViewById(2131297358);
        moreButton = findViewById(2131297969);
        findViewById(2131297966).setOnClickListener(new RightButtonClickListener(this));
        findViewById(2131296891).setOnClickListener(new TopBarClickListener(this));
        View signEntry = findViewById(2131297069);

        // The sign entry's notice dot shows when the stored last time does not fall on today's
        // date, and the click listener receives the dot.
        if (roomInfo.hasSignEntry) {
            signEntry.setVisibility(View.VISIBLE);
            View noticeView = findViewById(2131298255);
            noticeView.setVisibility(!TimeUtil.isSameDay(LiveTimePrefs.getLastTime(), System.currentTimeMillis()) ? View.VISIBLE : View.GONE);
            signEntry.setOnClickListener(new NoticeClickListener(this, noticeView));
        }
        else {
            signEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRankClick() {
        if (!isActivityReady()) return;
        super.onRankClick();

        List<MicMember> guests = roomInfo.guestSeats;
        // With no guest seats, the click starts a join with the anchor's uid and name; otherwise
        // it opens LiveRankActivity.
        if (guests == null || guests.size() == 0) {
            startJoin(0, roomInfo.anchorUid, roomInfo.anchorName);
        }
        else {
            startActivityOf(LiveRankActivity.class);
        }
    }

    public final void showHeartbeatDialog(final EffectItem effect) {
        // Built fresh each call and not cancelable by outside touch. The four extra hearts and the
        // close button start hidden, and the show and cancel listeners get the same views plus the
        // effect and the dialog.
        final CustomDialog dialog = new CustomDialog(activity, false, 2131427533);
        dialog.setupSheet();
        dialog.setAnimation(0);
        View closeButton = dialog.findViewById(2131297687);
        ImageView heart1 = dialog.findViewById(2131296618);
        View heartIcon = dialog.findViewById(2131297764);
        ImageView heart3 = dialog.findViewById(2131296621);
        heart3.setVisibility(View.GONE);
        ImageView heart4 = dialog.findViewById(2131296620);
        heart4.setVisibility(View.GONE);
        ImageView heart5 = dialog.findViewById(2131296622);
        heart5.setVisibility(View.GONE);
        ImageView heart6 = dialog.findViewById(2131296619);
        heart6.setVisibility(View.GONE);

        dialog.setOnCancelListener(new HeartbeatDismissListener(this, heart1, heartIcon, heart3, heart4, heart5, heart6));
        dialog.setOnShowListener(new HeartbeatShowListener(this, closeButton, heart1, heartIcon, heart3, heart4, heart5, heart6, effect, dialog));
        closeButton.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void bindActivity(LiveRoomActivity activity) {
        super.bindActivity(activity);
        // The activity must be bound before the join, since joinRoom passes it to MicManager.
        checkAndJoin();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!isActivityReady()) return;
        switch (msg.what) {
            // PK countdown: with endTime − now = 4,500 ms the text reads "4s" and the tick
            // re-posts after one second. At zero or below it stops re-posting and, if the result
            // dialog is open, shows the rematch option.
            case 1:
                if (pkInfo != null) {
                    int sec = (int) ((pkInfo.endTime - getSysTms()) / 1000);
                    if (sec > 0) {
                        pkTimerText.setText(sec + "s");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else if (pkResultDialog != null && pkResultDialog.isShowing()) {
                        pkResultDialog.findViewById(2131297933).setVisibility(View.GONE);
                        pkTimerText.setEnabled(true);
                        pkTimerText.setVisibility(View.GONE);
                        pkRematchText.setText("重选对手");
                        pkRematchText.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Runs every 500 ms for as long as the view lives: the dispatcher is paused while the
            // UI is enabled and resumed otherwise.
            case 101:
                if (isUiEnabled) {
                    messageDispatcher.pause();
                } else {
                    messageDispatcher.resume();
                }

                handler.sendEmptyMessageDelayed(101, 500);
                break;
            // One-second tick that runs only while the room has a start time. It refreshes the
            // open top dialog, the PK clock and the elapsed time, and re-posts even after an
            // exception.
            case 102:
                if (roomInfo.startTime > 0) {
                    try {
                        if (rechargeDialog != null && rechargeDialog.isShowing()) {
                            updateLiveTimer();
                        }

                        if (chatUser != null) {
                            // A start between 1 and 9 seconds away shows the pre-start text;
                            // otherwise the remaining time is shown, clamped at zero.
                            int startSec = (int) (chatUser.startTime - getSysTms()) / 1000;
                            if (startSec > 0 && startSec < 10) {
                                countdownText.setText("即将开始");
                            } else {
                                int endSec = (int) (chatUser.endTime - getSysTms()) / 1000;
                                if (endSec < 0) {
                                    endSec = 0;
                                }

                                // 125 seconds give minute 2 and second 5, shown zero-padded as
                                // "02:05".
                                int minute = endSec / 60;
                                int second = endSec % 60;

                                countdownText.setText((minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second));
                                // In the last five seconds each tick posts four BlinkTasks at 0,
                                // 250, 500 and 750 ms with alternating colours.
                                if (endSec >= 1 && endSec <= 5) {
                                    for (int i = 0; i < 4; i++) {
                                        int color = (i % 2 == 1) ? -1 : -458752;
                                        handler.postDelayed(new BlinkTask(this, color), i * 250);
                                    }
                                }
                            }
                        }

                        gifter.setElapsed(getSysTms() - roomInfo.startTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    handler.sendEmptyMessageDelayed(102, 1000);
                }

                break;
            // One-shot: MicRetryTask runs only while still linked, and this case does not re-post
            // 103.
            case 103:
                if (isLinking) {
                    Logger.debug(tag, "我的连麦状态更新");
                    TaskRunner.run(new MicRetryTask(this));
                } else {
                    Logger.debug(tag, "我的连麦状态更新 : 停止");
                }
                break;
            // Volume tick; it re-posts every 500 ms for as long as the view lives.
            case 104:
                refreshVolumes();
                handler.sendEmptyMessageDelayed(104, 500);
                break;
        }
    }

    @Override
    public void onRoomInfoLoaded(LiveBulletin data) {
        // A failure while showing the notice is logged so that the room data still gets applied.
        try {
            showNotice(data.notice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An already loaded gift list replaces whatever list the new data carries.
        if (roomInfo != null && roomInfo.giftList != null) {
            data.giftList = roomInfo.giftList;
        }

        roomInfo = data;
        // Passing true skips the fresh-room button setup in onRoomLiveChanged while still
        // refreshing seats, PK state and the marquee.
        onRoomLiveChanged(true);
        Logger.debug(tag, "onRecoverLive success");
    }

    public final synchronized void updatePkState(final ChatUser info) {
        if (!isActivityReady()) return;
        // A positive room id equal to the last ended one is ignored, so late updates for a
        // finished match do nothing.
        if (info != null && info.roomId > 0 && info.roomId == lastEndedRoomId) {
            return;
        }

        // New opponent (no match yet, or a different uid): the old countdown stops, any open
        // result dialog is cancelled, and info becomes the current match.
        if (info != null && (chatUser == null || chatUser.uid != info.uid)) {
            if (pkInfo != null) {
                pkInfo.endTime = 0;
            }

            if (pkResultDialog != null && pkResultDialog.isShowing()) {
                pkResultDialog.cancel();
            }

            chatUser = info;
            // Seat checks run only for a match whose isOtherBoy is false, whose channel is set and
            // whose channel equals the anchor channel; another channel just refreshes the RTC
            // members.
            if (!info.isOtherBoy && !TextUtils.isEmpty(info.channel)) {
                if (info.channel.equals(roomInfo.anchorChannel)) {
                    if (MicManager.rtcEnabled) {
                        if (isAnchorRoom) {
                            // On the RTC path only an anchor's room with the owner channel and a
                            // plugin id is checked; a failed seat check retries through
                            // PkRetryTask after 3 seconds.
                            if (info.channel.equals(LiveConstants.OWNER_CHANNEL) && !TextUtils.isEmpty(info.pluginId) && !MicManager.checkSeat(Integer.valueOf((int)info.uid), info.slot, info.pluginId)) {
                                handler.postDelayed(new PkRetryTask(this, info), 3000);
                            }
                        }
                    } else if (MicManager.legacyEnabled) {
                        // The legacy path needs slot as a decimal integer string. With a plugin id
                        // a failed check retries after 3 seconds; without one, PkJoinTask runs in
                        // the background.
                        final String _uid = String.valueOf(info.uid);
                        final int slot = Integer.parseInt(info.slot);
                        if (!TextUtils.isEmpty(info.pluginId)) {
                            if (!MicManager.checkSeat(info.pluginId, _uid, isMicOn, slot)) {
                                handler.postDelayed(new PkRetryWithArgsTask(this, info, _uid, slot), 3000);
                            }
                        } else {
                            TaskRunner.run(new PkJoinTask(this, info, _uid, slot));
                        }
                    }
                }
                else {
                    updateRtcMembers();
                }
            }

            // Fills both sides of the scoreboard, then resets it to its pre-start look before the
            // first scores arrive.
            ImageLoader.loadAvatar(anchorAvatar, roomInfo.anchorAvatarUrl);
            ImageLoader.loadImage(backgroundImage, roomInfo.backgroundUrl);
            anchorAvatar.setOnClickListener(new AnchorAvatarClickListener(this));
            ImageManager.getInstance().loadUserCard(activity, anchorAvatar, roomInfo.anchorUid, roomInfo.anchorName);
            anchorNameText.setText(roomInfo.anchorName);
            ImageLoader.loadAvatar(opponentAvatar, info.headUrl);
            ImageLoader.loadImage(opponentFrame, info.frameUrl);
            opponentAvatar.setOnClickListener(new OpponentAvatarClickListener(this));
            ImageManager.getInstance().loadUserCard(activity, opponentAvatar, info.uid, info.nickname);
            opponentNameText.setText(info.nickname);
            pkLabelView.setVisibility(info.isOtherBoy ? View.VISIBLE : View.GONE);
            updatePkProgress();
            pkStatusBackground.setBackgroundResource(2131232927);
            countdownText.setTextColor(-1);
            countdownText.setText("即将开始");

            // Status 1 plays the 2.1 s gift animation unless one is already running; any other
            // status shows the end view straight away and hides the guest panel.
            if (info.status == 1 && !giftAnimPlaying) {
                playGiftAnimation();
            } else {
                giftView.setVisibility(View.GONE);
                giftView.setBackground(null);
                rankPanel.setVisibility(View.GONE);
                endView.setVisibility(View.VISIBLE);
            }
        } else if (chatUser != null) {
            // Read before chatUser may be cleared below, so the mic restore at the end still knows
            // which kind of match just ended.
            boolean ended = chatUser.isOtherBoy;
            // Only non-silent updates, or updates for another room, are applied; a null or silent
            // same-room update ends the match in the else branch.
            if (info != null && (!info.isSilent || chatUser.roomId != info.roomId)) {
                if (chatUser.uid == info.uid) {
                    chatUser.scoreMine = info.scoreMine;
                    chatUser.scoreOther = info.scoreOther;
                    // The frame is reloaded when it goes from empty to set, from set to empty, or
                    // changes from one URL to another.
                    if (TextUtils.isEmpty(chatUser.frameUrl) && !TextUtils.isEmpty(info.frameUrl) || !TextUtils.isEmpty(chatUser.frameUrl) && TextUtils.isEmpty(info.frameUrl) || !TextUtils.isEmpty(chatUser.frameUrl) && !chatUser.frameUrl.equals(info.frameUrl)) {
                        chatUser.frameUrl = info.frameUrl;
                        ImageLoader.loadImage(opponentFrame, info.frameUrl);
                    }

                    updatePkProgress();

                    // Status 3 ends the match: its room id is recorded so later updates are
                    // ignored, chatUser is cleared, and the end UI follows only when no gift
                    // animation is running.
                    if (info.status == 3) {
                        lastEndedRoomId = chatUser.roomId;
                        chatUser = null;
                        if (!giftAnimPlaying) {
                            endView.setVisibility(View.GONE);
                            refreshGuestsLocked();
                            // resultKind 1 shows a notice dialog in place of the score dialog.
                            if (info.resultKind == 1) {
                                new MessageDialog(activity, false, "断开PK提醒", "由于你与你的对手在PK过程中发生影响平台用户体验的恶劣事件，已被超管断开，该场次被记为无效场", "知道了").show();
                            }
                            else {
                                countdownText.setText("已结束");
                                CustomDialog dialog = new CustomDialog(activity, false, 2131427546);
                                ImageView resultImage = dialog.findViewById(2131296766);
                                // Six result images: tie, ahead or behind, each in a winner and a
                                // non-winner version.
                                if (info.scoreMine == info.scoreOther) {
                                    resultImage.setImageResource(info.isWinner ? 2131232943 : 2131232941);
                                } else if (info.scoreMine > info.scoreOther) {
                                    resultImage.setImageResource(info.isWinner ? 2131232972 : 2131232959);
                                } else {
                                    resultImage.setImageResource(info.isWinner ? 2131232957 : 2131232944);
                                }

                                SimpleDraweeView dialogAnchorAvatar = dialog.findViewById(2131296649);
                                ImageLoader.loadAvatar(dialogAnchorAvatar, roomInfo.anchorAvatarUrl);
                                // The higher score gets the first background and the other side
                                // the second; a tie gives both sides the second.
                                dialogAnchorAvatar.setBackgroundResource(info.scoreMine > info.scoreOther ? 2131233489 : 2131233487);
                                ImageLoader.loadImage(dialog.findViewById(2131296655), roomInfo.backgroundUrl);
                                SimpleDraweeView dialogOpponentAvatar = dialog.findViewById(2131296650);
                                ImageLoader.loadAvatar(dialogOpponentAvatar, info.headUrl);
                                dialogOpponentAvatar.setBackgroundResource(info.scoreOther > info.scoreMine ? 2131233489 : 2131233487);
                                ImageLoader.loadImage(dialog.findViewById(2131296656), info.frameUrl);
                                ImageLoader.loadAvatar(dialog.findViewById(2131296650), info.headUrl);
                                TextView resultScoreMine = dialog.findViewById(2131297412);
                                resultScoreMine.getPaint().setFakeBoldText(true);
                                resultScoreMine.setText(Integer.toString(info.scoreMine));
                                TextView resultScoreOther = dialog.findViewById(2131297413);
                                resultScoreOther.getPaint().setFakeBoldText(true);
                                // A percent of exactly 10000.0 shows a placeholder text in place
                                // of a number; other values are formatted to one decimal, so 62.34
                                // becomes "62.3%".
                                resultScoreOther.setText(Integer.toString(info.scoreOther));
                                ((TextView) dialog.findViewById(2131297473))
                                        .setText(info.myStats.percent == 10000.0 ? "暂无" : String.format("%.1f", info.myStats.percent) + "%");
                                ((TextView) dialog.findViewById(2131297474))
                                        .setText(info.opponentStats.percent == 10000.0 ? "暂无" : String.format("%.1f", info.opponentStats.percent) + "%");

                                // The winner view shows both rating deltas, zero and positive
                                // values prefixed with "+" (0 reads "+0"), plus the optional names
                                // below and a dismiss button in place of the rematch button.
                                if (info.isWinner) {
                                    dialog.findViewById(2131297725).setVisibility(View.VISIBLE);
                                    dialog.findViewById(2131297726).setVisibility(View.VISIBLE);
                                    ((TextView) dialog.findViewById(2131297224))
                                            .setText(info.myStats.delta < 0 ? ("" + info.myStats.delta) : ("+" + info.myStats.delta));
                                    ((TextView) dialog.findViewById(2131297225))
                                            .setText(info.opponentStats.delta < 0 ? ("" + info.opponentStats.delta) : ("+" + info.opponentStats.delta));

                                    dialog.findViewById(2131297859).setVisibility(View.GONE);
                                    dialog.findViewById(2131298298).setVisibility(View.VISIBLE);
                                    // The names row shows when either side has a name, and each
                                    // side without one has its avatar, name and badge hidden.
                                    if (!TextUtils.isEmpty(info.myStats.name) || !TextUtils.isEmpty(info.opponentStats.name)) {
                                        dialog.findViewById(2131297831).setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(info.myStats.name)) {
                                            ImageLoader.loadAvatar(dialog.findViewById(2131296661), info.myStats.avatar);
                                            ((TextView) dialog.findViewById(2131297329)).setText(info.myStats.name);
                                            dialog.findViewById(2131296714).setVisibility(info.myStats.hasBadge ? View.VISIBLE : View.GONE);
                                        }
                                        else {
                                            dialog.findViewById(2131296661).setVisibility(View.GONE);
                                            dialog.findViewById(2131297329).setVisibility(View.GONE);
                                            dialog.findViewById(2131296714).setVisibility(View.GONE);
                                        }


                                        if (!TextUtils.isEmpty(info.opponentStats.name)) {
                                            ImageLoader.loadAvatar(dialog.findViewById(2131296662), info.opponentStats.avatar);
                                            ((TextView) dialog.findViewById(2131297330)).setText(info.opponentStats.name);
                                            dialog.findViewById(2131296715).setVisibility(info.opponentStats.hasBadge ? View.VISIBLE : View.GONE);
                                        }
                                        else {
                                            dialog.findViewById(2131296662).setVisibility(View.GONE);
                                            dialog.findViewById(2131297330).setVisibility(View.GONE);
                                            dialog.findViewById(2131296715).setVisibility(View.GONE);
                                        }
                                    } else {
                                        dialog.findViewById(2131297831).setVisibility(View.GONE);
                                    }

                                    // Trend digits show only when the change is larger than 1 and
                                    // the match was not a tie; the sign picks the increase or
                                    // decrease icon set.
                                    if (Math.abs(info.myStats.trend) > 1 && info.scoreMine != info.scoreOther) {
                                        boolean increase = info.myStats.trend > 0;
                                        dialog.findViewById(2131297834).setVisibility(View.VISIBLE);
                                        ((ImageView) dialog.findViewById(2131296667)).setImageResource(increase ? 2131232960 : 2131232945);
                                        ((ImageView) dialog.findViewById(2131296668)).setImageResource(increase ? 2131232961 : 2131232946);

                                        // Clamped to four digits: trend −347 uses the decrease set
                                        // and fills the ones, tens and hundreds slots with 7, 4
                                        // and 3, leaving the thousands slot alone.
                                        int aimNum = Math.abs(info.myStats.trend);
                                        if (aimNum > 9999) {
                                            aimNum = 9999;
                                        }

                                        int[] numberIcons = new int[]{2131232962, 2131232963, 2131232964, 2131232965, 2131232966, 2131232967, 2131232968, 2131232969, 2131232970, 2131232971};
                                        int[] numberIcons2 = new int[]{2131232947, 2131232948, 2131232949, 2131232950, 2131232951, 2131232952, 2131232953, 2131232954, 2131232955, 2131232956};

                                        if (!increase) {
                                            numberIcons = numberIcons2;
                                        }

                                        ((ImageView) dialog.findViewById(2131296663)).setImageResource(numberIcons[aimNum % 10]);
                                        dialog.findViewById(2131296663).setVisibility(View.VISIBLE);

                                        // Each higher slot is filled only when the number reaches
                                        // 10, 100 or 1,000 respectively.
                                        if (aimNum >= 10) {
                                            ((ImageView) dialog.findViewById(2131296664)).setImageResource(numberIcons[aimNum / 10 % 10]);
                                            dialog.findViewById(2131296664).setVisibility(View.VISIBLE);
                                            if (aimNum >= 100) {
                                                ((ImageView) dialog.findViewById(2131296665)).setImageResource(numberIcons[aimNum / 100 % 10]);
                                                dialog.findViewById(2131296665).setVisibility(View.VISIBLE);
                                                if (aimNum >= 1000) {
                                                    ((ImageView) dialog.findViewById(2131296666)).setImageResource(numberIcons[aimNum / 1000]);
                                                    dialog.findViewById(2131296666).setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    } else {
                                        dialog.findViewById(2131297834).setVisibility(View.GONE);
                                    }

                                    View resultCancel = dialog.findViewById(2131298299);
                                    resultCancel.setVisibility(View.VISIBLE);
                                    resultCancel.setOnClickListener(new PkResultClickListener(this));
                                } else {
                                    // A non-winner gets the rematch button in place of the stats
                                    // rows.
                                    dialog.findViewById(2131297725).setVisibility(View.GONE);
                                    dialog.findViewById(2131297726).setVisibility(View.GONE);
                                    dialog.findViewById(2131298298).setVisibility(View.GONE);
                                    View resultCancel = dialog.findViewById(2131297859);
                                    resultCancel.setVisibility(View.VISIBLE);
                                    resultCancel.setOnClickListener(new PkRematchClickListener(this));
                                }

                                dialog.setOnShowListener(new PkResultShowListener(this));
                                dialog.setOnCancelListener(new PkResultCancelListener(this, resultImage));
                                dialog.findViewById(2131297722).setOnClickListener(new PkResultCloseListener(this, dialog));
                                dialog.show();
                            }
                        }
                    }
                }
            }
            else {
                // Ends the match without a result dialog, recording its room id the same way
                // status 3 does.
                lastEndedRoomId = chatUser.roomId;
                chatUser = null;
                if (!giftAnimPlaying) {
                    endView.setVisibility(View.GONE);
                    refreshGuestsLocked();
                }
            }

            // Runs only when the match has just ended and was not marked isOtherBoy: the RTC path
            // reopens the mic for an anchor's room, and the legacy path restores isMicOn and
            // refreshes members.
            if (chatUser == null && !ended) {
                if (MicManager.rtcEnabled) {
                    if (isAnchorRoom) {
                        MicManager.setMicState(true);
                    }
                } else if (MicManager.legacyEnabled) {
                    MicManager.setMicState(isMicOn);
                    updateRtcMembers();
                }
            }
        }
    }

    @Override
    public synchronized void onMicStateChanged(boolean request, boolean isHost) {
        // isLinking is cleared first, so repeated calls do nothing once the user is off the mic.
        if (isLinking) {
            isLinking = false;
            // true asks for leaving through DownMicTask behind a waiting alert; false leaves
            // locally and closes the call mic.
            if (request) {
                showAlert(null, "正在下麦...", false);
                TaskRunner.run(new DownMicTask(this));
            } else {
                isMuted = false;
                setCallMic(false, true);
                MicManager.leaveMic();
                ToastUtil.show("已下麦");
                // The own entry is removed from micMembers and the loop stops right after,
                // avoiding further iteration over the changed list.
                if (isHost) {
                    if (roomInfo.micMembers != null) {
                        for (MicMember mem : roomInfo.micMembers) {
                            if (mem.uid == UserSession.getUid()) {
                                roomInfo.micMembers.remove(mem);
                                refreshGuestsLocked();
                                break;
                            }
                        }
                    }

                    updateRankBadge();
                }
            }
        }
    }

    @Override
    public void heartbeat(int delay) {
        try {
            // Posts one HeartbeatRunnable delay ms ahead, handing it the same delay.
            handler.postDelayed(new HeartbeatRunnable(this, delay), delay);
            Logger.debug(tag, "heartbeat " + delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void sendGift(QuickGift gift) {
        if (!isActivityReady()) return;
        // giftPending blocks further sends once set below; a null gift or gift item is ignored
        // silently.
        if (giftPending || gift == null || gift.item == null) return;
        // Checks run in order: a live user cannot send to themselves, the limited account is
        // blocked at a total price of 500 or more and then blocked outright for uid 20001, and a
        // type 1 gift must belong to the current anchor.
        if (isLiving) {
            ToastUtil.show("不能给自己送礼呦~");
        }
        else if (giftLimited && gift.totalPrice() >= 500) {
            ToastUtil.show("已限制超管赠送500金币以上的礼物\n长按送礼弹框中的余额数可解除限制");
        }
        else if (giftLimited && UserSession.getUid() == 20001L) {
            ToastUtil.show("已限制超管20001赠送礼物\n长按送礼弹框中的余额数可解除限制");
        }
        else if (gift.item.type == 1 && gift.item.anchorUid != roomInfo.anchorUid) {
            ToastUtil.show("该礼物不属于当前主播哦~");
        }
        else {
            gift.setAnchor(roomInfo.anchorUid, roomInfo.anchorName);
            // Type −1 gifts are sent but don't replace the quick-gift shortcut; a count above 1
            // shows the "x" label, so 3 reads "x3".
            if (gift.item.type != -1) {
                quickGift = gift;
                ImageLoader.loadImage(sidebarView, gift.item.imageUrl);
                if (gift.count > 1) {
                    micStateText.setText("x" + gift.count);
                    micStateText.setVisibility(View.VISIBLE);
                } else {
                    micStateText.setVisibility(View.GONE);
                }
            }

            if (gift.item.type == 0) {
                Map<String, String> map = new HashMap<>();
                map.put("name", gift.item.name);
                map.put("price", Integer.toString(gift.item.price));
                // Position on an 8-per-page, 4-column grid: p = 13 gives page 13 / 8 + 1 = 2, row
                // 5 / 4 + 1 = 2 and column 13 % 4 + 1 = 2.
                int p = gift.position;
                map.put("page", Integer.toString(p / 8 + 1));
                map.put("row", Integer.toString(p % 8 / 4 + 1));
                map.put("column", Integer.toString(p % 4 + 1));
                map.put("num", Integer.toString(gift.count));
                Analytics.track("live_room_gift", map);
            }

            // The flag is set before GiftSendTask starts, so a second tap during the send returns
            // early.
            giftPending = true;
            TaskRunner.run(new GiftSendTask(this, gift));
        }
    }

    @Override
    public void handleRoomMessage(RoomMessage message) {
        if (!isActivityReady()) return;
        try {
            // Types 1–20 are chat; 21–30 and 2001–3000 are room events; 31–1000 are aimed at this
            // user. Other types are ignored, and any exception is logged.
            if (message.type >= 1 && message.type <= 20) {
                runOnUi(new ChatMessageTask(this, message));
            }
            else if ((message.type >= 21 && message.type <= 30) || (message.type >= 2001 && message.type <= 3000)) {
                switch (message.type) {
                    case 21:
                        // queueType 1, 5 and 6 enqueue into the plain, banner and badge queues
                        // with message.count as the number of displays; 2 sets the one-off text; 3
                        // and 4 replace the default notice. Any other value returns without a
                        // marquee refresh.
                        switch (message.queueType) {
                            case 1:
                            case 5:
                            case 6:
                                QueuedMessage queued = new QueuedMessage();
                                queued.uid = message.senderId;
                                queued.text = message.text;
                                queued.remaining = message.count;
                                queued.kind = message.tagType;
                                switch (message.queueType) {
                                    case 1:
                                        plainMessageQueue.add(queued);
                                        break;
                                    case 5:
                                        bannerMessageQueue.add(queued);
                                        break;
                                    case 6:
                                        badgeMessageQueue.add(queued);
                                        break;
                                    default:
                                        return;
                                }

                                break;
                            case 2:
                                pendingText = message.text;
                                pendingType2 = message.tagType;
                                pendingRepeat = message.count;
                                break;
                            case 3:
                            case 4:
                                roomInfo.defaultNotice = message.text;
                                break;
                            default:
                                return;
                        }

                        runOnUi(new ListRefreshTask(this));
                        break;
                    // Reward requests from other users are queued; one echoing this user's own uid
                    // is ignored.
                    case 2001:
                        if (message.uid != UserSession.getUid()) {
                            EffectItem request = new EffectItem(1, message.uid, message.name, message.headUrl);
                            request.rewardCoins = message.rewardAmount;
                            pendingRequests.add(request);
                            runOnUi(new RequestQueueTask(this));
                        }

                        break;
                    case 22:
                        // The whole mic member list is replaced before the refresh task reads it.
                        roomInfo.micMembers = message.micMembers;
                        runOnUi(new RoomRefreshTask(this));
                        break;
                    case 23:
                        // The closing text is kept for forced exit, an anchor's room or a type 1
                        // room; the room is left either way.
                        if (AppConfig.forceExit || isAnchorRoom || roomInfo.roomType == 1) {
                            lastMessage = message.text;
                        }

                        leaveRoom("房间已关闭", true);
                        Logger.debug(tag, "exit : 8");
                        break;
                    case 24:
                        roomInfo.extraInfo = message.extra;
                        refreshAudience();
                        break;
                    case 25:
                        roomInfo.guestSeats = message.guestMembers;
                        runOnUi(new RankRefreshTask(this));
                        break;
                    case 26:
                        roomInfo.subtitle = message.text;
                        refreshGiftList();
                        break;
                    case 27:
                        runOnUi(new GiftReceiveTask(this, message));
                        break;
                    case 28:
                        loadRoomData(true, message.title, message.content);
                        break;
                    case 29:
                        TaskRunner.run(new BoxRefreshTask(this, message));
                        // falls through: the level count is refreshed as well
                    case 30:
                        roomInfo.countValue = message.countValue;
                        runOnUi(new GiftRefreshTask(this));
                        break;
                    case 2011:
                        runOnUi(new ChatBubbleTask(this, message));
                        break;
                    case 2013:
                        runOnUi(new SeatTask(this, message));
                        break;
                    case 2016:
                        runOnUi(new BoardTask(this, message));
                        break;
                    case 2012:
                        // Room events count only when the sender is the anchor.
                        if (isAnchorUser(message.uid)) {
                            runOnUi(new RoomEventTask(this, message));
                        }
                        break;
                    case 2003:
                        // A PK result message is posted only when it carries a payload.
                        if (message.payload != null) {
                            runOnUi(new PkResultTask(this, message));
                        }

                        break;
                    case 2008:
                        roomInfo.roomTag = message.text;
                        refreshMarqueeLocked();
                        break;
                    case 2014:
                        if (gifter != null) {
                            runOnUi(new GifterTask(this, message));
                        }
                        // falls through
                    case 2015:
                        runOnUi(new RoomStateTask(this, message));
                        break;
                }
            } else if ((message.type >= 31 && message.type <= 1000)) {
                switch (message.type) {
                    case 31:
                        // Stores the mute deadline only; nothing is refreshed here.
                        muteUntilTime = message.muteUntil;
                        break;
                    case 32:
                        leaveRoom("你已被踢出房间", false);
                        Logger.debug(tag, "exit : 8");
                        break;
                    case 33:
                        runOnUi(new KickTask(this));
                        break;
                    case 34:
                        runOnUi(new ReenterTask(this, message));
                        break;
                    case 35:
                        roomInfo.roomType = message.roomType;
                        break;
                    case 36:
                        // Replaces the session token in place.
                        UserSession.token = message.token;
                        break;
                    case 37:
                        roomInfo.audioLevels = message.extra;
                        // The mic-name task runs only for a live user, though the audio levels are
                        // always stored.
                        if (isLiving) {
                            runOnUi(new MicNameTask(this));
                        }

                        break;
                    case 38:
                        // The mute task is posted only while the mic is on.
                        if (isMicOn) {
                            runOnUi(new MicMuteTask(this));
                        }

                        break;
                    case 44:
                    case 45:
                        // Applies only with no match in progress, a countdown still running, and
                        // the same opponent as in pkInfo: the countdown is stopped and a notice
                        // posted.
                        if (chatUser == null && pkInfo != null && pkInfo.opponentUid == message.opponentUid && pkInfo.endTime > 0) {
                            pkInfo.endTime = 0;
                            runOnUi(new PkNoticeTask(this));
                        }
                        break;
                    case 40:
                        loadRoomData(true, message.title, message.content);
                        break;
                    case 41:
                        // Ignored while live; otherwise an anchor's room runs LeaveTask and any
                        // other room posts the join notice.
                        if (!isLiving) {
                            if (isAnchorRoom) {
                                TaskRunner.run(new LeaveTask(this));
                            }
                            else {
                                runOnUi(new JoinNotifyTask(this, message));
                            }
                        }

                        break;
                    case 43:
                        // Popup messages are dropped during a PK; otherwise they are queued lazily
                        // and GiftQueueTask is posted.
                        if (chatUser == null) {
                            if (pendingMessages == null) {
                                pendingMessages = new ArrayList<>();
                            }

                            pendingMessages.add(message);
                            runOnUi(new GiftQueueTask(this));
                        }

                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
