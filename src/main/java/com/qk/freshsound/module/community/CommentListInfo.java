/*
 * Parses one comment-list response. The fields are an optional single comment object, the author
 * uid, the total comment count and the list of comments. A missing author_uid or comment_num reads
 * as 0.
 */
package com.qk.freshsound.module.community;

import com.qk.freshsound.bean.CommentBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class CommentListInfo extends BaseResponse {
    public CommentBean comment;
    public int commentNum;
    public List<CommentBean> list;
    public long mUid;
    @Override
    public void readJson(JSONObject json) throws JSONException {
        // comment stays null when the key is absent; the other three fields are set in every case.
        if (json.has("comment")) {
            comment = new CommentBean(json.optJSONObject("comment"));
        }
        mUid = json.optLong("author_uid");
        commentNum = json.optInt("comment_num");
        list = CommentBean.getCommentList(json, "list");
    }
}
