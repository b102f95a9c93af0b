/*
 * Holds the progress counts, text, result flags and timestamp of a diamond recommendation.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveDiamondRecommendBean extends BaseResponse {
    public int cur,total;
    public String des;
    public boolean is_success,is_limit,isDiamondRecommend;
    public boolean is_reward;
    public long tms;
}
