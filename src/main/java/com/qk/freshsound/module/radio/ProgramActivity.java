/*
 * Runs the full-screen audio program player. It reads the program from the launching intent, or
 * recovers it from the shared PlayerManager, then registers itself as the player's callback and
 * starts playback. Player events arrive through the callback methods and are handed to small tasks
 * run on the UI thread. A handler message repeated every second refreshes the progress bar, the
 * sleep-timer countdown and a once-a-day reward prompt. While the page is active and playing, a
 * java.util.Timer runs a one-shot refresh task and a repeating list task, and the danmaku overlay
 * is cleared each time those timers are reset.
 */
package com.qk.freshsound.module.radio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DanmakuInputClickListener;
import unnamed.ProgramInfo;
import unnamed.RewardPromptCallback;
import unnamed.ProgramChangeTask;
import unnamed.CourseLoadTask;
import unnamed.DanmakuSendListener;
import unnamed.PlaybackEndTask;
import unnamed.VolumeHelper;
import unnamed.DanmakuCancelListener;
import unnamed.MinimizeListener;
import unnamed.PlayerManager;
import unnamed.DanmakuShowListener;
import unnamed.StopListeningListener;
import unnamed.PlayerCallback;
import unnamed.TimerOptionClickListener;
import unnamed.TimerCloseListener;
import unnamed.ShareTask;
import unnamed.VolumeSeekListener;
import unnamed.PlaylistAdapter;
import unnamed.ProgramRefreshTask;
import unnamed.ProgressSeekListener;
import unnamed.VolumeUpListener;
import unnamed.CardClickListener;
import unnamed.VolumeDownListener;
import unnamed.VolumeModeListener;
import unnamed.RankLoadTask;
import unnamed.PrefsUtil;
import unnamed.VolumeRepeatListener;
import unnamed.CoverTouchListener;
import unnamed.RankItem;
import unnamed.CourseViewListener;
import unnamed.DanmakuItem;
import unnamed.VolumeSettingListener;
import unnamed.ListRefreshTask;
import unnamed.VolumeCloseListener;
import unnamed.DelayedRefreshTask;
import unnamed.PlaylistCallback;
import unnamed.VolumeCancelListener;
import unnamed.RadioUtil;
import unnamed.PlaybackService;
import unnamed.FollowSuccessCallback;
import unnamed.FollowFailCallback;
import unnamed.PraiseAnimationListener;
import unnamed.PraiseRequestTask;
import unnamed.ShareCloseListener;
import unnamed.ListenerInfo;
import unnamed.TimeUtil;
import unnamed.ShareMomentsListener;
import unnamed.PagerTouchListener;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.Base64Util;
import unnamed.UserSession;
import unnamed.ShareWeiboListener;
import unnamed.ShareQqListener;
import unnamed.AppConfig;
import unnamed.MessageCallback;
import unnamed.ProgramTypeHelper;
import unnamed.CourseShareHelper;
import unnamed.ShareLinkListener;
import unnamed.ShareCopyListener;
import unnamed.ProgramInfoTask;
import unnamed.ShareReportListener;
import unnamed.RewardCancelListener;
import unnamed.PlaylistBackListener;
import unnamed.RewardAmountWatcher;
import unnamed.PlaylistCloseListener;
import unnamed.RewardConfirmListener;
import unnamed.CustomDialog;
import unnamed.ViewPageAdapter;
import unnamed.TaskRunner;
import unnamed.RewardSubmitListener;
import unnamed.ProgramUpdateTask;
import unnamed.MessageDialog;
import unnamed.DanmakuCloseListener;
import unnamed.ProgressUpdateTask;
import unnamed.DanmakuClearListener;
import unnamed.ImageLoader;
import unnamed.DanmakuColorListener;
import unnamed.ProgramLoadedTask;
import unnamed.DanmakuEditorActionListener;
import unnamed.PageChangeListener;
import unnamed.Analytics;

/**
 * Implements the player callback, the handler message callback and the playlist row callback, so
 * this one object receives playback events, its own one-second ticks and taps on playlist rows.
 * The playlist, share, volume, timer and danmaku dialogs are built on first use and then reused.
 * The reward dialog is built again on each call.
 */
