/*
 * Holds a user's profile fields on top of UserBean and converts them to and from JSON. getProfile
 * fills the object from a JSON object: either the account status fields or the identity fields,
 * plus a block of display fields read in both cases. saveProfile writes a subset of fields to
 * LocalDbManager, and toJson builds a JSON object whose contents depend on the same kind of flag.
 * getHobbiesList and getStarSign derive values from the hobbies and birthday strings, and the star
 * sign is cached in a private field.
 */
package com.qk.freshsound.module.profile;

import android.text.TextUtils;

import com.qk.freshsound.bean.UserBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.lib.common.bean.ShareBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonListUtils;
import unnamed.LocalDbManager;
import unnamed.ZodiacUtil;

public class ProfileInfo extends UserBean implements Serializable {

    public long suid;
    public long loveUid;
    public int coverId;
    public String coverUrl;
    public String headDecorate;
    public String headFrame;
    public String voiceUrl;
    public String signTypeUrl;
    public String birthday;
    public int tradeId;
    public String job;
    public String city;
    public String hobbies;
    /**
     * Read from "album". ProfileFragment treats null as "leave the album as it is" and an empty
     * list as "hide the album".
     */
    public List<String> picUrlList;
    public long liveUid;
    public boolean isJoinFansClub;//当前用户是否加入了该主播的铁粉
    public int liveState;
    public String qq;
    public String wechat;
    public boolean isAnchor;//该用户是否是主播
    public int followMeNum;
    public int myFollowNum;
    public int albumNum;//相册数量
    public int programNum;//节目数量
    public int likeNum;//用户喜欢
    public int callCost;//通话价格
    public int fansClubNum;//广播铁粉团总人数 单位 人
    public int anchorLevel;//主播等级
    public int level;
    public boolean isDHFan;//是否是最强铁粉
    public boolean isOpenDHFan;//是否开放最强铁粉
    public String fansName;//最强铁粉名称
    public int height;//身高
    public int emotionState;//情感状态
    public String des;
    /**
     * Not filled by getProfile. ProfileFragment shows at most its first three entries.
     */
    public List<String> rankHeadList;
    public int anchorSignType;// 签约类型
    public boolean isBan;// true代表人已经被封禁账号
    public String violation;// 违规类型
    public ShareBean share;// 个人分享数据
    public String qkAuthDes;
    public String noChatDes;
    public String activityMedal1;
    public String activityMedal2;
    public boolean isCanChat;//是否可以拨打语音电话
    /**
     * Not filled by getProfile. ProfileFragment shows its size as the medal count.
     */
    public List<String> achvList;
    public boolean isUnregister;// true代表账号已经被注销
    public int blackState;//是否拉黑
    public int flwState;//是否关注
    /**
     * Lazily computed cache for getStarSign, kept once a non-empty value is found.
     */
    private String starSign;

    /**
     * With isUpdateStatus true, only unregister, violation and ban are read, and uid, name, head
     * and member data keep their current values. With false, the identity fields are read instead.
     * The opt getters return 0, "" or false for absent keys, so a missing key overwrites a field
     * with that default.
     */
    public void getProfile(boolean isUpdateStatus, JSONObject json) {
        if(isUpdateStatus) {
            isUnregister = json.optBoolean("is_unregister");
            violation = json.optString("violation");
            isBan= json.optBoolean("is_ban");
        } else {
            uid = json.optLong("uid");
            name = json.optString("name");
            sex = json.optInt("gender");
            head = json.optString("head");
            birthday = json.optString("birthday");
            tradeId = json.optInt("trade_id");
            job = json.optString("job");
            city = json.optString("city");
            hobbies = json.optString("hobbies");
            // Without a "member" object, the vip fields keep their current values.
            if(json.has("member")) {
                JSONObject memberJson = json.optJSONObject("member");
                if(memberJson != null) {
                    vipType = memberJson.optInt("mem_type");
                    vipLevel = memberJson.optInt("mem_level");
                    vipTime = memberJson.optLong("mem_expire");
                }
            }
            tms = json.optLong("tms");
        }
        type = json.optInt("type");
        suid = json.optLong("suid");
        loveUid = json.optLong("love_uid");
        coverId = json.optInt("cover");
        coverUrl = json.optString("cover_url");
        svipType = json.optInt("svip_type");
        picUrlList = JsonListUtils.getStringList(json, "album");
        voiceUrl = json.optString("voice");
        note = json.optString("note");
        height = json.optInt("height");
        emotionState = json.optInt("emo_state");
        qq = json.optString("qq");
        wechat = json.optString("wechat");
        callCost = json.optInt("call_cost");
        anchorSignType = json.optInt("sign_type");
        level = json.optInt("level");
        anchorLevel = json.optInt("anchor_level");
        // In status mode this compares the uid already held, since the JSON's uid is not read in
        // that mode.
        if(uid == MyInfo.getUid()) {
            MyInfo.level = level;
        }
        des = json.optString("des");
    }

