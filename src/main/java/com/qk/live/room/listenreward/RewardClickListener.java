package com.qk.live.room.listenreward;

import android.view.View;

import com.qk.live.bean.LiveListenRewardBean;

/**
 * "领取" on a listen reward: only a reward in the claimable state (1) is claimed.
 */
public class RewardClickListener implements View.OnClickListener {

    public final LiveListenRewardAdapter adapter;
    public final LiveListenRewardBean.RewardBean bean;
    public final int index;

    public RewardClickListener(LiveListenRewardAdapter adapter, LiveListenRewardBean.RewardBean bean, int index) {
        this.adapter = adapter;
        this.bean = bean;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (bean.state == 1) {
            new RewardClaimTask(this, adapter.activity, true);
        }
    }
}
