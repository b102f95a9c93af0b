/*
 * Lists the user's backpack messages: initData loads them from MsgDataProvider into a
 * BackpackMsgAdapter, scrolls to the last row and reports event 10016 to EventReporter.
 */
package com.qk.freshsound.msg.backpack;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.BackpackMsg;
import unnamed.BackpackMsgAdapter;
import unnamed.EventReporter;
import unnamed.MsgDataProvider;

/**
 * 我的背包
 */
public class BackpackMsgActivity extends MyActivity
{

    public ListView listView;

    public BackpackMsgAdapter adapter;

    public List<BackpackMsg> messageList;

    @Override
    public void initView()
    {
        setTitleText("我的背包");
        listView = (ListView) findViewById(R.id.base_listView);
    }

    @Override
    public void initData()
    {
        messageList = MsgDataProvider.getBackpackMessages();
        adapter = new BackpackMsgAdapter(activity);
        adapter.setData(messageList);
        listView.setAdapter(adapter);
        // Selecting count minus one shows the end of the list on opening; initView must run first
        // so that listView is set.
        listView.setSelection(adapter.getCount() - 1);
        EventReporter.getInstance().report(10016L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_base_list);
    }
}
