/*
 * Groups the hot and new comment lists with their counts, parsed from a main_comment object.
 */
package com.qk.freshsound.bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class MainCommentBean extends BaseResponse {

    public int newNum;
    public List<CommentBean> newList;
    public int hotNum;
    public List<CommentBean> hotList;

    public MainCommentBean() {

    }

    /**
     * Returns null when main_comment is absent or is not an object; otherwise returns the parsed
     * bean.
     */
    public static MainCommentBean getInfo(JSONObject json) {
        if (json.has("main_comment")) {
            try {
                return new MainCommentBean(json.getJSONObject("main_comment"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public MainCommentBean(JSONObject json) throws JSONException {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // The counts come from their own keys rather than from the list sizes, so they may differ
        // from the number of parsed comments.
        hotNum = json.optInt("hot_comment_num");
        hotList = CommentBean.getCommentList(json, "hot_comment_list");
        newNum = json.optInt("new_comment_num");
        newList = CommentBean.getCommentList(json, "new_comment_list");
    }
}
