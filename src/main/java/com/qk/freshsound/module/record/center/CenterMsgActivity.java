/*
 * Lists the messages from DbMsgManager.loadVipMsgs in a ListView and scrolls to the last row, then
 * marks the uid 10005 conversation read, the uid SysMsgListActivity routes here. onInitData has to
 * find the ListView before onInitListener fills it.
 */
package com.qk.freshsound.module.record.center;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.ConversationManager;
import unnamed.DbMsgManager;
import unnamed.MessageListAdapter;
import unnamed.VipMsg;

/**
 * 消息中心
 */
public class CenterMsgActivity extends MyActivity {

    public ListView listView;
    public MessageListAdapter adapter;
    public List<VipMsg> items;

    @Override
    public void onInitListener() {
        items = DbMsgManager.loadVipMsgs();
        adapter = new MessageListAdapter(self);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        // Selects the last row; when the list is empty the argument is -1.
        listView.setSelection(adapter.getCount() - 1);

        ConversationManager.getInstance().markRead(
                1, 10005L);
    }

    @Override
    public void onInitData() {
        setTitleBarText("消息中心");
        listView = (ListView) findViewById(R.id.content_main_listview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.common_main_listview);
    }
}
