package com.qk.freshsound.module.live;

import android.view.View;

import com.qk.freshsound.module.pay.ChargeActivity;

import unnamed.CustomDialog;
import unnamed.PrefsUtil;

/**
 * The recharge offer is taken: the recharge screen opens, and the offer is not made again.
 */
public class RechargeClickListener implements View.OnClickListener {
    public final LiveRedPacketActivity activity;
    public final CustomDialog dialog;

    public RechargeClickListener(LiveRedPacketActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.setFlag("recharge_dialog_shown");
        dialog.dismiss();
        activity.openActivity(ChargeActivity.class);
    }
}
