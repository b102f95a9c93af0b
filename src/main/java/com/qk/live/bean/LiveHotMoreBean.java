/*
 * Holds the "hot more" room list and its recommended title; LiveRcvHotMoreAdapter displays the
 * entries.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveHotMoreBean extends BaseResponse {
    public List<LiveHotClass> list;
    public String recommended_title;

    /**
     * An inner, non-static class; id is the value the adapter passes to its click listener.
     */
    public class LiveHotClass extends BaseResponse{
        public String live_title,live_cover;
        public long id,live_hot;
    }
}
