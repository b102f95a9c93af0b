/*
 * Shared base of a live room's mode screens. initMode reads the room mode from the repository and
 * installs a new activity handler, whose message 102 runs onTick before each message reaches the
 * subclass's handleMessage2. getLiveInfo, which needs that activity, loads the room off the UI
 * thread, waits for the voice SDK's room-entry callback and on success runs initViews and then
 * initRoom. Incoming lines pass through addMessage, which plays effects, fixes roles and appends
 * to the list msgAdapter shows. User actions call the repository in the background and return
 * through runOnUi or the handler, most of them gated by canSendMsg, which fails after exitRoom or
 * once requestSeq no longer equals timestamp.
 */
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
import com.qk.live.fansclub.LiveFansClubUserAdapter;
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
import unnamed.RoomListener;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;
import unnamed.LiveMusicDialog;
import unnamed.StringCallback;
import unnamed.UserManager;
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
import unnamed.DiamondRecommendManager;
import unnamed.AudioController;
import unnamed.FansClubDialog;
import unnamed.ReportDialog;
import unnamed.TimeUtil;
import unnamed.WebNavigator;
import android.content.DialogInterface;
import android.widget.ListView;
import com.qk.live.R;
import com.qk.live.bean.LiveBoxBean;
import com.qk.live.bean.LiveGiftEffectBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.pk.LivePkBean;
import java.util.ArrayList;
import java.util.Arrays;
import unnamed.LiveDialogs;
import unnamed.EnterEffectView;
import unnamed.BoxResultCallback;
import unnamed.LogUtil;
import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import com.qk.live.bean.LiveDiamondRecommendBean;
import com.qk.live.bean.LiveFansClubPageBean;
import com.qk.live.room.active.LiveWebActiveBean;
import com.qk.live.room.redpacket.LiveRedPacketTypeActivity;
import unnamed.AudioEffectListener;
import unnamed.ImageUtils;
import unnamed.GuestListAdapter;
import unnamed.LiveTcpClient;
import unnamed.KeyboardUtil;
import unnamed.MessageFactory;
import unnamed.PrefsUtil;
import unnamed.TimeUtils;
import com.qk.lib.common.http.infosubmit.SubmitShareResultBean;
import com.qk.live.bean.LiveGiveResultBean;
import com.qk.live.bean.LiveRoomRecommendBean;
import unnamed.DialogUtil;
import unnamed.ExposureManager;
import unnamed.ItemClickListener;
import unnamed.ListDialog;
import unnamed.ProgressListener;
import unnamed.ShareDispatcher;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.live.bean.LiveHotMoreBean;
import com.qk.live.view.LiveCircleVolume;
import unnamed.ListLoadTask;
import unnamed.BaseResponse;
import unnamed.BitmapCache;
import unnamed.LiveMsgLogic;
import unnamed.LiveSdk;
import unnamed.LogBuffer;
import unnamed.LivePageNavigator;
import unnamed.JumpUtil;
import android.annotation.SuppressLint;
import android.os.Message;
import android.view.animation.AnimationUtils;
import com.qk.live.bean.LiveStartPromptBean;
import unnamed.LuckManager;
import android.text.InputFilter;
import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.bean.PopBean;
import unnamed.LayoutManagers;
import unnamed.LiveTaskManager;
import android.animation.ValueAnimator;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import unnamed.LongPressTouchListener;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import com.qk.live.room.emoji.LiveEmojiBean;
import unnamed.CommonOtherManager;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Base view of a live room. It holds the room's UI references and state flags, and receives chat
 * callbacks through LiveChatListener.
 *
 * Base view for a live room mode. initViews reads anchorOnlyPlay, hasCall, isAnchor, roomBean and
 * activity while wiring views. These must be set before it runs, because later changes do not
 * rewire listeners or look up views that were skipped.
 *
 * Abstract base view for a live room mode. It holds the shared chat input, message list, gift
 * dialog and music dialog wiring. Views are looked up both in this layout and in the activity (the
 * chat body), so the activity and roomBean must be set before the init methods run.
 */
public abstract class LiveModeView extends RelativeLayout implements LiveChatListener, RoomListener {
    /**
     * Set true by onSdkEnterRoom after it has stored isVisible and streamUrl; getLiveInfo polls it
     * every 100 ms for up to 20 s before it reads those two fields.
     */
    public boolean connected;
    public TextView titleText;
    public boolean musicPlaying;
    public ImageView hotMoreIcon;
    /**
     * Cleared by the first sendChat. In the normal mode (anchorOnlyPlay) that first send also
     * schedules checkFansClubTip one second later, so later sends do not repeat it.
     */
    public boolean canShowGift = true;
    /**
     * The uid that isAnchor(long) compares with. addMessage uses it to drop the anchor's own
     * entrance lines and to decide when a type 12 line shakes the anchor view, and
     * showContinueDialog ends the live for it.
     */
    public long anchorUid;
    public boolean musicPaused;
    public TextView hotMoreSubtitle;
    /**
     * Guard of checkFollowStatus: it is set once the status check is queued, and while it stays
     * true later calls return at once.
     */
    public boolean shaking;
    public LiveNoticeManager noticeManager;
    public boolean emojiShown;
    public TextView hotMoreTitle;
    /**
     * Set true by initMode when the activity reports isCreate, which initMode then clears, so a
     * later initMode on the same activity leaves it false unless isCreate is set again.
     */
    public boolean isFullScreen;
    public View msgLayout;
    public boolean keyboardShown;
    public LiveRcvHotMoreAdapter hotMoreAdapter;
    public long lastHeartbeatTime;
    /**
     * The main chat list; it shares msgAdapter and the touch and scroll listeners with
     * dialogMsgListView.
     */
    public LiveMsgListView msgListView;
    public boolean danmakuSending;
    public XRecyclerView hotList;
    public boolean forceShow;
    /**
     * Built by initMsgList inside initViews. initMessageList later hands it msgList, which is why
     * initViews must run before initRoom.
     */
    public ChatMessageAdapter msgAdapter;
    public long lastAlertTime;
    public boolean hotMoreLoading;
    public long lastLinkTime;
    /**
     * The list behind msgAdapter. initMessageList may adopt the chatUsers history list object
     * itself, and addMessage trims it from over 300 lines down to 220.
     */
    public List<ChatMessage> msgList;
    public View danmakuView;
    public Vibrator vibrator;
    /**
     * Per-name last volume level for updateVolume, keyed by the name passed in. A value of -2
     * marks a level already shown once after it dropped. Created in initMode.
     */
    public Map<String, Integer> countMap;
    /**
     * True while the chat list shows its last row, as reported by the scroll listener in
     * initMsgList; touches then leave autoScroll alone.
     */
    public boolean atBottom;
    public LinearLayout containerLayout;
    /**
     * Whether this user has a pending mic request. applyInteractive flips it only after the server
     * accepts; it blocks minimizeToFloat and picks the apply or cancel label and the text of
     * updateBlockTip.
     */
    public boolean applying;
    public ViewPager danmakuPager;
    /**
     * True in live mode 3, the same value as isPartyRoom (see initMode). Many branches use it to
     * choose seat-based behaviour.
     */
    public boolean hasCall;
    public long lastEnterTime;
    /**
     * One item view per danmaku style, in the order of danmakuBean.list, filled by
     * initChatDanmaku. A tap marks exactly one of them selected.
     */
    public List<View> danmakuViews;
    /**
     * Holds the text onSdkEnterRoom received, or a fallback failure message. getLiveInfo shows it
     * in a dialog after setup, or passes it to exitRoom when the SDK failed.
     */
    public String streamUrl;
    public View landscapeMsgLayout;
    /**
     * The danmaku configuration last applied by initChatDanmaku. Its getDataStr is compared so
     * that an unchanged configuration is not rebuilt.
     */
    public LiveDanmakuBean danmakuBean;
    public boolean busy;
    public LiveMsgListView landscapeMsgList;
    /**
     * The id of the danmaku style the user last tapped, sent with each danmaku. initChatDanmaku
     * resets it to 0 even though it marks the first style selected.
     */
    public long danmakuPosition;
    public View fastMsgPanel;
    public DanMuView danmuView;
    public View fastCloseView;
    public DanmakuManager danmuHelper;
    public View chatHintView;
    public LiveUserBean currentUser;
    public View bottomContainer;
    public UserProfileDialog followDialog;
    /**
     * True while the chat input body is open. showChatInput sets it, hidePanels does nothing
     * unless it is set, and the chat layout listener keys on it.
     */
    public boolean dragging;
    public RecyclerView fastMessageList;
    public BaseDialogFragment profileDialog;
    public boolean canFree;
    public RecyclerView effectRecycler;
    public TextView countView;
    public boolean rankShown;
    public LiveFastMsgAdapter fastAdapter;
    public CommonDialog continueDialog;
    /**
     * The room loaded by getLiveInfo and replaced on each load. Many methods read it without a
     * null check, so they may run only after that load.
     */
    public LiveRoomBean roomBean;
    public LiveFastMsgAdapter fastMsgAdapter;
    public CommonDialog giveDialog;
    public List<ChatMessage> pendingMsgs;
    public View effectLayout;
    public CommonDialog sheetDialog;
    /**
     * Small-gift effects that animView accepted; created by initMessageList and filled by
     * handleEffectMsg.
     */
    public List<LiveEffectMsg> effectMsgs;
    public LiveActiveManager activeManager;
    public DiamondRecommendManager diamondManager;
    public GuestListAdapter callListAdapter;
    /**
     * The effect manager made by initRoom. handleEffectMsg, addMessage and showEnterEffect use it
     * without a null check.
     */
    public LiveEffectManager animView;
    public FastAnim fastAnim;
    public TextView applyActionText;
    public AudioController audioController;
    public View applyLayout;
    /**
     * Made by initRoom only in the normal mode (anchorOnlyPlay). In other modes it stays null, and
     * the uses here check for null first.
     */
    public LivePkManager pkManager;
    public boolean giftHitting;
    public View headerUserLayout;
    public boolean giftShowing;
    public SimpleDraweeView avatarView;
    public View followView;
    /**
     * The gift last passed to sendGift; the gift hit button sends it again with diamond set.
     */
    public LiveGiveBean giveBean;
    public String backgroundUrl;
    public View closeView;
    public LiveMoreDialog giftHelper;
    public LiveRoomActivity activity;
    public ImageView anchorMicMuteView;
    public View moreView;
    /**
     * Copied from the activity's hotListIndex in initMode and passed unchanged to each room-detail
     * load.
     */
    public int maxCount;
    public LiveRoomFragment fragment;
    public TextView idView;
    public View giftView;
    public CommonDialog giveSheetDialog;
    /**
     * The activity's handler that initMode installs. post and postDelayed are routed through it,
     * so release's removeCallbacksAndMessages cancels their pending work.
     */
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
    /**
     * Receives request code 103 results from onRoomActivityResult.
     */
    public ReportDialog shareHelper;
    /**
     * In-flight flag of updateDanmuState: set while one report is being sent, so calls during that
     * send do not start another.
     */
    public boolean isDanmuOn;
    public SimpleDraweeView avatarView2;
    public View micLayout;
    public CommonDialog confirmSheetDialog;
    /**
     * Set by updateMicState only when it shows the muted toast. While it is set in a party room,
     * the music dialog refuses to open.
     */
    public boolean micMuted;
    public SVGAFrescoView svgaView;
    public View bottomShadeView;
    /**
     * The box dialog; refreshBalance rewrites its gold and diamond texts while it is showing.
     */
    public LiveBoxDialog bannerHelper;
    /**
     * Set by sendGift just before GiveGiftTask is queued. While true, sendGift and
     * checkBackpackGift return without doing anything.
     */
    public boolean isMuted;
    public SVGAFrescoView anchorHeadFrameView;
    public View musicLayout;
    public MicrophoneDialog microphoneDialog;
    public int pageIndex;
    public TextView heatText;
    public View musicControlView;
    public LiveGiftDialog giftDialog;
    public int lastMicIndex;

    //语音聊天
    public SVGALiveVolumeView volumeView;
    /**
     * Slides the music pull panel out to the right, from 0 to the offset. It is paired with
     * arrowAnimator, which slides the panel in; initViews configures both.
     */
    public ObjectAnimator pushInAnimator;
    public boolean isShouPaining;
    public View fansClubView;
    public ObjectAnimator arrowAnimator;
    /**
     * The menu dialog, built on the first showMenuDialog and refreshed on each show.
     */
    public MenuDialog shopHelper;
    public boolean isBodong;
    public View fansClubTipView;
    public LiveMusicControlAdapter musicAdapter;
    public View topPanelLayout;
    public boolean isXuanyao;
    /**
     * The room's live mode as read from the repository in initMode: 0 is the normal mode, 3 the
     * party room, and 2 and 4 set closing and closed2. checkPermission accepts a linked user only
     * when it is 3.
     */
    public int minCount;
    /**
     * The accompaniment chosen in the music control. While it is null, a tap on the single-track
     * view expands the pull panel instead of reporting the track.
     */
    public LiveMusicControlBean musicBean;
    public BaseDialogFragment chatDialog;
    /**
     * True while the chat list follows new lines. A touch away from the bottom clears it; reaching
     * the bottom sets it again, as does addMessage for an own line or a list past 500 lines.
     */
    public boolean autoScroll = true;
    public View rankLayout;
    /**
     * The same object as musicDialog once showMusicDialog builds it; several methods cancel or
     * reset the music dialog through this name.
     */
    public LiveMusicDialog loadingDialog;
    public BaseDialogFragment moreDialog;
    public boolean inputShown;
    public View anchorShakeView;
    public View emojiPanel;
    /**
     * Seconds left on the gift hit button, counted down by setHitCountdown.
     */
    public int countdownSec;//倒计时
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
    public LiveFansClubUserAdapter fansClubUserAdapter;
    public View bottomBar3;
    public TextView timingText;
    public long callUid;
    public View fansClubEntryView;
    public View bottomRightView;
    public View giftHitGoldLayout;
    public boolean isFollowed;
    public TextView hintText;
    /**
     * The chat text field, found inside chatBody by initChatView.
     */
    public EditText inputEdit;
    public TextView giftHitGoldView;
    public boolean isAdmin;
    public FansClubDialog fansClubDialog;
    public View sendButton;
    /**
     * The lucky draw dialog; onTick and onActiveMessage refresh it only once it exists.
     */
    public LuckyDrawDialog bottomDialog;
    public boolean isAnchor;//是否是当前房间主播
    /**
     * While it is showing, hangupCall cancels it and uses its tag, if any, as the target uid.
     */
    public CommonDialog hangupDialog;
    public EmojiUtil dialogHelper;
    /**
     * The side panel of the hot list, found by initHotMore only in modes 0 and 2.
     */
    public SideSlipLiveView sideSlipView;
    public TextView nameText;
    /**
     * Set true after a danmaku is sent and reset by initChatDanmaku. While false, opening the
     * danmaku input shows the style panel first; otherwise it goes straight to the keyboard.
     */
    public boolean danmakuEnabled;
    public View hotMoreLayout;
    /**
     * The runtime class's simple name, used as the log tag so each mode logs under its own name.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Both this field and repository take LiveRoomRepository.getInstance() when the view is built;
     * the class reads through either name.
     */
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public boolean autoScroll2 = true;
    public AtomicBoolean looperFlag = new AtomicBoolean(false);
    /**
     * Cleared by exitRoom, and by showIntro until refreshFollowState restores it. handleEffectMsg
     * queues effects only while it and canClose are both true.
     */
    public boolean inRoom = true;
    public boolean canClose = true;
    public boolean showEffects = true;
    public boolean msgAutoScroll = true;
    /**
     * The first argument that the gift buttons pass to showGiftDialog; it starts at 1.
     */
    public int inviteType = 1;
    public boolean vibrateEnabled = true;
  public View roomPanelView;
  public boolean pausedState;
  public boolean micOpen;
  /**
   * Whether this user holds a mic. It changes the exit question and the call list's action label,
   * and while it is set leaveRoom waits for the server before exiting.
   */
  public boolean onMic;
  public long lastGiftTime;
  public boolean applyingMic;
  public long joinTime;
  public String roomTitle;
  /**
   * When this panel is visible, addMessage and showExitDialog act on fullMsgListView instead of
   * msgListView.
   */
  public View fullMsgPanel;
  public LiveMsgListView fullMsgListView;
  public long lastShareTime;
  public CommonDialog callListDialog;
  public LiveEffectManager effectManager;
  public TextView callActionText;
  /**
   * Busy flag of openBox. It is set before BoxOpenTask is queued, so further open requests are
   * ignored while it stays true.
   */
  public boolean hostShown;
  /**
   * Found in initViews; hidden when the user's own share line (type 2, subtype 2) arrives.
   */
  public TextView shareHeatView;
  private TextView shareSheetHeatView;
  /**
   * Kept so initChatView can remove its previous listener before adding a new one, and so release
   * can remove it.
   */
  private ViewTreeObserver.OnGlobalLayoutListener chatLayoutListener;
  /**
   * The view's active flag, changed only through switchActiveState; exitRoom turns it false.
   */
  private boolean activeState = true;
  /**
   * The same view as anchorShakeView; addMessage shakes it for type 12 lines sent to the anchor.
   */
  public View effectAnchorView;
  public boolean heartEffectOn;
  public SimpleDraweeView coverView;
  public boolean paused;
  public int roomMode;
  public ObjectAnimator shakeAnimator;
  /**
   * When set, a viewer's close button offers only exit or minimize and skips the follow
   * suggestion.
   */
  public boolean quickExit;
  /**
   * True in live mode 3, together with hasCall.
   */
  public boolean isPartyRoom;
  public LiveMusicControlBean musicControl;
  public boolean stopped;
  public LiveFansClubUserAdapter fansClubAdapter;
  public View toolView;
  public View toolPanel;
  public long enterRoomTime;
  /**
   * Makes the follow suggestion on exit appear at most once per view.
   */
  public boolean followAlertShown;
  public TextView countText;
  /**
   * Taken from the repository's isSelfLive in getLiveInfo, after isAnchor has been set.
   */
  public boolean isOwner;
  public boolean inputShowing;
  public LiveRoomRepository repository = LiveRoomRepository.getInstance();
  public boolean visibleToUser = true;
    public boolean enabled = true;


    public UserProfileDialog userDialog;
    public View chatBody, dividerView, gestureView, hostView, followView2, bottomPanel2;
    public View msgListDialogEnter, contentView;

    /**
     * The badge with the pending mic request count, shown by updateCallApplyCount.
     */
    public TextView callApplyCountView;

    public ImageView bgEffectView;
    /**
     * roomId is set from the repository's liveUid in initMode. timestamp must equal the
     * repository's requestSeq for switchActiveState to return true, and a positive value makes
     * getLiveInfo log a room change.
     */
    public long roomId, timestamp;//直播间id
    /**
     * Passed to checkLiveUser when followRoom follows the room.
     */
    public long lastTickTime;
    /** Whether the room is in a PK talk link, reported by the PK manager. */
    public final LinkStateHelper linkStateHelper = new LinkStateHelper();
    /**
     * anchorOnlyPlay is live mode 0. hasBanner is true when roomId equals this user's uid, that
     * is, the user is in their own room. isFirstEnter comes from the activity's isInvisible and is
     * cleared after the user's own entrance effect.
     */
    public boolean isFirstEnter, isAnchorMic, anchorOnlyPlay, hasBanner;
    /**
     * isConnected is this user's microphone state, which setCallMic changes when its SDK call
     * succeeds. isReady is set as the last step of initMode.
     */
    public boolean isConnected, isReady;
    public CommonDialog callDialog;
    /**
     * closing is live mode 2. exiting records the last value passed to setLiveMusicHide. closed,
     * together with closing, makes canExitRoom refuse anchors and owners.
     */
    public boolean exiting, closing, closed;//是否是当前房间主播
    /**
     * Cleared by hideMenu.
     */
    public boolean inRoom2;
    /**
     * Set true on the UI thread once getLiveInfo has finished initViews and initRoom.
     */
    public boolean isFinishing;

    public BaseDialogFragment dialogFragment;//倒计时
    /**
     * Marks that showIntro cleared inRoom, so refreshFollowState knows to restore it.
     */
    public boolean hasShownIntro;
    /**
     * The share sheet, built once by showShareDialog.
     */
    public CommonDialog giftSheetHelper;
    /**
     * Set after a successful share. The delayed five-minute status check in initMessageList is
     * skipped while it is true.
     */
    public boolean isStopped;

    /**
     * The same view as fansClubJoinView. updateFansClubIcon hides it for anchors and once the user
     * has joined the fans club.
     */
    public ImageView actionIcon;
    public View giftHitGoldIconView;
    public LiveFastMsgAdapter effectAdapter;
    public View lineView, bottomView4, bottomView2;

