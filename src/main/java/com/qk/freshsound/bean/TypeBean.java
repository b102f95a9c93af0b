/*
 * Parses a category entry (id, name, icon and jump target) from JSON and builds lists of entries
 * under a given key. jump hands the parsed target to BannerJumpManager.
 */
package com.qk.freshsound.bean;

import com.qk.freshsound.module.jump.JumpInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.BannerJumpManager;

/**
 * 类型信息
 */
public class TypeBean extends BaseResponse {

    public long id;
    public String name;
    public String icon;

    public JumpInfo jump;

    /**
     * Not read from JSON; it stays false until a caller sets it.
     */
    public boolean isSelect;

    public TypeBean(JSONObject object) {
        readJson(object);
    }

    /**
     * 获取数据列表
     *
     * @param object 某一层级JSONObject对象
     * @param key    获取列表的KEY
     * @return 数据列表
     */
    public static BaseList<TypeBean> getTypeList(JSONObject object, String key) {
        BaseList<TypeBean> list = new BaseList<>();
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            for (int i = 0, size = array.length(); i < size; i++) {
                try {
                    list.add(new TypeBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public void jump(BaseActivity activity) {
        BannerJumpManager.getInstance().jump(activity, jump);
    }

    @Override
    public void readJson(JSONObject object) {
        id = object.optLong("id");
        name = object.optString("name");
        icon = object.optString("icon");

        // id must already be read, because it is copied into the jump. For example, id 7 with a
        // jump of type 12 sets stairId to 7, and type 13 sets jump.id to 7. Other types keep what
        // getJumpInfo produced, and a null jump is left alone.
        jump = JumpInfo.getJumpInfo(object);

        if (null != jump && jump.type == 12) {
            jump.stairId = id;
        }
        if (null != jump && jump.type == 13) {
            jump.id = id;
        }
    }
}
