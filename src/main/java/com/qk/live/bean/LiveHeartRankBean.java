/*
 * Holds a list of gift-rank entries, each with a user, a gift and a count.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveHeartRankBean extends BaseResponse {
    public List<HeartRankClass> list;
    public class HeartRankClass extends BaseResponse{
        public int gift_num;
        public long uid;
        public String head,name,gift_name,gift_url;
    }
}
