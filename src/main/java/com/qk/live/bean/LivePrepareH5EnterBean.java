package com.qk.live.bean;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.ApiResponse2;

public class LivePrepareH5EnterBean extends ApiResponse2 implements Serializable {

    public String title;
    public String url;

    @Override
    public void readJson(JSONObject object) {
        title = object.optString("title");
        url = object.optString("url");
    }
}
