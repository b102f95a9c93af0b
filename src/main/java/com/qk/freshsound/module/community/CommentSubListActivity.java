/*
 * Shows one comment at the top of a scrolling list, with its replies paged beneath it. The first
 * page goes from loadDataInBackground into onDataLoaded. That method fills the header views,
 * stores the response as currentInfo, attaches the praise listener and creates the reply input
 * controller once. Pull-to-refresh repeats that same path. Load-more appends further pages keyed
 * by the last reply's tms. The praise, follow and reply callbacks all read and change the shared
 * currentComment and currentInfo, and each load or reply change sets RESULT_OK for the calling
 * screen.
 */
package com.qk.freshsound.module.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.CommentApi;
import unnamed.CommentInputController;
import unnamed.CommentPostedListener;
import unnamed.TimeUtil;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LayoutManagers;
import unnamed.ProgramDownloader;
import unnamed.TimeUtils;

public class CommentSubListActivity extends MyActivity {

    private XRecyclerView recyclerView;
    private TextView nameView, contentView;
    private TextView timeView, praiseView;
    private TextView followView;
    private SimpleDraweeView headView;
    private CommentListAdapter commentAdapter;
    /**
     * Read from the "type" extra. Values 3 and 2 choose the analytics "from" label for praise and
     * follow, and the value is also handed to the adapter and the reply controller.
     */
    private int sourceType;
    /**
     * contentId and commentId name the content and the parent comment, and each fetch sends them
     * with a tms cursor.
     */
    private long contentId;
    private long commentId;
    private CommentBean currentComment;
    /**
     * Latest first-page response. Its commentNum is changed in place by the reply add and remove
     * callbacks.
     */
    private CommentListInfo currentInfo;
    /**
     * Null until the first onDataLoaded, then kept across refreshes. Its presence decides how
     * onFinishRequest and dispatchTouchEvent behave.
     */
    private CommentInputController replyPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureEventBus();
        initContentView(R.layout.activity_sub_comment_list);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Absent extras read as 0, and the validity decision itself is left to the superclass.
        sourceType = intent.getIntExtra("type", 0);
        contentId = intent.getLongExtra("id", 0);
        commentId = intent.getLongExtra("comment_id", 0);
        return super.isIntentValid(intent);
    }

    @Override
    public void onInitData() {
        setTitleBarText("回复");

        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches from cursor 0 and goes through onDataLoaded, so the header,
                // title and result are redone just as on the first load.
                new ListLoadTask(self, recyclerView, true) {

                    @Override
                    public Object loadData() {
                        return CommentApi.getInstance().fetchComments(contentId, commentId, 0);
                    }

                    @Override
                    public void onLoaded(Object o) {
                        onDataLoaded(o);
                    }
                };
            }

            @Override
            public void onLoadMore() {
                new ListLoadTask(self, recyclerView, false) {

                    @Override
                    public Object loadData() {
                        // The next page starts after the tms of the last loaded reply. With no
                        // replies the cursor is 0, the same request a refresh sends.
                        CommentBean lastComment = commentAdapter.getLastData();
                        return CommentApi.getInstance().fetchComments(contentId, commentId, lastComment == null ? 0 : lastComment.tms);
                    }

                    @Override
                    public void onLoaded(Object o) {
                        // Appended pages leave currentInfo alone, so the title count stays the
                        // first page's commentNum plus local edits.
                        commentAdapter.addDataAndSetLoadMoreEnabled(recyclerView, ((CommentListInfo) o).list);
                    }
                };
            }
        });

        commentAdapter = new CommentListAdapter(self, -1, sourceType, -1, contentId, 1);
        recyclerView.setAdapter(commentAdapter);

        // The header reuses the single-comment row layout and is added to the adapter, so it
        // scrolls together with the replies.
        View headerView = LayoutInflater.from(self).inflate(R.layout.li_comment, null);
        headView = (SimpleDraweeView) headerView.findViewById(R.id.head);
        nameView = (TextView) headerView.findViewById(R.id.name);
        followView = (TextView) headerView.findViewById(R.id.follow_text);
        contentView = (TextView) headerView.findViewById(R.id.content);
        timeView = (TextView) headerView.findViewById(R.id.time);
        praiseView = (TextView) headerView.findViewById(R.id.praise_count);
        commentAdapter.addHeaderView(headerView);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public void onVisitorModeExit() {
        super.onVisitorModeExit();
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return CommentApi.getInstance().fetchComments(contentId, commentId, 0);
    }

    @Override
    public void onDataLoaded(Object o) {
        final CommentListInfo info = (CommentListInfo) o;
        // The count in the title comes from the response. Later adds and removes adjust it locally
        // through the latest response's commentNum.
        currentInfo = info;
        setTitleText("回复(" + info.commentNum + ")");
        commentAdapter.loadDataAndSetLoadMoreEnabled(recyclerView, info.list);

        // If the response has no comment, the header keeps whatever it showed before and no praise
        // listener is attached.
        currentComment = info.comment;
        if (currentComment != null) {
            ImageUtils.displayHeadPlaceholder(headView, currentComment.head);
            nameView.setText(currentComment.name);
            contentView.setText(currentComment.content);
            timeView.setText(TimeUtils.formatTimeAgo(currentComment.releaseTms, 0));

            // followState 2 or higher is shown as followed, which matches onClickFollow treating 0
            // or 1 as not followed.
            ViewHelper.updateFollowButton(followView, currentComment.followState >= 2);
            praiseView.setSelected(currentComment.isPraise);
            praiseView.setText(ProgramDownloader.formatCount(currentComment.praiseNum));
            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a non-null tag marks a praise request still in flight
                    if (praiseView.getTag() != null)
                        return;

                    Map<String, String> map = new HashMap<>();
                    // Only types 3 and 2 add a "from" label; any other type sends just content_id.
                    if (3 == sourceType) {
                        map.put("from", "专辑页_评论喜欢");
                    } else if (2 == sourceType) {
                        map.put("from", "单集播放页_评论喜欢");
                    }
                    map.put("content_id", "" + contentId);
                    // When this returns true the click ends here, before the in-flight tag is set.
                    if (handleLoginPageClick(v, null, null, map))
                        return;

                    // The tag is set before the task starts and is cleared in loadEnd, so taps
                    // made during the request are dropped.
                    praiseView.setTag(true);
                    new AsyncLoadTask(self, false) {
                        @Override
                        public Object loadData() {
                            // The request asks for the opposite of the current praise state, so a
                            // praised comment gets unpraised.
                            return ActionManager.getInstance().submitTask(!currentComment.isPraise, 4, currentComment.id, contentId);
                        }

                        @Override
                        public void loadEnd(View view, Object o) {
                            praiseView.setTag(null);
                        }

                        @Override
                        public void loadOK(View view, Object o) {
                            // Local state flips only on a true result. For example, 10 unpraised
                            // becomes praised with 11, and a second successful tap returns it to
                            // 10.
                            if ((boolean) o) {
                                currentComment.isPraise = !currentComment.isPraise;
                                currentComment.praiseNum += currentComment.isPraise ? 1 : -1;
                                praiseView.setSelected(currentComment.isPraise);
                                praiseView.setText(ProgramDownloader.formatCount(currentComment.praiseNum));
                            }
                        }
                    };

                }
            });
        }

        // The controller is bound only once. Later refreshes reuse it, so info.mUid and the other
        // bind arguments come from the first response.
        if (replyPopup == null) {
            replyPopup = new CommentInputController();
            replyPopup.bind(self, false, new CommentPostedListener() {
                @Override
                public void onCommentPosted(CommentBean comment) {
                    onCommentAdded(comment);
                }

                public void onCommentAdded(CommentBean comment) {
                    commentAdapter.addDataFirst(comment);
                    // Counts are kept locally, e.g. commentNum 3 becomes 4 and the title is
                    // rewritten to match.
                    currentInfo.commentNum++;
                    setTitleText("回复(" + currentInfo.commentNum + ")");

                    setResult(Activity.RESULT_OK);
                }

                @Override
                public void onCommentDeleted(CommentBean comment) {
                    onCommentRemoved(comment);
                }

                public void onCommentRemoved(CommentBean comment) {
                    commentAdapter.removeItem(comment);
                    // After a removal, paging is switched off when fewer than five items remain
                    // and switched back on otherwise.
                    if (commentAdapter.getCount() < 5)
                        recyclerView.disableLoadMore();
                    else
                        recyclerView.enableLoadMore();
                    currentInfo.commentNum--;
                    setTitleText("回复(" + currentInfo.commentNum + ")");

                    setResult(Activity.RESULT_OK);
                }
            }, info.mUid, sourceType, -1, contentId, commentId, 0, false, 0, false);
            commentAdapter.setOptionsListener(replyPopup);
        }

        // RESULT_OK is set on every load, even when nothing changed.
        setResult(Activity.RESULT_OK);
    }

    public void onClickFollow(View view) {
        // A followState of 0 or 1 requests a follow, and 2 or higher requests an unfollow.
        boolean wantFollow = currentComment.followState <= 1;
        Map<String, String> map = new HashMap<>();
        if (3 == sourceType) {
            map.put("from", "专辑页_评论关注");
        } else if (2 == sourceType) {
            map.put("from", "单集播放页_评论关注");
        }
        map.put("content_id", "" + contentId);
        if (handleLoginPageClick(view, null, null, map))
            return;

        // The two callbacks write followState 2 or 1 and redraw the button to match. Which one
        // runs is decided inside TimeUtil.follow.
        TimeUtil.follow(self, currentComment.uid, wantFollow, 0, new Runnable() {
            @Override
            public void run() {
                currentComment.followState = 2;
                ViewHelper.updateFollowButton(followView, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                currentComment.followState = 1;
                ViewHelper.updateFollowButton(followView, false);
            }
        }, true);
    }

    public void onClickProfile(View view) {
        // Opens the profile of the header comment's author, using the uid from the last loaded
        // comment.
        JumpUtil.toProfile(self, currentComment.uid);
    }

    @Override
    public void onFinishRequest(boolean updated) {
        // Once the controller exists, the finish request goes to it to collapse. The superclass
        // only handles it before the first load.
        if (replyPopup != null)
            replyPopup.tryCollapse(self, true);
        else
            super.onFinishRequest(updated);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is offered to the controller before normal dispatch. Its outcome is ignored,
        // so the touch still reaches the views.
        if (replyPopup != null)
            replyPopup.onTouchOutside(ev);
        return super.dispatchTouchEvent(ev);
    }
}
