/*
 * Wraps one item of a mixed content feed, so that a live room, anchor, program, special, theme
 * playbill or web page can sit in one list. The type field tells which single payload field is
 * set. Items come either from JSON, where readJson picks the payload by the type key, or from an
 * already built bean through the Object constructor, which picks it by runtime class. getList
 * turns a JSON array into a list and drops items whose type ends up TYPE_NO.
 */
package com.qk.freshsound.bean;

import android.text.TextUtils;

import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.WebBean;
import com.qk.live.bean.LiveListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BuildFlags;
import unnamed.BaseResponse;
import unnamed.ToastUtil;

public class AudioBookBean extends BaseResponse {

    /**
     * Values of type. Each nonzero value matches one payload field below, and TYPE_NO marks an
     * item with no payload, which getList leaves out.
     */
    public static final int TYPE_NO = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_ANCHOR = 2;
    public static final int TYPE_PROGRAM = 3;
    public static final int TYPE_SPECIAL = 4;
    public static final int TYPE_THEME_PLAYBILL = 5;
    public static final int TYPE_WEB = 6;

    public long tms;
    public int type;
    public String from;

    public LiveListBean live;
    public AnchorBean anchor;
    public ProgramBean program;
    public SpecialBean special;
    public ThemePlaybillBean themePlaybill;
    public boolean isSelect;
    public WebBean web;

    public AudioBookBean(JSONObject json) throws JSONException {
        readJson(json);
    }

    /**
     * Chooses the type by runtime class. Null and any class not listed give TYPE_NO with every
     * payload field left null. The isSelect, tms and from fields keep their defaults here.
     */
    public AudioBookBean(Object object) {
        if (object == null) {
            type = TYPE_NO;
        } else if (object instanceof LiveListBean) {
            type = TYPE_LIVE;
            live = (LiveListBean) object;
        } else if (object instanceof AnchorBean) {
            type = TYPE_ANCHOR;
            anchor = (AnchorBean) object;
        } else if (object instanceof ProgramBean) {
            type = TYPE_PROGRAM;
            program = (ProgramBean) object;
        } else if (object instanceof SpecialBean) {
            type = TYPE_SPECIAL;
            special = (SpecialBean) object;
        } else if (object instanceof ThemePlaybillBean) {
            type = TYPE_THEME_PLAYBILL;
            themePlaybill = (ThemePlaybillBean) object;
        } else if (object instanceof WebBean) {
            type = TYPE_WEB;
            web = (WebBean) object;
        } else {
            type = TYPE_NO;
        }
    }

    public static BaseList<AudioBookBean> getList(JSONObject from, String key) {
        return getList(from.optJSONArray(key));
    }

    public static BaseList<AudioBookBean> getList(JSONArray jsonArray) {
        BaseList<AudioBookBean> list = new BaseList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AudioBookBean bean = new AudioBookBean(jsonArray.getJSONObject(i));
                    // Filters out items with an unknown type. An element that is not an object, or
                    // whose payload object for its type is missing, throws inside the constructor
                    // and is skipped by the catch below instead of ending the loop.
                    if (bean.type != TYPE_NO)
                        list.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (BuildFlags.debug) {
                        ToastUtil.log("AudioBookBean " + e.toString());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // A missing type key counts as a theme playbill, so such an item then needs a
        // theme_playbill object to be kept.
        type = json.optInt("type", TYPE_THEME_PLAYBILL);
        tms = json.optLong("tms");
        String bizName = json.optString("biz_name");
        String abName = json.optString("ab_name");
        // from is set only when both names are nonempty. For example, biz_name "home" with ab_name
        // "b" gives "home-b", while either one missing gives "".
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(abName)) {
            from = "";
        } else {
            from = bizName + "-" + abName;
        }
        switch (type) {
            case TYPE_LIVE:
                live = LiveListBean.getInfo(json.getJSONObject("live"));
                break;
            case TYPE_ANCHOR:
                anchor = new AnchorBean(json.getJSONObject("anchor"));
                break;
            case TYPE_PROGRAM:
                program = new ProgramBean(json.getJSONObject("program"));
                // The wrapper's from replaces the value the program computed from its own biz_name
                // and ab_name keys.
                if (program != null) {
                    program.from = from;
                }
                break;
            case TYPE_SPECIAL:
                special = new SpecialBean(json.getJSONObject("special"));
                // A special item may also carry one program; without the program key the program
                // field stays null.
                if (json.has("program")) {
                    program = new ProgramBean(json.getJSONObject("program"));
                    if (program != null) {
                        program.from = from;
                    }
                }
                break;
            case TYPE_THEME_PLAYBILL:
                themePlaybill = new ThemePlaybillBean(json.getJSONObject("theme_playbill"));
                break;
            case TYPE_WEB:
                web = WebBean.getInfo(json, "h5");
                break;
            // Any other value, including an explicit 0, leaves every payload null, and getList
            // then drops the item.
            default:
                type = TYPE_NO;
                break;
        }
    }
}
