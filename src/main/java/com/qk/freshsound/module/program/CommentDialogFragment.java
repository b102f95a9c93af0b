/*
 * Shows one content item's comments in a bottom sheet, as a flat list of top-level rows, reply
 * rows and expand/collapse footer rows built by convertToItems. onCreate reads the content type,
 * onCreateView inflates the layout and wires the views, and setDefaultData then supplies the id,
 * sort mode and first page. Later pages load by the timestamp of the last row. Row clicks go to
 * reply, menu, expand or collapse handlers. Menus and the input dialog hand work to listener and
 * task classes, which call back into addComment or removeComment to patch the adapter and
 * listInfo.commentNum. That count drives the header text and is reported on dismiss.
 */
package com.qk.freshsound.module.program;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.community.CommentListInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionDialogs;
import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.CommentApi;
import unnamed.CommentEntry;
import unnamed.InputDialog;
import unnamed.ItemClickListener;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.ListDialog;
import unnamed.LogUtil;

public class CommentDialogFragment extends BaseFullBottomSheetFragment {
    public String tag4 = CommentDialogFragment.class.getSimpleName();
    public CommentApi repository = CommentApi.getInstance();
    /**
     * Reply rows hidden by collapse footers across every thread, kept here until their footer is
     * toggled again and matched back by parent id.
     */
    public ArrayList<CommentEntry> collapsedItems = new ArrayList<>();
    public long contentId = 0;
    /**
     * Null until setDefaultData; replaced whole by the refetches in addComment and
     * onVisitorModeExit, and its commentNum is the count the header and removeComment work from.
     */
    public CommentListInfo listInfo;
    public int sortMode = 0;
    public int contentType = 0;
    public CommentAdapter adapter;
    public TextView commentCountView;
    public ImageView closeButton;
    public XRecyclerView recyclerView;
    public CommentDialogFragment.CommentCountListener dismissListener;
    public InputDialog inputDialog;
    /**
     * Parent id used when showInputDialog gets a null comment; CommentInputListener resets it to 0
     * when the input dialog closes.
     */
    public long pendingCommentId;
    public View rootView;