public class ProgramActivity
  extends MyActivity
  implements PlayerCallback, MessageCallback, PlaylistCallback
{
  public static Bitmap coverBitmap;
  public static String sharedString;
  public ProgramTypeHelper typeHelper = ProgramTypeHelper.getInstance();
  public ImageView backButton;
  /**
   * Filled in initView with two views taken from the activity layout. The pages the pager actually
   * shows are a separate list built in initView.
   */
  public List<View> pageViews;
  public ViewPager viewPager;
  public TextView currentTimeText;
  public TextView totalTimeText;
  public SeekBar progressBar;
  public ImageView playIcon;
  public View discView;
  public View praiseButton;
  public ImageView praiseIcon;
  public TextView praiseCount;
  public TextView commentCount;
  public TextView shareCount;
  public Dialog rewardDialog;
  public TextView nameText;
  public SimpleDraweeView headAvatar;
  public SimpleDraweeView blurBackground;
  public View cardView;
  public SimpleDraweeView coverImage;
  public RelativeLayout danmakuContainer;
  public ImageView danmakuIcon;
  public Dialog danmakuDialog;
  public EditText danmakuInput;
  public CustomDialog shareDialog;
  public CustomDialog playlistDialog;
  public TextView playlistOrderText;
  public ImageView playlistOrderIcon;
  public TextView nextProgramText;
  public ListView playlistView;
  public PlaylistAdapter playlistAdapter;
  public CustomDialog volumeDialog;
  public SeekBar volumeSeekBar;
  public ImageView volumeIcon;
  public ImageView countdownIcon;
  public TextView countdownText;
  public CustomDialog timerDialog;
  public TextView timerCountText;
  public TextView[] timerOptionTexts;
  public View[] timerOptionMarks;
  public SimpleDraweeView panelCover;
  public TextView panelTitle;
  public ImageView panelIcon;
  public View panelDivider;
  public SimpleDraweeView panelHead;
  public TextView panelNameText;
  public TextView panelSubText;
  public View panelBadgeA;
  public View panelBadgeB;
  public SimpleDraweeView[] panelThumbs;
  public TextView panelStatA;
  public TextView panelStatB;
  public TextView panelStatC;
  public Dialog popupDialog;
  public final int pageProgram = 0;
  public final int pageAnchor = 1;
  /**
   * Set to null in onCloseRequested(true), which is why nearly every handler first checks it for
   * null and returns if it is.
   */
  public PlayerManager player = PlayerManager.getInstance();
  /**
   * Created on first need by scheduleRefresh or setPlaybackTimers and shared by both tasks. It is
   * cancelled only in onDestroy.
   */
  public Timer playbackTimer;
  /**
   * One-shot DelayedRefreshTask scheduled by scheduleRefresh. A new instance replaces it on each
   * schedule and it is never reused.
   */
  public TimerTask progressTask;
  /**
   * ListRefreshTask that setPlaybackTimers schedules to run first after one second and then every
   * two seconds.
   */
  public TimerTask listRefreshTask;
  public VolumeChangeReceiver volumeReceiver;
  /**
   * True when the intent carries is_recover. In that case programInfo is not built from extras,
   * and the course flag comes from the player's current program.
   */
  public boolean isRecoverMode;
  /**
   * Course programs skip updatePlayState entirely, hide the danmaku controls and the second pager
   * page, relabel a volume dialog button, and share through CourseShareHelper.
   */
  public boolean isCourse;
  /**
   * Built by readIntent from intent extras and handed to the player in loadData. It stays null in
   * recover mode.
   */
  public ProgramInfo programInfo;
  public boolean isCardLoaded;
  /**
   * Held true while a next, previous or playlist-driven track change is running. compareAndSet
   * drops any tap that arrives in the meantime.
   */
  public AtomicBoolean isSwitchingTrack = new AtomicBoolean(false);
  /**
   * Whether updatePlayState treats the page as active. Any change of this flag resets the playback
   * timers.
   */
  public boolean isActive;
  /**
   * Current danmaku switch state. Turning it on fades the cover to 0.3 alpha and stops its
   * rotation.
   */
  public boolean isDanmakuOn;
  /**
   * Last value passed to setPlaybackTimers. updatePlayState compares against it so it does not
   * reschedule when nothing changed.
   */
  public boolean isPlaybackActive;
  /**
   * While true, the one-second tick neither moves the progress bar nor checks for the reward
   * prompt.
   */
  public boolean isProgressLocked;
  public List<ListenerInfo> listenerList;
  /**
   * Guards refreshRankList so that only one RankLoadTask starts at a time.
   */
  public AtomicBoolean isRankLoading = new AtomicBoolean(false);
  /**
   * Preset amount drawn with CommonUtil.random(1, 50) each time the reward dialog opens, and shown
   * in that dialog.
   */
  public int rewardAmount;
  public Bitmap blurBitmap;
  /**
   * Danmaku entries for the current run. The list is cleared, or created if null, each time the
   * playback timers start.
   */
  public List<DanmakuItem> danmakuItems;
  public int danmakuCounter;
  public List<RankItem> rankList;
  /**
   * Set when the rank screen opens. onResume then reloads the program info once on return and
   * clears the flag.
   */
  public boolean isRankOpening;
  public Object dataLock = new Object();
  /**
   * Together with danmakuProgress and danmakuType, a snapshot taken when an empty danmaku draft is
   * opened. A draft therefore keeps the program and position where it was started.
   */
  public long danmakuProgramId;
  public int danmakuProgress;
  public int danmakuType;
  /**
   * Computed in loadData. The tick clears it once the prompt has been shown and stores that time
   * in preferences.
   */
  public boolean shouldPromptReward;
  public long lastActionTime;
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a result code of -1, the platform's RESULT_OK, is handled. Cancelled results change
    // nothing.
    if (resultCode != -1) {
      return;
    }
    long id;
    switch (requestCode)
    {
    default: 
      return;
    // Request code 1 is the code onClickComment uses when it opens the comment screen.
    case 1: 
      id = data.getLongExtra("uid", 0L);
      // A returned uid equal to the current anchor's uid marks the current program as isDhFan, so
      // later comment launches pass is_dhfan true. A uid of 0, or a missing one, is ignored.
      if (id > 0L)
      {
        ProgramInfo programInfo = PlayerManager.getInstance().currentProgram;
        if (programInfo.uid != id) {
          return;
        }
        programInfo.isDhFan = true;
      }
      return;
    }
  }
  
  public void onClickAnchor(View view)
  {
    Analytics.onEvent("fm_play_second_page_click_anchor");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      // Both a positive anchor uid and a non-empty name are needed before the user page opens.
      // Otherwise the tap is ignored.
      if ((programInfo != null) && (programInfo.uid > 0L) && (!TextUtils.isEmpty(programInfo.name))) {
        RadioUtil.openUserPage(this.mActivity, programInfo.uid, programInfo.name);
      }
    }
  }
  
  public void onClickComment(View view)
  {
    Analytics.onEvent("fm_play_click_bottom_comment");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      if (programInfo != null)
      {
        // With at least one comment, the comment screen opens for result 1 and carries the current
        // bar position as time. With no comments, the danmaku writer opens instead, and passing
        // null there skips its analytics event.
        if (programInfo.commentCount > 0) {
          startActivityForResult(new Intent(this.mActivity, ProgramCommentActivity.class).putExtra("id", programInfo.id).putExtra("uid", programInfo.uid).putExtra("is_dhfan", programInfo.isDhFan).putExtra("time", this.progressBar.getProgress()), 1);
        } else {
          onClickDanmakuWrite(null);
        }
      }
    }
  }
  
  public void onClickCourse(View view)
  {
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      // Does nothing unless the program has a positive courseId.
      if ((programInfo != null) && (programInfo.courseId > 0L)) {
        RadioUtil.openCourse(this.mActivity, programInfo.courseId, null);
      }
    }
  }
  
  public void onClickDanmakuSwitch(View view)
  {
    Analytics.onEvent("fm_play_click_dmswitch");
    if (this.player != null) {
      // Switching on also marks the page active and passes the real playing state, so the timers
      // start only if audio is playing. Switching off clears active, danmaku and playing together,
      // which stops the timers and danmaku.
      if (!this.isDanmakuOn) {
        updatePlayState(true, true, this.player.isPlaying());
      } else {
        updatePlayState(false, false, false);
      }
    }
  }
  
  public void onClickDanmakuWrite(View view)
  {
    // The write event is logged only for real taps. Internal callers such as onClickComment pass
    // null.
    if (view != null) {
      Analytics.onEvent("fm_play_click_comment");
    }
    if (this.player != null)
    {
      // A bar position of 0 means playback has not reached any point yet. The toast then tells the
      // user that danmaku can only be written after the program starts.
      if (this.progressBar.getProgress() > 0) {
        showDanmakuDialog();
      } else {
        ToastUtil.show("节目开始后才可以写弹幕");
      }
    }
  }
  
  public void onClickFans(View view)
  {
    Analytics.onEvent("fm_play_second_page_click_fans");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      if ((programInfo != null) && (programInfo.uid > 0L)) {
        startActivity(new Intent(this.mActivity, FansActivity.class).putExtra("uid", programInfo.uid));
      }
    }
  }
  
  public void onClickFollow(View view)
  {
    Analytics.onEvent("fm_play_second_page_click_anchor_follow");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      if ((programInfo != null) && (programInfo.uid > 0L)) {
        // The third argument is true when followStatus is 1 or below. Both callbacks receive this
        // activity and the same programInfo object.
        RadioUtil.follow(this.mActivity, programInfo.uid, programInfo.followStatus <= 1, 0, new FollowSuccessCallback(this, programInfo), new FollowFailCallback(this, programInfo), true);
      }
    }
  }
  
  public void onClickListener(View view)
  {
    Analytics.onEvent("fm_play_second_page_click_listen");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      // The listener list opens only when the program has a picture, and the converted picture URL
      // is passed along as url.
      if ((programInfo != null) && (!TextUtils.isEmpty(programInfo.pic))) {
        startActivity(new Intent(this.mActivity, ProgramUserListenerActivity.class).putExtra("id", programInfo.id).putExtra("url", RadioUtil.convertPicUrl(programInfo.pic)));
      }
    }
  }
  
  public void onClickMore(View view)
  {
    Analytics.onEvent("fm_play_click_top_more");
    if (this.player != null)
    {
      // Records in preferences that the badge on the more button has been seen and hides the badge
      // at once. It then opens the volume dialog, which carries the volume, mode, repeat and
      // setting buttons.
      PrefsUtil.setMoreDotShown();
      findViewById(2131298097).setVisibility(8);
      showVolumeDialog();
    }
  }
  
  public void onClickNext(View view)
  {
    Analytics.onEvent("fm_play_click_next");
    // compareAndSet lets only one switch run at a time. A tap while isSwitchingTrack is set is
    // dropped rather than queued.
    if ((this.player != null) && (this.isSwitchingTrack.compareAndSet(false, true)))
    {
      ProgramInfo programInfo = this.player.getNext(true);
      if (programInfo != null) {
        this.player.play(programInfo, false);
      }
      // The flag is released right after play returns, whether or not a next program was found.
      this.isSwitchingTrack.set(false);
    }
  }
  
  public void onClickPlay(View view)
  {
    if (this.player != null)
    {
      this.player.togglePlay();
      Analytics.onEvent(this.player.isPlaying() ? "fm_play_click_pause" : "fm_play_click_play");
    }
  }
  
  public void onClickPlaylist(View view)
  {
    Analytics.onEvent("fm_play_click_bottom_list");
    if (this.player != null)
    {
      List<ProgramInfo> localList = this.player.playlist;
      // A null or empty playlist makes the tap do nothing.
      if ((localList != null) && (localList.size() > 0)) {
        try
        {
          // The dialog and its views are built once and kept. Later opens only refresh the order
          // label, the next-program label and the adapter data.
          if (this.playlistDialog == null)
          {
            this.playlistDialog = new CustomDialog(this.mActivity, true, 2131427576);
            this.playlistDialog.init();
            this.playlistOrderText = ((TextView)this.playlistDialog.findViewById(2131297418));
            this.playlistOrderIcon = ((ImageView)this.playlistDialog.findViewById(2131296722));
            this.nextProgramText = ((TextView)this.playlistDialog.findViewById(2131297405));
            this.playlistOrderIcon = ((ImageView)this.playlistDialog.findViewById(2131296722));
            this.playlistOrderIcon.setOnClickListener(new PlaylistBackListener(this));
            this.playlistView = ((ListView)this.playlistDialog.findViewById(2131296918));
            this.playlistAdapter = new PlaylistAdapter(this.mActivity, this);
            this.playlistView.setAdapter(this.playlistAdapter);
            this.playlistDialog.findViewById(2131297722).setOnClickListener(new PlaylistCloseListener(this));
          }
          // The label reads sequential play or reverse play, and the icon matches, depending on
          // player.isSequence.
          this.playlistOrderText.setText(this.player.isSequence ? "顺序播放" : "倒序播放");
          this.playlistOrderIcon.setImageResource(this.player.isSequence ? 2131233224 : 2131233225);
          updateNextProgramLabel();
          this.playlistAdapter.setData(this.player.playlist, this.player.playlistType);
          // Finds where the current program sits in the playlist so the list scrolls to it,
          // falling back to 0 if no id matches. Example: with ids [5, 8, 9] and currentId 8, the
          // loop breaks at i = 1 with j = 1, so row 1 is selected.
          int i = 0;
          for (;;)
          {
            int j = i;
            if (i < this.player.playlist.size())
            {
              if (this.player.currentId == this.player.playlist.get(i).id) {
                break;
              }
              i += 1;
            }
            else
            {
              j = 0;
              break;
            }
          }
          this.playlistView.setSelection(j);
          this.playlistDialog.show();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }
  
  public void onClickPraise(View view)
  {
    Analytics.onEvent("fm_play_click_bottom_like");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      // Only a program not yet praised, and a user who passes the login check, get past this
      // point. A repeat praise is silently ignored.
      if ((programInfo != null) && (!programInfo.isPraised) && (CommonUtil.checkLogin(this, true)))
      {
        // The button is disabled before the animation starts, which stops repeated taps while the
        // praise is in flight. PraiseAnimationListener is attached to the animation.
        this.praiseButton.setEnabled(false);
        AnimationSet localAnimationSet = new AnimationSet(true);
        // Scales the icon to 1.5 times its size around its own center in 200 ms. fillAfter keeps
        // it enlarged when the animation ends.
        localAnimationSet.addAnimation(new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F));
        localAnimationSet.setDuration(200L);
        localAnimationSet.setInterpolator(new LinearInterpolator());
        localAnimationSet.setFillAfter(true);
        localAnimationSet.setAnimationListener(new PraiseAnimationListener(this));
        this.praiseIcon.startAnimation(localAnimationSet);
        // The count goes up and is shown locally before the request is sent. The request receives
        // the bar position at the moment of the tap.
        programInfo.praiseCount += 1;
        this.praiseCount.setText(RadioUtil.formatCount(programInfo.praiseCount));
        int i = this.progressBar.getProgress();
        TaskRunner.execute(new PraiseRequestTask(this, programInfo, i));
      }
    }
  }
  
  public void onClickPrev(View view)
  {
    Analytics.onEvent("fm_play_click_previous");
    // Uses the same guard as onClickNext, but asks the player for getPrevious(true).
    if ((this.player != null) && (this.isSwitchingTrack.compareAndSet(false, true)))
    {
      ProgramInfo programInfo = this.player.getPrevious(true);
      if (programInfo != null) {
        this.player.play(programInfo, false);
      }
      this.isSwitchingTrack.set(false);
    }
  }
  
  public void onClickRadio(View view)
  {
    Analytics.onEvent("fm_play_second_page_click_radio");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      // Opens the radio page only when both the anchor uid and radioId are positive. It passes the
      // radio name too.
      if ((programInfo != null) && (programInfo.uid > 0L) && (programInfo.radioId > 0L)) {
        startActivity(new Intent(this.mActivity, RadioInfoActivity.class).putExtra("uid", programInfo.uid).putExtra("id", programInfo.radioId).putExtra("name", programInfo.radioName));
      }
    }
  }
  
  public void onClickReward(View view)
  {
    // A null view skips the analytics event, so code can call this without a real tap.
    if (view != null) {
      Analytics.onEvent("fm_play_click_bottom_reward");
    }
    if (this.player != null) {
      showRewardDialog(this.player.currentProgram);
    }
  }
  
  public void onClickRewardRank(View view)
  {
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      if ((programInfo != null) && (programInfo.uid > 0L))
      {
        // Marks that the rank screen is open, so that onResume reloads this program's info once
        // the user comes back.
        isRankOpening = true;
        startActivity(new Intent(this.mActivity, ProgramRankActivity.class).putExtra("id", programInfo.id).putExtra("time", this.progressBar.getProgress()).putExtra("url", programInfo.pic).putExtra("isMyProgram", programInfo.uid == UserSession.getUid()));
      }
    }
  }
  
  public void onClickShare(View view)
  {
    Analytics.onEvent("fm_play_click_bottom_share");
    if (this.player != null)
    {
      ProgramInfo programInfo = this.player.currentProgram;
      if (programInfo != null) {
        try
        {
          // The share badge is marked seen and hidden on every share tap, even when sharing then
          // stops early with a toast.
          PrefsUtil.setShareDotShown();
          findViewById(2131298096).setVisibility(8);
          // A positive share count is revealed here, since initView starts it hidden.
          if (programInfo.shareCount > 0)
          {
            this.shareCount.setText(RadioUtil.formatCount(programInfo.shareCount));
            this.shareCount.setVisibility(0);
          }
          // Course programs need both a courseId and an anchor uid. They are shared through
          // CourseShareHelper instead of the share dialog below.
          if (this.isCourse)
          {
            Analytics.onEvent("course_play_click_share");
            if (programInfo.courseId <= 0L)
            {
              ToastUtil.show("未获取课程id");
              return;
            }
            if (programInfo.uid <= 0L)
            {
              ToastUtil.show("未获取主播id");
              return;
            }
            CourseShareHelper.share(this.mActivity, programInfo.uid, programInfo.name, programInfo.courseId, programInfo.courseName, programInfo.pic, programInfo.courseDesc, false);
            return;
          }
          // Regular programs need a program code, because the fallback share link is built from
          // it.
          if (TextUtils.isEmpty(programInfo.code))
          {
            ToastUtil.show("未获取节目编号");
            return;
          }
          if (this.shareDialog == null)
          {
            this.shareDialog = new CustomDialog(this.mActivity, true, 2131427578);
            this.shareDialog.init();
            this.shareDialog.findViewById(2131297707).setOnClickListener(new ShareCloseListener(this));
          }
          String str;
          // The program's own shareUrl is used when present. Otherwise a link is built from the
          // program code plus the viewer's uid, Base64-encoded, as srcid.
          if (!TextUtils.isEmpty(programInfo.shareUrl)) {
            str = programInfo.shareUrl;
          } else {
            str = "https://share.example/doc/wap/radio/share.htm?code=" + programInfo.code + "&srcid=" + Base64Util.encode(Long.toString(UserSession.getUid()).getBytes());
          }
          // Listeners are rebound on every open because the dialog is reused while the program and
          // the link can change between opens.
          this.shareDialog.findViewById(2131298310).setOnClickListener(new ShareMomentsListener(this, programInfo, str));
          this.shareDialog.findViewById(2131298309).setOnClickListener(new ShareWeiboListener(this, programInfo, str));
          this.shareDialog.findViewById(2131298200).setOnClickListener(new ShareQqListener(this, programInfo, str));
          this.shareDialog.findViewById(2131298073).setOnClickListener(new ShareLinkListener(this, programInfo, str));
          this.shareDialog.findViewById(2131297734).setOnClickListener(new ShareCopyListener(this, str));
          this.shareDialog.findViewById(2131298072).setOnClickListener(new ShareReportListener(this, programInfo));
          this.shareDialog.show();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }
  
  public void onClickTimer(View view)
  {
    Analytics.onEvent("fm_play_click_timing");
    showTimerDialog();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Sets the enter animation, hides the title bar, adds a window flag and sets the content
    // layout. Views are looked up in initView, not here.
    overridePendingTransition(2130771988, 0);
    setShowTitleBar(false);
    getWindow().addFlags(128);
    setContentLayout(2131427432);
  }
  
  @Override
  public void onDestroy()
  {
    // The cover rotation runs for a very long time, so it is cancelled and the reference dropped
    // before teardown.
    if (this.coverImage != null)
    {
      this.coverImage.animate().cancel();
      this.coverImage = null;
    }
    // Each cancel is wrapped on its own, so a failure in one does not skip the others.
    if (this.listRefreshTask != null) {
      try
      {
        this.listRefreshTask.cancel();
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
    if (this.progressTask != null) {
      try
      {
        this.progressTask.cancel();
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
    // Cancelling the Timer itself ends its background thread. Cancelling only the tasks would
    // leave the thread alive.
    if (this.playbackTimer != null) {
      try
      {
        this.playbackTimer.cancel();
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
    }
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    // Stops the one-second tick and passes playing as false, so updatePlayState tears down the
    // playback timers while the screen is hidden.
    this.mHandler.removeMessages(0);
    updatePlayState(this.isActive, this.isDanmakuOn, false);
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.player == null) {
      return;
    }
    ProgramInfo programInfo = this.player.currentProgram;
    if (programInfo != null)
    {
      // Coming back from the rank screen reloads the program info once.
      if (isRankOpening)
      {
        isRankOpening = false;
        loadProgramInfo(programInfo);
      }
      // Every resume with a known anchor also refreshes the program in the background.
      if ((programInfo != null) && (programInfo.uid > 0L)) {
        TaskRunner.execute(new ProgramRefreshTask(this, programInfo));
      }
    }
    // Restarts the one-second tick removed in onPause. Passing playing as true restarts the
    // playback timers when the page is active.
    this.mHandler.sendEmptyMessageDelayed(0, 1000L);
    updatePlayState(this.isActive, this.isDanmakuOn, true);
  }
  
  @Override
  public void overridePendingExitAnim()
  {
    overridePendingTransition(0, 2130771994);
  }
  
  @Override
  public void initView()
  {
    // The red badges on the share and more buttons stay visible until PrefsUtil records that they
    // were seen.
    findViewById(2131298096).setVisibility(PrefsUtil.isShareDotShown() ? 8 : 0);
    findViewById(2131298097).setVisibility(PrefsUtil.isMoreDotShown() ? 8 : 0);
    resetTitleBar();
    this.backButton = ((ImageView)findViewById(2131296604));
    findViewById(2131297691).setOnTouchListener(new CoverTouchListener(this));
    this.pageViews = new ArrayList<View>();
    this.pageViews.add(findViewById(2131298040));
    this.pageViews.add(findViewById(2131298041));
    this.viewPager = ((ViewPager)findViewById(2131298337));
    this.viewPager.setOnTouchListener(new PagerTouchListener(this));
    // Pager pages are inflated here. The first holds the cover, the danmaku layer and the
    // countdown, and the second holds the anchor panel. Course mode adds only the first page and
    // hides the view that goes with the second.
    List<View> localList = new ArrayList<View>();
    LayoutInflater localLayoutInflater = LayoutInflater.from(this);
    View localView1 = localLayoutInflater.inflate(2131427767, null);
    View localView2 = localLayoutInflater.inflate(2131427768, null);
    localList.add(localView1);
    if (this.isCourse)
    {
      findViewById(2131298039).setVisibility(8);
    }
    else
    {
      localList.add(localView2);
      findViewById(2131298039).setVisibility(0);
    }
    this.viewPager.setAdapter(new ViewPageAdapter(localList));
    this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    this.currentTimeText = ((TextView)findViewById(2131297253));
    this.totalTimeText = ((TextView)findViewById(2131297605));
    this.progressBar = ((SeekBar)findViewById(2131297108));
    this.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    this.playIcon = ((ImageView)findViewById(2131296737));
    this.discView = findViewById(2131298038);
    this.discView.setBackgroundResource(2131230969);
    this.praiseButton = findViewById(2131298052);
    this.praiseIcon = ((ImageView)findViewById(2131296740));
    this.praiseCount = ((TextView)findViewById(2131297441));
    this.commentCount = ((TextView)findViewById(2131297226));
    // Comment and share counts start hidden and are revealed only when there is something to show.
    this.commentCount.setVisibility(8);
    this.shareCount = ((TextView)findViewById(2131297536));
    this.shareCount.setVisibility(8);
    this.nameText = ((TextView)localView1.findViewById(2131297392));
    localView1.findViewById(2131298102).setOnClickListener(new CardClickListener(this));
    this.headAvatar = ((SimpleDraweeView)localView1.findViewById(2131296778));
    this.headAvatar.setVisibility(8);
    this.blurBackground = ((SimpleDraweeView)localView1.findViewById(2131296779));
    this.blurBackground.setVisibility(8);
    this.cardView = localView1.findViewById(2131298113);
    this.cardView.setVisibility(8);
    this.coverImage = ((SimpleDraweeView)localView1.findViewById(2131296741));
    this.danmakuContainer = ((RelativeLayout)localView1.findViewById(2131297747));
    this.danmakuIcon = ((ImageView)localView1.findViewById(2131296608));
    this.countdownIcon = ((ImageView)localView1.findViewById(2131296827));
    this.countdownText = ((TextView)localView1.findViewById(2131297596));
    this.panelCover = ((SimpleDraweeView)localView2.findViewById(2131296569));
    this.panelTitle = ((TextView)localView2.findViewById(2131297190));
    this.panelIcon = ((ImageView)localView2.findViewById(2131296576));
    this.panelDivider = localView2.findViewById(2131297792);
    this.panelHead = ((SimpleDraweeView)localView2.findViewById(2131296743));
    this.panelNameText = ((TextView)localView2.findViewById(2131297469));
    this.panelSubText = ((TextView)localView2.findViewById(2131297468));
    this.panelBadgeA = localView2.findViewById(2131297890);
    this.panelBadgeA.setVisibility(8);
    this.panelBadgeB = localView2.findViewById(2131297891);
    this.panelBadgeB.setVisibility(8);
    // Three thumbnail slots on the anchor panel, filled in order from index 0.
    this.panelThumbs = new SimpleDraweeView[3];
    this.panelThumbs[0] = ((SimpleDraweeView)localView2.findViewById(2131296684));
    this.panelThumbs[1] = ((SimpleDraweeView)localView2.findViewById(2131296685));
    this.panelThumbs[2] = ((SimpleDraweeView)localView2.findViewById(2131296686));
    this.panelStatA = ((TextView)localView2.findViewById(2131297283));
    this.panelStatB = ((TextView)localView2.findViewById(2131297285));
    this.panelStatC = ((TextView)localView2.findViewById(2131297459));
    // Course mode hides the danmaku icon and its layer and swaps which bottom controls are shown.
    if (this.isCourse)
    {
      this.danmakuIcon.setVisibility(8);
      localView1.findViewById(2131297748).setVisibility(8);
      findViewById(2131297694).setVisibility(8);
      findViewById(2131297695).setVisibility(0);
      findViewById(2131297696).setVisibility(8);
    }
  }
  
  @Override
  public void loadData()
  {
    // Puts PlaybackService in mode 0 and stops it before playback starts on this screen.
    PlaybackService.getInstance().setMode(0);
    PlaybackService.getInstance().stop();
    // Offer the reward prompt at most once per day
    boolean bool;
    if (TimeUtil.getDay(PrefsUtil.getLastRewardPromptTime()) != TimeUtil.getDay(System.currentTimeMillis())) {
      bool = true;
    } else {
      bool = false;
    }
    this.shouldPromptReward = bool;
    // The callback is set before play, so events raised while starting reach this activity. In
    // recover mode programInfo is still null at this point.
    this.player.setCallback(this);
    this.player.play(this.programInfo, true);
  }
  
  public final void updateNextProgramLabel()
  {
    try
    {
      // Reads the next program with getNext(false) only for display. The label shows it prefixed
      // with next program and is hidden when there is none.
      ProgramInfo programInfo = this.player.getNext(false);
      if (programInfo != null)
      {
        this.nextProgramText.setText("下一个节目：" + programInfo.title);
        this.nextProgramText.setVisibility(0);
        return;
      }
      this.nextProgramText.setVisibility(8);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void showVolumeDialog()
  {
    if (this.player == null) {
      return;
    }
    ProgramInfo programInfo = this.player.currentProgram;
    if (programInfo != null)
    {
      // The dialog is built once, on the first open that has a current program. Later opens only
      // refresh its state.
      if (this.volumeDialog == null)
      {
        this.volumeDialog = new CustomDialog(this.mActivity, true, 2131427575);
        this.volumeDialog.init();
        this.volumeSeekBar = ((SeekBar)this.volumeDialog.findViewById(2131297109));
        // The seek bar range is the stream's maximum volume, read once when the dialog is built.
        this.volumeSeekBar.setMax(VolumeHelper.getMaxVolume(this.mActivity, 3));
        this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        this.volumeIcon = ((ImageView)this.volumeDialog.findViewById(2131296601));
        this.volumeDialog.findViewById(2131297724).setOnClickListener(new VolumeUpListener(this));
        this.volumeDialog.findViewById(2131297758).setOnClickListener(new VolumeDownListener(this));
        this.volumeDialog.findViewById(2131298260).setOnClickListener(new VolumeModeListener(this));
        this.volumeDialog.findViewById(2131297666).setOnClickListener(new VolumeRepeatListener(this));
        // In course mode the settings button is relabeled view course and opens the course.
        // Otherwise it keeps its settings listener.
        if (this.isCourse)
        {
          this.volumeDialog.findViewById(2131298075).setBackgroundResource(2131233213);
          ((TextView)this.volumeDialog.findViewById(2131297466)).setText("查看课程");
          this.volumeDialog.findViewById(2131298074).setOnClickListener(new CourseViewListener(this));
        }
        else
        {
          this.volumeDialog.findViewById(2131298074).setOnClickListener(new VolumeSettingListener(this));
        }
        this.volumeDialog.findViewById(2131297722).setOnClickListener(new VolumeCloseListener(this));
        this.volumeDialog.setOnCancelListener(new VolumeCancelListener(this));
      }
      // The volume level and the mute icon are refreshed on every show, since either may have
      // changed while the dialog was closed.
      this.volumeSeekBar.setProgress(VolumeHelper.getVolume(this.mActivity, 3));
      this.volumeIcon.setImageResource(programInfo.isMuted ? 2131233212 : 2131233211);
      this.volumeDialog.show();
      // One receiver instance is kept and registered on each show, so volume changes made with the
      // hardware keys move the seek bar while the dialog is visible. A failed registration is
      // printed and ignored.
      if (this.volumeReceiver == null) {
        this.volumeReceiver = new VolumeChangeReceiver();
      }
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
      try
      {
        registerReceiver(this.volumeReceiver, localIntentFilter);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
  
  public final void showTimerDialog()
  {
    if (this.timerDialog == null)
    {
      this.timerDialog = new CustomDialog(this.mActivity, true, 2131427580);
      this.timerDialog.init();
      this.timerCountText = ((TextView)this.timerDialog.findViewById(2131297238));
      // Six option labels and six check marks share index positions, and each label's listener
      // receives its own index.
      this.timerOptionTexts = new TextView[6];
      this.timerOptionTexts[0] = ((TextView)this.timerDialog.findViewById(2131297171));
      this.timerOptionTexts[1] = ((TextView)this.timerDialog.findViewById(2131297172));
      this.timerOptionTexts[2] = ((TextView)this.timerDialog.findViewById(2131297173));
      this.timerOptionTexts[3] = ((TextView)this.timerDialog.findViewById(2131297174));
      this.timerOptionTexts[4] = ((TextView)this.timerDialog.findViewById(2131297175));
      this.timerOptionTexts[5] = ((TextView)this.timerDialog.findViewById(2131297176));
      this.timerOptionMarks = new View[6];
      this.timerOptionMarks[0] = this.timerDialog.findViewById(2131297647);
      this.timerOptionMarks[1] = this.timerDialog.findViewById(2131297648);
      this.timerOptionMarks[2] = this.timerDialog.findViewById(2131297649);
      this.timerOptionMarks[3] = this.timerDialog.findViewById(2131297650);
      this.timerOptionMarks[4] = this.timerDialog.findViewById(2131297651);
      this.timerOptionMarks[5] = this.timerDialog.findViewById(2131297652);
      int i = 0;
      while (i < this.timerOptionMarks.length)
      {
        this.timerOptionTexts[i].setOnClickListener(new TimerOptionClickListener(this, i));
        i += 1;
      }
      this.timerDialog.findViewById(2131297722).setOnClickListener(new TimerCloseListener(this));
    }
    this.timerDialog.show();
    // Called after show because refreshTimerOptions does nothing unless the dialog is showing.
    // Passing true forces the highlight to be redrawn.
    refreshTimerOptions(true);
  }
  
  public final void showDanmakuDialog()
  {
    // The writer opens only when the player knows a current program id above 0.
    if ((this.player != null) && (this.player.currentId > 0L)) {
      if (this.danmakuDialog == null)
      {
        // Built once as a full-screen dialog with no dimming and no window animation.
        this.danmakuDialog = new Dialog(this.mActivity, 2131624119);
        Window localWindow = this.danmakuDialog.getWindow();
        localWindow.setContentView(2131427574);
        localWindow.setDimAmount(0.0F);
        localWindow.setLayout(-1, -1);
        localWindow.setWindowAnimations(0);
        this.danmakuDialog.findViewById(2131298005).setOnClickListener(new DanmakuCloseListener(this));
        View localObject = this.danmakuDialog.findViewById(2131298210);
        localObject.setVisibility(8);
        this.danmakuDialog.findViewById(2131298201).setOnClickListener(new DanmakuClearListener(this, localObject));
        // Eight views in arrayOfView and eight clickable swatches in arrayOfView1 are paired by
        // index. Each swatch's listener receives the whole arrayOfView and its own index.
        View[] arrayOfView = new View[8];
        arrayOfView[0] = this.danmakuDialog.findViewById(2131298167);
        arrayOfView[1] = this.danmakuDialog.findViewById(2131298168);
        arrayOfView[2] = this.danmakuDialog.findViewById(2131298169);
        arrayOfView[3] = this.danmakuDialog.findViewById(2131298170);
        arrayOfView[4] = this.danmakuDialog.findViewById(2131298171);
        arrayOfView[5] = this.danmakuDialog.findViewById(2131298172);
        arrayOfView[6] = this.danmakuDialog.findViewById(2131298173);
        arrayOfView[7] = this.danmakuDialog.findViewById(2131298174);
        View[] arrayOfView1 = new View[8];
        arrayOfView1[0] = this.danmakuDialog.findViewById(2131298202);
        arrayOfView1[1] = this.danmakuDialog.findViewById(2131298203);
        arrayOfView1[2] = this.danmakuDialog.findViewById(2131298204);
        arrayOfView1[3] = this.danmakuDialog.findViewById(2131298205);
        arrayOfView1[4] = this.danmakuDialog.findViewById(2131298206);
        arrayOfView1[5] = this.danmakuDialog.findViewById(2131298207);
        arrayOfView1[6] = this.danmakuDialog.findViewById(2131298208);
        arrayOfView1[7] = this.danmakuDialog.findViewById(2131298209);
        int i = 0;
        while (i < arrayOfView1.length)
        {
          arrayOfView1[i].setOnClickListener(new DanmakuColorListener(this, arrayOfView, i));
          i += 1;
        }
        this.danmakuInput = ((EditText)this.danmakuDialog.findViewById(2131296426));
        this.danmakuInput.setOnEditorActionListener(new DanmakuEditorActionListener(this));
        this.danmakuInput.setOnClickListener(new DanmakuInputClickListener(this, localObject));
        this.danmakuDialog.findViewById(2131298186).setOnClickListener(new DanmakuSendListener(this));
        this.danmakuDialog.setOnCancelListener(new DanmakuCancelListener(this, arrayOfView, localObject));
        this.danmakuDialog.setOnShowListener(new DanmakuShowListener(this));
      }
      // A new draft snapshots the program id, the bar position and type 0, and sets a hint
      // inviting the user to record this moment's thoughts. Example: opening with an empty box at
      // position 30000 stores 30000, and reopening later with text still in the box keeps 30000.
      if (this.danmakuInput.length() == 0)
      {
        this.danmakuProgramId = this.player.currentId;
        if (this.danmakuProgramId == 0L) {
          return;
        }
        this.danmakuProgress = this.progressBar.getProgress();
        this.danmakuType = 0;
        this.danmakuInput.setHint("记录这一刻纷飞的思绪");
      }
      this.danmakuDialog.show();
    }
  }
  
  /**
   * The arguments are active, danmaku on and playing. The method is synchronized, so two calls
   * never interleave their flag checks and timer resets.
   */
  public final synchronized void updatePlayState(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    if (this.isCourse) {
      return;
    }
    try
    {
      // Timers are reset when the active flag flips, or when the page is already active and
      // playing differs from the state last applied. Example: with active true and
      // isPlaybackActive true, a call with playing false stops the timers.
      if (this.isActive != paramBoolean1)
      {
        this.isActive = paramBoolean1;
        setPlaybackTimers(paramBoolean3);
      }
      else if ((this.isActive) && (this.isPlaybackActive != paramBoolean3))
      {
        setPlaybackTimers(paramBoolean3);
      }
      // Only a change in the danmaku flag animates the cover. It either fades to 0.3 in 300 ms
      // with rotation stopped, or fades back to full with rotation resumed if audio is playing.
      if (this.isDanmakuOn != paramBoolean2)
      {
        this.isDanmakuOn = paramBoolean2;
        AlphaAnimation localObject;
        if (paramBoolean2)
        {
          localObject = new AlphaAnimation(1.0F, 0.3F);
          localObject.setFillAfter(true);
          localObject.setDuration(300L);
          this.coverImage.startAnimation(localObject);
          rotateCover(false);
          this.danmakuIcon.setImageResource(2131233197);
        }
        else
        {
          localObject = new AlphaAnimation(0.3F, 1.0F);
          localObject.setFillAfter(true);
          localObject.setDuration(300L);
          this.coverImage.startAnimation(localObject);
          rotateCover(this.player.isPlaying());
          this.danmakuIcon.setImageResource(2131233198);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void setPlaybackTimers(boolean paramBoolean)
  {
    // Records the state first, so the next updatePlayState call can compare against it.
    this.isPlaybackActive = paramBoolean;
    if (paramBoolean)
    {
      // Old tasks are cancelled in both branches, so a restart never leaves two copies of a task
      // running.
      if (this.progressTask != null)
      {
        this.progressTask.cancel();
        this.progressTask = null;
      }
      if (this.listRefreshTask != null)
      {
        this.listRefreshTask.cancel();
        this.listRefreshTask = null;
      }
      // Clears each danmaku view's animation before removing that view. removeAllViews afterwards
      // drops anything still left.
      while (this.danmakuContainer.getChildCount() > 0) {
        try
        {
          this.danmakuContainer.getChildAt(0).clearAnimation();
          this.danmakuContainer.removeViewAt(0);
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
      }
      this.danmakuContainer.removeAllViews();
      if (this.danmakuItems == null) {
        this.danmakuItems = new ArrayList<DanmakuItem>();
      } else {
        this.danmakuItems.clear();
      }
      // Schedules a one-shot refresh after 1000 ms. The list task then first runs at 1000 ms and
      // every 2000 ms after that, with danmakuCounter reset to 0 before it starts.
      scheduleRefresh(1000L);
      this.listRefreshTask = new ListRefreshTask(this);
      this.danmakuCounter = 0;
      // The timer is created lazily here or in scheduleRefresh, whichever runs first.
      if (this.playbackTimer == null) {
        this.playbackTimer = new Timer();
      }
      this.playbackTimer.schedule(this.listRefreshTask, 1000L, 2000L);
    }
    else
    {
      if (this.progressTask != null)
      {
        this.progressTask.cancel();
        this.progressTask = null;
      }
      if (this.listRefreshTask != null)
      {
        this.listRefreshTask.cancel();
        this.listRefreshTask = null;
      }
      while (this.danmakuContainer.getChildCount() > 0) {
        try
        {
          this.danmakuContainer.getChildAt(0).clearAnimation();
          this.danmakuContainer.removeViewAt(0);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
      this.danmakuContainer.removeAllViews();
      if (this.danmakuItems != null) {
        this.danmakuItems.clear();
      }
    }
  }
  
  public final void rotateCover(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Any running rotation is cancelled first so a new one does not pile onto it. rotation()
      // sets an absolute target: 933120000 degrees over 93312000000 ms is 0.01 degree per ms,
      // about one turn every 36 seconds, lasting about 1080 days.
      this.coverImage.animate().cancel();
      // A very long linear rotation keeps the cover spinning while playing
      this.coverImage.animate().rotation(933120000.0F).setDuration(93312000000L).setInterpolator(new LinearInterpolator()).start();
    }
    else
    {
      // Cancelling leaves the cover at whatever angle it had reached.
      this.coverImage.animate().cancel();
    }
  }
  
  public void setBuffering(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Starts the spin only if no animation has started yet, so repeated buffering reports do not
      // restart it.
      if ((this.discView.getAnimation() == null) || (!this.discView.getAnimation().hasStarted()))
      {
        this.discView.setBackgroundResource(2131233209);
        // One full turn every 1500 ms around the disc's own center, repeating without end.
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setDuration(1500L);
        localRotateAnimation.setRepeatCount(-1);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        this.discView.startAnimation(localRotateAnimation);
      }
    }
    else
    {
      // Clearing the animation and restoring the base background ends the buffering look.
      this.discView.clearAnimation();
      this.discView.setBackgroundResource(2131230969);
    }
  }
  
  public final void refreshTimerOptions(boolean paramBoolean)
  {
    if ((this.timerDialog != null) && (this.timerDialog.isShowing()))
    {
      // While a timer runs, the remaining time is shown inside full-width parentheses.
      int i = this.player.getTimerRemaining();
      if (i > 0)
      {
        this.timerCountText.setText("（" + TimeUtil.formatDuration(i) + "）");
      }
      else
      {
        this.timerCountText.setText("");
        // With no timer running the highlight is always redrawn, so an expired timer falls back to
        // whatever option the player reports.
        paramBoolean = true;
      }
      if (paramBoolean)
      {
        // The option index from the player gets the highlight color and a visible mark. The rest
        // are white with their marks hidden, and an index outside 0 to 5 leaves all of them plain.
        int k = this.player.getTimerOption();
        int j = 0;
        while (j < this.timerOptionTexts.length)
        {
          if (j == k)
          {
            this.timerOptionTexts[j].setTextColor(-10752);
            this.timerOptionMarks[j].setVisibility(0);
          }
          else
          {
            this.timerOptionTexts[j].setTextColor(-1);
            this.timerOptionMarks[j].setVisibility(8);
          }
          j += 1;
        }
      }
    }
  }
  
  public final void loadProgramInfo(ProgramInfo paramProgramInfo)
  {
    // No background load happens after close or for a null program.
    if ((this.player == null) || (paramProgramInfo == null)) {
      return;
    }
    TaskRunner.execute(new ProgramInfoTask(this, paramProgramInfo));
  }
  
  public final void showRewardDialog(ProgramInfo paramProgramInfo)
  {
    if (paramProgramInfo == null) {
      return;
    }
    if (paramProgramInfo.uid <= 0L) {
      return;
    }
    // Rewarding one's own program is refused with a toast saying you cannot reward yourself.
    if (paramProgramInfo.uid == UserSession.getUid())
    {
      ToastUtil.show("不能给自己打赏哦");
      return;
    }
    // A new dialog is built on each call, unlike the cached dialogs, so the amount and hint are
    // drawn afresh every time.
    this.rewardDialog = new Dialog(this, 2131624119);
    this.rewardDialog.setCanceledOnTouchOutside(true);
    this.rewardDialog.getWindow().setContentView(2131427577);
    this.rewardDialog.setOnCancelListener(new RewardCancelListener(this));
    ImageLoader.loadAvatar((SimpleDraweeView)this.rewardDialog.findViewById(2131296648), paramProgramInfo.head);
    View localObject = this.rewardDialog.findViewById(2131298077);
    // The preset amount is shown as the suggested value.
    this.rewardAmount = CommonUtil.random(1, 50);
    ((TextView)this.rewardDialog.findViewById(2131297314)).setText(Integer.toString(this.rewardAmount));
    EditText localEditText = (EditText)this.rewardDialog.findViewById(2131296428);
    localEditText.addTextChangedListener(new RewardAmountWatcher(this, localEditText));
    // One of nine suggestion lines becomes the input hint, with the index picked by
    // CommonUtil.random(0, 8). The input starts disabled and is handed to RewardConfirmListener
    // together with localObject.
    String[] arrayOfString = new String[9];
    arrayOfString[0] = "帅的人都打赏了88金币";
    arrayOfString[1] = "168  一路发发发";
    arrayOfString[2] = "有钱就是任性 188金币赏了！";
    arrayOfString[3] = "365个金币365天的思念";
    arrayOfString[4] = "升华革命友谊 就选520金币";
    arrayOfString[5] = "来波888 祝福主播发发发";
    arrayOfString[6] = "1314 给你一生一世的支持";
    arrayOfString[7] = "还有比1888金币更真挚的吗";
    arrayOfString[8] = "2016=666+666+666";
    int i = CommonUtil.random(0, arrayOfString.length - 1);
    localEditText.setHint(arrayOfString[i]);
    localEditText.setEnabled(false);
    this.rewardDialog.findViewById(2131297818).setOnClickListener(new RewardConfirmListener(this, localObject, localEditText));
    // Submitting goes through RewardSubmitListener, which receives the same input and program.
    this.rewardDialog.findViewById(2131296346).setOnClickListener(new RewardSubmitListener(this, localEditText, paramProgramInfo));
    this.rewardDialog.show();
  }
  
  public final void refreshRankList()
  {
    // With no current program the flag is released at once. Once a task has started, this method
    // does not clear the flag, so further calls are ignored until something resets it.
    if ((this.player != null) && (this.isRankLoading.compareAndSet(false, true)))
    {
      ProgramInfo programInfo = this.player.currentProgram;
      if (programInfo != null) {
        TaskRunner.execute(new RankLoadTask(this, programInfo));
      } else {
        this.isRankLoading.set(false);
      }
    }
  }
  
  public final void updateProgress(int paramInt)
  {
    try
    {
      ProgramInfo programInfo = this.player.currentProgram;
      // Nothing updates until the program has a positive duration. The bar maximum and the
      // total-time text are set again on every call.
      if ((programInfo != null) && (programInfo.duration > 0))
      {
        this.progressBar.setMax(programInfo.duration);
        this.totalTimeText.setText(TimeUtil.formatDuration(programInfo.duration));
        // The buffered part is bufferPercent of the duration. Example: 40 percent of 200000 gives
        // 80000.
        this.progressBar.setSecondaryProgress(this.player.bufferPercent * programInfo.duration / 100);
        // A negative position refreshes only the maximum, total and buffer. A position past the
        // end is clamped, so 210000 against a duration of 200000 shows 200000.
        if (paramInt >= 0)
        {
          if (paramInt > programInfo.duration) {
            paramInt = programInfo.duration;
          }
          this.progressBar.setProgress(paramInt);
          this.currentTimeText.setText(TimeUtil.formatDuration(paramInt));
        }
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void scheduleRefresh(long paramLong)
  {
    try
    {
      // Creates a fresh task each time, because a TimerTask that has been scheduled cannot be
      // scheduled again.
      this.progressTask = new DelayedRefreshTask(this);
      if (this.playbackTimer == null) {
        this.playbackTimer = new Timer();
      }
      this.playbackTimer.schedule(this.progressTask, paramLong);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void onShareComplete(ProgramInfo paramProgramInfo, int paramInt)
  {
    ToastUtil.show("分享成功");
    // Shows a share-succeeded toast, then reports the share in the background with the program and
    // the int passed in.
    TaskRunner.execute(new ShareTask(this, paramProgramInfo, paramInt));
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Only what 0 is handled. That is the one-second tick posted by onResume and by this method
    // itself.
    if (message.what == 0) {
      try
      {
        if (this.player != null)
        {
          // Progress and reward checks run only while audio plays. The timer display further down
          // updates on every tick.
          if (this.player.isPlaying())
          {
            ProgramInfo programInfo = this.player.currentProgram;
            if ((programInfo != null) && (!this.isProgressLocked))
            {
              updateProgress(this.player.getPosition());
              // After three minutes of listening, ask once a day to reward a followed anchor
              if ((this.shouldPromptReward) && (programInfo.uid != UserSession.getUid()) && (programInfo.followStatus >= 2) && (this.player.getPosition() / 1000 >= 180))
              {
                // The flag is cleared and the time stored before the dialog is shown, so the
                // prompt cannot appear again this session or this day.
                this.shouldPromptReward = false;
                PrefsUtil.setLastRewardPromptTime(System.currentTimeMillis());
                String[] arrayOfString = new String[7];
                arrayOfString[0] = "喜欢我的节目，就支持我吧";
                arrayOfString[1] = "这么好的节目，鼓励一下嘛";
                arrayOfString[2] = "老板发红包！老板放光芒！";
                arrayOfString[3] = "被你宠着的感觉真好";
                arrayOfString[4] = "我是辣么勤奋，需要你的鼓励";
                arrayOfString[5] = "打赏不在多少，当然越多越好";
                arrayOfString[6] = "喜欢吗？关注我吧，有新节目会及时告诉你";
                // One of seven encouragement lines is shown under a reward-the-anchor title, with
                // a reward button wired to RewardPromptCallback.
                new MessageDialog(this.mActivity, true, "打赏主播", arrayOfString[CommonUtil.random(0, arrayOfString.length - 1)], "打赏", new RewardPromptCallback(this, programInfo), true).show();
              }
            }
          }
          // Passing false updates only the countdown text, unless no timer is running.
          refreshTimerOptions(false);
          int remaining = this.player.getTimerRemaining();
          if (remaining > 0)
          {
            this.countdownIcon.setImageResource(2131233241);
            // Shows the minutes left, rounded up. Example: 90000 gives 1 with remainder 30000, so
            // 2' is shown, while exactly 120000 also shows 2'.
            this.countdownText.setText((remaining % 60000 > 0 ? remaining / 60000 + 1 : remaining / 60000) + "'");
          }
          else
          {
            this.countdownIcon.setImageResource(2131233239);
            this.countdownText.setText("");
          }
        }
        // Re-posts itself, which keeps the tick going until onPause or a close removes it.
        this.mHandler.sendEmptyMessageDelayed(0, 1000L);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
  
  @Override
  public void onCloseRequested(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Passing true closes at once. Queued ticks are dropped, the player callback is detached,
      // and player is set to null so handlers still pending see null and return.
      this.mHandler.removeCallbacksAndMessages(null);
      PlayerManager.getInstance().setCallback((PlayerCallback)null);
      this.player = null;
      finish();
    }
    else
    {
      Analytics.onEvent("fm_play_click_top_close");
      // Passing false asks whether to end listening, offering minimize or confirm end.
      new MessageDialog(this.mActivity, true, null, "是否确认结束收听？", "最小化", new MinimizeListener(this), "确认结束", new StopListeningListener(this), true).show();
    }
  }
  
  @Override
  public void onCourseLoaded(ProgramInfo paramProgramInfo)
  {
    if (paramProgramInfo == null)
    {
      ToastUtil.show("未获取节目信息");
      return;
    }
    // Needs a positive courseId and at least one lesson. Otherwise a toast reports a course info
    // error.
    if ((paramProgramInfo.courseId <= 0L) || (paramProgramInfo.lessonCount <= 0))
    {
      ToastUtil.show("课程信息错误");
      return;
    }
    // Course setup runs on the UI thread through CourseLoadTask.
    runOnUiThread(new CourseLoadTask(this, paramProgramInfo));
  }
  
  @Override
  public void onPlayModeChanged(int paramInt)
  {
    // Mode 1 reapplies the player's current playMode. Other values are ignored.
    if (paramInt == 1) {
      PlayerManager.getInstance().applyPlayMode(PlayerManager.getInstance().playMode);
    }
  }
  
  @Override
  public void onPlayTimeChanged(int paramInt)
  {
    // Time updates are dropped after close, when player is null. Otherwise they reach
    // updateProgress through ProgressUpdateTask on the UI thread.
    if (this.player == null) {
      return;
    }
    runOnUiThread(new ProgressUpdateTask(this, paramInt));
  }
  
  @Override
  public void onPlaybackEnded(ProgramInfo paramProgramInfo)
  {
    // Each player event below becomes a task run on the UI thread, built with this activity and,
    // where given, the program.
    runOnUiThread(new PlaybackEndTask(this));
  }
  
  @Override
  public void onProgramChanged(ProgramInfo paramProgramInfo)
  {
    runOnUiThread(new ProgramChangeTask(this, paramProgramInfo));
  }
  
  @Override
  public void onProgramLoaded(ProgramInfo paramProgramInfo)
  {
    runOnUiThread(new ProgramLoadedTask(this));
  }
  
  @Override
  public void onProgramUpdated(ProgramInfo paramProgramInfo)
  {
    // A null update is ignored, and only internal builds show a debug dialog about it.
    if (paramProgramInfo == null)
    {
      if (AppConfig.isInternalBuild) {
        new MessageDialog(this.mActivity, true, "内部版本BUG提示", "updateProgramInfo null", "知道了").show();
      }
      return;
    }
    runOnUiThread(new ProgramUpdateTask(this, paramProgramInfo));
  }
  
  @Override
  public void onPlaylistAction(int paramInt1, int paramInt2)
  {
    ProgramInfo item;
    // The second argument picks the action: 2 removes the row at paramInt1, 1 plays that row, and
    // any other value does nothing.
    switch (paramInt2)
    {
    default: 
      break;
    case 2: 
      item = (ProgramInfo)this.playlistAdapter.getItem(paramInt1);
      if (item != null)
      {
        // Removing the current program first moves playback to the next one, under the same
        // switching guard as the next button.
        if ((item.id == this.player.currentId) && (this.isSwitchingTrack.compareAndSet(false, true)))
        {
          ProgramInfo next = this.player.getNext(false);
          if (next != null) {
            this.player.play(next, false);
          }
          this.isSwitchingTrack.set(false);
        }
        // The last remaining item is never removed. The close prompt appears instead.
        if (this.player.playlist.size() > 1)
        {
          this.player.playlist.remove(item);
          this.playlistAdapter.notifyDataSetChanged();
          updateNextProgramLabel();
        }
        else
        {
          onCloseRequested(false);
        }
      }
      break;
    case 1: 
      item = (ProgramInfo)this.playlistAdapter.getItem(paramInt1);
      // Tapping the program already playing, or tapping during a switch, does nothing.
      if ((item != null) && (this.player.currentId != item.id) && (this.isSwitchingTrack.compareAndSet(false, true)))
      {
        this.player.play(item, false);
        this.playlistAdapter.notifyDataSetChanged();
        this.isSwitchingTrack.set(false);
      }
    }
  }
  
  @Override
  public boolean readIntent(Intent paramIntent)
  {
    // Defaults to false, so a plain launch builds a new program from the extras.
    this.isRecoverMode = paramIntent.getBooleanExtra("is_recover", false);
    if (!this.isRecoverMode)
    {
      this.programInfo = new ProgramInfo();
      this.programInfo.uid = paramIntent.getLongExtra("uid", 0L);
      // A missing or zero uid or id rejects the intent. The user gets a toast, the activity
      // finishes and false is returned.
      if (this.programInfo.uid == 0L)
      {
        ToastUtil.show("主播号错误");
        finish();
        return false;
      }
      this.programInfo.name = paramIntent.getStringExtra("name");
      this.programInfo.head = paramIntent.getStringExtra("head");
      this.programInfo.id = paramIntent.getLongExtra("id", 0L);
      if (this.programInfo.id == 0L)
      {
        ToastUtil.show("节目号错误");
        finish();
        return false;
      }
      this.programInfo.audioUrl = paramIntent.getStringExtra("url");
      this.programInfo.title = paramIntent.getStringExtra("title");
      this.programInfo.pic = paramIntent.getStringExtra("pic");
      this.programInfo.duration = paramIntent.getIntExtra("duration", 0);
      this.programInfo.type = paramIntent.getIntExtra("type", 0);
      // Course mode is decided from the type extra.
      this.isCourse = ProgramTypeHelper.isCourse(this.programInfo.type);
    }
    else
    {
      // Recovering takes the type from the program already loaded in the player, or 0 if there is
      // none.
      ProgramInfo localObject = this.player.currentProgram;
      int i;
      if (localObject != null) {
        i = localObject.type;
      } else {
        i = 0;
      }
      this.isCourse = ProgramTypeHelper.isCourse(i);
    }
    return true;
  }
  
  /**
   * Registered by showVolumeDialog. While the volume dialog is showing, it copies system volume
   * changes onto the dialog's seek bar.
   */
  public class VolumeChangeReceiver
    extends BroadcastReceiver
  {
    public VolumeChangeReceiver() {}
    
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      // Other actions, and broadcasts that arrive while the dialog is closed or was never built,
      // are ignored.
      if ((paramIntent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) && (ProgramActivity.this.volumeDialog != null) && (ProgramActivity.this.volumeDialog.isShowing()))
      {
        ProgramActivity.this.volumeSeekBar.setProgress(VolumeHelper.getVolume(ProgramActivity.this.mActivity, 3));
        return;
      }
    }
  }
}
