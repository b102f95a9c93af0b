package com.qk.lib.common.http.infosubmit;

import com.qk.lib.common.bean.CouponBean;

import java.util.List;

import unnamed.ApiResponse2;

public class SubmitShareResultBean extends ApiResponse2 {

    /**
     * This class sets no value, so couponList stays null until assigned.
     */
    public List<CouponBean> couponList;
}