    /**
     * Stores the type under "content_type", which onCreate reads back; without arguments
     * contentType stays 0.
     */
    public static CommentDialogFragment newInstance(final int contentType) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putInt("content_type", contentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 1 rows are top-level comments and type 2 rows are replies. The matching below uses
     * object identity (==) on the parent CommentBean, so only rows built from the same bean
     * instance are removed. Example for a comment with replyNum 3 and commentNum 20: its replies
     * and footer are dropped and the count becomes 20 - 1 - 3 = 16.
     */
    public final void removeComment(CommentEntry commentEntry) {
        if (commentEntry.type == 1) {
            adapter.removeItem(commentEntry);
            ArrayList<CommentEntry> items = new ArrayList<>();

            int i;
            for (i = 0; i < adapter.getCount(); ++i) {
                // Collects every non-top-level row under this comment, meaning its shown replies
                // and its footer row.
                if (adapter.getItem(i).type != 1 && adapter.getItem(i).parent == commentEntry.comment)
                    items.add(adapter.getItem(i));
            }

            // The count drops by the comment and all its replies, or by one when it has no
            // dependent rows.
            if (items.size() > 0) {
                adapter.getDataList().removeAll(items);
                listInfo.commentNum = listInfo.commentNum - 1 - commentEntry.comment.replyNum;
            } else {
                --listInfo.commentNum;
            }
        } else if (commentEntry.type == 2) {
            adapter.removeItem(commentEntry);
            // For the last reply, the loop also removes the first remaining row that shares the
            // parent and stops.
            if (commentEntry.parent.replyNum == 1) {
                for (int i = 0; i < adapter.getCount(); ++i) {
                    if (adapter.getItem(i).parent == commentEntry.parent) {
                        adapter.removeItem(adapter.getItem(i));
                        break;
                    }
                }

            } else {
                --commentEntry.parent.replyNum;
            }
            --listInfo.commentNum;
        }
        adapter.notifyDataSetChanged();
        // With fewer than 5 rows left the load-more footer is hidden.
        if (adapter.getCount() < 5) {
            recyclerView.hideFooter();
        } else {
            recyclerView.showFooter();
        }
        commentCountView.setText("共" + KeyboardUtil.formatCount(listInfo.commentNum, "0") + "条评论");
    }

    /**
     * Each bean becomes a top-level row, followed by one row per reply it carries and then a
     * footer row that records the shown count and the total replyNum. Example: replyNum 5 with 2
     * replies gives the text "展开3条回复"; replyNum 2 with 2 replies gives "收起回复". A bean with a null
     * or empty replyList gets no reply or footer rows even if replyNum is above 0.
     */
    public final ArrayList<CommentEntry> convertToItems(List<CommentBean> beans) {
        ArrayList<CommentEntry> items = new ArrayList<>();

        for (CommentBean bean : beans) {
            CommentEntry item = new CommentEntry(bean, bean.replyNum);
            items.add(item);
            if (bean.replyList != null && bean.replyList.size() > 0) {
                int count = 0;

                for (CommentBean reply : bean.replyList) {
                    item = new CommentEntry(bean, reply, bean.replyNum);
                    ++count;
                    items.add(item);
                }

                String text;
                int remain = bean.replyNum - count;
                if (remain > 0) {
                    text = "展开" + remain + "条回复";
                } else {
                    text = "收起回复";
                }

                items.add(new CommentEntry(bean, count, bean.replyNum, text));
            }
        }

        return items;
    }

    /**
     * Needs rootView inflated first, so it runs from onCreateView. setupRecyclerView reads the
     * three views found here, so those lookups must come before it.
     */
    public final void initViews() {
        commentCountView = rootView.findViewById(R.id.comment_count);
        closeButton = rootView.findViewById(R.id.back_button);
        recyclerView = rootView.findViewById(R.id.scroll_comment);
        adapter = new CommentAdapter(activity);
        setupRecyclerView(adapter);

        TextView sayButton = rootView.findViewById(R.id.say_it);
        sayButton.setText("听了这么久，说点什么吧");
        View layout = rootView.findViewById(R.id.say_it);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("from", "滑动播放页_写评论");
                params.put("content_id", "" + contentId);
                // When the login check handles the click, nothing more happens; otherwise the
                // dialog opens for a top-level comment.
                if (activity.handleLoginPageClick(v, null, null, params)) {
                    return;
                }
                showInputDialog(null);
                inputDialog.show();
            }
        });
    }

    /**
     * The parameter shadows the adapter field; the header starts at zero until data arrives.
     */
    public final void setupRecyclerView(CommentAdapter adapter) {
        commentCountView.setText("共0条评论");

        // 返回按钮
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        // 不拦截向下滑的事件 event.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the list is at its top, the parent may intercept, so a downward drag moves
                // the sheet. Otherwise the gesture stays with the list. Returning false leaves
                // normal scrolling intact.
                if (!recyclerView.canScrollVertically(-1)) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The cursor is the tms of the last row's parent when that row is a reply or
                // footer, or of its own comment for a top-level row. It stays 0 if neither is set.
                new ListLoadTask(activity, recyclerView, false) {
                    @Override
                    public Object loadData() {
                        CommentEntry lastData = adapter.getLastData();
                        long timeStaps = 0;
                        if (lastData.parent == null) {
                            if (lastData.comment != null) {
                                timeStaps = lastData.comment.tms;
                            }
                        } else {
                            timeStaps = lastData.parent.tms;
                        }
                        return repository.fetchComments(contentId, sortMode, timeStaps, contentType);
                    }

                    @Override
                    public void loadOK(Object data) {
                        // This local shadows the field, so a page updates only the header text and
                        // the field's commentNum is unchanged.
                        CommentListInfo listInfo = (CommentListInfo) data;
                        ArrayList items = convertToItems(listInfo.list);
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, items);
                        commentCountView.setText("共" +
                                KeyboardUtil.formatCount(listInfo.commentNum, "0") + "条评论");
                    }
                };
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(final int position, int action) {
                if (action == 1) { // click on a comment: reply to it
                    Map<String, String> params = new HashMap<>();
                    params.put("from", "滑动播放页_评论回复");
                    params.put("content_id", "" + contentId);
                    if (activity.handleLoginPageClick(null, null, null, params)) {
                        return;
                    }
                    LogUtil.debug(tag4, "devuser ACTION_CLICK_COMMENT position " + position);

                    showInputDialog(adapter.getItem(position).comment);
                } else if (action == 4) { // long click on a comment: show menu
                    LogUtil.debug(tag4, "devuser ACTION_LONG_CLICK_COMMENT position " + position);
                    showCommentMenu(activity, adapter.getItem(position));
                } else if (action == 2) { // expand: load more replies
                    // Fetches more replies of the footer's parent, after the tms of the row just
                    // above the footer, which is the last reply shown.
                    new AsyncLoadTask(activity, true) {
                        @Override
                        public Object loadData() {
                            return repository.fetchReplies(contentId,
                                    adapter.getItem(position).parent.id,
                                    adapter.getItem(position - 1).comment.tms);
                        }

                        @Override
                        public void loadOK(View loadingView, Object result) {
                            ArrayList<CommentBean> replies = (BaseList) result;
                            if (replies != null) {
                                int id = 0;
                                CommentBean parent = adapter.getItem(position).parent;
                                // On a footer row, position holds the total reply count and index
                                // holds how many are shown. Example: total 10, shown 3, 5 fetched
                                // gives index 8 and the text "展开2条回复".
                                int subCommentCount = adapter.getItem(position).position;
                                int showCount = adapter.getItem(position).index + replies.size();
                                adapter.getItem(position).index = showCount;
                                LogUtil.debug(tag4, "ACTION_CLICK_EXPAND position:" + position + " text:" + adapter.getItem(position).text);
                                LogUtil.debug(tag4, "ACTION_CLICK_EXPAND subCommentCount:" + subCommentCount + " showCount:" + showCount);
                                if (subCommentCount - showCount > 0) {
                                    adapter.getItem(position).text = "展开" + (subCommentCount - showCount) + "条回复";
                                } else {
                                    adapter.getItem(position).text = "收起回复";
                                }

                                // Inserting at position, position+1 and so on keeps the replies in
                                // order and pushes the footer below them.
                                for (CommentBean bean : replies) {
                                    CommentEntry entry = new CommentEntry(parent, bean, subCommentCount);
                                    adapter.getDataList().add(position + id++, entry);
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }
                    };

                } else if (action == 3) { // collapse or restore the shown replies
                    // An unchecked footer means its replies are currently shown, so this branch
                    // collapses them.
                    if (!adapter.getItem(position).checked) {
                        LinearLayoutManager layout =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstItem = layout.findFirstVisibleItemPosition();
                        int distance = position - firstItem;
                        if (distance < 0) {
                            distance = 0;
                        }

                        LogUtil.debug(tag4, "ACTION_CLICK_COLLAPSE " + position);
                        ArrayList<CommentEntry> items = new ArrayList<>();

                        // Walks up from the row above the footer, collecting rows until it reaches
                        // the top-level row (parent null). Row 0 is never examined.
                        for (int i = position - 1; i > 0; --i) {
                            if (adapter.getItem(i).parent == null) {
                                LogUtil.debug(tag4, "ACTION_CLICK_COLLAPSE " + i);
                                break;
                            }
                            items.add(0, adapter.getItem(i));
                        }

                        adapter.getItem(position).checked = true;
                        adapter.getItem(position).text = "展开" + items.size() + "条回复";
                        adapter.getDataList().removeAll(items);
                        collapsedItems.addAll(items);
                        adapter.notifyDataSetChanged();
                        // Keeps the footer at its old distance below the first visible row.
                        // Example: firstItem 10, position 14, 3 rows hidden: distance 4, so the
                        // list scrolls to 11, the footer's new index.
                        if (firstItem - items.size() + distance >= 0) {
                            recyclerView.scrollToPosition(firstItem - items.size() + distance);
                        }
                    } else {
                        adapter.getItem(position).checked = false;
                        adapter.getItem(position).text = "收起回复";
                        ArrayList<CommentEntry> items = new ArrayList<>();

                        // Restores only the rows whose parent id matches this footer, inserted
                        // before it in their saved order.
                        for (int i = 0; i < collapsedItems.size(); ++i) {
                            if (collapsedItems
                                    .get(i).parent.id == adapter.getItem(position).parent.id) {
                                items.add(collapsedItems.get(i));
                            }
                        }

                        collapsedItems.removeAll(items);
                        adapter.getDataList().addAll(position, items);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Picks one of three menus. A viewer who is not super, not the owner in listInfo.mUid and not
     * the comment's author gets reply and report. A super user or owner on a top-level row gets
     * pin, reply and delete. Every other case, such as authors or owners on reply rows, gets reply
     * and delete. The option index follows list order.
     */
    public void showCommentMenu(final BaseActivity activity, final CommentEntry comment) {
        LogUtil.debug(tag4,
                "devuser onClickComment comment.name " + comment.comment.name +
                        "| comment.id " + comment.comment.id + "| comment.uid " + comment.comment.uid);
        LogUtil.debug(tag4, "devuser onClickComment MyInfo.getUid:" + MyInfo.getUid() +
                " |mInfo.mUid:" + listInfo.mUid + " checkSuper:" + MyInfo.checkSuper());
        if (!MyInfo.checkSuper() && listInfo.mUid != MyInfo.getUid() &&
                comment.comment.uid != MyInfo.getUid()) {
            ListDialog.create(activity, true, 0, Arrays.asList(new String[]{"回复", "举报"}),
                    new ItemClickListener() {
                        @Override
                        public void onItemClick(int position, int option) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("content_id", "" + contentId);
                            switch (option) {
                                case 0: {
                                    params.put("from", "滑动播放页_评论回复");
                                    if (activity.handleLoginPageClick(null, null, null, params)) {
                                        return;
                                    }
                                    showInputDialog(comment.comment);
                                } break;

                                case 1: {
                                    params.put("from", "滑动播放页_评论举报");
                                    if (activity.handleLoginPageClick(null, null, null, params)) {
                                        return;
                                    }
                                    ActionDialogs
                                            .showReportDialog(activity, contentType, 4, comment.comment.id);
                                } break;
                            }

                        }
                    }).show();
        } else if (comment.type == 1 &&
                (MyInfo.checkSuper() || listInfo.mUid == MyInfo.getUid())) {
            ListDialog.create(activity, true, 0,
                    Arrays.asList(new String[]{"置顶", "回复", "删除"}),
                    new CommentMenuListener(this, activity, comment)).show();
        } else {
            ListDialog.create(activity, true, 0,
                    Arrays.asList(new String[]{"回复", "删除"}),
                    new ReplyMenuListener(this, comment, activity)).show();
        }
    }

    /**
     * A parentId of 0 is a new top-level comment, added at the top with a local count bump. A
     * reply instead reloads the first page (cursor 0), replacing listInfo and every row.
     */
    public final void addComment(CommentBean bean, long parentId) {
        LogUtil.debug(tag4, "devuser publish commment: " + parentId);
        if (parentId == 0) {
            CommentEntry entry = new CommentEntry(bean, 0);
            adapter.addDataFirst(entry);
            if (listInfo != null) {
                ++listInfo.commentNum;
                commentCountView
                        .setText("共" + KeyboardUtil.formatCount(listInfo.commentNum, "0") + "条评论");
            }
        } else {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return repository.fetchComments(contentId, sortMode, 0L, contentType);
                }

                @Override
                public void loadOK(View loadingView, Object result) {
                    listInfo = (CommentListInfo) result;
                    ArrayList<CommentEntry> items = convertToItems(listInfo.list);
                    adapter.loadData(items);
                    commentCountView
                            .setText("共" + KeyboardUtil.formatCount(listInfo.commentNum, "0") + "条评论");
                }
            };
        }

    }

    /**
     * When the adapter does not exist yet, this only stores the fields; rows and header text are
     * filled only once views are created.
     */
    public void setDefaultData(long contentId, int sortMode, int contentType,
                               CommentListInfo listInfo) {
        this.contentId = contentId;
        this.sortMode = sortMode;
        this.contentType = contentType;
        this.listInfo = listInfo;
        LogUtil.debug(tag4, "devuser setDefaultData " + listInfo.mUid);
        if (adapter != null && this.listInfo != null) {
            ArrayList<CommentEntry> items = convertToItems(listInfo.list);
            adapter.setContentId(contentId);
            adapter.loadData(items);
            commentCountView.setText("共" + KeyboardUtil.formatCount(this.listInfo.commentNum, "0") + "条评论");
        }

    }

    public void setDismissListener(CommentDialogFragment.CommentCountListener listener) {
        dismissListener = listener;
    }

    /**
     * Builds a new dialog each call and keeps it in inputDialog so PublishCommentTask can dismiss
     * it. The parent id is the comment's id, or pendingCommentId when replying to nothing.
     */
    public final void showInputDialog(CommentBean comment) {
        inputDialog = new InputDialog(activity, true);
        LogUtil.debug(tag4, "devuser showInputDialog " +
                (comment != null ? comment.name + " " + comment.id : "comment is null") + " " +
                pendingCommentId);
        long id = comment != null ? comment.id : pendingCommentId;
        inputDialog.setInputListener(new CommentInputListener(this, id));
        inputDialog.setComment(comment);
        inputDialog.show();
    }

    /**
     * Reloads the first page from scratch, replacing listInfo and all rows, as the reply branch of
     * addComment does.
     */
    @Override
    public void onVisitorModeExit() {
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return repository.fetchComments(contentId, sortMode, 0L, contentType);
            }

            @Override
            public void loadOK(View loadingView, Object result) {
                listInfo = (CommentListInfo) result;
                ArrayList<CommentEntry> items = convertToItems(listInfo.list);
                adapter.loadData(items);
                commentCountView
                        .setText("共" + KeyboardUtil.formatCount(listInfo.commentNum, "0") + "条评论");
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            contentType = bundle.getInt("content_type");
        }

        setup();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_comment_list, container, false);
        initViews();
        LogUtil.info(tag4, "onCreateView");
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The count is reported only once listInfo has been set.
        if (dismissListener != null && listInfo != null) {
            dismissListener.onCountChanged(listInfo.commentNum);
        }
        super.onDismiss(dialog);
    }

    /**
     * Removes any earlier attachment of this fragment before showing it. Exceptions from either
     * step are swallowed, so a failed show leaves no error behind.
     */
    @Override
    public void show(@NonNull FragmentManager mgr, @Nullable String tag) {
        try {
            mgr.beginTransaction().remove(this).commit();
            super.show(mgr, tag);
        } catch (Exception ignored) {
            ;
        }

    }

    /**
     * Receives listInfo.commentNum when the sheet closes.
     */
    public interface CommentCountListener {
        void onCountChanged(int count);
    }
}
