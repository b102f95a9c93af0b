package com.qk.freshsound.main.gson;

/**
 * 足迹列表
 */
public class FootprintPublicInfo {

    public String anchor_head; // 主播头像

    public String anchor_name; // 主播姓名

    public long anchor_uid; // 主播用户id

    public long audio_id; // 音频id

    public String audio_url; // 音频地址

    public long id;

    /**
     * The same goes for cover and cover_url.
     */
    public String cover; // 封面url

    public String cover_url; // 封面录播课程

    public String name; // 名字

    public String des; // 描述

    /**
     * dur and duration are separate fields, and filling one never fills the other.
     */
    public long dur;

    public long duration; // 时长

    public boolean play_done;

    public long tms; // 时间

    public int type;

    public boolean is_live;

}
