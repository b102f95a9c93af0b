package com.qk.freshsound.module.record;

/**
 * One row of the conversation list: a user chat (idType 0) or a system account (idType 1), with
 * its last message, time and unread count.
 */
public class RecordInfo {
    public long uid;
    public int idType;
    public long tms;
    // unread count
    public int num;
    public boolean isTop;
    public String name;
    public String iconUrl;
    public String content;
    public String info;
    // tms formatted for the list
    public String editTime;

    public RecordInfo() {
    }

    public RecordInfo(long uid, int idType, long tms, String name, String iconUrl, String content, String info) {
        this.uid = uid;
        this.idType = idType;
        this.tms = tms;
        this.name = name;
        this.iconUrl = iconUrl;
        this.content = content;
        this.info = info;
    }

    @Override
    public String toString() {
        return "RecordInfo{uid=" + uid + ", idType=" + idType + ", tms=" + tms + ", num=" + num + ", name=" + name + ", content=" + content + "}";
    }
}
