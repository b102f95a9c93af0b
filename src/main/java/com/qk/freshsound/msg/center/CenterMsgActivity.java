/*
 * Shows the messages from MsgStore.getCenterMsgs() in a list titled 消息中心, jumps to the last row,
 * and clears the unread count for id 10005. initData relies on listView having been found in
 * initViews, so that order is required.
 */
package com.qk.freshsound.msg.center;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.CenterMsg;
import unnamed.CenterMsgAdapter;
import unnamed.MsgStore;
import unnamed.MsgManager;

public class CenterMsgActivity extends MyActivity {
    public CenterMsgAdapter adapter;
    public ListView listView;
    public List<CenterMsg> messages;

    @Override
    public void initViews() {
        setTopTitle("消息中心");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        messages = MsgStore.getCenterMsgs();
        adapter = new CenterMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);

        // Selects the final index. For example, 8 messages give position 7.
        listView.setSelection(adapter.getCount() - 1);
        MsgManager.getInstance().clearUnread(10005L);//清除未改消息数量
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_center);
    }

}
