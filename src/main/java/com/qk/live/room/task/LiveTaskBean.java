package com.qk.live.room.task;

import unnamed.ApiResponse2;

public class LiveTaskBean extends ApiResponse2 {
}
