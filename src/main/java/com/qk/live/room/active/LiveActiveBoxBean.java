/*
 * Box reward with an icon and a gold amount, read from a JSON object.
 */
package com.qk.live.room.active;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveActiveBoxBean extends BaseResponse {
    public String icon;
    public int gold;
    public boolean isGame;

    /**
     * Both keys are required and throw JSONException when missing; isGame is not read here.
     */
    public LiveActiveBoxBean(JSONObject jsonObject) throws JSONException {
        icon = jsonObject.getString("icon");
        gold = jsonObject.getInt("gold");
    }
}
