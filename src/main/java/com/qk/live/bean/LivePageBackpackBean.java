/*
 * Backpack panel payload: gold and diamond counts, a charge page WebBean, and three
 * LiveBackpackBean lists for gifts, discounts and props. Each list is created empty, so it starts
 * non-null.
 */
package com.qk.live.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

public class LivePageBackpackBean extends BaseResponse {
    public int gold;
    public int diamond;
    public List<LiveBackpackBean> gift_list = new ArrayList<>();
    public List<LiveBackpackBean> discount_list = new ArrayList<>();
    public List<LiveBackpackBean> prop_list = new ArrayList<>();
    public WebBean charge_h5;
    
}
