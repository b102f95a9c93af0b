/*
 * Response holding a list of ListInfo entries, each with a uid, profile fields, levels and a
 * dhfan_time string.
 */
package com.qk.freshsound.gson;

import java.util.List;

import unnamed.BaseResponse;

public class MyJoinFansClubInfo extends BaseResponse {

        public List<ListInfo> list;

        /**
         * Static nested, so it can be built without an outer instance.
         */
        public static class ListInfo extends BaseResponse{
                public long uid;
                public String name;
                public String head;
                public int dhfan_level;
                public String fans_name;
                public int fans_club_level;
                public String dhfan_time;
        }
}
