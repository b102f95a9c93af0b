// Stand-in for the one-key mobile auth SDK's token result listener (results are JSON of TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
