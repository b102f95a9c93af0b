/*
 * Lets BaseResponse.readJson run first, then reads a start and end time and a name. start_time and
 * end_time are required longs, so a missing one throws JSONException, while super_name falls back
 * to "".
 */
package com.qk.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveRoomRecommendBean extends BaseResponse {
    public long start_time;
    public long end_time;
    public String super_name;

    @Override
    public void readJson(JSONObject object) throws JSONException {
        super.readJson(object);
        start_time = object.getLong("start_time");
        end_time = object.getLong("end_time");
        super_name = object.optString("super_name");
    }
}
