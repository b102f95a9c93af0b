/*
 * Lists the fan clubs the user has joined, or shows an empty container with a prompt when there
 * are none. onInitListener calls loadDataAsync, the fetch is in loadDataInBackground, and results
 * are read in onDataLoaded, which calls compareAndSetExit(false, true) after each one. onResume
 * repeats the load only when tryAcquireExit returns true.
 */
package com.qk.freshsound.module.me.fansclub;

import android.os.Bundle;
import java.util.ArrayList;
import android.view.View;

import com.qk.freshsound.databinding.ActivityFansClubJoinedBinding;
import com.qk.freshsound.gson.MyJoinFansClubInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.LayoutManagers;
import unnamed.UserDataManager;

/**
 * 文件描述：我加入的
 */
public class FansClubJoinedActivity extends MyActivity {
    public ActivityFansClubJoinedBinding binding;
    public FansClubJoinedAdapter adapter;
    public MyJoinFansClubInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFansClubJoinedBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onInitData() {
        setTitleBarText("我加入的粉丝团");
        LayoutManagers.createHorizontalLayoutManager(binding.list,true);
        adapter = new FansClubJoinedAdapter(this);
        binding.list.setAdapter(adapter);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // Takes no arguments, so every reload makes the same request.
        return UserDataManager.getInstance().getMyJoinFansClub();
    }

    @Override
    public void onDataLoaded(Object object) {
        info = (MyJoinFansClubInfo) object;
        // A null list and an empty list both show the empty container with a prompt. In that case
        // the adapter is emptied so no previous items stay visible.
        if (info.list != null && info.list.size()>0){
            binding.container.setVisibility(View.GONE);
            adapter.loadData(info.list);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            adapter.loadData(new ArrayList<>());
            binding.title.setText("你还没有应援的主播，快去看看");
        }
        compareAndSetExit(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload goes through onInitListener, the same entry point as the first load, so the
        // screen is redrawn by onDataLoaded.
        if (tryAcquireExit()) {
            onInitListener();
        }
    }
}
