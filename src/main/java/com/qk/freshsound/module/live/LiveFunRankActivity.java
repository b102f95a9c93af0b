/*
 * Shows the contribution ranking for a live room whose anchor id comes from the intent or, failing
 * that, from the shared LiveRoomRepository's roomId. initView hides both the list and the empty
 * view, and initData hands this activity to a new RankTask.
 */
package com.qk.freshsound.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.LiveRoomRepository;
import unnamed.RankTask;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

public class LiveFunRankActivity extends MyActivity {

    public ListView rankList;
    public View emptyView;


    public long uid;//直播间主播id

    public LiveRoomRepository repository=LiveRoomRepository.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this);
        setContentLayout(R.layout.activity_live_fun_rank);
    }

    @Override
    public void initView() {
        initTitle("贡献榜");
        rankList=(ListView)findViewById(R.id.live_rank_fun_list);
        rankList.setVisibility(View.GONE);
        emptyView=findViewById(R.id.live_rank_fun_empty);
        // Neither view is made visible anywhere in this class.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A zero id from either source is rejected with a toast and false.
        uid=intent.getLongExtra("uid",repository.roomId);
        if(uid==0L){
            ToastUtil.show("无直播间id");
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        new RankTask(this,activity);
    }

    /**
     * Empty override, so calling loadData on this screen does nothing.
     */
    @Override
    public void loadData(View v) {
    }
}
