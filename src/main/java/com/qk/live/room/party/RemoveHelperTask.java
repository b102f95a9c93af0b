/*
 * Sends block action 3 for the user held by an ActionClickListener. On a true result it shows a
 * toast and removes that user's row from the listener's adapter. A false result leaves the list
 * unchanged.
 */
package com.qk.live.room.party;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

public class RemoveHelperTask extends AsyncLoadTask {

    public final ActionClickListener listener;

    public RemoveHelperTask(ActionClickListener listener, BaseActivity activity, String message) {
        super(activity, message);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().sendBlockAction(listener.bean.uid, 3);
    }

    @Override
    public void loadOK(View view, Object obj) {
        if (((boolean) obj)) {
            ToastUtil.show("已取消");
            listener.adapter.removeItem(listener.bean);
        }
    }

}
