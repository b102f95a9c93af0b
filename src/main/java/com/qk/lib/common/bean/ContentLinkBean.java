/*
 * Describes a tappable link inside dynamic content. A bean is filled from JSON by readJson, built
 * directly by createJumpWeb, or read in bulk by getList, and jump then acts on its type. Only
 * TYPE_WEB does anything: it opens url as a web page. Any other type falls through the switch and
 * is ignored.
 */
package com.qk.lib.common.bean;

import android.text.TextUtils;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.KeyboardUtil;
import unnamed.LivePageNavigator;

/**
 * 动态链接处理
 */
public class ContentLinkBean extends BaseResponse {
    private static final int LINK_TEXT_COLOR = 0xFF507DAF;

    public static final int TYPE_NO = -1;
    public static final int TYPE_WEB = 0; //跳转web

    public int color;
    public String url;

    public int type = TYPE_NO;

    public ContentLinkBean() {
    }

    public ContentLinkBean(JSONObject json) {
        readJson(json);
    }

    public static ContentLinkBean createJumpWeb(String url, int color) {
        ContentLinkBean contentLinkBean = new ContentLinkBean();
        contentLinkBean.type = TYPE_WEB;
        contentLinkBean.url = url;
        // A color of -1 selects the default LINK_TEXT_COLOR instead of being stored as given.
        if (color == -1) {
            contentLinkBean.color = LINK_TEXT_COLOR;
        } else {
            contentLinkBean.color = color;
        }
        return contentLinkBean;
    }

    public static BaseList<ContentLinkBean> getList(JSONObject objApi, String name) {
        BaseList<ContentLinkBean> list = new BaseList<>();
        JSONArray array = objApi.optJSONArray(name);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ContentLinkBean bean = new ContentLinkBean(array.getJSONObject(i));
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 跳转链接
     */
    public void jump(BaseActivity context) {
        switch (type) {
            case TYPE_WEB:
                LivePageNavigator.openWeb(context, url);
                break;
        }
    }

    @Override
    public void readJson(JSONObject objApi) {
        // type is read only when the key is present, so a missing key keeps the current value,
        // which is TYPE_NO for a new bean.
        if (objApi.has("type")) {
            type = objApi.optInt("type");
        }
        // LINK_TEXT_COLOR is passed as the fallback color for this parse.
        color = KeyboardUtil.parseColor(objApi.optString("color"), LINK_TEXT_COLOR);
        url = objApi.optString("url");
        // A non-empty url forces TYPE_WEB whatever type the JSON gave, so an empty url with no
        // type leaves jump doing nothing.
        if (!TextUtils.isEmpty(url)) {
            type = TYPE_WEB;
        }
    }
}
