/*
 * Reads the stored system messages for id 10013 from DbMsgManager, shows them through
 * SysMsgAdapter, and clears the unread count for the same id once they are on screen.
 */
package com.qk.freshsound.msg.football;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.sys.SysMsg;

import java.util.List;

import unnamed.DbMsgManager;
import unnamed.SysMsgAdapter;
import unnamed.MsgManager;

/**
 * Shows the football messages (the account 10013's stored system messages). The list is loaded once in initData and not refreshed
 * afterwards.
 */
public class FootballMsgActivity extends MyActivity {
    public SysMsgAdapter adapter;
    public ListView listView;
    public List<SysMsg> messages;

    @Override
    public void initViews() {
        setTopTitle("足球宝贝");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        // The same id is passed to clearUnread below, so changing one without the other would
        // clear a different counter.
        messages = DbMsgManager.loadSysMsgs(10013L);
        adapter = new SysMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);

        // Jumps to the last row, for example index 4 of 5 messages.
        listView.setSelection(adapter.getCount() - 1);
        MsgManager.getInstance().clearUnread(10013L);//清除未改消息数量
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_football);
    }

}
