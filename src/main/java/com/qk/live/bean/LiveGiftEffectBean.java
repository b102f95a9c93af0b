/*
 * Holds a gift-effect prize id and its popup delay.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

/**
 * 礼物特效奖品
 */
public class LiveGiftEffectBean extends BaseResponse {

    public int id;
    public int rewardTime;  //奖品距离弹出的时间
}
