package com.qk.freshsound.module.action;

import unnamed.ApiResponse2;

/**
 * Plain holder of a report image's type and url, filled only through the constructor.
 */
public class ReportImageInfo extends ApiResponse2 {

    public int type;

    public String url;

    public ReportImageInfo(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
