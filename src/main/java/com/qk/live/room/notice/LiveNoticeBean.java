package com.qk.live.room.notice;

import unnamed.BaseResponse;

/**
 * Notice fields carried on an BaseResponse, from srcUid to targetUid.
 */
public class LiveNoticeBean extends BaseResponse {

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
