/*
 * Holds the icon resource id and label text for one row shown by TopRightMenuAdapter.
 */
package com.qk.freshsound.module.home;

import unnamed.BaseResponse;

public class TopRightMenuInfo extends BaseResponse {
    public int imageResId;
    public String textName;

    public TopRightMenuInfo(int imageResId, String textName) {
        this.imageResId = imageResId;
        this.textName = textName;
    }
}
