package com.qk.live.room.active;

import unnamed.ApiResponse2;

/**
 * Response wrapper whose only field of its own is the room activity.
 */
public class LiveActiveActionBean extends ApiResponse2 {
    public LiveActiveBean activity;
}
