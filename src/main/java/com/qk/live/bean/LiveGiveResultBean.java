/*
 * Holds the result of giving a gift: diamond, gold, quantity and any coupons.
 */
package com.qk.live.bean;

import com.qk.lib.common.bean.CouponBean;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 赠送礼物结果实体
 */
public class LiveGiveResultBean extends BaseResponse {

    public int diamond;
    public int gold;
    public int num;
    public List<CouponBean> couponList; //赠送礼物的优惠券
}
