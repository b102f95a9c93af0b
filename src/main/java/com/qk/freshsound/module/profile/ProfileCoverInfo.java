/*
 * One cover entry parsed from JSON: id, image URL, tag URL and tms.
 */
package com.qk.freshsound.module.profile;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class ProfileCoverInfo extends BaseResponse {

    public int id;
    public String url;
    public String tagUrl;
    public long tms;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // getInt throws JSONException when "id" is missing. The other fields fall back to an empty
        // string or 0.
        id= json.getInt("id");
        url= json.optString("url");
        tagUrl = json.optString("tag_url");
        tms = json.optLong("tms");
    }
}
