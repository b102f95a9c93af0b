/*
 * Applies the result of live SDK initialization: success is logged and sets the SDK status to 2,
 * while a failure either shows an error dialog in internal builds or marks the view as failed.
 */
package com.qk.live.room;

import android.text.TextUtils;

import unnamed.BuildFlags;
import unnamed.ConfirmDialog;
import unnamed.LiveSdk;
import unnamed.LogUtil;

public class SdkInitTask implements Runnable {
    public final LiveModeView liveModeView;
    public final boolean success;
    public final String errorMsg;

    public SdkInitTask(LiveModeView liveModeView, boolean success, String errorMsg) {
        this.liveModeView = liveModeView;
        this.success = success;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        if (success) {
            LogUtil.log("房间", "直播SDK初始化成功");
            LiveSdk.setStatus(2);
        } else {
            LogUtil.log("房间", "直播SDK初始化失败");
            // The dialog needs both an internal build and a non-empty message, and its button
            // exits the room through RetryClickListener.
            if (BuildFlags.isInternal && !TextUtils.isEmpty(errorMsg)) {
                new ConfirmDialog(liveModeView.activity, false, "内部版本错误提示", errorMsg, "知道了", new RetryClickListener(this), true).show();
            } else {
                liveModeView.streamUrl = "连接房间失败，请稍后重试";
                liveModeView.isVisible = false;
                liveModeView.connected = true;
            }
        }
    }
}
