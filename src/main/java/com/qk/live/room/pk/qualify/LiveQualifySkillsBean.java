/*
 * Parses a qualifying match's skills reply into flat fields. readJson copies each JSON key into
 * its matching field, with the first skill's values in the fields ending in 1 and the second
 * skill's in those ending in 2.
 */
package com.qk.live.room.pk.qualify;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * The two skills of a qualifying match: names, icons, texts and until when each is active.
 */
public class LiveQualifySkillsBean extends BaseResponse {
    public int statue;
    public long time;
    public String skillsName1;
    public String skillsName2;
    public String skillsUrl1;
    public String skillsUrl2;
    public String skillsContent1;
    public String skillsContent2;
    public long skillsTime1;
    public long skillsTime2;
    public boolean isPointGone1;
    public boolean isPointGone2;

    @Override
    public void readJson(JSONObject data) throws JSONException {
        // Every key is read with an opt call, so a missing key leaves 0, an empty string or false
        // instead of throwing, and no JSONException is raised here.
        statue = data.optInt("statue");
        time = data.optLong("time");
        skillsName1 = data.optString("skills_name1");
        skillsName2 = data.optString("skills_name2");
        skillsUrl1 = data.optString("skills_url1");
        skillsUrl2 = data.optString("skills_url2");
        skillsContent1 = data.optString("skills_content1");
        skillsContent2 = data.optString("skills_content2");
        skillsTime1 = data.optLong("skills_time1");
        skillsTime2 = data.optLong("skills_time2");
        isPointGone1 = data.optBoolean("is_point_gone1");
        isPointGone2 = data.optBoolean("is_point_gone2");
    }
}
