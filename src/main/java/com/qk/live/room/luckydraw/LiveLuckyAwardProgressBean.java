package com.qk.live.room.luckydraw;

import com.qk.live.bean.LiveGiftAwardBean;

import java.util.List;

import unnamed.ApiResponse2;

/**
 * Holds an award list together with one count.
 */
public class LiveLuckyAwardProgressBean extends ApiResponse2 {
    public List<LiveGiftAwardBean> list;
    public int num;
}
