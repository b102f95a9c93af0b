/*
 * Describes a web banner entry, built by Gson from JSON and opened through jump or jumpNoTitle.
 * getInfo parses either the given object or the sub-object under jsonTag. It copies img_url into
 * the inherited bannerImageUrl and returns null on a missing tag or a parse failure. When
 * is_browser is set, both open methods send the URL to an external browser through an ACTION_VIEW
 * intent. Otherwise they open the in-app web page, passing share arguments when share data exists.
 */
package com.qk.lib.common.bean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;

import org.json.JSONObject;

import unnamed.LivePageNavigator;

/**
 * 功能描述：web模块公用
 */

public class WebBean extends BaseBannerBean {
    public String des;
    public String value;
    public String img_url;
    public String web_title;
    public String web_url;
    public boolean is_browser; //是否用外部浏览器打开
    public ShareBean share;
    public boolean is_select;
    public String rank;
    public long start_tms;
    public long end_tms;

    public static WebBean getInfo(JSONObject data) {
        // Unlike ShareBean, the default here passes no tag, so data itself is parsed.
        return getInfo(data, null);
    }

    public static WebBean getInfo(JSONObject data, String jsonTag) {
        JSONObject json = data;
        if (!TextUtils.isEmpty(jsonTag)) {
            if (!data.has(jsonTag))
                return null;

            json = data.optJSONObject(jsonTag);
        }

        try {
            Gson gson = new Gson();

            WebBean webBean = gson.fromJson(json.toString(), WebBean.class);
            // bannerImageUrl is set from img_url after parsing, overwriting any value Gson gave
            // it.
            webBean.bannerImageUrl = webBean.img_url;
            return webBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void jump(BaseActivity context) {
        // With is_browser set, web_url goes to whatever activity handles ACTION_VIEW, and share
        // and title are not used.
        if (is_browser) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(web_url));
            context.startActivity(intent);
        } else {
            if (share != null) {
                // The in-app page gets web_title plus the four share fields, with -1 and zeros for
                // the remaining arguments.
                LivePageNavigator.openWebWithShare(context, -1, web_url, web_title, 0, 0,
                        0L, share.title, share.content, share.image_url, share.web_url);
            } else {
                LivePageNavigator.openWebWithTitle(context, web_url, web_title);
            }
        }
    }

    public void jumpNoTitle(BaseActivity context, String title, String titleColor) {
        if (is_browser) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(web_url));
            context.startActivity(intent);
        } else {
            if (share != null) {
                // Unlike jump, the page title argument is null here, and the title parameters are
                // not used when share data exists.
                LivePageNavigator.openWebWithShare(context, -1, web_url, null, 0, 0,
                        0L, share.title, share.content, share.image_url, share.web_url);
            } else {
                // Without share data, a non-empty title opens the page with the caller's title and
                // titleColor; otherwise the page opens with no title settings.
                if (!TextUtils.isEmpty(title)) {
                    LivePageNavigator.openWebWithTitleStyle(context, web_url, null, title, titleColor, null);
                    return;
                }
                LivePageNavigator.openWeb(context, web_url);
            }
        }
    }
}
