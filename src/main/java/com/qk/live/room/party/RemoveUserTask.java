/*
 * Sends room action 6 for the ActionClickListener's user, with null and 0L as the other arguments.
 * On a true result it shows a toast and drops the row from the listener's adapter. On false
 * nothing changes.
 */
package com.qk.live.room.party;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

public class RemoveUserTask extends AsyncLoadTask {

    public final ActionClickListener listener;

    public RemoveUserTask(ActionClickListener listener, BaseActivity activity, String message) {
        super(activity, message);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().
                sendRoomAction(listener.bean.uid, 6, null, 0L);
    }

    @Override
    public void loadOK(View view, Object obj) {
        if (((boolean) obj)) {
            ToastUtil.show("已取消");
            listener.adapter.removeItem(listener.bean);
        }
    }

}
