/*
 * Response carrying a list of gift awards together with an integer count.
 */
package com.qk.live.room.luckydraw;

import com.qk.live.bean.LiveGiftAwardBean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveLuckyAwardProgressBean extends BaseResponse {
    public List<LiveGiftAwardBean> list;
    public int num;
}
