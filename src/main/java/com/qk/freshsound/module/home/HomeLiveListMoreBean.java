/*
 * Parses one load-more response into live rooms and a pair of uid and heat lists kept aligned by
 * index. Both lists stay null when uid_list is missing or empty.
 */
package com.qk.freshsound.module.home;

import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.LogUtil;

/**
 * 列表查询（更多 直播间）
 */
public class HomeLiveListMoreBean extends BaseResponse {
    public static final String TAG = "HomeLiveListMoreBean";

    public BaseList<LiveListBean> liveList; // 列表数据-直播间
    public ArrayList<Long> uidList;  // 显示的 uid 列表
    public ArrayList<Long> heatList;

    @Override
    public void readJson(JSONObject jo) throws JSONException {
        liveList = LiveListBean.getList(jo, "live_list");
        JSONArray uJa = jo.optJSONArray("uid_list");
        if (uJa != null && uJa.length() > 0) {
            uidList = new ArrayList<>();
            heatList = new ArrayList<>();
            for (int i = 0; i < uJa.length(); i++) {
                JSONObject jo1 = uJa.getJSONObject(i);
                long uid = jo1.getLong("uid");
                long heat = jo1.optLong("heat");
                // A repeated uid keeps its first heat and is only logged. For [{uid:1, heat:9},
                // {uid:1, heat:4}, {uid:2}] the lists become [1, 2] and [9, 0], since optLong
                // gives 0 for a missing heat.
                if (!uidList.contains(uid)) {
                    uidList.add(uid);
                    heatList.add(heat);
                } else {
                    LogUtil.e(TAG, "uid_list : uid already exists index = " + i + " uid = " + uid + " heat = " + heat);
                }
            }
        }
    }
}
