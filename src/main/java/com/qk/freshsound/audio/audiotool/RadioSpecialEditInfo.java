/*
 * Holds the album's current title, description, category ids and cover, together with the full
 * category tree used by the picker. readJson uses the opt getters, so missing keys give "" or 0
 * rather than throwing.
 */
package com.qk.freshsound.audio.audiotool;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class RadioSpecialEditInfo extends BaseResponse {

    public String title;    //专辑标题
    public String des;    //专辑描述
    public int type;    //分类id
    public int sub_type;    //二级分类id
    public String cover;    //封面图片
    public List<ThemePlaybillTypeBean> type_list;

    public RadioSpecialEditInfo() {

    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        title = json.optString("title");
        des = json.optString("des");
        type = json.optInt("type");
        sub_type = json.optInt("sub_type");
        cover = json.optString("cover");
        // This gives an empty list when "type_list" is absent, never null.
        type_list = ThemePlaybillTypeBean.getTypeList(json, "type_list");
    }
}
