/*
 * Lists the programs recommended for one channel. readIntent takes the channel id and name,
 * initView sets the title and puts a ChannelAdapter of type 0 on an XListView with both pull
 * gestures off, and loadData shows loading and then starts LoadRecommendTask. Refresh gestures go
 * to a RecommendRefreshListener that is given this activity.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelAdapter;
import unnamed.DataManager;
import unnamed.LoadRecommendTask;
import unnamed.ProgramInfo;
import unnamed.RecommendRefreshListener;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

public class RadioChannelRecommendActivity extends MyActivity {

    public ChannelAdapter adapter;
    public XListView listView;
    public long channelId;
    public String channelName;
    public List<ProgramInfo> programList;
    public DataManager radioManager;

    public RadioChannelRecommendActivity() {
        radioManager = DataManager.getInstance();
    }

    @Override
    public void initView() {
        setTitleText(channelName);
        listView = (XListView)findViewById(R.id.id_082b);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new ChannelAdapter(activity, 0);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new RecommendRefreshListener(this));
    }

    @Override
    public void loadData() {
        // Every loadData call replaces programList with a new empty list before the task starts.
        programList = new ArrayList<>();
        showLoading();
        TaskRunner.execute(new LoadRecommendTask(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(2131427440);
    }



    @Override
    public boolean readIntent(Intent intent) {
        channelId = intent.getLongExtra("id", 0L);
        // A non-positive id shows a toast and readIntent returns false.
        if(channelId <= 0L) {
            ToastUtil.show("\u9891\u9053id\u9519\u8BEF");
            // This branch does not call finish; it only returns false.
            return false;
        }
        channelName = intent.getStringExtra("name");
        return true;
    }
}
