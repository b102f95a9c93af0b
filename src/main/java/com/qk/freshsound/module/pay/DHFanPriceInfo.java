/*
 * Holds one priced purchase option that getInfo parses from a JSON object, including optional tag
 * images and coupons.
 */
package com.qk.freshsound.module.pay;

import com.qk.lib.common.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class DHFanPriceInfo extends BaseResponse {
    public int day;
    public long id;
    public String name;
    public String note;
    public int price;
    public String remark;
    public List<PayTagInfo> tags;
    public List<CouponBean> couponList;

    public void getInfo(JSONObject object) throws JSONException {
        // The opt getters give 0 or an empty string for a missing key instead of throwing.
        this.id = object.optLong("id");
        this.name = object.optString("name");
        this.price = object.optInt("price");
        this.note = object.optString("note");
        this.day = object.optInt("day");
        this.remark = object.optString("remark");
        JSONArray tagArray = object.optJSONArray("tags");
        // tags and couponList stay null unless their arrays are present and non-empty, so readers
        // must check for null. getJSONObject throws JSONException when an element is not an
        // object.
        if (tagArray != null && tagArray.length() > 0) {
            this.tags = new ArrayList();
            for (int i = 0; i < tagArray.length(); i++) {
                PayTagInfo payTagInfo = new PayTagInfo();
                payTagInfo.getInfo(tagArray.getJSONObject(i));
                this.tags.add(payTagInfo);
            }
        }
        JSONArray couponArray = object.optJSONArray("coupon_list");
        if (couponArray != null && couponArray.length() > 0) {
            this.couponList = new ArrayList();
            for (int index = 0; index < couponArray.length(); index++) {
                this.couponList.add(new CouponBean(couponArray.getJSONObject(index)));
            }
        }
    }
}
