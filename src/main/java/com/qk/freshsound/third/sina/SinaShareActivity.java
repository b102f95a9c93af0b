package com.qk.freshsound.third.sina;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.share.WbShareHandler;

import unnamed.ProgressListener;
import unnamed.WeiboShareHelper;

/**
 * Hands the share that WeiboShareHelper set up (its static fields) to the Weibo share handler,
 * then closes.
 */
public class SinaShareActivity extends Activity {

    public static ProgressListener progressListener;
    public static String shareUrl;
    public static Bitmap thumbBmp;
    public static String shareDes;
    public static String shareType;
    public static String guildId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiboShareHelper.shareWebpage(this, new WbShareHandler(this), shareUrl, shareDes, thumbBmp, shareType, guildId);
        finish();
    }
}
