/*
 * A category of albums: an id and name with its album list. It is built either from explicit
 * values or from JSON. getTypeSpecialList parses the array under a key into a BaseList and skips
 * entries that fail to parse.
 */
package com.qk.freshsound.module.program;

import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.base.BaseList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 分类专辑
 */
public class TypeSpecialInfo extends BaseResponse {
    public long id;
    public String name;
    public List<SpecialBean> specialList;

    public static BaseList<TypeSpecialInfo> getTypeSpecialList(JSONObject json, String key) {
        BaseList<TypeSpecialInfo> specialList = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        // A missing or non-array key yields an empty list, not null.
        if (array != null) {
            for (int i = 0, len = array.length(); i < len; i++) {
                try {
                    TypeSpecialInfo special = new TypeSpecialInfo(array.getJSONObject(i));
                    specialList.add(special);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return specialList;
    }

    /**
     * Builds a category without JSON; the given list is stored as the album list.
     */
    public TypeSpecialInfo(long id,String title,List<SpecialBean> list){
        this.id=id;
        this.name=title;
        this.specialList=list;
    }

    public TypeSpecialInfo(JSONObject json) throws JSONException {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // id is required: getLong throws when it is missing or not numeric, which drops this entry
        // in getTypeSpecialList. name falls back to an empty string.
        id = json.getLong("id");
        name = json.optString("name");
        specialList = SpecialBean.getSpecialList(json, "special_list");
    }
}
