/*
 * Parses one medal entry from JSON: a required id, an optional url and an optional url_list array.
 */
package com.qk.live.room.msg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 等级图标
 */

public class LiveMsgMedalBean extends BaseResponse {

    public int id;
    public String url;
    public List<String> urlList;


    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getInt("id");
        url = jsonObject.optString("url");
        JSONArray jsonArray = jsonObject.optJSONArray("url_list");
        // urlList stays null, not an empty list, when url_list is missing or empty.
        if (jsonArray != null && jsonArray.length() > 0) {
            urlList = new ArrayList<String>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                urlList.add(jsonArray.optString(i));
            }
        }
    }
}
