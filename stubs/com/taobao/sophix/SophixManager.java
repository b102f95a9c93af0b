// Stand-in for the Sophix hot-fix SDK: no patch service in this build, so a query finds no patch.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Asks the patch service for a new patch; there is none here, so nothing is loaded. */
    public void queryAndLoadNewPatch() {
    }
}
