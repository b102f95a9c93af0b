/*
 * List of red packet record rows, each holding a uid, an avatar, a name and an amount stored as a
 * String in gold.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveRedPacketRecordBean extends BaseResponse {
    public List<RpRecordBean> list;

    public static class RpRecordBean extends BaseResponse{
        public long uid;
        public String head;
        public String name;
        public String gold;
    }
}
