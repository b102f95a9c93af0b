/*
 * Parses display tags, each with text, an optional image and optional text and background colors,
 * from JSON arrays.
 */
package com.qk.freshsound.bean;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.ProfileShareHelper;

public class TagBean extends BaseResponse implements Serializable {

    public String text;
    public int textColor;
    public int bgColor;
    public String image;

    public TagBean(JSONObject json) {
        readJson(json);
    }

    /**
     * Always returns a new list, empty when the key is missing or not an array. Non-object
     * elements are skipped.
     */
    public static ArrayList<TagBean> getTagList(JSONObject json, String key) {
        ArrayList<TagBean> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(new TagBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Shorthand for the tag_list key.
     */
    public static ArrayList<TagBean> getTagList(JSONObject json) {
        return getTagList(json, "tag_list");
    }

    @Override
    public void readJson(JSONObject json) {
        text = json.optString("text");
        // Colors are parsed only when their key is present, with Color.BLACK passed as the default
        // argument. An absent key leaves the color at 0, which as an Android ARGB value is fully
        // transparent.
        if (json.has("text_color")) {
            textColor = ProfileShareHelper.parseColor(json.optString("text_color"), Color.BLACK);
        }
        image = json.optString("image");
        if (json.has("bg_color")) {
            bgColor = ProfileShareHelper.parseColor(json.optString("bg_color"), Color.BLACK);
        }
    }
}
