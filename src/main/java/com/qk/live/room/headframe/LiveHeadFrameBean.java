/*
 * Parses the avatar-decoration response into two lists: head frames and decorations, each with the
 * id currently in use. Both lists are always created and always start with a "无" (none) entry with
 * id 0. Decorations whose tms is not positive are dropped. The lists and ids feed the adapters and
 * the initial selection in the change activity.
 */
package com.qk.live.room.headframe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveHeadFrameBean extends BaseResponse {
    public int id;
    public List<HeadFrameBean> list;

    public int decorateId;
    public List<HeadFrameBean> decorateList;

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.optInt("id");
        JSONArray array = jsonObject.optJSONArray("list");
        list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                HeadFrameBean headFrameBean = new HeadFrameBean();
                headFrameBean.readJson(array.getJSONObject(i));
                list.add(headFrameBean);
            }
        }
        // The none entry is inserted after parsing, so it always ends up at index 0 and every
        // server item shifts down by one.
        list.add(0, new HeadFrameBean(0, "无", "", "", 0));

        this.decorateId = jsonObject.optInt("decorate_id");
        JSONArray decorateArray = jsonObject.optJSONArray("decorate_list");
        decorateList = new ArrayList<>();
        if (decorateArray != null && decorateArray.length() > 0) {
            for (int i = 0; i < decorateArray.length(); i++) {
                // 只保留 tms 大于 0 的装饰
                if (decorateArray.getJSONObject(i).optLong("tms") > 0) {
                    HeadFrameBean headFrameBean = new HeadFrameBean();
                    headFrameBean.readJson(decorateArray.getJSONObject(i));
                    decorateList.add(headFrameBean);
                }
            }
        }
        // Added after the filter as well, so the decoration list has at least one entry even when
        // every server item is filtered out.
        decorateList.add(0, new HeadFrameBean(0, "无", "", "", 0));
    }

    /**
     * One selectable frame or decoration. tms is the end of its validity, and 0 means the adapter
     * shows no validity text.
     */
    public static class HeadFrameBean extends BaseResponse {
        public int id;
        public String name;
        public String url;
        public String urlTag;
        public long tms;

        public HeadFrameBean(int id, String name, String url, String urlTag, long tms) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.urlTag = urlTag;
            this.tms = tms;
        }

        /**
         * Used before readJson fills the fields from a JSON object.
         */
        public HeadFrameBean() {

        }

        @Override
        public void readJson(JSONObject jsonObject) throws JSONException {
            this.id = jsonObject.optInt("id");
            this.name = jsonObject.optString("name");
            this.url = jsonObject.optString("url");
            // The JSON key is "tag_url". optString returns an empty string when the key is
            // missing, which the adapter treats as no tag.
            this.urlTag = jsonObject.optString("tag_url");
            this.tms = jsonObject.optLong("tms");
        }
    }
}
