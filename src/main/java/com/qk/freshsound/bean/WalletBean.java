package com.qk.freshsound.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.List;

import unnamed.ApiResponse2;

public class WalletBean extends ApiResponse2 {
    public List<WebBean> banner_list;
    /**
     * gold is held as a String, unlike the int coupon and diamond.
     */
    public String gold; //余额
    public int coupon; //优惠券
    public int diamond; //钻石
}
