/*
 * Claims one listen reward in the background and applies the result to the adapter held by the
 * RewardClickListener. loadData sends the claim for the clicked bean's id. On success, loadOK
 * marks that bean claimed, moves every item's curIndex to the next slot and tells the adapter's
 * callback which reward is now current. On failure it shows the server's error.
 */
package com.qk.live.room.listenreward;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.bean.LiveListenRewardBean;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;

public class RewardClaimTask extends AsyncLoadTask {
    private final RewardClickListener clickListener;

    public RewardClaimTask(RewardClickListener rewardClickListener, BaseActivity activity, boolean showLoading) {
        super(activity, showLoading);
        this.clickListener = rewardClickListener;
    }


    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().claimListenReward(clickListener.bean.id);
    }

    @Override
    public void loadOK(View layout, Object data) {
        BaseResponse liveRewardBean = (BaseResponse) data;
        if (liveRewardBean.isOK()) {
            int newIndex = clickListener.index + 1;
            clickListener.bean.state = 2;
            //更新adapter
            for (int i = 0; i < clickListener.adapter.mData.size(); i++) {
                LiveListenRewardBean.RewardBean item = clickListener.adapter.mData.get(i);
                item.curIndex = newIndex;
            }
            //切换当前奖励
            if (clickListener.adapter.mData.size() - 1 >= newIndex && newIndex >= 0) {
                clickListener.adapter.listener.switchReward(clickListener.adapter.mData.get(newIndex));
            } else {
                clickListener.adapter.listener.switchReward(null);
            }
        } else {
            // Every failure code prompts the error. Only -1002 also refreshes the reward
            // controller first.
            if (liveRewardBean.getRC() == -1001) {
                liveRewardBean.promptError();
            } else if (liveRewardBean.getRC() == -1002) {
                clickListener.adapter.listener.rewardController.refresh();
                liveRewardBean.promptError();
            } else {
                liveRewardBean.promptError();
            }
        }
    }
}
