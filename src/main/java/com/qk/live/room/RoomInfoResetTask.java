/*
 * Redraws the room on the UI thread after RoomInfoUpdateRunnable has copied the new owner into
 * roomBean. It resets seat and apply state, and it starts the perform countdown when the current
 * user is the new owner.
 */
package com.qk.live.room;

import java.util.ArrayList;

import unnamed.UserManager;

public class RoomInfoResetTask implements Runnable {
    private final RoomInfoUpdateRunnable runnable;

    public RoomInfoResetTask(RoomInfoUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            // 刷新用户信息和列表
            runnable.emotion.refreshTitle();
            runnable.emotion.refreshAnchorInfo();
            runnable.emotion.updateAnchorView();
            // An empty, non-null list sends refreshCallList down its empty branch, which hides
            // both seats.
            runnable.emotion.roomBean.callList = new ArrayList<>();
            runnable.emotion.refreshCallList();
            runnable.emotion.applying = false;
            runnable.emotion.roomBean.callApplyCount = 0;
            if (runnable.msg.uid == UserManager.getCurrentUid()) {
                runnable.emotion.roomBean.performTime = runnable.msg.timestamp;
                runnable.emotion.handler.sendEmptyMessage(102);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
