/*
 * Manages a user's list of quick-chat messages, stored per uid through PrefsUtil. Adding and
 * editing go through LiveQuickChatEditActivity with request codes 1 and 2, and each OK result
 * updates the list, refreshes the adapter and saves. Item actions from the adapter either return a
 * message to the caller (0), open it for editing (1) or confirm its deletion (2). The add bar
 * disappears once the list reaches three entries.
 */
package com.qk.live.room.quickchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.live.LiveQuickChatEditActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatsSaveTask;
import unnamed.DeleteChatListener;
import unnamed.MessageCallback;
import unnamed.PrefsUtil;
import unnamed.QuickChatAdapter;
import unnamed.TaskRunner;
import unnamed.MessageDialog;
import unnamed.ToastUtil;

/**
 * 房间快捷消息
 */
public class LiveQuickChatActivity extends MyActivity implements MessageCallback {

    public long userId;
    public ListView listView;
    public View addButton;
    public List<String> chats;
    public QuickChatAdapter adapter;

    // Intent请求码
    public final int requestAdd = 1, requestEdit = 2;

    public static List<String> accessChats(LiveQuickChatActivity activity) {
        return activity.chats;
    }

    public static QuickChatAdapter accessAdapter(LiveQuickChatActivity activity) {
        return activity.adapter;
    }

    public static void accessSaveChats(LiveQuickChatActivity activity) {
        activity.saveChats();
    }

    public static View accessAddButton(LiveQuickChatActivity activity) {
        return activity.addButton;
    }

    @Override
    public void initView() {
        setTitleText("发布快捷消息");
        listView = findViewById(R.id.listView);
        addButton = findViewById(R.id.quick_chat_bottom_bar);
    }

    @Override
    public void initData() {
        // A null result from prefs becomes an empty list, so the later code can add to it.
        chats = PrefsUtil.getQuickChats(userId);
        if (chats == null) {
            chats = new ArrayList<>();
        }
        adapter = new QuickChatAdapter(context, this);
        adapter.setData(chats);
        listView.setAdapter(adapter);
        // The add bar shows only while there are fewer than three messages.
        addButton.setVisibility(chats.size() < 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayout(R.layout.activity_live_quick_chat);
    }

    @Override
    public boolean initIntent(Intent intent) {
        userId = intent.getLongExtra("uid", 0);
        // A uid of 0 (also the default when the extra is missing) shows a toast, finishes the
        // activity and returns false.
        if (userId == 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        return true;
    }

    public void onClickAdd(View view) {
        // 添加
        startActivityForResult(new Intent(
                context, LiveQuickChatEditActivity.class
        ).putExtra("type", 0), requestAdd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case requestAdd:
                // 发布
                chats.add(data.getStringExtra("content"));
                adapter.notifyDataSetChanged();
                saveChats();
                // Hides the add bar once the third message is added, matching the limit set in
                // initData.
                if (chats.size() >= 3) {
                    addButton.setVisibility(View.GONE);
                }
                break;
            case requestEdit:
                // 编辑
                int i = data.getIntExtra("index", 0);
                chats.set(i, data.getStringExtra("content"));
                adapter.notifyDataSetChanged();
                saveChats();
                break;
        }

        // Runs after every OK result, on top of the saveChats call inside each case.
        TaskRunner.execute(new ChatsSaveTask(this));
    }

    @Override
    public void onItemAction(int position, int action) {
        switch (action) {
            case 0:
                // 使用
                setResult(RESULT_OK, new Intent().putExtra("content", chats.get(position)));
                finish();
                break;
            case 1:
                // 编辑
                startActivityForResult(new Intent(
                        context, LiveQuickChatEditActivity.class
                ).putExtra("type", 1).putExtra("content",
                        chats.get(position)).putExtra("index", position), requestEdit);
                break;
            case 2:
                // 删除
                new MessageDialog(
                        context,
                        true,
                        null,
                        "确定删除该快捷消息？",
                        "取消",
                        "确定",
                        new DeleteChatListener(this, position),
                        true
                ).show();
                break;
        }
    }

    // 保存快捷消息
    public final void saveChats() {
        // Writes the whole current list under this user's id, replacing what was stored before.
        PrefsUtil.saveQuickChats(userId, chats);
    }
}
