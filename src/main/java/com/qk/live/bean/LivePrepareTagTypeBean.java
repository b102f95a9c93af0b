/*
 * Serializable group of prepare tags listed under a name.
 */
package com.qk.live.bean;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseResponse;

public class LivePrepareTagTypeBean extends BaseResponse implements Serializable {
    public String name;
    public List<LivePrepareTag> list;

    /**
     * LivePrepareTag is a non-static inner class, so every instance holds a reference to an
     * enclosing LivePrepareTagTypeBean.
     */
    public class LivePrepareTag extends BaseResponse implements Serializable{
        public long id;
        public String name;
        public String type;
    }
}
