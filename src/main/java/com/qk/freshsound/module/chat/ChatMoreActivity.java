/*
 * A per-conversation options screen for one other user: it takes that user's uid, name, head and
 * conversation type from the launching intent and shows the avatar and name. It offers four
 * actions: report, open profile, clear chat history and blacklist. The last two go through a
 * ConfirmDialog. Clearing deletes the stored messages, clears the chat cache and keeps the
 * conversation entry. Blacklisting runs a background request, and only a true result removes the
 * conversation entry. Both ask the open chat screen to refresh through MessageLogic's chatCallback
 * when one is registered.
 */
package com.qk.freshsound.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityChatMoreBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.RecordInfo;

import unnamed.ActionManager;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ChatCacheHelper;
import unnamed.ConfirmDialog;
import unnamed.ConversationManager;
import unnamed.DbMsgManager;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.MessageLogic;
import unnamed.ProgramDownloader;
import unnamed.ToastUtil;

public class ChatMoreActivity extends MyActivity {
    public ActivityChatMoreBinding binding;
    /**
     * Read from the "type" extra, defaulting to 0, and passed with uid into the RecordInfo and
     * removeRecord calls, so it has to match the type the conversation was stored under.
     */
    public int type;
    public long uid;
    public String name;
    public String head;

    @Override
    public boolean isIntentValid(Intent intent) {
        type = intent.getIntExtra("type", 0);
        uid = intent.getLongExtra("uid", 0);
        // A missing or zero uid and an empty or null name both reject the intent: the user gets a
        // toast, the screen finishes and false is returned. The head URL is not checked and may be
        // null.
        if (uid == 0) {
            ToastUtil.show("uid不存在");
            finish();
            return false;
        }
        name = intent.getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("昵称错误");
            finish();
            return false;
        }
        head = intent.getStringExtra("head");
        return true;
    }

    @Override
    public void onInitData() {
        setTitleBarText("更多");
        // binding is only assigned in onCreate, so this call depends on onCreate having run before
        // onInitData.
        ImageUtils.displayHeadPlaceholder(binding.avatarImage, head);
        ((TextView)findViewById(R.id.tv_name)).setText(name);
    }

    @Override
    public void onInitListener() {
    }

    /**
     * 点击举报
     */
    public void onClickReport(View view) {
        Analytics.track("message_chat_more_click_report");
        // The constant 5 is passed through unchanged together with the uid and name; the null last
        // argument is likewise passed as is.
        ProgramDownloader.submitCallback(self, 5, uid, name, null);
    }

    public void onClickProfile(View view) {
        Analytics.track("message_chat_more_click_info");
        JumpUtil.startPersonalInfo(self, uid, name);

    }

    /**
     * 点击清空聊天记录
     */
    public void onClickClean(View view) {
        Analytics.track("message_chat_more_click_clear_message");
        new ConfirmDialog(this, true, null, "清空与此人的聊天消息吗？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored messages go first, then the open chat screen reloads. chatCallback is
                // null when no chat screen is registered, hence the check.
                DbMsgManager.deleteMessages(uid);
                if (MessageLogic.getInstance().chatCallback != null) {
                    MessageLogic.getInstance().chatCallback.refresh();
                }
                // The cache key comes from ChatActivity.chatKeyPrefix(uid), so it stays in step
                // with the key the chat screen uses; clearing it keeps stale cached messages from
                // reappearing.
                ChatCacheHelper.clearCache(ChatActivity.chatKeyPrefix(uid));
                // Unlike blacklisting, clearing keeps the conversation entry. updateRecord
                // replaces it with a fresh RecordInfo built from this user's uid, type, name and
                // head.
                RecordInfo info = new RecordInfo(uid, type, 0, name, head, "", "");
                ConversationManager.getInstance().updateRecord(info);
                ToastUtil.show("已清空聊天消息");
            }
        }, true).show();
    }

    /**
     * 点击加入黑名单
     */
    public void onClickBlack(View view) {
        Analytics.track("message_chat_more_click_black");
        new ConfirmDialog(self, true, null, "确认将此人拉黑？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.track("message_chat_more_black_user");
                new AsyncLoadTask(self, "正在提交拉黑，请稍候...") {
                    @Override
                    public Object loadData() {
                        // The call runs inside AsyncLoadTask.loadData, and its result arrives in
                        // loadOK as data.
                        return ActionManager.getInstance().claimReward(uid, 1);
                    }

                    @Override
                    public void loadOK(View view, Object data) {
                        // The result is cast straight to boolean. Only true removes the
                        // conversation record for this uid and type and refreshes any open chat;
                        // false does nothing and shows no message.
                        if ((boolean)data) {
                            ToastUtil.show("已添加至黑名单");
                            ConversationManager.getInstance().removeRecord(uid, type);
                            if (MessageLogic.getInstance().chatCallback != null) {
                                MessageLogic.getInstance().chatCallback.refresh();
                            }
                        }
                    }
                };
            }
        }, true).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated binding is stored in the field before it is handed to initBindingView.
        initBindingView(binding = ActivityChatMoreBinding.inflate(getLayoutInflater()));
    }
}
