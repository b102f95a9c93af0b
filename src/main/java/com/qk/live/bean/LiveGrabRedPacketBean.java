/*
 * Holds the result of grabbing a red packet.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

/**
 * 抢红包结果
 */
public class LiveGrabRedPacketBean extends BaseResponse {

    public int gold;  //抢到的金币
    public String luck_name;  //抢到幸运礼物的名字
    public int total_gold;  //个人账户总贝壳
    public int luck_gold; //(本次获得的幸运礼物总抵消掉的钻石)
    /**
     * A follow flag that comes with the result.
     */
    public boolean follow;
}
