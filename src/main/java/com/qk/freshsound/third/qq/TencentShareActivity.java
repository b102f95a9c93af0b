/*
 * Shares a prepared Bundle to QQ or to Qzone with the Tencent SDK and reports the outcome through
 * a ShareUiListener. onInitListener needs isIntentValid to have run first, because it reads
 * shareParams and isZone. onActivityResult forwards the SDK's share codes to that listener. The
 * static shareCallback is passed to the listener and cleared in onCleanUp.
 */
package com.qk.freshsound.third.qq;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.main.activity.MyActivity;
import com.tencent.tauth.Tencent;

import unnamed.TencentShareHelper;
import unnamed.ShareUiListener;
import unnamed.ProgressListener;
import unnamed.LogUtil;

public class TencentShareActivity extends MyActivity {
    public Bundle shareParams;
    public boolean isZone;
    public ShareUiListener shareListener;
    /**
     * Static, so it can be assigned without an instance; it is reset to null in onCleanUp so a
     * later share does not pick up this one.
     */
    public static ProgressListener shareCallback;

    @Override
    public void onCleanUp() {
        shareCallback = null;
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        shareParams = intent.getBundleExtra("params");
        isZone = intent.getBooleanExtra("is_zone", false);
        // Accepts every intent; a missing "params" bundle leaves shareParams null, and a missing
        // flag selects a QQ share.
        return true;
    }

    @Override
    public void onInitListener() {
        shareListener = new ShareUiListener(shareCallback, this, isZone);
        if (isZone) {
            TencentShareHelper.getTencent(this).shareToQzone(TencentShareActivity.this, shareParams, shareListener);
        } else {
            TencentShareHelper.getTencent(this).shareToQQ(TencentShareActivity.this, shareParams, shareListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(tag2, "onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ share, Qzone share and app bar request codes
        if (requestCode == 10103 || requestCode == 10104 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(0);
    }
}
