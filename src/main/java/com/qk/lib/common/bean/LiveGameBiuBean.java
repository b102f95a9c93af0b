/*
 * Pairs an angle value with a checked flag, both set once through the constructor.
 */
package com.qk.lib.common.bean;

import unnamed.BaseResponse;

public class LiveGameBiuBean extends BaseResponse {
    public long angle;
    public boolean isChecked;

    public LiveGameBiuBean(long angle, boolean isChecked) {
        this.angle = angle;
        this.isChecked = isChecked;
    }
}
