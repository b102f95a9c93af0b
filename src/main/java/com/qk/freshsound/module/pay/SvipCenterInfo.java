/*
 * Turns the member center JSON into fields covering the user's head, name and SVIP status, the
 * plans on offer, and the payment types. readJson fills the top-level fields, builds svipList from
 * SvipPlan objects that each parse their own privileges, coupons and pop-up rewards, and builds
 * payTypeList from PayTypeInfo. Each list is created fresh on every parse and stays empty when its
 * array is missing, so none is null after a successful parse.
 */
package com.qk.freshsound.module.pay;

import com.qk.freshsound.view.dialog.PromptRewardDialog;
import com.qk.lib.common.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class SvipCenterInfo extends BaseResponse {
    public String head;
    public String name;
    /**
     * The activity reads 0 as never a member, 1 as expired, and anything else as active.
     */
    public int svipType;

    public long svipExpire;
    /**
     * true: 开通了iOS svip
     */
    public boolean isIosSvip = false;

    // 默认选中的SVIP
    public int checkSvip;

    public List<SvipPlan> svipList;
    public List<PayTypeInfo> payTypeList;


    public SvipCenterInfo() {
    }

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        // head, name and svip_type use get getters, so a missing key throws JSONException; every
        // other field is optional.
        head = jsonObject.getString("head");
        name = jsonObject.getString("name");
        svipType = jsonObject.getInt("svip_type");
        svipExpire = jsonObject.optLong("svip_expire");
        isIosSvip = jsonObject.optBoolean("is_ios_svip");
        // A 1-based position in svipList for the default plan; a missing key gives 0, which
        // selects nothing.
        checkSvip = jsonObject.optInt("check");

        svipList = new ArrayList<>();
        JSONArray jSVIPList = jsonObject.optJSONArray("svip_list");
        if (jSVIPList != null && jSVIPList.length() > 0) {
            for (int i = 0; i < jSVIPList.length(); i++) {
                svipList.add(new SvipPlan(jSVIPList.getJSONObject(i)));
            }
        }

        payTypeList = new ArrayList<>();
        JSONArray jPayTypeList = jsonObject.optJSONArray("pay_type");
        if (jPayTypeList != null && jPayTypeList.length() > 0) {
            for (int i = 0; i < jPayTypeList.length(); i++) {
                JSONObject jobj = jPayTypeList.getJSONObject(i);
                PayTypeInfo payTypeInfo = new PayTypeInfo();
                payTypeInfo.getInfo(jobj);
                payTypeList.add(payTypeInfo);
            }
        }
    }

    /**
     * An inner class, so each instance needs an enclosing SvipCenterInfo, which readJson provides.
     */
    public class SvipPlan {
        public int planId;
        public int privilegeCount;
        public int discount;
        public int price;
        public String reward;
        public String planName;
        public String description;

        public List<SvipPrivilege> privileges;
        public List<CouponBean> coupons;

        public List<PromptRewardDialog.PromptRewardInfo> popRewards;

        public SvipPlan(JSONObject jobj) throws JSONException {
            planId = jobj.optInt("id");
            // Comes from the "privilege" key, separate from the privileges list; the plan card
            // shows this number, not the list size.
            privilegeCount = jobj.optInt("privilege");
            discount = jobj.optInt("discount");
            price = jobj.optInt("price");
            reward = jobj.optString("reward");
            planName = jobj.optString("name");
            description = jobj.optString("des");

            // Every list starts empty, so a plan without an array still has a non-null list.
            privileges = new ArrayList<>();
            JSONArray jPrivileges = jobj.optJSONArray("privilege_list");
            if (jPrivileges != null) {
                int n = jPrivileges.length();
                if (n > 0) {
                    for (int i = 0; i < n; i++) {
                        privileges.add(new SvipPrivilege(jPrivileges.getJSONObject(i)));
                    }
                }
            }

            coupons = new ArrayList<>();
            JSONArray couponList = jobj.optJSONArray("coupon_list");
            if (couponList != null && couponList.length() > 0) {
                for (int i = 0; i < couponList.length(); i++) {
                    coupons.add(new CouponBean(couponList.getJSONObject(i)));
                }
            }

            popRewards = new ArrayList<>();
            JSONArray popRewardList = jobj.optJSONArray("pop_reward_list");
            if (popRewardList != null && popRewardList.length() > 0) {
                for (int i = 0; i < popRewardList.length(); i++) {
                    // jobj now points at a reward element, so no plan field may be read from it
                    // after this loop starts.
                    jobj = popRewardList.getJSONObject(i);
                    PromptRewardDialog.PromptRewardInfo info = new PromptRewardDialog.PromptRewardInfo(
                            jobj.optString("name"),
                            jobj.optString("des")
                    );
                    popRewards.add(info);
                }
            }
        }
    }

    /**
     * Icon choice depends on ownership: "icon_1" when is_has is true, otherwise "icon_2".
     */
    public class  SvipPrivilege {
        public boolean hasPrivilege;
        public String icon;
        public String name;
        public String description;

        public SvipPrivilege(JSONObject jobj) throws JSONException {
            hasPrivilege = jobj.optBoolean("is_has");
            name = jobj.optString("name");
            description = jobj.optString("des");

            icon = jobj.optString(hasPrivilege ? "icon_1" : "icon_2");
        }
    }
}
