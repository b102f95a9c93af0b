/*
 * Parses banner entries for a carousel and sends a tap to the jump target read from the same JSON
 * entry.
 */
package com.qk.freshsound.bean;

import com.qk.freshsound.module.jump.JumpInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BannerJumpManager;

public class BannerBean extends BaseBannerBean {


    public JumpInfo jump;

    public BannerBean(JSONObject json) {
        readJson(json);
    }

    /**
     * Passes the raw array text to the list before parsing. Elements that are not objects are
     * skipped, and a missing or non-array key gives an empty list.
     */
    public static BaseList<BannerBean> getBannerList(JSONObject json, String key) {
        BaseList<BannerBean> list = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            list.setDataString(array.toString());
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(new BannerBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Delegates to the shared BannerJumpManager instance with the jump info parsed in readJson.
     */
    @Override
    public void jump(BaseActivity activity) {
        BannerJumpManager.getInstance().jump(activity, jump);
    }

    /**
     * The image URL comes from the pic key, and a missing key yields an empty string rather than
     * null. The jump info is read from this same object.
     */
    @Override
    public void readJson(JSONObject json) {
        bannerImageUrl = json.optString("pic");
        id = json.optLong("id");
        jump = JumpInfo.getJumpInfo(json);
    }
}
