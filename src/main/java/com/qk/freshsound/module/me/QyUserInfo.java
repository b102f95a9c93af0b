/*
 * Holds a user profile read from a JSON response: readJson copies each field by key using
 * optString and optInt, so a missing key gives an empty string or 0 instead of an exception.
 */
package com.qk.freshsound.module.me;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class QyUserInfo extends BaseResponse {

    public String groupId;
    public String phone;
    public String name;
    public String vipLevel;
    public String device;
    public int  userLevel;
    public int anchorLevel;
    public int wealthLevel;

    @Override
    public void readJson(JSONObject json) {
        // groupId comes from the key qy_gid; every other field reads the key matching its own name
        // in snake case.
        groupId = json.optString("qy_gid");
        phone = json.optString("phone");
        name = json.optString("name");
        vipLevel = json.optString("vip_level");
        device = json.optString("device");
        userLevel = json.optInt("user_level");
        wealthLevel = json.optInt("wealth_level");
        anchorLevel = json.optInt("anchor_level");

    }
}
