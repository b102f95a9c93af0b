package com.qk.live.room.box;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResponse2;

/**
 * The reward from opening a box. Keys that are absent leave empty strings.
 */
public class LiveBoxResultBean extends ApiResponse2 {
    public String url;
    public String name;

    @Override
    public void readJson(JSONObject o) throws JSONException {
        this.url = o.optString("reward_url");
        this.name = o.optString("reward_name");
    }
}
