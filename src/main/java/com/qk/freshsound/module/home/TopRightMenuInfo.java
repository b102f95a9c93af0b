package com.qk.freshsound.module.home;

import unnamed.ApiResponse2;

/**
 * One row of the top-right menu: a drawable resource and its label.
 */
public class TopRightMenuInfo extends ApiResponse2 {
    public int imageResId;
    public String textName;

    public TopRightMenuInfo(int imageResId, String textName) {
        this.imageResId = imageResId;
        this.textName = textName;
    }
}
