/*
 * Holds the wallet figures that arrive with a BaseResponse: gold and coin, red packet amount with
 * a will_get int, and current score, each in its own nested object.
 */
package com.qk.freshsound.main.gson;

import unnamed.BaseResponse;

/**
 * 我的钱包
 */
public class MyWalletGsonInfo extends BaseResponse {

    public GoldInfo gold_info;

    public HongBaoInfo hongbao_info; // 红包

    public ScoreInfo score_info; // 积分

    public class GoldInfo {
        public long gold;

        public long coin;
    }

    public class HongBaoInfo {
        public long hongbao; // 红包金额

        /**
         * An int, not a boolean, so values other than 0 and 1 pass through unchanged.
         */
        public int will_get; // 是否需要领取
    }

    public class ScoreInfo {
        public long score; // 当前积分
    }

}
