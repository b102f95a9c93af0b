/*
 * Abstract base view for a live audio room screen: it binds the room's widgets, keeps the chat
 * list, routes gift and entry effects, drives microphone, guard, red packet and box actions, and
 * reacts to LiveRoomListener callbacks, mostly by handing a task to TaskRunner or posting one to
 * the UI thread through runOnUi. Call order matters: attach must come first, because it sets
 * activity, installs the RoomHandler and copies the room id and mode flags. The room data in
 * roomInfo must be present before bindViews, because bindMessageList reads roomInfo.chatStyle.
 * initRoom needs the bound views, since it creates effectManager and gifter before initMessages
 * feeds the adapter. Shared state is roomInfo, the messages list, the isLiving, isLinking and
 * isApplyingLink flags, and the LiveRepository singleton held in sharedConfig; subclasses fill in
 * the abstract hooks at the end.
 */
package com.qk.freshsound.module.live.room;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.MyApplication;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.live.LiveRedPacketActivity;
import com.qk.freshsound.module.pay.DHFanBuyActivity;
import com.qk.freshsound.view.ControlViewPager;
import com.qk.freshsound.view.LiveGuardView;
import com.qk.freshsound.view.LiveVolumeView;
import com.qk.freshsound.view.SectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdminConfig;
import unnamed.Analytics;
import unnamed.AudienceTask;
import unnamed.AvatarClickListener;
import unnamed.AvatarLongClickListener;
import unnamed.BaseDialog;
import unnamed.BlackCardListener;
import unnamed.BoxCallback;
import unnamed.BoxGift;
import unnamed.CardItem;
import unnamed.ChatActionClickListener;
import unnamed.ChatAdapter;
import unnamed.ChatBarClickListener;
import unnamed.ChatButtonClickListener;
import unnamed.ChatMessage;
import unnamed.ChatOptionClickListener;
import unnamed.ChatPhotoClickListener;
import unnamed.ChatSentTask;
import unnamed.ChatUser;
import unnamed.ClickHelper;
import unnamed.CloseClickListener;
import unnamed.CloseNoticeShowListener;
import unnamed.CommonDialog;
import unnamed.CoverTask;
import unnamed.DataCallback;
import unnamed.EffectManager;
import unnamed.EndLiveListener;
import unnamed.ExitListener;
import unnamed.ExitTask;
import unnamed.FirstTipTask;
import unnamed.FollowTask;
import unnamed.GiftButtonClickListener;
import unnamed.GiftEffect;
import unnamed.GiftPresenter;
import unnamed.GuardClickListener;
import unnamed.GuardEntryClickListener;
import unnamed.GuardInfo;
import unnamed.GuardRequestTask;
import unnamed.ImageLoader;
import unnamed.InitTask;
import unnamed.InputClickListener;
import unnamed.InputEditorActionListener;
import unnamed.InputLayoutListener;
import unnamed.InteractiveTask;
import unnamed.KeyboardHelper;
import unnamed.KeyboardListener;
import unnamed.LeaveTask;
import unnamed.ListScrollListener;
import unnamed.ListTouchListener;
import unnamed.LiveBulletin;
import unnamed.LiveChangedTask;
import unnamed.LiveRepository;
import unnamed.LiveRoomListener;
import unnamed.LiveStatusTask;
import unnamed.LoadRoomTask;
import unnamed.LoadTask;
import unnamed.LocalBroadcaster;
import unnamed.Logger;
import unnamed.MenuDialogs;
import unnamed.MessageFilter;
import unnamed.MicButtonClickListener;
import unnamed.MicFailedTask;
import unnamed.MicQueue;
import unnamed.MicSeat;
import unnamed.MicUploadTask;
import unnamed.MinimizeAnimListener;
import unnamed.MinimizeListener;
import unnamed.MoreMenuListener;
import unnamed.MsgNotifier;
import unnamed.MusicPanelClickListener;
import unnamed.MusicPlayer;
import unnamed.NoticeTask;
import unnamed.OpenBoxClickListener;
import unnamed.OpenBoxTask;
import unnamed.PkGuest;
import unnamed.PlaylistDialog;
import unnamed.PlaylistRefreshTask;
import unnamed.PrefsUtil;
import unnamed.QuickGift;
import unnamed.RadioUtil;
import unnamed.RecoverTask;
import unnamed.RedPacket;
import unnamed.RedPacketOpenListener;
import unnamed.RedPacketSkins;
import unnamed.RedPacketState;
import unnamed.RedPacketTask;
import unnamed.RefreshTask;
import unnamed.RequestTask;
import unnamed.ResultCallback;
import unnamed.ResultHandler;
import unnamed.RoomData;
import unnamed.RoomHandler;
import unnamed.RoomInfoRefreshTask;
import unnamed.RoomRequest;
import unnamed.RoomStateTask;
import unnamed.ScreenUtil;
import unnamed.ScrollTask;
import unnamed.SeatLeaveTask;
import unnamed.SecondTipTask;
import unnamed.SendClickListener;
import unnamed.ShareCallback;
import unnamed.ShareCloseClickListener;
import unnamed.ShareMomentsClickListener;
import unnamed.ShareQqClickListener;
import unnamed.ShareQzoneClickListener;
import unnamed.ShareWechatClickListener;
import unnamed.ShowDialogTask;
import unnamed.SpanUtil;
import unnamed.StepDownTask;
import unnamed.SwitchRoomTask;
import unnamed.TaskRunner;
import unnamed.ThirdTipTask;
import unnamed.TipDialog;
import unnamed.ToastTask;
import unnamed.ToastUtil;
import unnamed.UserCardTask;
import unnamed.UserInfo;
import unnamed.RtcManager;

/**
 * 直播间基类
 */
public abstract class LiveModeView extends RelativeLayout implements LiveRoomListener {

