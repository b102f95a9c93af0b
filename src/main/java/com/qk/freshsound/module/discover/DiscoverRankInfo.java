/*
 * Holds a ranked user's avatar URL and live flag from a JSON object; both keys are required.
 */
package com.qk.freshsound.module.discover;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class DiscoverRankInfo extends BaseResponse {
    public String head;//头像
    public boolean isLive;//是否在播

    public DiscoverRankInfo(JSONObject json) throws JSONException {
        head = json.getString("head");
        isLive = json.getBoolean("is_live");
    }
}
