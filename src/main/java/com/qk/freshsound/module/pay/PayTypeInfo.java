/*
 * Holds one payment option read from a JSON object; SvipCenterInfo builds a list of these for the
 * payment dialog.
 */
package com.qk.freshsound.module.pay;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class PayTypeInfo extends BaseResponse {
    public String name;
    public String remark;
    public long id;
    public int target;
    public int discount;
    public String discountDesc;

    public PayTypeInfo() {
    }

    /**
     * Every field uses an opt getter, so a missing key gives an empty string or zero instead of
     * throwing.
     */
    public void getInfo(JSONObject jsonObject) throws JSONException {
        name = jsonObject.optString("name");
        remark = jsonObject.optString("remark");
        id = jsonObject.optLong("id");
        target = jsonObject.optInt("target");
        discount = jsonObject.optInt("discount");
        // The description comes from the "discount_intro" key.
        discountDesc = jsonObject.optString("discount_intro");
    }
}
