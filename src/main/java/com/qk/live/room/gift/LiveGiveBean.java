/*
 * Holds one gift-sending request: which gift or backpack item, how many, the gift type, the grid
 * index and the recipients, either a uids string or a single uid and name set later through
 * setUserInfo. Three constructors cover a gift with or without a uids string, and a backpack-only
 * send.
 */
package com.qk.live.room.gift;

import com.qk.live.bean.LiveBackpackBean;
import com.qk.live.bean.LiveGiftBean;

import unnamed.BaseResponse;

public class LiveGiveBean extends BaseResponse {
    public String uids;
    public long uid;
    public String name;
    public int index;
    public LiveGiftBean gift;
    public LiveBackpackBean backpack;
    public int num;
    public int giftType;

    /**
     * Multiplies the gift's price by num, so a price of 10 and a num of 3 give 30. gift must be
     * non-null, and the int product can overflow for large values.
     */
    public int getTotalPrice() {
        return gift.price * num;
    }

    /**
     * Sets the single recipient after construction; uids is left as it is.
     */
    public void setUserInfo(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public LiveGiveBean(int index, LiveGiftBean gift, LiveBackpackBean backpack, int num, int giftType) {
        this.index = index;
        this.gift = gift;
        this.backpack = backpack;
        this.num = num;
        this.giftType = giftType;
    }

    public LiveGiveBean(int index, LiveGiftBean gift, LiveBackpackBean backpack, int num, int giftType, String uids) {
        this.index = index;
        this.gift = gift;
        this.backpack = backpack;
        this.num = num;
        this.uids = uids;
        this.giftType = giftType;
    }

    /**
     * Only backpack and num are set here. gift stays null, so getTotalPrice cannot be used on an
     * instance built this way.
     */
    public LiveGiveBean(LiveBackpackBean backpack, int num) {
        this.backpack = backpack;
        this.num = num;
    }
}
