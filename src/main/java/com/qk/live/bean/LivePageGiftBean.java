/*
 * Gift panel payload: balances, a charge page WebBean and a list of typed gift tabs, each with its
 * own title, link and gift list. Both list levels start empty rather than null.
 */
package com.qk.live.bean;

import com.qk.lib.common.bean.WebBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

public class LivePageGiftBean extends BaseResponse {

    /**
     * Both constants are ints, matching the type of TypeListBean.type.
     */
    public static final int NORMAL_GIFT = 0, ACTIVE_GIFT = 1;
    public int gold;
    public int diamond;
    public WebBean charge_h5;
    public List<TypeListBean> type_list = new ArrayList<>();

    public static class TypeListBean extends BaseResponse {
        public String title;
        public int type;
        public WebBean active_h5;
        public List<LiveGiftBean> gift_list = new ArrayList<>();
    }
}
