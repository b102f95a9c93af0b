package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle ad manager that AdLoadManager creates its ad loaders from.
 */
public class AdSdkManager {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
