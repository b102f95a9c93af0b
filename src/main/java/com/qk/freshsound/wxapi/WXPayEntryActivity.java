/*
 * Receives WeChat payment responses. onCreate and onNewIntent hand the intent to the shared
 * IWXAPI, which calls onResp. onResp turns a pay response into 1 or 0 for the static payCallback
 * and closes the activity for any non-null response.
 */
package com.qk.freshsound.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.main.activity.MyActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.LogUtil;
import unnamed.PayCallback;
import unnamed.WxApiHelper;

public class WXPayEntryActivity extends MyActivity implements IWXAPIEventHandler {

    /**
     * Set by the payment caller; only onCleanUp clears it, so it stays set after it fires.
     */
    public static PayCallback payCallback;

    @Override
    public void onCleanUp() {
        payCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WxApiHelper.api;
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e(tag2, "onNewIntent");
        setIntent(intent);
        IWXAPI api = WxApiHelper.api;
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // A null response returns without calling finish.
        if (baseResp == null) {
            return;
        }


        //getType == 5 微信支付回调
        int type = baseResp.getType();

        LogUtil.e(tag2, "baseResp type : " + type + " errCode:" + baseResp.errCode);


        // Only pay responses are reported: errCode 0 becomes 1, and every other code, including
        // user cancel, becomes 0.
        if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (payCallback != null) {
                payCallback.onPayResult(baseResp.errCode == 0 ? 1 : 0);
            }

            finish();
        } else {
            finish();
        }


    }
}
