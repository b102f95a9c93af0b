/*
 * Carries the captcha verification values from a server response in public fields.
 */
package com.qk.lib.common.bean;

import unnamed.BaseResponse;

/**
 * 功能描述：验证bean
 */

public class CommonGeetestBean extends BaseResponse {
    public String gt;
    public String challenge;
    public int model;
    public boolean new_captcha;

}
