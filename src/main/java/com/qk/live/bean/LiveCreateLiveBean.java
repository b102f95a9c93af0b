/*
 * Holds the result of creating a live room: its id, its mode and its share link.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveCreateLiveBean extends BaseResponse {
    public long id;//直播间id
    public int mode;
    public String share_url; //直播间分享链接
}
