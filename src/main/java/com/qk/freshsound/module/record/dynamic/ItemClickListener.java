/*
 * Handles a tap on a whole dynamic-message row. Praise and comment rows open the linked program
 * (audio type 3) or special (type 4), and follow rows open the sender's user page. Each path first
 * sends a content-click event with a source label. Opening a program while hasLiveUid() is true
 * and liveMode is 3 goes through a confirm dialog whose listener is a ContentClickListener. Items
 * flagged as content or user errors show their toast instead of navigating.
 */
package com.qk.freshsound.module.record.dynamic;

import android.view.View;

import com.qk.freshsound.bean.ContentBaseInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.ConfirmDialog;
import unnamed.JumpUtil;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

public class ItemClickListener implements View.OnClickListener {

    /**
     * Public and final so that ContentClickListener can read the same adapter and item when the
     * dialog is confirmed.
     */
    public final DynamicMsgAdapter adapter;
    public final DynamicMsg item;

    public ItemClickListener(DynamicMsgAdapter adapter, DynamicMsg item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.type == DynamicMsg.TYPE_PRAISE || item.type == DynamicMsg.TYPE_COMMENT) {
            // A praise or comment whose audio book was dropped during parsing does nothing on tap.
            if (item.audioBook != null) {
                if (item.audioBook.type == 3) {
                    // Both checks must hold for the dialog to appear; otherwise the program is
                    // tracked and opened at once.
                    if (LiveRoomRepository.getInstance().hasLiveUid() && LiveRoomRepository
                            .getInstance().liveMode == 3) {
                        // 当前在直播房间
                        String content = "您即将离开房间?";
                        // Nothing is tracked or opened here; those steps live in the
                        // ContentClickListener given to the dialog.
                        new ConfirmDialog(DynamicMsgAdapter.activityOf(adapter), true, "提示", content, "取消", "确认",
                                new ContentClickListener(this), true).show();
                    } else {
                        // 节目埋点
                        Map<String, String> jsonMap = new HashMap<>();
                        jsonMap.put("type", "" + (item.type + 1));
                        jsonMap.put("source", "节目");
                        // The program's ContentBaseInfo id is both sent as content_id and used to
                        // open it.
                        jsonMap.put("content_id", ""+ ((ContentBaseInfo) item.audioBook.program).id);
                        Analytics.trackWithParams("message_mydynamic_click_content", jsonMap);
                        PageEntrySource.source = "7";
                        if (item.is_content_error) {
                            ToastUtil.show(item.content_toast);
                        } else {
                            JumpUtil.openProgram(DynamicMsgAdapter.activityOf(adapter), true, 0, 0L, ((ContentBaseInfo)
                                    item.audioBook.program).id);
                        }
                    }
                } else if (item.audioBook.type == 4) {
                    // 专辑埋点
                    Map<String, String> jsonMap = new HashMap<>();
                    // Specials skip the live-room prompt and leave PageEntrySource.source
                    // unchanged, unlike programs.
                    jsonMap.put("type", "" + (item.type + 1));
                    jsonMap.put("source", "专辑");
                    jsonMap.put("content_id", ""+ ((ContentBaseInfo) item.audioBook.special).id);
                    Analytics.trackWithParams("message_mydynamic_click_content", jsonMap);
                    if (item.is_content_error) {
                        ToastUtil.show(item.content_toast);
                    } else {
                        JumpUtil.openSpecial(DynamicMsgAdapter.activityOf(adapter), ((ContentBaseInfo) item.audioBook.special).id,
                                true);
                    }
                }
            }
        } else if (item.type == DynamicMsg.TYPE_FOLLOW) {
            // 用户埋点
            Map<String, String> jsonMap = new HashMap<>();
            // type is 2 for follows, so the event reports "3", with the sender's uid as
            // content_id.
            jsonMap.put("type", "" + (item.type + 1));
            jsonMap.put("source", "用户");
            jsonMap.put("content_id", "" + item.uid);
            Analytics.trackWithParams("message_mydynamic_click_content", jsonMap);
            if (item.is_user_error) {
                ToastUtil.show(item.user_toast);
            } else {
                JumpUtil.openUserPage(DynamicMsgAdapter.activityOf(adapter), item.uid);
            }
        }
    }
}
