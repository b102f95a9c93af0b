/*
 * Holds the data for one effect shown on screen, tagged by type with one of TYPE_GIFT, TYPE_PATRON
 * or TYPE_ANCHOR_UP. Each constructor fills the type plus either nothing else, an svga animation
 * read from a JSON object, or the sender and optional target user fields. readJson fills the gift
 * fields from a gift payload, then takes either its nested svga_340 animation or its screen icon
 * and direction.
 */
package com.qk.live.room.msg;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 显示在屏幕中的礼物数据
 */
public class LiveEffectMsg extends BaseResponse {

    //普通展示的礼物资源
    public int giftId;
    public String giftName;
    public String giftUrl;//显示的礼物图片或动画
    public int giftCount;//礼物数量
    public int giftHitTotal;//连击总数
    public int screenDirection;//屏幕方向
    public String screenIcon;//屏幕hud图标

    //独有的字段
    public int type;//0表示礼物，1表示开通贵族
    public long uid;//用户id
    public String name;//用户名称
    public String head;//用户头像
    public long desUid;//目标用户id
    public String desName;//目标名称
    public String desHead;//目标头像

    //针对端内送礼物的定制
    public String svgaUrl;
    public int svgaFillType;
    public boolean isOneSvga;
    public String svgaName;
    public String svgaDes;

    //类型:0礼物，1贵族，2主播上麦
    public static final int TYPE_GIFT = 0;
    public static final int TYPE_PATRON = 1;
    public static final int TYPE_ANCHOR_UP = 2;
    public int giftSrcIndex;//资源index
    public int giftDesIndex;//自己点击礼物的index
    public int giftEffectStart;//动效执行开始的index

    public LiveEffectMsg(int type) {
        this.type = type;
    }

    /**
     * svga_url is required and getString throws JSONException without it; the other keys fall back
     * to 0, false or an empty string.
     */
    public LiveEffectMsg(int type, JSONObject jsonObject ) throws JSONException {
        this.type = type;
        svgaUrl = jsonObject.getString("svga_url");
        svgaFillType = jsonObject.optInt("fill_type");
        isOneSvga = jsonObject.optBoolean("is_one");
        svgaName = jsonObject.optString("name");
        svgaDes = jsonObject.optString("des");
    }

    public LiveEffectMsg(int type, long uid, String name, String head) {
        this.type = type;
        this.uid = uid;
        this.name = name;
        this.head = head;
    }

    public LiveEffectMsg(int type, long uid, String name, String head, long desUid, String desName, String desHead) {
        this.type = type;
        this.uid = uid;
        this.name = name;
        this.head = head;
        this.desUid = desUid;
        this.desName = desName;
        this.desHead = desHead;
    }

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        // id is required; getInt throws JSONException when it is absent or not numeric.
        giftId = jsonObject.getInt("id");
        giftName = jsonObject.optString("name");
        giftUrl = jsonObject.optString("image");

        giftCount = jsonObject.optInt("count");
        // A missing, zero or negative count becomes 1; hit_total below is clamped the same way.
        if (giftCount < 1) {
            giftCount = 1;
        }

        giftHitTotal = jsonObject.optInt("hit_total");
        if (giftHitTotal < 1) {
            giftHitTotal = 1;
        }

        // The local jsonObject is reassigned to the nested object, so the svga keys are read from
        // inside svga_340 and screenIcon and screenDirection stay unset; without that key only the
        // screen fields are read. readJson never sets svgaName or svgaDes.
        if (jsonObject.has("svga_340")) {
            jsonObject = jsonObject.getJSONObject("svga_340");
            svgaUrl = jsonObject.optString("svga_url");
            svgaFillType = jsonObject.optInt("fill_type");
            isOneSvga = jsonObject.optBoolean("is_one");
        } else {
            screenIcon = jsonObject.optString("screen_icon");
            screenDirection = jsonObject.optInt("screen_direction");
        }


    }
}
