/*
 * Holds one recommended anchor parsed from a JSON object; the constructor fills every field from a
 * fixed key.
 */
package com.qk.freshsound.module.discover;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class DiscoverAnchorInfo extends BaseResponse {
    public String head;//头像
    public String name;//昵称
    public long uid;//用户ID
    public String tagUrl;//Tag腰标
    public boolean isLive;//是否在播

    public DiscoverAnchorInfo(JSONObject json) throws JSONException {
        head = json.getString("head");
        // tag_url is read with optString, so a missing key gives an empty string instead of a
        // JSONException; the other four keys are required.
        tagUrl = json.optString("tag_url");
        name = json.getString("name");
        isLive = json.getBoolean("is_live");
        uid = json.getLong("uid");
    }
}
