/*
 * Lists red packet types together with a skin id and skin name. Each RpTypeBean carries numeric
 * time, time_num, time_gold and now_max_* values, plus the local isSelect flag.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveRedPacketTypeBean extends BaseResponse {
    public List<RpTypeBean> list;
    public long skin_id;
    public String skin_name;

    public static class RpTypeBean extends BaseResponse {

        public int id;
        public String name;
        public int time;
        public int time_num;
        public int time_gold;
        public int now_max_gold;
        public int now_max_num;
        public String des;
        /** 是否被选中 本地参数 */
        public boolean isSelect;
    }
}
