/*
 * Sends one of two requests for the ActionClickListener's user, chosen by the adapter's style. On
 * a true result it shows a toast and removes the row from the adapter. A false result changes
 * nothing.
 */
package com.qk.live.room.party;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

public class RevokeUserTask extends AsyncLoadTask {

    public final ActionClickListener listener;

    public RevokeUserTask(ActionClickListener listener, BaseActivity activity, String message) {
        super(activity, message);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        // Example: style 1 sends room action 11, while any other style, such as 4, sends mute
        // action 2 instead.
        return LiveUserManageAdapter.styleOf(listener.adapter) == 1 ?
                LiveRoomRepository.getInstance().
                        sendRoomAction(listener.bean.uid, 11, null, 0L) :
                LiveRoomRepository.getInstance().
                        sendMuteAction(listener.bean.uid, 2);
    }

    @Override
    public void loadOK(View view, Object obj) {
        if (((boolean) obj)) {
            ToastUtil.show("已取消");
            listener.adapter.removeItem(listener.bean);
        }
    }

}
