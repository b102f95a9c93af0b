/*
 * Shows who is listening to one program. readIntent takes the program id and cover url, initView
 * loads the cover and sets up an XListView with both pull gestures off, and loadData shows a
 * loading state and runs LoadListenersTask. The listener list and the noMore flag live on the
 * shared ProgramTypeHelper instance, and updateListeners copies the list into the adapter and
 * switches load-more on or off. Pull-to-refresh and load-more hand off to RefreshListenersTask and
 * LoadMoreListenersTask.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.ImageLoader;
import unnamed.ListenerAdapter;
import unnamed.LoadListenersTask;
import unnamed.LoadMoreListenersTask;
import unnamed.ProgramTypeHelper;
import unnamed.RadioUtil;
import unnamed.RefreshListenersTask;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

public class ProgramUserListenerActivity extends MyActivity
    implements XListView.XListViewListener
{

    public ListenerAdapter listenerAdapter;
    public XListView listView;
    /**
     * The process-wide ProgramTypeHelper instance, fetched at construction; updateListeners reads
     * its listeners and noMore fields.
     */
    public ProgramTypeHelper userManager;
    public long programId;
    public String url;
    public SimpleDraweeView coverView;

    public ProgramUserListenerActivity() {
        userManager = ProgramTypeHelper.getInstance();
    }

    @Override
    public void initView() {
        setTitleText("\u6b63\u5728\u542c");
        coverView = (SimpleDraweeView)findViewById(R.id.id_015c);
        ImageLoader.load(coverView, RadioUtil.getImageUrl(url));
        listView = (XListView)findViewById(R.id.id_082b);
        // Both pull gestures start off, and only updateListeners turns load-more on, once noMore
        // is false.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listenerAdapter = new ListenerAdapter(activity);
        listView.setAdapter(listenerAdapter);
        listView.setXListViewListener(this);
    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new LoadListenersTask(this));
    }

    public void updateListeners() {
        listenerAdapter.setData(userManager.listeners);
        // The toast shows only when noMore is set and the list is empty.
        if(userManager.noMore) {
            if(listenerAdapter.getCount() == 0)
                ToastUtil.show("\u76EE\u524D\u6CA1\u6709\u542C\u4F17");
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_program_user_listener);
    }


    @Override
    public void onRefresh() {
        TaskRunner.execute(new RefreshListenersTask(this));
    }


    @Override
    public void onLoadMore() {
        TaskRunner.execute(new LoadMoreListenersTask(this));
    }


    @Override
    public boolean readIntent(Intent intent) {
        // A missing or zero id shows a toast and finishes the activity; otherwise the url is kept
        // for the cover and the base class reads the rest of the Intent.
        programId = intent.getLongExtra("id", 0L);
        if(programId == 0L) {
            ToastUtil.show("\u8282\u76EE\u53F7\u9519\u8BEF");
            finish();
            return false;
        } else {
            url = intent.getStringExtra("url");
            return super.readIntent(intent);
        }
    }
}
