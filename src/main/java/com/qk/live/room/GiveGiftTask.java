/*
 * Sends one gift through dataManager.giveGift and posts the outcome through modeView to a
 * GiveResultTask. A giftType of 1 sends the gift id with backpack id 0L. Any other type sends gift
 * id 0 with the backpack item's id.
 */
package com.qk.live.room;

import com.qk.live.bean.LiveGiveResultBean;
import com.qk.live.room.gift.LiveGiveBean;

/**
 * 赠送礼物执行任务，任务执行结果回调给礼物赠送结果处理逻辑{@link GiveResultTask}。
 */
public class GiveGiftTask implements Runnable {
    public final LiveModeView modeView;
    public final LiveGiveBean giveBean;
    public final boolean isAnonymous;

    public GiveGiftTask(LiveModeView modeView, LiveGiveBean giveBean, boolean isAnonymous) {
        this.modeView = modeView;
        this.giveBean = giveBean;
        this.isAnonymous = isAnonymous;
    }

    @Override
    public void run() {
        LiveGiveResultBean resultBean;
        if (giveBean.giftType == 1) {
            // 普通礼物赠送调用
            resultBean = modeView.dataManager.giveGift(giveBean.uid, giveBean.gift.id, giveBean.num, isAnonymous, false, 0L, giveBean.uids);
        } else {
            // 背包礼物赠送调用
            resultBean = modeView.dataManager.giveGift(giveBean.uid, 0, giveBean.num, isAnonymous, false, giveBean.backpack.id, giveBean.uids);
        }
        // If modeView can no longer send messages, the result is dropped and isMuted is left
        // unchanged. A null result skips the post but still clears isMuted.
        if (!modeView.canSendMsg()) {
            return;
        }
        if (resultBean != null) {
            modeView.post(new GiveResultTask(this, resultBean));
        }
        modeView.isMuted = false;
    }
}
