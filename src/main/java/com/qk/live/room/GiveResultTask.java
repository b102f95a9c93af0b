/*
 * Reacts to a gift result by its return code. On -7 it logs a recharge-page event and opens the
 * recharge page. On -1001 it shows a confirm dialog about joining the fan club, with a
 * PrivilegeIntroClickListener that opens the privilege page. An OK result closes the gift dialog,
 * shows the gift hit and, when coupons came back, a coupon dialog. Any other code does nothing,
 * and exceptions are printed and swallowed.
 */
package com.qk.live.room;

import com.qk.live.bean.LiveGiveResultBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.LiveDialogs;
import unnamed.LivePageNavigator;

/**
 * 礼物赠送结果处理：余额不足时进入充值页，未加入粉丝团时弹窗提示，
 * 成功时关闭礼物面板、展示赠送结果并弹出优惠券。
 */
public class GiveResultTask implements Runnable {
    public final GiveGiftTask giveTask;
    public final LiveGiveResultBean result;

    public GiveResultTask(GiveGiftTask giveTask, LiveGiveResultBean result) {
        this.giveTask = giveTask;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (result.getRC() == -7) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("from", "送礼");
                hashMap.put("room_id", String.valueOf(giveTask.modeView.roomBean.id));
                Analytics.eventWithParams("enter_gold_recharge_page", hashMap);
                LivePageNavigator.openRecharge(giveTask.modeView.activity, "直播间_礼物赠送");
            } else if (result.getRC() == -1001) {
                new ConfirmDialog(giveTask.modeView.activity, true,
                        null,
                        "加入粉丝团才可赠送礼物哦～",
                        "我再想想",
                        "加入粉丝团",
                        new PrivilegeIntroClickListener(this),
                        true).show();
            } else if (result.isOK()) {
                giveTask.modeView.giftDialog.dismiss();
                giveTask.modeView.showGiftHit(giveTask.giveBean, result);
                // Coupons are shown only for a non-null, non-empty list.
                if (result.couponList != null && result.couponList.size() > 0) {
                    LiveDialogs.showCouponDialog(giveTask.modeView.activity, result.couponList, "live").show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
