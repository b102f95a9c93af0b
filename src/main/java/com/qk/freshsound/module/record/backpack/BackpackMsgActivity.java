/*
 * Lists the backpack messages from DbMsgManager in a ListView and scrolls to the last row, then
 * marks the uid 10016 conversation read. That is the uid SysMsgListActivity routes here.
 * onInitData must run before onInitListener, because it looks up the ListView that onInitListener
 * fills.
 */
package com.qk.freshsound.module.record.backpack;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.BackpackMsg;
import unnamed.BackpackMsgAdapter;
import unnamed.ConversationManager;
import unnamed.DbMsgManager;

/**
 * 我的背包
 */
public class BackpackMsgActivity extends MyActivity {

    public ListView listView;
    public BackpackMsgAdapter adapter;
    public List<BackpackMsg> items;

    @Override
    public void onInitListener() {
        items = DbMsgManager.loadBackpackMsgs();
        adapter = new BackpackMsgAdapter(self);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        // Selects the last row; with no items this passes -1.
        listView.setSelection(adapter.getCount() - 1);

        ConversationManager.getInstance().markRead(
                1, 10016L);
    }

    @Override
    public void onInitData() {
        setTitleBarText("我的背包");
        listView = (ListView) findViewById(R.id.content_main_listview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.common_main_listview);
    }
}
