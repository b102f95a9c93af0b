package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.ApiResponse2;

/**
 * 足迹头部直播
 */
public class FootprintLiveHistoryInfo extends ApiResponse2 {

    /**
     * Null, not empty, when the response has no live_list.
     */
    public List<FootprintPublicInfo> live_list; // 直播足迹表

}
