package com.qk.live.livemanager;

import unnamed.ApiResponse2;

/**
 * One manager row: uid, display name and head image.
 */
public class LiveManagerBean extends ApiResponse2 {

    public long uid;
    public String name;
    public String head;
}
