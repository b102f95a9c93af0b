/*
 * Describes one gift entry with prices, selectable quantities and a gift type.
 */
package com.qk.live.bean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

public class LiveGiftBean extends BaseResponse {
    public String url,name,lock,des,tag;
    public int count, id,price,price_type,old_price,hit_time;
    public List<Integer> num_list = new ArrayList<>();
    public static final int LIVE_TYPE_NORMAL = 0;
    public int liveGiftType;//礼物类型
    /**
     * Selected quantity index; -1 is the default, as in LiveBackpackBean.
     */
    public int selectNumIndex = -1;
}
