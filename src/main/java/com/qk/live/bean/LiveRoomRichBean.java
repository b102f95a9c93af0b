/*
 * Parses a user record gated by uid: isRich is true only when uid is above 0.
 */
package com.qk.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveRoomRichBean extends BaseResponse {
    public long uid;
    public String name;
    public String head;
    public int gold;
    public String des;

    public boolean isRich() {
        return uid > 0;
    }

    @Override
    public void readJson(JSONObject object) throws JSONException {
        uid = object.optLong("uid");
        // name, head and gold are read only when uid > 0. For example, {"uid":0,"des":"x"} sets
        // des to "x" and leaves the other three as they were.
        if (uid > 0) {
            name = object.optString("name");
            head = object.optString("head");
            gold = object.optInt("gold");
        }
        des = object.optString("des");
    }
}
