package com.qk.freshsound.view.dialog;

import unnamed.ApiResponse2;

/**
 * One share option: an image resource id and its display name.
 */
public class ShareMoreBean extends ApiResponse2 {
    public int resId;
    public String name;

    public ShareMoreBean(int pResId, String pName) {
        super();
        resId = pResId;
        name = pName;
    }
}
