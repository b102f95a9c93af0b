/*
 * Lists stored system messages for id 10012: initData loads them with DbMsgManager, binds them to
 * a SysMsgAdapter, scrolls to the last row and passes the same id to MsgManager.report.
 */
package com.qk.freshsound.msg.blackcard;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.sys.SysMsg;

import java.util.List;

import unnamed.DbMsgManager;
import unnamed.MsgManager;
import unnamed.SysMsgAdapter;

/**
 * 黑卡先生
 */
public class BlackcardMsgActivity extends MyActivity
{

    public ListView listView;

    public SysMsgAdapter adapter;

    public List<SysMsg> cardList;

    @Override
    public void initView()
    {
        setTitleText("黑卡先生");
        listView = (ListView) findViewById(R.id.base_listView);
    }

    @Override
    public void initData()
    {
        // The same id selects the rows here and is reported below, so the two calls go together.
        cardList = DbMsgManager.loadSysMsgs(10012L);
        adapter = new SysMsgAdapter(activity);
        adapter.setData(cardList);
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCount() - 1);
        MsgManager.getInstance().report(10012L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_msg_list);
    }
}
