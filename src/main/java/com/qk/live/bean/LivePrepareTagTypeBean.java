package com.qk.live.bean;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiResponse2;

public class LivePrepareTagTypeBean extends ApiResponse2 implements Serializable {
    public String name;
    public List<LivePrepareTag> list;

    /**
     * This is a non-static inner class, so each tag keeps a reference to its outer bean. Java
     * serialization writes that outer bean too.
     */
    public class LivePrepareTag extends ApiResponse2 implements Serializable{
        public long id;
        public String name;
        public String type;
    }
}
