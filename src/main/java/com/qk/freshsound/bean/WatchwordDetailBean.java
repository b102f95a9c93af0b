package com.qk.freshsound.bean;

import java.util.List;

import unnamed.BaseResponse;

/**
 * Both nested classes are non-static, so creating one requires an enclosing WatchwordDetailBean
 * instance.
 */
public class WatchwordDetailBean extends BaseResponse {
    //口令类型
    public int type;
    //直播间信息
    public LiveUserBean live_user;
    //公会信息
    public GuildUserBean guild_user;

    //直播房间信息
    public class LiveUserBean extends BaseResponse {
        public boolean is_living;//是否在直播
        public long uid;//主播用户ID
        public String cover;//封面
        public int mode;//模式
        public String title;//直播间标题
        public String anchor_name;//主播昵称
        public String share_user_name;
    }

    //公会信息
    public class GuildUserBean extends BaseResponse {
        public String name;//公会名称
        public long uid;//公会id
        public List<String> list;//头像链接
    }
}
