/*
 * Loads wallet messages from MsgStore.getWalletMsgs() into WalletMsgAdapter, shows them under 我的钱包
 * and resets the unread count for id 10003. There is no scroll to the end, so the list starts at
 * the top, and nothing refreshes it after initData.
 */
package com.qk.freshsound.msg.wallet;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.MsgStore;
import unnamed.WalletMsg;
import unnamed.WalletMsgAdapter;
import unnamed.MsgManager;

public class WalletMsgActivity extends MyActivity {
    public WalletMsgAdapter adapter;
    public ListView listView;
    public List<WalletMsg> messages;

    @Override
    public void initViews() {
        setTopTitle("我的钱包");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        messages = MsgStore.getWalletMsgs();
        adapter = new WalletMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);
        // Cleared as soon as the list is bound, whether or not it holds any messages.
        MsgManager.getInstance().clearUnread(10003L);//清除未改消息数量
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_wallet);
    }

}
