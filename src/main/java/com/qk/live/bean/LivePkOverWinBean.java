/*
 * Reads the over_* fields of a PK result with opt getters only, so missing keys give "", 0 or
 * false and no JSONException is raised despite the declaration. BaseResponse.readJson is not
 * called.
 */
package com.qk.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LivePkOverWinBean extends BaseResponse {
    public String overName;
    public String overHead;
    public long overUid;
    public boolean isOverC;

    @Override
    public void readJson(JSONObject object) throws JSONException {
        overName = object.optString("over_name");
        overHead = object.optString("over_head");
        overUid = object.optLong("over_uid");
        isOverC = object.optBoolean("is_over_c");
    }
}
