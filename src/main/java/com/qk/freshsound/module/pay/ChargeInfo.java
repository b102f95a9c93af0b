/*
 * Holds one gold charge package parsed from JSON, with its tags, usable coupons and post-payment
 * rewards. getInfo fills scalar fields with lenient opt reads, so absent keys become 0 or empty
 * strings. Nested arrays are parsed element by element into PayTagInfo, CouponBean and Reward.
 * ChargeAdapter, ChargeActivity and ChargeResultActivity read these fields directly.
 */
package com.qk.freshsound.module.pay;

import com.qk.lib.common.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class ChargeInfo extends BaseResponse {

    public long id;
    public String name;//充值金币
    public String gold;
    public String allGold;
    public int price;//费用
    /**
     * Price before discount; ChargeAdapter shows it instead of price when it is above 0.
     */
    public int priceUndiscount;
    public String note;//赠送金币
    public long tms;
    public int order;
    public String iconUrl;
    public long couponUserId;
    public String remark;
    /**
     * UI selection flag that is not read from JSON; ChargeAdapter sets it on tap.
     */
    public boolean isSelect;
    public List<PayTagInfo> tagList;
    public List<CouponBean> couponList;

    public String qk_wechat;//客服微信
    public List<Reward> reward_list;

    public void getInfo(JSONObject json) throws JSONException {
        id = json.optLong("id");
        name = json.optString("name");
        gold = json.optString("gold");
        allGold = json.optString("all_gold");
        price = json.optInt("price");
        note = json.optString("note");
        tms = json.optLong("tms");
        order = json.optInt("order");
        iconUrl = json.optString("icon");
        priceUndiscount = json.optInt("price_undiscount");
        couponUserId = json.optLong("coupon_user_id");
        remark = json.optString("remark");

        JSONArray tagArray = json.optJSONArray("tags");
        int size = tagArray != null ? tagArray.length() : 0;
        // Each list stays null, not empty, when its array is missing or empty, so readers must
        // check for null.
        if (size > 0) {
            tagList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws if an element is not an object, which aborts the rest of
                // getInfo.
                JSONObject o = tagArray.getJSONObject(i);
                PayTagInfo tagInfo = new PayTagInfo();
                tagInfo.getInfo(o);
                tagList.add(tagInfo);
            }
        }

        JSONArray couponArray = json.optJSONArray("coupon_list");
        int couponSize = couponArray != null ? couponArray.length() : 0;
        if (couponSize > 0) {
            couponList = new ArrayList<>();
            for (int i = 0; i < couponSize; i++) {
                JSONObject couponJson = couponArray.getJSONObject(i);
                couponList.add(new CouponBean(couponJson));
            }
        }

        qk_wechat = json.optString("qk_wechat");
        JSONArray giftListJA = json.optJSONArray("reward_list");
        int rewardArrSize = giftListJA != null ? giftListJA.length() : 0;
        if (rewardArrSize > 0) {
            reward_list = new ArrayList<>();
            for (int i = 0; i < rewardArrSize; i++) {
                JSONObject giftJson = giftListJA.getJSONObject(i);
                reward_list.add(new Reward(giftJson));
            }
        }
    }

    public static class Reward extends BaseResponse {
        public long id;
        public String name;
        public String url;
        public String discount;
        public String discount_name;

        /**
         * Empty reward used for the timed claim in ChargeResultActivity, with id 0 and a null
         * name.
         */
        public Reward() {
        }

        public Reward(JSONObject json) throws JSONException {
            // Unlike the other fields, id uses getLong, so a reward without an id throws
            // JSONException and the whole parse fails.
            id = json.getLong("id");
            name = json.optString("name");
            url = json.optString("url");
            discount = json.optString("discount");
            discount_name = json.optString("discount_name");
        }
    }
}
