/*
 * Holds a box reward's image URL and name, read from "reward_url" and "reward_name"; missing keys
 * become empty strings.
 */
package com.qk.live.room.box;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveBoxResultBean extends BaseResponse {
    public String url;
    public String name;

    @Override
    public void readJson(JSONObject o) throws JSONException {
        this.url = o.optString("reward_url");
        this.name = o.optString("reward_name");
    }
}
