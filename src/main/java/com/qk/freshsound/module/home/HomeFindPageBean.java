/*
 * Parses one discovery page response into banner, shortcut-type and audio-book lists, read from
 * the banner_list, type_list and audio_book_list keys.
 */
package com.qk.freshsound.module.home;

import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.bean.BannerBean;
import com.qk.freshsound.bean.TypeBean;
import com.qk.lib.common.base.BaseList;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class HomeFindPageBean extends BaseResponse {

    public BaseList<BannerBean> bannerList;//banner
    public BaseList<TypeBean> typeList;
    public BaseList<AudioBookBean> list;//列表数据

    @Override
    public void readJson(JSONObject jsonObject) {
        bannerList = BannerBean.getBannerList(jsonObject, "banner_list");
        list = AudioBookBean.getList(jsonObject, "audio_book_list");
        typeList = TypeBean.getTypeList(jsonObject,"type_list");
    }

    /**
     * True only when both banners and list rows are missing or empty; the type list is not
     * consulted.
     */
    public boolean checkNoData() {
        return (bannerList == null || bannerList.isEmpty()) && (list == null || list.isEmpty());
    }

    public void setShowRecommend() {

    }
}
