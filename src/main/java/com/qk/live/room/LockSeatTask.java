/*
 * Sends the lock request with code 15 through the party's data manager. On a true reply it marks
 * the local seat as state 1 and shows a toast.
 */
package com.qk.live.room;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;

/**
 * 锁定麦位的异步操作。
 */
public class LockSeatTask extends AsyncLoadTask {

    public final LockSeatCallback listener;

    public LockSeatTask(LockSeatCallback listener, BaseActivity activity, String loadDesc) {
        super(activity, loadDesc);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        // The seat index plus one is sent, so index 0 goes out as 1.
        return listener.party.dataManager.updateSeatState(0, 15, null, listener.seatIndex + 1);
    }

    @Override
    public void loadOK(View view, Object data) {
        // data must be a non-null Boolean from loadData; a false reply leaves the seat unchanged.
        boolean updated = (Boolean) data;
        if (updated) {
            listener.seat.state = 1;
            ToastUtil.showToast("已锁定");
        }
    }

}
