/*
 * Parses the chat bubble catalogue: an id at the top level and an array of bubbles under "list",
 * each element read by ChatPopBean.readJson into its own bean.
 */
package com.qk.live.room.chatpop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;

public class LiveChatPopBean extends BaseResponse {

    public int id;
    public List<ChatPopBean> list;

    @Override
    public void readJson(JSONObject o) throws JSONException {
        this.id = o.optInt("id");
        JSONArray jsonArray = o.optJSONArray("list");
        List<ChatPopBean> beanList = new ArrayList<>();
        // A missing "list" key leaves an empty list rather than null; an element that is not an
        // object makes getJSONObject throw.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            ChatPopBean bean = new ChatPopBean();
            bean.readJson(jsonArray.getJSONObject(i));
            beanList.add(bean);
        }
        this.list = beanList;
    }

    public static class ChatPopBean extends BaseResponse {
        public int id;
        public String name;
        public String url;
        public String urlTag;
        public int time;

        public int colorChat;

        @Override
        public void readJson(JSONObject o) throws JSONException {
            this.id = o.optInt("id");
            this.name = o.optString("name");
            // The image URL depends on screen density: below 2.5 (for example 2.0) it reads
            // "url_android", and at 2.5 or above (for example 3.0) it reads "url_android3".
            this.url = o.optString(DensityUtil.density < 2.5 ? "url_android" : "url_android3");
            // 0 is the default given to KeyboardUtil.parseColor, and the preview treats a colour
            // of 0 as no custom colour.
            this.colorChat = KeyboardUtil.parseColor(o.optString("color_chat"), 0);
            this.urlTag = o.optString("tag_url");
            this.time = o.optInt("time");
        }
    }
}
