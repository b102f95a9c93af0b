package com.qk.freshsound.module.login;

import org.json.JSONObject;

import unnamed.ApiResponse2;

public class RegisterBean extends ApiResponse2 {
    public int recommend_flag, edit_flag;

    @Override
    public void readJson(JSONObject json) {
        // optInt gives 0 when a flag is missing or not numeric.
        recommend_flag = json.optInt("recommend_flag");
        edit_flag = json.optInt("edit_flag");
    }
}
