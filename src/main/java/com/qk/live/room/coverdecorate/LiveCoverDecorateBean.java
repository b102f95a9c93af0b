package com.qk.live.room.coverdecorate;

import unnamed.ApiResponse2;

public class LiveCoverDecorateBean extends ApiResponse2 {
}
