package com.qk.freshsound.msg.football;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.MsgStore;
import unnamed.FootballMsg;
import unnamed.FootballMsgAdapter;
import unnamed.MsgManager;

/**
 * Shows the football messages from MsgStore. The list is loaded once in initData and not refreshed
 * afterwards.
 */
public class FootballMsgActivity extends MyActivity {
    public FootballMsgAdapter adapter;
    public ListView listView;
    public List<FootballMsg> messages;

    @Override
    public void initViews() {
        setTopTitle("足球宝贝");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        messages = MsgStore.getFootballMsgs();
        adapter = new FootballMsgAdapter(activity);
        adapter.setData(messages);
        listView.setAdapter(adapter);

        // Scrolls to the last row after the adapter is set. An empty list passes -1 here.
        listView.setSelection(adapter.getCount() - 1);
        // 10013 is this screen's unread key. Other message screens keep their own counts.
        MsgManager.getInstance().clearUnread(10013L);//清除未改消息数量
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_football);
    }

}
