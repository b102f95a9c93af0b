/*
 * Holds a fan count and two lists of FansClass, one for all fans and one for new fans, each entry
 * with profile, follow, note and membership details.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseGsonInfo;

/**
 * 我的粉丝列表
 */
public class MyFansNewInfo extends BaseGsonInfo {

    public int num; // 粉丝数量

    public long tms2;

    public List<FansClass> list; // 粉丝列表

    public List<FansClass> new_list; // 新粉丝列表

    /**
     * The same shape is used for both list and new_list, so one adapter or parser can handle
     * either list.
     */
    public class FansClass {
        public String head; // 头像

        public long uid; // 用户id

        public int gender; // 性别

        public String name; // 昵称

        public long tms; // 时间

        public int is_flw;

        public String note; //备注名

        public int svip_type;//svip类型

        public MemberClass member; // 会员信息

        public int blackcard_state; // 黑卡用户状态

        /**
         * Nested one level deeper than FansClass and holding only the member type.
         */
        public class MemberClass {
            public int mem_type; // 会员类型
        }
    }

}
