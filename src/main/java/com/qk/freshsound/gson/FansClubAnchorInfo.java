/*
 * Response with a list of ListInfo entries, a name, and the can_set_name flag.
 */
package com.qk.freshsound.gson;

import java.util.List;

import unnamed.BaseResponse;

public class FansClubAnchorInfo extends BaseResponse {

        public List<ListInfo> list;
        public String name;
        public boolean can_set_name;//是否可以修改

        /**
         * Static nested, so entries can be built without an outer FansClubAnchorInfo; each entry
         * carries a uid, levels, dhfan_tms and profile fields.
         */
        public static class ListInfo extends BaseResponse {
                public int dhfan_level;
                public long uid;
                public long dhfan_tms;
                public String name;
                public int gender;
                public String head;
                public int level;
                public int fans_club_level;
        }
}
