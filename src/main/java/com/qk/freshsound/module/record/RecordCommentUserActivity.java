/*
 * Shows the interaction comments for one comment id that is read from the launch intent.
 * parseIntent toasts an error and finishes the page when the id is 0. initView attaches an empty
 * CommentUserAdapter. initData shows the loading view and runs a LoadCommentsTask on TaskRunner
 * with this activity, which can read the id, store and adapter through the getters.
 */
package com.qk.freshsound.module.record;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.LoadCommentsTask;
import unnamed.ToastUtil;
import unnamed.CommentUserAdapter;
import unnamed.MsgManager;
import unnamed.TaskRunner;

/**
 * 页面：互动评论页
 */
public class RecordCommentUserActivity extends MyActivity {

    // -- 数据模块 --
    private MsgManager dataStore = MsgManager.getInstance();

    // -- 评论id --
    private long commentId;

    // -- 视图和数据集 --
    private ListView listView;
    private CommentUserAdapter adapter;

    @Override
    public void initView() {
        // -- 设置标题 --
        initTitle("互动评论");

        // -- 评论列表视图 --
        listView = (ListView) findViewById(R.id.list_view);

        // -- 设置评论列表默认数据 --
        adapter = new CommentUserAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        // -- loadingView --
        showLoading();

        // -- 获取评论列表 --
        TaskRunner.execute(new LoadCommentsTask(this));
    }

    /**
     * 获取界面数据
     */
    @Override
    public boolean parseIntent(Intent intent) {
        // -- 读取评论id --
        commentId = intent.getLongExtra("id", 0);

        // -- 异常处理：评论id错误 --
        if (commentId == 0) {
            // getLongExtra defaults to 0, so a missing "id" extra and an explicit 0 both land
            // here, and the page returns false after finishing itself.
            ToastUtil.show("评论id错误");
            finish();
            return false;
        }
        return true;
    }

    // -- 设置布局 --
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_record_comment_user);
    }

    public MsgManager getDataStore() {
        return dataStore;
    }

    public long getCommentId() {
        return commentId;
    }

    public CommentUserAdapter getAdapter() {
        return adapter;
    }


}
