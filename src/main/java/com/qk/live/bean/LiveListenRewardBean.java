/*
 * Holds the music-listening rewards and the web activity list. RewardBean combines the server
 * fields with local progress fields. Both setData and the copy constructor copy only the server
 * fields.
 */
package com.qk.live.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 听音乐奖励弹窗实体类
 */
public class LiveListenRewardBean extends BaseResponse {

    public List<RewardBean> listen_reward_list;
    public List<WebBean> h5_activity_list;

    public static class RewardBean extends BaseResponse {
        public int id;  //奖品id
        public int state;  //奖品状态
        public String reward_url;  //奖品封面
        public String reward_bg_url; //奖品封面背景图片
        public int reward_num;  //奖品数量
        public int cur_time;   //当前播放时间(秒)
        public int total_time;  //累计需要时间(秒)
        public boolean is_hide_progress;  //是否隐藏进度 true隐藏
        public boolean is_browse_state;

        /**
         * Local progress fields that are not copied from another bean; curIndex starts at -1.
         */
        public int curIndex = -1;
        public long curCompleteTime;  //当前奖品完成的时间毫秒数
        public boolean isReversal;

        public RewardBean() {
        }

        /**
         * Overwrites only the nine server fields, so curIndex, curCompleteTime and isReversal keep
         * this bean's own values.
         */
        public void setData(RewardBean rewardBean) {
            id = rewardBean.id;
            state = rewardBean.state;
            reward_url = rewardBean.reward_url;
            reward_bg_url = rewardBean.reward_bg_url;
            reward_num = rewardBean.reward_num;
            cur_time = rewardBean.cur_time;
            total_time = rewardBean.total_time;
            is_hide_progress = rewardBean.is_hide_progress;
            is_browse_state = rewardBean.is_browse_state;
        }

        /**
         * Copies the same nine fields as setData, so the new bean's local fields start at their
         * defaults, with curIndex at -1.
         */
        public RewardBean(RewardBean rewardBean) {
            id = rewardBean.id;
            state = rewardBean.state;
            reward_url = rewardBean.reward_url;
            reward_bg_url = rewardBean.reward_bg_url;
            reward_num = rewardBean.reward_num;
            cur_time = rewardBean.cur_time;
            total_time = rewardBean.total_time;
            is_hide_progress = rewardBean.is_hide_progress;
            is_browse_state = rewardBean.is_browse_state;
        }
    }

}
