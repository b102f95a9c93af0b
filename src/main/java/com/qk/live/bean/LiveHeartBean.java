/*
 * Parses a heartbeat reply: the delay before the next heartbeat, a PK-ended flag, the activity and
 * web activity data, and the music-listening reward. Optional blocks are only replaced when their
 * key is present, so a bean reused across heartbeats keeps older values for the blocks that are
 * left out.
 */
package com.qk.live.bean;

import com.google.gson.Gson;
import com.qk.lib.common.base.BaseList;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.active.LiveWebActiveBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.LiveActivePresenter;

//心跳数据，hbi-间隔秒数
public class LiveHeartBean extends BaseResponse {
    /**
     * The value is in milliseconds, so 30000 means 30 seconds.
     */
    public static final int DIS_TIME = 30000; //心跳间隔数
    public int nextSecond = DIS_TIME;
    public boolean isPkEnd;
    public LiveActiveBean activeInfo;
    public BaseList<LiveWebActiveBean> webActiveList;
    public LiveWebActiveBean webActiveSpecial;
    public LiveListenRewardBean.RewardBean listenReward;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // "hbi" is in seconds and is scaled to milliseconds, so nextSecond holds milliseconds; for
        // example, 15 becomes 15000, while a missing or non-positive value becomes 30000.
        nextSecond = json.optInt("hbi")*1000;
        if(nextSecond <= 0){
            nextSecond = DIS_TIME;
        }
        isPkEnd = json.optBoolean("pk_end");

        //活动变化
        if(json.has("activity")){
            // getJSONObject throws when "activity" is present but not an object, which stops
            // readJson at this point.
            JSONObject jsonObject = json.getJSONObject("activity");
            // activeInfo is only set when isOne accepts the id; otherwise it keeps its earlier
            // value.
            if(LiveActivePresenter.isOne(jsonObject.optInt("id"))){
                activeInfo = new Gson().fromJson(jsonObject.toString(), LiveActiveBean.class);
            }
        }

        if(json.has("h5_activity_list")){
            JSONArray jsonArray = json.getJSONArray("h5_activity_list");
            BaseList<LiveWebActiveBean> list = new BaseList<>();
            // The raw array text is stored on the list in addition to the parsed elements.
            list.setDataString(jsonArray.toString());
            for(int i = 0; i< jsonArray.length(); i++){
                list.add(LiveWebActiveBean.getInfo(jsonArray.getJSONObject(i)));
            }
            webActiveList = list;
        }

        // The fallback object means webActiveSpecial is never null after readJson.
        webActiveSpecial = LiveWebActiveBean.getInfo(json, "h5_activity_special");
        if(webActiveSpecial == null){
            webActiveSpecial = new LiveWebActiveBean(true);
        }

        //听音乐奖励
        if(json.has("listen_reward")){
            JSONObject jsonObject = json.getJSONObject("listen_reward");
            // Gson maps the keys straight onto RewardBean's field names, such as cur_time and
            // total_time.
            listenReward = new Gson().fromJson(jsonObject.toString(), LiveListenRewardBean.RewardBean.class);
        }
    }
}