    public boolean isVisBottom;
    /**
     * Passed to LiveSdk.getVolume in updateVolume.
     */
    public boolean isCallMicOn;
    public TextView timeText;
    public List<ChatMessage> chatMessages;
    public View topBar;
    public CommonDialog commonDialog;
    public GuestListAdapter giftEffectView;
    public TextView countView2;
    public View giftPanel;
    public View seatLayout;
    public boolean panelShown;
    /**
     * The notice manager made by initRoom; loadRoomNotice queues notices on it.
     */
    public LiveNoticeManager bottomBar;
    public View chatButton;
    public View giftButton;
    public View moreButton;
    public View followButton;
    public boolean initialized;
    public int viewWidth;
    public int viewHeight;
    public ObjectAnimator animator;
    public boolean joined;
    public RecyclerView userListView;
    public TextView idText;
    public TextView hotText;
    public boolean isVisible;
    public View bottomBar2;
    public boolean isAlertShown;
    public RecyclerView musicPullList;
    public View badgeView;
    /**
     * Shows the room title through updateTitle, with the patron prefix when one is set.
     */
    public TextView followText;
    public boolean emojiPanelShown;
    public boolean isInputShown;
    /**
     * Message history loaded in the background by initMode. initMessageList adopts it if it has
     * arrived, otherwise it starts an empty list.
     */
    public List<ChatMessage> chatUsers;
    public TextView anchorNameView;
    public View bottomView3;
    public View bottomView;
    public boolean hasEntered;
    /**
     * True in live mode 4.
     */
    public boolean closed2;

    public ImageView hotMoreClose;
    /**
     * Set by showChatInput on the plain-chat path.
     */
    public boolean danmakuMode;
    /**
     * Set while a danmaku configuration load is running, so repeated taps do not start a second
     * load.
     */
    public boolean danmakuLoading;
    public LiveTaskManager taskManager;
    public View bgView;
    /**
     * The boolean field read by initMessageList and by the hot list click. It is separate from
     * isHost(), which is computed from isAnchor and isOwner.
     */
    public boolean isHost;
    public View micMuteView;
    public int mode;
    public boolean hasCall2;
    public View guideView;
    public boolean hasBox;
    public boolean hasPreload;
    public boolean switching;
    public View fastMessageView;
    public SimpleDraweeView skinView;
    public View musicPullView;
    public View musicPullAnimView;
    public View musicPullSmallView;
    public View musicPullTitleView;
    public View musicPullChangeView;
    public View musicView;
    public SimpleDraweeView anchorHeadView;
    public View musicBigView;
    public View musicOneView;
    public SVGAFrescoView anchorHeadDecorateView;
    public View musicOneCopyView;
    public View musicChangeView;
    public View followAnchorView;
    public int displayMode;
    public View fansClubEnterView;
    public ImageView fansClubJoinView;
    public ImageView anchorChatEnter;
    public TextView fansClubNumView;
    public SimpleDraweeView giftHitImageView;
    public TextView giftHitCountView;
    public TextView fansClubTipText;
    public boolean anchorAudioEnable = true;
    /**
     * True while the danmaku style panel is open. The chat layout listener keeps the chat open
     * while it or emojiPanelShown is set.
     */
    public boolean danmakuPanelShown;
    public boolean danmakuPanelDisabled;
    public View newMsgView;
    /**
     * True until the danmaku menu's first configuration load succeeds; that load then taps the
     * menu again.
     */
    public boolean danmakuNotLoaded = true;
    // The user is muted until this time
    public long muteEndTime;
    public View danmakuPanel;
    public LinearLayout danmakuPointLayout;
    /**
     * Updated by chat list touches made away from the bottom.
     */
    public long lastTouchTime;
    /**
     * Optional in a layout; initMsgList wires the dialog's list and buttons only when it exists.
     */
    public View msgListDialog;
    public LiveMsgListView dialogMsgListView;
    public View msgListDialogBottom;
    public View fastMsgEntry;
    public RecyclerView fastMsgRecycler;
    public boolean landscape;
    public View bottomBarView;
    public View headerView;
    public View rankView;
    public boolean released;
    public int roomType;
    public View playRedPoint;
    public LiveMusicDialog musicDialog;
    public View musicEntryView;
    public TextView titleView;
    public View userChatEnter;
    public RecyclerView audienceRecycler;
    public View normalMenuView;
    public long refreshTime;
    public View danmakuMenuView;
    public EmojiUtil emojiHelper;
    public boolean chatShown;
    /**
     * When false, entrance lines still play their effect but are not added to the chat list.
     */
    public boolean showEnterEffect = true;
    public boolean showGiftEffect = true;
    /**
     * Cleared by refreshState(true).
     */
    public AtomicBoolean resumeFlag = new AtomicBoolean(false);

    public CommonDialog sheetHelper4;

    public View closeView2;
    public View bottomPanel;

    /**
     * Sets nothing itself: initMode, then getLiveInfo, must run before most methods can be used.
     */
    public LiveModeView(Context context) {
        super(context);
    }

    /**
     * Static accessors and call-throughs that the anonymous listeners below use to reach this
     * view's members.
     */
    public static TextView getHotMoreTitle(LiveModeView view) {
        return view.hotMoreTitle;
    }

    public static LiveRcvHotMoreAdapter getHotMoreAdapter(LiveModeView view) {
        return view.hotMoreAdapter;
    }

    /**
     * Returns the live list, not a copy; the style click listener iterates it to move the
     * selection.
     */
    public static List getDanmakuViews(LiveModeView view) {
        return view.danmakuViews;
    }

    /**
     * Same as sendChatMessage: it goes to sendDanmu, which picks danmaku or plain chat by the
     * selected menu.
     */
    public static void callSendDanmu(LiveModeView view, String content) {
        view.sendDanmu(content);
    }

    /** The send button's line: a danmaku with the 弹幕 switch on, else a chat line (sendDanmu). */
    public static void sendChatMessage(LiveModeView view, String content) {
        view.sendDanmu(content);
    }

    public void sendChatMessage(String content) {
        sendDanmu(content);
    }

    public static View getDanmakuView(LiveModeView view) {
        return view.danmakuView;
    }

    public static long getDanmakuPosition(LiveModeView view) {
        return view.danmakuPosition;
    }

    /**
     * Returns the stored value so it can be used in an expression.
     */
    public static long setDanmakuPosition(LiveModeView view, long position) {
        view.danmakuPosition = position;
        return position;
    }

    public static LinearLayout getContainerLayout(LiveModeView view) {
        return view.containerLayout;
    }

    /**
     * Runs only the mode's onCleanUp hook; release does more.
     */
    public static void callClearRoomState(LiveModeView view) {
        view.clearRoomState();
    }

    public static void callMinimizeToFloat(LiveModeView view) {
        view.minimizeToFloat();
    }

    /**
     * anchorUid is an int here and is only passed on; the manage menu passes small codes in that
     * place.
     */
    public static void callJoinLink(LiveModeView view, int type, long micId, String anchorHead, boolean royalMonthCard, String words, int anchorUid) {
        view.joinLink(type, micId, anchorHead, royalMonthCard, words, anchorUid);
    }

    public static String callGetRoomText(LiveModeView view, int resId) {
        return view.getRoomText(resId);
    }

