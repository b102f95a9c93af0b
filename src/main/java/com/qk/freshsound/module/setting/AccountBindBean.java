/*
 * Holds the bound phone, email, WeChat, Sina and QQ values from the server's account-binding
 * response.
 */
package com.qk.freshsound.module.setting;

import unnamed.BaseResponse;

/**
 * 账号绑定信息
 */

public class AccountBindBean extends BaseResponse {
    public String phone;
    public String email;
    public String wechat;
    public String sina;
    public String qq;
}