    /**
     * Set just before a MicUploadTask is queued; while it is true, requestMicUpload drops further
     * requests.
     */
    public boolean micUploading;
    public boolean isInputShowing;
    /**
     * Time of the last accepted seat mute toggle; toggleSeatMute rejects taps that come less than
     * 100 ms after it.
     */
    public long lastClickTime;
    public boolean isInputHintShowing;
    public boolean isLinking;
    /**
     * Mute deadline received with error -70101 in onRoomError, compared against RadioUtil.now().
     */
    public long muteUntilTime;
    public long lastCheckTime;
    public View guardContainer;
    /**
     * Last volume seen per RTC user id; updateVolume stores -2 here as a one-frame debounce marker
     * after speech stops.
     */
    public Map<String, Integer> volumeStates;
    public LiveGuardView guardView;
    public boolean isApplyingLink;
    public BaseDialog extraDialog;
    public String lastMessage;
    public TextView applyCountText;
    public boolean lastGiftHidden;
    public BaseDialog micDialog;
    public boolean liveMusicHidden;
    public MicQueue micQueue;
    public TextView micButtonText;
    public BaseDialog boxDialog;
    /**
     * One-shot latch for startCountdown; it is only set once the guard request is actually queued.
     */
    public boolean isInitialized;
    public ControlViewPager viewPager;
    public boolean isPaused;
    public View extraView;
    public LiveBulletin roomInfo;
    public TextView titleText;
    public ChatUser chatUser;
    public TextView countText;
    /**
     * Messages handed in before initMessages runs; that method adopts this same list object as
     * messages rather than copying it.
     */
    public List<ChatMessage> initialMessages;
    /**
     * Ids of red packets already shown by showRedPacket, used to drop duplicates; initMessages
     * replaces the list with an empty one.
     */
    public List<Integer> shownGiftIds;
    /**
     * Effects accepted by effectManager in enqueueEffects.
     */
    public List<GiftEffect> pendingEffects;
    public EffectManager effectManager;
    /**
     * requestType, requestId, requestKey and requestDone are filled by startRequest for the
     * RequestTask it queues.
     */
    public int requestType;
    public SimpleDraweeView coverImage;
    /**
     * Guard that keeps startRequest to one outstanding request.
     */
    public boolean isRequesting;
    public String coverUrl;
    public boolean isMicAllowed;
    public ImageView closeIcon;
    public boolean giftLimited;
    public TextView nameText;
    public boolean isGiftPanelShowing;
    public boolean isOpeningBox;
    public List<CardItem> cardList;
    public QuickGift quickGift;
    public long requestId;
    public SimpleDraweeView avatarView;
    public String requestKey;
    public SimpleDraweeView backgroundView;
    public View bannerView;
    public LiveRoomActivity activity;
    public TextView nicknameText;
    public SimpleDraweeView bannerImage;
    public Handler handler;
    public View micArea;
    public TextView bannerText;
    public ImageView musicIcon;
    public boolean requestDone;
    public LiveVolumeView volumeView;
    public BaseDialog rechargeDialog;
    public ImageView headIcon;
    public int guardLevel;
    public View guardEntry;
    public BaseDialog shareDialog;
    public TextView guardText;
    public String pendingTag;
    public BaseDialog redPacketDialog;
    public long pendingTime;
    public TextView liveStatusText;
    /**
     * Receives request code 106 results in handleActivityResult; it is set through the static
     * setResultHandler.
     */
    public ResultHandler resultHandler;
    public TextView liveTimeText;
    public BaseDialog alertDialog;
    public long roomId;
    public View chatBar;
    public boolean isAnchorRoom;
    public ListView messageList;
    public boolean isAutoStart;
    public ChatAdapter messageAdapter;
    /**
     * Copied from the activity in attach; initMessages consumes it once and clears it.
     */
    public boolean hiddenEntryRequested;
    public List<ChatMessage> messages;
    public int roomMode;
    public boolean isLoadingMore;
    public boolean isNormalRoom;
    public boolean isPkRoom;
    public long lastInteractTime;
    public boolean isAttached;
    public GiftPresenter gifter;
    public boolean isRecording;
    public View musicPanel;
    public PlaylistDialog playlistDialog;
    /**
     * Records that onPanelHide was what turned isUiEnabled off, so onPanelShow only turns it back
     * on in that case.
     */
    public boolean isVisibleFlag;
    public View inputPanel;
    public boolean isLiving;
    public EditText inputEdit;
    public boolean isMicOn;
    public View inputHint;
    public boolean isMuted;
    public KeyboardHelper keyboardHelper;
    /**
     * Runtime simple class name, so log lines carry the concrete subclass name.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Shared singleton: its mode picks the room kind in attach and it receives micBlockTip from
     * updateMicHint.
     */
    public LiveRepository sharedConfig = LiveRepository.getInstance();
    /**
     * Handler message codes; initRoom sends 101, 102 and 104 as literals, which equal msgRoomTick,
     * msgOnlineTick and msgRankTick.
     */
    public final int msgRoomTick = 101, msgOnlineTick = 102, msgGiftTick = 103, msgRankTick = 104;
    /**
     * Second set of names with the same values 101 to 104, so either name matches the same Handler
     * message.
     */
    public final int msgRoomTickAlt = 101, msgOnlineTickAlt = 102, msgGiftTickAlt = 103, msgRankTickAlt = 104;
    /**
     * Gates effect queuing in enqueueEffects; it is turned off by onPanelHide and by closeRoom.
     */
    public boolean isUiEnabled = true;
    /**
     * Cleared by refreshAfterSend(true) once a chat send completes.
     */
    public AtomicBoolean isMessageSendingFlag = new AtomicBoolean(false);
    /**
     * Lets sendChatMessage schedule ChatSentTask only after the first message this view sends.
     */
    public boolean isFirstChat = true;
    /**
     * Whether the chat list is scrolled to its end; onNewMessage uses it to choose between
     * auto-scrolling and showing the unread bar.
     */
    public boolean isAtBottom = true;
    /**
     * Room kinds matching sharedConfig.mode: attach treats mode 0 as a normal room and mode 1 as a
     * PK room.
     */
    public final int typeNormal = 0, typePk = 1, typeOther = 2;

    public LiveModeView(Context context) {
        super(context);
    }

    public LiveModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static forwarding helpers that take the view explicitly and call straight into its instance
     * members.
     */
    public static void callStartCountdown(LiveModeView view) {
        view.startCountdown();
    }

    public static ResultHandler getResultHandler(LiveModeView view) {
        return view.resultHandler;
    }

    public static void callMinimize(LiveModeView view) {
        view.minimizeRoom();
    }

    /**
     * Stores the handler on the view and returns the same instance for chaining.
     */
    public static ResultHandler setResultHandler(LiveModeView view, ResultHandler handler) {
        view.resultHandler = handler;
        return handler;
    }

    public static void callShowDialog(LiveModeView view, int type, long messageId, String message, boolean image,
                                      String target, int value) {
        view.showDialogAsync(type, messageId, message, image, target, value);
    }

    /**
     * Opens the red packet sender with request code 102; handleActivityResult then refreshes room
     * info and shows the packet when the returned id and gold are both positive.
     */
    public void sendRedEnvelope() {
        if (!isActivityReady()) return;
        Analytics.onEvent("live_room_click_send_red_envelope");
        Intent intent = new Intent(activity, LiveRedPacketActivity.class).putExtra("is_anchor", isAnchorRoom).putExtra
                ("is_normal", isNormalRoom)
                .putExtra("is_qk", roomInfo.isQk);
        startActivityForResultSafe(intent, 102);
    }

    public void showShareDialog() {
        if (!isActivityReady()) return;
        Analytics.onEvent("live_room_click_share");
        // The dialog is built once and reused, and the share listeners capture shareUrl at build
        // time, so a later change to roomInfo.shareUrl is not seen until a new dialog is built.
        if (shareDialog == null) {
            shareDialog = new BaseDialog(activity, true, 2131427555);
            shareDialog.setupBottom();
            shareDialog.findViewById(2131297707).setOnClickListener(new ShareCloseClickListener(this));
            String shareUrl = roomInfo.shareUrl;
            ShareCallback callback = new ShareCallback(this);
            shareDialog.findViewById(2131298310).setOnClickListener(new ShareWechatClickListener(this, callback, shareUrl));
            shareDialog.findViewById(2131298309).setOnClickListener(new ShareMomentsClickListener(this, callback, shareUrl));
            shareDialog.findViewById(2131298200).setOnClickListener(new ShareQqClickListener(this, callback, shareUrl));
            shareDialog.findViewById(2131298073).setOnClickListener(new ShareQzoneClickListener(this, callback, shareUrl));
        }
        shareDialog.show();
    }

    public void showMoreMenu() {
        if (!isActivityReady()) return;
        // Six entries are always present, and two more are appended only when roomInfo.isQk is
        // false, so the last two positions exist only in that case.
        List<String> texts = new ArrayList<>();
        texts.add("\u901a\u77e5\u4e3b\u64ad");
        texts.add("\u623f\u95f4\u7f6e\u9876");
        texts.add("\u5168\u623f\u95f4\u901a\u544a");
        texts.add("\u53d1\u7ea2\u5305");
        texts.add("\u9501\u5b9a\u623f\u95f4");
        texts.add("\u89e3\u9501\u623f\u95f4");
        if (!roomInfo.isQk) {
            texts.add("\u5173\u95ed\u623f\u95f4");
            texts.add("\u65ad\u5f00PK");
        }
        MenuDialogs.create(activity, true, 0, texts, new MoreMenuListener(this)).show();
    }

    public void onPanelHide() {
        // Only the hide that actually turned isUiEnabled off sets isVisibleFlag, so a UI disabled
        // by closeRoom is not re-enabled by a later onPanelShow.
        if (isUiEnabled) {
            isVisibleFlag = true;
            isUiEnabled = false;
        }
        hideExtraPanel();
    }

    public void onPanelShow() {
        if (isVisibleFlag) {
            isVisibleFlag = false;
            isUiEnabled = true;
        }
        refreshRoomInfo();
    }

    public void updateMicHint() {
        // Role 5 or a running live gets the live-state tip; otherwise linking takes priority over
        // applying, and the tip is cleared to null when neither is true.
        if (!isLiving && roomInfo.role != 5) {
            if (isLinking) sharedConfig.micBlockTip = "\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u4e0d\u53ef\u64cd\u4f5c";
            else if (isApplyingLink) sharedConfig.micBlockTip = "\u7533\u8bf7\u8fde\u9ea6\u4e2d\uff0c\u4e0d\u53ef\u64cd\u4f5c";
            else sharedConfig.micBlockTip = null;
        } else {
            sharedConfig.micBlockTip = "\u6b63\u5728\u76f4\u64ad\u4e2d\uff0c\u4e0d\u53ef\u64cd\u4f5c";
        }
    }

    public void showPlaylistDialog() {
        if (playlistDialog == null) {
            playlistDialog = new PlaylistDialog(activity, true, 2131427540);
            playlistDialog.init(true, true);
        }
        playlistDialog.show();
    }

    /**
     * Synchronized together with the micUploading latch, so concurrent callers queue at most one
     * MicUploadTask; the mute state is captured at call time.
     */
    public synchronized void requestMicUpload() {
        if (isActivityReady() && isLinking && !micUploading) {
            micUploading = true;
            boolean muted = isMuted;
            TaskRunner.execute(new MicUploadTask(this, muted));
        }
    }

    public void refreshLiveStatus() {
        if (liveStatusText == null) return;
        runOnUi(new LiveStatusTask(this));
    }

