/*
 * Response for a lucky draw: award lists, the lucky award, result strings, gift id, progress and a
 * count. Only allAwardList starts as an empty list.
 */
package com.qk.live.room.luckydraw;

import com.qk.live.bean.LiveGiftAwardBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

public class LiveLuckyAwardBean extends BaseResponse {
    public List<LiveGiftAwardBean> allAwardList = new ArrayList<>();
    public List<LiveGiftAwardBean> award_list;
    public LiveGiftAwardBean luck_award;
    public List<LiveGiftAwardBean> new_award_list;
    public List<String> result_list;
    public long gift_id;
    public double progress;
    public int num;
}
