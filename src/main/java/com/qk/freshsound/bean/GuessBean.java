/*
 * Parses a list of guess entries, each with a type, an id and text content, plus a special id for
 * type 2.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class GuessBean extends BaseResponse {

    public int type;
    public long specialId;
    public long id;
    public String content;

    public GuessBean(JSONObject json) throws JSONException {
        readJson(json);
    }

    /**
     * Entries that are not objects, or that lack a type or id, are skipped. A missing key gives an
     * empty list.
     */
    public static BaseList<GuessBean> getGuessList(JSONObject json, String key) {
        BaseList<GuessBean> list = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(new GuessBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // type and id are required: getInt and getLong throw when the key is absent, which drops
        // the entry in getGuessList.
        type = json.getInt("type");
        // special_id is read only when type is 2; for any other type specialId stays 0.
        if (type == 2) {
            specialId = json.optLong("special_id");
        }
        id = json.getLong("id");
        content = json.optString("content");
    }
}
