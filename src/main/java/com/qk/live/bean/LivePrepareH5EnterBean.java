/*
 * Serializable holder of a title and a URL, both read with optString, so either becomes "" when
 * missing. Its readJson declares no checked exception.
 */
package com.qk.live.bean;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class LivePrepareH5EnterBean extends BaseResponse implements Serializable {

    public String title;
    public String url;

    @Override
    public void readJson(JSONObject object) {
        title = object.optString("title");
        url = object.optString("url");
    }
}
