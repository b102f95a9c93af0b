/*
 * New-user gift popup data: an icon, a title and a description, plus a list of items that each
 * carry an icon URL and a name. The list is null until something assigns it.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveNewUserGiftBean extends BaseResponse {

    public String popup_icon_url;
    public String popup_title;
    public String popup_des;
    public List<LiveNewUserItem> popup_item_list;

    public static class LiveNewUserItem extends BaseResponse{
        public String icon_url;
        public String name;
    }
}
