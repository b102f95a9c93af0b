/*
 * Parses a user record from JSON for live-room lists and seats, and LiveRoomSeatBean extends it to
 * read its own subset of keys. Only uid is required, and every other key falls back to "", 0 or
 * false. Several fields read JSON keys whose names differ from the field names.
 */
package com.qk.live.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class LiveUserBean extends BaseResponse {
    
    public int flwState;
    public int role;
    public long uid;
    // The seat number shown in the guest list (1 to 8); -100 marks the host.
    public int index8;
    public long suid;
    public String qid;
    public String name;
    public int sex;
    public int level;
    public int gold;
    public long points;
    public String head;
    public String headFrame;
    public String wealthFrame;
    public String headDecorate;
    public int vipType;
    public int svipType;
    public String soundSvga;
    public String honor;
    public List<String> rank_head_list;
    public String head_frame;
    public String head_decorate;
    public boolean isGag;
    public boolean isMute;
    public boolean isBusy;
    public int gold_used;
    public String bgUrl;
    public String bgFrameUrl;
    public int bgStyle;
    public long love_uid;
    public String birthday;
    public boolean is_anchor;
    public String activeMedal1;
    public String activeMedal2;
    public String signTypeUrl;
    public int follow_me_num;
    /** 是否可以聊天 */
    public boolean is_can_chat;
    /**不能聊天原因*/
    public String no_chat_des;
    public int anchorLevel;
    /**排序*/
    public int order;

    /**
     * index8 and order are not read here; LiveRoomSeatBean sets index8 in its constructor and
     * order in its own readJson.
     */
    @Override
    public void readJson(JSONObject object) throws JSONException {
        // getLong makes uid mandatory: a missing or non-numeric uid throws JSONException before
        // any other field is set.
        uid = object.getLong("uid");
        suid = object.optLong("suid");
        qid = object.optString("qid");
        name = object.optString("name");
        head = object.optString("head");
        headFrame = object.optString("head_frame");
        wealthFrame = object.optString("wealth_frame");
        headDecorate = object.optString("head_decorate");
        soundSvga = object.optString("sound_svga");
        honor = object.optString("honor");
        // Key names differ from field names here and below: sex comes from gender, vipType from
        // mem_type, isGag from gag, activeMedal1 and activeMedal2 from activity_medal_1 and
        // activity_medal_2, and is_can_chat from can_chat.
        sex = object.optInt("gender");
        birthday = object.optString("birthday");
        vipType = object.optInt("mem_type");
        svipType = object.optInt("svip_type");
        level = object.optInt("level");
        anchorLevel = object.optInt("anchor_level");
        // 关注状态优先取 flw_state，没有时取 follow_state
        if (object.has("flw_state")) {
            flwState = object.optInt("flw_state");
        } else {
            flwState = object.optInt("follow_state");
        }
        role = object.optInt("role");
        isMute = object.optBoolean("mute");
        isBusy = object.optBoolean("busy");
        isGag = object.optBoolean("gag");
        gold = object.optInt("gold");
        activeMedal1 = object.optString("activity_medal_1");
        activeMedal2 = object.optString("activity_medal_2");
        bgUrl = object.optString("bg_url");
        bgFrameUrl = object.optString("bg_frame_url");
        bgStyle = object.optInt("bg_style");
        love_uid = object.optLong("love_uid");
        is_anchor = object.optBoolean("is_anchor");
        signTypeUrl = object.optString("sign_type_url");
        // head_frame and head_decorate are read a second time into these snake_case fields, so
        // they hold the same values as headFrame and headDecorate.
        head_frame = object.optString("head_frame");
        head_decorate = object.optString("head_decorate");
        gold_used = object.optInt("gold_used");
        points = object.optLong("points");
        follow_me_num = object.optInt("follow_me_num");
        is_can_chat = object.optBoolean("can_chat");
        no_chat_des = object.optString("no_chat_des");
        // rank_head_list stays null when the key is absent or the array is empty.
        JSONArray headArr = object.optJSONArray("rank_head_list");
        if (headArr != null && headArr.length() > 0) {
            rank_head_list = new ArrayList<>();
            for (int i = 0, size = headArr.length(); i < size; i++) {
                rank_head_list.add(headArr.optString(i));
            }
        }
    }
}
