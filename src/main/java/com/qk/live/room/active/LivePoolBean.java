package com.qk.live.room.active;

import unnamed.ApiResponse2;

/**
 * Nested pool object in LiveActiveBean, filled by Gson along with it.
 */
public class LivePoolBean extends ApiResponse2 {
    public int value;
    public String des;
    public int state;
}
