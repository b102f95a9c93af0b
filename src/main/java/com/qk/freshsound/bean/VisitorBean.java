/*
 * Holds the visitor API response: the total and today's visitor counts, whether the current user
 * is svip, a query status flag, and a list of visitor entries. Each entry has profile fields and a
 * nested member type.
 */
package com.qk.freshsound.bean;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 访客 api 返回数据
 */
public class VisitorBean extends BaseResponse {

    public int total_num;
    public int today_num; // 今天的人数
    public boolean is_svip; // 当前用户是否是 svip 标识
    public boolean done;// 查询状态
    public List<VisitorUserBean> list;

    public class VisitorUserBean extends BaseResponse {
        public long tms; // 时间
        public int type; // 用户类型
        public int gender; // 性别
        public int level; // 级别
        public int svip_type; // 超级会员type


        public long uid;
        public String head;
        public String name;

        public Member member;
        public String note;
        public int anchor_level; //主播等级
    }

    public class Member extends BaseResponse {
        public int mem_type; // 普通会员类型
    }
}
