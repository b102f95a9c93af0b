package com.qk.live.room.task;

import unnamed.BaseResponse;

/**
 * 直播间任务（getTaskInfo. LiveRoomRepository fills it through BaseResponse's readJson/readData; the reply stays
 * readable through getData(). Its screen reads no field of its own yet.
 */
public class LiveTaskBean extends BaseResponse {
}
