/*
 * Fills a ListView titled 铁杆粉丝 with MsgStore.getDHFanMsgs() through DHFanMsgAdapter, then scrolls
 * to the newest row and resets the unread count kept under id 10010. listView comes from initViews
 * and must be set before initData binds the adapter.
 */
package com.qk.freshsound.msg.dhfan;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.DHFanMsg;
import unnamed.MsgStore;
import unnamed.DHFanMsgAdapter;
import unnamed.MsgManager;

public class DHFanMsgActivity extends MyActivity {
    public DHFanMsgAdapter adapter;
    public ListView listView;
    public List<DHFanMsg> messages;

    @Override
    public void initViews() {
        setTopTitle("铁杆粉丝");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        messages = MsgStore.getDHFanMsgs();
        adapter = new DHFanMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);

        // The position is the count minus one, which is the last row. For example, 3 messages
        // select index 2.
        listView.setSelection(adapter.getCount() - 1);
        MsgManager.getInstance().clearUnread(10010L);//清除未改消息数量
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_dhfan);
    }

}
