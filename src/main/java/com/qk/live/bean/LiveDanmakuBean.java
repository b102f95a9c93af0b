/*
 * Parses the bullet-comment (danmaku) style options with their description and length limit.
 * readJson puts a built-in entry at the front of the list.
 */
package com.qk.live.bean;

import android.graphics.Color;

import com.qk.lib.common.bean.PopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveDanmakuBean extends BaseResponse {
    public String des;
    public int limit;
    public List<PopBean> list;

    @Override
    public void readJson(JSONObject jsonObject) {
        des = jsonObject.optString("des");
        limit = jsonObject.optInt("limit");
        // A limit that is missing, zero or negative becomes 20.
        if(limit <= 0){
            limit = 20;
        }

        list = PopBean.getList(jsonObject, "list");
        // The null guard makes sure the insert below always has a list to work on.
        if(list == null){
            list = new ArrayList<>();
        }

        //加入默认无弹幕
        PopBean popBean = new PopBean();
        popBean.id = 0;
        popBean.colorName = Color.WHITE;
        popBean.colorContent = Color.WHITE;
        // Inserted at index 0, so the list always holds at least one entry and every server entry
        // moves down one place; the built-in entry has id 0 and white name and content colors.
        list.add(0,popBean);
    }
}
