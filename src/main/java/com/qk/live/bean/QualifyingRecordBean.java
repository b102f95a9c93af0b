package com.qk.live.bean;

import java.util.List;

import unnamed.ApiResponse2;

/**
 * A list of qualifying records.
 */
public class QualifyingRecordBean extends ApiResponse2 {
    public List<QualifyingClass> list;

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing
     * QualifyingRecordBean instance.
     */
    public class QualifyingClass extends ApiResponse2 {
        public long id;
        public String name;
        public String head;
        public String segment_url;
        public int state;
        public long uid;
    }
}
