package com.qk.thirdad.ads;

import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * Which "free with a reward video" offers are open to the user: chat bubbles (pop), name marks
 * (mark) and head frames (head), each with a red dot flag.
 */
public class RewardConfigBean extends BaseResponse {
    public int popShow;
    public boolean popRedPoint;
    public int markShow;
    public boolean markRedPoint;
    public int headShow;
    public boolean headRedPoint;

    public void readJson(JSONObject data) {
        popShow = data.optInt("pop_show");
        popRedPoint = data.optBoolean("pop_red_point");
        markShow = data.optInt("mark_show");
        markRedPoint = data.optBoolean("mark_red_point");
        headShow = data.optInt("head_show");
        headRedPoint = data.optBoolean("head_red_point");
    }
}
