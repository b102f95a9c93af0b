/*
 * Parses the home page response for one channel and travels to the fragment as a Serializable
 * argument. Every channel reads type, type_list and banner_list. The hot channel also reads
 * activities, two extra banner lists and two extra room lists. When live_list is present, it also
 * brings the uid and heat lists that load-more pages with.
 */
package com.qk.freshsound.module.home;

import com.google.gson.Gson;
import com.qk.freshsound.bean.BannerBean;
import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveListBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.LogUtil;

/**
 * 列表查询
 */
public class HomeLivePageBean extends BaseResponse implements Serializable {
    public static final String TAG = "HomeLivePageBean";

    public static final int TYPE_HOT = 1;         // 热门
    public int type;
    public ArrayList<LiveTypeBean> typeList;
    public BaseList<BannerBean> bannerList; // 列表数据-banner
    public BaseList<ActiveBean> activeList; // 列表数据-活动
    public BaseList<BannerBean> banner2List;

    public ArrayList<Long> uidList;  // 显示的 uid 列表
    public ArrayList<Long> heatList;

    public BaseList<BannerBean> banner3List;

    // 仅 type=1 热门 使用
    public BaseList<LiveListBean> liveQkList;
    public BaseList<LiveListBean> liveSysList;  // 系统直播间

    public BaseList<LiveListBean> liveList; // 列表数据-直播间

    public static class LiveTypeBean extends BaseResponse implements Serializable {
        public int type;
        public String type_name;
    }

    /**
     * For the hot channel the page is empty only when all seven lists are null or empty; other
     * channels check only banners and rooms.
     */
    public boolean checkNoData() {
        if (type == TYPE_HOT) {
            return (bannerList == null || bannerList.isEmpty()) &&
                    (activeList == null || activeList.isEmpty()) &&
                    (liveQkList == null || liveQkList.isEmpty()) &&
                    (liveSysList == null || liveSysList.isEmpty()) &&
                    (banner2List == null || banner2List.isEmpty()) &&
                    (banner3List == null || banner3List.isEmpty()) &&
                    (liveList == null || liveList.isEmpty());
        } else {
            return (bannerList == null || bannerList.isEmpty()) && (liveList == null || liveList.isEmpty());
        }
    }

    @Override
    public void readJson(JSONObject jo) throws JSONException {
        // getInt and getJSONArray throw JSONException when their key is missing, so type and
        // type_list must both be present.
        type = jo.getInt("type");
        JSONArray typeListJson = jo.getJSONArray("type_list");
        typeList = new BaseList<>();
        for (int i = 0; i < typeListJson.length(); i++) {
            Gson gson = new Gson();
            typeList.add(gson.fromJson(typeListJson.getJSONObject(i).toString(), LiveTypeBean.class));
        }
        bannerList = BannerBean.getBannerList(jo, "banner_list");
        if (type == TYPE_HOT) {
            JSONArray activeListJson = jo.optJSONArray("hot_active_list");
            if (activeListJson != null) {
                activeList = new BaseList<>();
                // The raw array text is kept as the list's data string, which the fragment uses as
                // the key for change checks.
                activeList.setDataString(activeListJson.toString());
                for (int i = 0; i < activeListJson.length(); i++) {
                    Gson gson = new Gson();
                    activeList.add(gson.fromJson(activeListJson.getJSONObject(i).toString(), ActiveBean.class));
                }
            }
            banner2List = BannerBean.getBannerList(jo, "banner2_list");
            banner3List = BannerBean.getBannerList(jo, "banner3_list");
            liveQkList = LiveListBean.getList(jo, "live_qk_list");
            liveSysList = LiveListBean.getList(jo, "live_sys_list");
        }

        if (jo.has("live_list")) {
            liveList = LiveListBean.getList(jo, "live_list");
            // Both lists are created empty whenever live_list exists, even without uid_list, and
            // stay null when it does not. A repeated uid keeps its first heat and is only logged,
            // which keeps the two lists aligned by index.
            uidList = new ArrayList<>();
            heatList = new ArrayList<>();
            JSONArray uJa = jo.optJSONArray("uid_list");
            if (uJa != null && uJa.length() > 0) {
                for (int i = 0; i < uJa.length(); i++) {
                    JSONObject jo1 = uJa.getJSONObject(i);
                    long uid = jo1.getLong("uid");
                    long heat = jo1.optLong("heat");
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

    public static class ActiveBean extends BaseResponse implements Serializable {
        public String title;
        public String url;
        public long start_tms;
        public long end_tms;
    }
}
