/*
 * Wraps the live part of the footprint history in a BaseResponse.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 足迹头部直播
 */
public class FootprintLiveHistoryInfo extends BaseResponse {

    public List<FootprintPublicInfo> live_list; // 直播足迹表

}
