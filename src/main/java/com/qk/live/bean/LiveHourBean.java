/*
 * Holds the hourly rankings: three anchor lists with their texts, the current type, the anchor's
 * own rank and points, and an end timestamp.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveHourBean extends BaseResponse {
    public String potential_des, rookie_des, hot_des;
    public int type, anchor_rank, anchor_type;
    public boolean is_show_rookie;
    public long end_tms, anchor_points;
    public List<AnchorHourBean> potential_list,rookie_list,hot_list;


    /**
     * One ranked anchor entry, with points and whether the anchor is live.
     */
    public static class AnchorHourBean extends BaseResponse{
        public int gender, anchor_level;
        public long uid, points;
        public String name, head;
        public boolean is_live;
    }
}
