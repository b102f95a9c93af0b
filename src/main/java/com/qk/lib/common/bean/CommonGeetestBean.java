package com.qk.lib.common.bean;

import unnamed.ApiResponse2;

/**
 * 功能描述：验证bean
 */

public class CommonGeetestBean extends ApiResponse2 {
    public String gt;
    public String challenge;
    public int model;
    public boolean new_captcha;

}
