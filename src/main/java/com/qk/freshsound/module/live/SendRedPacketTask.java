package com.qk.freshsound.module.live;

import android.view.View;

import com.qk.freshsound.main.activity.MyActivity;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Sends the packet to the room (type 1 lucky, 2 new-user) with the screen's gold and the count.
 * Sent, the screen closes; a user short of gold is offered the recharge (the server has said so).
 */
public class SendRedPacketTask extends AsyncLoadTask {
    public final LiveRedPacketActivity activity;
    public final int count;
    public final String message;
    public final int isNew;

    public SendRedPacketTask(LiveRedPacketActivity activity, MyActivity context, String loading, boolean cancelable,
                             int count, String message, int isNew) {
        super(context, loading, cancelable);
        this.activity = activity;
        this.count = count;
        this.message = message;
        this.isNew = isNew;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().sendRedPacket(1 + isNew, 0, activity.goldAmount, count, 0);
    }

    @Override
    public void loadOK(View view, Object data) {
        BaseResponse res = (BaseResponse) data;
        if (res.isOK()) {
            UserSession.setGold(res.getData().optInt("gold"));
            ToastUtil.show("红包已发出");
            activity.finish();
        } else if (res.getRC() == -7) {
            activity.showRechargeDialog();
        }
    }
}