    public void updateApplyCount() {
        // While live, the pending count shows only when it is positive. Off live, the badge is
        // hidden and the mic dialog's button label is refreshed without dismissing the dialog.
        if (isLiving) {
            int count = roomInfo.applyCount;
            if (count > 0) {
                applyCountText.setText(Integer.toString(count));
                applyCountText.setVisibility(View.VISIBLE);
            } else {
                applyCountText.setVisibility(View.GONE);
            }
        } else {
            applyCountText.setVisibility(View.GONE);
            updateMicDialog(false);
        }
    }

    public void updateLiveTimer() {
        if (liveTimeText == null) return;
        // Elapsed seconds since roomInfo.startTime on the server clock. Example: 3725 s gives h=1,
        // m=2, s=5, shown as "01:02:05", and 125 s gives "02:05" with no hour part. A non-positive
        // value leaves the text unchanged.
        int seconds = (int) ((getSysTms() - roomInfo.startTime) / 1000);
        if (seconds > 0) {
            int h = seconds / 3600;
            int m = (seconds / 60) % 60;
            int s = seconds % 60;
            StringBuilder out = new StringBuilder();
            if (h > 0) {
                out.append(h < 10 ? "0" + h : h).append(":");
            }
            out.append(m < 10 ? "0" + m : m).append(":").append(s < 10 ? "0" + s : s);
            liveTimeText.setText(out.toString());
        }
    }

    public void refreshRoomInfo() {
        runOnUi(new RoomInfoRefreshTask(this));
    }

