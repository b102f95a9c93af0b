package com.qk.live.bean;

import unnamed.ApiResponse2;

/**
 * 礼物特效奖品
 */
public class LiveGiftEffectBean extends ApiResponse2 {

    /**
     * No readJson override here; both ints start at 0.
     */
    public int id;
    public int rewardTime;  //奖品距离弹出的时间
}
