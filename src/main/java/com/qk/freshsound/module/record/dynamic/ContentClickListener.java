/*
 * Confirm action for the dialog ItemClickListener shows when a program is tapped inside a live
 * room. It reads the tapped item through that listener and sends the content-click event. Then it
 * opens the program, or shows the item's toast when its content is flagged as an error.
 */
package com.qk.freshsound.module.record.dynamic;

import android.view.View;

import com.qk.freshsound.bean.ContentBaseInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.JumpUtil;
import unnamed.ToastUtil;

public class ContentClickListener implements View.OnClickListener {

    public final ItemClickListener itemListener;

    public ContentClickListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        // 节目埋点
        Map<String, String> jsonMap = new HashMap<>();
        // Types 0 to 2 are sent as 1 to 3; for example, a comment (1) is reported as "2".
        jsonMap.put("type", "" + (itemListener.item.type + 1));
        jsonMap.put("source", "节目");
        jsonMap.put("content_id", "" + ((ContentBaseInfo) itemListener.item.audioBook.program).id);
        Analytics.trackWithParams("message_mydynamic_click_content", jsonMap);
        // Set before the jump, as on the direct path in ItemClickListener.
        PageEntrySource.source = "7";
        if (itemListener.item.is_content_error) {
            ToastUtil.show(itemListener.item.content_toast);
        } else {
            JumpUtil.openProgram(DynamicMsgAdapter.activityOf(itemListener.adapter), true, 0, 0L, ((ContentBaseInfo)
                    itemListener.item.audioBook.program).id);
        }
    }
}
