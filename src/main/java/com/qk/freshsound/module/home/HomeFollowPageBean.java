package com.qk.freshsound.module.home;

import com.qk.freshsound.bean.AudioBookBean;
import com.qk.lib.common.base.BaseList;

import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * Parsed follow page: the updates of the followed anchors, read like the find page's list.
 */
public class HomeFollowPageBean extends BaseResponse {

    public BaseList<AudioBookBean> list;//列表数据

    @Override
    public void readJson(JSONObject jsonObject) {
        list = AudioBookBean.getList(jsonObject, "audio_book_list");
    }
}
