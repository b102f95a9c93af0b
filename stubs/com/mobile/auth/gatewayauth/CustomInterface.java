// Stand-in for the one-key mobile auth SDK's click listener of an added view.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
