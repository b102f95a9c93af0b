/*
 * Parses a coupon response into a status, a popup type and the list of coupons.
 */
package com.qk.live.bean;

import com.qk.lib.common.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveCouponActionBean extends BaseResponse {
    public int status; //状态
    public int popupType; //弹窗类型
    public List<CouponBean> couponList;

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        status = jsonObject.optInt("status");
        popupType = jsonObject.optInt("popup_type");
        // A new list is made on every parse, so couponList is empty rather than null when
        // "coupon_list" is missing.
        couponList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("coupon_list");
        if(jsonArray != null){
            for(int i = 0 ;i<jsonArray.length();i++){
                // getJSONObject throws for any element that is not an object; the exception leaves
                // readJson, and the list keeps only the coupons added before that element.
                couponList.add(new CouponBean(jsonArray.getJSONObject(i)));
            }
        }
    }
}
