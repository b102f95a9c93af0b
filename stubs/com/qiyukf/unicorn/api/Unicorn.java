// Stand-in for the Qiyu customer service SDK: the chat service is not there in this build, so
// setting the user fails (the app then says it could not open the chat) and no chat opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    /** The SDK's code for a service that can't be reached. */
    private static final int CODE_UNREACHABLE = 415;

    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        if (callback != null) {
            callback.onFailed(CODE_UNREACHABLE);
        }
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
    }
}
