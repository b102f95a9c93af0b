/*
 * Tears down the live room, then either ends the broadcast or just leaves. Teardown clears every
 * pending handler callback and message and stops the live SDK. It also cancels the loading dialog,
 * releases the animation view and active manager, reloads the room and dismisses the web, chat and
 * profile dialogs. When finished is set, it sets live state 2, fills a LiveOverBean from roomBean
 * and hands it to OverFetchTask through TaskExecutor. Otherwise it shows an optional toast and
 * finishes the room activity unless it is already finishing.
 */
package com.qk.live.room;

import android.text.TextUtils;

import com.qk.live.room.over.LiveOverBean;

import unnamed.DialogUtil;
import unnamed.LiveSdk;
import unnamed.LiveWebDialogManager;
import unnamed.LogUtil;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;

/**
 * 直播间关闭流程：先释放直播间资源，结束直播时请求直播结束数据，
 * 否则直接关闭直播间。
 */
public class LiveCloseTask implements Runnable {
    public final LiveModeView modeView;
    public final boolean finished;
    public final String toastMessage;

    public LiveCloseTask(LiveModeView modeView, boolean finished, String toastMessage) {
        this.modeView = modeView;
        this.finished = finished;
        this.toastMessage = toastMessage;
    }

    @Override
    public void run() {
        // 清空队列消息
        modeView.handler.removeCallbacksAndMessages(null);
        LiveSdk.stop();
        // 关闭加载弹窗
        if (modeView.loadingDialog != null) {
            if (modeView.loadingDialog.isShowing()) {
                modeView.loadingDialog.cancel();
            }
            DialogUtil.release();
        }
        // 释放动画
        if (modeView.animView != null) {
            modeView.animView.release();
            modeView.animView = null;
        }
        // 释放活动管理器
        if (modeView.activeManager != null) {
            modeView.activeManager.loadActives();
            // Both fields are nulled after their cleanup call, so a second run skips them through
            // the null checks.
            modeView.activeManager = null;
        }
        modeView.reloadRoom();
        // 直播间Dialog销毁
        LiveWebDialogManager.getInstance().onDestroy();
        if (modeView.chatDialog != null) {
            modeView.chatDialog.dismiss();
        }
        if (modeView.profileDialog != null) {
            modeView.profileDialog.dismiss();
        }
        if (finished) {
            // 结束直播
            modeView.dataManager.setLiveState(2);
            LiveOverBean overBean = null;
            // overBean stays null when roomBean is not OK, and OverFetchTask still runs with that
            // null. OverResultHandler relies on this to choose between closing the room and
            // showing the end page.
            if (modeView.roomBean.isOK()) {
                overBean = new LiveOverBean();
            }
            if (overBean != null) {
                // 直播结束页面数据
                overBean.id = modeView.roomBean.id;
                overBean.isQK = modeView.roomBean.isQK;
                overBean.title = modeView.roomBean.title;
                overBean.start = modeView.roomBean.start;
                overBean.end = modeView.getSysTms();
                overBean.uid = modeView.roomBean.uid;
                overBean.head = modeView.roomBean.head;
                overBean.closeReason = modeView.roomPassword;
                // A followState of 2 or more counts as following, so 1 gives false and 2 gives
                // true.
                overBean.isFollow = modeView.roomBean.followState >= 2;
            }
            // 结束直播接口调用
            TaskExecutor.executeTimed(new OverFetchTask(this, overBean));
        } else {
            if (!TextUtils.isEmpty(toastMessage)) {
                ToastUtil.showMessage(toastMessage);
            }
            // An activity that is already finishing is not asked to finish again; the two log
            // lines tell these cases apart.
            if (!modeView.activity.isFinishing()) {
                LogUtil.e(modeView.tag, "exit : 已关闭");
                modeView.activity.finishRoom();
            } else {
                LogUtil.e(modeView.tag, "exit : 已强制关闭");
            }
        }
    }
}
