/*
 * Shows the received comments in a pull-to-refresh list and builds a full-window dialog with a
 * text input, send, cancel and close actions. initView creates the dialog before the adapter and
 * PullHelper, because both are handed the dialog. It then wires the dialog's views and the list to
 * listener objects that get this activity and call back in through the getters and the submitting
 * flag. initData fills the list from the shared MsgManager, stops the refresh indicator and calls
 * markRead with 10009. onRelease nulls the shared comment list.
 */
package com.qk.freshsound.module.record;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.CloseClickListener;
import unnamed.EditorActionListener;
import unnamed.InputClickListener;
import unnamed.SendClickListener;
import unnamed.CancelClickListener;
import unnamed.ShowListener;
import unnamed.CancelListener;
import unnamed.ListListener;
import unnamed.PullHelperCallback;
import unnamed.CommentAdapter;
import unnamed.ToastUtil;
import unnamed.PullHelper;
import unnamed.MsgManager;

/**
 * 评论页面
 */
public class RecordCommentActivity extends MyActivity {

    // -- 数据模块 --
    private MsgManager dataStore = MsgManager.getInstance();

    // -- 视图模块 --
    private Dialog dialog;
    private EditText inputEdit;
    private View emptyView;

    // -- 列表模块 --
    private CommentAdapter adapter;
    private XListView commentList;
    private PullHelper pullHelper;
    private boolean submitting = false;

    @Override
    public void initView() {
        // -- 设置标题和弹出框 --
        initTitle("评论");
        // Built first because CommentAdapter, PullHelper and the listeners below all work on this
        // dialog and the input field taken from it.
        dialog = new Dialog(activity, R.style.commonDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_comment);
        window.setDimAmount(0.0f);
        // The dialog covers the whole window. With a dim amount of zero and
        // no window animation, the page underneath stays unchanged while it shows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(0); // 去除窗口动画

        // -- 关闭按钮 --
        dialog.findViewById(R.id.icon_close).setOnClickListener(new CloseClickListener(this));

        // -- 输入框 --
        inputEdit = (EditText) dialog.findViewById(R.id.edit_input);
        inputEdit.setOnEditorActionListener(new EditorActionListener(this));
        inputEdit.setOnClickListener(new InputClickListener(this));

        // -- 空视图 --
        emptyView = dialog.findViewById(R.id.view_empty);
        // Nothing in this class shows the empty view again; other code reaches it through
        // getEmptyView.
        emptyView.setVisibility(View.GONE);

        // -- 发送按钮和取消按钮 --
        dialog.findViewById(R.id.text_send).setOnClickListener(new SendClickListener(this));
        dialog.findViewById(R.id.text_cancel).setOnClickListener(new CancelClickListener(this));

        // -- 监听器接管Dialog相关事件 --
        dialog.setOnShowListener(new ShowListener(this));
        dialog.setOnCancelListener(new CancelListener(this));

        // -- 评论列表视图 --
        commentList = (XListView) findViewById(R.id.xlist_view);
        commentList.setPullRefreshEnable(true);
        // Load-more stays off until showComments finds at least one comment.
        commentList.setPullLoadEnable(false);

        // -- 设置评论列表数据 --
        adapter = new CommentAdapter(activity, dialog, inputEdit);
        commentList.setAdapter(adapter);

        // -- 监听器接管列表相关事件 --
        commentList.setXListViewListener(new ListListener(this));

        // -- 初始化PullHelper --
        setupPullHelper();
    }

    @Override
    public void initData() {
        // -- 更新数据 --
        if (dataStore.loadComments()) {
            // The list is filled only when loadComments returns true, but stopRefresh below runs
            // either way, so the refresh indicator is always reset.
            showComments();
        }

        // -- 列表恢复状态 --
        commentList.stopRefresh();

        // -- 标为已读 --
        MsgManager.getInstance().markRead(10009);
    }

    private void setupPullHelper() {
        // Called at the end of initView, so the dialog passed here is already set up.
        pullHelper = new PullHelper(this, dialog, new PullHelperCallback(this));
        pullHelper.init();
    }

    /**
     * 显示评论列表
     */
    public void showComments() {
        try {
            // If comments is null, for example after onRelease, size() throws and the catch below
            // only prints it, leaving the list as it was.
            if (dataStore.comments.size() == 0) {
                ToastUtil.show("还没有收到评论");
                commentList.setPullLoadEnable(false);
            } else {
                adapter.setData(dataStore.comments);
                adapter.notifyDataSetChanged();
                // Load-more is enabled only when the list has at least one comment.
                commentList.setPullLoadEnable(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // -- 设置布局 --
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_record_comment);
    }

    // -- 获取数据 --
    public MsgManager getDataStore() {
        return dataStore;
    }

    // -- 获取评论列表 --
    public XListView getListView() {
        return commentList;
    }

    // -- 获取当前页面 --
    public MyActivity getActivityRef() {
        return activity;
    }

    // -- 获取弹出框 --
    public Dialog getDialog() {
        return dialog;
    }

    // -- 获取空视图 --
    public View getEmptyView() {
        return emptyView;
    }

    // -- 获取输入框 --
    public EditText getInputEdit() {
        return inputEdit;
    }

    // -- 获取评论列表adapter --
    public CommentAdapter getAdapter() {
        return adapter;
    }

    public boolean isSubmitting() {
        return submitting;
    }

    /**
     * Starts false; set from outside through this setter, since nothing in this class changes it.
     */
    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    // 获取当前页面
    public MyActivity getMainActivity() {
        return activity;
    }

    /**
     * dataStore is the shared MsgManager instance, so clearing comments here clears them for
     * every holder of that instance.
     */
    @Override
    public void onRelease() {
        // 清空
        dataStore.comments = null;
    }

    /**
     * 删除光标前的内容，光标前是span时删除整个span
     */
    public void removeImageSpan(EditText mEditText) {
        // Deletes one step back from the cursor. If an ImageSpan ends exactly at the cursor, the
        // whole span goes. For example, with a span over 2..5 and the cursor at 5, it deletes
        // 2..5. Otherwise it deletes from one before the selection start to the selection end:
        // with the cursor at 3 that removes 2..3.
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            Editable editable = mEditText.getText();
            int i = 0;
            int end = 0;
            // This looks at spans from the start of the text up to the cursor end and takes the
            // one that ends at the cursor, if any.
            ImageSpan[] spans = editable.getSpans(0, mEditText.getSelectionEnd(), ImageSpan.class);
            int selectionStart = mEditText.getSelectionStart();
            int currentSelectEnd = mEditText.getSelectionEnd();     //获取光标结束位置
            for (ImageSpan what : spans) {     //获取上一个偏移点
                // If several spans end at the cursor, the last one in the array decides i and end.
                if (mEditText.getText().getSpanEnd(what) == currentSelectEnd) {
                    i = mEditText.getText().getSpanStart(what);
                    end = mEditText.getText().getSpanEnd(what);
                }
            }
            // With no matching span, end stays 0. That only equals the cursor when the cursor is
            // at 0, and then delete(0, 0) removes nothing.
            if (end == currentSelectEnd) {
                mEditText.getText().delete(i, end);
            } else {
                // Math.max keeps the start at 0 or above when the selection starts at position 0.
                mEditText.getText().delete(Math.max(0, selectionStart - 1), currentSelectEnd);
            }
        }
    }

}
