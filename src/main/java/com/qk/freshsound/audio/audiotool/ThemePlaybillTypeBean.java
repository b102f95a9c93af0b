/*
 * One category node read from JSON, with its children in sub_type_list. The same class serves as
 * both first-level type and subtype, because readJson calls getTypeList on the node's own
 * "sub_type_list". The nesting therefore goes as deep as the JSON does, and a node without
 * children gets an empty list.
 */
package com.qk.freshsound.audio.audiotool;

import com.qk.lib.common.base.BaseList;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class ThemePlaybillTypeBean extends BaseResponse implements Serializable {
    public int type;
    public String name;
    public String icon_url;
    public List<ThemePlaybillTypeBean> sub_type_list;

    public ThemePlaybillTypeBean(JSONObject jsonObject) {
        readJson(jsonObject);
    }

    /**
     * Returns an empty list when the key is missing or not an array. An element that is not an
     * object is skipped through the caught JSONException.
     */
    public static BaseList<ThemePlaybillTypeBean> getTypeList(JSONObject jsonObject, String key) {
        BaseList<ThemePlaybillTypeBean> types = new BaseList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    ThemePlaybillTypeBean vdoInfo = new ThemePlaybillTypeBean(jsonArray.getJSONObject(i));
                    types.add(vdoInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return types;
    }

    @Override
    public void readJson(JSONObject json) {
        // opt getters give 0 for a missing type and "" for a missing name or icon_url.
        type = json.optInt("type");
        name = json.optString("name");
        icon_url = json.optString("icon_url");
        sub_type_list = getTypeList(json, "sub_type_list");
    }
}
