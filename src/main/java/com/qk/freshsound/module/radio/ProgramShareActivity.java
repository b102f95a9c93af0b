/*
 * Lets the user pick a friend to share one radio program with. readIntent builds a ProgramInfo
 * from the launching Intent, initView hands it to a ShareListAdapter, and loadData fills that
 * adapter with the friend list from the shared ProgramTypeHelper instance. readIntent has to run
 * before initView, because the adapter is built from programInfo.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import com.qk.freshsound.bean.UserBean;
import unnamed.ProgramInfo;
import unnamed.ProgramTypeHelper;
import unnamed.ShareListAdapter;
import unnamed.ToastUtil;

public class ProgramShareActivity extends MyActivity {

    public ListView listView;
    public ShareListAdapter shareAdapter;
    public ProgramInfo programInfo;

    @Override
    public void initView() {
        setTitleText("发送给");
        listView = (ListView) findViewById(R.id.iv_heart_1);
        // The adapter is given the programInfo built in readIntent and holds no rows until
        // loadData sets them.
        shareAdapter = new ShareListAdapter(this, programInfo);
        listView.setAdapter(shareAdapter);
    }

    @Override
    public void loadData() {
        List<UserBean> list = ProgramTypeHelper.getInstance().getFriendList();
        // An empty friend list only shows a toast, and the adapter stays empty.
        if (list.size() == 0) {
            ToastUtil.show("暂无可分享的鲜声好友");
        }
        else {
            shareAdapter.setData(list);
            shareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean readIntent(Intent i) {
        programInfo = new ProgramInfo();
        programInfo.uid = i.getLongExtra("uid", 0L);
        // A missing or zero uid shows a toast and ends the activity before any other extra is
        // read; the program id gets the same check after name and head are read.
        if (programInfo.uid == 0L) {
            ToastUtil.show("主播号错误");
            finish();
            return false;
        }
        programInfo.name = i.getStringExtra("name");
        programInfo.head = i.getStringExtra("head");
        programInfo.id = i.getLongExtra("id", 0L);
        if (programInfo.id == 0L) {
            ToastUtil.show("节目号错误");
            finish();
            return false;
        }
        programInfo.url = i.getStringExtra("url");
        programInfo.title = i.getStringExtra("title");
        programInfo.pic = i.getStringExtra("pic");
        programInfo.duration = i.getIntExtra("duration", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_program_share);
    }

}
