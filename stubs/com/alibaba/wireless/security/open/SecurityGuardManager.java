// Stand-in for the Alibaba security guard SDK: its native security image is not in this build, so
// it has no signing or key store component (callers then go without a signature).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        return INSTANCE;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return null;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return null;
    }
}
