/*
 * Parses a room's patron record: name, avatar, a list of day and gold price options, a time and a
 * description. isPatron returns true only when time is non-empty.
 */
package com.qk.live.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/** 直播间房主，贵宾信息 */

public class LiveRoomPatronBean extends BaseResponse {
    public String name;
    public String head;
    public List<LiveRoomPatronPriceBean> priceList;
    public String time;
    public String des;

    public boolean isPatron(){
        return !TextUtils.isEmpty(time);
    }

    @Override
    public void readJson(JSONObject object) throws JSONException {
        name = object.optString("name");
        head = object.optString("head");
        // A missing or empty list leaves priceList null. Each element must be an object with
        // integer day and gold; otherwise the JSONException ends readJson before time and des are
        // read.
        JSONArray arr = object.optJSONArray("list");
        if (arr != null && arr.length() > 0) {
            priceList = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                priceList.add(new LiveRoomPatronPriceBean(arr.getJSONObject(i)));
            }
        }
        time = object.optString("time");
        des = object.optString("des");
    }
}
