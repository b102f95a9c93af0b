/*
 * Parses a coupon response into a status, a popup type and a list of CouponBean objects, each
 * built from one JSON object of coupon_list.
 */
package com.qk.freshsound.module.active;

import com.qk.lib.common.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * Description:代金券
 */

public class CouponActionBean extends BaseResponse {

    public int status;
    public int popupType;
    public List<CouponBean> couponList;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        status = json.optInt("status");
        popupType = json.optInt("popup_type");
        // The list is created before the lookup, so it is empty rather than null when coupon_list
        // is missing; status and popupType default to 0.
        couponList = new ArrayList<>();
        JSONArray array = json.optJSONArray("coupon_list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CouponBean couponBean=new CouponBean(object);
                couponList.add(couponBean);
            }
        }
    }
}
