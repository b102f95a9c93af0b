/*
 * Describes one backpack item, with prices, selectable quantities and a type. backpackType takes
 * one of the three constants declared here.
 */
package com.qk.live.bean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

public class LiveBackpackBean extends BaseResponse {
    public long id,tms;
    public String name,des,url,discount,prompt,lock;
    /**
     * Starts as an empty list, so code reading it never sees null unless it is replaced.
     */
    public List<Integer> num_list = new ArrayList<>();
    public int count,num,price_type,price,hit_time,box_id;
    public int selectNumIndex = -1;//选中的数量索引，-1为默认
    public static final int BACKPACK_GIFT= 0;
    public static final int BACKPACK_DISCOUNT= 1;
    public static final int BACKPACK_PROP= 2;
    public int backpackType;//BACKPACK_GIFT、BACKPACK_DISCOUNT、BACKPACK_PROP
    /**
     * The id alone decides the type: 100000 or higher counts as a PK prop, while 99999 does not.
     */
    public boolean isPkProp(){
        return id >= 100000;
    }

}
