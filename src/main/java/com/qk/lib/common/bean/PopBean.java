/*
 * Describes a popup's styling parsed from JSON by readJson, either directly or through getList. It
 * covers text colors, a decoration image, a background image and a nine-patch background URL
 * chosen by screen density. setPopBg is a separate helper that loads an image through
 * AsyncLoadTask. When the bitmap carries a nine-patch chunk, setPopBg sets it as the view's
 * stretchable background.
 */
package com.qk.lib.common.bean;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;

/**
 * 功能描述：bean文件
 */

public class PopBean extends BaseResponse {
    private static final String TAG = PopBean.class.getSimpleName();

    public long id;
    public int colorName;
    public int colorContent;
    public String decorateUrl;
    public String popUrl; //弹框背景图
    public String popUrl9; //弹框背景9.png图

    public PopBean() {

    }

    public PopBean(JSONObject objApi) {
        readJson(objApi);
    }

    public static void setPopBg(BaseActivity context, View view, String url) {
        // An empty URL skips loading and leaves the view's background unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AsyncLoadTask(context, false) {
            @Override
            public Object loadData() {
                return ImageUtils.getBitmapScaled(url);
            }

            @Override
            public void loadOK(View loadedView, Object data) {
                Bitmap bmp = (Bitmap) data;
                // Only a bitmap with a valid nine-patch chunk is applied; a plain image is just
                // logged, so the background stays as it was.
                if (NinePatch.isNinePatchChunk(bmp.getNinePatchChunk())) {
                    try {
                        // The empty Rect gives the drawable zero padding, and the null name leaves
                        // it unnamed.
                        view.setBackground(
                                new NinePatchDrawable(context.getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.error(TAG, "setPopBg error " + e.getMessage());
                    }
                } else {
                    LogUtil.warn(TAG, "setPopBg is not 9.png");
                }
            }

            @Override
            public void loadFail(View loadedView) {
                LogUtil.warn(TAG, "setPopBg load bmp fail");
            }
        };
    }

    public static BaseList<PopBean> getList(JSONObject objApi, String name) {
        BaseList<PopBean> list = new BaseList<>();
        JSONArray array = objApi.optJSONArray(name);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    PopBean bean = new PopBean(array.getJSONObject(i));
                    list.add(bean);
                } catch (JSONException e) {
                    // An element that is not a JSON object makes getJSONObject throw; it is logged
                    // and skipped.
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void readJson(JSONObject objApi) {
        id = objApi.optLong("id");
        // 0 is passed as the fallback, which as an ARGB int is fully transparent.
        colorName = KeyboardUtil.parseColor(objApi.optString("name_color"), 0);
        colorContent = KeyboardUtil.parseColor(objApi.optString("content_color"), 0);

        decorateUrl = objApi.optString("decorate_url");
        popUrl = objApi.optString("pop_url");
        // A density below 2.5 reads pop_url_android, and any other density reads pop_url_android3.
        // For example, density 2.0 picks the first key and 3.0 the second.
        popUrl9 = objApi.optString(DensityUtil.density < 2.5 ? "pop_url_android" : "pop_url_android3");
    }
}
