/*
 * Shows every comment on one item, identified by id and type, in one of two list modes: listType 0
 * gives the "全部评论" title and any other value gives the "全部热评" title. The first page loads through
 * loadData, then loadDataInBackground, then onDataLoaded. Pull-to-refresh repeats that request
 * with cursor 0. Load-more passes the tms of the last loaded comment as the cursor. onDataLoaded
 * creates one CommentInputController the first time it runs, unless young mode has a password. Its
 * callbacks then keep the adapter, the count in the title and the activity result in step with
 * comments that are posted or deleted.
 */
package com.qk.freshsound.module.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.CommentApi;
import unnamed.CommentInputController;
import unnamed.CommentPostedListener;
import unnamed.LayoutManagers;
import unnamed.YoungModeManager;

public class CommentListActivity extends MyActivity {
    public CommentListAdapter adapter;
    public XRecyclerView recyclerView;
    public CommentListInfo info;
    public CommentInputController commentDialog;
    public LinearLayout emptyView;

    public int listType;
    public int type;
    public long id;

    @Override
    public boolean isIntentValid(Intent intent) {
        type = intent.getIntExtra("type", 0);
        id = intent.getLongExtra("id", 0);
        listType = intent.getIntExtra("list_type", 0);
        // The three extras are read before the base check runs, so they are set whether or not the
        // base class accepts the intent. A missing extra becomes 0.
        return super.isIntentValid(intent);
    }

    @Override
    public void onInitData() {
        setTitleBarText("全部评论");
        emptyView = (LinearLayout) findViewById(R.id.empty);
        recyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new ListLoadTask(self, recyclerView, true) {

                    @Override
                    public Object loadInBackground() {
                        // Cursor 0 asks for the first page, the same request as
                        // loadDataInBackground, and the result goes through onDataLoaded so the
                        // title and count are refreshed too.
                        return CommentApi.getInstance().getCommentList(id, listType, 0
                                , type);
                    }

                    @Override
                    public void onLoaded(Object data) {
                        CommentListActivity.this.onDataLoaded(data);
                    }
                };
            }

            @Override
            public void onLoadMore() {
                new ListLoadTask(self, recyclerView, false) {

                    @Override
                    public Object loadInBackground() {
                        // getLastData gives null on an empty list, and the cursor then falls back
                        // to 0. That means load-more on an empty list asks for the first page
                        // again.
                        CommentBean commentBean = adapter.getLastData();
                        return CommentApi.getInstance().getCommentList(id, listType
                                , commentBean == null ? 0 : commentBean.tms
                                , type);
                    }

                    @Override
                    public void onLoaded(Object data) {
                        // Load-more only appends rows; info.commentNum and the title are left as
                        // they were.
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, ((CommentListInfo) data).list);
                    }
                };
            }
        });
        // from is 1, source -1 and sortMode 0. sortMode 0 means rows show plain content plus the
        // hot-reply block. source -1 matches none of LikeClickListener's source branches, so no
        // source-specific like event is tracked from this screen.
        adapter = new CommentListAdapter(self, 1, type, -1, id, 0) ;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInitListener() {
        loadData(null);
    }

    @Override
    public void onDataLoaded(Object data) {
        // info is replaced on every full load, so the count the comment callbacks change is always
        // the latest first page's commentNum.
        info = (CommentListInfo) data;
        setTitleText((listType == 0 ? "全部评论(" : "全部热评(") + info.commentNum + ")");
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, info.list);
        if (!YoungModeManager.hasPassword()) {
            // The null check keeps this to one controller even though refreshes and reloads call
            // onDataLoaded again.
            if (commentDialog == null) {
                commentDialog = new CommentInputController();
                commentDialog.bind(self, false, new CommentPostedListener() {
                    @Override
                    public void onCommentPosted(CommentBean comment) {
                        onCommentAdded(comment);
                    }

                    public void onCommentAdded(CommentBean comment) {
                        // When listType is 0 and commentId is 0, the comment is put at the top and
                        // the count is raised locally. Example: a title of (12) becomes (13) with
                        // no request. Every other case reloads the first page in the background.
                        if (listType == 0 && comment.commentId == 0) {
                            adapter.addDataFirst(comment);
                            info.commentNum++;
                            setTitleText("全部评论(" + info.commentNum  + ")");
                        } else {
                            new AsyncLoadTask(self, false) {
                                @Override
                                public Object loadData() {
                                    return CommentApi.getInstance().getCommentList(id, listType, 0
                                            , type);
                                }

                                @Override
                                public void loadOK(View view, Object data) {
                                    CommentListActivity.this.onDataLoaded(data);
                                }
                            };
                        }

                        CommentListActivity.this.setResult(RESULT_OK);
                    }

                    @Override
                    public void onCommentDeleted(CommentBean bean) {
                        adapter.removeItem(bean);
                        // The footer is hidden when fewer than 5 rows remain. Example: deleting
                        // from 5 rows leaves 4 and hides it; deleting from 6 leaves 5 and shows
                        // it.
                        if (adapter.getCount() < 5) {
                            recyclerView.hideFooter();
                        } else {
                            recyclerView.showFooter();
                        }
                        // The count is lowered locally with no reload, and the title keeps the
                        // prefix of the current list mode.
                        info.commentNum--;
                        setTitleText((listType == 0 ? "全部评论(" : "全部热评(") + info.commentNum + ")");

                        CommentListActivity.this.setResult(RESULT_OK);

                    }
                }, info.mUid, type, -1, id, 0, 0
                        , false, 0, false );
                // Until this runs, the adapter's options listener is null, and tapping the options
                // on one's own comment does nothing.
                adapter.setOptionsListener(commentDialog);
            }
        } else {
            // In young mode no controller is created, so the adapter keeps a null options
            // listener, and the empty view is hidden.
            emptyView.setVisibility(View.GONE);
        }
        // Every full load sets RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
    }

    @Override
    public Object loadDataInBackground() {
        return CommentApi.getInstance().getCommentList(id, listType, 0, type);
    }

    @Override
    public void onFinishRequest(boolean ok) {
        // Once a controller exists, the finish request goes to tryCollapse in place of the base
        // behaviour; the ok flag is then unused.
        if (commentDialog != null) {
            commentDialog.tryCollapse(self, true);
        } else {
            super.onFinishRequest(ok);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (commentDialog != null) {
            // The controller sees every touch first, but the event is still always passed on to
            // normal dispatch.
            commentDialog.onTouchOutside(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only request code 1 with RESULT_OK passes the result on to this activity's caller.
            case 1:
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_comment_list);
    }
}