    /**
     * Splits on single spaces. For example, "music reading" gives ["music", "reading"]. A leading
     * space yields an empty list because the first endIndex is 0. Two spaces in a row add an empty
     * entry, and a trailing space adds an empty last entry.
     */
    public List<String> getHobbiesList() {
        List<String> list = new ArrayList<String>();
        if(!TextUtils.isEmpty(hobbies)) {
            int startIndex = 0;
            int endIndex = hobbies.indexOf(" ");
            if(endIndex < 0) {
                endIndex = hobbies.length();
            }
            while(endIndex > 0) {
                list.add(hobbies.substring(startIndex, endIndex));
                // Stops after the last token, which ends at the string's length.
                if(endIndex >= hobbies.length()) {
                    break;
                }
                startIndex = endIndex + 1;
                endIndex = hobbies.indexOf(" ", startIndex);
                if(endIndex < 0) {
                    endIndex = hobbies.length();
                }
            }
        }
        return list;
    }

    public String getStarSign() {
        if (TextUtils.isEmpty(starSign)) {
            // Expects a 10-character date with the month at characters 5–6 and the day at 8–9. For
            // example, "1995-03-21" calls getZodiac(3, 21). Non-digits at those positions throw
            // NumberFormatException.
            if (birthday == null || birthday.length() != 10) {
                // 不要设置starSign
            }
            else {
                starSign = ZodiacUtil.getZodiac(
                        Integer.parseInt(birthday.substring(5, 7)),
                        Integer.parseInt(birthday.substring(8, 10)));
            }
        }
        // Once a non-empty value is cached, a later change to birthday is not reflected.
        return starSign == null ? "" : starSign;
    }

    /**
     * Saves the status fields and the display fields, but not uid, name, head, birthday, job,
     * hobbies or member data. A JSONException stops adding fields, yet whatever was already put is
     * still saved.
     */
    public void saveProfile() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("is_unregister", isUnregister);
            jsonObj.put("violation", violation);
            jsonObj.put("is_ban", isBan);
            jsonObj.put("svip_type", svipType);
            jsonObj.put("suid", suid);
            jsonObj.put("love_uid", loveUid);
            jsonObj.put("cover", coverId);
            jsonObj.put("cover_url", coverUrl);
            jsonObj.put("voice", voiceUrl);
            jsonObj.put("note", note);
            JSONArray albumJson = new JSONArray();
            // Empty or null URLs are dropped, so the saved album can be shorter than picUrlList.
            if(picUrlList != null && picUrlList.size() > 0) {
                for (String url : picUrlList) {
                    if(!TextUtils.isEmpty(url)) {
                        albumJson.put(url);
                    }
                }
            }
            jsonObj.put("album", albumJson);
            jsonObj.put("height", height);
            jsonObj.put("emo_state", emotionState);
            jsonObj.put("qq", qq);
            jsonObj.put("wechat", wechat);
            jsonObj.put("call_cost", callCost);
            jsonObj.put("city", city);
            jsonObj.put("level", level);
            jsonObj.put("anchor_level", anchorLevel);
            jsonObj.put("sign_type", anchorSignType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalDbManager.saveProfile(this, jsonObj.toString());
    }

    /**
     * With isUpdateStatus false, the identity, member and level fields are added. With true, only
     * the editable profile fields below are written. Returns null on JSONException, so callers
     * must check for it.
     */
    public JSONObject toJson(boolean isUpdateStatus) {
        try {
            JSONObject json = new JSONObject();
            if(!isUpdateStatus) {
                json.put("uid", uid);
                json.put("head", head);
                JSONObject memberJson = new JSONObject();
                memberJson.put("mem_type", vipType);
                memberJson.put("mem_level", vipLevel);
                memberJson.put("mem_expire", vipTime);
                json.put("member", memberJson);
                json.put("sign_type", anchorSignType);
                json.put("type", type);
                json.put("tms", tms);
                json.put("suid", suid);
                json.put("love_uid", loveUid);
                json.put("call_cost", callCost);
                json.put("svip_type", svipType);
                json.put("level", level);
                json.put("anchor_level", anchorLevel);
            }
            json.put("name", name);
            json.put("birthday", birthday);
            json.put("gender", sex);
            json.put("trade_id", tradeId);
            json.put("job", job);
            json.put("city", city);
            json.put("hobbies", hobbies);
            json.put("cover", coverId);
            json.put("cover_url", coverUrl);
            JSONArray albumJson = new JSONArray();
            if(picUrlList != null && picUrlList.size() > 0) {
                for (String url : picUrlList) {
                    if(!TextUtils.isEmpty(url)) {
                        albumJson.put(url);
                    }
                }
            }
            json.put("album", albumJson);
            json.put("voice", voiceUrl);
            json.put("note", note);
            json.put("height", height);
            json.put("emo_state", emotionState);
            json.put("qq", qq);
            json.put("wechat", wechat);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
