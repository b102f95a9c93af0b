/*
 * Edits one quick-chat message of at most 100 characters. initIntent reads the mode ("type": 0
 * add, 1 edit), the starting content (null becomes "") and the list index. Saving returns the
 * trimmed content and the unchanged index with RESULT_OK, and backing out asks before discarding
 * changes.
 */
package com.qk.freshsound.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.CancelListener;
import unnamed.CommonUtil;
import unnamed.ContentWatcher;
import unnamed.SaveDraftListener;
import unnamed.MessageDialog;
import unnamed.ToastUtil;

/**
 * 快捷消息编辑
 */
public class LiveQuickChatEditActivity extends MyActivity {

    public EditText contentInput;
    public TextView titleText;
    /**
     * The index is only passed through, so the caller can tell which list entry was edited.
     */
    public int mode, index; // 0-添加，1-编辑
    public String originalContent;

    public static TextView accessTitleText(LiveQuickChatEditActivity activity) {
        return activity.titleText;
    }

    public static int accessIndex(LiveQuickChatEditActivity activity) {
        return activity.index;
    }

    @Override
    public void initView() {
        setTitleText(mode == 0 ? "添加快捷消息" : "编辑快捷消息");
        titleText = findViewById(R.id.title_tv_cancel);
        contentInput = findViewById(R.id.quick_chat_edit_content_et);
        // The length filter caps input at 100 characters, including pasted text.
        contentInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
        contentInput.addTextChangedListener(new ContentWatcher(this));
    }

    @Override
    public void initData() {
        contentInput.setText(originalContent);
        // originalContent is never null here because initIntent replaces null with an empty
        // string.
        contentInput.setSelection(originalContent.length());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayout(R.layout.activity_live_quick_chat_edit);
    }

    @Override
    public boolean initIntent(Intent intent) {
        // 0-添加，1-编辑
        mode = intent.getIntExtra("type", 0);
        originalContent = intent.getStringExtra("content");
        if (originalContent == null) {
            originalContent = "";
        }
        index = intent.getIntExtra("index", 0);
        return true;
    }

    @Override
    public void onBack(boolean flag) {
        // 内容有改动时，提示是否保存
        String content = CommonUtil.trimText(contentInput.getText().toString(), false);
        // Leaves without asking when the trimmed text is empty or equals the starting content;
        // otherwise the dialog lets CancelListener or SaveDraftListener, given the trimmed text,
        // decide.
        if (TextUtils.isEmpty(content) || originalContent.equals(content)) {
            finish();
        } else {
            new MessageDialog(context, true, null, "是否保存已更改的内容？",
                    "取消", new CancelListener(this), "确定",
                    new SaveDraftListener(this, content), true).show();
        }
    }

    public void onClickSave(View view) {
        // 保存
        String content = CommonUtil.trimText(contentInput.getText().toString(), false);
        // Blank input is rejected, so callers always receive non-empty trimmed content.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("内容不能为空");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("content", content).putExtra("index", index));
        finish();
    }
}
