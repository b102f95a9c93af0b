// Stand-in for the GDT (Tencent ads) SDK's reward video ad: the ad service is not in this build, so
// a load reports an error (no ad) on the main thread and nothing is ever shown or rewarded.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(AdError.noAd()));
        }
    }

    public void showAD() {
        if (listener != null) {
            listener.onError(AdError.noAd());
        }
    }
}
