/*
 * Party ranking payload: two lists of LiveRankClass rows, list and pass_list, plus best_* fields
 * for one leading user and mine_* fields with a time, gold count and index. It has no parsing of
 * its own.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LivePartyRankBean extends BaseResponse {
    public List<LiveRankClass> list;
    public List<LiveRankClass> pass_list;
    public String mine_head;
    /**
     * best_gold and best_uid are long, while mine_gold and LiveRankClass.gold are int, so copying
     * best_gold into either int field needs a cast.
     */
    public long best_gold;
    public String best_name;
    public String best_head;
    public String best_privilege;
    public long best_uid;
    public int mine_time;
    public int mine_gold;
    public int mine_index;
    public String gift_url;

    public static class LiveRankClass extends BaseResponse{
        public long uid;
        public String head;
        public String name;
        public int level;
        public int role;
        public int gold;
        public String time;
        public boolean is_live;
        public String honor;
    }
}
