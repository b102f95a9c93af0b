/*
 * Response for a new-user gift popup: user id, title, description, icon and picture URLs, and a
 * list of gift items.
 */
package com.qk.freshsound.module.login;

import com.qk.live.bean.LiveNewUserGiftBean;

import java.util.List;

import unnamed.BaseResponse;

public class NewUserGiftInfo extends BaseResponse {

    public long uid;
    public String popup_title;
    public String popup_des;
    public String popup_icon_url;
    public String popup_pic_url;
    public List<LiveNewUserGiftBean.LiveNewUserItem> popup_item_list;
}
