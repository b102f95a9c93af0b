/*
 * Parses a response carrying two integer flags, each defaulting to 0 when its key is absent from
 * the JSON.
 */
package com.qk.freshsound.module.login;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class RegisterBean extends BaseResponse {
    public int recommend_flag, edit_flag;

    @Override
    public void readJson(JSONObject json) {
        recommend_flag = json.optInt("recommend_flag");
        edit_flag = json.optInt("edit_flag");
    }
}
