/*
 * Parses one side's qualifying result with opt getters only, so a missing key gives 0 or an empty
 * string and absent fields never make readJson throw. LivePkBean builds one of these for result1
 * and one for result2.
 */
package com.qk.live.room.pk;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * One side's result of a qualifying match: win, loss or draw, points and the top contributor.
 */
public class LivePkResultBean extends BaseResponse {
    public int successResult;
    public int point;
    public int pointStatue;
    public int winningStreak;
    public String contributionMaxHead;
    public String contributionMaxName;
    public int effectiveNum;
    public String effectiveText;

    @Override
    public void readJson(JSONObject data) throws JSONException {
        successResult = data.optInt("success_result");
        point = data.optInt("point");
        // pointStatue is stored as the raw int, and its values are not interpreted here.
        pointStatue = data.optInt("point_statue");
        winningStreak = data.optInt("winning_streak");
        contributionMaxHead = data.optString("contribution_max_head");
        contributionMaxName = data.optString("contribution_max_name");
        effectiveNum = data.optInt("effective_num");
        effectiveText = data.optString("effective_text");
    }
}
