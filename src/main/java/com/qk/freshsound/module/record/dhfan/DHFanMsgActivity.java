/*
 * Lists the messages from DbMsgManager.loadDhFanMsgs in a ListView and scrolls to the last row,
 * then marks the uid 10010 conversation read, the uid SysMsgListActivity routes here.
 * onInitListener depends on onInitData having found the ListView first.
 */
package com.qk.freshsound.module.record.dhfan;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.ConversationAdapter;
import unnamed.ConversationManager;
import unnamed.DbMsgManager;
import unnamed.DhFanMsg;

/**
 * 铁杆粉丝
 */
public class DHFanMsgActivity extends MyActivity {

    public ConversationAdapter adapter;
    public List<DhFanMsg> items;
    public ListView listView;

    @Override
    public void onInitListener() {
        items = DbMsgManager.loadDhFanMsgs();
        adapter = new ConversationAdapter(self);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        // Selects the last row; an empty list gives -1 here.
        listView.setSelection(adapter.getCount() - 1);

        ConversationManager.getInstance().markRead(
                1, 10010L);
    }

    @Override
    public void onInitData() {
        setTitleBarText("铁杆粉丝");
        listView = (ListView) findViewById(R.id.content_main_listview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.common_main_listview);
    }
}
