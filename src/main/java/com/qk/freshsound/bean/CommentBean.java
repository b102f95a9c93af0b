/*
 * Models a comment with its author, counts, an optional hot reply and a nested reply list, all
 * parsed from JSON. readJson calls getCommentList for reply_list, so replies are themselves
 * CommentBeans and can nest as deep as the JSON does.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.base.BaseList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class CommentBean extends BaseResponse {

    public long id;
    public long commentId;
    public long uid;
    public String name;
    public String head;
    public int followState;
    public String content;
    public String replyName;
    public long releaseTms;
    public int praiseNum;
    public boolean isPraise;
    public int replyNum;
    public long tms;

    public String hotReplyHead;
    public String hotReplyName;
    public String hotReplyContent;//热评
    public int hotReplyPraiseNum;
    public ArrayList<CommentBean> replyList;


    public CommentBean(JSONObject json) throws JSONException {
        readJson(json);
    }

    /**
     * Leaves every field at its default. replyList stays null here, unlike in parsed beans, where
     * it is at least an empty list.
     */
    public CommentBean() {

    }
    /**
     * A missing or non-array key gives an empty list. An element that is not an object, or that
     * lacks a numeric id, is skipped.
     */
    public static BaseList<CommentBean> getCommentList(JSONObject json, String key) {
        BaseList<CommentBean> list = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(new CommentBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // id is the only required key: getLong throws when it is missing, and getCommentList
        // catches that to skip the comment.
        id = json.getLong("id");
        // The parent_id key is stored as commentId.
        commentId = json.optLong("parent_id");
        uid = json.optLong("uid");
        name = json.optString("name");
        head = json.optString("head");
        followState = json.optInt("follow_state");
        content = json.optString("content");
        replyName = json.optString("reply_name");
        releaseTms = json.optLong("release_tms");
        praiseNum = json.optInt("praise_num");
        isPraise = json.optBoolean("is_praise");
        replyNum = json.optInt("reply_num");
        JSONObject hotReplyObject = json.optJSONObject("hot_reply");
        // Without a hot_reply object, the four hot reply fields keep their defaults: null strings
        // and a zero count.
        if (hotReplyObject != null) {
            hotReplyName = hotReplyObject.optString("name");
            hotReplyHead = hotReplyObject.optString("head");
            hotReplyContent = hotReplyObject.optString("content");
            hotReplyPraiseNum = hotReplyObject.optInt("praise_num");
        }
        // The BaseList result can be assigned to this ArrayList field because BaseList is an
        // ArrayList subtype. An absent reply_list gives an empty list.
        replyList = getCommentList(json, "reply_list");
        tms = json.optLong("tms");
    }
}
