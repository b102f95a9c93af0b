/*
 * Holds one system message: the ids and time come in as arguments, and the display fields are read
 * from a JSON object. Each key is read with an opt method, so a missing key leaves an empty string
 * or 0 instead of throwing. The link list is parsed only when the content text is non-empty, and
 * jump is set only when a "jump" object is present; otherwise both stay null.
 */
package com.qk.freshsound.module.record.sys;

import android.text.TextUtils;

import com.qk.freshsound.module.record.MsgJumpInfo;

import java.util.List;

import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.LogUtil;

/**
 * @function 系统消息
 */

public class SysMsg extends BaseResponse {
    public static final String TAG = "SysMsg";
    public long sid;
    public long uid;
    public long tms;
    public String name;
    public String head;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;

    public String content;
    public List<MsgJumpInfo> contentJumpList;
    public MsgJumpInfo jump;
    public String tail;

    public SysMsg() {

    }

    public SysMsg(long sid, long uid, long tms, JSONObject data) {
        this.sid = sid;
        this.uid = uid;
        this.tms = tms;

        this.name = data.optString("name");
        this.head = data.optString("head");
        this.imageUrl = data.optString("image_url");
        this.imageWidth = data.optInt("image_width");
        this.imageHeight = data.optInt("image_height");

        this.content = data.optString("content");
        if (!TextUtils.isEmpty(this.content)) {
            contentJumpList = MsgJumpInfo.getList(data, "content_link_list");
        }
        JSONObject jumpObject = data.optJSONObject("jump");
        // Logs the whole payload at error level on every construction.
        LogUtil.e(TAG,"data : " + data);
        if (jumpObject != null) {
            this.jump = new MsgJumpInfo(jumpObject);
        }
        this.tail = data.optString("tail");
    }
}
