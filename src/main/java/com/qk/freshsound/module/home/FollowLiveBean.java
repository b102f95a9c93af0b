/*
 * Response model for one page of followed lives. readJson fills only uid_list, from the "uid_list"
 * key, and does not touch list. The fragment sends uid_list back when it asks for the next page.
 */
package com.qk.freshsound.module.home;

import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveAnchorBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.JsonListUtils;

public class FollowLiveBean extends BaseResponse {
    public BaseList<LiveAnchorBean> list;

    public List<Long> uid_list;
    @Override
    public void readJson(JSONObject object) throws JSONException {

        uid_list = JsonListUtils.getLongList(object, "uid_list");
    }
}
