/*
 * Runs a one-to-one chat screen for the user id, nickname, avatar and chat type passed in its
 * arguments. Messages are read from the local store in pages of up to 20, shown through a
 * ChatAdapter, and appended as the user sends them or as MessageLogic reports them through
 * DataChangeListener callbacks. initData registers the fragment as MessageLogic's chat callback
 * for this uid and onRelease clears it, so delivery updates only reach a live screen. Each send,
 * delete or clear also rewrites the conversation summary in ConversationManager. The fragment also
 * drives the emoji panel, the soft keyboard and a more-menu with blacklist, clear-history and
 * report actions.
 */
package com.qk.freshsound.module.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.module.record.RecordInfo;
import com.qk.lib.common.base.BaseFragment;

import java.util.List;

import unnamed.ActionManager;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ChatAdapter;
import unnamed.ChatCacheHelper;
import unnamed.PrivateChatMessage;
import unnamed.ConfirmDialog;
import unnamed.ConversationManager;
import unnamed.DataChangeListener;
import unnamed.DbMsgManager;
import unnamed.EmojiItem;
import unnamed.EmojiPopup;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import unnamed.MessageLogic;
import unnamed.ProgramDownloader;
import unnamed.StringCallback;
import unnamed.TextLinkUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UidTypes;

public class ChatFragment extends BaseFragment implements DataChangeListener {

    /**
     * Peer user id, read from the "uid" argument; it keys every database, cache and conversation
     * call in this fragment.
     */
    public long uid;
    public int chatType;
    public String nickname;
    public String avatarUrl;
    public ListView listView;
    public ChatAdapter adapter;
    public EditText inputEdit;
    public View sendButton;
    public MessageLogic chatManager;
    public List<PrivateChatMessage> messages;
    public Bitmap avatarBitmap;
    /**
     * Despite its name this holds the tms of the oldest message shown, used as the paging cursor;
     * 0 means no older page is left to load.
     */
    public long oldestMsgId;
    /**
     * Container of the emoji panel; emojiShown tracks whether it is meant to be open, and onClear
     * and the input's touch handler both reset the two together.
     */
    public View emojiContainer;
    public View tipView;
    public boolean emojiShown;
    public ImageView emojiToggle;
    /**
     * Receives an empty string from onPanelHidden; set through setListener.
     */
    public StringCallback listener;
    public View moreMenu;
    public EmojiPopup emojiPanel;

    public ChatFragment() {
        // Every instance shares the MessageLogic singleton, which is also the object the fragment
        // registers itself with in initData.
        chatManager = MessageLogic.getInstance();
    }

    /**
     * Builds the fragment with the four values stored under the keys onCreate reads back. A uid of
     * 0 or an empty nickname only raises a toast; the fragment is still created and returned.
     */
    public static ChatFragment newInstance(long uid, String nickName,
                                           String avatarUrl, int chatType) {
        ChatFragment chatFragment = new ChatFragment();
        if (uid == 0) {
            ToastUtil.show("uid不存在");
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show("昵称错误");
        }
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putString("name", nickName);
        args.putString("head", avatarUrl);
        args.putInt("type", chatType);
        chatFragment.setArguments(args);

        return chatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent only when the fragment was built without newInstance; the fields
        // then keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getLong("uid");
            nickname = args.getString("name");
            avatarUrl = args.getString("head");
            chatType = args.getInt("type");
        }

        setContentLayout(R.layout.fragment_chat);

