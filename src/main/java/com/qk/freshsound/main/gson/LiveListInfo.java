package com.qk.freshsound.main.gson;

import unnamed.BaseResponse;

/**
 * 直播列表item的bean
 */

public class LiveListInfo extends BaseResponse{

    public long uid;//直播用户的id

    public long id;//直播间号

    public String name;//昵称

    public String head;//头像地址

    public String cover;//图片地址

    public String title;//标题

    public String tag;//标签

    public String tag_url;

    public int num;//观看人数

    /**
     * mark is an int code, and mark_icon is a separate string that is not derived from it.
     */
    public int mark;//标记状态

    public String mark_icon;

    public int price;//付费人数

    public int mode;//直播模式

    public int follow_state;//关注状态

    public int old_rank;//昨日排名

    public String cover_frame;

    /**
     * Stays false when the data leaves it out.
     */
    public boolean red_packet; //是否有红包
}
