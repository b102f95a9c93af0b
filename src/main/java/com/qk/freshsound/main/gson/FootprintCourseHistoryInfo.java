/*
 * Wraps the course part of the footprint history in a BaseResponse.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 足迹头部课程
 */
public class FootprintCourseHistoryInfo extends BaseResponse {

    public List<FootprintPublicInfo> course_list; // 课程足迹表

}