        // The emoji panel is created here, before initView has looked up inputEdit; its listener
        // reads inputEdit only when an emoji is picked.
        initEmojiPanel();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so messages that arrived while it was in the
        // background are marked read too.
        ConversationManager.getInstance().markRead(chatType, uid);
    }


    @Override
    public void initView() {
        // uid 10000 gets a fixed title text and no suyou_tip view; other peers get the add_suyou
        // icon only when chatType is 0.
        if (uid == 10000L) {
            showTip(nickname, "鲜声客服");
            rootView.findViewById(R.id.suyou_tip).setVisibility(View.GONE);
        } else {
            showTip(nickname, (chatType == 0 ?
                    R.drawable.add_suyou : 0));
            rootView.findViewById(R.id.suyou_tip).setVisibility(View.VISIBLE);
        }

        tipView = rootView.findViewById(R.id.tip_view);
        tipView.setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.chat_list);
        // Any touch-down on the list closes the emoji panel or keyboard through onClear; returning
        // false lets the list still scroll normally.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onClear();
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (listView.getChildCount() == 0) {
                    return;
                }
                // Load the next older page once the top of the list is reached
                if (firstVisibleItem == 0 && oldestMsgId > 0 &&
                        listView.getChildAt(0).getTop() >= 0) {
                    // Asks for 21 rows to find out whether an older page exists. With 21 back, the
                    // first row is dropped and the cursor moves to the tms of the new first row,
                    // so 20 are shown; with 1 to 20 back, all are shown and paging stops.
                    List<PrivateChatMessage> msgs = DbMsgManager.loadChatMsgs(uid, oldestMsgId, 21);
                    if (msgs.size() > 0) {
                        if (msgs.size() == 21) {
                            msgs.remove(0);
                            oldestMsgId = msgs.get(0).tms;
                        } else {
                            oldestMsgId = 0;
                        }

                        // Marks the first message of the inserted page in the adapter's data.
                        msgs.get(0).pageStart = true;
                        messages.addAll(0, msgs);
                        adapter.notifyDataSetChanged();
                        // Selecting index msgs.size() keeps the message that was on top before the
                        // insert in place: after 20 are prepended, that message sits at index 20.
                        listView.setSelection(msgs.size());
                    } else {
                        oldestMsgId = 0;
                    }
                }
            }
        });

        inputEdit = (EditText) rootView.findViewById(R.id.chat_input);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the send button enabled only while there is text.
                if (s.length() == 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                // The first edit also dismisses the tip view and puts the nickname back in the
                // title, as restoreTitle does.
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.top_text_2)).setText(nickname);
                }
            }
        });

        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-up the emoji panel is closed before the keyboard is shown, so the two
                // are not open together, and the list is kept at its last message.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emojiShown = false;
                    emojiContainer.setVisibility(View.GONE);
                    if (inputEdit.length() > 0) {
                        sendButton.setEnabled(true);
                    } else {
                        sendButton.setEnabled(false);
                    }
                    KeyboardUtil.showSoftInput(inputEdit);
                    scrollToBottom(true);
                }
                return false;
            }
        });

        sendButton = rootView.findViewById(R.id.send_button);
        moreMenu = rootView.findViewById(R.id.more_select);
        emojiToggle = (ImageView) rootView.findViewById(R.id.emoji_toggle);
        emojiContainer = rootView.findViewById(R.id.emoji_container);
        emojiContainer.setVisibility(View.GONE);

        rootView.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        rootView.findViewById(R.id.emoji_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every toggle; when opening, the panel becomes visible
                // 100 ms later, and when closing it is hidden at once.
                emojiShown = !emojiShown;
                KeyboardUtil.hideSoftInput(inputEdit);
                if (emojiShown) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiContainer.setVisibility(View.VISIBLE);
                            scrollToBottom(true);
                        }
                    }, 100);
                } else {
                    emojiContainer.setVisibility(View.GONE);
                    scrollToBottom(true);
                }
            }
        });

        rootView.findViewById(R.id.tip_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTitle();
            }
        });

        moreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenu.setVisibility(View.GONE);
            }
        });

        rootView.findViewById(R.id.blacklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirmation the request runs in AsyncLoadTask with a progress text;
                // loadOK expects a Boolean result and acts only when it is true.
                new ConfirmDialog(activity, true, null, "确认将此人拉黑？",
                        "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.trackEvent("message_chat_more_black_user");
                        new AsyncLoadTask(activity, "正在提交拉黑，请稍候...") {
                            @Override
                            public Object loadData() {
                                // ActionManager.claimReward(uid, 1) is the call this action uses
                                // to submit the blacklist request.
                                return ActionManager.getInstance().claimReward(uid, 1);
                            }

                            @Override
                            public void loadOK(View view, Object result) {
                                if ((Boolean) result) {
                                    ToastUtil.show("已添加至黑名单");
                                    // On success the conversation is removed and the registered
                                    // chat callback, if any, is told to refresh.
                                    ConversationManager.getInstance().deleteConversation(uid, chatType);
                                    if (MessageLogic.getInstance().chatCallback != null) {
                                        MessageLogic.getInstance().chatCallback.onRefresh();
                                    }
                                }
                            }
                        };
                    }
                }, true).show();
            }
        });

        rootView.findViewById(R.id.clear_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activity, true, null, "清空与此人的聊天消息吗？",
                        "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears stored messages, then the on-screen list through the chat
                        // callback (this fragment's onRefresh while registered), then the cached
                        // entry under ChatActivity.chatKeyPrefix(uid).
                        DbMsgManager.clearChatMsgsByUid(uid);
                        if (MessageLogic.getInstance().chatCallback != null) {
                            MessageLogic.getInstance().chatCallback.onRefresh();
                        }
                        ChatCacheHelper.clearCache(ChatActivity.chatKeyPrefix(uid));
                        // The conversation summary is rewritten with tms 0 and empty text so it no
                        // longer shows the last message.
                        RecordInfo recordInfo = new RecordInfo(uid, chatType, 0, nickname,
                                avatarUrl, "", "");
                        ConversationManager.getInstance().updateRecord(recordInfo);
                        ToastUtil.show("已清空聊天消息");
                    }
                }, true).show();
            }
        });

        rootView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report flow for this peer through ProgramDownloader.submitCallback
                // with code 5.
                ProgramDownloader.submitCallback(activity, 5, uid, nickname, null);
            }
        });
    }

    @Override
    public void initData() {
        try {
            // For uid 10000 the adapter gets the bundled default_avatar bitmap; for other peers
            // avatarBitmap stays null and the adapter is given avatarUrl.
            if (uid == 10000L) {
                avatarBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar);
            }

            // Same 21-row probe as the scroll loader, starting from the newest messages. No rows
            // shows the tip view with its own title; exactly 21 drops the first row and sets the
            // cursor; 1 to 20 leaves the cursor at 0, so scrolling up never loads more.
            messages = DbMsgManager.loadChatMsgs(uid, 0, 21);
            if (messages.size() == 0) {
                ((TextView) rootView.findViewById(R.id.top_text_2)).setText("使用须知");
                tipView.setVisibility(View.VISIBLE);
            } else if (messages.size() == 21) {
                messages.remove(0);
                oldestMsgId = messages.get(0).tms;
            }
            adapter = new ChatAdapter(activity, this, UidTypes.isPrivilegedUid(uid),
                    nickname, avatarBitmap, avatarUrl);
            adapter.setItems(messages);
            listView.setAdapter(adapter);

            scrollToBottom(false);

            // Registering here lets MessageLogic deliver this peer's updates to the callbacks
            // below until onRelease clears both fields.
            chatManager.chatCallback = this;
            chatManager.chatUid = uid;
        } catch (Exception e) {
            // Any failure here is only printed, which can leave messages or adapter null for the
            // later handlers.
            e.printStackTrace();
        }
    }

    @Override
    public void onClear() {
        // Closes whichever input is open: the emoji panel and its toggle icon if emojiShown,
        // otherwise the soft keyboard.
        if (emojiShown) {
            emojiShown = false;
            emojiToggle.setImageResource(R.drawable.emoji);
            emojiContainer.setVisibility(View.GONE);
        } else {
            KeyboardUtil.hideSoftInput(inputEdit);
        }
    }

    @Override
    public void onChatMessageUpdated(PrivateChatMessage message) {
        // Forwards to onMsgClick, whose body is empty.
        onMsgClick(message);
    }

    public void onMsgClick(PrivateChatMessage message) {

    }


    @Override
    public void onTypeChanged(int uid) {
        // The int argument is used as an adapter position; the message at that position supplies
        // the user id whose profile is opened.
        long userId = ((PrivateChatMessage) adapter.getItem(uid)).uid;
        JumpUtil.openProfile(activity, userId, null, "0");
    }

    @Override
    public void onStateChanged(int state, boolean flag) {

    }

    @Override
    public void onChatMessageAdded(final PrivateChatMessage message) {
        onNewMessage(message);
    }

    public void onNewMessage(final PrivateChatMessage message) {
        // Only messages from this chat's peer uid are added; others are ignored. The append is
        // posted to the UI thread because the callback may come from elsewhere.
        if (message.uid == uid) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        messages.add(message);
                        adapter.notifyDataSetChanged();
                        scrollToBottom(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onUserInfoChanged(final long cmId, final String id) {
        // Forwards to onMsgFailed, which marks the matching message as failed.
        onMsgFailed(cmId, id);
    }

    public void onMsgFailed(final long cmId, final String id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Finds the message by its cid, sets state -1 and stores the given string in
                    // prompt; the loop stops at the first match, and an unknown cid changes
                    // nothing.
                    for (PrivateChatMessage message : messages) {
                        if (message.cid == cmId) {
                            message.state = -1;
                            message.prompt = id;
                            adapter.notifyDataSetChanged();

                            LogUtil.e(logTag, "onMsgFailed cmId:" + cmId);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRecordUpdated(final long cmId, final String id) {
        // Forwards to onMsgComplete, the success counterpart of onMsgFailed.
        onMsgComplete(cmId, id);
    }

    public void onMsgComplete(final long cmId, final String id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PrivateChatMessage message : messages) {
                        if (message.cid == cmId) {
                            // Same cid lookup as onMsgFailed, but sets state 1.
                            message.state = 1;
                            message.prompt = id;
                            adapter.notifyDataSetChanged();

                            LogUtil.e(logTag, "onMsgComplete cmId:" + cmId);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Selects the last item now and, if asked, again after short delays so later layout changes are covered
    public final void scrollToBottom(boolean more) {
        if (listView != null && adapter != null) {
            listView.setSelection(adapter.getCount() - 1);
            if (more) {
                // With more set, the last row is selected at 0, 100, 200 and 300 ms, each delayed
                // pass checking listView and adapter again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null && adapter != null) {
                            listView.setSelection(adapter.getCount() - 1);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listView != null && adapter != null) {
                                    listView.setSelection(adapter.getCount() - 1);
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listView != null && adapter != null) {
                                            listView.setSelection(adapter.getCount() - 1);
                                        }
                                    }
                                }, 100);
                            }
                        }, 100);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onChatMessageRemoved(PrivateChatMessage message) {
        deleteMessage(message);
    }

    /**
     * Removes a message from the database by sid and cid, then from the list, and then rebuilds
     * the conversation summary from whatever is now last.
     */
    public void deleteMessage(PrivateChatMessage message) {
        try {
            DbMsgManager.deleteChatMsg(message.sid, message.cid);
            messages.remove(message);
            adapter.notifyDataSetChanged();

            int contentType = message.type;
            RecordInfo info;
            if (messages.size() > 0) {
                PrivateChatMessage last = messages.get(messages.size() - 1);
                String msg;

                // Messages of type 6 are summed up with a fixed label instead of their content.
                if (last.type == 6) {
                    msg = "[语音]";
                } else {
                    msg = last.content;
                }

                info = new RecordInfo(uid, chatType, last.tms,
                        nickname, avatarUrl, msg, last.info);
            } else {
                info = new RecordInfo(uid, chatType, 0, nickname,
                        avatarUrl, "", "");
            }

            ConversationManager.getInstance().updateRecord(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Only the in-memory list is emptied; the database is not touched here.
            messages.clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initEmojiPanel() {
        emojiPanel = new EmojiPopup(activity, rootView, new EmojiPopup.Listener() {

            @Override
            public void onEmojiSelected(EmojiItem emojiItem) {
                if (emojiItem == null) {
                    return;
                }
                // The item named "删除" acts as a backspace that removes a whole emoji where the
                // cursor sits at its end.
                if ("删除".equals(emojiItem.name)) {
                    deleteEmojiBeforeCursor(inputEdit);
                    return;
                }
                // Items with no drawable (resId not above 0) insert nothing.
                if (emojiItem.resId > 0) {
                    ImageSpan span = new ImageSpan(activity, emojiItem.resId);
                    // The text stored in the field is the bracketed name, with an ImageSpan over
                    // all of it so it draws as one image; a name "smile" gives the 7-character
                    // "[smile]".
                    String text = "[" + emojiItem.name + "]";
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputEdit.append(ss);
                }
            }
        });
        emojiPanel.show();
    }

    //删除图片时候用的
    public final void deleteEmojiBeforeCursor(EditText editText) {
        // Looks at the ImageSpan that getSpans lists last among those from 0 to the cursor. If
        // that span ends exactly at the cursor, its whole bracketed text is deleted; otherwise one
        // character before the selection start is deleted up to the selection end.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            Editable edit = editText.getText();
            int end = editText.getSelectionEnd();
            ImageSpan[] tsss = edit.getSpans(0, end, ImageSpan.class);
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            int selEnd = 0;
            int selStart = 0;
            if (tsss.length > 0) {
                ImageSpan tss = tsss[tsss.length - 1];
                selStart = editText.getText().getSpanStart(tss);
                selEnd = editText.getText().getSpanEnd(tss);
            }

            // With no spans, selStart and selEnd stay 0, so this branch is taken only when the
            // cursor is at 0 and then deletes nothing.
            if (selEnd == selectionEnd) {
                editText.getText().delete(selStart, selEnd);
            } else if (selectionStart > 0)
                editText.getText().delete(selectionStart - 1, selectionEnd);
        }
    }

    public void sendMessage() {
        String content = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {

            // The message type depends on whether the text contains a match for
            // TextLinkUtil.linkPattern: 0 for plain text, 2 with TextLinkUtil.linkLabel attached
            // for a link.
            boolean hasLink = TextLinkUtil.findLink(content, TextLinkUtil.linkPattern, false) != null;

            // The field is emptied before the message is built; content still holds the text.
            inputEdit.setText("");

            PrivateChatMessage message = null;
            if (!hasLink) {
                message = new PrivateChatMessage(uid, chatType, 0,
                        TimeUtil.currentTime(), 1,
                        0, true,
                        content, "", "", 0, "", "");
            } else {
                message = new PrivateChatMessage(uid, chatType, 0,
                        TimeUtil.currentTime(), 1,
                        2, true, content, "", "",
                        0, TextLinkUtil.linkLabel, "");
            }

            // The message is shown, stored and written to the conversation summary before any
            // network send.
            messages.add(message);
            adapter.notifyDataSetChanged();
            scrollToBottom(true);
            DbMsgManager.saveChatMsg(message);

            RecordInfo info = new RecordInfo(uid, chatType, message.tms,
                    nickname, avatarUrl, content, "");
            ConversationManager.getInstance().updateRecord(info);

            // Only messages without a link are handed to MessageLogic for sending; link messages
            // stay local.
            if (!hasLink) {
                chatManager.sendMessage(message);
            }
        }
    }

    public void restoreTitle() {
        ((TextView) rootView.findViewById(R.id.top_text_2)).setText(nickname);
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onClickBack(boolean hidden) {
        onPanelHidden(hidden);
    }

    /**
     * The hidden flag is ignored; a set listener always receives an empty string.
     */
    public void onPanelHidden(boolean hidden) {
        if (listener != null) {
            listener.onResult("");
        }
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onRelease() {
        // Undoes the registration from initData so MessageLogic stops calling this fragment.
        chatManager.chatCallback = null;
        chatManager.chatUid = 0;
    }

    @Override
    public void onClickTopRight(View view) {
        // Shows the more-menu; tapping the menu's own view hides it again.
        moreMenu.setVisibility(View.VISIBLE);
    }
}
