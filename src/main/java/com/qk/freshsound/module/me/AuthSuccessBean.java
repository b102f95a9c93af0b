/*
 * Response for the auth-success screen: readJson fills des (empty when absent, per optString) and
 * the banners under banner_list.
 */
package com.qk.freshsound.module.me;

import com.qk.freshsound.bean.BannerBean;

import java.util.List;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class AuthSuccessBean extends BaseResponse {
    public String des;

    public List<BannerBean> banner_list;

    @Override
    public void readJson(JSONObject json) {
        des = json.optString("des");
        banner_list = BannerBean.getBannerList(json,"banner_list");
    }
}
