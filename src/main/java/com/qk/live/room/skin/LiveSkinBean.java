package com.qk.live.room.skin;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 一个直播间皮肤（getSkinList）: its id and name, the picture, whether it is a VIP skin, and how
 * long it holds (validType 1 for ever, 2 for remainSeconds more; other types are not usable).
 */
public class LiveSkinBean extends BaseResponse {
    public int id;
    public String name;
    public String imageUrl;
    public int vip;
    public int validType;
    public long remainSeconds;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        id = json.optInt("id");
        name = json.optString("name");
        imageUrl = json.optString("image_url");
        vip = json.optInt("vip");
        validType = json.optInt("valid_type");
        remainSeconds = json.optLong("remain_seconds");
    }
}
