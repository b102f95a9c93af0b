package com.qk.freshsound.module.me;

import com.qk.freshsound.bean.BannerBean;

import java.util.List;

import org.json.JSONObject;

import unnamed.ApiResponse2;

/**
 * optString yields an empty string when des is absent.
 */
public class AuthSuccessBean extends ApiResponse2 {
    public String des;

    public List<BannerBean> banner_list;

    @Override
    public void readJson(JSONObject json) {
        des = json.optString("des");
        banner_list = BannerBean.getBannerList(json,"banner_list");
    }
}
