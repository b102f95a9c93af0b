/*
 * Reads the anchor's cover decorations from a reply. readJson takes the ids in use from cover_id
 * and frame_id, then fills the covers and frames lists through read, one CoverItem per array
 * element.
 */
package com.qk.live.room.coverdecorate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

/**
 * 直播封面装饰（getCoverDecorate）: the covers and frames the anchor owns, and the ones in use.
 */
public class LiveCoverDecorateBean extends BaseResponse {

    public static class CoverItem {
        public int id;
        public String name;
        public String url;
    }

    public List<CoverItem> covers = new ArrayList<>();
    public List<CoverItem> frames = new ArrayList<>();
    public int coverId;
    public int frameId;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        coverId = json.optInt("cover_id");
        frameId = json.optInt("frame_id");
        read(json.optJSONArray("cover_list"), covers);
        read(json.optJSONArray("frame_list"), frames);
    }

    /**
     * Appends to out and never clears it, so calling readJson twice on one bean adds each item
     * again. A missing array (null) leaves out untouched.
     */
    public static void read(JSONArray array, List<CoverItem> out) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            CoverItem item = new CoverItem();
            item.id = o.optInt("id");
            item.name = o.optString("name");
            item.url = o.optString("url");
            out.add(item);
        }
    }
}
