/*
 * Holds one coupon parsed from JSON. id and type are required: the JSON constructor throws
 * JSONException if either is missing or not numeric. Every other field uses an opt read and
 * defaults to 0 or an empty string.
 */
package com.qk.lib.common.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class CouponBean extends BaseResponse {
    public long id;
    public int type;
    public int discount;//折扣
    public String name;
    public String desc;
    public long expire_tms;
    public long couponUserId;
    public String discountDesc; //折扣
    public long live_uid; //用户Id
    public long tms;

    public CouponBean() {

    }

    public CouponBean(JSONObject objApi) throws JSONException {
        id = objApi.getLong("id");
        type = objApi.getInt("type");
        discount = objApi.optInt("discount");
        name = objApi.optString("name");
        desc = objApi.optString("desc");
        expire_tms = objApi.optLong("expire_tms");
        couponUserId = objApi.optLong("coupon_user_id");
        discountDesc = objApi.optString("discount_desc");
        live_uid = objApi.optLong("live_uid");
        tms = objApi.optLong("tms");
    }
}
