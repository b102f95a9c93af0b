/*
 * Carries whether account unregistration is allowed and the prompt text to show.
 */
package com.qk.freshsound.bean;

import java.io.Serializable;

import unnamed.BaseResponse;

public class UnregisterResultBean extends BaseResponse implements Serializable {
    public boolean is_unregister;//是否允许注销
    public String content;//提示文案
}
