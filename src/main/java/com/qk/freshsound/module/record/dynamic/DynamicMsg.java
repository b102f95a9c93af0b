/*
 * Parses one praise, comment or follow notice from a JSON object, and getList turns the JSON array
 * under a given key into a list of them. The type comes from the caller, not from the JSON. It
 * decides whether an audio_book object is required.
 */
package com.qk.freshsound.module.record.dynamic;

import com.qk.freshsound.bean.AudioBookBean;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.LogUtil;

public class DynamicMsg extends BaseResponse {
    public static final String TAG = "DynamicMsg";

    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_FOLLOW = 2;

    public int type;
    // the id of the comment a comment message tells of
    public long id;
    public long uid;
    public String head, name;
    public long release_tms;
    public String content, des;
    public long tms;
    public AudioBookBean audioBook;
    public boolean is_content_error, is_user_error;
    public String content_toast, user_toast;

    /**
     * type is set before readJson runs, because readJson branches on it.
     */
    public DynamicMsg(int type, JSONObject json) throws JSONException {
        this.type = type;
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        if(type == TYPE_PRAISE || type == TYPE_COMMENT){
            // getJSONObject throws when audio_book is missing, so getList drops a praise or
            // comment entry without it.
            audioBook = new AudioBookBean(json.getJSONObject("audio_book"));
            // Only types 3 and 4 are kept; the adapter reads type 3 as program and type 4 as
            // special. Any other type leaves audioBook null, so the row shows no audio block.
            if (!(audioBook.type == 3 || audioBook.type == 4)){
                audioBook = null;
                LogUtil.log(TAG, "DynamicMsg audioBook type 不支持");
            }
        }
        id = json.optLong("id");
        // uid and tms are required, since getLong throws if either is absent. The opt reads fall
        // back to 0, an empty string or false.
        uid = json.getLong("uid");
        name = json.optString("name");
        head = json.optString("head");
        content = json.optString("content");
        des = json.optString("des");
        release_tms = json.optLong("release_tms");
        tms = json.getLong("tms");
        is_user_error = json.optBoolean("is_user_error");
        user_toast = json.optString("user_toast");
        is_content_error = json.optBoolean("is_content_error");
        content_toast = json.optString("content_toast");
    }

    public static BaseList<DynamicMsg> getList(int type, JSONObject json, String key) {
        BaseList<DynamicMsg> list = new BaseList<>();
        // A missing key, or one that does not hold an array, gives an empty list rather than an
        // error.
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each entry is parsed on its own, so a bad entry is printed and skipped, and the
                // list can be shorter than the array.
                try {
                    list.add(new DynamicMsg(type, array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
