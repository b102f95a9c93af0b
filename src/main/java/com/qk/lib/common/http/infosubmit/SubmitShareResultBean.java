/*
 * Response type that only adds a public coupon list to BaseResponse.
 */
package com.qk.lib.common.http.infosubmit;

import com.qk.lib.common.bean.CouponBean;

import java.util.List;

import unnamed.BaseResponse;

public class SubmitShareResultBean extends BaseResponse {

    public List<CouponBean> couponList;
}
