/*
 * Lists the stored system messages for id 10001 and stays in sync with MsgDispatcher while open:
 * initData registers this screen as the dispatcher's listener and release sets it back to null.
 * Dispatcher events can close the screen or reload the list from DbMsgManager. The top-right icon
 * empties both the shown list and the stored messages for 10001, and onResume clears the unread
 * count each time the screen returns.
 */
package com.qk.freshsound.msg.hi;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.sys.SysMsg;

import java.util.List;

import unnamed.DbMsgManager;
import unnamed.HiMsgItemClickListener;
import unnamed.SysMsgAdapter;
import unnamed.ToastUtil;
import unnamed.MsgListener;
import unnamed.MsgManager;
import unnamed.MsgDispatcher;

public class HiMsgActivity extends MyActivity implements MsgListener {
    public SysMsgAdapter adapter;
    public ListView listView;
    public List<SysMsg> messages;

    public static SysMsgAdapter getAdapter(HiMsgActivity hiMsgActivity) {
        return hiMsgActivity.adapter;
    }

    public static MyActivity getActivity(HiMsgActivity hiMsgActivity) {
        return hiMsgActivity.activity;
    }

    @Override
    public void release() {
        MsgDispatcher.getInstance().listener = null;
    }

    @Override
    public void initViews() {
        setTitleWithRightIcon("消息", Integer.valueOf(R.drawable.ic_clean_black_24dp));
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new HiMsgItemClickListener(this));
    }

    @Override
    public void initData() {
        messages = DbMsgManager.loadSysMsgs(10001L);
        adapter = new SysMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);

        // Registered only after adapter exists, because onMsgEvent code 2 calls adapter. The
        // dispatcher holds a single listener field, so this replaces whatever was set before.
        MsgDispatcher.getInstance().listener = this;
    }

    @Override
    public void onClickTopRight(View v) {
        messages.clear();
        adapter.notifyDataSetChanged();
        ToastUtil.show("已清空");
        MsgManager.getInstance().deleteMsgs(10001L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_hi);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than initData, so the count is cleared again every time the user
        // comes back to this screen.
        MsgManager.getInstance().clearUnread(10001L);//清除未改消息数量
    }

    @Override
    public void onMsgEvent(int i, String str) {
        // Code 1 closes the screen and 2 reloads the stored messages. Other codes and str are ignored.
        if (i == 1) {
            finish();
        } else if (i == 2) {
            // Loads afresh instead of appending, so rows deleted from storage also vanish from the
            // list.
            messages = DbMsgManager.loadSysMsgs(10001L);
            adapter.setData(messages);
            adapter.notifyDataSetChanged();
        }
    }

}
