/*
 * Timed buff with an id, a name, an end time and SVGA animation fields, read from JSON. Whether it
 * fills the second buff slot comes from the constructor, not from the payload.
 */
package com.qk.live.room.active;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveBuffBean extends BaseResponse {
    public boolean isBuff2;
    public int id;
    public String name;
    public long endTms;//结束时间
    public String svgaUrl;
    public String svgaMix;

    public LiveBuffBean(boolean isBuff2) {
        this.isBuff2 = isBuff2;
    }

    @Override
    public void readJson(JSONObject data) throws JSONException {
        id = data.getInt("id");
        name = data.optString("name");
        endTms = data.optLong("end_tms");
        svgaUrl = data.optString("svga_url");
        svgaMix = data.optString("svga_mix");
    }

    @Override
    public String toString() {
        return "LiveBuffBean{" +
                "isBuff2=" + isBuff2 +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", endTms=" + endTms +
                ", svgaUrl='" + svgaUrl + '\'' +
                ", svgaMix='" + svgaMix + '\'' +
                '}';
    }
}
