/*
 * A named category with its program list, parsed from JSON. getTypeProgramList turns the array
 * under a key into a BaseList and skips entries that fail to parse.
 */
package com.qk.freshsound.module.program;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.lib.common.base.BaseList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * 分类节目
 */
public class TypeProgramInfo extends BaseResponse {
    public long id;
    public String name;
    public List<ProgramBean> programList;

    public static BaseList<TypeProgramInfo> getTypeProgramList(JSONObject json, String key) {
        BaseList<TypeProgramInfo> programList = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        // A missing or non-array key yields an empty list, not null.
        if (array != null) {
            for (int i = 0, len = array.length(); i < len; i++) {
                try {
                    TypeProgramInfo program = new TypeProgramInfo(array.getJSONObject(i));
                    programList.add(program);
                } catch (JSONException e) {
                    // A bad element is logged and skipped, and the remaining elements still load.
                    e.printStackTrace();
                }
            }
        }
        return programList;
    }

    public TypeProgramInfo() {
    }

    public TypeProgramInfo(JSONObject json) throws JSONException {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // id is required: getLong throws when it is missing or not numeric, which drops this entry
        // in getTypeProgramList. name falls back to an empty string.
        id = json.getLong("id");
        name = json.optString("name");
        programList = ProgramBean.getProgramList(json, "program_list");
    }
}
