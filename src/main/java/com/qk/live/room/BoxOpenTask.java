/*
 * Opens a box through the room's data manager, then posts a BoxResultDialogTask carrying this task
 * and the result list to liveModeView, but only if the room can still send messages and a list
 * came back. The final fields here are what that dialog task and its listeners read.
 */
package com.qk.live.room;

import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveBoxBean;
import com.qk.live.room.box.LiveBoxResultBean;

import unnamed.BoxResultCallback;

public class BoxOpenTask implements Runnable {
    public final LiveModeView liveModeView;
    public final long userId;
    public final LiveBoxBean box;
    public final int type;
    public final BoxResultCallback callback;
    public final int layoutRes;
    /** The names the result dialog's 开一次 / 开十次 read: the view and the open type (layoutRes) passed on to openBox. */
    public final LiveModeView modeView;
    public final int boxPosition;

    public BoxOpenTask(LiveModeView liveModeView, long userId, LiveBoxBean box, int type, BoxResultCallback callback, int layoutRes) {
        this.liveModeView = liveModeView;
        this.userId = userId;
        this.box = box;
        this.type = type;
        this.callback = callback;
        this.layoutRes = layoutRes;
        this.modeView = liveModeView;
        this.boxPosition = layoutRes;
    }

    @Override
    public void run() {
        // The open request runs on whichever thread runs this task, and nothing is posted until it
        // returns.
        BaseList<LiveBoxResultBean> list = liveModeView.dataManager.openBox(userId, box.id, type);
        // Returning here skips both the dialog and the hostShown reset.
        if (!liveModeView.canSendMsg()) {
            return;
        }
        if (list != null) {
            liveModeView.post(new BoxResultDialogTask(this, list));
        }
        liveModeView.hostShown = false;
    }
}
