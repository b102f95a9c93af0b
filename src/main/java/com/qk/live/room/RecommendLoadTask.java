/*
 * Runs one recommendation refresh. loadData asks the repository for recommendations using the
 * listener's roomId and lastTms, and loadEnd stops the icon spin. loadOK stores the new cursor,
 * replaces the adapter's data and posts a ScrollToTopTask to the activity's handler.
 */
package com.qk.live.room;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.room.over.LiveOverBean;

import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ThrottledClickListener;

public class RecommendLoadTask extends AsyncLoadTask{
    public final RecommendChangeListener listener;

    public RecommendLoadTask(RecommendChangeListener t_listener,BaseActivity activity, ThrottledClickListener t_clickListener){
        super(activity, t_clickListener);
        this.listener=t_listener;
    }

    @Override
    public Object loadData(){
        return LiveRoomRepository.getInstance().getOverRecommend(this.listener.roomId, this.listener.lastTms);
    }

    @Override
    public void loadEnd(View view, Object result){
        this.listener.refreshIcon.clearAnimation();
    }

    @Override
    public void loadOK(View view, Object data){
        final LiveOverBean bean=(LiveOverBean)data;
        this.listener.lastTms=bean.recommendLastTms;
        this.listener.adapter.loadDataJsonArray(bean.recommendJsonArray);
        // Posted to the handler, so the scroll runs after this callback returns.
        this.listener.activity.handler.post(new ScrollToTopTask(this));
    }

}