    public static LiveDanmakuBean getDanmakuBean(LiveModeView view) {
        return view.danmakuBean;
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
        // Refusals come in a fixed order: anchor, then linked mic (forceShow), then a pending mic
        // request. The click event is logged before any of them. When none applies, the window's
        // decor view slides down by the screen height over 200 ms, and only then does the app
        // return to the main page.
        Analytics.trackEvent("live_room_click_exit_view_minimize", "room_id", String.valueOf(roomBean.id));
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
        Analytics.trackEvent("live_room_rank_click_user_head", "room_id", roomBean.id + "");
        ActivityStack.prepareMinimize();
        final View view = activity.getWindow().getDecorView();
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "Y", 0, DensityUtil.screenHeight).setDuration(200);
        y.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The decor view is hidden and put back at Y 0 before navigating, so the window is
                // not left shifted if it is shown again.
                view.setVisibility(View.GONE);
                view.setY(0);
                WebNavigator.toMain(activity, -1, -1, false);
                // Records when the room was left for the floating state.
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
        // sendRoomMsg with null text shows the activity's loading dialog before
        // SuperEditLaunchTask runs. The task takes micId after words, unlike this method's order.
        sendRoomMsg(null, false);
        TaskExecutor.executeTimed(new SuperEditLaunchTask(this, type, anchorHead, royalMonthCard, words, micId, anchorUid));
    }

    public void onRoomActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked. Code 101 reads "content" from data without a null
        // check and sends it like the send button; 102 refreshes the music list; 103 passes the
        // result and data to the share helper. Other codes are ignored.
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

    public void sendSimpleGift(long uid, int type) {
        // Opens the user card through showLiveGift, with type as the enter type and no callback.
        showLiveGift(uid, null, null, type, -1, null);
    }

    // 话筒按键，开关主播麦克风
    public void toggleAnchorMic() {
        if (!canSendMsg()) {
            return;
        }
        // isConnected is the current mic state, so this branch turns the mic off. During a visible
        // PK the partner is told first: switchVoiceState with 2 (off) or 1 (on) for a talk link,
        // otherwise reportPkStatus for a qualifying match. talkPkBean wins when both are set.
        if (isConnected) {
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

    public void sendGiftWithText(long giftId, String giftName, String comboCount, int goldNum) {
        // Opens the user card through showLiveGift. onChatHeadClick fills these places with uid,
        // nickname, avatar and level, and the anchor head passes name, head and 2.
        showLiveGift(giftId, giftName, comboCount, goldNum, -1, null);
    }

    // "@"点击事件
    public void insertMention(String name) {
        // The input is replaced with "@name", not appended to, and the cursor moves to the end.
        inputEdit.setText("@" + name);
        inputEdit.setSelection(inputEdit.length());
        // If the danmaku menu is selected, this switches to the normal menu so the mention goes
        // out as a chat line. The input opens after 300 ms.
        if (bottomRightView.isSelected()) {
            bottomRightView.setSelected(false);
            bottomBar3.setSelected(true);
        }
        showChatInput(300);
    }

    // 申请上麦或取消申请
    public void applyInteractive() {
        Map<String, String> m = new HashMap<>();
        // The click is logged even when later checks stop it. Status "1" means four or more users
        // were already on the call list when applying.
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

        // Mic permission is needed only to start a request; cancelling goes ahead without it.
        if (!applying && !PermissionUtils.check(activity, 101, true)) {
            return;
        }
        new AsyncLoadTask(activity, "正在操作...") {
            @Override
            public Object loadData() {
                // Action 2 cancels and 1 applies, chosen from applying before it flips. applying
                // changes on the worker thread only after the server answers OK, and the
                // online-user list returned then feeds loadOK.
                final BaseResponse response = dataManager.getPkRecord(roomBean.uid, applying ? 2 : 1, 0L, null);
                if (response.isOK()) {
                    // 请求成功，切换申请状态
                    applying = !applying;
                    return dataManager.getOnlineUsers();
                }
                // Code -1006 gets a confirm dialog deferred through TimeUtil.postDelayed instead
                // of a toast. Both failure cases return null.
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
                // Refreshes the call list, then relabels the button from the flipped applying
                // value.
                callListAdapter.updateList((BaseList) obj);

                // 修改文案
                applyActionText.setText(applying ? "取消申请" : "申请上麦");
            }
        };
    }

    public void showLiveGift(long receiverUid, String avatarUrl, String allowenterWithWeb, int enterType, int notShow, StringCallback callback) {
        // The profile dialog is made once and reused; every argument is passed to showUser
        // unchanged.
        if (followDialog == null) {
            followDialog = new UserProfileDialog(activity);
        }
        followDialog.showUser(receiverUid, avatarUrl, allowenterWithWeb, enterType, notShow, callback);
    }

    // 堆放特效，并刷新其它图标状态
    public synchronized boolean handleEffectMsg(ChatMessage chatMessage) {
        boolean find = false;
        // Returns true when at least one effect was accepted by animView.enqueueSmallGift. Nothing
        // is queued unless inRoom and canClose are both true. Any acceptance refreshes the view
        // and closes an open PK skills dialog, and addMessage then jumps the list instead of
        // scrolling smoothly.
        if (chatMessage.effects != null && chatMessage.effects.size() > 0) {
            if (inRoom && canClose) {
                for (LiveEffectMsg effect : chatMessage.effects) {
                    if (animView.enqueueSmallGift(effect)) {
                        find = true;
                        effectMsgs.add(effect);
                    }
                }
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

  public void showExitDialog() {
    // Each step consumes the press. An open keyboard or emoji input closes first, then the full
    // message panel, then canExitRoom may refuse. Only after that do the host, quick-exit,
    // follow-suggestion and default exit dialogs apply, in that order.
    if (!canSendMsg()) {
      return;
    }
    if (inputShowing && (keyboardShown || emojiShown)) {
      hidePanels();
      return;
    }
    View view = fullMsgPanel;
    if (view != null && view.getVisibility() == View.VISIBLE) {
      hideFullMsgPanel();
      return;
    }
    if (!canExitRoom()) {
      return;
    }
    // isHost() is true for the anchor or the room owner.
    if (isHost()) {
      if (isAnchor && pkManager != null) { // PK runs in the normal mode only; the other modes' anchors close below
        LivePkManager manager = pkManager;
        // The anchor cannot leave while a PK or a qualifying match is running; a toast explains
        // and no dialog is shown.
        if (manager.currentPkBean != null) {
          ToastUtil.show("\u8bf7\u5148\u7ed3\u675f\u5f53\u524dPK~");
          return;
        }
        if (manager.qualifyPkBean != null) {
          ToastUtil.show("\u8bf7\u5148\u7ed3\u675f\u5f53\u524d\u6392\u4f4d\u8d5b\u54e6~");
          return;
        }
        // The minutes live since roomBean.start pick the tip: under 30, under 60, or later. For
        // example, a start 45 minutes ago gives 45, so the second tip is used.
        long minutes = (getSysTms() - roomBean.start) / 1000L / 60L;
        String tip = minutes < 30L
            ? "\u64ad\u6ee130\u5206\u949f\u4f1a\u6709\u66f4\u9ad8\u70ed\u5ea6\u66dd\u5149\u5662~"
            : minutes < 60L ? "\u6bcf\u5929\u64ad\u6ee11\u5c0f\u65f6\u4f1a\u6709\u66f4\u9ad8\u6536\u76ca\u5662~"
            : "\u66f4\u591a\u5c0f\u8033\u6735\u6b63\u5728\u8d76\u6765\u6536\u542c\u7684\u8def\u4e0a~";
        // During a talk link the link message replaces the tip, the title is dropped and the
        // buttons take the link texts.
        String message = pkManager.talkPkBean != null
            ? "\u6b63\u5728\u8fde\u7ebf\u4e2d\n\u786e\u8ba4\u5173\u95ed\u76f4\u64ad\u95f4?" : tip;
        // Both buttons reuse the same params map. Confirm records type 1 and cancel type 2; with a
        // talk link, cancel then overwrites it with 0 for the second event.
        final Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomBean.id));
        LivePkBean linkBean = pkManager.talkPkBean;
        new ConfirmDialog(activity, true, linkBean != null ? null : "\u786e\u5b9a\u8981\u5173\u64ad\u5417\uff1f", message,
            linkBean != null ? "\u786e\u8ba4" : "\u786e\u8ba4\u5173\u64ad", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_define", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
            params.put("type", "1");
            Analytics.trackEventParams("live_room_click_exit_broadcast_end", params);
            if (LiveModeView.this.pkManager.talkPkBean != null) {
              Analytics.trackEventParams("click_live_line_close_live_room_btn", params);
            }
            LiveModeView.this.leaveRoom();
          }
        }, linkBean != null ? "\u53d6\u6d88" : "\u7ee7\u7eed\u76f4\u64ad", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
            params.put("type", "2");
            Analytics.trackEventParams("live_room_click_exit_broadcast_end", params);
            if (LiveModeView.this.pkManager.talkPkBean != null) {
              params.put("type", "0");
              Analytics.trackEventParams("click_live_line_close_live_room_btn", params);
            }
          }
        }, true).show();
      } else if (isPartyRoom) {
        // The party room host picks from two items by their text. One exits through exitRoom after
        // setting status 0, without the enterLive call that leaveRoom makes; the other asks for
        // confirmation and then calls leaveRoom.
        LiveDialogs.showPartyExitDialogWithClose(activity, Arrays.asList(new String[]{"\u9000\u51fa\u623f\u95f4", "\u5173\u95ed\u623f\u95f4"}),
            new StringCallback() {
          @Override
          public void onResult(String item) {
            if (!item.equals("\u5173\u95ed\u623f\u95f4")) {
              if (item.equals("\u9000\u51fa\u623f\u95f4")) {
                Analytics.trackEvent("live_room_click_exit_room_btn", "room_id",
                    String.valueOf(LiveModeView.this.roomBean.id));
                LiveModeView.this.repository.updateStatus(0);
                LogUtil.log("\u623f\u95f4", "\u6b63\u5728\u9000\u51fa\u623f\u95f4");
                LiveModeView.this.exitRoom(null, false);
              }
            } else {
              Analytics.trackEvent("live_room_click_close_room_btn", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
              new ConfirmDialog(LiveModeView.this.activity, true, null,
                  "\u786e\u8ba4\u7ed3\u675f\u672c\u6b21\u76f4\u64ad?", "\u53d6\u6d88",
                  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                      String.valueOf(LiveModeView.this.roomBean.id));
                }
              }, "\u786e\u5b9a", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  LiveModeView.this.leaveRoom();
                }
              }, true).show();
            }
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
          }
        }).show();
      } else {
        // Hosts outside these two cases get a plain confirmation that calls leaveRoom.
        new ConfirmDialog(activity, true, null, "\u786e\u8ba4\u7ed3\u675f\u672c\u6b21\u76f4\u64ad?", "\u53d6\u6d88",
            new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
          }
        }, "\u786e\u5b9a", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_define", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
            LiveModeView.this.leaveRoom();
          }
        }, true).show();
      }
    } else if (quickExit) {
      // quickExit offers only exit or minimize.
      new ConfirmDialog(activity, true, null, "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f", "\u9000\u51fa",
          new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_exit", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView.this.leaveRoom();
        }
      }, "\u6700\u5c0f\u5316", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LiveModeView.callMinimizeToFloat(LiveModeView.this);
        }
      }, true).show();
    } else if (!followAlertShown && !isOwner && followView.getVisibility() == View.VISIBLE
        && getSysTms() - lastAlertTime > 300000L) {
      // Suggest following once the viewer has stayed more than five minutes
      followAlertShown = true;
      boolean partyRoom = isPartyRoom;
      // Its buttons minimize or follow the room or the anchor. Its close button opens the ordinary
      // exit dialog, so the user can still leave.
      new ConfirmDialog(activity, false, true, null,
          partyRoom ? "\u5173\u6ce8\u623f\u95f4\u83b7\u53d6\u66f4\u591a\u5185\u5bb9"
          : "\u5173\u6ce8\u4e3b\u64ad\u4e0d\u8ff7\u8def", "\u6700\u5c0f\u5316", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_alert_minimize", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView.callMinimizeToFloat(LiveModeView.this);
        }
      }, partyRoom ? "\u5173\u6ce8\u623f\u95f4" : "\u5173\u6ce8\u76f4\u64ad\u95f4", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_alert_follow", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView modeView = LiveModeView.this;
          if (modeView.isPartyRoom) {
            modeView.followRoom();
          } else {
            modeView.followAnchor(null);
          }
        }
      }, true).setCloseListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_alert_close", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView modeView = LiveModeView.this;
          CommonDialog exitDialog = new ConfirmDialog(modeView.activity, true, null,
              modeView.onMic
              ? "\u60a8\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u786e\u8ba4\u9000\u51fa\u623f\u95f4\uff1f"
              : "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f", "\u9000\u51fa",
              new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Analytics.trackEvent("live_room_click_exit_view_exit", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
              LiveModeView.this.leaveRoom();
            }
          }, "\u6700\u5c0f\u5316", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              LiveModeView.callMinimizeToFloat(LiveModeView.this);
            }
          }, true);
          exitDialog.show();
        }
      }, true).show();
    } else {
      // The default viewer case; the question mentions the mic when onMic is set.
      CommonDialog exitDialog = new ConfirmDialog(activity, true, null,
          onMic ? "\u60a8\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u786e\u8ba4\u9000\u51fa\u623f\u95f4\uff1f"
          : "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f", "\u9000\u51fa",
          new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_exit", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView.this.leaveRoom();
        }
      }, "\u6700\u5c0f\u5316", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LiveModeView.callMinimizeToFloat(LiveModeView.this);
        }
      }, true);
      exitDialog.show();
    }
  }

  public void openUserCardSimple(long uid, String name, String avatar, int from, StringCallback callback) {
    // Opens the user card with name and avatar in the showLiveGift slots, passing the callback on.
    showLiveGift(uid, name, avatar, from, -1, callback);
  }

  /**
   * A received line or room notice: shown in the chat as addMessage shows it.
   */
  public void onMsgReceived(ChatMessage message) {
    addMessage(message);
  }

  public synchronized void addMessage(ChatMessage message) {
    // Types above 12 never reach the list. Side effects run first (vibration, rewards, role
    // updates, effect queueing), then the line is appended, and finally the list either follows it
    // or shows the new-message tip.
    int type = message.type;
    if (type > 12) {
      return;
    }
    // The user's own share line (type 2, subtype 2) uses up the share heat: shareHeatNum becomes
    // 1, so the share sheet shows "(1/1)", and the heat view hides.
    if (type == 2 && message.subType == 2 && message.fromUid == UserManager.getUid()) {
      roomBean.shareHeatNum = 1;
      shareHeatView.setVisibility(View.GONE);
    }
    EnterEffectView.debugEnterEffect(message);
    if (message.type == 12) {
      // Type 12 lines vibrate for 200 ms when this user sent or received them. They shake the
      // anchor view when they target the anchor while heartEffectOn is set, this user is the
      // anchor and the room is not official. They are always highlighted.
      if (message.fromUid == UserManager.getUid() || message.toUid == UserManager.getUid()) {
        Vibrator vibrator = this.vibrator;
        if (vibrator != null) {
          vibrator.vibrate(200L);
        }
      }
      if (message.toUid == anchorUid && heartEffectOn && isAnchor && !roomBean.isQK) {
        animView.shakeView(effectAnchorView);
      }
      message.highlight = true;
    }
    // Entrance lines (type 5) of this user or the anchor are dropped here; initMessageList plays
    // the user's own entrance itself. Other entrances always play their effect, but reach the list
    // only while showEnterEffect is true.
    if (message.type == 5) {
      if (message.fromUid == UserManager.getUid() || isAnchor(message.fromUid)) {
        return;
      }
      showEnterEffect(message);
      if (!showEnterEffect) {
        return;
      }
    }
    LiveGiftEffectBean giftEffect = message.giftEffect;
    if (giftEffect != null) {
      showRewardAnim(giftEffect.id, message);
    }
    // Own lines carrying role info update the stored role unless it is 5, and refresh the user's
    // profile data.
    if (message.fromUid == UserManager.getUid() && message.hasRoleInfo()) {
      LiveRoomBean bean = roomBean;
      if (bean.role != 5) {
        bean.role = message.role;
      }
      UserManager.updateUserInfo(message.userInfo);
    }
    LiveActiveBean activeBean = message.activeBean;
    if (activeBean != null) {
      activeManager.showActiveInfo(activeBean, true);
    }
    // Must run before the line is added, because its result picks an instant jump over a smooth
    // scroll below.
    boolean jump = handleEffectMsg(message);
    // buildContent runs only after the role has been replaced by the display role from
    // getUserRole.
    message.role = getUserRole(message.fromUid, message.role);
    message.buildContent();
    msgList.add(message);
    // If following is off, the line is someone else's and the list holds 500 lines or fewer, the
    // line is added without trimming or scrolling and the new-message tip appears.
    if (!autoScroll && message.fromUid != UserManager.getUid() && msgList.size() <= 500) {
      if (message.type == 12) {
        msgAdapter.highlightMessage(message.toUid);
      } else {
        msgAdapter.notifyDataSetChanged();
      }
      showNewMsgTip(true);
    } else {
      // Trim old messages once the list grows too long
      if (msgList.size() > 300) {
        // Once the list passes 300 lines, the oldest go until 220 remain; for example, 301 lines
        // lose the first 81. Lines stay above 300 only while the branch above skips trimming.
        while (msgList.size() > 220) {
          msgList.remove(0);
        }
      }
      // Type 12 lines go through highlightMessage with the target uid instead of a plain data
      // refresh.
      if (message.type == 12) {
        msgAdapter.highlightMessage(message.toUid);
      } else {
        msgAdapter.notifyDataSetChanged();
      }
      if (autoScroll) {
        // A line with an accepted effect jumps to the end; others scroll smoothly, in the full
        // panel when it is visible.
        if (jump) {
          View view = fullMsgPanel;
          if (view != null && view.getVisibility() == View.VISIBLE) {
            fullMsgListView.setSelection(msgAdapter.getCount() - 1);
          } else {
            msgListView.setSelection(msgAdapter.getCount() - 1);
          }
        } else {
          View view = fullMsgPanel;
          if (view != null && view.getVisibility() == View.VISIBLE) {
            fullMsgListView.smoothScrollToPosition(msgAdapter.getCount() - 1);
          } else {
            msgListView.smoothScrollToPosition(msgAdapter.getCount() - 1);
          }
        }
      } else {
        // Reached when following is off but the line is this user's own or the list has passed 500
        // lines. Following resumes, the tip hides and the list jumps to the end.
        autoScroll = true;
        showNewMsgTip(false);
        View view = fullMsgPanel;
        if (view != null && view.getVisibility() == View.VISIBLE) {
          fullMsgListView.setSelection(msgAdapter.getCount() - 1);
        } else {
          msgListView.setSelection(msgAdapter.getCount() - 1);
        }
      }
    }
  }

  /**
   * Synchronized together with the hostShown flag so only one open request is started at a time.
   * Locked or null boxes are ignored.
   */
  public synchronized void openBox(LiveBoxBean bean, int count, int openType, BoxResultCallback callback) {
    if (!canSendMsg()) {
      return;
    }
    if (!hostShown && bean != null && !bean.lock) {
      // A count of zero or less is treated as 1. The owner outside a party room gets a toast, and
      // hostShown stays clear.
      if (count <= 0) {
        count = 1;
      }
      if (isOwner && !isPartyRoom) {
        ToastUtil.show("\u4e0d\u80fd\u5728\u81ea\u5df1\u7684\u76f4\u64ad\u95f4\u5f00\u798f\u888b\u54e6~");
        return;
      }
      long uid = roomBean.uid;
      // Set before the task is queued, so the synchronized check above sees it on the next call.
      hostShown = true;
      Map<String, String> map = new HashMap<>();
      map.put("name", bean.name);
      map.put("price", Integer.toString(bean.price));
      map.put("num", Integer.toString(count));
      Analytics.trackEventParams("live_room_open_box", map);
      TaskExecutor.execute(new BoxOpenTask(this, uid, bean, count, callback, openType));
    }
  }

  public void startActivitySafely(Intent intent) {
    try {
      activity.startActivity(intent);
    } catch (Exception e) {
      // The target activity may be unavailable; ignore
    }
  }

  public void showCallList() {
    // Loads the online users, then builds the call list dialog on first use and resets its tabs
    // and action label on every call. The owner sees two tabs, requests and current callers; other
    // users see one list and an action label whose text decides what a tap does.
    Analytics.trackEvent(isOwner ? "live_room_click_choose_interactive" : "live_room_click_apply_interactive", "room_id",
        String.valueOf(roomBean.id));
    new AsyncLoadTask(activity, false) {
      @Override
      public Object loadData() {
        return LiveModeView.this.repository.getOnlineUsers();
      }

      @Override
      public void loadOK(View view, Object data) {
        BaseList list = (BaseList) data;
        LiveModeView modeView = LiveModeView.this;
        // Built once; later calls reuse the same adapter and views, and the listeners below are
        // set again each time with the current state.
        if (modeView.callListDialog == null) {
          modeView.callListDialog = new CommonDialog(modeView.activity, true, R.layout.live_dialog_call_list);
          modeView.callListDialog.setBottom();
          modeView.callListAdapter = new GuestListAdapter(modeView.activity,
              (TextView) modeView.callListDialog.findViewById(R.id.tv_list_no), list, modeView.isOwner);
          ((ListView) modeView.callListDialog.findViewById(R.id.lv_content)).setAdapter(modeView.callListAdapter);
          modeView.callActionText = (TextView) modeView.callListDialog.findViewById(R.id.tv_action);
          modeView.callListDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
              try {
                LiveModeView.this.callListAdapter.notifyDataSetChanged();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }
        final View applyMenu = modeView.callListDialog.findViewById(R.id.v_menu_apply);
        View applyLine = modeView.callListDialog.findViewById(R.id.v_menu_apply_line);
        final View callMenu = modeView.callListDialog.findViewById(R.id.v_menu_call);
        // For the owner, the tab on show is the disabled one. The requests tab starts disabled,
        // and tapping either tab swaps the enabled states.
        if (modeView.isOwner) {
          applyMenu.setEnabled(false);
          applyLine.setVisibility(View.VISIBLE);
          callMenu.setEnabled(true);
          callMenu.setVisibility(View.VISIBLE);
          applyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              new AsyncLoadTask(LiveModeView.this.activity) {
                @Override
                public Object loadData() {
                  return LiveModeView.this.repository.getOnlineUsers();
                }

                @Override
                public void loadOK(View view, Object result) {
                  LiveModeView.this.callListAdapter.showGuestList((List) result, true);
                  applyMenu.setEnabled(false);
                  callMenu.setEnabled(true);
                }
              };
            }
          });
          callMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              List<LiveUserBean> users = new ArrayList<>();
              LiveModeView current = LiveModeView.this;
              // In a party room the caller list is the occupied seats (uid above 0); otherwise it
              // is the non-null callList entries.
              if (current.isPartyRoom) {
                LiveRoomSeatBean[] seat = current.roomBean.seat;
                int length = seat.length;
                for (int i = 0; i < length; i++) {
                  LiveUserBean bean = seat[i];
                  if (bean != null && bean.uid > 0L) {
                    users.add(bean);
                  }
                }
              } else {
                List<LiveUserBean> callList = current.roomBean.callList;
                if (callList != null) {
                  for (LiveUserBean bean : callList) {
                    if (bean != null) {
                      users.add(bean);
                    }
                  }
                }
              }
              LiveModeView.this.callListAdapter.showGuestList(users, false);
              applyMenu.setEnabled(true);
              callMenu.setEnabled(false);
            }
          });
        } else {
          applyMenu.setEnabled(false);
          applyLine.setVisibility(View.GONE);
          callMenu.setVisibility(View.GONE);
        }
        // Fills the list with the freshly loaded users each time, whichever tab was last chosen.
        modeView.callListAdapter.showApplyList(list, modeView.isOwner);
        if (modeView.isOwner) {
          modeView.callActionText.setVisibility(View.GONE);
        } else {
          modeView.callActionText.setVisibility(View.VISIBLE);
          // The label reads "下麦" while on the mic; otherwise it shows the apply or cancel text
          // chosen by applying.
          if (modeView.onMic) {
            modeView.callActionText.setText("\u4e0b\u9ea6");
          } else {
            modeView.callActionText.setText(modeView.applying ? "\u53d6\u6d88\u7533\u8bf7" : "\u7533\u8bf7\u4e0a\u9ea6");
          }
          modeView.callActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The label, not onMic, chooses the action. If the label and onMic disagree, only
              // the label is corrected, with a toast.
              if (LiveModeView.this.callActionText.getText().toString().equals("\u4e0b\u9ea6")) {
                LiveModeView current = LiveModeView.this;
                if (current.onMic) {
                  current.stopMicAction();
                  LiveModeView.this.callListDialog.cancel();
                } else {
                  current.callActionText.setText("\u7533\u8bf7\u4e0a\u9ea6");
                  ToastUtil.show("\u5df2\u4e0b\u9ea6");
                }
                Analytics.trackEvent("live_room_click_apply_interactive_off", "room_id",
                    String.valueOf(LiveModeView.this.roomBean.id));
              } else {
                LiveModeView current = LiveModeView.this;
                if (current.onMic) {
                  current.callActionText.setText("\u4e0b\u9ea6");
                  ToastUtil.show("\u5df2\u4e0a\u9ea6");
                } else {
                  current.applyInteractive();
                }
              }
            }
          });
        }
        LiveModeView.this.callListDialog.show();
      }
    };
  }

    public void startActivityForResultSafely(Intent intent, int requestCode) {
        // Start failures are swallowed, so the caller gets no result for that request code.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    public void switchRoom(long roomId) {
        // Leaves for roomId with no title, exiting asynchronously.
        switchRoom(roomId, null, true);
    }

    public void openChat() {
        // Needs the view active and a logged-in user; checkLogin returns true when it takes over
        // the click. The input then opens after 100 ms.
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

    public synchronized void updateDanmuState() {
        // While active, with forceShow set and no report in flight, reports busy to the server as
        // action 6 (true) or 7 (false). The value is captured before sending, and if busy changed
        // meanwhile the method runs again. For example, busy false sends 7; if busy becomes true
        // during that send, a second report with 6 follows.
        if (canSendMsg() && forceShow && !isDanmuOn) {
            isDanmuOn = true;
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
        // When the follow request succeeds, the room's follow state becomes 3 for a mutual follow,
        // else 2. The follow button hides, the listener hears true and the fans club tip may show.
        TimeUtil.followUser(activity, roomBean.uid, true, 0, new Runnable() {
            @Override
            public void run() {
                roomBean.followState = MessageFactory.isMutualFollow() ? 3 : 2;
                followView2.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onResult(true);
                }

                checkFansClubTip();
            }
        }, null, true);

    }

    public synchronized void showActives(final boolean show, final LiveActiveBean activeBean, final BaseList<LiveWebActiveBean> webActives, final LiveWebActiveBean webSpecial) {
        // Returns early without an active manager. Each part runs on the UI thread in its own try,
        // so one failing part does not stop the others, and null parts are skipped.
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

    /** The once-a-second parts of every mode (message 102): the buffs, the diamond recommend and an open lucky draw's magic time. */
    public void onTick() {
        if (activeManager != null) activeManager.onBuffTick(getSysTms());
        if (diamondManager != null) diamondManager.refresh();
        if (bottomDialog != null && bottomDialog.isShowing()) bottomDialog.refreshLuckyCountdown();
    }

    /** Room messages that every mode routes alike: buffs (2014), H5 activities (2022), the diamond recommend (2030) and the lucky draw's prizes (2040) and magic value (2059). */
    public void onActiveMessage(final ChatMessage msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (msg.type == 2014 && activeManager != null) {
                    activeManager.showBuff(msg.buff);
                    activeManager.showBuff(msg.buff2);
                } else if (msg.type == 2022 && activeManager != null) {
                    activeManager.showWebActives(msg.h5Activities, true);
                } else if (msg.type == 2030 && diamondManager != null) {
                    diamondManager.showRecommend(msg.diamondRecommend);
                } else if ((msg.type == 2040 || msg.type == 2059) && bottomDialog != null) {
                    // The second argument is true only for prize lines (2040).
                    bottomDialog.updateLuckyBean(msg.luckyAward, msg.type == 2040);
                    bottomDialog.refreshLuckyCountdown();
                }
            }
        });
    }

    /**
     * 是否异步退出
     */
    public void switchRoom(long roomId, String title, boolean isAsync) {
        LogUtil.log("房间", "切换房间");
        // When isAsync is set and neither closing nor closed is set, the server is told in the
        // background that this room is being left (enterLive with false); the result is only
        // logged.
        if (!closing && !closed && isAsync) {
            new AsyncLoadTask(activity, false) {

                @Override
                public Object loadData() {
                    // Uses the view's current roomId, not the roomId parameter, which is the room
                    // to enter next.
                    return dataManager.enterLive(LiveModeView.this.roomId, false);
                }

                @Override
                public void loadOK(View parentView, Object result) {
                    boolean isSuccess = (boolean) result;
                    if (isSuccess) {
                        LogUtil.log("房间", "切换房间-退出房间成功");
                    } else {
                        LogUtil.log("房间", "切换房间-退出房间失败");
                    }
                }
            };
        }
        // The next room, title and source are stored on the activity before exitRoom closes this
        // one; an empty title keeps the previous statsSource.
        activity.pendingUid = roomId;
        if (!TextUtils.isEmpty(title)) {
            activity.statsSource = title;
        }
        activity.enterSourceFrom = null;
        exitRoom(null, false);
    }

    public void followRoom() {
        // Follows the room through checkLiveUser; a true result sets followState to 2 and hides
        // the follow button.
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
                    roomBean.followState = 2;
                    followView2.setVisibility(View.GONE);
                }
            }
        };
    }

    public void setHeadDecorate(String url) {
        // The URL is stored on roomBean first; an empty one hides the decoration and frees its
        // resources.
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
        // Roles 3 and 5, official or admin users, the anchor and the user in their own room always
        // pass; in live mode 3 a linked user (forceShow) passes too.
        boolean allow;
        if (minCount == 3) {
            allow = forceShow || hasBanner || isAnchor || roomBean.role == 3 || roomBean.role == 5 || UserManager.isOfficial() || UserManager.isAdmin();
        } else {
            allow = hasBanner || isAnchor || roomBean.role == 3 || roomBean.role == 5 || UserManager.isOfficial() || UserManager.isAdmin();
        }
        return allow;
    }

    public synchronized void sendGift(LiveGiveBean bean, boolean diamond) {
        // Checks run in order: active view, non-null bean, login, self-gifting, the isMuted flag
        // and a present gift or backpack item. diamond marks a resend from the hit button and only
        // adds an analytics event.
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
        // The anchor cannot send gifts in mode 0 or mode 2.
        if (isAnchor && (anchorOnlyPlay || closing)) {
            ToastUtil.show("不能给自己送礼呦~");
            return;
        }
        // giftType 1 uses bean.gift and any other type uses bean.backpack; the object needed must
        // be set.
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
        // The receiver is always the room owner; isMuted is set before GiveGiftTask is queued.
        bean.setUserInfo(roomBean.uid, roomBean.name);
        giveBean = bean;
        isMuted = true;
        TaskExecutor.executeTimed(new GiveGiftTask(this, bean, diamond));
    }

    public void setHeadFrame(String url) {
        // Same as setHeadDecorate, for the anchor's head frame.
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
        // Skipped in official rooms. Shows the fans club tip at most once per calendar day,
        // tracked by a time stored in preferences; a stored 0 counts as never shown.
        if (roomBean.isQK) {
            return;
        }
        if (fansClubTipView != null && roomBean.isFollowShowFansClubTip && !roomBean.isJoinFansClub) {
            roomBean.isFollowShowFansClubTip = true;
            long nowTms = System.currentTimeMillis();
            long current = PrefsUtil.getFansClubTipTime();
            if (current == 0 || !TimeUtils.isSameDay(nowTms, current)) {
                PrefsUtil.setFansClubTipTime(nowTms);
                showGuideTip(false);
            }
        }
    }

    public void hangupCall() {
        // Needs permission request 103. The target starts as roomId; if the hangup dialog is
        // showing it is cancelled, and its tag, when set, becomes the target. Action 8 goes out in
        // the background and errors are only printed.
        if (!canSendMsg()) {
            return;
        }
        if (!PermissionUtils.requestIfNeeded(activity, 103, true)) {
            return;
        }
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
        // Only reward type 77 has an effect, and a non-positive rewardTime skips it. The effect
        // starts 3000 ms before rewardTime ends: 5000 starts it after 2000 ms, and a value under
        // 3000 gives a negative delay, which the handler treats as 0 and runs at once.
        switch (typeId) {
            case 77:
                int gifTime = msg.reward.rewardTime;
                if (gifTime > 0) {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            int width = DensityUtil.dp2px(77.0F);
                            // The picture crosses from one parent width right to one parent width
                            // left while it falls. With a 2000 px screen and 77 dp at 231 px, Y
                            // runs from -1631 to 1169 over 1500 ms.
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
                    gifTime -= 3000;
                    postDelayed(task, gifTime);
                }
                break;
        }
    }

    public void stopMicAction() {
        // Needs permission request 102. Closes the give dialog if it is open, then sends action 3
        // with the room owner's uid in the background.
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
        // An empty bulletin shows a placeholder; a real one becomes scrollable inside the text
        // view.
        if (hintText != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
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
        // Each checkLogin form returns true when the activity's handleClickWithStat takes over the
        // click; callers stop on true.
        return checkLogin(view, name, null, null);
    }

    public synchronized void checkBackpackGift(final LiveGiveBean bean) {
        // Checks the backpack item against the diamond recommend (type 17) first. On an OK answer,
        // a recommended but unsuccessful item shows the remaining time, and in either OK case the
        // gift dialog closes. Error answers show a toast.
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
                        // tms is in milliseconds, so the difference is divided into seconds. For
                        // example, 90 s left shows "剩余时间  01:30" through formatRemaining.
                        int tms = (int) ((recommendBean.tms - getSysTms()) / 1000);
                        if (tms > 0) {
                            tmsView.setText(callGetRoomText(LiveModeView.this, tms));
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
                    giftDialog.dismiss();
                } else {
                    ToastUtil.show(recommendBean.getError());
                }
            }
        };
    }

    public void updateApplyState(boolean closing) {
        // Acts only while the call dialog is showing. closing cancels it. Otherwise anchors are
        // left alone, a linked user is removed from the list once and relabelled, and others see
        // the apply or cancel label.
        if (callDialog == null || !callDialog.isShowing()) {
            return;
        }
        if (closing) {
            callDialog.cancel();
        } else {
            if (isAnchor) {
                return;
            }
            if (forceShow) {
                if (!applyActionText.getText().toString().equals("下麦")) {
                    callListAdapter.removeUserById(UserManager.getUid());
                    applyActionText.setText("下麦");
                }
            } else {
                applyActionText.setText(applying ? "取消申请" : "申请上麦");
            }
        }
    }

    public boolean checkLogin(View view, String name, View.OnClickListener listener, Map<String, String> attrs) {
        // Exceptions from the activity count as not intercepted, so the action proceeds.
        try {
            return activity.handleClickWithStat(view, name, listener, "touch_enter_login_page", attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onFlowerClick() {
        refreshView();
    }

    public void updateCallApplyCount() {
        // The badge counts pending mic requests for the anchor, or for the owner in a party room.
        // Counts above 99 show "99+": 150 shows "99+", and 0 hides the badge. When the badge is
        // not shown, the call dialog's labels are refreshed instead.
        boolean isShow = (isAnchor || (hasBanner && hasCall));
        if (!isShow) {
            callApplyCountView.setVisibility(View.GONE);
            updateApplyState(false);
        } else {
            int count = roomBean.callApplyCount;
            if (count > 0) {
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
        // Opens the red packet page with the room id; start failures are swallowed.
        if (!canSendMsg()) {
            return;
        }
        Intent intent = new Intent(activity, LiveRedPacketTypeActivity.class);
        intent.putExtra("room_id", roomBean.id);
        startActivitySafely(intent);
    }

    public void updateFansClub(List<LiveFansClubPageBean.FansBean> list) {
        // Stores the fan count on roomBean, shows it in titleText and gives the list to the fans
        // club adapter.
        if (!canSendMsg() || titleText == null || list == null) {
            return;
        }
        roomBean.fansClubNum = list.size();
        titleText.setText(Integer.toString(list.size()));
        fansClubAdapter.loadData(list);
    }

    public void clearInput() {
        // Clears the text, then closes the keyboard if it is up, otherwise the whole input body.
        if (inputEdit != null) {
            inputEdit.setText("");
            if (KeyboardUtil.isSoftInputShown(activity, inputEdit)) {
                KeyboardUtil.hideSoftInput(inputEdit);
            } else {
                hidePanels();
            }
        }
    }

    public void showShareDialog(String click_start) {
        // The sheet and its listeners are built on the first call only, so every later share
        // reports under the click_start and params map of that first call; only the heat text is
        // refreshed each time. Source numbers 1 to 5 select a share target, 101 copies a link, 103
        // opens a poster card and 0 cancels.
        if (!canSendMsg()) return;
        final Map<String, String> params = new HashMap<>();
        params.put("official", roomBean.isQK == true ? "1" : "0");
        params.put("room_id", String.valueOf(roomBean.id));

        if (giftSheetHelper == null) {
            giftSheetHelper = new CommonDialog(activity, true, R.layout.live_dialog_share);
            giftSheetHelper.setBottom();
            shareSheetHeatView = ((TextView) giftSheetHelper.findViewById(R.id.tv_share_heart));
            giftSheetHelper.findViewById(R.id.v_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("source", "0");
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                }
            });
            final ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgressChanged(final int source, final int shareSuccess) {
                    //分享成功
                    if (shareSuccess == 1) {
                        // On success the view sets isStopped, then asks the server for the share
                        // result and shows any coupons on the UI thread.
                        if (!canSendMsg()) return;
                        isStopped = true;
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                SubmitShareResultBean bean = ExposureManager.getInstance().getShareResult(2, roomBean.id, source);
                                if (bean.isOK()) {
                                    if (bean.couponList != null && bean.couponList.size() > 0) {
                                        if (!canSendMsg()) return;
                                        runOnUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                LiveDialogs.showCouponDialog(activity, bean.couponList, "live").show();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            };
            //分享给微信好友
            giftSheetHelper.findViewById(R.id.v_wechat_friend).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(1));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    // The source number is appended to the share link so each target can be told
                    // apart.
                    ShareDispatcher.shareWithImage(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 1, roomBean.shareTitle, roomBean.shareContent, roomBean.coverUrl, false);
                }
            });
            //分享至微信朋友圈
            giftSheetHelper.findViewById(R.id.v_wechat_circle).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(2));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareWithImage(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 2, roomBean.shareTitle, "", roomBean.coverUrl, true);
                }
            });
            //分享至微博
            giftSheetHelper.findViewById(R.id.v_sina).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(3));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareWithPoster(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 3, false, roomBean.shareTitle + "，" + roomBean.shareContent + "#" + getResources().getString(R.string.app_name) + "#", roomBean.coverUrl);
                }
            });
            //分享给QQ好友
            giftSheetHelper.findViewById(R.id.v_qq_friend).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(4));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareNative(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 4, roomBean.shareTitle, roomBean.shareContent, roomBean.coverUrl, null);
                }
            });
            //分享至QQ空间
            giftSheetHelper.findViewById(R.id.v_qq_zone).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(5));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareNativeAlt(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 5, roomBean.shareTitle, roomBean.shareContent, roomBean.coverUrl, null);
                }
            });
            //复制链接
            giftSheetHelper.findViewById(R.id.v_copy_url).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(101));
                    Analytics.onEvent(click_start, params);
                    //点击复制
                    new AsyncLoadTask(activity, "复制中...") {
                        @Override
                        public Object loadData() {
                            // Copies the watchword the server returns; an empty answer leaves the
                            // sheet open and copies nothing.
                            return dataManager.getWatchword(0, roomBean.uid);
                        }

                        @Override
                        public void loadOK(View loadingView, Object dataList) {
                            String ret = (String) dataList;
                            if (!TextUtils.isEmpty(ret)) {
                                KeyboardUtil.copyText(activity, ret, false);
                                giftSheetHelper.cancel();
                                CommonDialog dialog = new ConfirmDialog(activity, false, true, "直播间链接复制好啦", null, "发给小伙伴", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "1");
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.onEvent("click_live_room_share_copy_link_affirm_popup", params);
                                    }
                                }, true);
                                dialog.setCloseListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "0");
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.onEvent("click_live_room_share_copy_link_affirm_popup", params);
                                    }
                                }, true);
                                dialog.show();
                            }
                        }
                    };
                }
            });
            //分享卡片
            giftSheetHelper.findViewById(R.id.v_share_card).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(103));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    LiveDialogs.showSharePosterDialog(activity, roomBean).show();
                }
            });
        }
        // For example, a heat text "X" with shareHeatNum 0 shows "X (0/1)"; addMessage sets the
        // number to 1 after an own share.
        shareSheetHeatView.setText(String.valueOf(roomBean.shareHeatText + " (" + roomBean.shareHeatNum + "/1)"));
        giftSheetHelper.show();
    }


    public void updateFansClubIcon(boolean isPaid, boolean isJoinFansClubNow) {
        // With isPaid set, the new state is only stored. A free join that is new also marks the
        // user as following and hides the follow button. The join icon hides once joined, and
        // always for the anchor.
        if (!canSendMsg() || actionIcon == null) return;
        if (isAnchor) {
            actionIcon.setVisibility(GONE);
            return;
        }
        if (isPaid) {
            roomBean.isJoinFansClub = isJoinFansClubNow;
        } else if (isJoinFansClubNow && !roomBean.isJoinFansClub) {
            roomBean.isJoinFansClub = isJoinFansClubNow;
            roomBean.followState = 2;
            followView2.setVisibility(GONE);
        } else {
            roomBean.isJoinFansClub = isJoinFansClubNow;
        }
        actionIcon.setVisibility(roomBean.isJoinFansClub ? GONE : VISIBLE);
    }

    //显示Loading提示框
    public void sendRoomMsg(String msg, boolean cancelable) {
        // Errors from the activity are ignored; a null text is passed as is.
        try {
            activity.showLoadingDialogInternal(msg, cancelable);
        } catch (Exception e) {
        }
    }

    //隐藏Loading提示框
    public void hideLoading() {
        try {
            activity.hideLoadingDialog();
        } catch (Exception e) {
        }
    }

    //房间管理弹窗
    public void showManageMenu() {
        if (!canSendMsg()) return;
        // Positions 0 to 4 are always listed. Closing the room (5) and breaking a PK (6) are
        // listed only outside official rooms, so the switch below never sees 5 or 6 in an official
        // room.
        List<String> lis = new ArrayList<>();
        lis.add("通知主播");
        lis.add("房间置顶");
        lis.add("全房间通告");
        lis.add("锁定房间");
        lis.add("解锁房间");
        if (!roomBean.isQK) {
            lis.add("关闭房间");
            lis.add("断开PK");
        }
        ListDialog.create(activity, true, 0, lis, new ItemClickListener() {//房间管理弹窗
            @Override
            public void onItemClick(int groupPosition, int opPosition) {
                if (!canSendMsg()) return;
                try {
                    switch (opPosition) {
                        case 0:
                            // Runs joinLink for a notice to the anchor with code 1; cases 2 and 5
                            // do the same for an all-room notice and a close reason.
                            LiveModeView.callJoinLink(LiveModeView.this, 0, roomBean.uid, "请输入通知主播的内容", false, "发送", 1);
                            break;
                        case 1:
                            if (roomBean.isQK) {
                                ToastUtil.show("官方直播间无需置顶");
                                break;
                            }
                            new AsyncLoadTask(activity) {
                                @Override
                                public Object loadData() {
                                    return dataManager.getRecommendRooms();
                                }

                                @Override
                                public void loadOK(View loadingView, Object dataList) {
                                    final LiveRoomRecommendBean superInfo = (LiveRoomRecommendBean) dataList;
                                    // A superadmin recommendation still running (end_time after
                                    // server time) is shown first, and pinning replaces it only
                                    // when the user confirms.
                                    if (getSysTms() < superInfo.end_time) {
                                        CharSequence des = buildColoredText("该房间已被超管", superInfo.super_name, "推荐，截止时间为" + TimeUtils.formatShortTime(superInfo.end_time, TimeUtil.getFormat()));
                                        new ConfirmDialog(activity, true, null, des, "取消", "替换", new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                List<String> list = new ArrayList<>();
                                                list.add("置顶30分钟");
                                                list.add("置顶60分钟");
                                                ListDialog.create(activity, true, 0, list, new ItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int groupPosition, int childPosition) {
                                                        sendRoomMsg("正在置顶...", false);
                                                        TaskExecutor.executeTimed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Pins for 30 minutes on the first item, otherwise
                                                                // 60, with action 6. The toast shows only on
                                                                // success, but reloadRoom runs either way to close
                                                                // the loading dialog.
                                                                if (dataManager.sendDetailAction(roomId, roomId, 6, 0L, null, 0, childPosition == 0 ? 30 : 60)) {
                                                                    ToastUtil.show("已置顶");
                                                                }
                                                                reloadRoom();
                                                            }
                                                        });
                                                    }
                                                }).show();
                                            }
                                        }, true).show();
                                    } else {
                                        List<String> list = new ArrayList<>();
                                        list.add("置顶30分钟");
                                        list.add("置顶60分钟");
                                        ListDialog.create(activity, true, 0, list, new ItemClickListener() {
                                            @Override
                                            public void onItemClick(int groupPosition, int childPosition) {
                                                sendRoomMsg("正在置顶...", false);
                                                TaskExecutor.executeTimed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (dataManager.sendDetailAction(roomId, roomId, 6, 0L, null, 0, childPosition == 0 ? 30 : 60)) {
                                                            ToastUtil.show("已置顶");
                                                        }
                                                        reloadRoom();
                                                    }
                                                });
                                            }
                                        }).show();
                                    }
                                }
                            };
                            break;
                        case 2:
                            LiveModeView.callJoinLink(LiveModeView.this, 1, roomId, "请输入全房间通告的内容", true, "发送", 2);
                            break;
                        case 3:
                            sendRoomMsg("正在锁定房间...", false);
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    // Actions 9 and 10 lock and unlock the room; action 14 breaks
                                    // the PK after confirmation.
                                    if (dataManager.sendDetailAction(roomId, roomId, 9, 0L, null, 0, 0)) {
                                        ToastUtil.show("锁定成功");
                                    }
                                    reloadRoom();
                                }
                            });
                            break;
                        case 4:
                            sendRoomMsg("正在解锁房间...", false);
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataManager.sendDetailAction(roomId, roomId, 10, 0L, null, 0, 0)) {
                                        ToastUtil.show("解锁成功");
                                    }
                                    reloadRoom();
                                }
                            });
                            break;
                        case 5:
                            LiveModeView.callJoinLink(LiveModeView.this, 3, roomId, "请输入关闭房间的原因", false, "关闭房间", 5);
                            break;
                        case 6:
                            new ConfirmDialog(activity, true, null, "断开后，双方结束PK，该场次即算作无效场，是否确认？", "取消", "确定", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRoomMsg("正在断开...", false);
                                    TaskExecutor.executeTimed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dataManager.sendDetailAction(roomId, roomId, 14, 0L, null, 0, 0)) {
                                                ToastUtil.show("已断开");
                                            }
                                            reloadRoom();
                                        }
                                    });
                                }
                            }, true).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).show();
    }

    public void reloadRoom() {
        // Only dismisses the activity's loading dialog; it does not fetch the room again.
        try {
            this.activity.dismissLoadingDialog();
        } catch (Exception e) {
        }
    }


    public void showRoomNotice() {
        // Debug entry for the test button in initViews: queues a test notice with a fixed uid.
        loadRoomNotice(30596471L);
    }

    public synchronized void setHitCountdown(int time) {
        // A time of -1 counts down one tick; any other value restarts the count at that time. A
        // positive start shows the hit button and restarts its ring for that many seconds. Message
        // 105 is queued one second ahead while the count stays above 0, and removeMessages keeps
        // only one queued. For example, 5 followed by four -1 calls keeps the button shown, and
        // the fifth -1 reaches 0 and hides it.
        handler.removeMessages(105);
        if (time == -1) {
            countdownSec--;
        } else {
            countdownSec = time;
        }
        if (countdownSec > 0) {
            if (time > 0) {
                giftHitBodyView.setVisibility(VISIBLE);
                giftHitProgressView.setTime(time * 1000);//需要传毫秒
                giftHitProgressView.start();
            }
            handler.sendEmptyMessageDelayed(105, 1000);
        } else {
            giftHitProgressView.stop();
            giftHitBodyView.setVisibility(GONE);
        }
    }

    public synchronized void showGiftHit(LiveGiveBean gift, LiveGiveResultBean result) {
        // A hit_time of 0 uses 5 s. Gifts show gold or diamonds by price_type 0 or other, and
        // backpack items show result.num. Backpack items of any type other than 0 change nothing.
        if (gift.giftType == 1) {
            int hitTime = gift.gift.hit_time;
            if (hitTime == 0) {
                setHitCountdown(5);
            } else {
                setHitCountdown(hitTime);
            }

            ImageUtils.displayFitCenter(badgeImage, gift.gift.url);
            giftCountText.setText("x" + gift.gift.count);
            if (gift.gift.price_type == 0) {
                //金币
                giftHitGoldIconView.setBackgroundResource(R.drawable.live_ic_gold_live_gift);
                giftHitGoldView.setText(String.valueOf(result.gold));
            } else {
                giftHitGoldIconView.setBackgroundResource(R.drawable.live_ic_diamond);
                giftHitGoldView.setText(String.valueOf(result.diamond));
            }

        } else {
            if (gift.backpack.backpackType == 0) {
                int hitTime = gift.backpack.hit_time;
                if (hitTime == 0) {
                    setHitCountdown(5);
                } else {
                    setHitCountdown(hitTime);
                }
                ImageUtils.displayFitCenter(badgeImage, gift.backpack.url);
                giftCountText.setText("x" + gift.backpack.count);
                giftHitGoldView.setText(String.valueOf(result.num));
                giftHitGoldIconView.setBackgroundResource(R.drawable.live_ic_give_menu_backpack);
            }
        }
    }

    public void hideMenu() {
        // Hides the menu (hostView) and closes the music dialog, resetting DialogUtil when the
        // dialog exists.
        inRoom2 = false;
        hostView.setVisibility(GONE);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            DialogUtil.reset();
        }
    }

    public void showIntro() {
        // Clears inRoom so no effects queue; hasShownIntro lets refreshFollowState undo this.
        if (inRoom) {
            hasShownIntro = true;
            inRoom = false;
        }
        refreshView();
    }

    public void confirmLive() {
        // A diagnostic check: it asks the server for the live status and writes the result code,
        // or "null", to the log buffer. loadOK takes no action.
        LogUtil.info(tag, "confirmLive");
        final LogBuffer bf = new LogBuffer();
        bf.append("start");
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                LiveRoomBean liveRoomBean = roomBean;
                return dataManager.getLiveStatusResponse(liveRoomBean != null ? liveRoomBean.id : dataManager.liveId);
            }

            @Override
            public void loadEnd(View v, Object result) {
                if (result == null) {
                    LogUtil.info(tag, "confirmLive null");
                    bf.append("null");
                } else {
                    BaseResponse rep = (BaseResponse) result;
                    LogUtil.info(tag, "confirmLive rc " + rep.getRC());
                    bf.append("rc " + rep.getRC());
                }
                bf.flush("confirmLive");
            }

            @Override
            public void loadOK(View v, Object result) {
            }
        };
    }

    public void refreshFollowState() {
        // After undoing showIntro, returns early when audio is on. Otherwise it refreshes
        // balances, the open fans dialog and the follow label of an open profile dialog; a live
        // state above 1 means followed, stored as 3 in mutual mode, else 2.
        if (hasShownIntro) {
            hasShownIntro = false;
            inRoom = true;
        }
        if (isAudioEnabled()) {
            return;
        }
        refreshBalance();
        if (fansClubDialog != null && fansClubDialog.isShowing()) {
            fansClubDialog.loadPageAndShow();
        }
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
                if (((Integer) result).intValue() > 1) {
                    followText.setText("已关注");
                    followText.setTextColor(-6710887);
                    LogUtil.debug("follow", "已关注");
                    currentUser.flwState = MessageFactory.isMutualMode() ? 3 : 2;
                    return;
                }
                followText.setText("关注TA");
                followText.setTextColor(-16777216);
                LogUtil.debug("follow", "未关注");
                currentUser.flwState = 1;
            }
        };
    }

    /**
     * Shows elapsed time since roomBean.start as HH:MM:SS. For example, 3725 s gives "01:02:05"
     * and 65 s gives "00:01:05". Hours above 99 print in full. A start in the future, or under one
     * second ago, leaves the text unchanged.
     */
    public void updateTimer() {
        if (this.timeText != null && this.timeText.getVisibility() != View.GONE) {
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

    public SpannableString buildColoredText(String before, String colored, String after) {
        // Wraps CommonViewHelper.buildColorSpan with a fixed highlight colour for the middle part.
        return CommonViewHelper.buildColorSpan(before, colored, -13265153, after);
    }

    public void leaveSeat(long uid) {
        // Opens the user info page with an empty source.
        openUserInfo(uid, "");
    }

    /**
     * micMuted is cleared first and is set only when the "muted" toast is shown, which needs
     * showTips and hasCall. When mic is true, the busy icon wins; otherwise show picks the mute
     * icon, and neither clears both backgrounds. otherMicView may be null.
     */
    public void updateMicState(View micView, View otherMicView, boolean mic, boolean show, boolean showTips) {
        micMuted = false;
        if (mic) {
            micView.setBackgroundResource(R.drawable.live_ic_mic_busy);
            if (otherMicView != null) {
                otherMicView.setBackgroundResource(R.drawable.live_ic_mic_busy);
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
            micView.setBackgroundResource(R.drawable.live_ic_mic_mute);
            if (otherMicView != null) {
                otherMicView.setBackgroundResource(R.drawable.live_ic_mic_mute);
                return;
            }
            return;
        }
        micView.setBackground(null);
        if (otherMicView != null) {
            otherMicView.setBackground(null);
        }
    }

    public void dismissDialogs() {
        // Closes the chat and profile dialogs if they were made.
        if (chatDialog != null) {
            chatDialog.dismiss();
        }
        if (profileDialog != null) {
            profileDialog.dismiss();
        }
    }

    public void openUserCard(long uid, int loc) {
        // loc is passed to the page as its source string.
        dismissDialogs();
        LivePageNavigator.openUserPage(activity, uid, String.valueOf(loc), true);
    }

    // A positive level is remembered; once it drops, the remembered level is shown one more time
    // (marked with -2) before the view falls back to the current level.
    public void updateVolume(SVGALiveVolumeView svgaView, LiveCircleVolume circleView, String name) {
        int v = 0;
        if (!TextUtils.isEmpty(name)) {
            // For example, levels 5, 0, 0 show 5, then 5 again (stored becomes -2), then 0 (stored
            // becomes 0). An empty name shows 0. A circle view gets the level; otherwise the svga
            // view plays when the level is positive and pauses at 0.
            int level = LiveSdk.getVolume(name, isCallMicOn);
            v = level;
            if (level > 0) {
                countMap.put(name, Integer.valueOf(level));
            } else if (countMap.containsKey(name)) {
                try {
                    int stored = countMap.get(name).intValue();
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
        if (circleView != null) {
            circleView.setProgressAnim(v);
        } else if (v > 0) {
            svgaView.start();
        } else {
            svgaView.pause();
        }
    }

    public synchronized void exitRoom(final String tips, final boolean force) {
        // The activity's compareAndSetEnter(true, false) lets only the first exit through. That
        // exit deactivates the view, clears inRoom, broadcasts LIVE_EXIT, detaches LiveMsgLogic
        // and posts LiveCloseTask with the tip and force. A later unforced call just finishes the
        // room unless the activity is already finishing.
        if (activity.compareAndSetEnter(true, false)) {
            switchActiveState(true, false);
            inRoom = false;
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("com.qk.live.LIVE_EXIT");
            broadcastManager.sendBroadcast(intent);
            LiveMsgLogic.getInstance().anchorUid = 0L;
            LiveMsgLogic.getInstance().listener = null;
            runOnUi(new LiveCloseTask(this, force, tips));
        } else if (!force && !activity.isFinishing()) {
            activity.finishRoom();
        }
    }

    public void openUserInfo(long uid, String from) {
        // Closes the chat dialogs before opening the info page.
        dismissDialogs();
        LivePageNavigator.openUserInfo(activity, uid, from, true);
    }

    public void updateVolumeSimple(SVGALiveVolumeView view, String name) {
        updateVolume(view, null, name);
    }

    public void leaveRoom() {
        // Anchors and users on the mic wait for the server's answer (enterLive with true) and exit
        // with force only when it succeeds; a failure keeps them in the room. Everyone else leaves
        // at once with status 0, and the server is told in the background.
        if (canExitRoom()) {
            if (isAnchor || onMic) {
                LogUtil.log("房间", "正在关闭房间");
                new AsyncLoadTask(activity, "正在关闭直播间") {
                    @Override
                    public Object loadData() {
                        return dataManager.enterLive(roomId, true);
                    }

                    @Override
                    public void loadOK(View v, Object result) {
                        if (((Boolean) result).booleanValue()) {
                            LogUtil.log("房间", "关闭房间成功");
                            exitRoom(null, true);
                            return;
                        }
                        LogUtil.log("房间", "关闭房间失败");
                    }
                };
                return;
            }
            LogUtil.log("房间", "正在退出房间");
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
                        LogUtil.log("房间", "退出房间成功");
                    } else {
                        LogUtil.log("房间", "退出房间失败");
                    }
                }
            };
        }
    }

    public void updateDhfanLevel(boolean isSync, int level) {
        // Only a change is stored. A first level reached outside sync implies a follow, so the
        // follow button hides.
        if (roomBean.dhfanLevel != level) {
            if (!isSync && roomBean.dhfanLevel == 0) {
                roomBean.followState = 2;
                followView2.setVisibility(View.GONE);
            }
            roomBean.dhfanLevel = level;
        }
    }

    /**
     * isRefresh is passed to ListLoadTask. On a first load with at least two entries, the bottom
     * bar is shown and the count view hidden. The title and list are applied on every successful
     * load.
     */
    public final void loadHotList(final boolean isRefresh) {
        new ListLoadTask(activity, hotList, isRefresh) {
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
                            LiveModeView.getHotMoreLayout(LiveModeView.this).setVisibility(View.VISIBLE);
                            LiveModeView.this.countView.setVisibility(View.GONE);
                            LiveModeView.getSideSlipView(LiveModeView.this).show();
                        }
                    }
                    // hotMoreSubtitle and hotMoreTitle are the same TextView (see initHotMore), so
                    // this sets the panel title.
                    LiveModeView.getHotMoreSubtitle(LiveModeView.this).setText(rep.recommended_title);
                    LiveModeView.getHotMoreAdapter(LiveModeView.this).loadData(rep.list);
                }
            }
        };
    }

    public void runOnUi(Runnable runnable) {
        // Swallows errors such as a missing activity, so the runnable may silently not run.
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
        }
    }

    public void refreshBalance() {
        // Shows the user's current gold and diamonds in the gift and box dialogs while they are
        // showing.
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
        // Resets the music dialog's play state on the UI thread, if the dialog exists.
        if (loadingDialog != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.resetMusicState();
                }
            });
        }
    }

    public int getUserRole(long uid, int realRole) {
        // Display role of a chat line. Outside party rooms the room owner gets 2 and others keep
        // their role. In a party room the best user, when set, gets 7 even if also the owner, then
        // the owner gets 2, then the uid equal to roomId gets 6. For example, a uid equal to both
        // bestUserUid and roomBean.uid gives 7.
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

    public void scrollToBottom(int delayMillis) {
        // Hides the bottom panel, then moves to the last line when there are two or more lines;
        // landscapeMsgList is used while bottomPanel2 is visible. A delay above 0 posts the move,
        // and every error is swallowed.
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

    public void reportSeatUsers() {
        // Only the anchor reports, and only once the SDK is initialized. A party room sends every
        // seat's qid; otherwise it sends each caller's qid plus the PK partner's, with the talk
        // link winning over a qualifying match.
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
        // The event is logged, then the user card opens.
        Analytics.trackEvent("live_room_click_chat_head", "user_id", String.valueOf(item.uid));
        sendGiftWithText(item.uid, item.nickname, item.avatar, item.level);
    }

    public final String formatRemaining(int time) {
        // Whole minutes and seconds, zero-padded to two digits. For example, 125 gives "剩余时间
        // 02:05" and 600 gives "10:00".
        int min = time / 60;
        int sec = time % 60;
        return "剩余时间  " + (min > 9 ? Integer.valueOf(min) : "0" + min) + ":" + (sec > 9 ? Integer.valueOf(sec) : "0" + sec);
    }

    public final void sendDanmu(final String msg) {
        // The selected danmaku menu decides. A danmaku goes to the server with the chosen style,
        // and the result code decides the outcome; a plain line goes through sendChat and counts
        // as sent. Each path reports the send once: the danmaku path returns before the final
        // report because its task reports.
        final Map<String, String> properties = new HashMap<>();
        if (this.bottomRightView.isSelected()) {
            properties.put("source", "0");
            new AsyncLoadTask(this.activity, "正在发送弹幕") {
                @Override
                public Object loadData() {
                    return dataManager.getPkStatus(roomId, 18, LiveModeView.getDanmakuPosition(LiveModeView.this), msg);
                }

                @Override
                public void loadFail(View v) {
                    properties.put("status", "0");
                    trackChatSend(properties);
                }

                @Override
                public void loadOK(View v, Object result) {
                    if (canSendMsg()) {
                        int rc = ((Integer) result).intValue();
                        // rc 1 means sent: later openings go straight to the keyboard, and the
                        // input clears and closes. -7 opens the recharge page, and its report
                        // carries no status.
                        if (rc == 1) {
                            danmakuEnabled = true;
                            inputEdit.setText("");
                            if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                                KeyboardUtil.hideKeyboard(inputEdit);
                            } else {
                                hidePanels();
                            }
                            properties.put("status", "1");
                        } else if (rc == -7) {
                            Map<String, String> properties2 = new HashMap<>();
                            properties2.put("from", "弹幕聊天");
                            properties2.put("room_id", String.valueOf(roomBean.id));
                            Analytics.trackEventMap("enter_gold_recharge_page", properties2);
                            LivePageNavigator.openRecharge(activity, "弹幕聊天");
                        } else {
                            properties.put("status", "0");
                        }
                    }
                    trackChatSend(properties);
                }
            };
            return;
        } else {
            properties.put("source", "1");
            properties.put("status", "1");
            sendChat(msg);
            this.inputEdit.setText("");
            if (KeyboardUtil.isKeyboardShown(this.activity, this.inputEdit)) {
                KeyboardUtil.hideKeyboard(this.inputEdit);
            } else {
                hidePanels();
            }
        }
        trackChatSend(properties);
    }

    /** Reports one send from the chat input, danmaku or plain chat, with its room. */
    private void trackChatSend(Map<String, String> properties) {
        properties.put("room_id", String.valueOf(roomBean.id));
        Analytics.trackEventMap("live_room_click_chat_send", properties);
    }

    public synchronized void setBackgroundAnim(String url, final List<String> urls, final int time) {
        // The URL shows at once as a still image; urls, if any, load in the background into a
        // looping frame animation. The tag holds the first frame URL, so a later call that changes
        // it makes this result be dropped. Each frame URL gets one retry after 1 s; a second
        // failure or an inactive view stops without animating.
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
        final String firstUrl = urls.get(0);
        this.avatarView.setTag(firstUrl);
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                final AnimationDrawable anim = new AnimationDrawable();
                for (int i = 0; i < urls.size(); i++) {
                    Bitmap b = BitmapCache.loadBitmap(activity, urls.get(i), false);
                    if (b == null) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        b = BitmapCache.loadBitmap(activity, urls.get(i), false);
                        if (b == null) {
                            LogUtil.info(tag, "updateSkin fail " + i + " " + urls.get(i));
                            return;
                        }
                    }
                    if (canSendMsg()) {
                        BitmapDrawable d = new BitmapDrawable(b);
                        // A non-positive time uses 100 ms per frame.
                        int frameTime = time;
                        if (frameTime <= 0) {
                            frameTime = 100;
                        }
                        anim.addFrame(d, frameTime);
                    } else {
                        LogUtil.info(tag, "updateSkin activity finish");
                        return;
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        Object tag = avatarView.getTag();
                        if (tag == null || !tag.equals(firstUrl)) {
                            LogUtil.info(LiveModeView.this.tag, "updateSkin activity ok change");
                            return;
                        }
                        LogUtil.info(LiveModeView.this.tag, "updateSkin activity ok");
                        avatarView.setImageDrawable(anim);
                        anim.setOneShot(false);
                        anim.start();
                    }
                });
            }
        });
    }

    @Override
    public void onOperationResult(boolean z, String str) {
        // A successful operation refreshes the request count badge.
        if (z) {
            updateCallApplyCount();
        }
    }

    public LiveUserBean findCallUser(long j) {
        // Returns the caller with uid j, or null when j is 0 or less, there is no callList or
        // nothing matches.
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

    public void sendChat(String str) {
        // Sends a plain chat line for the room; in the normal mode the first line also schedules
        // the fans club tip (see canShowGift).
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
                        LiveModeView.this.checkFansClubTip();
                    }
                }, 1000L);
            }
        }
    }

    public void updateTouchState() {
        // Touch goes to the activity only for a viewer in mode 0 who is not in their own room, not
        // the anchor and not linked.
        if (this.anchorOnlyPlay && !this.hasBanner && !this.isAnchor && !this.forceShow) {
            this.activity.setTouchEnabled(true);
        } else {
            this.activity.setTouchEnabled(false);
        }
    }

    public LiveRoomSeatBean findSeat(long j) {
        // Same as findCallUser, for seats.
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

    public void setCallMic(boolean on, boolean force) {
        LogUtil.debug(this.tag, "setCallMic : " + this.isConnected + " to " + on + (force ? " must" : ""));
        // An unchanged state is skipped unless force asks for the SDK call again. isConnected changes
        // only when openMic or closeMic succeeds, so after a failure it still holds the old state.
        if (this.isConnected == on && !force) {
            return;
        }
        if (on) {
            if (!LiveSdk.openMic()) {
                ToastUtil.show("打开麦克风失败，请重新进入房间");
                return;
            } else {
                this.isConnected = true;
                // Silent mode skips the success toast; failure toasts show regardless.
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
        // Runs on the UI thread. With a patron name, the title gets a coloured prefix and the view
        // takes focus; without one, the focus is cleared.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(LiveModeView.this.roomBean.patronName)) {
                        LiveModeView.this.followText.setText(LiveModeView.this.roomBean.title);
                        LiveModeView.this.followText.clearFocus();
                    } else {
                        String str = "【冠名: " + LiveModeView.this.roomBean.patronName + "】";
                        LiveModeView.this.followText.setText(CommonViewHelper.getColorText(null, str, -30976, LiveModeView.this.roomBean.title));
                        LiveModeView.this.followText.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onErrorCode(int code, long muteEndTime) {
        // Three codes end the stay with different tips, none forced. -70101 stores the mute end
        // time and warns only if it is still in the future.
        if (code == -70104) {
            exitRoom("直播己结束", false);
        } else if (code == -70103) {
            exitRoom("你已离开房间", false);
        } else if (code == -70102) {
            exitRoom("房间已关闭", false);
        } else if (code == -70101) {
            // muteEndTime is the time until which the user is muted
            this.muteEndTime = muteEndTime;
            if (TimeUtil.currentTime() < muteEndTime) {
                ToastUtil.show("禁言中，别人看不到你的消息");
            }
        }
    }

    public final synchronized void checkFollowStatus() {
        // In the normal mode for viewers, or in party rooms, while the follow button is visible,
        // queues one default status check.
        if (this.shaking) {
            return;
        }
        try {
            if (this.followView2.getVisibility() == View.VISIBLE && ((this.anchorOnlyPlay && !this.isAnchor) || this.hasCall)) {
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

    public void setFollowState(long uid, int followState) {
        // Applies only in party rooms or for the room owner's uid; a state under 2 shows the
        // follow button.
        if (this.hasCall || isOwner(uid)) {
            this.roomBean.followState = followState;
            this.followView2.setVisibility(followState < 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public synchronized void onStartPrompt(final long j, final String str) {
        // Runs on the UI thread; the prompt is skipped before animView exists.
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
        // Stores the reason the room blocks actions in the repository's liveName, or null. The
        // anchor or a role 5 user always gets the live text; others get the linked or applying
        // text, in the same order as minimizeToFloat.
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

    /**
     * The voice engine has started (or failed to); SdkInitTask applies the outcome on the UI thread.
     */
    @Override
    public void onInit(boolean success) {
        post(new SdkInitTask(this, success, null));
    }

    @Override
    public void onSdkEnterRoom(boolean z, String str) {
        // Ignored once the view is inactive. connected is set last because getLiveInfo waits on it
        // and then reads isVisible and streamUrl. A failure without text stores a fallback message
        // chosen by hasBanner.
        if (!canSendMsg()) {
            return;
        }
        String result = z ? "成功" : "失败";
        if (!TextUtils.isEmpty(str)) {
            LogUtil.log("房间", "直播SDK进入房间" + result + " " + str);
        } else {
            LogUtil.log("房间", "直播SDK进入房间" + result);
        }
        if (z || !TextUtils.isEmpty(str)) {
            this.streamUrl = str;
        } else {
            this.streamUrl = this.hasBanner ? "创建房间失败，请稍后重试" : "进入房间失败，请稍后重试";
        }
        this.isVisible = z;
        this.connected = true;
    }

    public void hidePanels() {
        // Closes the chat body and both panels, then scrolls to the last line; it does nothing
        // when the chat is not open.
        if (!this.dragging) {
            return;
        }
        this.dragging = false;
        this.chatBody.setVisibility(View.GONE);
        this.emojiPanelShown = false;
        this.bottomView3.setVisibility(View.GONE);
        this.danmakuPanelShown = false;
        this.danmakuView.setVisibility(View.GONE);
        scrollToBottom(0);
    }

    public void updateLuckView() {
        // The more button shows only when the room allows luck, LuckManager is open and the room
        // is not official.
        if (this.moreView == null) {
            return;
        }
        if (!this.roomBean.noLuck && !LuckManager.isClosed()) {
            LiveRoomBean liveRoomBean = this.roomBean;
            if (liveRoomBean != null && !liveRoomBean.isQK) {
                this.moreView.setVisibility(View.VISIBLE);
            } else {
                this.moreView.setVisibility(View.GONE);
            }
        } else {
            this.moreView.setVisibility(View.GONE);
        }
    }

    public void getLiveInfo() {
        // Runs on a worker thread. It loads the room, sets isAnchor from the new owner uid and
        // isOwner from the repository, and stops at once if the view has gone stale.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                long liveUid = LiveModeView.this.dataManager.liveUid;
                LiveModeView.this.roomBean = LiveModeView.this.dataManager.loadRoomDetail(liveUid, true, true, LiveModeView.this.isFirstEnter, LiveModeView.this.maxCount, LiveModeView.this.activity.enterSource, LiveModeView.this.activity.enterSourceFrom);
                LiveModeView.this.isAnchor = LiveModeView.this.isOwner(UserManager.getUid());
                LiveModeView.this.isOwner = LiveModeView.this.dataManager.isSelfLive();
                if (!LiveModeView.this.canSendMsg()) {
                    LogUtil.log("房间", "获取直播间信息 old");
                } else if (LiveModeView.this.roomBean.isOK()) {
                    LogUtil.log("房间", "获取直播间信息-成功");
                    // A positive timestamp marks a room switch and logs it.
                    if (LiveModeView.this.timestamp > 0) {
                        Analytics.event("change_live_room", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
                    }
                    if (!LiveModeView.this.connected) {
                        // Wait up to 20 seconds for the live SDK to report its room entry
                        long currentTimeMillis = System.currentTimeMillis();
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
                        // After the wait, a stale view stops. No SDK answer within 20 s leaves the
                        // room and exits with a timeout tip. An answer after more than 5 s reloads
                        // the room by running getLiveInfo again, which then skips the wait because
                        // connected is set; for example, an answer at 7 s triggers one reload.
                        if (!LiveModeView.this.canSendMsg()) {
                            LogUtil.log("房间", "获取直播间信息 sdk old");
                            return;
                        } else if (!LiveModeView.this.connected) {
                            LogUtil.log("房间", "直播SDK初始化超时");
                            LiveModeView.this.dataManager.enterLive(LiveModeView.this.roomId, false);
                            LiveModeView.this.exitRoom("连接超时", false);
                            LogUtil.log("房间", "退出房间");
                            return;
                        } else if (System.currentTimeMillis() - currentTimeMillis > 5000) {
                            // The room info may be stale after a long wait, so load it again
                            LogUtil.log("房间", "重新获取房间信息");
                            LiveModeView.this.getLiveInfo();
                            return;
                        }
                    }
                    // The SDK answered but failed: the server is told, and the SDK text becomes
                    // the exit tip.
                    if (!LiveModeView.this.isVisible) {
                        LogUtil.log("房间", "直播SDK初始化失败");
                        LiveModeView.this.dataManager.enterLive(LiveModeView.this.roomId, false);
                        LiveModeView.this.exitRoom(LiveModeView.this.streamUrl, false);
                        LogUtil.log("房间", "退出房间");
                        return;
                    }
                    // initViews must come before initRoom, because initMessageList uses
                    // msgAdapter, which initViews builds. lastAlertTime starts the five-minute
                    // follow suggestion clock. A non-empty streamUrl and the room's prompt (style
                    // 0 as a toast, 1 as a dialog) are shown last.
                    LiveModeView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            LiveModeView.this.activity.exitRoom();
                            LiveModeView.this.fragment.hideLoading();
                            LiveModeView.this.initViews();
                            LiveModeView.this.initRoom();
                            LiveModeView.this.lastAlertTime = LiveModeView.this.getSysTms();
                            LogUtil.log("房间", "获取直播间信息-完成");
                            LiveModeView.this.isFinishing = true;
                            if (!TextUtils.isEmpty(LiveModeView.this.streamUrl)) {
                                new ConfirmDialog(LiveModeView.this.activity, true, null, LiveModeView.this.streamUrl, "知道了").show();
                            }
                            if (!TextUtils.isEmpty(LiveModeView.this.roomBean.promptContent)) {
                                LiveRoomBean liveRoomBean = LiveModeView.this.roomBean;
                                if (liveRoomBean.promptStyle == 0) {
                                    ToastUtil.show(liveRoomBean.promptContent);
                                } else if (liveRoomBean.promptStyle == 1) {
                                    new ConfirmDialog(LiveModeView.this.activity, true, null, LiveModeView.this.roomBean.promptContent).show();
                                }
                            }
                        }
                    });
                } else if (LiveModeView.this.roomBean.getRC() == -1001) {
                    LogUtil.log("房间", "获取直播间信息-直播结束");
                    // -1001 exits with force and no tip; other errors exit with the server's error
                    // text.
                    LiveModeView.this.exitRoom(null, true);
                } else {
                    LogUtil.log("房间", "获取直播间信息-错误 " + LiveModeView.this.roomBean.getError());
                    LiveModeView.this.exitRoom(LiveModeView.this.roomBean.getError(), false);
                }
            }
        });
    }

    public long getSysTms() {
        // Server time from the activity; any failure falls back to the local clock through
        // TimeUtil.
        try {
            return this.activity.getServerTime();
        } catch (Exception unused) {
            return TimeUtil.currentTime();
        }
    }

    @Override
    public void onEnterComplete(final boolean z, final String str) {
        // Ignored once the view is inactive; otherwise EnterResultTask applies the result on the
        // UI thread.
        if (!canSendMsg()) {
            return;
        }
        runOnUi(new EnterResultTask(this, z, str));
    }

    public void hideBottomPanel() {
        // Slides the landscape panel out and shows the main list again; showBottomPanel is its
        // reverse.
        if (this.bottomPanel2 != null && this.bottomPanel2.getVisibility() != View.GONE) {
            this.msgListView.setVisibility(View.VISIBLE);
            this.bottomPanel2.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.common_dialog_bottom_exit));
            this.bottomPanel2.setVisibility(View.GONE);
            scrollToBottom(0);
        }
    }

    public void showMenuDialog() {
        // The menu dialog is made once and refreshed on each show.
        if (this.shopHelper == null) {
            this.shopHelper = new MenuDialog(this.activity, this, true);
            this.shopHelper.setBottom();
        }
        this.shopHelper.refresh();
        this.shopHelper.show();
    }

    @Override
    public void onReconnect(final boolean z, final String str) {
        // Runs on the UI thread. On success the status becomes 1. A user in their own room reopens
        // the mic if it was on; in another room, the anchor or a linked user reopens it if it was
        // on and restarts the push. Both outcomes close the loading dialog, and a failure asks
        // whether to retry with the SDK or exit.
        if (!canSendMsg()) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (z) {
                    LiveModeView.this.dataManager.updateStatus(1);
                    if (LiveModeView.this.hasBanner && LiveModeView.this.isConnected) {
                        LiveSdk.openMic();
                    }
                    if (!LiveModeView.this.hasBanner && (LiveModeView.this.isAnchor || LiveModeView.this.forceShow)) {
                        if (LiveModeView.this.isConnected) {
                            LiveSdk.openMic();
                        }
                        LiveSdk.restartPush();
                    }
                    ToastUtil.show(TextUtils.isEmpty(str) ? "断线重连成功" : str);
                    LiveModeView.this.reloadRoom();
                    return;
                }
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
        // Must run first. It replaces the activity's handler, dropping the old handler's pending
        // work. Message 102 calls onTick, every message then goes to handleMessage2, and errors
        // are printed. The mode flags come from liveMode: 0 anchorOnlyPlay, 2 closing, 3 hasCall
        // and isPartyRoom, 4 closed2. History loads in the background and may arrive after
        // initMessageList has begun.
        LogUtil.log("房间", "初始化直播模式-参数配置");
        this.activity = liveRoomActivity;
        if (liveRoomActivity.handler != null) {
            liveRoomActivity.handler.removeCallbacksAndMessages(null);
        }
        this.activity.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    if (message.what == 102) onTick();
                    LiveModeView.this.handleMessage2(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.handler = this.activity.handler;
        this.fragment = liveRoomFragment;
        this.roomId = this.dataManager.liveUid;
        this.hasBanner = this.roomId == UserManager.getUid();
        if (this.activity.isCreate) {
            this.activity.isCreate = false;
            this.isFullScreen = true;
        }
        this.isFirstEnter = this.activity.isInvisible;
        this.maxCount = this.activity.hotListIndex;
        this.minCount = this.dataManager.liveMode;
        int liveMode = this.minCount;
        this.anchorOnlyPlay = liveMode == 0;
        this.closing = liveMode == 2;
        this.isPartyRoom = this.hasCall = liveMode == 3;
        this.closed2 = liveMode == 4;
        this.countMap = new HashMap<>();
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    LiveModeView.this.chatUsers = LiveModeView.this.dataManager.getMessageHistory(LiveModeView.this.roomId);
                } catch (Exception unused) {
                }
            }
        });
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) this.activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        this.isReady = true;
        LogUtil.log("房间", "初始化直播模式-完成");
    }

    @Override
    public void onLeaveMic(boolean z, String str) {
        // Only shows a toast with the result.
        if (z) {
            ToastUtil.show("已下麦");
        } else {
            ToastUtil.show("下麦失败 " + str);
        }
    }

    /**
     * 初始化展示弹幕留言
     */
    public synchronized void initChatDanmaku(LiveDanmakuBean bean) {
        // An identical configuration is not rebuilt. Otherwise the hint and length limit come from
        // the bean, the selected style id resets to 0 and the item views are rebuilt. The list
        // must hold at least one style.
        if (null != danmakuBean && danmakuBean.getDataStr().equals(bean.getDataStr())) {
            LogUtil.error(tag, "initChatDanmaku same");
            return;
        }
        danmakuBean = bean;
        inputEdit.setHint(bean.des);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(danmakuBean.limit)});
        danmakuPosition = 0L;
        if (null == danmakuViews) danmakuViews = new ArrayList<>();
        else danmakuViews.clear();
        List<View> pageViews = new ArrayList<>();
        // two styles per page
        int size = (danmakuBean.list.size() - 1) / 2 + 1;
        // For example, 5 styles give 4/2+1 = 3 pages. The last page's second slot is hidden, so
        // danmakuViews holds 5 views in list order.
        for (int i = 0; i < size; i++) {
            View pageView = View.inflate(activity, R.layout.live_page_chat_danmaku_style, null);
            danmakuViews.add(pageView.findViewById(R.id.v_live_chat_danmaku_style_1));
            View secondView = pageView.findViewById(R.id.v_live_chat_danmaku_style_2);
            if (i * 2 + 1 < danmakuBean.list.size()) {
                danmakuViews.add(secondView);
            } else secondView.setVisibility(View.INVISIBLE);
            pageViews.add(pageView);
        }
        String avatarUrl = UserManager.getAvatar();
        for (int i = 0; i < danmakuViews.size(); i++) {
            final PopBean pop = danmakuBean.list.get(i);
            final View itemRoot = danmakuViews.get(i);
            ImageUtils.loadAvatar(itemRoot.findViewById(R.id.iv_live_chat_danmaku_head), avatarUrl);
            // A zero colour keeps the layout's colour.
            if (pop.colorName != 0) {
                ((TextView) itemRoot.findViewById(R.id.tv_live_chat_danmaku_name)).setTextColor(pop.colorName);
            }
            if (pop.colorContent != 0) {
                ((TextView) itemRoot.findViewById(R.id.tv_live_chat_danmaku_content)).setTextColor(pop.colorContent);
            }
            if (!TextUtils.isEmpty(pop.popUrl9)) {
                View p1 = itemRoot.findViewById(R.id.v_live_chat_danmaku_pop);
                p1.setBackground(null);
                PopBean.setPopBg(activity, p1, pop.popUrl9);
            }
            if (!TextUtils.isEmpty(pop.decorateUrl)) {
                ImageUtils.displayDefault(itemRoot.findViewById(R.id.iv_live_chat_danmaku_decorate), pop.decorateUrl);
            }
            itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (View view : (List<View>) getDanmakuViews(LiveModeView.this)) {
                        view.setSelected(view == itemRoot);
                    }
                    setDanmakuPosition(LiveModeView.this, pop.id);
                }
            });
        }
        // The first style is only marked selected; danmakuPosition stays 0 until a style is
        // tapped.
        danmakuViews.get(0).setSelected(true);
        danmakuPager.setAdapter(new MyPagerAdapter(pageViews));
        // Page dots appear only for two or more pages: 6 dp squares with a 6 dp gap, with the
        // current page highlighted.
        if (size > 1) {
            containerLayout.removeAllViews();
            int w = DensityUtil.dp2px(6.0F);
            View ll;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < size; i++) {
                ll = new View(activity);
                ll.setBackgroundResource(i == 0 ? R.drawable.live_shape_chat_danmaku_point_s : R.drawable.live_shape_chat_danmaku_point_n);
                layoutParams = new LinearLayout.LayoutParams(w, w);
                if (i > 0) {
                    layoutParams.leftMargin = w;
                }
                containerLayout.addView(ll, layoutParams);
            }
            danmakuPager.clearOnPageChangeListeners();
            danmakuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    for (int j = 0; j < getContainerLayout(LiveModeView.this).getChildCount(); j++) {
                        getContainerLayout(LiveModeView.this).getChildAt(j).setBackgroundResource(j == i ? R.drawable.live_shape_chat_danmaku_point_s
                                : R.drawable.live_shape_chat_danmaku_point_n);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
        }
        // Cleared so the next opening of the danmaku input shows the style panel before the
        // keyboard.
        danmakuEnabled = false;
        LogUtil.error(tag, "initChatDanmaku update");
    }

    public void showBoxDialog() {
        // The box dialog is made once; each call reloads its box info.
        if (null == bannerHelper) {
            bannerHelper = new LiveBoxDialog(activity, true, R.layout.live_dialog_box);
            bannerHelper.setBottom();
        }
        bannerHelper.loadBoxInfo();
    }

    @Override
    public void onMicResult(boolean success, String msg) {
        // The anchor gets no success toast.
        if (success) {
            if (!isAnchor) {
                ToastUtil.show("上麦成功");
            }
        } else {
            ToastUtil.show("上麦失败 " + msg);
        }
    }

    /**
     * 展示键盘
     */
    public void showChatInput(int duration) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the delay. With the danmaku menu selected, the configuration is
                // reloaded (one load at a time), and the keyboard opens directly only if a danmaku
                // was already sent; otherwise the style panel opens. The plain path sets the
                // 100-character limit and opens the keyboard. Both mark the chat open (dragging)
                // and scroll to the end 300 ms later.
                if (null != chatBody) {
                    if (bottomRightView.isSelected()) {
                        if (danmakuLoading) return;
                        danmakuLoading = true;
                        new AsyncLoadTask(activity, false) {
                            @Override
                            public Object loadData() {
                                return dataManager.getDanmaku();
                            }

                            @Override
                            public void loadEnd(View v, Object data) {
                                danmakuLoading = false;
                            }

                            @Override
                            public void loadOK(View v, Object data) {
                                if (!canSendMsg()) return;
                                initChatDanmaku((LiveDanmakuBean) data);
                                if (danmakuEnabled) {
                                    KeyboardUtil.showKeyboard(inputEdit);
                                } else {
                                    danmakuPanelShown = true;
                                    danmakuPanel.setVisibility(VISIBLE);
                                    inputEdit.requestFocus();
                                }
                                dragging = true;
                                chatBody.setVisibility(VISIBLE);
                                scrollToBottom(300);
                            }
                        };
                    } else {
                        danmakuMode = true;
                        dragging = true;
                        chatBody.setVisibility(VISIBLE);
                        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        KeyboardUtil.showKeyboard(inputEdit);
                        scrollToBottom(300);
                    }
                }
            }
        }, duration);
    }

    /**
     * 断线引起的房间重连
     */
    @Override
    public void reconnectRoom() {
        if (!canSendMsg()) return;
        LogUtil.info("房间", "断线重连开始");
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                // One retry is made, only when the first answer is null. -1001 exits with force
                // and -1002 exits as kicked; any other non-OK code only logs a failure. Success
                // applies the room through onRoomUpdate on the UI thread.
                try {
                    boolean ret = false;
                    LiveRoomBean recovered = dataManager.getRoomDetail(roomId, false, false, isFirstEnter, maxCount);
                    if (!canSendMsg()) {
                        LogUtil.info("房间", "断线重连 old");
                        return;
                    }
                    if (null != recovered) {
                        if (recovered.isOK()) {
                            ret = true;
                        } else if (recovered.getRC() == -1001) {
                            exitRoom("直播己结束", true);
                            LogUtil.error(tag, "exit : onRecoverLive over");
                        } else if (recovered.getRC() == -1002) {
                            exitRoom("你已被踢出房间", false);
                            LogUtil.error(tag, "exit : onRecoverLive kick");
                        }
                    } else {
                        // no response: retry once
                        recovered = dataManager.getRoomDetail(roomId, false, false, isFirstEnter, maxCount);
                        if (!canSendMsg()) {
                            LogUtil.info("房间", "恢复房间 retry old");
                            return;
                        }
                        if (null != recovered) {
                            if (recovered.isOK()) {
                                ret = true;
                            } else if (recovered.getRC() == -1001) {
                                exitRoom("直播己结束", true);
                                LogUtil.error(tag, "exit : onRecoverLive");
                            } else if (recovered.getRC() == -1002) {
                                exitRoom("你已被踢出房间", false);
                                LogUtil.error(tag, "exit : onRecoverLive kick");
                            }
                        }
                    }
                    if (ret) {
                        LogUtil.info("房间", "断线重连成功");
                        final LiveRoomBean finalRecovered = recovered;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    onRoomUpdate(finalRecovered);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                reloadRoom();
                            }
                        });
                    } else {
                        LogUtil.info("房间", "断线重连失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.info("房间", "断线重连异常");
                }
                // The loading dialog is dismissed from this worker thread on every path that does
                // not return early.
                reloadRoom();
            }
        });
    }

    public void initRoom() {
        // Runs on the UI thread after initViews. It makes the managers, some only per mode:
        // FastAnim in modes 0, 2 and 3, and the audio controller and PK manager only in mode 0. It
        // then fills the message list, registers this view with LiveMsgLogic, starts the TCP
        // client, sends handler messages 101, 102 and 104 once and syncs gift packages.
        animView = new LiveEffectManager(activity, this, roomBean.mode);
        bottomBar = new LiveNoticeManager(this);
        activeManager = new LiveActiveManager(this);
        activeManager.loadAllActive();
        diamondManager = new DiamondRecommendManager(this);
        if (anchorOnlyPlay || hasCall || closing) fastAnim = new FastAnim(this);
        if (anchorOnlyPlay) {
            audioController = new AudioController(activity, this);
        }
        if (anchorOnlyPlay) {
            pkManager = new LivePkManager(activity, this);
        }
        initMessageList();
        setPkMode(false);
        LiveMsgLogic.getInstance().anchorUid = roomId;
        LiveMsgLogic.getInstance().listener = this;
        // The room's message channel is opened (once, off the UI thread) for the lines to come.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                LiveTcpClient.start(UserManager.getUid(), UserManager.getName(), UserManager.getHead(), UserManager.getLevel());
            }
        });
        handler.sendEmptyMessage(101);
        handler.sendEmptyMessage(102);
        handler.sendEmptyMessage(104);
        onModeChange(30000);
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                dataManager.syncGiftPackages();
            }
        });
    }

    public void showEnterEffect(ChatMessage msg) {
        // A custom effect id or SVGA URL plays the fans club effect; otherwise the ordinary
        // entrance effect plays.
        if (msg.enterEffectId > 0 || !TextUtils.isEmpty(msg.enterEffectSvgaUrl)) {
            animView.showFansClubEffect(msg);
        } else {
            animView.showComeEffect(msg);
        }
    }

    public void initMessageList() {
        new ArrayList<>();
        effectMsgs = new ArrayList<>();
        // When history has arrived, its list object becomes msgList and each line's role is
        // recomputed; otherwise a new list starts.
        msgList = chatUsers;
        if (null == chatUsers) {
            msgList = new ArrayList<>();
        } else {
            for (ChatMessage item : chatUsers) {
                item.role = getUserRole(item.uid, item.role);
            }
        }
        // The room's anchor and user notices are added as type 4 lines; the anchor notice is added
        // only when the isHost field is set.
        if (isHost && !TextUtils.isEmpty(roomBean.msgAnchor)) {
            ChatMessage message = new ChatMessage();
            message.type = 4;
            message.content = roomBean.msgAnchor;
            message.textColor = -10496;
            msgList.add(message);
        }
        if (!TextUtils.isEmpty(roomBean.msgUser)) {
            ChatMessage message = new ChatMessage();
            message.type = 4;
            message.content = roomBean.msgUser;
            message.textColor = -10496;
            msgList.add(message);
        }
        // Own entrance is announced only for non-anchors whose role is neither 1 nor 5 and who are
        // not invisible. It goes to the effect layer through showEnterEffect, not into msgList.
        if (!isAnchor && roomBean.role != 1 && roomBean.role != 5 && !roomBean.isInvisible) {
            ChatMessage msg = new ChatMessage();
            msg.type = 5;
            msg.uid = UserManager.getUid();
            msg.nickname = UserManager.getNickname();
            msg.avatar = UserManager.getAvatar();
            UserManager.getGender();
            msg.role = getUserRole(UserManager.getUid(), roomBean.role);
            msg.comingBgUrl = roomBean.comingBgUrl;
            msg.comingBgSvga = roomBean.comingBgSvga;
            msg.comingPrefix = roomBean.comingPrefix;
            msg.comingSuffix = roomBean.comingSuffix;
            msg.enterEffectId = roomBean.enterEffectId;
            msg.enterEffectSvgaUrl = roomBean.enterEffectSvgaUrl;
            msg.enterEffectSvgaFillType = roomBean.enterEffectSvgaFillType;
            showEnterEffect(msg);
            if (isFirstEnter) {
                isFirstEnter = false;
            }
        }
        msgAdapter.setMessages(msgList);
        msgAdapter.notifyDataSetChanged();
        scrollToBottom(0);
        // Delayed tasks: resetState after 120000 ms (2 min), and a status check after 300000 ms (5
        // min). In the normal mode (0) they are scheduled only for non-hosts, and the status check also
        // skips anchors.
        if (anchorOnlyPlay) {
            if (!isHost) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState(true);
                    }
                }, 120000L);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isAnchor && !isStopped) {
                                TaskExecutor.executeTimed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataManager.checkStatusDefault(2);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300000L);
            }
        } else if (closing) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshState(true);
                }
            }, 120000L);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isStopped) {
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    dataManager.checkStatusDefault(2);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300000L);
        }
    }

    public void showFansClubDialog() {
        // Made once; each call loads the page and shows the dialog.
        if (null == fansClubDialog) {
            fansClubDialog = new FansClubDialog(activity, true, R.layout.live_dialog_fans_club);
            fansClubDialog.setBottom(true, true);
        }
        fansClubDialog.loadPageAndShow();
    }

    /**
     * 加载热门（右方+底部）
     */
    public void initHotMore() {
        // Only modes 0 and 2 have the hot list. hotMoreLayout and bottomContainer are one view,
        // and so are hotMoreSubtitle and hotMoreTitle.
        if (anchorOnlyPlay || closing) {
            sideSlipView = (SideSlipLiveView) findViewById(R.id.v_live_hot_side);
            hotMoreLayout = bottomContainer = findViewById(R.id.v_hot_more);
            countView = (TextView) findViewById(R.id.tv_hot_more);
            hotMoreSubtitle = hotMoreTitle = (TextView) findViewById(R.id.tv_hot_more_title);
            hotMoreClose = (ImageView) findViewById(R.id.iv_hot_more_close);
            // The side panel counts as closed at the screen's right edge.
            sideSlipView.closedX = DensityUtil.screenWidth;
            DensityUtil.setLeftMargin(hotMoreTitle, DensityUtil.dp2px(11.0F));
            DensityUtil.setLeftMargin(hotMoreClose, DensityUtil.dp2px(86.0F));
            bottomContainer.setVisibility(VISIBLE);
            countView.setVisibility(VISIBLE);
            hotList = (XRecyclerView) findViewById(R.id.rcv_hot);
            LayoutManagers.createHorizontalLayoutManager(hotList, true);
            hotMoreAdapter = new LiveRcvHotMoreAdapter(activity, new LiveRcvHotMoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(long roomId, int pos) {
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("room_id", String.valueOf(dataManager.liveId));
                    eventParams.put("num", "" + pos);
                    Analytics.onEvent("live_room_click_recommend_more_content", eventParams);
                    // Choosing the current room only shows a toast. A host or anchor of a normal room
                    // cannot switch rooms.
                    if (roomId == dataManager.liveUid) {
                        ToastUtil.show("已在当前直播间");
                    } else if (anchorOnlyPlay && (isHost || isAnchor)) {
                        ToastUtil.show("正在直播中");
                    } else {
                        switchRoom(roomId);
                    }
                }
            });
            hotList.setAdapter(hotMoreAdapter);
            // The first load is not a refresh, so loadHotList may open the panel when two or more
            // rooms come back.
            loadHotList(false);
            hotList.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    loadHotList(true);
                }

                @Override
                public void onLoadMore() {
                }
            });
            // Closing slides the panel away and, 400 ms later, hides the layout and brings back
            // the open button.
            hotMoreClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSideSlipView(LiveModeView.this).hidePanel();
                    LiveModeView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getHotMoreLayout(LiveModeView.this).setVisibility(GONE);
                            LiveModeView.this.countView.setVisibility(VISIBLE);
                        }
                    }, 400L);
                }
            });
            countView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onSingleParamEvent("live_room_click_recommend_more_btn", "room_id", String.valueOf(dataManager.liveId));
                    getHotMoreLayout(LiveModeView.this).setVisibility(VISIBLE);
                    LiveModeView.this.countView.setVisibility(GONE);
                    getSideSlipView(LiveModeView.this).show();
                }
            });
            findViewById(R.id.tv_more_other).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSideSlipView(LiveModeView.this).hidePanel();
                    LiveModeView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getHotMoreLayout(LiveModeView.this).setVisibility(GONE);
                            LiveModeView.this.countView.setVisibility(VISIBLE);
                        }
                    }, 400L);
                }
            });
        }
    }

    public void showGuideTip(final boolean guide) {
        // Shows the fans club tip for 7 s. A tap hides it and opens the fans club buy page when
        // guide is set, otherwise the fans club dialog.
        fansClubTipView.setVisibility(VISIBLE);
        fansClubTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveModeView.this.fansClubTipView.setVisibility(GONE);
                if (guide) {
                    JumpUtil.openDhfanBuy(activity, roomBean.uid, roomBean.id);
                } else {
                    showFansClubDialog();
                }
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!canSendMsg()) return;
                fansClubTipView.setVisibility(GONE);
            }
        }, 7000L);
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Runs after getLiveInfo has loaded roomBean and before initRoom. Most views are looked up
        // in this layout, but the chat body is looked up in the activity; listeners are wired by
        // the mode flags, and msgAdapter is built through initMsgList.
        View testView = findViewById(R.id.v_test);
        // The test button shows only in debug builds.
        if (testView != null && BaseApplication.isDebug()) {
            testView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRoomNotice();
                }
            });
            testView.setVisibility(VISIBLE);
        }


        initCloseButton();


        shareHeatView = findViewById(R.id.v_share_heat);


        //语音开黑
        contentView = fastMsgEntry = fastMessageView = findViewById(R.id.v_fast_message);
        // The fast message strip starts hidden; its phrases go out as plain chat after a login
        // check.
        fastMessageView.setVisibility(GONE);
        fastMessageList = findViewById(R.id.rcv_fast_message);
        LayoutManagers.createVerticalLayoutManager(fastMessageList, true);
        effectAdapter = fastAdapter = new LiveFastMsgAdapter(activity, new StringCallback() {
            @Override
            public void onResult(String value) {
                if (checkLogin(null, null, null)) {
                    return;
                }
                sendChat(value);
            }
        }, R.drawable.live_shape_party_fast_msg_bg);
        fastMessageList.setAdapter(fastAdapter);
        fastCloseView = findViewById(R.id.v_fast_close);
        fastCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackWithParam("live_room_click_close_hot_speak_btn", "room_id", String.valueOf(dataManager.liveId));
                fastMessageView.setVisibility(View.GONE);
                fastMsgPanel.setVisibility(View.GONE);
            }
        });

        // The skin image is also avatarView, which setBackgroundAnim animates.
        avatarView = skinView = findViewById(R.id.iv_skin);
        bgEffectView = findViewById(R.id.iv_bg_effect);
        effectAnchorView = anchorShakeView = findViewById(R.id.v_anchor_shake);


        anchorHeadView = findViewById(R.id.iv_anchor_head);
        anchorHeadView.setOnTouchListener(new LongPressTouchListener(new LongPressTouchListener.LongPressCallback() {
            @Override
            public void onShortPress() {
                Analytics.trackWithParam("live_room_click_anchor_head", "room_id", String.valueOf(roomBean.id));
                // A short press from the anchor outside modes 2 and 3 toggles the mic. In a party
                // room, a roomBean.uid of 0 opens the interactive dialog; otherwise the gift
                // dialog opens with that uid preselected. In any other case the owner's user card
                // opens.
                if (isAnchor && !closing && !hasCall) {
                    toggleAnchorMic();
                } else {
                    if (hasCall) {
                        if (roomBean.uid == 0) {
                            showInteractiveDialog();
                        } else {
                            showGiftDialog(inviteType, roomBean.uid);
                        }
                    } else {
                        sendGiftWithText(roomBean.uid, roomBean.name, roomBean.head, 2);
                    }
                }
            }

            @Override
            public void onLongPress() {
                // 管理员查看资料, 其他人@主播
                if (UserManager.isSuperAdmin() || UserManager.isAdmin()) {
                    LiveRoomRepository.getInstance().showUserProfile(activity, roomBean.uid, roomBean.name);
                } else {
                    insertMention(roomBean.name);
                }
            }

            @Override
            public void onPinch() {
                // Pinch works only in the normal mode outside official rooms. Action 21 shakes the
                // anchor on success, and code -1007 offers to join the fans club through the
                // dialog made below in mode 0.
                if (anchorOnlyPlay && !roomBean.isQK) {
                    Analytics.trackWithParam("live_room_click_user_head_pinch_effect", "room_id", String.valueOf(roomBean.id));
                    Map<String, String> params = new HashMap<>();
                    params.put("from", "直播间_捏一捏");
                    params.put("room_id", roomBean.id + "");
                    if (checkLogin(null, null, null, params)) return;
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            return LiveRoomRepository.getInstance().getPkRecord(roomBean.uid, 21, 0L, null);
                        }

                        @Override
                        public void loadOK(View loadingView, Object object) {
                            // Assumes loadData returned a non-null BaseResponse. Anything else fails
                            // at the cast or at isOK().
                            BaseResponse rf = (BaseResponse) object;
                            if (rf.isOK()) {
                                animView.shakeView(anchorShakeView);//震一震
                            } else if (rf.getRC() == -1007) { //未加入该主播粉丝团
                                new ConfirmDialog(activity, true, "10金币开通权限",
                                        rf.getError(),
                                        "稍后考虑", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "0");  //0稍后考虑
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.trackWithParams("live_room_click_pinch_effect_btn", params);
                                    }
                                }, "加入粉丝团", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "1");
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.trackWithParams("live_room_click_pinch_effect_btn", params);


                                        fansClubDialog.onClickFansClubJoin(null);
                                    }
                                }, true).show();
                            } else {
                                rf.promptError();
                            }
                        }
                    };
                }
            }
        }));



        avatarView2 = findViewById(R.id.iv_anchor_head);
        anchorNameView = findViewById(R.id.tv_anchor_name);



        // For admins, a tap on the name shows the live duration, formatted as in updateTimer, and
        // the title with the cover.
        if (UserManager.isSuperAdmin() || UserManager.isAdmin()) {
            anchorNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer buffer = new StringBuffer();

                    //直播时长
                    int totalSeconds = (int) ((getSysTms() - roomBean.start) / 1000);
                    if (totalSeconds > 0) {
                        int hour = totalSeconds / 3600;
                        int minute = totalSeconds / 60 % 60;
                        int second = totalSeconds % 60;
                        StringBuilder time = new StringBuilder();
                        if (hour > 0)
                            time.append(hour < 10 ? "0" + hour : hour).append(":");
                        else
                            time.append("00:");
                        time.append(minute < 10 ? "0" + minute : minute).append(":").append(second < 10 ? "0" + second : second);
                        buffer.append("直播时长: " + time.toString() + "\n\n");
                    }

                    //直播标题
                    buffer.append("直播标题: " + roomBean.title);
                    CommonDialog dialog = new CommonDialog(activity, true
                            , R.layout.live_dialog_super_room, true,
                            0, "超管可查看的房间信息", buffer.toString(), null
                            , true, null, null, null, null, true);
                    ImageUtils.displayCenterCropPlaceholder(dialog.findViewById(R.id.iv_cover), roomBean.coverUrl);
                    dialog.show();
                }
            });
        }

        actionIcon = fansClubJoinView = findViewById(R.id.iv_fans_club_join);
        micLayout = findViewById(R.id.v_live_microphone);
        // Head frame, decoration and volume views exist in modes 0 and 3. The volume ring is 56/84
        // in party rooms and 40/60 otherwise.
        if (anchorOnlyPlay || hasCall) {
            anchorHeadFrameView = findViewById(R.id.iv_anchor_head_frame);
            svgaView = anchorHeadDecorateView = findViewById(R.id.iv_anchor_head_decorate);
            anchorMicMuteView = findViewById(R.id.v_anchor_mic_mute);
            volumeView = findViewById(R.id.v_anchor_mic_volume);
            if (hasCall) {
                volumeView.setVolumeSize(56, 84);
            } else {
                volumeView.setVolumeSize(40, 60);
            }
        }

        if (anchorOnlyPlay) {
            hostView = findViewById(R.id.v_qk_room_tag);

            if (fansClubDialog == null) {
                fansClubDialog = new FansClubDialog(activity, true, R.layout.live_dialog_fans_club);
                fansClubDialog.setBottom(true, true);
            }

            fansClubView = findViewById(R.id.v_fans_club);
            fansClubEnterView = findViewById(R.id.v_fans_club_enter);
            // Official rooms hide the fans club block and show the room tag; only other rooms wire
            // the fans club list and buttons.
            if (roomBean.isQK) {  //官方
                fansClubView.setVisibility(View.GONE);
                hostView.setVisibility(View.VISIBLE);
            } else {    //非官方
                fansClubView.setVisibility(View.VISIBLE);
                fansClubEnterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //粉丝团人数 点击
                        Analytics.trackWithParam("live_room_click_top_fans", "room_id", String.valueOf(roomBean.id));

                        showFansClubDialog();
                    }
                });
                fansClubJoinView.setVisibility(VISIBLE);
                fansClubJoinView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1,关注 2,加入粉丝团
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "2");
                        params.put("official", roomBean.isQK ? "1" : "0");
                        Analytics.trackWithParams("live_room_click_head_below_follow", params);

                        showFansClubDialog();
                    }
                });
                fansClubUserList = findViewById(R.id.rv_fans_club_user);
                LayoutManagers.createVerticalLayoutManager(fansClubUserList, true);
                fansClubAdapter = new LiveFansClubUserAdapter(activity);
                fansClubUserList.setAdapter(fansClubAdapter);
                fansClubAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        LiveFansClubPageBean.FansBean b = (LiveFansClubPageBean.FansBean) item;
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", String.valueOf(b.uid));
                        params.put("rank", String.valueOf(position + 1));
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_top_fans_seat", params);

                        sendGiftWithText(b.uid, b.name, b.head, 4);
                    }
                });
                fansClubNumView = findViewById(R.id.tv_fans_club_num);
            }
            fansClubTipView = findViewById(R.id.v_fans_club_tip);
            fansClubTipText = findViewById(R.id.tv_fans_club_tip);
        }



        // followView and followView2 are the same view.
        followView = followView2 = findViewById(R.id.v_follow);
        followAnchorView = findViewById(R.id.v_follow_anchor);
        if (anchorOnlyPlay) {
            followAnchorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("official", roomBean.isQK ? "1" : "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_head_below_follow", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    followAnchor(null);
                }
            });
        }


        initMsgList();
        initChatView();

        // The music control is also hostView, the menu that hideMenu and setLiveMusicHide hide and show.
        if (hasCall) {
            hostView = musicControlView = findViewById(R.id.v_live_music_control);
            if (musicControlView != null) {
                musicPullView = musicControlView.findViewById(R.id.v_music_pull);
                musicPullAnimView = musicControlView.findViewById(R.id.v_music_pull_anim);
                musicPullSmallView = musicControlView.findViewById(R.id.v_music_pull_small);
                musicPullTitleView = musicControlView.findViewById(R.id.v_music_pull_title);
                musicPullList = musicControlView.findViewById(R.id.rv_music_pull);

                musicView = musicControlView.findViewById(R.id.v_music);
                musicBigView = musicControlView.findViewById(R.id.v_music_big);
                musicOneView = musicControlView.findViewById(R.id.v_music_one);
                musicOneCopyView = musicControlView.findViewById(R.id.v_music_one_copy);

                // 滑动距离: 屏幕宽度减去收起后露出的部分
                int canPunchLength = DensityUtil.screenWidth - DensityUtil.dp2px(71) - 0;
                // 展开: 从右侧滑入
                arrowAnimator = new ObjectAnimator();
                // arrowAnimator moves from the offset to 0 and shows the pull panel.
                // pushInAnimator moves from 0 to the offset and, when it ends, brings back the
                // small music view. For example, a 1080 px screen at density 3 slides 1080 - 213 =
                // 867 px.
                arrowAnimator.setTarget(musicPullAnimView);
                arrowAnimator.setPropertyName("translationX");
                arrowAnimator.setFloatValues(canPunchLength, 0);
                arrowAnimator.setDuration(400);
                arrowAnimator.setRepeatCount(0);
                arrowAnimator.setRepeatMode(ValueAnimator.RESTART);

                // 收起: 向右滑出
                pushInAnimator = new ObjectAnimator();
                pushInAnimator.setTarget(musicPullAnimView);
                pushInAnimator.setPropertyName("translationX");
                pushInAnimator.setFloatValues(0, canPunchLength);
                pushInAnimator.setDuration(400);
                pushInAnimator.setRepeatCount(0);
                pushInAnimator.setRepeatMode(ValueAnimator.RESTART);

                arrowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });


                pushInAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.GONE);
                        musicView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });


                // The adapter loads its list at once, and the pull panel starts shown.
                musicAdapter = new LiveMusicControlAdapter(activity, this);
                musicPullList.setAdapter(musicAdapter);
                LayoutManagers.createVerticalLayoutManager(musicPullList, true);
                musicAdapter.loadMusicList();


                musicPullView.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);

                musicPullSmallView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });

                musicPullTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });
                musicBigView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        arrowAnimator.start();
                    }
                });

                musicOneView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (musicBean == null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("type", "1");
                            params.put("room_id", String.valueOf(roomBean.id));
                            Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                            arrowAnimator.start();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("room_id", String.valueOf(roomBean.id));
                            params.put("num", String.valueOf(musicBean.id));
                            params.put("label", musicBean.name);
                            Analytics.trackWithParams("live_room_click_tuning_accompanying_voice_tag", params);
                        }
                    }
                });

                musicOneCopyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });


            }
        } else {

            // The same wiring outside party rooms, plus change buttons that open the music dialog.
            // Here the panel leaves 119 dp, so a 1080 px screen at density 3 slides 723 px.
            hostView = musicControlView = findViewById(R.id.v_live_music_control);
            if (musicControlView != null) {


                musicPullView = musicControlView.findViewById(R.id.v_music_pull);
                musicPullAnimView = musicControlView.findViewById(R.id.v_music_pull_anim);
                musicPullSmallView = musicControlView.findViewById(R.id.v_music_pull_small);
                musicPullTitleView = musicControlView.findViewById(R.id.v_music_pull_title);
                musicPullList = musicControlView.findViewById(R.id.rv_music_pull);
                musicPullChangeView = musicControlView.findViewById(R.id.v_music_pull_change);

                musicView = musicControlView.findViewById(R.id.v_music);
                musicBigView = musicControlView.findViewById(R.id.v_music_big);
                musicOneView = musicControlView.findViewById(R.id.v_music_one);
                musicOneCopyView = musicControlView.findViewById(R.id.v_music_one_copy);
                musicChangeView = musicControlView.findViewById(R.id.v_music_change);

                musicView.setVisibility(View.VISIBLE);

                // 滑动距离: 屏幕宽度减去收起后露出的部分
                int canPunchLength = DensityUtil.screenWidth - DensityUtil.dp2px(119) - 0;
                // 展开: 从右侧滑入
                arrowAnimator = new ObjectAnimator();
                arrowAnimator.setTarget(musicPullAnimView);
                arrowAnimator.setPropertyName("translationX");
                arrowAnimator.setFloatValues(canPunchLength, 0);
                arrowAnimator.setDuration(400);
                arrowAnimator.setRepeatCount(0);
                arrowAnimator.setRepeatMode(ValueAnimator.RESTART);

                // 收起: 向右滑出
                pushInAnimator = new ObjectAnimator();
                pushInAnimator.setTarget(musicPullAnimView);
                pushInAnimator.setPropertyName("translationX");
                pushInAnimator.setFloatValues(0, canPunchLength);
                pushInAnimator.setDuration(400);
                pushInAnimator.setRepeatCount(0);
                pushInAnimator.setRepeatMode(ValueAnimator.RESTART);

                arrowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                pushInAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.GONE);
                        musicView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                musicAdapter = new LiveMusicControlAdapter(activity, this);
                musicPullList.setAdapter(musicAdapter);
                LayoutManagers.createVerticalLayoutManager(musicPullList, true);
                musicAdapter.loadMusicList();

                musicPullView.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);

                musicPullSmallView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);


                        pushInAnimator.start();
                    }
                });

                musicPullTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });
                musicBigView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        arrowAnimator.start();
                    }
                });



                musicPullChangeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.track("live_room_click_add_music_btn");
                        Analytics.trackWithParam("live_room_click_tuning_btn", "room_id", String.valueOf(roomBean.id));
                        // The same rules as showMusicDialog, checked before the dialog is opened.
                        if (!isAnchor && anchorOnlyPlay) {
                            ToastUtil.show("仅主播可以播放");
                            return;
                        }

                        if (hasCall && micMuted) {
                            ToastUtil.show("您已被闭麦，当前不能播放音乐");
                            return;
                        }
                        showMusicDialog();
                    }
                });


                musicChangeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.track("live_room_click_add_music_btn");
                        Analytics.trackWithParam("live_room_click_tuning_btn", "room_id", String.valueOf(roomBean.id));
                        if (!isAnchor && anchorOnlyPlay) {
                            ToastUtil.show("仅主播可以播放");
                            return;
                        }

                        if (hasCall && micMuted) {
                            ToastUtil.show("您已被闭麦，当前不能播放音乐");
                            return;
                        }
                        showMusicDialog();
                    }
                });



                musicOneView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (musicBean == null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("type", "1");
                            params.put("room_id", String.valueOf(roomBean.id));
                            Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                            arrowAnimator.start();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("room_id", String.valueOf(roomBean.id));
                            params.put("num", String.valueOf(musicBean.id));
                            params.put("label", musicBean.name);
                            Analytics.trackWithParams("live_room_click_tuning_accompanying_voice_tag", params);
                        }
                    }
                });

                musicOneCopyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });


            }
        }


        bottomView = findViewById(R.id.v_bottom);
        // The call button goes to showInteractiveDialog, a no-op in this base class.
        findViewById(R.id.v_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInteractiveDialog();
            }
        });
        callApplyCountView = findViewById(R.id.tv_call_apply_count);

        giftHitBodyView = findViewById(R.id.v_gift_hit_body);
        // The gift hit views are optional in a layout; the hit button resends the last gift with
        // diamond set.
        if (giftHitBodyView != null) {
            findViewById(R.id.v_gift_hit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGift(giveBean, true);
                }
            });

            giftHitProgressView = findViewById(R.id.v_gift_hit_progress);
            giftHitProgressView.configure(-33690,
                    -60061, DensityUtil.dp2px(65),
                    DensityUtil.dp2px(1), DensityUtil.dp2px(4), 5, 360);

            badgeImage = giftHitImageView = findViewById(R.id.iv_gift_hit);
            giftCountText = giftHitCountView = findViewById(R.id.tv_gift_hit_count);
            giftHitGoldIconView = findViewById(R.id.v_gift_hit_gold_icon);
            giftHitGoldView = findViewById(R.id.tv_gift_hit_gold);
        }

        // The gift button opens the dialog with no receiver preselected.
        findViewById(R.id.v_give).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog(inviteType, 0L);
            }
        });
        if (hasCall) {
            findViewById(R.id.v_amusement).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //玩法 点击
                    Analytics.trackWithParam("live_room_click_gameplay", "room_id", String.valueOf(roomBean.id));

                    showMenuDialog();
                }
            });

        }
        findViewById(R.id.v_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog("live_room_click_anchor_share");
            }
        });


        // 弹幕
        danmuHelper = new DanmakuManager(activity);
        // The room's danmaku container is prepared and handed to DanmakuManager.
        danmuView = findViewById(R.id.v_danmaku_container_room);
        danmuView.prepare();
        danmuHelper.addView(danmuView);
    }

    public boolean canSendMsg() {
        // True only when the view is current and still active; it changes nothing, because it
        // switches true to true.
        return switchActiveState(true, true);
    }

    public void showGiftDialog(int i, long uid) {
        // Shows the gift dialog with amount 0.
        showGiftWithSeats(i, uid, 0);
    }

    public void initChatView() {
        anchorChatEnter = (ImageView) findViewById(R.id.v_anchor_chat_enter);
        guideView = userChatEnter = findViewById(R.id.v_user_chat_enter);
        findViewById(R.id.v_chat_enter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
        // The chat body is found in the activity, not in this layout, so the activity must be set
        // first.
        chatBody = activity.findViewById(R.id.v_chat_body);
        ViewTreeObserver viewTreeObserver = chatBody.getViewTreeObserver();
        // Keeps the chat body above the soft keyboard and closes the chat when the keyboard goes down
        if (chatLayoutListener != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(chatLayoutListener);
        }
        viewTreeObserver.addOnGlobalLayoutListener(chatLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int proHeight;

            @Override
            public void onGlobalLayout() {
                // Runs while the chat is open or after the keyboard has been seen. h is the height
                // hidden below the visible frame, that is, the keyboard. A drop in h with no panel
                // shown means the keyboard went down, so the chat closes; otherwise the body
                // scrolls so its bottom meets the visible bottom. For example, a 2340 px screen
                // with a visible bottom of 1500 gives h = 840.
                if (dragging || proHeight > 0) {
                    Rect r = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int h = DensityUtil.getScreenHeight(activity) - r.bottom;
                    if (h < 0)
                        h = 0;
                    LogUtil.debug(tag, "onGlobalLayout : " + h + " " + proHeight);
                    if (h < proHeight && !emojiPanelShown && !danmakuPanelShown) {
                        hidePanels();
                    } else {
                        int[] loc = new int[2];
                        chatBody.getLocationInWindow(loc);
                        // For example, a body whose bottom sits at 2340 with a visible bottom of
                        // 1500 scrolls by 840.
                        int offset = loc[1] + chatBody.getHeight() - r.bottom;
                        chatBody.scrollTo(0, offset);
                    }
                    proHeight = h;
                }
            }
        });

        bottomBar3 = normalMenuView = chatBody.findViewById(R.id.v_chat_menu_normal);
        normalMenuView.setSelected(true);
        bottomRightView = danmakuMenuView = chatBody.findViewById(R.id.v_chat_menu_danmaku);
        danmakuMenuView.setSelected(false);
        fastMsgPanel = chatBody.findViewById(R.id.v_fast_message);
        fastMsgRecycler = (RecyclerView) chatBody.findViewById(R.id.rcv_fast_message);
        LayoutManagers.createVerticalLayoutManager(fastMsgRecycler, true);
        fastMsgAdapter = new LiveFastMsgAdapter(activity, new StringCallback() {
            @Override
            public void onResult(String value) {
                LiveModeView.sendChatMessage(LiveModeView.this, value);
            }
        }, R.drawable.live_shape_party_fast_chat_msg_bg);
        fastMsgRecycler.setAdapter(fastMsgAdapter);
        chatBody.findViewById(R.id.v_fast_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fastMsgPanel.setVisibility(GONE);
                fastMsgEntry.setVisibility(GONE);
            }
        });

        inputEdit = (EditText) chatBody.findViewById(R.id.et_chat);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are reported as handled, so the field takes no default action
                // for them. IME actions arrive with a null event and get the default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        bottomView3 = emojiPanel = chatBody.findViewById(R.id.v_emoji);
        emojiPanel.setVisibility(GONE);
        chatBody.findViewById(R.id.v_emoji_switch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the emoji panel. Opening it closes the danmaku panel and, if the
                // keyboard was up, waits 100 ms after hiding it; closing it brings the keyboard
                // back.
                emojiHelper.reset();
                emojiPanelShown = !emojiPanelShown;
                if (emojiPanelShown) {
                    if (danmakuPanelShown) {
                        danmakuPanelShown = false;
                        LiveModeView.this.danmakuPanel.setVisibility(GONE);
                    }
                    if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                        KeyboardUtil.hideKeyboard(inputEdit);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emojiPanel.setVisibility(VISIBLE);
                            }
                        }, 100);
                    } else {
                        emojiPanel.setVisibility(VISIBLE);
                    }
                } else {
                    emojiPanel.setVisibility(GONE);
                    KeyboardUtil.showKeyboard(inputEdit);
                }
            }
        });

        emojiHelper = new EmojiUtil(activity, new EmojiUtil.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object data) {
                if (null == data) {
                    return;
                }
                if (data instanceof String) {
                    String msg = (String) data;
                    if (!TextUtils.isEmpty(msg)) {
                        int cursor = inputEdit.getSelectionStart();
                        // Delete removes two chars when the one before the cursor is an emoji
                        // char, otherwise one, and nothing at cursor 0. For example, cursor 5 with
                        // an emoji char at 4 deletes 3 to 5.
                        if (msg.equals("删除")) {
                            if (cursor > 0) {
                                if (cursor > 1 && emojiHelper.isEmojiChar(inputEdit.getText().charAt(cursor - 1))) {
                                    inputEdit.getText().delete(cursor - 2, cursor);
                                } else {
                                    inputEdit.getText().delete(cursor - 1, cursor);
                                }
                            }
                        } else {
                            inputEdit.getText().insert(cursor, msg);
                        }
                    }
                } else if (data instanceof LiveEmojiBean) {
                    // Animated emoji go to the server as action 16. Result 1 closes the input, and
                    // -1005 offers a share.
                    final int emojiId = ((LiveEmojiBean) data).id;
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            return dataManager.sendRoomActionForResult(roomId, 16, null, emojiId).getRC();
                        }

                        @Override
                        public void loadOK(View contentView, Object obj) {
                            int r = (int) obj;
                            if (r == 1) {
                                if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                                    KeyboardUtil.hideKeyboard(inputEdit);
                                } else {
                                    hidePanels();
                                }
                            } else if (r == -1005) {
                                CommonOtherManager.triggerShare(activity, "动起来的表情，很酷炫", "直播间表情面板");
                            }
                        }
                    };
                }
            }
        });

        danmakuView = danmakuPanel = chatBody.findViewById(R.id.v_chat_danmaku);
        danmakuPanel.setVisibility(GONE);
        danmakuPager = (ViewPager) chatBody.findViewById(R.id.vp_chat_danmaku);
        containerLayout = danmakuPointLayout = (LinearLayout) chatBody.findViewById(R.id.v_chat_danmaku_point);
        chatBody.findViewById(R.id.v_chat_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                    KeyboardUtil.hideKeyboard(inputEdit);
                } else {
                    hidePanels();
                }
            }
        });
        // Swallows clicks so they do not reach the views behind the chat
        chatBody.findViewById(R.id.v_chat_bottom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Switching to plain chat clears the text and hint, restores the 100-character limit,
        // closes both panels and opens the keyboard.
        normalMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalMenuView.isSelected()) {
                    return;
                }
                normalMenuView.setSelected(true);
                danmakuMenuView.setSelected(false);
                inputEdit.setHint("");
                inputEdit.setText("");
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                if (danmakuPanelShown) {
                    danmakuPanelShown = false;
                    LiveModeView.this.danmakuPanel.setVisibility(GONE);
                }
                if (emojiPanelShown) {
                    emojiPanelShown = false;
                    emojiPanel.setVisibility(GONE);
                }
                KeyboardUtil.showKeyboard(inputEdit);
            }
        });
        danmakuMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap loads the configuration and then taps the menu again through
                // callOnClick. Later taps switch to danmaku with the bean's hint and limit, and
                // show the style panel until one danmaku has been sent. A panel shown over the
                // keyboard waits 200 ms after hiding it.
                if (danmakuNotLoaded) {
                    if (danmakuLoading) {
                        return;
                    }
                    danmakuLoading = true;
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            return dataManager.getDanmaku();
                        }

                        @Override
                        public void loadOK(View contentView, Object obj) {
                            if (!canSendMsg()) {
                                return;
                            }
                            LiveDanmakuBean danmakuBean = (LiveDanmakuBean) obj;
                            initChatDanmaku(danmakuBean);
                            danmakuNotLoaded = false;
                            danmakuMenuView.callOnClick();
                        }

                        @Override
                        public void loadEnd(View contentView, Object obj) {
                            danmakuLoading = false;
                        }
                    };
                    return;
                }
                if (emojiPanelShown) {
                    emojiPanelShown = false;
                    emojiPanel.setVisibility(GONE);
                }
                if (!danmakuMenuView.isSelected()) {
                    danmakuMenuView.setSelected(true);
                    normalMenuView.setSelected(false);
                    inputEdit.setHint(LiveModeView.getDanmakuBean(LiveModeView.this).des);
                    inputEdit.setText("");
                    inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LiveModeView.getDanmakuBean(LiveModeView.this).limit)});
                    if (!danmakuEnabled) {
                        danmakuPanelShown = true;
                        if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                            KeyboardUtil.hideKeyboard(inputEdit);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiveModeView.this.danmakuPanel.setVisibility(VISIBLE);
                                }
                            }, 200);
                        } else {
                            LiveModeView.this.danmakuPanel.setVisibility(VISIBLE);
                        }
                    } else {
                        KeyboardUtil.showKeyboard(inputEdit);
                    }
                } else {
                    danmakuPanelShown = true;
                    if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                        KeyboardUtil.hideKeyboard(inputEdit);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveModeView.this.danmakuPanel.setVisibility(VISIBLE);
                            }
                        }, 200);
                    } else {
                        LiveModeView.this.danmakuPanel.setVisibility(VISIBLE);
                    }
                }
            }
        });
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the text field closes both panels and opens the keyboard; returning
                // false lets the field handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiPanelShown) {
                        emojiPanelShown = false;
                        emojiPanel.setVisibility(GONE);
                    }
                    if (danmakuPanelShown) {
                        danmakuPanelShown = false;
                        LiveModeView.this.danmakuPanel.setVisibility(GONE);
                    }
                    KeyboardUtil.showKeyboard(inputEdit);
                }
                return false;
            }
        });
        chatBody.findViewById(R.id.v_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks login, mute time, KeyboardUtil.checkLogin and the active state in that
                // order, then trims the text, removes newlines and refuses empty text.
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("from", "直播间_发送消息");
                eventMap.put("room_id", roomBean.id + "");
                if (checkLogin(null, null, null, eventMap)) {
                    return;
                }
                if (TimeUtil.now() < muteEndTime) {
                    ToastUtil.show("你被禁言中");
                    return;
                }
                if (!KeyboardUtil.checkLogin(activity, true)) {
                    return;
                }
                if (!canSendMsg()) {
                    return;
                }
                String msg = inputEdit.getText().toString().trim();
                msg = msg.replace("\n", "");
                if (msg.length() == 0) {
                    ToastUtil.show("不能发送空白消息");
                    return;
                }
                LiveModeView.sendChatMessage(LiveModeView.this, msg);
            }
        });
        playRedPoint = findViewById(R.id.v_play_red_point);
        updateLuckView();
    }

    public void showGiftWithSeats(int i, long uid, int amount) {
        // Opens the gift dialog. In a party room the receivers are the occupied seats (state 2,
        // uid not 0), marked on the room's own seat objects. The owner is prepended as seat -1 and
        // checked unless uid matched a seat: uid 0 checks the owner, and a seated uid checks only
        // that seat. With no owner, the first seat is checked when uid is 0 or less.
        if (null == giftDialog) {
            giftDialog = new LiveGiftDialog(activity, true, R.layout.live_dialog_gift);
            giftDialog.setBottom();
            giftDialog.setLiveGiftOnDismissListener(new LiveGiftDialog.LiveGiftOnDismissListener() {
                @Override
                public void onUserDetail(long uid, int type) {
                    openUserCardSimple(uid, null, null, type, null);
                }

                @Override
                public void OnDismissListener(boolean gift) {
                }
            });
        }
        giftDialog.loadAndShow(i, amount);

        if (hasCall) {
            // Users on occupied seats can receive the gift; the given uid is preselected
            List<LiveRoomSeatBean> list = new ArrayList<>();
            boolean have = false;
            if (null != roomBean.seat && roomBean.seat.length > 0) {
                for (int j = 0; j < roomBean.seat.length; j++) {
                    LiveRoomSeatBean seat = roomBean.seat[j];
                    if (seat.state == 2 && seat.uid != 0) {
                        if (uid == seat.uid) {
                            have = true;
                            seat.isChecked = true;
                        } else {
                            seat.isChecked = false;
                        }
                        list.add(seat);
                    }
                }
            }
            if (roomBean.uid > 0) {
                LiveRoomSeatBean seat;
                seat = new LiveRoomSeatBean(-1);
                if (uid > 0 && have) {
                    seat.isChecked = false;
                } else {
                    seat.isChecked = true;
                }
                seat.head = roomBean.head;
                seat.uid = roomBean.uid;
                seat.name = roomBean.name;
                seat.role = roomBean.role;
                list.add(0, seat);
            } else {
                if (list.size() > 0 && uid <= 0) {
                    list.get(0).isChecked = true;
                }
            }
            giftDialog.setLiveCallUser(list);
        }
    }

    @Override
    public boolean post(Runnable action) {
        // Work goes to the room handler so release cancels it; if that fails, the View's own queue
        // is used.
        try {
            handler.post(action);
            return true;
        } catch (Exception e) {
        }
        return super.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        try {
            handler.postDelayed(action, delayMillis);
            return true;
        } catch (Exception e) {
        }
        return super.postDelayed(action, delayMillis);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initMsgList() {
        // One touch listener and one scroll listener serve both chat lists. Touching away from the
        // bottom stops following, and scrolling back to the last row resumes it and hides the
        // bottom panel.
        msgListView = (LiveMsgListView) findViewById(R.id.lv_content);
        msgListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        msgAdapter = new ChatMessageAdapter(activity, this, this);
        msgAdapter.setRoomCode(roomBean.fansName);
        msgListView.setAdapter(msgAdapter);

        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (atBottom) {
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    lastTouchTime = System.currentTimeMillis();
                    autoScroll = false;
                }
                return false;
            }
        };
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    atBottom = true;
                    autoScroll = true;
                    setPanelVisible(false);
                } else {
                    atBottom = false;
                }
            }
        };
        msgListView.setOnTouchListener(listener);
        msgListView.setOnScrollListener(scrollListener);

        newMsgView = findViewById(R.id.v_new_msg);
        newMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom(0);
            }
        });

        msgListDialog = findViewById(R.id.v_msg_list_dialog);
        if (null != msgListDialog) {
            dialogMsgListView = (LiveMsgListView) findViewById(R.id.lv_msg_list_dialog);
            dialogMsgListView.setOverScrollMode(OVER_SCROLL_NEVER);
            dialogMsgListView.setAdapter(msgAdapter);

            dialogMsgListView.setOnTouchListener(listener);
            dialogMsgListView.setOnScrollListener(scrollListener);

            msgListDialogBottom = findViewById(R.id.v_msg_list_dialog_bottom);
            msgListDialogEnter = findViewById(R.id.v_msg_list_dialog_enter);
            msgListDialogEnter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog list opens only when the audio controller exists and reports not
                    // inRoom.
                    if (null != audioController && !audioController.inRoom) {
                        showBottomPanel();
                    }
                }
            });
            findViewById(R.id.v_msg_list_dialog_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBottomPanel();
                }
            });
            findViewById(R.id.v_msg_list_dialog_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBottomPanel();
                }
            });
        }
    }

    public void showLoadingDialog(String name, boolean finish) {
        // Same as sendRoomMsg; finish is passed as the cancelable flag.
        try {
            activity.showLoadingDialogInternal(name, finish);
        } catch (Exception e) {
        }
    }

    public void initCloseButton() {
        // The close button logs a click and then runs showExitDialog.
        closeView = findViewById(R.id.v_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("live_room_click_exit", "room_id", String.valueOf(roomBean.id));
                showExitDialog();
            }
        });
    }

    public void showMusicDialog() {
        // Repeats the checks of the music control buttons. The dialog is made once and also stored
        // as loadingDialog.
        if (!isAnchor && anchorOnlyPlay) {
            ToastUtil.show("仅主播可以播放");
            return;
        }
        if (hasCall && micMuted) {
            ToastUtil.show("您已被闭麦，当前不能播放音乐");
            return;
        }
        if (null == musicDialog) {
            loadingDialog = musicDialog = new LiveMusicDialog(activity, true, R.layout.live_dialog_music);
            musicDialog.setBottom(true, true);
        }
        musicDialog.show();
    }

    public LiveModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Hooks that a mode overrides where it has the part; the base view has none of them.
    public void showInteractiveDialog() {
    }

    public void updateApplyButton(boolean applying) {
    }

    public void showPartyRank() {
    }

    public void processEffectQueue() {
    }

    public void onCleanUp() {
    }

    public void hideFullMsgPanel() {
        // Hides the full message panel, which must exist.
        fullMsgPanel.setVisibility(GONE);
    }

    // The new-message tip shows while the list is held away from the bottom.
    public void showNewMsgTip(boolean show) {
        if (newMsgView != null) newMsgView.setVisibility(show ? VISIBLE : GONE);
    }

    // Debug: queues a test notice from uid on the notice bar.
    public void loadRoomNotice(long uid) {
        ChatMessage notice = new ChatMessage();
        notice.type = 1;
        notice.srcUid = uid;
        notice.content = "test notice";
        bottomBar.addNotice(notice);
    }

    /**
     * Leaves the mode view when its room is cleaned: the mode's own clean-up, then the work still
     * queued on the room's handler is dropped.
     */
    public void release() {
        onCleanUp();
        if (chatBody != null && chatLayoutListener != null) {
            chatBody.getViewTreeObserver().removeOnGlobalLayoutListener(chatLayoutListener);
            chatLayoutListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called by refreshState, onFlowerClick and showIntro.
     */
    public abstract void refreshView();

    /**
     * initRoom calls it with 30000.
     */
    public abstract void onModeChange(int matchCount);

    public abstract void onStateChanged(boolean exit, boolean force);

    /**
     * initRoom calls it with false.
     */
    public abstract void setPkMode(boolean isCoupleStart);

    /**
     * toggleAnchorMic calls it with the new state.
     */
    public abstract void setAnchorMic(boolean inOn);

    /**
     * reconnectRoom calls it on the UI thread with the recovered room.
     */
    public abstract void onRoomUpdate(LiveRoomBean liveRoomBean);

    /**
     * Receives every message of the room handler, after onTick for message 102.
     */
    public abstract void handleMessage2(Message msg);

    public boolean onEffectMsg(LiveEffectMsg data) {
        // The default accepts every effect message.
        return true;
    }

    public void showPrivateChat() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "直播间_私信");
        map.put("room_id", "" + roomBean.id);
        // A true result from checkLogin aborts. roomBean must already be set.
        if (checkLogin(null, null, null, map)) return;
        // Made at the tap when the room's setup found no conversation yet.
        if (chatDialog == null) chatDialog = MessageFactory.create(activity, true);
        if (chatDialog != null) {
            chatDialog.showDialogWithTag("live");
        }
    }

    public void showProfileDialog(long uid, String targetNickName, String avatar) {
        // Closes the chat dialog first; a new profile dialog is made on every call.
        if (chatDialog != null) chatDialog.dismiss();
        profileDialog = MessageFactory.createProfileDialog(activity, uid, targetNickName, avatar);
        profileDialog.showDialogWithTag("live");
    }

    public void showMicrophoneDialog() {
        // Refused during a talk link. The dialog is made once and set to game mode when gameStatus
        // is 1.
        if (pkManager != null && pkManager.talkPkBean != null) {
            ToastUtil.show("请先关闭连线");
            return;
        }
        if (microphoneDialog == null) {
            microphoneDialog = new MicrophoneDialog(activity, true, R.layout.live_dialog_microphone);
            microphoneDialog.setBottom();
        }
        microphoneDialog.setGameMode(roomBean.gameStatus == 1);
        microphoneDialog.show();
    }

    public void showBottomDialog() {
        // The login check comes first. The lucky draw dialog is made once, and each call refreshes
        // the draw.
        Map<String, String> map = new HashMap<>();
        map.put("from", "直播间_魔法世界");
        if (checkLogin(null, null, null, map)) return;
        if (bottomDialog == null) {
            bottomDialog = new LuckyDrawDialog(activity, true);
            bottomDialog.setBottom();
        }
        bottomDialog.refreshLuckyDraw();
    }

    public boolean isOwner(long uid) {
        // The owner is the uid stored on roomBean.
        return uid == roomBean.uid;
    }

    public boolean isAnchor(long uid) {
        return uid == anchorUid;
    }

    /** Whether this user owns the room (a room's id is its owner's uid) or is its anchor now. */
    public boolean isHost() {
        return isAnchor || isOwner;
    }

    public boolean isUserOnSeat(long uid) {
        // Seats are searched when the room has them, otherwise the caller list; errors count as
        // not seated.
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

    public final boolean shouldShowBanner() {
        // True in the user's own room while linked or in a party room.
        return hasBanner && (forceShow || hasCall);
    }

    public final boolean canExitRoom() {
        // In mode 2, or when closed is set, the anchor and the owner cannot leave, with no
        // message. An official room's anchor without role 5 gets a dialog instead. Everyone else
        // may leave.
        if (closing || closed) {
            if (isAnchor || hasBanner) return false;
        } else if (roomBean.isQK && isAnchor && roomBean.role != 5) {
            new ConfirmDialog(activity, true, null, "您还在直播中，无法关闭直播间", "知道了").show();
            return false;
        }
        return true;
    }

    public void setPanelVisible(boolean panelVisible) {
        // Does nothing when the panel is absent.
        if (bottomPanel != null)
            bottomPanel.setVisibility(panelVisible ? View.VISIBLE : View.GONE);
    }

    public void showBottomPanel() {
        if (bottomPanel2 != null && bottomPanel2.getVisibility() != View.VISIBLE) {
            msgListView.setVisibility(INVISIBLE);
            bottomPanel2.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.common_dialog_bottom_enter));
            bottomPanel2.setVisibility(View.VISIBLE);
            scrollToBottom(0);
        }
    }

    public boolean isAudioEnabled() {
        // Reads the user's audio switch.
        return UserManager.isAudioOn();
    }

    public void refreshState(boolean isRe) {
        // A true argument also clears resumeFlag.
        if (isRe) resumeFlag.set(false);
        refreshView();
    }

    public void setLiveMusicHide(boolean hide) {
        exiting = hide;
        // The menu shows only for the anchor, and only when it is not hidden.
        hostView.setVisibility(hide || !isAnchor ? View.GONE : View.VISIBLE);
    }

    /**
     * This is a compare-and-set on the active state: it becomes state only if it currently equals last,
     * and the result says whether it changed. A view whose timestamp no longer matches requestSeq
     * is stale and changes nothing. synchronized keeps the check and the set together.
     */
    public synchronized boolean switchActiveState(boolean last, boolean state) {
        if (timestamp != dataManager.requestSeq) {
            LogUtil.info("房间", "isActive old");
            return false;
        }
        if (activeState == last) {
            activeState = state;
            return true;
        }
        return false;
    }

    public void showContinueDialog(ChatMessage data) {
        // Type 1 is a keep-live warning with a countdown, 300 s when none is given; other types
        // show a plain notice. The countdown thread updates the text every second and stops if the
        // view goes inactive or the dialog closes. On reaching 0 in the normal mode with no PK
        // running, the live ends through enterLiveWithType type 2 and the room exits with force.
        if (data.type == 1) {
            if (continueDialog != null && continueDialog.isShowing()) return;
            final long delayTime = data.countdown;
            final long timeOut = delayTime <= 0 ? 300 : delayTime;
            continueDialog = new ConfirmDialog(activity, false, "通知", data.content, "继续直播");
            SpannableString text = CommonViewHelper.buildSpannable(data.content + "\n", "系统将在" + timeOut + "s后自动关闭直播间\n您是否要继续直播?", Color.RED, "");
            continueDialog.setContent(text);
            // A one-element array, so the worker thread can count down a value the listener
            // captured. For example, a countdown of 60 first shows 60, then 59 down to 0.
            final long[] delay = {timeOut};
            continueDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                            while (delay[0] > 0) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!canSendMsg()) {
                                    return;
                                } else if (!continueDialog.isShowing()) {
                                    return;
                                }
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
                                            LogUtil.error(tag, "exit : 挂播提醒后未点继续直播");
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

    /**
     * One-line aliases that forward to the methods above.
     */
    public void acceptInviteCall() { stopMicAction(); }

    public void acceptInviteAnchor() { hangupCall(); }

    public void sendBackpackGift(LiveGiveBean bean) { checkBackpackGift(bean); }

    public void showChoiceDialog(long uid, String name, String avatar, int from, StringCallback callback) { openUserCardSimple(uid, name, avatar, from, callback); }

    public void joinRoomByUid(long roomId, String title) { switchRoom(roomId, title); }

    public void clearRoomState() { onCleanUp(); }

    public String getRoomText(int time) { return formatRemaining(time); }

    public boolean handleLoginRedirect(View view, String name, View.OnClickListener listener, Map<String, String> attrs) { return checkLogin(view, name, listener, attrs); }

    public void refreshBulletin() { updateBulletin(); }

    public void refreshTitle() { updateTitle(); }

    public void updateHeadFrame(String url) { setHeadFrame(url); }

    public void startLinkWith(long roomId) { switchRoom(roomId); }

    public void enterLiveRoom(long roomId) { switchRoom(roomId); }

    public void enterRoom(long roomId, String title, boolean isAsync) { switchRoom(roomId, title, isAsync); }

    public boolean checkIntercept(View view, String name, View.OnClickListener listener, Map<String, String> attrs) { return checkLogin(view, name, listener, attrs); }

    public boolean interceptAction(View view, String name, View.OnClickListener listener, Map<String, String> attrs) { return checkLogin(view, name, listener, attrs); }

    public void updateFansList(List<LiveFansClubPageBean.FansBean> list) { updateFansClub(list); }

    public void updateFollow(long uid, int followState) { setFollowState(uid, followState); }

    public void onFollowed() { checkFansClubTip(); }

    public void onLiveStart(LiveRoomActivity liveRoomActivity, LiveRoomFragment liveRoomFragment) { initMode(liveRoomActivity, liveRoomFragment); }
}
