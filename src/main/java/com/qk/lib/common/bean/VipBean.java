/*
 * Reads membership levels from JSON, accepting either the object itself or a wrapper holding it
 * under "vip". A null object, or a "vip" value that is not an object, leaves both levels at 0.
 */
package com.qk.lib.common.bean;

import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 功能描述：vip信息
 */

public class VipBean extends BaseResponse {
    public int vipType;
    public int svipType;

    public VipBean(JSONObject json) {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.has("vip")) {
            json = json.optJSONObject("vip");
        }
        if (json != null) {
            vipType = json.optInt("member_type");
            svipType = json.optInt("svip_type");
        }
    }

    /**
     * 是否是svip
     */
    public boolean isSvip() {
        // An svip_type of 2 or more counts as SVIP; 0 or 1 does not.
        return svipType >= 2;
    }
}
