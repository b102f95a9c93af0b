/*
 * Holds wallet data: banner entries, the gold balance as text, the coupon count and the diamond
 * count.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.List;

import unnamed.BaseResponse;

public class WalletBean extends BaseResponse {
    public List<WebBean> banner_list;
    public String gold; //余额
    public int coupon; //优惠券
    public int diamond; //钻石
}
