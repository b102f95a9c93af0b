package com.qk.freshsound.module.discover;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResponse2;

public class DiscoverRankInfo extends ApiResponse2 {
    public String head;//头像
    public boolean isLive;//是否在播

    /**
     * Both head and is_live are required; a missing key throws JSONException.
     */
    public DiscoverRankInfo(JSONObject json) throws JSONException {
        head = json.getString("head");
        isLive = json.getBoolean("is_live");
    }
}
