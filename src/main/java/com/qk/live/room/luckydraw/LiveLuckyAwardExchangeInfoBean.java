/*
 * Response describing an award exchange: coupon and award icons, coupon count and a description.
 */
package com.qk.live.room.luckydraw;

import unnamed.BaseResponse;

public class LiveLuckyAwardExchangeInfoBean extends BaseResponse {
    public String coupons_icon;
    public String award_icon;
    public int coupons_num;
    public int expense_num;//消耗数目
    public int remain_num;//剩余数目
    public String des;
}
