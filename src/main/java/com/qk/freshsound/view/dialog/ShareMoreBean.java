/*
 * Holds one share option: an image resource id and a display name.
 */
package com.qk.freshsound.view.dialog;

import unnamed.BaseResponse;

public class ShareMoreBean extends BaseResponse {
    public int resId;
    public String name;

    public ShareMoreBean(int pResId, String pName) {
        super();
        resId = pResId;
        name = pName;
    }
}
