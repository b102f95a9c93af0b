// Stand-in for the Weibo SDK's share handler: Weibo is not there in this build, so nothing is shared.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