    /**
     * Pushes the set of RTC ids the anchor should hear; it only runs after RtcManager has joined,
     * in the anchor's own room, with roomInfo loaded.
     */
    public void updateRtcMembers() {
        if (!RtcManager.joined || !isAnchorRoom || roomInfo == null) return;
        try {
            List<String> memberIds = new ArrayList<>();
            // PK rooms list every guest's rtcId. Other rooms list every mic seat, plus the
            // chatUser's rtcId when its id is non-empty and differs from anchorRtcId. A null array
            // throws inside the try, so the update is skipped and the trace printed.
            if (isPkRoom) {
                for (PkGuest guest : roomInfo.guests) {
                    memberIds.add(guest.rtcId);
                }
            } else {
                for (MicSeat mic : roomInfo.micSeats) {
                    memberIds.add(mic.rtcId);
                }
                if (chatUser != null) {
                    String userId = chatUser.id;
                    if (!TextUtils.isEmpty(userId) && !userId.equals(roomInfo.anchorRtcId)) {
                        memberIds.add(chatUser.rtcId);
                    }
                }
            }
            RtcManager.updateMembers(memberIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshRoomState() {
        runOnUi(new RoomStateTask(this));
    }

    public void refreshAudience() {
        runOnUi(new AudienceTask(this));
    }

    public void setRoomBackground(String resource) {
        // The value is stored on roomInfo before the null-view check, so it is kept even when the
        // background view is not bound.
        roomInfo.background = resource;
        if (backgroundView == null) return;
        // An empty resource hides the view and drops its image controller.
        if (!TextUtils.isEmpty(resource)) {
            ImageLoader.load(backgroundView, resource);
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            backgroundView.setVisibility(View.GONE);
            backgroundView.setController(null);
        }
    }

    public boolean isUserInRoom(long userId) {
        try {
            // When guests is non-null only guests are searched and mic seats are ignored, even if
            // the uid sits on a mic.
            if (roomInfo.guests != null) {
                PkGuest[] guestArr = roomInfo.guests;
                for (PkGuest guest : guestArr) {
                    if (guest.uid == userId) {
                        return true;
                    }
                }
            } else if (roomInfo.micSeats != null) {
                for (MicSeat mic : roomInfo.micSeats) {
                    if (mic.uid == userId) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAudienceFlag(boolean flag) {
        // Only a real change is applied. Becoming a fan lifts fanLevel from 1 or below to 2, and
        // hides the guard entry when roomId equals the anchor uid.
        if (roomInfo.isFan != flag) {
            roomInfo.isFan = flag;
            if (flag && roomInfo.fanLevel <= 1) {
                roomInfo.fanLevel = 2;
                if (isAnchorUser(roomId)) guardEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Queues the guard request once, only when not live and the guard entry is visible; calls that
     * miss those conditions leave isInitialized false, so a later call can still fire.
     */
    public final synchronized void startCountdown() {
        if (isInitialized) return;
        try {
            if (!isLiving && guardEntry.getVisibility() == VISIBLE) {
                isInitialized = true;
                TaskRunner.execute(new GuardRequestTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the activity's server time; any exception, such as a null activity before attach,
     * falls back to the local RadioUtil clock.
     */
    public long getSysTms() {
        try {
            return activity.getServerTime();
        } catch (Exception e) {
        }
        return RadioUtil.now();
    }

    // 显示麦克风提示
    public void showMicTip() {
        // Shown once: the preference flag is written before the dialog appears, so a dismissed or
        // failed dialog is never shown again.
        if (PrefsUtil.isMicTipShown()) return;
        PrefsUtil.setMicTipShown();
        // The tip text depends on whether this is a PK room viewed while not live.
        String content = !isLiving && isPkRoom
                ? "\u70b9\u51fb\u5c4f\u5e55\u5de6\u4e0b\u65b9\u9ea6\u514b\u98ce\u6309\u94ae\u53ef\u5f00/\u5173\u9ea6\u514b\u98ce"
                : "\u70b9\u51fb\u81ea\u5df1\u5934\u50cf\uff0c\u53ef\u5f00/\u5173\u9ea6\u514b\u98ce\u3002";
        BaseDialog dialog = new CommonDialog(activity, false, null, content, "\u597d\u7684");
        dialog.show();
    }

    public void hideExtraPanel() {
        // Does nothing unless the input panel is open; closing it clears both input flags and
        // scrolls the chat to the end at once.
        if (isInputShowing) {
            inputPanel.setVisibility(View.GONE);
            inputHint.setVisibility(View.GONE);
            isInputHintShowing = false;
            isInputShowing = false;
            scrollToLatest(0);
        }
    }

    public void initRoom() {
        // effectManager and gifter must exist before initMessages, because the user's own entry
        // message goes through dispatchMessage to effectManager, and loadRoomData waits on gifter.
        effectManager = new EffectManager(activity, this, roomInfo.roomType);
        gifter = new GiftPresenter(this);
        initMessages();
        resetQueues(false);
        // 消息回调
        MsgNotifier.getInstance().roomId = roomId;
        MsgNotifier.getInstance().listener = this;
        // Starts the periodic room, online and rank ticks; code 103 is not sent here.
        handler.sendEmptyMessage(101);
        handler.sendEmptyMessage(102);
        handler.sendEmptyMessage(104);
        onTimerTick(30_000);
        // Super admins get an unlimited input length, and giftLimited is set unless
        // AdminConfig.unlimitedGift, which blocks boxes priced 500 or more in openBox.
        isMicAllowed = !PrefsUtil.isMicForbidden();
        if (isAnchorRoom && isAutoStart) showShareDialog();
        if (UserInfo.isSuperAdmin()) {
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            if (!AdminConfig.unlimitedGift) giftLimited = true;
        }
        TaskRunner.execute(new InitTask(this));
    }

    public void initMessages() {
        shownGiftIds = new ArrayList<>();
        pendingEffects = new ArrayList<>();
        messages = initialMessages;
        if (messages == null) {
            messages = new ArrayList<>();
        } else {
            // Restored messages get their role rewritten through resolveRole, so anchor and PK
            // host ids show with roles 2 or 6.
            for (ChatMessage message : messages) {
                message.role = resolveRole(message.uid, message.role);
            }
        }

        // 添加提示消息
        if (isAnchorRoom) {
            ChatMessage mg = new ChatMessage();
            mg.type = 4;
            mg.text = "\u5b98\u65b9\u5021\u5bfc\u7eff\u8272\u76f4\u64ad\uff0c\u5bf9\u76f4\u64ad\u5185\u5bb924\u5c0f\u65f6\u5728\u7ebf\u5de1\u67e5\u3002\u4efb\u4f55\u4f20\u64ad\u8fdd\u6cd5\u3001\u8fdd\u89c4\u3001\u4f4e\u4fd7\u3001\u66b4\u529b\u7b49\u4e0d\u826f\u4fe1\u606f\u5c06\u4f1a\u5c01\u505c\u8d26\u53f7";
            messages.add(mg);
        }
        ChatMessage mg = new ChatMessage();
        mg.type = 4;
        mg.text = "\u5b89\u5168\u63d0\u793a\uff1a\u804a\u5929\u4e2d\u82e5\u6709\u6d89\u53ca\u8d22\u4ea7\u64cd\u4f5c\uff0c\u8bf7\u4e00\u5b9a\u6838\u5b9e\u597d\u53cb\u8eab\u4efd\uff0c\u8b66\u60d5\u91d1\u5e01\u4ee3\u5237\u3001\u4ee3\u5145\u7b49\u53ef\u7591\u4e1a\u52a1\uff0c\u8c28\u9632\u53d7\u9a97\uff01\u5982\u6709\u5145\u503c\u9700\u6c42\uff0c\u8bf7\u5728\u5b98\u65b9\u6e20\u9053\u8fdb\u884c\u91d1\u5e01\u8d2d\u4e70\uff01";
        messages.add(mg);
        // 自己的进场消息
        if (!isAnchorUser(UserInfo.getUid())) {
            if (roomInfo.role != 1 && roomInfo.role != 5 && !roomInfo.isHidden) {
                ChatMessage enterMessage = new ChatMessage();
                enterMessage.type = 5;
                enterMessage.uid = UserInfo.getUid();
                enterMessage.userLevel = roomInfo.userLevel;
                enterMessage.name = UserInfo.getProfile().name;
                enterMessage.head = UserInfo.getProfile().head;
                enterMessage.badge = UserInfo.getProfile().badge;
                enterMessage.role = resolveRole(UserInfo.getUid(), roomInfo.role);
                enterMessage.wealthLevel = roomInfo.wealthLevel;
                enterMessage.charmLevel = roomInfo.charmLevel;
                enterMessage.medal = roomInfo.medal;
                enterMessage.medalLevel = roomInfo.medalLevel;
                enterMessage.mountId = roomInfo.mountId;
                enterMessage.mountUrl = roomInfo.mountUrl;
                enterMessage.mountName = roomInfo.mountName;
                dispatchMessage(enterMessage);
                // The hidden-entry tip is shown at most once, and only on this non-hidden path.
                if (hiddenEntryRequested) {
                    hiddenEntryRequested = false;
                    TipDialog dialog = new TipDialog(activity, true,
                            "\u957f\u6309\u9690\u8eab\u8fdb\u573a\u53ea\u80fd\u9ed1\u5361\u4f1a\u5458\u5c0a\u4eab\u54e6",
                            "\u67e5\u770b\u9ed1\u5361\u7279\u6743",
                            new BlackCardListener
                                    (this), true);
                    dialog.show();
                }
            }
        }

        // The adapter holds the same list that onNewMessage appends to and trims.
        messageAdapter.setData(messages);
        messageAdapter.notifyDataSetChanged();
        scrollToLatest(0);
        // Viewers (not the anchor) get three delayed tips at 5 s, 2 min and 5 min.
        if (!isAnchorRoom) {
            handler.postDelayed(new FirstTipTask(this), 5000);
            handler.postDelayed(new SecondTipTask(this), 120000);
            handler.postDelayed(new ThirdTipTask(this), 300000);
        }
    }

    /**
     * Several views start hidden. musicIcon is bound only in normal rooms and headIcon only in PK
     * rooms, so in other rooms they stay null.
     */
    public void bindViews() {
        bindTopViews();
        coverImage = findViewById(2131296812);
        coverImage.setVisibility(GONE);
        closeIcon = findViewById(2131296581);
        closeIcon.setVisibility(View.GONE);
        avatarView = findViewById(2131296569);
        avatarView.setOnClickListener(new AvatarClickListener(this));
        ClickHelper.getInstance().bind(avatarView, new AvatarLongClickListener(this));
        backgroundView = findViewById(2131296571);
        nicknameText = findViewById(2131297190);
        micArea = findViewById(2131297670);
        micArea.setVisibility(View.GONE);
        if (isNormalRoom) musicIcon = findViewById(2131296570);
        volumeView = findViewById(2131297675);
        // Fixed size pair passed to the volume animation view.
        volumeView.setSize(44, 64);
        if (isPkRoom) headIcon = findViewById(2131296568);
        guardEntry = findViewById(2131297795);
        guardEntry.setOnClickListener(new GuardEntryClickListener(this));
        guardText = findViewById(2131297616);
        bindMessageList();
        bindChatViews();
        musicPanel = findViewById(2131296696);
        musicPanel.setVisibility(GONE);
        musicPanel.setOnClickListener(new MusicPanelClickListener(this));
        // 麦克风按钮
        findViewById(2131297701).setOnClickListener(new MicButtonClickListener(this));
        applyCountText = findViewById(2131297210);
        findViewById(2131297815).setOnClickListener(new GiftButtonClickListener(this));
        findViewById(2131298189).setOnClickListener(new OpenBoxClickListener(this));
    }


    public void bindChatViews() {
        // 显示输入按钮
        findViewById(2131297715).setOnClickListener(new ChatButtonClickListener(this));
        inputPanel = findViewById(2131297713);

        findViewById(2131297716).setOnClickListener(new ChatOptionClickListener(this));
        findViewById(2131297714).setOnClickListener(new ChatActionClickListener(this));
        // 监听键盘状态
        inputPanel.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this));
        inputEdit = inputPanel.findViewById(2131296420);
        inputEdit.setOnEditorActionListener(new InputEditorActionListener(this));
        inputEdit.setOnClickListener(new InputClickListener(this));
        inputHint = inputPanel.findViewById(2131297767);
        inputHint.setVisibility(View.GONE);
        // The photo button is wired on API 19 and above and hidden on older versions.
        if (Build.VERSION.SDK_INT >= 19) {
            inputPanel.findViewById(2131297770).setOnClickListener(new ChatPhotoClickListener(this));
        } else {
            inputPanel.findViewById(2131297770).setVisibility(View.GONE);
        }
        inputPanel.findViewById(2131298186).setOnClickListener(new SendClickListener(this));
        keyboardHelper = new KeyboardHelper(activity, new KeyboardListener(this));
    }

    /**
     * Needs activity and roomInfo to be set, because the adapter takes the activity and the style
     * comes from roomInfo.chatStyle.
     */
    public void bindMessageList() {
        // 信息列表
        messageList = findViewById(2131296918);
        messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messageAdapter = new ChatAdapter(activity, this, this);
        messageAdapter.setStyle(roomInfo.chatStyle);
        messageList.setAdapter(messageAdapter);
        messageList.setOnTouchListener(new ListTouchListener(this));
        messageList.setOnScrollListener(new ListScrollListener(this));
        // 未读信息按钮
        chatBar = findViewById(2131297991);
        chatBar.setOnClickListener(new ChatBarClickListener(this));
        chatBar.setVisibility(GONE);
    }

    public void bindTopViews() {
        findViewById(2131297722).setOnClickListener(new CloseClickListener(this));
        nameText = findViewById(2131297598);
    }

    // 是否可以展示UI
    public boolean isActivityReady() {
        // Any exception, such as a null activity before attach, counts as not ready, so guarded
        // actions silently do nothing.
        try {
            return activity.isActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Routes posts through the activity's mHandler, the RoomHandler installed by attach, so view
     * posts share its queue. If that throws (null activity, a cast failure or a null handler), the
     * View's own queue is used. It returns true without checking the handler's own result.
     */
    @Override
    public boolean post(Runnable action) {
        try {
            ((MyActivity) activity).mHandler.post(action);
            return true;
        } catch (Exception e) {
            return super.post(action);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        try {
            ((MyActivity) activity).mHandler.postDelayed(action, delayMillis);
            return true;
        } catch (Exception e) {
            return super.postDelayed(action, delayMillis);
        }
    }

    /**
     * True when the anchor's own room has a roomType other than 1, or when the user is live in a
     * PK room; in those cases close ends the live instead of just leaving.
     */
    public final boolean isClosingRoom() {
        return (isAnchorRoom && roomInfo.roomType != 1) || (isLiving && isPkRoom);
    }

    public final boolean canLeaveRoom() {
        // A live host in an isQk room whose role isn't 5 is blocked with a dialog; exitRoom and
        // onCloseClick stop when this returns false.
        if (roomInfo.isQk && isLiving && roomInfo.role != 5) {
            new CommonDialog(activity, true, null,
                    "\u60a8\u8fd8\u5728\u76f4\u64ad\u4e2d\uff0c\u65e0\u6cd5\u5173\u95ed\u76f4\u64ad\u95f4",
                    "\u77e5\u9053\u4e86").show();
            return false;
        }
        return true;
    }

    // 最小化
    public final void minimizeRoom() {
        Analytics.onEvent("live_room_click_exit_view_minimize");
        // Live, linking and applying each refuse with their own toast, checked in that order.
        if (isLiving) {
            ToastUtil.show("\u6b63\u5728\u76f4\u64ad\u4e2d\uff0c\u65e0\u6cd5\u6700\u5c0f\u5316");
            return;
        } else if (isLinking) {
            ToastUtil.show("\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u65e0\u6cd5\u6700\u5c0f\u5316");
            return;
        } else if (isApplyingLink) {
            ToastUtil.show("\u7533\u8bf7\u8fde\u9ea6\u4e2d\uff0c\u65e0\u6cd5\u6700\u5c0f\u5316");
            return;
        }

        MyApplication.onMinimize();
        // 将窗口滑出屏幕
        View rootView = activity.getWindow().getDecorView();
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "X", 0.0F, ScreenUtil.width).setDuration(200);
        animator.addListener(new MinimizeAnimListener(this, rootView));
        animator.start();
    }


    public void setLastGiftHide(boolean hide) {
        lastGiftHidden = hide;
    }

    public void setLiveMusicHide(boolean hide) {
        liveMusicHidden = hide;
        // The music panel is visible only while live and not hidden by this flag.
        musicPanel.setVisibility(!hide && isLiving ? View.VISIBLE : View.GONE);
    }

    public void onAnchorHeadClick() {
        if (!isActivityReady()) return;
        if (isLiving) {
            Analytics.onEvent("live_room_click_anchor_head", "role", "\u4e3b\u6301");
            // While live, the anchor head toggles the user's own mic. When turning it off while a
            // track plays, the playlist reselects the current index if it is 0 or more.
            if (isMicOn) {
                setAnchorMic(false);
                PlaylistDialog dialog = playlistDialog;
                if (dialog != null && MusicPlayer.isPlaying) {
                    int index = MusicPlayer.currentIndex;
                    if (index >= 0) {
                        dialog.select(index, 0);
                    }
                }
            } else {
                setAnchorMic(true);
            }
        } else {
            Analytics.onEvent("live_room_click_anchor_head", "role", "\u975e\u4e3b\u6301\u4eba");
            // Off live, it opens the anchor's card with role 2, which onUserTap does not filter
            // out.
            onUserTap(roomInfo.anchorUid, 2);
        }
    }

    public void onCloseClick() {
        if (!isActivityReady()) return;
        if (!canLeaveRoom()) return;
        // Ending a live asks for confirmation with EndLiveListener; other exits offer exit or
        // minimize, with a different prompt while linking.
        if (isClosingRoom()) {
            CommonDialog dialog = new CommonDialog(activity, true, null,
                    "\u786e\u8ba4\u7ed3\u675f\u672c\u6b21\u76f4\u64ad?", "\u53d6\u6d88", "\u786e\u5b9a",
                    new EndLiveListener(this), true);
            dialog.show();
        } else {
            String msg = isLinking ? " \u60a8\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u786e\u8ba4\u9000\u51fa\u623f\u95f4\uff1f"
                    : "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f";
            BaseDialog dialog = new CommonDialog(activity, true, null, msg, "\u9000\u51fa", new ExitListener(this),
                    "\u6700\u5c0f\u5316", new MinimizeListener(this), true);
            dialog.show();
        }
    }

    public void onInteractiveClick() {
        String name = isLiving ? "live_room_click_choose_interactive" : "live_room_click_apply_interactive";
        Analytics.onEvent(name);
        new InteractiveTask(this, activity);
    }


    public void onChatClick() {
        if (!isActivityReady()) return;
        Analytics.onEvent("live_room_click_chat");
        // Posts RefreshTask after 100 ms.
        scheduleRefresh(100);
    }

    public void onFanBuyClick() {
        if (!isActivityReady()) return;
        // Skipped in isQk rooms. The buy screen uses request code 101, and handleActivityResult
        // marks the user as a fan when the returned uid equals roomId.
        boolean isInterActive = roomInfo.isQk;
        if (isInterActive) return;
        Intent intent = new Intent(activity, DHFanBuyActivity.class)
                .putExtra("uid", roomInfo.anchorUid)
                .putExtra("name", roomInfo.anchorName)
                .putExtra("head", roomInfo.anchorHead);
        startActivityForResultSafe(intent, 101);
    }

    public void onQuickGiftClick() {
        if (!isActivityReady()) return;
        Analytics.onEvent("live_room_click_quick_gift");
        onQuickGiftLoaded(quickGift);
    }

    public void onRankClick() {
        Analytics.onEvent("live_room_click_rank");
        updateMicHint();
    }

    public void showAsyncToast(String errTips) {
        TaskRunner.execute(new ToastTask(this, errTips));
    }

    public void scheduleRefresh(int delay) {
        handler.postDelayed(new RefreshTask(this), delay);
    }

    public void openUserProfile(long uid, String atName) {
        updateMicHint();
        RadioUtil.openUserCard((Context) activity, uid, atName);
    }

    public void sendChatMessage(String msg) {
        if (!isActivityReady()) return;
        // The first message this view sends schedules ChatSentTask one second later; later sends
        // do not.
        MsgNotifier.getInstance().send(roomId, msg);
        if (isFirstChat) {
            isFirstChat = false;
            handler.postDelayed(new ChatSentTask(this), 1000);
        }
    }

    /**
     * Must be the first call. It replaces the activity's mHandler with a RoomHandler, so handler
     * and the post overrides use it.
     */
    public void attach(LiveRoomActivity activity) {
        this.activity = activity;
        ((MyActivity) this.activity).mHandler = new RoomHandler(this);
        LiveRoomActivity roomActivity = this.activity;
        handler = roomActivity.mHandler;
        roomId = roomActivity.roomId;
        isAnchorRoom = roomActivity.isAnchor;
        isAutoStart = roomActivity.autoShare;
        hiddenEntryRequested = roomActivity.hiddenEntry;
        // roomMode stores the raw mode; mode 0 marks a normal room and mode 1 a PK room, and other
        // values leave both flags false.
        isNormalRoom = (roomMode = sharedConfig.mode) == 0;
        isPkRoom = sharedConfig.mode == 1;
        volumeStates = new HashMap<>();
        // LoadTask is queued before isAttached becomes true.
        TaskRunner.execute(new LoadTask(this));
        isAttached = true;
    }

    public void scrollToLatest(final int delayMillis) {
        try {
            // The unread bar is hidden even when the list has one item or fewer and no scroll
            // happens.
            setChatBarVisible(false);
            if (messageList == null || messageAdapter == null || messageAdapter.getCount() <= 1) return;
            isAtBottom = true;
            // A positive delay posts ScrollTask on the list; zero jumps to the last row at once.
            // Exceptions are ignored.
            if (delayMillis > 0) {
                messageList.postDelayed(new ScrollTask(this), delayMillis);
            } else {
                messageList.setSelection(messageAdapter.getCount() - 1); // 滚动到底部
            }
        } catch (Exception e) {
        }
    }

    public void releaseResources() {
        musicPanel.setVisibility(View.GONE);
        // Music is stopped only when a playlist dialog was ever created; an open dialog is
        // cancelled first.
        Dialog dialog = playlistDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                playlistDialog.cancel();
            }
            MusicPlayer.stop();
        }
    }

    public boolean canUseMic() {
        // In the anchor's room or while live the mic is allowed; otherwise only role 3, role 5 or
        // a super admin qualifies. onNewMessage uses this to stop other viewers' entry messages
        // from reaching the list.
        if (!isAnchorRoom && !isLiving) {
            int role = roomInfo.role;
            if (role != 3 && role != 5 && !UserInfo.isSuperAdmin()) return false;
        }
        return true;
    }

    public void setMusicIcon(int resId) {
        try {
            // The view tag caches the last resource id, so repeated calls with the same id skip
            // reloading; 0 clears the image. A null musicIcon outside normal rooms throws inside
            // the try and is only printed.
            Object tag = musicIcon.getTag();
            if (tag == null || (int) tag != resId) {
                musicIcon.setTag(resId);
                if (resId == 0) ImageLoader.clear(musicIcon);
                else ImageLoader.loadRes(musicIcon, resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchMessage(ChatMessage message) {
        // Entries with a mount, either an id above 0 or a non-empty URL, go to the special entry
        // queue.
        if (message.mountId > 0 || !TextUtils.isEmpty(message.mountUrl)) {
            effectManager.addSpecialEnter(message);
        } else {
            effectManager.addEnter(message);
        }
    }

    /**
     * 礼物效果处理
     */
    public synchronized boolean enqueueEffects(ChatMessage newMessage) {
        // Effects are queued only while isUiEnabled. Each effect effectManager accepts is also
        // kept in pendingEffects. The return value tells onNewMessage to jump to the last row
        // instead of smooth scrolling.
        boolean effectAdded = false;
        if (newMessage.effects != null && newMessage.effects.size() > 0 && isUiEnabled) {
            for (GiftEffect effect : newMessage.effects) {
                if (effectManager.add(effect)) {
                    effectAdded = true;
                    pendingEffects.add(effect);
                }
            }
            if (effectAdded) {
                refreshAfterSend(false);
            }
        }
        return effectAdded;
    }

    public void updateUserRole(long uid, int level) {
        // Only the anchor's level is tracked; level 2 or above hides the guard entry.
        if (isAnchorUser(uid)) {
            roomInfo.fanLevel = level;
            guardEntry.setVisibility(level >= 2 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRoomLiveChanged2(boolean isLive, String reason) {
        if (!isActivityReady()) return;
        runOnUi(new LiveChangedTask(this, isLive, reason));
    }

    /**
     * Compares a user id against roomId; resolveRole uses the same equality to give role 6 in PK
     * rooms.
     */
    public boolean isSelf(long userId) {
        return userId == roomId;
    }

    public MicSeat findMic(long userId) {
        // Returns null for uid 0 or below, for a null seat array, or when no seat matches.
        if (userId <= 0 || roomInfo.micSeats == null) return null;
        try {
            for (MicSeat mic : roomInfo.micSeats) {
                if (mic.uid == userId) return mic;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void exitActivity() {
        try {
            activity.finishRoom();
        } catch (Exception e) {
        }
    }

    public void showNotice(ChatMessage message) {
        // Subtype 1 shows a single countdown alert, skipped while one is already showing. A
        // countdown of 0 or less falls back to 300, and the listener receives the chosen delay.
        // The appended text is drawn in 0xFFFF0000.
        if (message.subType == 1) {
            if (alertDialog != null && alertDialog.isShowing()) return;
            long interval = message.countdown;
            long delay = interval <= 0 ? 300L : interval;
            alertDialog = new CommonDialog(activity, false, "\u901a\u77e5", message.text, "\u7ee7\u7eed\u76f4\u64ad");
            SpannableString span = SpanUtil.build(message.text + "\n",
                    "\u7cfb\u7edf\u5c06\u5728300s\u540e\u81ea\u52a8\u5173\u95ed\u76f4\u64ad\u95f4\n\u60a8\u662f\u5426\u8981\u7ee7\u7eed\u76f4\u64ad?",
                    0xFFFF0000, "");
            alertDialog.setContent(span);
            alertDialog.setOnShowListener(new CloseNoticeShowListener(this, delay, message));
            alertDialog.show();
        } else {
            CommonDialog cd = new CommonDialog(activity, false, "\u901a\u77e5", message.text, "\u786e\u5b9a");
            cd.show();
        }
    }

    public void updateMicDialog(boolean dismiss) {
        Dialog dialog = micDialog;
        // Nothing happens unless the mic dialog is showing. Dismiss cancels it; otherwise, only
        // when not live, the button label follows the link state.
        if (dialog != null && dialog.isShowing()) {
            if (dismiss) {
                micDialog.cancel();
            } else if (!isLiving) {
                if (isLinking) {
                    // The button text doubles as a marker: markLinked runs only when the label is
                    // not yet the linked one, so repeated refreshes do not mark the user twice.
                    if (!micButtonText.getText().toString().equals("\u4e0b\u9ea6")) {
                        micQueue.markLinked(UserInfo.getUid());
                        micButtonText.setText("\u4e0b\u9ea6");
                    }
                } else {
                    micButtonText.setText(isApplyingLink ? "\u53d6\u6d88\u7533\u8bf7" : "\u7533\u8bf7\u4e0a\u9ea6");
                }
            }
        }
    }

    public PkGuest findGuest(long userId) {
        // Returns null for uid 0 or below, for a null guest array, or when no guest matches.
        if (userId <= 0 || roomInfo.guests == null) return null;
        try {
            for (PkGuest guest : roomInfo.guests) {
                if (guest.uid == userId) return guest;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void loadRoomData(boolean isEntering, RoomRequest request, DataCallback<RoomData> callback) {
        // Ignored until initRoom has created gifter.
        if (gifter == null) return;
        runOnUi(new LoadRoomTask(this, request, isEntering, callback));
    }

    public void setChatBarVisible(boolean isVisitable) {
        if (chatBar != null) chatBar.setVisibility(isVisitable ? View.VISIBLE : View.GONE);
    }

    public void onFollowClick(ResultCallback callback) {
        if (!isActivityReady()) return;
        Analytics.onEvent("live_room_click_head_below_follow");
        new FollowTask(this, activity, "\u6b63\u5728\u5173\u6ce8...", callback);
    }

    public void onUserTap(long userId, int role) {
        if (!isActivityReady()) return;
        // An id of 0 or below shows an error toast, and tapping yourself does nothing.
        if (userId <= 0) {
            ToastUtil.show("\u9c9c\u58f0\u53f7\u9519\u8bef");
            return;
        } else if (userId == UserInfo.getUid()) return;
        // Targets with role 1 or 5 are hidden from ordinary viewers. A super admin who is an
        // audience member (not the anchor, not live, not role 5) and any role 5 viewer can still
        // open every card. Example: a normal viewer tapping a role 5 user gets no card.
        boolean isOper = !isAnchorRoom && !isLiving && roomInfo.role != 5 && UserInfo.isSuperAdmin();
        boolean isTester = roomInfo.role == 5;
        if (role != 1 && role != 5 || isOper || isTester) {
            TaskRunner.execute(new UserCardTask(this, userId, isTester, isOper));
        }
    }

    public synchronized void applyCover(String coverUrl, List<String> urls) {
        // The URL is stored first. The first list entry becomes the cover's tag and is handed to
        // CoverTask with the list. An empty URL clears and hides the cover.
        this.coverUrl = coverUrl;
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.load(coverImage, coverUrl);
            coverImage.setVisibility(View.VISIBLE);
            if (urls != null && urls.size() > 0) {
                String avatar = urls.get(0);
                coverImage.setTag(avatar);
                TaskRunner.execute(new CoverTask(this, urls, avatar));
            } else coverImage.setTag(null);
        } else {
            ImageLoader.clear(coverImage);
            coverImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecoverLive() {
        if (!isActivityReady()) return;
        Logger.debug(tag, "onRecoverLive start");
        TaskRunner.execute(new RecoverTask(this));
    }

    public synchronized void onNewMessage(ChatMessage newMessage) {
        // Types above 11 are dropped before any processing.
        if (newMessage.type > 11) return;

        MessageFilter.process(newMessage);
        // Entry messages update the online count when a positive count is given, then skip the
        // user's own entry and the anchor's. They feed the effect queue and stop here for viewers
        // who fail canUseMic.
        if (newMessage.type == 5) {// 进场消息
            if (newMessage.onlineCount > 0) {
                roomInfo.onlineCount = newMessage.onlineCount;
                refreshAudience();
            }
            // 排除自己和主播进场
            if (newMessage.uid == UserInfo.getUid() || isAnchorUser(newMessage.uid)) return;
            dispatchMessage(newMessage);
            if (!canUseMic()) return;
        }
        // 处理红包
        if (newMessage.redPacket != null) {
            handleRedEnvelope(newMessage.redPacket.cmd, newMessage);
        }
        // A self-update about the current user copies role (unless the local role is 5), status
        // and fan flag.
        if (newMessage.uid == UserInfo.getUid() && newMessage.isSelfUpdate()) {
            if (roomInfo.role != 5) roomInfo.role = newMessage.role;
            UserInfo.status = newMessage.status;
            setAudienceFlag(newMessage.isFan);
        }
        if (newMessage.gift != null) {// 送礼操作
            gifter.show(newMessage.gift, true);
        }
        // Effects must be queued before the role is rewritten and the message appended, because
        // the returned flag picks the scroll style below.
        boolean isNeedJumpRow = enqueueEffects(newMessage);
        newMessage.role = resolveRole(newMessage.uid, newMessage.role);
        newMessage.prepare();
        messages.add(newMessage);

        // 不在底部时只显示未读提示
        if (!isAtBottom && newMessage.uid != UserInfo.getUid() && messages.size() <= 500) {
            messageAdapter.notifyDataSetChanged();
            setChatBarVisible(true);
            return;
        }
        // Past 300 entries the oldest are removed down to 220. Example: at 301 entries, 81 are
        // removed.
        if (messages.size() > 300) {
            while (messages.size() > 220) {
                messages.remove(0);
            }
        }
        messageAdapter.notifyDataSetChanged();
        if (isAtBottom) {
            if (isNeedJumpRow) messageList.setSelection(messageAdapter.getCount() - 1);
            else messageList.smoothScrollToPosition(messageAdapter.getCount() - 1);
        } else {
            isAtBottom = true;
            setChatBarVisible(false);
            messageList.setSelection(messageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onMicFailed(boolean isauto, String msg) {
        if (!isActivityReady()) return;
        runOnUi(new MicFailedTask(this, isauto, msg));
    }

    @Override
    public void onMicResult(boolean success, String msg) {
        if (success) {
            // The success toast is suppressed while live; failure always toasts with the message.
            if (!isLiving) ToastUtil.show("\u4e0a\u9ea6\u6210\u529f");
        } else {
            ToastUtil.show("\u4e0a\u9ea6\u5931\u8d25 " + msg);
        }
    }

    public void refreshAfterSend(boolean isChat) {
        // Only chat sends clear the sending flag; effect refreshes from enqueueEffects pass false
        // and only refresh user state.
        if (isChat) isMessageSendingFlag.set(false);
        refreshUserState();
    }

    @Override
    public void onSeatLeave(boolean isauto, String msg) {
        if (!isActivityReady()) return;
        runOnUi(new SeatLeaveTask(this, isauto, msg));
    }

    @Override
    public void onGiftNotify(ChatMessage message) {
        // A gift notification opens the sender's card through the same role filter as a tap.
        onUserTap(message.uid, message.role);
    }

    public boolean prepareExit(boolean force, boolean silent) {
        try {
            // Delegates to the activity; any exception, including a null activity, reads as false,
            // so callers treat it as not ready to exit.
            return activity.prepareExit(force, silent);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean applyRoomState(boolean force, boolean silent) {
        try {
            return activity.applyRoomState(force, silent);
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void updateGuard(GuardInfo guardInfo, boolean force) {
        // State 3 hides the container and still updates an existing guard view.
        if (guardInfo == null) return;
        if (guardInfo.state == 3) {
            guardContainer.setVisibility(View.GONE);
            if (guardView != null) guardView.update(guardInfo);
            return;
        }
        // A hidden container is shown and wired once. An already visible one is only redrawn when
        // force is set.
        if (guardContainer.getVisibility() == View.GONE) {
            guardContainer.setVisibility(View.VISIBLE);
            guardContainer.setOnClickListener(new GuardClickListener(this));
        } else if (!force) {
            return;
        }
        // The sector and guard views are set up lazily, only the first time this point is reached.
        if (guardView == null) {
            SectorView sectorView = findViewById(2131297823);
            sectorView.init(2130706432, ScreenUtil.dp2px(21.0F), ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(4.0F),
                    -90.0F, 0.0F, Paint.Style.FILL);
            ImageView guardIcon = findViewById(2131296647);
            guardView = findViewById(2131297822);
            guardView.init(-4986, -28917, ScreenUtil.dp2px(50.0F), ScreenUtil.dp2px(1.0F), ScreenUtil.dp2px(2.5F),
                    guardIcon, sectorView);
        }
        guardView.update(guardInfo);
    }

    public void updateVolume(LiveVolumeView view, String userId) {
        int volume = 0;
        // An empty user id leaves volume 0 and stops the animation.
        if (!TextUtils.isEmpty(userId)) {
            volume = RtcManager.getVolume(userId, isMicOn);
            if (volume > 0) {
                volumeStates.put(userId, volume);
            } else {
                // Debounce after speech: when the RTC volume drops to 0 and the last stored value
                // was positive, that value keeps the animation for one more call and -2 is stored;
                // the next call then stops. Example: readings 30, 0, 0 give animate, animate,
                // stop.
                if (volumeStates.containsKey(userId)) {// 说话结束后的消抖
                    try {
                        volume = volumeStates.get(userId);
                        if (volume > 0) {
                            volumeStates.put(userId, -2);
                        } else volumeStates.put(userId, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (volume > 0) view.startAnim();
        else view.stopAnim();
    }

    public void setBorder(View view, boolean muted, boolean anchor) {
        // Muted takes priority over the anchor border; otherwise the background is removed.
        if (muted) view.setBackgroundResource(2131232845);
        else if (anchor) {
            view.setBackgroundResource(2131232846);
        } else view.setBackground(null);
    }

    public void setCallMic(boolean enable, boolean must) {
        Logger.debug(tag, "setCallMic : " + isMicOn + " to " + enable + (must ? " must" : ""));
        // Acts only when the requested state differs or must is set. isMicOn changes only when
        // RtcManager reports success; success toasts are skipped in silent mode, and failure
        // toasts always show.
        if (isMicOn != enable || must) {
            if (enable) {
                if (RtcManager.openMic()) {
                    isMicOn = true;
                    if (!RtcManager.isSilentMode()) ToastUtil.show("\u5df2\u6253\u5f00\u9ea6\u514b\u98ce");
                } else {
                    ToastUtil.show("\u6253\u5f00\u9ea6\u514b\u98ce\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u623f\u95f4");
                }
            } else {
                if (RtcManager.closeMic()) {
                    isMicOn = false;
                    if (!RtcManager.isSilentMode()) ToastUtil.show("\u5df2\u5173\u95ed\u9ea6\u514b\u98ce");
                } else {
                    ToastUtil.show("\u5173\u95ed\u9ea6\u514b\u98ce\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u623f\u95f4");
                }
            }
        }
    }

    // 处理红包
    public final void handleRedEnvelope(int cmd, final ChatMessage newMessage) {
        // Only command 77 is handled. RedPacketTask runs 3000 ms before the packet's delay, and a
        // delay under 3000 gives a negative offset, which the Handler runs without waiting.
        if (cmd != 77) return;
        if (newMessage.redPacket.delay > 0)
            handler.postDelayed(new RedPacketTask(this), newMessage.redPacket.delay - 3000);
    }

    public int resolveRole(long uid, int role) {
        // In PK rooms the uid equal to roomId maps to 6 and the anchor to 2; in other rooms only
        // the anchor maps to 2. Every other uid keeps its given role.
        if (isPkRoom) {
            if (uid == roomId) return 6;
            if (uid == roomInfo.anchorUid) return 2;
        } else if (uid == roomInfo.anchorUid) {
            return 2;
        }
        return role;
    }

    public SpannableString buildSpan(String title, String content, String extra) {
        // Uses the fixed colour value -13265153 for the span.
        return SpanUtil.build(title, content, -13265153, extra);
    }

    public void switchRoom(long roomId) {
        showAlert(null, "\u6b63\u5728\u5207\u6362\u623f\u95f4...", false);
        TaskRunner.execute(new SwitchRoomTask(this, roomId));
    }

    public void exitRoom(ResultCallback callback) {
        // A blocked exit reports false to the callback and starts nothing.
        if (!canLeaveRoom()) {
            if (callback != null) callback.onResult(false);
            return;
        }
        boolean isClose = isClosingRoom();
        // A plain exit resets the shared state to 0 before the task; closing a live leaves it for
        // ExitTask.
        if (!isClose) sharedConfig.setState(0);
        showAlert(null, isClose ? "\u6b63\u5728\u5173\u95ed..." : "\u6b63\u5728\u9000\u51fa...", false);
        TaskRunner.execute(new ExitTask(this, isClose, callback));
    }

    public boolean isAnchorUser(long uid) {
        return uid == roomInfo.anchorUid;
    }

    @Override
    public void onStepDown(boolean isauto, String msg) {
        if (!isActivityReady()) return;
        // The step-down UI runs only when applyRoomState(false, true) succeeds.
        if (applyRoomState(false, true)) {
            runOnUi(new StepDownTask(this, isauto, msg));
        }
    }

    public void hideRoom() {
        try {
            activity.moveToBack();
        } catch (Exception e) {
        }
    }

    public void appendMention(String atName) {
        // Appends "@" and the name, puts the cursor at the end, and schedules a refresh after 300
        // ms.
        inputEdit.setText(inputEdit.getText().toString() + "@" + atName);
        inputEdit.setSelection(inputEdit.length());
        scheduleRefresh(300);
    }

    public void startRequest(int type, long id, String key) {
        // Later calls are ignored while isRequesting is true, and the new request's fields are
        // stored before RequestTask is queued.
        if (isRequesting) return;
        isRequesting = true;
        requestType = type;
        requestId = id;
        requestKey = key;
        requestDone = false;
        TaskRunner.execute(new RequestTask(this, key));
    }

    public void showRedPacketResult(boolean isGrab) {
        // Any positive result is consumed and reset to 0, so it shows once. Result 2 only shows a
        // dialog for a grab, and is otherwise dropped silently.
        if (RedPacketState.getInstance().result > 0) {
            int type = RedPacketState.getInstance().result;
            if (type == 1) {
                BaseDialog dialog = new BaseDialog(activity, false, 2131427588);
                dialog.initContent(null, true);
                dialog.show();
            } else if (type == 2 && isGrab) {
                CommonDialog ldialog = new CommonDialog(activity, false, "\u7ea2\u5305\u5df2\u9886\u5b8c",
                        "\u5f88\u62b1\u6b49\uff0c\u4f60\u6765\u665a\u4e86\u4e00\u6b65\n\u7ea2\u5305\u521a\u521a\u88ab\u9886\u5b8c",
                        "\u597d\u5427");
                ldialog.show();
            }
            RedPacketState.getInstance().result = 0;
        }
    }

    public synchronized void showRedPacket(RedPacket packet) {
        if (!isActivityReady()) return;
        // The int id is boxed, so contains and add compare by value and a packet id is shown at
        // most once per initMessages cycle.
        if (shownGiftIds.contains(packet.id)) return;
        shownGiftIds.add(Integer.valueOf(packet.id));
        BaseDialog dialog = new BaseDialog(activity, false,
                packet.skin < RedPacketSkins.layouts.length ? RedPacketSkins.layouts[packet.skin] : 2131427551);
        dialog.setupCenter();
        ((TextView) dialog.findViewById(2131297598)).setText(packet.title);
        ImageLoader.loadAvatar((SimpleDraweeView) dialog.findViewById(2131296648), packet.head);
        ((TextView) dialog.findViewById(2131297392)).setText(packet.name);
        View resultView = dialog.findViewById(2131298101);
        resultView.setVisibility(View.GONE);
        View openView = dialog.findViewById(2131297819);
        openView.setVisibility(View.VISIBLE);
        ImageView openButton = (ImageView) dialog.findViewById(2131296646);
        // The open listener gets both the result and open views, which start hidden and visible
        // respectively.
        openButton.setOnClickListener(new RedPacketOpenListener(this, openButton, packet, dialog, resultView, openView));
        dialog.show();
    }

    public final void showDialogAsync(final int type, final long messageId, final String message, final boolean image,
                                      final String target, final int value) {
        // A blank alert is shown before ShowDialogTask is queued.
        showAlert(null, null, false);
        TaskRunner.execute(new ShowDialogTask(this, type, message, image, target, messageId, value));
    }

    public synchronized void toggleSeatMute(MicSeat seat, final View view) {
        if (!isActivityReady()) return;
        long timeMillis = System.currentTimeMillis();
        // Taps closer than 100 ms are rejected with a toast, and only accepted taps move
        // lastClickTime.
        if (timeMillis - lastClickTime < 100) {
            ToastUtil.show("\u64cd\u4f5c\u8fc7\u5feb\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        } else lastClickTime = timeMillis;
        // The shared mute flag is toggled and copied to the seat. Host seats keep the mic closed
        // whatever the mute state; then the new state is uploaded through requestMicUpload.
        isMuted = !isMuted;
        seat.muted = isMuted;

        setBorder(view, isMuted, seat.isHost);
        if (isMuted || seat.isHost) setCallMic(false, false);
        else setCallMic(true, false);
        requestMicUpload();
    }

    public synchronized void openBox(BoxGift gift, int count, BoxCallback callback) {
        if (!isActivityReady()) return;
        // Ignored while a box is opening, for a null gift, or for a disabled gift. A count of 0 or
        // below becomes 1.
        if (!isOpeningBox && gift != null && !gift.disabled) {
            if (count <= 0) count = 1;
            // A live user can only open boxes in a PK room.
            if (isLiving && !isPkRoom) {
                ToastUtil.show("\u4e0d\u80fd\u5728\u81ea\u5df1\u7684\u76f4\u64ad\u95f4\u5f00\u5b9d\u7bb1\u54e6~");
                return;
            }
            if (giftLimited && gift.price >= 500) {
                ToastUtil.show("\u5df2\u9650\u5236\u8d85\u7ba1\u8d60\u9001500\u91d1\u5e01\u4ee5\u4e0a\u7684\u793c\u7269\n\u957f\u6309\u9001\u793c\u5f39\u6846\u4e2d\u7684\u4f59\u989d\u6570\u53ef\u89e3\u9664\u9650\u5236");
                return;
            }
            if (boxDialog != null && boxDialog.isShowing()) {
                boxDialog.cancel();
            }
            long uid = roomInfo.anchorUid;
            // isOpeningBox is set before OpenBoxTask is queued, so repeated taps are ignored in
            // the meantime.
            isOpeningBox = true;
            Map<String, String> params = new HashMap<>();
            params.put("name", gift.name);
            params.put("price", Integer.toString(gift.price));
            params.put("num", Integer.toString(count));
            Analytics.onEvent("live_room_open_box", params);
            TaskRunner.execute(new OpenBoxTask(this, uid, gift, count, callback));
        }
    }

    @Override
    public void onMicStateChanged2(boolean success, String errTips) {
        if (success) ToastUtil.show("\u5df2\u4e0b\u9ea6");
        else ToastUtil.show("\u4e0b\u9ea6\u5931\u8d25 " + errTips);
    }

    @Override
    public void refreshPlaylistDialog() {
        if (playlistDialog != null) {
            runOnUi(new PlaylistRefreshTask(this));
        }
    }

    @Override
    public void onRoomError(int errCode, final long muteUntil) {
        // -70101 stores the mute deadline and toasts only while it is still in the future. The
        // next three codes close the room with their own reason, not silently, and other codes are
        // ignored.
        switch (errCode) {
            case -70101:
                muteUntilTime = muteUntil;
                if (RadioUtil.now() < muteUntilTime) ToastUtil.show("\u7981\u8a00\u4e2d\uff0c\u522b\u4eba\u770b\u4e0d\u5230\u4f60\u7684\u6d88\u606f");
                break;
            case -70102:
                closeRoom("\u623f\u95f4\u5df2\u5173\u95ed", false);
                break;
            case -70103:
                closeRoom("\u4f60\u5df2\u79bb\u5f00\u623f\u95f4", false);
                break;
            case -70104:
                closeRoom("\u76f4\u64ad\u5df1\u7ed3\u675f", false);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onNotice(long level, String notice) {
        runOnUi(new NoticeTask(this, level, notice));
    }

    public synchronized void closeRoom(String reason, boolean silent) {
        // When the activity agrees to exit, the UI is disabled, a LIVE_EXIT broadcast goes out and
        // this view is unregistered from MsgNotifier before LeaveTask runs. A refusal notifies the
        // activity unless silent or already finishing.
        if (prepareExit(true, false)) {
            isUiEnabled = false;
            LocalBroadcaster.getInstance(activity).send(new Intent("com.qk.freshsound.LIVE_EXIT"));
            MsgNotifier.getInstance().roomId = 0L;
            MsgNotifier.getInstance().listener = null;
            runOnUi(new LeaveTask(this, silent, reason));
        } else if (!silent && !activity.isFinishing()) {
            activity.onExitCanceled();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes: 101 fan purchase, 102 red packet sent, 103 text to send, 104 paid flag,
        // 105 playlist refresh, 106 forwarded with resultCode to resultHandler. Only 106 uses
        // resultCode.
        switch (requestCode) {
            case 101:
                if (intent != null && intent.getLongExtra("uid", 0L) == roomId) {
                    setAudienceFlag(true);
                }
                break;
            case 102: {
                refreshRoomInfo();
                // Room info is refreshed even when no result intent comes back.
                if (intent == null) break;
                int id = intent.getIntExtra("id", 0);
                int gold = intent.getIntExtra("gold", 0);
                String title = intent.getStringExtra("title");
                int skin = intent.getIntExtra("skin", 0);
                if (id > 0 && gold > 0) {
                    showRedPacket(new RedPacket(id, gold, title, skin, UserInfo.getUid(), UserInfo.getProfile().name,
                            UserInfo.getProfile().head));
                }
                break;
            }
            case 103:
                // Reads the intent without a null check.
                sendChatMessage(intent.getStringExtra("content"));
                break;
            case 104:
                roomInfo.paid = true;
                break;
            case 105: {
                PlaylistDialog dialog = playlistDialog;
                if (dialog != null) {
                    dialog.refresh();
                }
                break;
            }
            case 106:
                resultHandler.onResult(resultCode, intent);
                break;
            default:
                break;
        }
    }

    public void showAlert(String alert, String msg, boolean success) {
        // These wrappers swallow every exception, so calls before attach or after the activity is
        // gone do nothing.
        try {
            activity.showAlert(alert, msg, success);
        } catch (Exception e) {
        }
    }

    public void runOnUi(Runnable action) {
        try {
            activity.runOnUiThread(action);
        } catch (Exception e) {
        }
    }

    public void startActivityOf(Class<?> c) {
        try {
            activity.startActivity(new Intent(activity, c));
        } catch (Exception e) {
        }
    }

    public void startActivitySafe(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void startActivityForResultSafe(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    /**
     * Called by refreshAfterSend after chat sends and accepted effects.
     */
    public abstract void refreshUserState();

    /**
     * initRoom calls this once with 30000.
     */
    public abstract void onTimerTick(int time);

    /**
     * onQuickGiftClick passes the stored quickGift here, which may be null.
     */
    public abstract void onQuickGiftLoaded(QuickGift quickGift);

    public abstract void onRoomInfoLoaded(LiveBulletin roomInfo);

    public abstract void handleMessage(Message msg);

    public abstract void onMicStateChanged(boolean isOpen, boolean isClear);

    /**
     * Default accepts every effect; subclasses may override.
     */
    public boolean isEffectAllowed(GiftEffect effect) {
        return true;
    }

    /**
     * initRoom calls this with false.
     */
    public abstract void resetQueues(boolean initial);

    /**
     * onAnchorHeadClick calls this to turn the user's own mic on or off while live.
     */
    public abstract void setAnchorMic(boolean set);
}
