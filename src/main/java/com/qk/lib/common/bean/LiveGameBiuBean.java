package com.qk.lib.common.bean;

import unnamed.ApiResponse2;

public class LiveGameBiuBean extends ApiResponse2 {
    public long angle;
    public boolean isChecked;

    /**
     * Plain value holder; angle and checked state come from the caller.
     */
    public LiveGameBiuBean(long angle, boolean isChecked) {
        this.angle = angle;
        this.isChecked = isChecked;
    }
}
