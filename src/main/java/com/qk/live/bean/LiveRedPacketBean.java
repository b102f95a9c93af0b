/*
 * One red packet entry. LiveMoreBean fills these through Gson, which matches JSON keys to field
 * names exactly, such as is_now and isGrab.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveRedPacketBean extends BaseResponse {
    public int id;
    /**
     * state starts at 2 and keeps that value when the source JSON has no state key.
     */
    public int state = 2;
    public boolean is_now;
    public boolean isGrab;
    public long tms;
    public String head;
    public String des;
    public String type_name;
    public String url;
    public String open_url;
    public String name;
    public long uid;
    public boolean isGeetest;
    public String gold_text_color;
    public String text_color;
}
