package com.qk.live.bean;

import java.util.List;

import unnamed.ApiResponse2;

public class LiveRedPacketRecordBean extends ApiResponse2 {
    public List<RpRecordBean> list;

    public static class RpRecordBean extends ApiResponse2{
        public long uid;
        public String head;
        public String name;
        /**
         * gold is kept as a String here, not a number.
         */
        public String gold;
    }
}
