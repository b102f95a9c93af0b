/*
 * Parses an agreement-update response: the constructor delegates to readJson, which reads content
 * and then the content_link_list entries.
 */
package com.qk.lib.common.http.infosubmit;

import android.text.TextUtils;

import com.qk.lib.common.bean.ContentLinkBean;

import java.util.List;

import org.json.JSONObject;

import unnamed.BaseResponse;

public class AgreementUpdateBean extends BaseResponse {
    public String content;
    public List<ContentLinkBean> list;

    public AgreementUpdateBean(JSONObject obj) {
        readJson(obj);
    }

    @Override
    public void readJson(JSONObject obj) {
        content = obj.optString("content");
        // With empty content the link list is not read, so list keeps its previous value.
        if (!TextUtils.isEmpty(content)) {
            list = ContentLinkBean.getList(obj, "content_link_list");
        }
    }
}
