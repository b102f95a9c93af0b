package com.qk.live.room.coverdecorate;

import unnamed.ApiResponse2;

/**
 * 直播封面装饰（getCoverDecorate. LiveRoomRepository fills it through ApiResponse2's readJson/readData; the reply stays
 * readable through getData(). Its screen reads no field of its own yet.
 */
public class LiveCoverDecorateBean extends ApiResponse2 {
}
