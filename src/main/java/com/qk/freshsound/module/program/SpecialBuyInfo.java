/*
 * Holds purchase counts and price strings parsed from one JSON object by readJson; the two counts
 * are required, while each price string falls back to optString's default when its key is absent.
 */
package com.qk.freshsound.module.program;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class SpecialBuyInfo extends BaseResponse {
    public int curBuyNum;
    public int totalBuyNum;
    public String totalPriceOld;
    public String totalPrice;
    public String totalSvipPrice;
    public String customPriceOld;
    public String customPrice;
    public String customSvipPrice;

    @Override
    public void readJson(JSONObject obj) throws JSONException {
        // getInt throws JSONException when either count key is missing or not numeric, so parsing
        // stops before any price is read.
        curBuyNum = obj.getInt("cur_buy_num");
        totalBuyNum = obj.getInt("total_buy_num");
        totalPriceOld = obj.optString("total_price_old_new");
        totalPrice = obj.optString("total_price_new");
        totalSvipPrice = obj.optString("total_svip_price_new");
        customPriceOld = obj.optString("custom_price_old_new");
        customPrice = obj.optString("custom_price_new");
        customSvipPrice = obj.optString("custom_svip_price_new");
    }
}
