/*
 * Holds the lists for the premium-course home page that arrive with a BaseResponse: banners,
 * several course lists sharing ElaboratePublicInfo, and check-in entries in DakaClass.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 精品课程全部页面
 */
public class ElaborateHomeInfo extends BaseResponse {

    public List<BannerGsonInfo> banner_list; // 轮播图/标签

    public List<ElaboratePublicInfo> good_list; // 好课列表

    public List<ElaboratePublicInfo> course_list; // 课程首页列表

    public List<DakaClass> daka_list; // 打卡页内容

    public List<ElaboratePublicInfo> discount_list; // 优惠课程

    public List<ElaboratePublicInfo> rank_list; // 排行榜数据



    /**
     * DakaClass carries its own course id, name and cover rather than wrapping CourseElaborateInfo
     * as the other lists do.
     */
    public class DakaClass {
        public int course_id; // 课程id
        public String course_name; // 课程名称
        public String cover; // 封面
        public String des; // 课程简介
        public String title; // 课程标题
    }
}
