/*
 * Parses one playbill entry from a JSON object into public fields, and getList builds a list of
 * entries from a JSON array stored under a key the caller supplies. Each list entry is made by the
 * JSON constructor, which calls readJson. readJson reads plain values with opt getters and hands
 * tag, the special list, the program list and share to their own parsers.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑信息
 */
public class ThemePlaybillBean extends ContentBaseInfo implements Serializable {
    public long id; //主题ID

    public String title; // 专题标题
    public String des; // 专题名称

    public int play_num; // 播放次数
    public int browse_num; // 浏览次数

    public String cover; //封面

    public int type; // 类型
    public int sub_type; // 子类型

    public boolean isCollect;// 是否收藏
    public boolean isLike;// 是否点赞

    public TagBean tag;

    public boolean is_special;// 是否是专辑
    public ArrayList<SpecialBean> special_list;// 专辑列表

    public ArrayList<ProgramBean> program_list;// 节目列表

    public int style;//专栏样式

    public ShareBean share;

    /**
     * 获取数据列表
     *
     * @param object 某一层级JSONObject对象
     * @param key    获取列表的KEY
     * @return 数据列表
     */
    public static BaseList<ThemePlaybillBean> getList(JSONObject object, String key) {
        BaseList<ThemePlaybillBean> list = new BaseList<>();
        // A missing key or a non-array value yields null here, so the method returns an empty list
        // instead of failing.
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            for (int i = 0, size = array.length(); i < size; i++) {
                // An element that is not a JSON object makes getJSONObject throw; it is logged and
                // skipped, so the list can be shorter than the array.
                try {
                    list.add(new ThemePlaybillBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    public ThemePlaybillBean(JSONObject object) {
        readJson(object);
    }

    public ThemePlaybillBean() {
    }

    @Override
    public void readJson(JSONObject object) {
        // Missing keys fall back to the opt defaults: 0, false, or an empty string for text
        // fields.
        id = object.optLong("id");
        title = object.optString("title");
        des = object.optString("des");

        play_num = object.optInt("play_num");
        browse_num = object.optInt("browse_num");

        cover = object.optString("cover");

        type = object.optInt("type");
        sub_type = object.optInt("sub_type");

        isCollect = object.optBoolean("is_collect");
        isLike = object.optBoolean("is_like");

        // tms is not declared in this class; this assigns the inherited field.
        tms = object.optLong("tms");

        // tag, special_list and program_list are assigned only when their keys are present. They
        // stay null on a new instance, and a second readJson on the same object keeps their
        // earlier values.
        if (object.optJSONObject("tag") != null) {
            tag = new TagBean(object.optJSONObject("tag"));
        }

        is_special = object.optBoolean("is_special");

        style = object.optInt("style");

        if (object.has("special_list")) {
            special_list = SpecialBean.getSpecialList(object, "special_list");
        }

        if (object.has("program_list")) {
            program_list = ProgramBean.getProgramList(object, "program_list");
        }

        // share is reassigned on every call, unlike the guarded fields above.
        share = ShareBean.getInfo(object);

    }
}
