/*
 * Handles clicks on the change button of the end-of-live recommendations: each throttled click
 * spins refreshIcon without end and starts a RecommendLoadTask. The listener holds the state the
 * task reads and writes, namely roomId and the lastTms cursor, plus the adapter and list the task
 * refreshes.
 */
package com.qk.live.room;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.room.over.LiveOverBean;

import unnamed.ThrottledClickListener;

public class RecommendChangeListener extends ThrottledClickListener{
    public final LiveRoomActivity activity;
    public final long roomId;
    public final LiveOverBean bean;
    public final ImageView refreshIcon;
    public final RecyclerViewAdapter adapter;
    public final RecyclerView recyclerView;
    /**
     * Paging cursor: it starts at bean.recommendLastTms and is replaced after each successful
     * load, so the next click sends the newer value.
     */
    public long lastTms;

    public RecommendChangeListener(LiveRoomActivity activity,LiveOverBean bean, ImageView t_view, RecyclerViewAdapter t_adapter,
                                   RecyclerView recyclerView){
        this.activity=activity;
        this.bean=bean;
        this.refreshIcon=t_view;
        this.adapter=t_adapter;
        this.recyclerView=recyclerView;
        roomId=bean.id;
        lastTms=bean.recommendLastTms;
    }

    @Override
    public void onThrottledClick(View v){
        // One full turn every 500 ms, repeating until RecommendLoadTask.loadEnd clears it.
        final RotateAnimation rotateAnimation=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        refreshIcon.startAnimation(rotateAnimation);
        new RecommendLoadTask(this, LiveRoomActivity.getHostActivity(activity), this);
    }

}
