/*
 * Lists wallet messages loaded from the database under a fixed title, then clears the unread count
 * of conversation 10003 after attaching them. onCreate sets the layout through initContentView.
 * onInitData looks up the ListView, and onInitListener needs that lookup done first because it
 * attaches the adapter to listView.
 */
package com.qk.freshsound.module.record.wallet;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.BackpackMessage;
import unnamed.ItemListAdapter;
import unnamed.DbMsgManager;
import unnamed.ConversationManager;

/**
 * @function 我的钱包消息
 */

public class WalletMsgActivity extends MyActivity {
    public ListView listView;
    public ItemListAdapter adapter;
    public List<BackpackMessage> walletList;

    @Override
    public void onInitData() {
        setTitleBarText("我的钱包");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onInitListener() {
        walletList = DbMsgManager.loadWalletMsgs();
        adapter = new ItemListAdapter(self);
        adapter.setItems(walletList);
        listView.setAdapter(adapter);
        // 清空未读消息
        ConversationManager.getInstance().clearUnread(1, 10003L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_wallet_msg);
    }
}
