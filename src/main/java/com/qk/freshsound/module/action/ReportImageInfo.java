/*
 * Holds an integer type and a URL string, both set once in the constructor and kept in public
 * fields.
 */
package com.qk.freshsound.module.action;

import unnamed.BaseResponse;

public class ReportImageInfo extends BaseResponse {

    public int type;

    public String url;

    public ReportImageInfo(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
