/*
 * Parses one PK from a JSON object. readJson copies each flat field with optInt, optLong or
 * optString, so an absent key becomes 0 or an empty string. It builds the two side results and the
 * qualifying skills only when their keys are present. When those objects are absent from the
 * reply, result1, result2 and qualifySkills stay null, so readers must null-check them.
 */
package com.qk.live.room.pk;

import com.qk.live.room.pk.qualify.LiveQualifySkillsBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * One PK between two anchors (a talk PK or a qualifying match), as the room info and the room's
 * messages carry it under "pk", "talk" or "qualifying".
 */
public class LivePkBean extends BaseResponse {
    public int state;
    public long uid;
    public String name;
    public String head;
    public int gender;
    public int anchorLevel;
    public String qid;
    public String srcQid;
    public String linkSign;
    public long inviteUid;
    public long closeUserUid;
    public long startTms;
    public long endTms;
    /**
     * num1 and num2 are the two counters, read with optLong, so a missing one is 0.
     */
    public long num1;
    public long num2;
    public int winningStreak1;
    public int winningStreak2;
    public String pkPunish;
    public int segmentLevel;
    public String segmentUrl;
    public int mineMute;
    public int mineMutePassivity;
    public int otherMute;
    public int otherMutePassivity;
    public String minePkRank;
    public String otherPkRank;
    public String minePkRankUids;
    public String otherPkRankUids;
    public LivePkResultBean result1;
    public LivePkResultBean result2;
    public LiveQualifySkillsBean qualifySkills;

    @Override
    public void readJson(JSONObject data) throws JSONException {
        // optString turns a missing key into an empty string, not null.
        state = data.optInt("state");
        uid = data.optLong("uid");
        name = data.optString("name");
        head = data.optString("head");
        gender = data.optInt("gender");
        anchorLevel = data.optInt("anchor_level");
        qid = data.optString("qid");
        srcQid = data.optString("src_qid");
        linkSign = data.optString("link_sign");
        inviteUid = data.optLong("invite_uid");
        closeUserUid = data.optLong("close_user_uid");
        startTms = data.optLong("start_tms");
        endTms = data.optLong("end_tms");
        num1 = data.optLong("num1");
        num2 = data.optLong("num2");
        winningStreak1 = data.optInt("winning_streak1");
        winningStreak2 = data.optInt("winning_streak2");
        pkPunish = data.optString("pk_punish");
        segmentLevel = data.optInt("segment_level");
        segmentUrl = data.optString("segment_url");
        mineMute = data.optInt("mine_mute");
        mineMutePassivity = data.optInt("mine_mute_passivity");
        otherMute = data.optInt("other_mute");
        otherMutePassivity = data.optInt("other_mute_passivity");
        minePkRank = data.optString("mine_pk_rank");
        otherPkRank = data.optString("other_pk_rank");
        minePkRankUids = data.optString("mine_pk_rank_uids");
        otherPkRankUids = data.optString("other_pk_rank_uids");
        // has() only checks that the key exists. getJSONObject throws JSONException when the value
        // is not an object, which ends readJson here and leaves result2 and qualifySkills unset.
        if (data.has("result1")) {
            result1 = new LivePkResultBean();
            result1.readJson(data.getJSONObject("result1"));
        }
        if (data.has("result2")) {
            result2 = new LivePkResultBean();
            result2.readJson(data.getJSONObject("result2"));
        }
        // qualifySkills parses itself through its own readJson, the same way the two
        // LivePkResultBean sides do.
        if (data.has("qualify_skills")) {
            qualifySkills = new LiveQualifySkillsBean();
            qualifySkills.readJson(data.getJSONObject("qualify_skills"));
        }
    }
}
