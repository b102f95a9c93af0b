/*
 * Holds qualifying records as a list of QualifyingClass rows with id, name, avatar, segment image
 * URL, state and uid. The rows are a non-static inner class.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class QualifyingRecordBean extends BaseResponse {
    public List<QualifyingClass> list;

    public class QualifyingClass extends BaseResponse {
        public long id;
        public String name;
        public String head;
        public String segment_url;
        public int state;
        public long uid;
    }
}
