/*
 * Carries a user's profile fields, follow and fan counters, anchor status, several boolean flags
 * and more-services entries, with no readJson of its own. version_url starts as an empty string
 * instead of null.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.List;

import unnamed.BaseResponse;

public class MeBean extends BaseResponse {
    public long suid;
    public String name;
    public String head;
    public int gender;
    public int level;
    public List<Long> hide_id_list;
    public int my_follow_num;
    public int follow_me_num;
    public int fans_club_num;
    public boolean is_anchor;
    public int anchor_level;
    public String version_url = "";
    public String bind_des;

    public WebBean active_fish;
    public List<WebBean> more_server_list;
    public String more_server_title;

    public int visitor_add;
    public int follow_me_add;


    public boolean task_point;
    public boolean create_point;
    public boolean bag_point;
    public boolean medal_point;
    public boolean sign;

    public boolean is_default_name;
    public boolean is_default_head;

}
