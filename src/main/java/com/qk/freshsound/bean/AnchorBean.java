/*
 * Parses anchor profiles (name, avatar, follow state, live flag, note and counts) from JSON into
 * single beans and into lists.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BuildFlags;
import unnamed.BaseResponse;
import unnamed.ToastUtil;

public class AnchorBean extends BaseResponse {

    public long uid;
    public String name;
    public String head;
    public int follow_state;
    public boolean is_live;
    public long tms;
    public int specialNum, programNum;
    public String des;
    public String note;

    /**
     * Uses only opt getters, so it never throws on missing keys: absent strings become "", numbers
     * 0 and booleans false. The special_num and program_num keys fill the camelCase count fields.
     */
    public AnchorBean(JSONObject object) {
        uid = object.optLong("uid");
        name = object.optString("name");
        head = object.optString("head");
        follow_state = object.optInt("follow_state");
        is_live = object.optBoolean("is_live");
        tms = object.optLong("tms");
        des = object.optString("des");
        note = object.optString("note");
        specialNum = object.optInt("special_num");
        programNum = object.optInt("program_num");
    }


    /**
     * A missing or non-array key makes optJSONArray return null, which the overload below turns
     * into an empty list.
     */
    public static BaseList<AnchorBean> getList(JSONObject from, String key) {
        return getList(from.optJSONArray(key));
    }

    public static BaseList<AnchorBean> getList(JSONArray jsonArray) {
        BaseList<AnchorBean> list = new BaseList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AnchorBean bean = new AnchorBean(jsonArray.getJSONObject(i));
                    list.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (BuildFlags.debug) {
                        ToastUtil.log("AnchorBean " + e.toString());
                    }
                }
            }
        }
        return list;
    }
}
