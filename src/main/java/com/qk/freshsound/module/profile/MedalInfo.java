package com.qk.freshsound.module.profile;

import java.io.Serializable;

import unnamed.BaseResponse;

/**
 * 勋章详情
 */
public class MedalInfo extends BaseResponse implements Serializable {

    /**
     * 用户ID
     */
    public long uid;
    /**
     * 头像icon
     */
    public String head;
    /**
     * 名称
     */
    public String fansName;
    /**
     * 过期时间
     */
   public String expiredTime;

}
