/*
 * Built directly from a uid and an anchor name; it has no no-argument constructor.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveStartPromptBean extends BaseResponse {
    public long liveUid;
    public String anchorName;

    public LiveStartPromptBean(long uid, String name) {
        liveUid = uid;
        anchorName = name;
    }
}
