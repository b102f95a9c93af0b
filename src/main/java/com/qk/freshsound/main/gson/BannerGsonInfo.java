package com.qk.freshsound.main.gson;

/**
 * 轮播界面数据解析
 */

public class BannerGsonInfo {

    /**
     * Each banner item holds an image link and its jump target.
     */
    public String pic;//图片链接

    /**
     * Null when the item has no jump data, so check it before reading its fields.
     */
    public JumpGsonInfo jump;//跳转地址
}
