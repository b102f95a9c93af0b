package com.qk.live.room.skin;

import unnamed.ApiResponse2;

/**
 * 一个直播间皮肤（getSkinList. LiveRoomRepository fills it through ApiResponse2's readJson/readData; the reply stays
 * readable through getData(). Its screen reads no field of its own yet.
 */
public class LiveSkinBean extends ApiResponse2 {
}
