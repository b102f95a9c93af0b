/*
 * Turns one JSON object of extra live-room data into public fields through readJson. Scalar values
 * come from the org.json opt getters. Red packets, fan entries, the diamond recommendation and the
 * listen reward are instead turned back into JSON text and mapped by Gson onto their bean types by
 * field name. Missing keys leave strings as "", numbers as 0 and booleans as false. Each list
 * stays null unless its array is present and non-empty.
 */
package com.qk.live.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveMoreBean extends BaseResponse {
    public String shareTitle;
    public String shareContent;
    public String shareHeatText;
    public int shareHeatNum;
    public boolean isFromRecommend;
    public boolean isQualifyingOpen;
    public String fansTipText;
    public String fansTipButton;
    public int fansTipType;
    public boolean isJoinFansClub;
    public int fansClubNum;
    public String skinUrl;
    public int skinTime;
    public List<String> skinUrlList;
    /**
     * 主播等级
     **/
    public int anchorLevel;
    public String rankOrder;
    public String rankValue;
    public String rankUp;
    /**
     * 热度等级
     **/
    public int heatLevel;
    public int heatValue;
    public List<LiveRedPacketBean> redPacketList;
    public int dhfanLevel;
    public List<LiveFansClubPageBean.FansBean> fansList;
    public String hotSpeak;
    public LiveDiamondRecommendBean diamondRecommend;
    public LiveListenRewardBean.RewardBean listenReward;
    public int visitorLoginTime;

    @Override
    public void readJson(JSONObject object) throws JSONException {

        skinUrl = object.optString("skin_url");
        // The skin list and skinTime are set only when skin_urls_android has at least one entry,
        // so ["a","b"] gives a two-item list. Otherwise skinTime keeps its earlier value, which is
        // 0 on a fresh object.
        JSONArray skinArr = object.optJSONArray("skin_urls_android");
        if (skinArr != null && skinArr.length() > 0) {
            skinUrlList = new ArrayList<>();
            for (int i = 0, size = skinArr.length(); i < size; i++) {
                skinUrlList.add(skinArr.optString(i));
            }
            skinTime = object.optInt("skin_time");
        }
        fansClubNum = object.optInt("fans_club_num");
        isJoinFansClub = object.optBoolean("join_fans_club");
        dhfanLevel = object.optInt("dhfan_level");
        fansTipText = object.optString("fans_tip_text");
        isFromRecommend = object.optBoolean("is_from_recommend");
        isQualifyingOpen = object.optBoolean("is_qualifying_open");
        shareHeatText = object.optString("share_heart_text");
        shareHeatNum = object.optInt("share_heart_num");
        shareTitle = object.optString("share_title");
        shareContent = object.optString("share_content");
        // fansTipButton and fansTipType are read only when fans_tip_text is non-empty, so with an
        // empty tip both keep their previous values.
        if (!TextUtils.isEmpty(fansTipText)) {
            fansTipButton = object.optString("fans_tip_button");
            fansTipType = object.optInt("fans_tip_type");
        }
        JSONArray arr = object.optJSONArray("red_packet_list");
        if (arr != null && arr.length() > 0) {
            redPacketList = new ArrayList<>();
            for (int i = 0, size = arr.length(); i < size; i++) {
                try {
                    // Each element is re-serialized with toString and parsed by a new Gson
                    // instance. Only JSONException is caught, so Gson's own unchecked parse errors
                    // pass to the caller. A JSON null element comes back from Gson as null and is
                    // added to the list.
                    LiveRedPacketBean data = new Gson().fromJson(arr.get(i).toString(), LiveRedPacketBean.class);
                    redPacketList.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray fansArr = object.optJSONArray("fans_list");
        if (fansArr != null && fansArr.length() > 0) {
            fansList = new ArrayList<>();
            for (int i = 0, size = fansArr.length(); i < size; i++) {
                try {
                    // Same per-element pattern as the red packet loop, mapped here to
                    // LiveFansClubPageBean.FansBean.
                    LiveFansClubPageBean.FansBean data = new Gson()
                            .fromJson(fansArr.get(i).toString(), LiveFansClubPageBean.FansBean.class);
                    fansList.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        anchorLevel = object.optInt("anchor_level");
        rankOrder = object.optString("rank_order");
        rankValue = object.optString("rank_value");
        rankUp = object.optString("rank_up");
        heatLevel = object.optInt("heat_level");
        heatValue = object.optInt("heat_value");
        // diamondRecommend and listenReward are assigned only when their key holds a JSON object;
        // otherwise each keeps its previous value, which is null on a fresh object.
        JSONObject diamond = object.optJSONObject("diamond_recommend");
        if (diamond != null) {
            diamondRecommend = new Gson().fromJson(diamond.toString(), LiveDiamondRecommendBean.class);
        }
        JSONObject llreward = object.optJSONObject("listen_reward");
        if (llreward != null) {
            listenReward = new Gson().fromJson(llreward.toString(), LiveListenRewardBean.RewardBean.class);
        }
        visitorLoginTime = object.optInt("visitor_login_time");
        hotSpeak = object.optString("hot_speak");
    }
}
