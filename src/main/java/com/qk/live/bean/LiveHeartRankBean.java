package com.qk.live.bean;

import java.util.List;

import unnamed.ApiResponse2;

public class LiveHeartRankBean extends ApiResponse2 {
    public List<HeartRankClass> list;
    /**
     * A non-static inner class; Java code needs an enclosing LiveHeartRankBean to create one.
     */
    public class HeartRankClass extends ApiResponse2{
        public int gift_num;
        public long uid;
        public String head,name,gift_name,gift_url;
    }
}
