/*
 * Comment screen for one program. parseIntent needs a positive program id and a non-zero owner
 * uid, and also reads the play time and fan-club flag. loadData resets the shared comment list and
 * runs CommentLoadTask. The emojiVisible flag, the emoji panel and the soft keyboard are kept in
 * step by onClickEmoji, onClickSend, onBack and dispatchTouchEvent, with the panel shown or hidden
 * through tasks posted 100 ms later. Any adapter action opens the fan-club purchase screen, and a
 * successful result marks this owner and the playing program as joined.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.DHFanBuyActivity;
import com.qk.freshsound.view.xlist.XListView;

import java.util.ArrayList;

import unnamed.ProgramInfo;
import unnamed.PlayerManager;
import unnamed.CommentEditorActionListener;
import unnamed.InputTouchListener;
import unnamed.ListRefreshListener;
import unnamed.CommentLoadTask;
import unnamed.LoaderCallback;
import unnamed.ShowEmojiTask;
import unnamed.SendCommentTask;
import unnamed.HideEmojiTask;
import unnamed.ToastUtil;
import unnamed.EmojiPopup;
import unnamed.CommonUtil;
import unnamed.CommentPopup;
import unnamed.ItemActionListener;
import unnamed.ProgramTypeHelper;
import unnamed.TaskRunner;
import unnamed.ScreenUtil;

/**
 * 节目评论
 */
