/*
 * Shows the stored system messages for id 10007 under the title 我的电台 and clears that id's unread
 * count after binding. Unlike the other message screens, it does not call setSelection, so the
 * list opens at its first row.
 */
package com.qk.freshsound.msg.radio;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.sys.SysMsg;

import java.util.List;

import unnamed.DbMsgManager;
import unnamed.SysMsgAdapter;
import unnamed.MsgManager;

public class RadioMsgActivity extends MyActivity {
    public SysMsgAdapter adapter;
    public ListView listView;
    public List<SysMsg> messages;

    @Override
    public void initViews() {
        setTopTitle("我的电台");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        // Loaded once. Later changes in storage are not shown until the screen is created again.
        messages = DbMsgManager.loadSysMsgs(10007L);
        adapter = new SysMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);

        MsgManager.getInstance().clearUnread(10007L);//清除未改消息数量
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_radio);
    }

}
