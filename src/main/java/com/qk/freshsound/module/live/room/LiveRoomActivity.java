/*
 * Hosts a live audio room for the anchor whose uid arrives in the intent. initIntent validates the
 * uid and records it on the shared PlaybackService singleton; initData shows a connecting dialog
 * and runs ConnectTask. Entering goes through enterRoomIfAllowed, which waits for
 * LivePermissionChecker and then runs EnterRoomRunnable on the UI thread. Once a LiveModeView is
 * held in modeView, pause, resume, back and activity results are forwarded to it, and leaving is
 * handed to it after it is initialized. leaveRoom resets the singleton and, when redirectUid is
 * set, opens another room before finishing; showLiveSummary builds the end-of-live dialog.
 */
package com.qk.freshsound.module.live.room;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.main.gson.LiveListInfo;
import com.qk.freshsound.service.TcpService;

import java.util.List;

import unnamed.AudioUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.ConnectTask;
import unnamed.CustomDialog;
import unnamed.EnterRoomRunnable;
import unnamed.ExitRoomRunnable;
import unnamed.FollowClickListener;
import unnamed.ImageLoader;
import unnamed.LiveListAdapter;
import unnamed.LivePermissionChecker;
import unnamed.LiveSummary;
import unnamed.OnlineUser;
import unnamed.OnlineUserAdapter;
import unnamed.PermissionUtil;
import unnamed.PlaybackService;
import unnamed.PostEnterRunnable;
import unnamed.RecyclerViewUtil;
import unnamed.StatusBarUtil;
import unnamed.SummaryCancelListener;
import unnamed.SummaryCloseListener;
import unnamed.TaskRunner;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class LiveRoomActivity extends MyActivity {
    /**
     * Shared instance: initIntent writes liveUid into it and leaveRoom resets it.
     */
    public PlaybackService liveManager = PlaybackService.getInstance();
    public RelativeLayout rootLayout;
    public ImageView coverView;

    public long liveUid; // 主播ID
    public boolean isSelfLive; // 是否是自己开播
    public boolean isCreate;
    public boolean isInvisible; // 是否隐身
    public LiveModeView modeView; // 当前的直播模式视图

    /**
     * Zero means no redirect; a positive uid makes leaveRoom open that anchor's room and switches
     * the exit animation.
     */
    public long redirectUid; //重定向用于，关闭直播间后，重定向新的用户直播间

    /**
     * Static accessors and forwarders that reach this instance's fields and enterRoomIfAllowed
     * from outside the class.
     */
    public static PlaybackService getLiveManager(LiveRoomActivity activity) {
        return activity.liveManager;
    }

    public static void requestEnterRoom(LiveRoomActivity activity) {
        activity.enterRoomIfAllowed();
    }

    public static ImageView getCoverView(LiveRoomActivity activity) {
        return activity.coverView;
    }

    public static MyActivity activityOf(LiveRoomActivity activity) {
        return activity.mActivity;
    }

    public static RelativeLayout getRootLayout(LiveRoomActivity activity) {
        return activity.rootLayout;
    }

    public static MyActivity contextOf(LiveRoomActivity activity) {
        return activity.mActivity;
    }

    public static String tagOf(LiveRoomActivity activity) {
        return activity.TAG;
    }

    public static String logTagOf(LiveRoomActivity activity) {
        return activity.TAG;
    }

    public static MyActivity ownerOf(LiveRoomActivity activity) {
        return activity.mActivity;
    }

    @Override
    public void overridePendingExitAnim() {
        // When redirecting, the next room zooms open in place of the usual slide-out close.
        if (redirectUid > 0) {
            overridePendingTransition(R.anim.activity_zoom_open, R.anim.activity_none);
        } else {
            overridePendingTransition(0, R.anim.activity_close_translate);
        }
    }

    @Override
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_live_root);
        coverView = (ImageView) findViewById(R.id.activity_live_cover);
    }

    @Override
    public void initData() {
        coverView.setVisibility(View.VISIBLE);

        //建立连接
        showProgressDialog(null, "连接中...", false);
        TaskRunner.execute(new ConnectTask(this));
    }

    public void postEnterRoom() {
        // Posts onto the activity's handler, so the entry work runs on the looper after the
        // current message ends.
        mHandler.post(new PostEnterRunnable(this));
    }

    public void leaveRoom() {
        // Clears the shared state before finishing, so the singleton no longer points at this
        // room.
        liveManager.setLiveState(0);
        liveManager.liveUid = 0L;
        if (redirectUid > 0) {
            // Started before finish so the new room opens as this one closes.
            Intent intent = new Intent(mActivity, LiveRoomActivity.class);
            intent.putExtra("uid", redirectUid);
            startActivity(intent);
        }
        finish();
    }

    public final void enterRoomIfAllowed() {
        // When the checker returns false, nothing more happens here; onRequestPermissionsResult
        // calls back into this method once every permission is granted.
        if (!LivePermissionChecker.check(mActivity)) return;
        runOnUiThread(new EnterRoomRunnable(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the mode view, and only while it is recording.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (modeView != null && modeView.isRecording) {
            modeView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarLightMode(this);
        TcpService.sendStopCommand(this);
        setContentLayout(R.layout.activity_live);
    }

    @Override
    public void onDestroy() {
        // A null message shows no toast and no redirect is asked for, so destroying the activity
        // still goes through the normal leave path.
        exitWithMessage((String) null, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (modeView != null && modeView.isRecording) {
            modeView.onPanelHide();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtil.isAllGranted(grantResults)) {
            enterRoomIfAllowed();
        } else {
            exitWithMessage("获取权限失败", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio is stopped every time in the user's own room, and for a viewer only while the mode
        // view reports isLiving.
        if (!isSelfLive) {
            if (modeView != null && modeView.isLiving) {
                AudioUtil.stopAll();
            }
        } else {
            AudioUtil.stopAll();
        }

        // Paired with onPause, which hides the panel under the same recording check.
        if (modeView != null && modeView.isRecording) {
            modeView.onPanelShow();
        }
    }

    /**
     * Synchronized, so exit requests on this activity run one at a time. Once modeView is
     * initialized it handles the leaving; otherwise the activity exits only if compareAndSetEnter allows
     * it.
     */
    public synchronized void exitWithMessage(String message, boolean isRedirect) {
        if (modeView != null && modeView.isInitialized) {
            modeView.leaveRoom(message, isRedirect);
        } else if (compareAndSetEnter(true, false)) {
            // An empty or null message skips the toast, but the exit still runs.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showLong(message);
            }
            runOnUiThread(new ExitRoomRunnable(this));
        }
    }

    @Override
    public boolean initIntent(Intent intent) {
        liveUid = intent.getLongExtra("uid", 0L);
        // A missing extra defaults to 0, which is rejected; returning false reports the failure
        // after the activity has already been closed.
        if (liveUid == 0L) {
            ToastUtil.show("主播id错误");
            // finishAndRemoveTask is used on API levels above 21, and plain finish on 21 and
            // below.
            if (Build.VERSION.SDK_INT > 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            return false;
        }
        liveManager.liveUid = liveUid;
        // True when the room belongs to the logged-in user; onResume uses it to decide when to
        // stop audio.
        isSelfLive = liveUid == UserSession.getUid();
        isCreate = intent.getBooleanExtra("is_create", false);
        isInvisible = intent.getBooleanExtra("is_invisible", false);

        return true;
    }

    public void showLiveSummary(final LiveSummary response) {
        final CustomDialog dialog = new CustomDialog(mActivity, true, R.layout.dialog_live_summary);
        dialog.setFullWidth();
        dialog.setOnCancelListener(new SummaryCancelListener(this));

        dialog.findViewById(R.id.dialog_live_summary_close).setOnClickListener(new SummaryCloseListener(this, dialog));

        // It is the user's own summary when this user closed their own live, or when the live
        // ended otherwise and the response names this user as anchor; each layout is filled
        // differently below.
        boolean isSelfSummary = (response.closedBySelf && isSelfLive) || (!response.closedBySelf && response.anchorUid == UserSession.getUid());

        View view = View.inflate(mActivity, isSelfSummary ? R.layout.dialog_mode_live_summary : R.layout.dialog_mode_live_summary_else, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ((ScrollView) dialog.findViewById(R.id.dialog_live_summary_scroll)).addView(view);
        if (isSelfSummary) {
            ((TextView) view.findViewById(R.id.dialog_live_summary_fans)).setText(Integer.toString(response.fansCount));
            ((TextView) view.findViewById(R.id.dialog_live_summary_enter)).setText(response.enterCount + "人");
        }
        // Milliseconds become whole seconds, and a negative span is clamped to zero.
        int duration = (int) (response.endTime - response.startTime) / 1000;
        if (duration < 0) duration = 0;
        int hour, minute, second;
        StringBuffer tempBuffer = new StringBuffer();
        // For 3,725 seconds: hour 1, minute 2, second 5, formatted as "01:02:05"; each part gets a
        // leading zero below 10, so 100 hours or more just prints more digits.
        hour = duration / 3600;
        minute = duration / 60 % 60;
        second = duration % 60;

        if (hour < 10) tempBuffer.append("0");
        tempBuffer.append(hour).append(":");
        if (minute < 10) tempBuffer.append("0");
        tempBuffer.append(minute).append(":");
        tempBuffer.append(second < 10 ? "0" + second : second);
        // The user's own summary shows the bare duration; other viewers also see the start time.
        if (isSelfSummary) {
            ((TextView) view.findViewById(R.id.dialog_live_summary_time)).setText(tempBuffer.toString());
        } else {
            ((TextView) view.findViewById(R.id.dialog_live_summary_time)).setText("开播时间: " + TimeUtil.formatDateTime(response.startTime) + " | 直播时长: " + tempBuffer.toString());
        }
        if (!isSelfSummary && !TextUtils.isEmpty(response.anchorName)) {
            // Any exception while setting the name is swallowed, so the rest of the dialog still
            // builds.
            try {
                ((TextView) view.findViewById(R.id.dialog_live_summary_name)).setText(response.anchorName);
            } catch (Exception e) {

            }
        }

        if (isSelfSummary) {
            ((TextView) view.findViewById(R.id.dialog_live_summary_income)).setText(Integer.toString(response.score) + "分");
        }
        if (!TextUtils.isEmpty(response.word)) {
            ((TextView) view.findViewById(R.id.dialog_live_summary_word)).setText(response.word);
        } else {
            view.findViewById(R.id.dialog_live_summary_word).setVisibility(View.GONE);
        }
        if (!isSelfSummary) {
            ImageLoader.loadAvatar((SimpleDraweeView) view.findViewById(R.id.dialog_live_summary_avatar), response.anchorAvatar);
            final TextView hintText = (TextView) view.findViewById(R.id.dialog_live_summary_hint);
            final View followButton = view.findViewById(R.id.dialog_live_summary_follow);
            // Hint and follow button are hidden when the live was closed by its owner; an anchor
            // the user already follows only gets a thank-you; otherwise the follow button is wired
            // to FollowClickListener.
            if (response.closedBySelf) {
                hintText.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
            } else if (response.isFollowed) {
                hintText.setText("谢谢你的收听，记得下次再来~");
                followButton.setVisibility(View.GONE);
            } else {
                hintText.setText("关注主播，不错过下次直播。");
                followButton.setOnClickListener(new FollowClickListener(this, response, followButton));
            }
        }
        if (isSelfSummary) {
            View onlineNoneHint = view.findViewById(R.id.dialog_live_summary_online_none);
            RecyclerView onlineList = (RecyclerView) view.findViewById(R.id.dialog_live_summary_online);
            // A null or empty list shows the "none online" hint in place of the list.
            if (response.onlineUsers != null && response.onlineUsers.size() > 0) {
                onlineNoneHint.setVisibility(View.GONE);
                onlineList.setVisibility(View.VISIBLE);
                RecyclerViewUtil.init(mActivity, onlineList, false);
                BaseRecyclerAdapter<OnlineUser> onlineAdapter = new OnlineUserAdapter(mActivity);
                onlineList.setAdapter(onlineAdapter);
                onlineAdapter.setData(response.onlineUsers);
            } else {
                onlineNoneHint.setVisibility(View.VISIBLE);
                onlineList.setVisibility(View.GONE);
            }
        }
        if (!isSelfSummary) {
            RecyclerView audienceList = (RecyclerView) view.findViewById(R.id.dialog_live_summary_audience);
            List<LiveListInfo> audienceResponses = response.audienceLives;
            // Filled only when the response lists other lives; otherwise the list and its divider
            // line are hidden.
            if (audienceResponses != null && audienceResponses.size() > 0) {
                ((TextView) view.findViewById(R.id.dialog_live_summary_audience_num)).setText(response.audienceTitle);
                view.findViewById(R.id.dialog_live_summary_audience_line).setVisibility(View.VISIBLE);
                LiveListAdapter audienceAdapter = new LiveListAdapter(mActivity);
                audienceList.setAdapter(audienceAdapter);
                RecyclerViewUtil.init(mActivity, audienceList, false, 2);
                audienceAdapter.enableCompactMode();
                audienceAdapter.setData(response.audienceLives);
            } else {
                audienceList.setVisibility(View.GONE);
                view.findViewById(R.id.dialog_live_summary_audience_line).setVisibility(View.GONE);
            }
        }
        dialog.show();
    }

    @Override
    public void onBack(boolean fromStatus) {
        // Back does nothing unless tryAcquireEnter succeeds; even then only a recording mode view
        // acts, through its close handling.
        if (!tryAcquireEnter()) return;
        if (modeView != null && modeView.isRecording) {
            modeView.onCloseClick();
        }
    }
}
