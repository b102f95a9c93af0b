/*
 * Wraps the FM part of the footprint history in a BaseResponse.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 足迹头部FM
 */
public class FootprintFmHistoryInfo extends BaseResponse {

    public List<FootprintPublicInfo> fm_list; // FM足迹表

}
