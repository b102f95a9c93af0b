/*
 * Fans list response with two lists of FansClass, a count and a tms2 value.
 */
package com.qk.freshsound.gson;

import java.util.List;

import unnamed.BaseResponse;

public class MyFansNewInfo extends BaseResponse {

        public List<FansClass> list;
        public List<FansClass> new_list;
        public int num;
        public long tms2;

        /**
         * Inner rather than static, so each FansClass, and the MemberClass inside it, needs an
         * enclosing instance to be created, unlike a static nested type.
         */
        public class FansClass extends BaseResponse {
                public long uid;
                public String name;
                public int is_flw;
                public String note;
                public String head;
                public long tms;
                public int gender;
                public int svip_type;
                public MemberClass member;


                public class MemberClass extends BaseResponse {
                        public int mem_type;


                }

        }
}
