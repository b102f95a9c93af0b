/*
 * Holds one achievement read from a JSON object: its id, state, icon and picture URLs, name and
 * description. The class is Serializable, which lets ProfileAchvActivity take a list of these out
 * of an Intent extra.
 */
package com.qk.freshsound.module.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 成就详情
 */
public class AchvInfo extends BaseResponse implements Serializable {
    /**
     * 成就ID
     */
    public long id;
    /**
     * 成就状态
     */
    public int state;

    /**
     * 成就图标
     */
    public String iconUrl;
    /**
     * 成就图
     */
    public String picUrl;
    /**
     * 成就name
     */
    public String name;
    /**
     * 成就描述
     */
    public String des;
    /**
     * Every field is read with an opt* call, so a missing key gives 0 for the numbers and an empty
     * string for the text fields rather than an exception.
     */
    public AchvInfo(JSONObject json) throws JSONException {
        id = json.optLong("id");
        state = json.optInt("state");
        iconUrl = json.optString("icon");
        picUrl = json.optString("pic");
        name = json.optString("name");
        des = json.optString("des");
    }
}
