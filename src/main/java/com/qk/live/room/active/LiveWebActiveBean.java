package com.qk.live.room.active;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * One H5 activity shown in a live room: a web page opened from an icon in the room. The special
 * one ("h5_activity_special") is kept apart from the list.
 */
public class LiveWebActiveBean extends BaseResponse {
    public boolean isSpecial;
    public int id;
    public String name;
    public String url;
    public String icon;

    public LiveWebActiveBean() {
    }

    public LiveWebActiveBean(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    @Override
    public void readJson(JSONObject data) throws JSONException {
        id = data.optInt("id");
        name = data.optString("name");
        url = data.optString("url");
        icon = data.optString("icon");
    }

    public static LiveWebActiveBean getInfo(JSONObject data) {
        LiveWebActiveBean bean = new LiveWebActiveBean(false);
        try {
            bean.readJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /** The activity under key, or null when the reply has none. */
    public static LiveWebActiveBean getInfo(JSONObject json, String key) {
        JSONObject data = json.optJSONObject(key);
        if (data == null) {
            return null;
        }
        LiveWebActiveBean bean = getInfo(data);
        bean.isSpecial = true;
        return bean;
    }
}
