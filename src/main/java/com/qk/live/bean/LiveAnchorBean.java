/*
 * Holds one anchor profile parsed from JSON. readJson fills each field with opt getters, so a
 * missing key gives 0, false or an empty string instead of an exception. The static helper reads
 * an array stored under a given key into a BaseList, one bean per element.
 */
package com.qk.live.bean;

import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.VipBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveAnchorBean extends BaseResponse {
    public long uid;
    public String name,head,note;
    public boolean isLive;
    public int level,anchorLevel,livePoints;
    public VipBean vip;
    public int gender;
    public boolean live;
    public String timeDes;
    public int type;
    public boolean closeLivePush;
    public long heatValue;
    public long roomId;

    public LiveAnchorBean() {
    }

    /**
     * Parses at once, so a bean built this way is fully filled when the constructor returns.
     */
    public LiveAnchorBean(JSONObject json) {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) {
        uid = json.optLong("uid");
        name = json.optString("name");
        head = json.optString("head");
        // Two separate flags are read here, one from "is_live" and one from "live" further down;
        // each keeps its own value.
        isLive = json.optBoolean("is_live");
        note = json.optString("note");
        level = json.optInt("level");
        anchorLevel = json.optInt("anchor_level_360");
        livePoints = json.optInt("live_points");
        // VipBean is built from this same JSON object rather than from a nested key, so its fields
        // sit at the top level next to the anchor's.
        vip = new VipBean(json);
        gender = json.optInt("gender");
        live = json.optBoolean("live");
        timeDes = json.optString("time_des");
        type = json.optInt("type");
        closeLivePush = json.optBoolean("close_live_push");
        heatValue = json.optLong("heat_value");
        roomId = json.optLong("room_id");
    }

    /**
     * A missing or non-array key gives an empty list. An element that is not an object throws
     * inside the loop, is caught and skipped, and the loop goes on; for example, [obj, 5, obj]
     * yields two beans.
     */
    public static BaseList<LiveAnchorBean> getLiveAnchorList(JSONObject jsonObject, String key) {
        BaseList<LiveAnchorBean> baseList = new BaseList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if(jsonArray != null){
            for(int i =0;i<jsonArray.length();i++){
                try {
                    baseList.add(new LiveAnchorBean(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return baseList;
    }
}
