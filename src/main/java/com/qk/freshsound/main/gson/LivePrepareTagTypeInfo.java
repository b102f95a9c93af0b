/*
 * Groups live-start tags under a named category, with each tag having an id, name and type.
 */
package com.qk.freshsound.main.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 开播环节添加标签实体化
 */
public class LivePrepareTagTypeInfo implements Serializable{

    public String name; // 标签名称

    public List<LivePrepareTag> list; // 标签列表

    /**
     * Non-static inner class: serializing a tag also serializes its enclosing
     * LivePrepareTagTypeInfo, so both must implement Serializable.
     */
    public class LivePrepareTag implements Serializable{

        public long id; // 标签id

        public String name; // 名称

        public String type; // 类型
    }

}
