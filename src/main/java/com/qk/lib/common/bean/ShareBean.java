/*
 * Holds share data for a page, built by Gson from JSON whose keys match the field names, including
 * a nested StatsBean. getInfo reads the sub-object under jsonTag, which is "share" by default. It
 * returns null when the key is absent or parsing fails. An empty jsonTag parses data itself.
 */
package com.qk.lib.common.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 功能描述：bean文件
 */

public class ShareBean extends BaseResponse implements Serializable {
    public String title;
    public String content;
    public String web_url;
    public String image_url;

    public String sina;
    public String copy;
    public int num;
    public String music_url;
    public boolean is_from_guild;
    public StatsBean stats;

    public static ShareBean getInfo(JSONObject data) {
        return getInfo(data, "share");
    }

    public static ShareBean getInfo(JSONObject data, String jsonTag) {
        JSONObject json = data;
        if (!TextUtils.isEmpty(jsonTag)) {
            if (!data.has(jsonTag))
                return null;

            // A key whose value is not an object yields null here; the toString call below then
            // throws, and the catch returns null.
            json = data.optJSONObject(jsonTag);
        }

        try {
            Gson gson = new Gson();

            return gson.fromJson(json.toString(), ShareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
