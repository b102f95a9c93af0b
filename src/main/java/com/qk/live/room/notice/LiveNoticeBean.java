package com.qk.live.room.notice;

import unnamed.ApiResponse2;

/**
 * Notice fields carried on an ApiResponse2, from srcUid to targetUid.
 */
public class LiveNoticeBean extends ApiResponse2 {

    public long srcUid;
    public long targetUid;
    public String content;

    public String titleUrl;
    public String tail;
    public String h5;
    public int colorLeft;
    public int colorRight;
    public int count;

}
