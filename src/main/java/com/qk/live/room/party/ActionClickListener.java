package com.qk.live.room.party;

import android.view.View;

import com.qk.live.bean.LivePerformGuestsBean;

/**
 * The action button of one row in the room's user lists: list 1 (admins) removes the admin, list 2
 * (muted) lifts the mute, list 4 (blacklist) lifts the block. The task removes the row on success.
 */
public class ActionClickListener implements View.OnClickListener {
    public final LiveUserManageAdapter adapter;
    public final LivePerformGuestsBean.RoomUserBean bean;

    public ActionClickListener(LiveUserManageAdapter adapter, LivePerformGuestsBean.RoomUserBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        switch (LiveUserManageAdapter.typeOf(adapter)) {
            case 1:
                new RemoveUserTask(this, LiveUserManageAdapter.activityOf(adapter), "正在操作...");
                break;
            case 2:
                new RevokeUserTask(this, LiveUserManageAdapter.activityOf(adapter), "正在操作...");
                break;
            case 4:
                new RemoveHelperTask(this, LiveUserManageAdapter.activityOf(adapter), "正在操作...");
                break;
        }
    }
}
