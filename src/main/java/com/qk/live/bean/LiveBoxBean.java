/*
 * Describes a gift box with its prices, lock state and texts, plus the list of gift awards it
 * contains.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveBoxBean extends BaseResponse {
    public int id,count,price,price_type,old_price;
    public String name,url,des,des_url,lock_des;
    public String title_bg_url;
    public boolean lock;
    public List<LiveGiftAwardBean> gift_list;
}
