/*
 * Mirrors LockSeatTask but uses request code 16. A true reply sets the local seat to state 0 and
 * shows a toast; a false reply changes nothing.
 */
package com.qk.live.room;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;

/**
 * 解锁麦位的异步操作。
 */
public class UnlockSeatTask extends AsyncLoadTask {

    public final UnlockSeatClickListener listener;

    public UnlockSeatTask(UnlockSeatClickListener listener, BaseActivity activity, String loadDesc) {
        super(activity, loadDesc);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        // The seat index plus one is sent, so index 2 goes out as 3.
        return listener.party.dataManager.updateSeatState(0, 16, null, listener.seatIndex + 1);
    }

    @Override
    public void loadOK(View view, Object data) {
        // data must be a non-null Boolean returned by loadData.
        boolean updated = (Boolean) data;
        if (updated) {
            listener.seat.state = 0;
            ToastUtil.showToast("已解锁");
        }
    }

}
