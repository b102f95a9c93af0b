/*
 * Shows the stored system messages for one uid taken from the launching intent, under a title from
 * the intent's name extra. isIntentValid reads both extras and rejects the screen when isUidValid
 * fails for the uid. onCreate inflates the binding that onInitListener later relies on.
 * onInitListener loads the messages from the database, scrolls to the last row and clears the
 * unread count for this uid.
 */
package com.qk.freshsound.module.record.sys;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.databinding.ActivitySysMsgBinding;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.DbMsgManager;
import unnamed.ConversationManager;
import unnamed.SysMsgAdapter;

/**
 * @function 系统消息
 */

public class SysMsgActivity extends MyActivity {
    public long uid;
    public String name;
    public SysMsgAdapter adapter;
    public ActivitySysMsgBinding binding;

    @Override
    public boolean isIntentValid(Intent intent) {
        uid = intent.getLongExtra("uid", 0L);
        name = intent.getStringExtra("name");
        return isUidValid(uid);
    }

    @Override
    public void onInitData() {
        setTitleBarText(name);
    }

    @Override
    public void onInitListener() {
        adapter = new SysMsgAdapter(self);
        adapter.setMessages(DbMsgManager.loadSysMsgs(uid));
        binding.listView.setAdapter(adapter);
        binding.listView.setSelection(adapter.getCount() - 1);
        // 清空未读消息
        ConversationManager.getInstance().clearUnread(1, uid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySysMsgBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }
}
