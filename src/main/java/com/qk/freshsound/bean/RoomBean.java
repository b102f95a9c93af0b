/*
 * Holds a live room's id, owner uid, cover, title and live flag, read from JSON with opt getters.
 */
package com.qk.freshsound.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class RoomBean extends BaseResponse {

    public long room_id;
    public long uid;
    public String cover;
    public String title;
    public boolean is_live;

    public RoomBean(JSONObject json) throws JSONException {
        readJson(json);
    }
    /**
     * All reads use opt getters, so missing keys leave 0, "" or false, and nothing here throws
     * despite the declared JSONException.
     */
    @Override
    public void readJson(JSONObject json) throws JSONException {
        uid = json.optLong("uid");
        cover = json.optString("cover");
        title = json.optString("title");
        room_id = json.optLong("room_id");
        is_live = json.optBoolean("is_live");
    }
}
