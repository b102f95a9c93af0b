/*
 * Models the fans club page: the club and high-tier levels, anchor ball counts, names and texts.
 * Nested beans hold privilege entries, fan entries and a sweet section with its own sign-in and
 * task reward lists. Every field is a public field that is filled by name.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveFansClubPageBean extends BaseResponse {
    public int fans_club_level,dhfan_level,anchor_cur_ball,anchor_total_ball;
    public String fans_name, anchor_head,  anchor_name, dhfan_des, sweet_des,join_fans_club_des;
    public SweetBean sweet;
    public List<PrivilegeBean> privilege_list,dhfan_privilege_list;
    public List<FansBean> fans_list;

    /**
     * One privilege shown as an icon and a name; it is used for both privilege lists.
     */
    public static class PrivilegeBean extends BaseResponse {
        public String icon, name;
    }
    /**
     * One club member, with uid, level, name and head.
     */
    public static class FansBean extends BaseResponse {
        public int dhfan_level,uid;
        public String name, head;
    }
    /**
     * Sweet-section state: ball counts, sign-in index and state, daily progress, and whether a
     * ball can be claimed now.
     */
    public static class SweetBean extends BaseResponse{
        public int cur_ball,total_ball,sign_index,today_cur;

        public int sign_diamond,cur,total,today_total,sign_state;
        public boolean can_get_ball;
        public List<SignRewardBean> sign_reward_list;
        public List<TaskRewardBean> task_reward_list;

        /**
         * One sign-in reward, with its state, image, name and amount.
         */
        public static class SignRewardBean extends BaseResponse {
            public int state;
            public String reward_url,reward_name;
            public int reward_num;
        }

        /**
         * One task reward, which tracks progress as cur_time out of total_time.
         */
        public static class TaskRewardBean extends BaseResponse {
            public int state,cur_time,total_time,reward_num;
            public String reward_url;
        }
    }
}
