/*
 * Runs on the UI thread after RoomInfoUpdater has copied the new owner into roomBean. It redraws
 * the title, head and role views and clears the apply state. When the new owner is the current
 * user, it sets performTime from msg.time and starts tick 102.
 */
package com.qk.live.room;

import unnamed.UserManager;

class RoomInfoRefresh implements Runnable {
    private RoomInfoUpdater updater;

    public RoomInfoRefresh(RoomInfoUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        try {
            updater.perform.refreshRoomView();
            updater.perform.refreshHeadInfo();
            updater.perform.updateViewsForRole();

            updater.perform.applying = false;

            updater.perform.roomBean.callApplyCount = 0;

            if (updater.msg.uid == UserManager.getCurrentUid()) {
                updater.perform.roomBean.performTime = updater.msg.time;
                updater.perform.handler.sendEmptyMessage(102);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
