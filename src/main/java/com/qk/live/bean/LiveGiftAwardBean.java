/*
 * Describes one gift award entry, with price, counts, luck progress, tag and texts.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveGiftAwardBean extends BaseResponse {
    public int id, price,num,gold,cur_luck_num, total_luck_num;
    public String icon, name,luck_multiple,type_icon;
    public long luck_end_tms;
    public LiveListBean.LiveListTagBean tag;
    public boolean is_luck;
    public double progress;

    /**
     * Selection state that lives on the bean and is not part of the parsed data.
     */
    public boolean isSelect;
}
