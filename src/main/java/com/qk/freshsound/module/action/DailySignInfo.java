/*
 * Parses a daily sign-in response into reward lists and day counters. readJson fills the outer
 * fields and builds each list item with the nested DailySignRewardInfo, whose readJson reads one
 * reward entry. SVIP items are marked after parsing, since that flag is never read from JSON.
 */
package com.qk.freshsound.module.action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.JsonListUtils;

public class DailySignInfo extends BaseResponse {
    /**
     * 奖励列表
     */
    public List<DailySignRewardInfo> rewardList;
    /**
     * 是否弹窗svip
     */
    public boolean isPromptSvip;
    /**
     * 今天为第几天
     */
    public int day;
    public int signDay;
    public List<Integer> diamondList;
    /**
     * svip列表
     */
    public List<DailySignRewardInfo> svipList;
    /**
     * Zero when live_uid is absent.
     */
    public long liveUid;
    /**
     * 直播奖励列表
     */
    public List<DailySignRewardInfo> liveRewardList;

    @Override
    public void readJson(JSONObject jo) throws JSONException {
        // reward_list is required: getJSONArray throws JSONException when it is missing, and
        // getJSONObject throws for any entry that is not an object.
        JSONArray rewardLists = jo.getJSONArray("reward_list");
        rewardList = new ArrayList<>();
        for (int i = 0; i < rewardLists.length(); i++) {
            JSONObject object = rewardLists.getJSONObject(i);
            DailySignRewardInfo item = new DailySignRewardInfo();
            item.readJson(object);
            rewardList.add(item);
        }
        JSONArray svipLists = jo.optJSONArray("svip_reward_list");
        // svipList stays null when the key is missing or the array is empty, so readers must check
        // for null.
        if (svipLists != null && svipLists.length() > 0) {
            svipList = new ArrayList<>();
            for (int i = 0; i < svipLists.length(); i++) {
                JSONObject object = svipLists.getJSONObject(i);
                DailySignRewardInfo item = new DailySignRewardInfo();
                item.readJson(object);
                item.isSVIP = true;
                svipList.add(item);
            }
        }
        // Optional scalars fall back to false or 0 when absent.
        isPromptSvip = jo.optBoolean("is_prompt_svip");
        day = jo.optInt("day");
        signDay = jo.optInt("sign_day");
        liveUid = jo.optLong("live_uid");
        diamondList = JsonListUtils.getIntList(jo, "diamond_list");
        JSONArray liveLists = jo.optJSONArray("live_reward_list");
        // Unlike svipList, an empty live_reward_list still yields an empty list; only a missing
        // key leaves it null.
        if (liveLists != null) {
            liveRewardList = new ArrayList<>();
            for (int i = 0; i < liveLists.length(); i++) {
                JSONObject object = liveLists.getJSONObject(i);
                DailySignRewardInfo item = new DailySignRewardInfo();
                item.readJson(object);
                liveRewardList.add(item);
            }
        }
    }

    public static class DailySignRewardInfo extends BaseResponse {
        /**
         * icon
         */
        public String iconUrl;

        /**
         * 数字
         */
        public int num;
        /**
         * 名称
         */
        public String name;
        /**
         * 是否是svip
         */
        public boolean isSVIP;

        @Override
        public void readJson(JSONObject jo) throws JSONException {
            // All three keys are required; a missing key, or a num that is not a number, throws
            // JSONException and stops the enclosing list parse.
            this.iconUrl = jo.getString("icon_url");
            this.name = jo.getString("name");
            this.num = jo.getInt("num");
        }
    }


}
