/*
 * Models one entry in the live list, which can be a room or a banner row. getList reads an array
 * under a key into a BaseList and passes each element to getInfo. getInfo maps the JSON onto
 * fields by name with Gson, then formats the title and turns tag2's color strings into ints.
 */
package com.qk.live.bean;

import com.google.gson.Gson;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.KeyboardUtil;

public class LiveListBean extends BaseResponse implements Serializable {
    public long id,uid,heat;
    public String title,cover,head,name,tag,recommend_source;
    /**
     * Only tag2 has its int colors filled in by getInfo; tag1's bgColor and textColor stay as Gson
     * left them.
     */
    public LiveListTagBean tag1,tag2;

    public ArrayList<BaseBannerBean> bannerList;//导航图
    public boolean isBannerList2;
    public String bannerStr;

    public int room_id; //直播间id

    public int mode;
    public int liveIndex;
    public boolean is_live_over;
    public int room_follow_state;
    public boolean new_red_packet;
    public int fans_num;
    public List<LiveRoomListBean> room_list;

    /**
     * Builds a banner row from a ready list of banners and does no JSON parsing.
     */
    public LiveListBean(ArrayList<BaseBannerBean> bannerList, boolean isBannerList2,String str) {
        this.isBannerList2 = isBannerList2;
        this.bannerList = bannerList;
        this.bannerStr = str;
    }

    /**
     * A missing key gives an empty list; a non-object element is logged and skipped while the rest
     * are still added.
     */
    public static BaseList<LiveListBean> getList(JSONObject jsonObject , String str) {
        BaseList<LiveListBean> baseList = new BaseList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(str);
        if(jsonArray != null){
            int length = jsonArray.length();
            for(int i = 0;i<length;i++){
                try {
                    baseList.add(getInfo(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return baseList;
    }

    public static LiveListBean getInfo(JSONObject jsonObject) {
        // Gson matches JSON keys to the exact field names, so keys such as "room_id" and
        // "is_live_over" map directly, and camelCase fields like liveIndex need keys with the same
        // spelling.
        LiveListBean liveListBean = new Gson().fromJson(jsonObject.toString(), LiveListBean.class);
        liveListBean.title = KeyboardUtil.formatText(liveListBean.title, true);

        if(liveListBean.tag2 != null){
            // Colors that fail to parse fall back to 0.
            liveListBean.tag2.textColor = KeyboardUtil.parseColor(liveListBean.tag2.text_color,0);
            liveListBean.tag2.bgColor = KeyboardUtil.parseColor(liveListBean.tag2.bg_color,0);
        }
        return liveListBean;
    }

    /**
     * A list tag; bgColor and textColor are int forms of the bg_color and text_color strings.
     */
    public static class LiveListTagBean extends BaseResponse implements Serializable{
        public int bgColor,textColor;
        public String image,text,bg_color,text_color;
    }

    public static class LiveRoomListBean extends BaseResponse implements Serializable {
        public long uid;
        public String cover;
    }
}
