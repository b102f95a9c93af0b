package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.ChannelListAdapter;
import unnamed.DataManager;

/**
 * Lists the channels of one type. startLoad is called with no view, and fetchData and bindData are
 * the overrides that fetch and bind the list.
 */
public class RadioChannelListActivity extends MyActivity {

    public ListView listView;
    public int channelType;
    public DataManager radioManager;

    public RadioChannelListActivity() {
        radioManager = DataManager.getInstance();
    }

    @Override
    public void loadData() {
        startLoad((View)null);
    }

    @Override
    public Object fetchData() {
        return getData();
    }

    public Object getData() {
        return radioManager.getChannelList(channelType);
    }

    @Override
    public void bindData(Object obj) {
        showData(obj);
    }

    public void showData(Object obj) {
        // Each bindData call builds a new adapter rather than updating the current one.
        ChannelListAdapter adapter = new ChannelListAdapter(activity, channelType);
        adapter.setData((List)obj);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        // Only types 0, 1 and 2 set a title; any other value leaves it unset. A missing extra
        // gives type 0.
        if(channelType == 0)
            setTitleText("\u9891\u9053");
        else
            if(channelType == 1)
                setTitleText("\u573A\u666F");
            else
                if(channelType == 2)
                    setTitleText("\u5FC3\u60C5");
        listView = (ListView)findViewById(R.id.iv_heart_1);
    }


    @Override
    public boolean readIntent(Intent intent) {
        channelType = intent.getIntExtra("type", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(2131427437);
    }
}
