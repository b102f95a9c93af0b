/*
 * Binds DynamicMsg items to RecyclerView rows. Each row shows the avatar, name, description and
 * relative release time, plus an optional block with the message text and the linked program or
 * special. Tapping the avatar or name opens the sender's page. Tapping the row hands the item to
 * ItemClickListener, which routes by message type. activityOf lets the listeners in this package
 * reach the adapter's activity.
 */
package com.qk.freshsound.module.record.dynamic;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.JumpUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

public class DynamicMsgAdapter extends RecyclerViewAdapter<DynamicMsg> {

    public DynamicMsgAdapter(MyActivity activity) {
        super(activity);
    }

    // 供本包内的点击监听访问 activity
    static BaseActivity activityOf(DynamicMsgAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getItemViewLayoutId(int position, DynamicMsg item) {
        return R.layout.dynamic_msg_item;
    }

    @Override
    public void convert(RecyclerViewHolder vh, final DynamicMsg item, int position) {
        vh.setImageUrl(R.id.dynamic_msg_head, item.head);
        vh.setText(R.id.dynamic_msg_name, item.name);
        vh.setText(R.id.dynamic_msg_des, item.des);
        vh.setText(R.id.dynamic_msg_time, TimeUtils.formatTimeAgo(item.release_tms, 0L));

        // The block shows when there is text or an audio book. For example, content "hi" with a
        // null audioBook shows only the text line, while empty content with a null audioBook hides
        // the whole block.
        boolean isContentShow = !(TextUtils.isEmpty(item.content) && item.audioBook == null);

        if (isContentShow) {
            // The text and audio views are each set visible or gone in both branches, because rows
            // are recycled and would otherwise keep another item's state.
            if (!TextUtils.isEmpty(item.content)) {
                vh.setText(R.id.dynamic_msg_content, item.content);
                vh.setVisibility(R.id.dynamic_msg_content, View.VISIBLE);
            } else {
                vh.setVisibility(R.id.dynamic_msg_content, View.GONE);
            }

            if (item.audioBook != null) {
                // After DynamicMsg parsing a non-null audioBook is type 3 or 4, so these two
                // branches cover it: type 3 reads program and type 4 reads special.
                if (item.audioBook.type == 3) {
                    // Cover corners are rounded by 6 dp, converted to pixels for the screen
                    // density.
                    vh.setRoundImageUrl(R.id.dynamic_msg_audio_book_head, item.audioBook.program.cover, DensityUtil.dp2px(6.0F));
                    vh.setText(R.id.dynamic_msg_audio_book_name, item.audioBook.program.title);
                } else if (item.audioBook.type == 4) {
                    vh.setRoundImageUrl(R.id.dynamic_msg_audio_book_head, item.audioBook.special.cover, DensityUtil.dp2px(6.0F));
                    vh.setText(R.id.dynamic_msg_audio_book_name, item.audioBook.special.title);
                }
                vh.setVisibility(R.id.audio_book_view, View.VISIBLE);
            } else {
                vh.setVisibility(R.id.audio_book_view, View.GONE);
            }

            vh.setVisibility(R.id.dynamic_msg_more, View.VISIBLE);
        } else {
            vh.setVisibility(R.id.dynamic_msg_more, View.GONE);
        }

        // Avatar and name share the same behaviour and event name. A user flagged is_user_error
        // gets user_toast instead of the user page.
        vh.setOnClickListener(R.id.dynamic_msg_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> jsonMap = new HashMap<>();
                // Message type 0 to 2 is reported as 1 to 3; for example, a praise is sent as "1".
                jsonMap.put("type", "" + (item.type + 1));
                jsonMap.put("user_id", "" + item.uid);
                Analytics.trackWithParams("message_mydynamic_click_user_head", jsonMap);
                if (item.is_user_error) {
                    ToastUtil.show(item.user_toast);
                } else {
                    JumpUtil.openUserPage(activity, item.uid);
                }
            }
        });
        vh.setOnClickListener(R.id.dynamic_msg_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("type", "" + (item.type + 1));
                jsonMap.put("user_id", "" + item.uid);
                Analytics.trackWithParams("message_mydynamic_click_user_head", jsonMap);
                if (item.is_user_error) {
                    ToastUtil.show(item.user_toast);
                } else {
                    JumpUtil.openUserPage(activity, item.uid);
                }
            }
        });
        // A new listener on each bind captures this item, so a recycled row acts on the item it
        // currently shows.
        vh.itemView.setOnClickListener(new ItemClickListener(this, item));
    }
}