public class ProgramCommentActivity extends MyActivity implements
        ItemActionListener {

    public long programId;
    public long ownerUid;
    public TextView titleView;
    public XListView xListView;
    /**
     * Created and shown at once by initLoader at the end of initViews, with a LoaderCallback bound
     * to this activity.
     */
    public EmojiPopup dataLoader;
    public ProgramTypeHelper presenter = ProgramTypeHelper.getInstance();
    public EditText input;
    public int programTime;
    public View emojiPanel;
    /**
     * Tracks whether the emoji panel should be open. It can flip before the delayed show or hide
     * task actually changes the panel.
     */
    public boolean emojiVisible;
    public boolean isDhFan;
    public CommentPopup popup;

    public final int firstPage = 1;

    public static boolean setEmojiVisible(ProgramCommentActivity activity, boolean emojiVisible) {
        activity.emojiVisible = emojiVisible;
        return emojiVisible;
    }

    public static MyActivity getActivityContext(ProgramCommentActivity activity) {
        return activity.mActivity;
    }

    public static boolean isDhFan(ProgramCommentActivity activity) {
        return activity.isDhFan;
    }

    public static int getProgramTime(ProgramCommentActivity activity) {
        return activity.programTime;
    }

    public static EditText getInput(ProgramCommentActivity activity) {
        return activity.input;
    }

    public static ProgramTypeHelper getPresenter(ProgramCommentActivity activity) {
        return activity.presenter;
    }

    public static long getProgramId(ProgramCommentActivity activity) {
        return activity.programId;
    }

    public static XListView getXListView(ProgramCommentActivity activity) {
        return activity.xListView;
    }

    public static CommentPopup getPopup(ProgramCommentActivity activity) {
        return activity.popup;
    }

    public static MyActivity getHostActivity(ProgramCommentActivity activity) {
        return activity.mActivity;
    }

    public static TextView getTitleView(ProgramCommentActivity activity) {
        return activity.titleView;
    }

    public static long getOwnerUid(ProgramCommentActivity activity) {
        return activity.ownerUid;
    }

    public static View getEmojiPanel(ProgramCommentActivity activity) {
        return activity.emojiPanel;
    }

    /**
     * Delegates to deleteBeforeCursor for callers that hold only the instance.
     */
    public static void performDelete(ProgramCommentActivity activity, EditText text) {
        activity.deleteBeforeCursor(text);
    }

    public static CommentPopup setPopup(ProgramCommentActivity activity, CommentPopup popup) {
        activity.popup = popup;
        return popup;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_list_comment);
    }


    @Override
    public void loadData() {
        //重置评论数据
        presenter.comments = new ArrayList<>();
        // The comment list is replaced with an empty one before loading starts, so the new load
        // does not build on stale comments.
        showLoading();
        TaskRunner.execute(new CommentLoadTask(this));

    }

    /**
     * Position and id are ignored, so every adapter action opens the purchase screen. Request code
     * 1 is the one onActivityResult handles.
     */
    @Override
    public void onItemAction(int position, int id) {

        //打开粉丝团购买页
        startActivityForResult(
                new Intent(mActivity, DHFanBuyActivity.class).putExtra(
                        "uid", ownerUid), 1);
    }



    public void onClickEmoji(View v) {
        emojiVisible = !emojiVisible;
        if (emojiVisible) {
            // When opening, the keyboard is hidden first and ShowEmojiTask is posted 100 ms later.
            // When closing, the panel is hidden at once and the keyboard is brought back on the
            // input.
            CommonUtil.hideKeyboard(this);
            mHandler.postDelayed(new ShowEmojiTask(this), 100);
        } else {
            emojiPanel.setVisibility(View.GONE);
            input.requestFocus();
            CommonUtil.showKeyboard(input);// 显示键盘
        }
    }

    public void onClickSend(View v) {
        // An empty input does nothing. The text is not trimmed, so spaces alone still count as
        // content.
        boolean hasText = input.length() > 0;
        if (hasText) {
            String content = input.getText().toString();
            // The panel and keyboard are closed and a progress dialog shown before SendCommentTask
            // is handed the text.
            emojiVisible = false;
            emojiPanel.setVisibility(View.GONE);
            CommonUtil.hideKeyboard(mActivity);
            showProgressDialog("正在发布...");
            TaskRunner.execute(new SendCommentTask(this, content));
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        programId = intent.getLongExtra("id", 0);
        // The program id must be positive, but only exactly 0 is rejected for the owner uid. time
        // defaults to 0 and is_dhfan defaults to false.
        if (programId <= 0) {
            ToastUtil.show("节目id错误");
            finish();
            return false;
        }
        ownerUid = intent.getLongExtra("uid", 0);
        if (ownerUid == 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        programTime = intent.getIntExtra("time", 0);
        isDhFan = intent.getBooleanExtra("is_dhfan", false);
        return true;
    }

    // 删除光标前的表情或字符
    public final void deleteBeforeCursor(EditText text) {
        // Does nothing on empty text.
        if (!TextUtils.isEmpty(text.getText().toString())) {
            Editable editable = text.getText();
            int selectionEnd = text.getSelectionEnd();
            int spanStart = 0;
            // Collects ImageSpans that overlap 0 to the cursor and takes the last one in the
            // returned array. With no spans, spanEnd stays 0.
            ImageSpan[] spans = editable.getSpans(0, selectionEnd, ImageSpan.class);
            int selectionStart = text.getSelectionStart();
            int cursorEnd = text.getSelectionEnd();
            int spanEnd;
            if (spans.length > 0) {
                ImageSpan span = spans[spans.length - 1];
                spanStart = text.getText().getSpanStart(span);
                spanEnd = text.getText().getSpanEnd(span);
            } else {
                spanEnd = 0;
            }
            // If that span ends exactly at the cursor, the whole emoji span is removed as one
            // unit; for example, a span over 3 to 5 with the cursor at 5 deletes 3 to 5. Otherwise
            // one character before the selection start is removed: with "abc" and the cursor at 3,
            // delete(2,3) removes "c". With the cursor at 0 and no spans, delete(0,0) changes
            // nothing.
            if (spanEnd == cursorEnd) {
                text.getText().delete(spanStart, spanEnd);
            } else if (selectionStart > 0) {
                Editable current = text.getText();
                selectionStart--;
                current.delete(selectionStart, cursorEnd);
            }
        }
    }

    @Override
    public void onBack(boolean z) {
        // Back closes the open popup first, then the emoji panel, and only then the activity.
        if (popup != null && popup.getContentView() != null) {
            popup.dismiss();
        } else if (emojiVisible) {
            emojiVisible = false;
            emojiPanel.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void initViews() {
        setTitleText("评论");
        input = (EditText) findViewById(R.id.input);
        //键盘监听 发送评论
        input.setOnEditorActionListener(new CommentEditorActionListener(this));
        input.setOnTouchListener(new InputTouchListener(this));
        emojiPanel = findViewById(R.id.emoji_panel);
        emojiPanel.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(new ListRefreshListener(this));
        initLoader();
    }

    public final void initLoader() {
        dataLoader = new EmojiPopup(this, new LoaderCallback(this));
        dataLoader.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked. It counts when the input's top in the window is more than
        // 150 dp above the screen height and the touch lies above the input; for example, if
        // dpToPx(150) returns 450 on a 1920-pixel screen, the input must sit above 1470.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] loc = new int[2];
            input.getLocationInWindow(loc);
            // 点击输入框上方区域时收起表情面板或键盘
            if (loc[1] < ScreenUtil.screenHeight - ScreenUtil.dpToPx(150.0F)
                    && ev.getY() < loc[1]) {
                if (emojiVisible) {
                    emojiVisible = false;
                    // The flag is cleared now and the panel is hidden by HideEmojiTask 100 ms
                    // later.
                    mHandler.postDelayed(new HideEmojiTask(this), 100);
                } else {
                    CommonUtil.hideKeyboard(this);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the views under it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Cancelled or failed results are ignored.
        if (result != RESULT_OK)
            return;
        switch (request) {
            case 1:
                // The purchase screen returns the uid of the club joined. A match with ownerUid
                // sets isDhFan here, and a match with the playing program's uid also sets that
                // program's flag.
                long dhFanId = data.getLongExtra("uid", 0);
                if (dhFanId > 0) {
                    if (dhFanId == ownerUid) {
                        isDhFan = true;
                    }
                    ProgramInfo currProgram = PlayerManager.getInstance()
                            .currentProgram;
                    if (currProgram.uid == dhFanId) {
                        currProgram.isDhFan = true;
                    }
                }
                break;
        }
    }

}
