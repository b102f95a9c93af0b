/*
 * Record entry whose readJson fills only id, name, icon and num, with the opt getters giving
 * defaults for missing keys. count and tms are set elsewhere.
 */
package com.qk.live.room.luckydraw;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveLuckyAwardRecordBean extends BaseResponse {
    public long id;
    public String icon;
    public String name;
    public int num;

    public int count;//召唤次数
    public long tms;//只有在count大于0的时候才显示

    @Override
    public void readJson(JSONObject jsonObject) {
        id = jsonObject.optLong("id");
        name = jsonObject.optString("name");
        icon = jsonObject.optString("icon");
        num = jsonObject.optInt("num");
    }
}
