/*
 * Base for one banner entry in a server response. It holds an id, a network image URL, a local
 * image resource and a caption, and each subclass decides through jump what a tap opens.
 */
package com.qk.lib.common.base;

import java.io.Serializable;

import unnamed.BaseResponse;

/**
 * banner图基类
 */
public abstract class BaseBannerBean extends BaseResponse implements Serializable {

    public final String TAG = getClass().getSimpleName();
    /**
     * 图片id
     */
    public long id;
    /**
     * 网络图片
     */
    public String bannerImageUrl;
    /**
     * 本地图片
     */
    public int bannerImageRes;
    /**
     * 文案
     */
    public String bannerDes;

    /**
     * 跳转
     *
     * @param bannerActivity
     */
    public abstract void jump(BaseActivity bannerActivity);
}
