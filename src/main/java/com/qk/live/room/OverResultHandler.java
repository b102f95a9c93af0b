/*
 * Chooses how the closing flow ends from two beans: the one LiveCloseTask built and the one
 * closeLive returned.
 */
package com.qk.live.room;

import com.qk.live.room.over.LiveOverBean;

import unnamed.ToastUtil;

/**
 * 直播结束流程：根据结束直播接口返回的{@link com.qk.live.room.over.LiveOverBean}，
 * 直接关闭直播间，或显示直播结束页面。
 */
public class OverResultHandler implements Runnable {
    public final OverFetchTask fetchTask;
    public final LiveOverBean bean;

    public OverResultHandler(OverFetchTask fetchTask, LiveOverBean bean) {
        this.fetchTask = fetchTask;
        this.bean = bean;
    }

    @Override
    public void run() {
        // bean.isOK() is evaluated only when no local bean was built. If a local bean exists, or
        // the returned one is OK, the end dialog is shown with the returned bean. In that case
        // activity.overBean gets the local bean, which may be null.
        if (fetchTask.overBean == null && !bean.isOK()) {
            // 关闭直播间，不显示直播结束页面
            ToastUtil.show("直播已结束");
            fetchTask.closeTask.modeView.activity.finishRoom();
        } else {
            LiveRoomActivity activity = fetchTask.closeTask.modeView.activity;
            activity.overBean = fetchTask.overBean;
            activity.showOverDialog(bean);
        }
    }
}
