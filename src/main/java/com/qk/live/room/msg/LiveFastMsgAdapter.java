/*
 * Lists preset quick messages as clickable text rows sharing one background resource. Each click
 * is logged with the room id and row position, then passed to the StringCallback only if at least
 * 3 seconds have passed since the last sent message; otherwise a toast is shown. lastClickTime
 * lives on the adapter, so one cooldown covers all rows together.
 */
package com.qk.live.room.msg;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.LiveRoomRepository;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * 快捷消息
 */
public class LiveFastMsgAdapter extends RecyclerViewAdapter<String> {

    private StringCallback messageSender;
    private int backgroundResId;
    /**
     * Starts at 0, so the first click always passes the 3-second check.
     */
    private long lastClickTime;

    public LiveFastMsgAdapter(Context context, StringCallback messageSender, int backgroundResId) {
        super(context);
        this.messageSender = messageSender;
        this.backgroundResId = backgroundResId;
    }

    @Override
    public int getItemViewLayoutId(int viewType, String s) {
        return R.layout.live_item_fast_msg;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final String msg, final int num) {
        final TextView msgView = holder.getView(R.id.tv_msg);
        holder.setText(R.id.tv_msg, msg);
        holder.setOnClickListener(R.id.tv_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计点击消息
                Map<String, String> map = new HashMap<String, String>();
                // The event is logged before the cooldown check, so throttled clicks are counted
                // too.
                map.put("room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                map.put("num", num + "");
                Analytics.onEventWithParams("live_room_click_hot_speak_btn", map);

                // Example: a send at 10000 ms then a click at 12500 ms gives 2500 < 3000 and shows
                // the toast; a click at 13000 ms is sent.
                boolean canSendMsg = System.currentTimeMillis() - lastClickTime >= 3000;
                if (canSendMsg) {
                    if (messageSender != null) {
                        // The time is recorded only when a message is actually sent, so with a
                        // null sender the cooldown never starts.
                        lastClickTime = System.currentTimeMillis();
                        messageSender.onCallback(msg);
                    }
                } else {
                    ToastUtil.show("请休息一下");
                }
            }
        });
        msgView.setBackgroundResource(backgroundResId);
    }
}
