package com.qk.live.room.skin;

import unnamed.ApiResponse2;

public class LiveSkinBean extends ApiResponse2 {
}
