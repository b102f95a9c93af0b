/*
 * One price option built straight from JSON. The constructor requires integer day and gold and
 * throws JSONException if either is missing or not a number.
 */
package com.qk.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveRoomPatronPriceBean extends BaseResponse {
    public int day;
    public int gold;

    public LiveRoomPatronPriceBean(JSONObject object) throws JSONException {
        day = object.getInt("day");
        gold = object.getInt("gold");
    }
}
