/*
 * Parses the user's live-streaming application, verification, permission and ban state from one
 * response object.
 */
package com.qk.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveAuthBean extends BaseResponse {
    public int applyState;  //申请状态
    public int authState; //认证状态
    public boolean isOpenLive; //是否可以开播 true 可以，false 不可以
    public boolean isBanLive; //是否直播封禁

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        // Unlike the opt reads below, getInt throws JSONException when "apply_state" is missing or
        // not numeric, so readJson fails as a whole.
        applyState = jsonObject.getInt("apply_state");
        authState = jsonObject.optInt("auth_state");
        isOpenLive = jsonObject.optBoolean("live");
        // The ban flag is true whenever the key exists, whatever its value is, even a JSON null.
        isBanLive = jsonObject.has("ban_info");
    }
}
