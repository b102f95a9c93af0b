/*
 * Holds one download as plain public fields, and is Serializable so it can be written as a whole,
 * for example into an Intent extra.
 */
package com.qk.freshsound.download;

import java.io.Serializable;

/**
 * 一个下载任务：type 1 节目音频，2 背景音乐
 */
public class DownloadInfo implements Serializable {
    public long time;
    public int type;
    public long id;
    public String url;
    public String cover;
    public String name;
    public String format;
    public long size;
    public int state;
    public String path;

    /**
     * Leaves every field at its default, with zero numbers and null strings, for callers that fill
     * the fields one by one.
     */
    public DownloadInfo() {
    }

    public DownloadInfo(long time, int type, long id, String url, String cover, String name, String format, long size,
                        int state, String path) {
        this.time = time;
        this.type = type;
        this.id = id;
        this.url = url;
        this.cover = cover;
        this.name = name;
        this.format = format;
        this.size = size;
        this.state = state;
        this.path = path;
    }
}
