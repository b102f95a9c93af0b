package com.qk.freshsound.main.gson;

/**
 * 精品课程—公共Model
 */
public class ElaboratePublicInfo {

    /**
     * Null when the item has no course object.
     */
    public CourseElaborateInfo course;

    public boolean ispay;

    /**
     * Fields left out of the data keep their defaults: 0, false or null.
     */
    public class CourseElaborateInfo {
        public long anchor_uid;//主播id

        public String anchor_name;//主播姓名

        public String anchor_head;//主播头像

        public long id;//课程id

        public long tms;// 时间

        public String cover;//小图封面

        public String name;//课程名称

        /**
         * price and old_price are separate ints and neither is computed from the other.
         */
        public int price;//现在价格

        public int old_price;//以前价格

        public int type_id;//课程类型id

        public String type_name;//课程类型名称

        public String type_color; // 标签样式

        public int count; // 课程里已上传课程节数

        public boolean is_finish; // 课程状态 false : 连载 ， true : 完结

        public int program_num; // 课程里节目总数量

        public String program_name; // 节目名称

        public int rankGood; // 好评排行

        public int rankGoodNumber; // 好评排行排名

        public String tag_url; // 课程特殊标签背景地址
    }


}
