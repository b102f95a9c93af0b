/*
 * Runs a one-to-one chat screen with a single peer, identified by the intent's uid. It pages
 * stored messages into a list, sends text, voice and picture messages, records voice while a
 * button is held, and plays voice messages, switching the audio route from the proximity sensor.
 * The peer is read from the intent, then onInitData wires the views and onInitListener loads the
 * newest page into messageList. onInitListener needs onInitData to run first, as onNewIntent does,
 * because it uses the list view and notice view that onInitData looks up. onInitListener also
 * registers the activity as sender.chatCallback, and callbacks from the sender change messageList
 * on the UI thread. Background upload and download tasks change the same list and adapter only
 * through runOnUiThread, or the VoiceLoadedTask it posts.
 */
package com.qk.freshsound.module.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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

import androidx.core.app.ActivityCompat;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.RecordInfo;
import com.qk.lib.common.image.select.ImageSelectActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import unnamed.Analytics;
import unnamed.BitmapCache;
import unnamed.ChatAdapter;
import unnamed.PrivateChatMessage;
import unnamed.ConversationManager;
import unnamed.CopyHelper;
import unnamed.DataChangeListener;
import unnamed.DbMsgManager;
import unnamed.EmojiItem;
import unnamed.EmojiPopup;
import unnamed.FileUploader;
import unnamed.ImagePicker;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.ListDialog;
import unnamed.LiveRoomRepository;
import unnamed.LogUtil;
import unnamed.MessageLogic;
import unnamed.PermissionUtils;
import unnamed.ProgramDownloader;
import unnamed.QiyuUserInfoHelper;
import unnamed.TaskExecutor;
import unnamed.TextLinkUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UidTypes;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.VoiceAudioUtils;
import unnamed.VoicePlayer;
import unnamed.VoiceRecorder;

public class ChatActivity extends MyActivity implements DataChangeListener, SensorEventListener {
    /**
     * Uid 10000 is handled as the customer-service peer throughout: it gets a fixed title, a
     * bundled avatar, no head extra, no voice mode, and a consult screen from the top-right
     * button.
     */
    public long peerUid;
    /**
     * Copied into every message and conversation record built here; 0 also selects the top-bar key
     * icon in onInitData.
     */
    public int chatType;
    public String peerName;
    public String peerAvatar;
    /**
     * Set only for the customer-service uid; it stays null for other peers and is passed to the
     * adapter as is.
     */
    public Bitmap defaultAvatar;
    public ListView messageListView;
    public ChatAdapter chatAdapter;
    /**
     * Holds the adapter's items, oldest first. Older pages are inserted at index 0 and new
     * messages are appended at the end.
     */
    public List<PrivateChatMessage> messageList;
    public EditText inputEdit;
    public View sendButton;
    public View usePromptView;
    public MessageLogic sender = MessageLogic.getInstance();
    public VoicePlayer voicePlayer;
    public VoiceRecorder voiceRecorder;
    public TextView voiceButton;
    public ImageView modeToggle;
    public ImageView emojiToggle;
    public View emojiPanel;
    public View recordingView;
    public ImageView recordAnimIcon;
    public TextView cancelHintText;
    /**
     * Paging cursor: the tms of the oldest loaded message while older rows may remain. 0 means
     * there is nothing older to load, and the scroll listener then stops querying.
     */
    public long earliestMsgId;
    public boolean isVoiceMode;
    public EmojiPopup menuPopup;
    public boolean isEmojiShown;
    /**
     * The single image file being sent. Camera and album picks both write to it, and sendPicFile
     * reads it.
     */
    public File cameraFile;
    public boolean isRecording;
    public long recordStartTime;
    /**
     * True while the finger is at or below the voice button's top edge, where releasing sends the
     * recording.
     */
    public boolean isCancelling;
    /**
     * Becomes true once the sensor reports a non-zero distance and the speakerphone is on. The
     * next reading of 0 during playback switches to call audio and clears it again.
     */
    public boolean isEarpieceMode;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    /**
     * The handler 'what' for the once-a-second recording check in onHandleMessage.
     */
    private static final int MSG_RECORD_TICK = 0;
    /**
     * One more than a page shows: a full result of 21 means older rows exist, so its first row is
     * dropped and the next one becomes the cursor.
     */
    private static final int PAGE_SIZE = 21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.activity_chat);

        voicePlayer = new VoicePlayer();
        // The second argument is 1000 * 60. onHandleMessage also ends a recording once 60 whole
        // seconds have passed.
        voiceRecorder = new VoiceRecorder("chat_" + peerUid, 1000 * 60);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registered in onResume and unregistered in onPause, so readings arrive only while the
        // screen is in front.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        initEmojiPopup();
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing uid reads as 0 and is rejected, as is an empty name. Either way the activity
        // finishes and returns false.
        peerUid = intent.getLongExtra("uid", 0);
        if (peerUid == 0) {
            ToastUtil.show("uid不存在");
            finish();
            return false;
        }
        chatType = intent.getIntExtra("type", 0);
        peerName = intent.getStringExtra("name");
        if (TextUtils.isEmpty(peerName)) {
            ToastUtil.show("昵称错误");
            finish();
            return false;
        }
        // The head extra is skipped for the customer-service uid, which uses a bundled picture
        // instead.
        if (peerUid != 10000L) {
            peerAvatar = intent.getStringExtra("head");
        }
        return true;
    }

    @Override
    public void onInitData() {
        if (peerUid == 10000L) {
            setTitleBarAction(peerName, "鲜声客服");
            findViewById(R.id.action).setVisibility(View.GONE);
        } else {
            setTitleBarAction(peerName, (chatType == 0) ? R.drawable.topbar_msgkey : 0);
            findViewById(R.id.action).setVisibility(View.VISIBLE);
        }
        usePromptView = findViewById(R.id.msg_notice);
        usePromptView.setVisibility(View.GONE);
        messageListView = (ListView) findViewById(R.id.xlistview);
        // A tap on the list first closes the emoji panel or the keyboard. Returning false lets the
        // list still scroll and handle clicks.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onClear();
                }
                return false;
            }
        });
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Without laid-out children, getChildAt(0) below would be null.
                if (messageListView.getChildCount() == 0) {
                    return;
                }
                // reached the top: load the next older page
                if (firstVisibleItem == 0 && earliestMsgId > 0 && messageListView.getChildAt(0).getTop() >= 0) {
                    // Loads up to PAGE_SIZE rows older than the cursor. The cursor moves on each
                    // load, so repeated onScroll calls at the top do not fetch the same page
                    // twice.
                    List<PrivateChatMessage> messages = DbMsgManager.loadChatMsgs(peerUid, earliestMsgId, PAGE_SIZE);
                    if (messages.size() > 0) {
                        if (messages.size() == PAGE_SIZE) {
                            messages.remove(0);
                            earliestMsgId = messages.get(0).tms;
                        } else {
                            // Fewer than 21 rows came back, so this was the last older page and
                            // paging stops.
                            earliestMsgId = 0;
                        }
                        // Flags the first row of the inserted batch for the adapter.
                        messages.get(0).pageStart = true;
                        messageList.addAll(0, messages);
                        chatAdapter.notifyDataSetChanged();
                        // Keeps the previously top message in place. With 20 rows inserted, that
                        // message moves from index 0 to index 20, and selecting 20 shows it at the
                        // top.
                        messageListView.setSelection(messages.size());
                    } else {
                        earliestMsgId = 0;
                    }
                }
            }
        });

        inputEdit = (EditText) findViewById(R.id.edittext);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the field holds text.
                if (editable.length() == 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                // Typing dismisses the notice shown for an empty history and restores the peer
                // name that onInitListener replaced in the title.
                if (usePromptView.getVisibility() == View.VISIBLE) {
                    usePromptView.setVisibility(View.GONE);
                    TextView title = (TextView) findViewById(R.id.tv_title);
                    title.setText(peerName);
                }
            }
        });
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On release the emoji panel closes and the keyboard opens. The scroll uses
                // retries because the keyboard appears after this call returns.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isEmojiShown = false;
                    emojiPanel.setVisibility(View.GONE);

                    if (inputEdit.length() > 0) {
                        sendButton.setEnabled(true);
                    } else {
                        sendButton.setEnabled(false);
                    }
                    KeyboardUtil.showKeyboard(view);
                    scrollToBottom(true);
                }
                return false;
            }
        });
        sendButton = findViewById(R.id.btn_send);
        voiceButton = findViewById(R.id.btn_voice);
        voiceButton.setVisibility(View.GONE);
        // A long press starts a recording. Any voice playback is stopped first, and
        // playingPosition is cleared so no item still shows as playing.
        voiceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (voicePlayer != null) {
                    voicePlayer.stop();
                    if (chatAdapter != null) {
                        chatAdapter.playingPosition = -1;
                        chatAdapter.notifyDataSetChanged();
                    }
                }

                // startRecording returning false means nothing is being recorded, so the recording
                // state is left unset and only a toast is shown.
                if (voiceRecorder.startRecording()) {
                    isRecording = true;
                    // The finger starts on the button, so a release with no movement sends.
                    isCancelling = true;

                    scrollToBottom(false);
                    voiceButton.setText("松开发送");
                    voiceButton.setBackgroundResource(R.drawable.chat_voice_cancel_selector);
                    cancelHintText.setText("手指上滑，取消发送");
                    recordAnimIcon.setImageResource(R.drawable.record_animation_love);
                    ((AnimationDrawable) recordAnimIcon.getDrawable()).start();
                    recordingView.setVisibility(View.VISIBLE);
                    recordStartTime = System.currentTimeMillis();
                    // Starts the tick loop. onHandleMessage keeps rescheduling it while
                    // isRecording is true.
                    handler.sendEmptyMessage(MSG_RECORD_TICK);
                } else {
                    ToastUtil.show("无法录音，请检查存储空间是否正常");
                }
                return false;
            }
        });
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches are handled only during a recording. Returning false keeps the button's
                // default handling, which detects the long press.
                if (isRecording) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Y is measured from the button's top edge. A release at or below it
                            // (Y >= 0) sends, and a release after sliding above the button
                            // cancels.
                            finishRecording(event.getY() >= 0);
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            // finger still on the button: releasing sends, above it: releasing cancels
                            boolean inside = event.getY() >= 0;
                            // The texts and drawables are changed only when the finger crosses the
                            // edge, so the animation is not restarted on every move event.
                            if (isCancelling != inside) {
                                isCancelling = inside;
                                if (isCancelling) {
                                    voiceButton.setText("松开发送");
                                    recordAnimIcon.setImageResource(R.drawable.record_animation_love);
                                    ((AnimationDrawable) recordAnimIcon.getDrawable()).start();
                                    cancelHintText.setText("手指上滑，取消发送");
                                } else {
                                    voiceButton.setText("松开手指，取消发送");
                                    recordAnimIcon.setImageResource(R.drawable.record_cancel);
                                    cancelHintText.setText("松开手指，取消发送");
                                }
                            }
                            return false;
                    }
                }
                return false;
            }
        });
        modeToggle = findViewById(R.id.btn_mode);
        emojiToggle = findViewById(R.id.btn_emoji);
        emojiPanel = findViewById(R.id.emoji_panel);
        emojiPanel.setVisibility(View.GONE);
        recordingView = findViewById(R.id.audio_record_ui);
        recordingView.setVisibility(View.GONE);
        recordAnimIcon = findViewById(R.id.audio_anim_iv);
        cancelHintText = findViewById(R.id.audio_text_tv);
    }

    @Override
    public void onClear() {
        if (isEmojiShown) {
            isEmojiShown = false;
            emojiToggle.setImageResource(R.drawable.btn_emojj);
            emojiPanel.setVisibility(View.GONE);
        } else {
            KeyboardUtil.hideKeyboard(this);
        }
    }

    @Override
    public void onInitListener() {
        PermissionUtils.requestPermission(this, 0);
        try {
            if (peerUid == 10000L) {
                Bitmap serviceAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.service_female);
                defaultAvatar = serviceAvatar;
            }
            earliestMsgId = 0;
            // Cursor 0 loads the newest page. An empty result shows the usage notice and puts its
            // title in place of the peer name.
            messageList = DbMsgManager.loadChatMsgs(peerUid, 0, PAGE_SIZE);
            if (messageList.size() == 0) {
                TextView title = (TextView) findViewById(R.id.tv_title);
                title.setText("使用须知");
                usePromptView.setVisibility(View.VISIBLE);
            } else if (messageList.size() == PAGE_SIZE) {
                messageList.remove(0);
                earliestMsgId = messageList.get(0).tms;
            }
            // UidTypes decides the adapter's privileged flag from the peer uid.
            chatAdapter = new ChatAdapter(this, this, UidTypes.isPrivilegedUid(peerUid), peerName, defaultAvatar, peerAvatar);
            chatAdapter.setItems(messageList);
            messageListView.setAdapter(chatAdapter);
            scrollToBottom(false);

            // The sender reports new, finished and failed messages through this callback.
            // onCleanUp clears it, and the picture upload paths check it before reporting a
            // failure.
            sender.chatCallback = this;
            sender.chatUid = peerUid;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while loading or wiring the list closes the screen instead of leaving it
            // half set up.
            finish();
        }
    }

    /**
     * Selects the last item. With retry, it selects again 100, 200 and 300 ms later, checking for
     * null and re-reading the count each time, so layout changes or messages that arrive in
     * between are still covered.
     */
    public final void scrollToBottom(boolean retry) {
        if (messageListView != null && chatAdapter != null) {
            messageListView.setSelection(chatAdapter.getCount() - 1);
            if (retry) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (messageListView != null && chatAdapter != null) {
                            messageListView.setSelection(chatAdapter.getCount() - 1);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (messageListView != null && chatAdapter != null) {
                                    messageListView.setSelection(chatAdapter.getCount() - 1);
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messageListView != null && chatAdapter != null) {
                                            messageListView.setSelection(chatAdapter.getCount() - 1);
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
    public void onChatMessageAdded(final PrivateChatMessage message) {
        onMessageAdded(message);
    }

    public void onMessageAdded(final PrivateChatMessage message) {
        // Messages whose uid is not this peer's belong to other chats and are ignored. The list
        // change is posted to the UI thread because the adapter may only be changed there.
        if (message.uid == peerUid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        messageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                        scrollToBottom(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onRecordUpdated(final long cmId, final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PrivateChatMessage item : messageList) {
                        if (item.cid == cmId) {
                            item.state = 1;
                            item.prompt = time;
                            chatAdapter.notifyDataSetChanged();
                            LogUtil.info(tag2, "onMsgComplete cmId:" + cmId);
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onUserInfoChanged(final long cmId, final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PrivateChatMessage item : messageList) {
                        if (item.cid == cmId) {
                            item.state = -1;
                            item.prompt = time;
                            chatAdapter.notifyDataSetChanged();
                            LogUtil.info(tag2, "onMsgFailed cmId:" + cmId);
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void onClickSend(View view) {
        String content = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            // Content with a link is stored with 2 and the link extra instead of 0 and an empty
            // string, and only link-free text is handed to the sender.
            boolean isText = TextLinkUtil.findLink(content, TextLinkUtil.linkPattern, false) == null;
            // The field is cleared before the message is built, which also disables the send
            // button through the text watcher.
            inputEdit.setText("");
            PrivateChatMessage message = new PrivateChatMessage(peerUid, chatType, 0, TimeUtil.now(), 1, isText ? 0 : 2, true, content, "", "", 0, isText ? "" : TextLinkUtil.linkExtra, "");
            messageList.add(message);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom(true);
            DbMsgManager.saveChatMsg(message);
            // Updates the conversation list entry with this message as its latest content.
            RecordInfo record = new RecordInfo(peerUid, chatType, message.tms, peerName, peerAvatar, content, "");
            ConversationManager.getInstance().updateRecord(record);
            if (isText) {
                sender.sendMessage(message);
            }
        }
    }

    @Override
    public void onClickTopRight(View view) {
        if (peerUid == 10000L) {
            // The customer-service peer opens a consult session instead of the chat settings
            // screen.
            QiyuUserInfoHelper.startConsult(self, null, "安卓-鲜声客服");
        } else {
            Analytics.track("message_chat_click_more");
            // Passes the same extras that isIntentValid reads.
            Intent intent = new Intent(this, ChatMoreActivity.class);
            intent.putExtra("type", chatType);
            intent.putExtra("uid", peerUid);
            intent.putExtra("name", peerName);
            intent.putExtra("head", peerAvatar);
            startActivity(intent);
        }
    }

    public void onClickUsePrompt(View view) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(peerName);
        usePromptView.setVisibility(View.GONE);
    }

    @Override
    public void onFinishRequest(boolean finishRequested) {
        // Back first closes an open emoji panel, and only a second back finishes the screen.
        if (isEmojiShown) {
            isEmojiShown = false;
            emojiPanel.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (msg.what == MSG_RECORD_TICK && isRecording) {
            // The elapsed milliseconds are cast to int and then divided, so the result is whole
            // seconds. For example, 59900 ms gives 59, so the tick is rescheduled, and about 60900
            // ms gives 60, which sends.
            int duration = (int) (System.currentTimeMillis() - recordStartTime) / 1000;
            if (duration < 60) {
                handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
            } else {
                finishRecording(true);
            }
        }
    }

    @Override
    public void onChatMessageRemoved(final PrivateChatMessage message) {
        onMessageDeleted(message);
    }

    /**
     * Deletes the row from the database, the list and, for voice (type 6), the cached audio under
     * the same key used to save and play it.
     */
    public void onMessageDeleted(final PrivateChatMessage message) {
        try {
            DbMsgManager.deleteChatMsg(message.sid, message.cid);
            messageList.remove(message);
            chatAdapter.notifyDataSetChanged();
            boolean isVoice = (message.type == 6);
            if (isVoice) {
                VoicePlayer.deleteCache(buildChatFileKey(message.cid));
            }
            RecordInfo record;
            // The conversation entry is rebuilt from the new last message, with a fixed voice
            // label in place of voice content. An emptied chat gets tms 0 and empty text.
            if (messageList.size() > 0) {
                PrivateChatMessage item = messageList.get(messageList.size() - 1);
                record = new RecordInfo(peerUid, chatType, item.tms, peerName, peerAvatar, (item.type == 6) ? "[语音]" : item.content, item.info);
            } else {
                record = new RecordInfo(peerUid, chatType, 0, peerName, peerAvatar, "", "");
            }
            ConversationManager.getInstance().updateRecord(record);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Clears only the in-memory list. Stored rows are not touched here.
            messageList.clear();
            chatAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public synchronized void onStateChanged(final int position, boolean isSuccess) {
        if (voicePlayer == null || voiceRecorder == null || chatAdapter == null) {
            return;
        }
        try {
            voicePlayer.stop();
            if (isSuccess) {
                final PrivateChatMessage item = (PrivateChatMessage) chatAdapter.getItem(position);
                // Looks in the local cache under the same key that finishRecording saves to and
                // VoiceLoader downloads to.
                File cacheFile = voicePlayer.getCachedFile(buildChatFileKey(item.cid));
                if (cacheFile != null) {
                    voicePlayer.play(cacheFile.getPath(), new VoicePlayer.Callback() {
                        @Override
                        public void onPlayed(boolean isSuccess, String path) {
                            try {
                                // The reset applies only if no other item has become the playing
                                // one since, so finishing an old clip does not clear a newer one.
                                if (position == chatAdapter.playingPosition) {
                                    chatAdapter.playingPosition = -1;
                                    chatAdapter.notifyDataSetChanged();
                                    if (!isSuccess) {
                                        ToastUtil.show("语音播放失败");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Not cached yet: VoiceLoader downloads it in the background and starts
                    // playback if the item is still the playing one.
                    TaskExecutor.executeTimed(new VoiceLoader(this, item, position));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends the current recording: isSend true uploads and sends it, false discards it. Calling it
     * when not recording does nothing, which is why onPause can always call it with false.
     */
    public final synchronized void finishRecording(boolean isSend) {
        if (isRecording) {
            isRecording = false;
            voiceButton.setText("按住说话");
            voiceButton.setBackgroundResource(R.drawable.chat_voice_selector);
            recordingView.setVisibility(View.GONE);
            voiceRecorder.stopRecording();
            if (isSend) {
                // Recordings without a file, or shorter than 500 ms, are discarded with a toast.
                if (voiceRecorder.recordedPath == null || System.currentTimeMillis() - recordStartTime < 500) {
                    ToastUtil.show("录制时间太短");
                    voiceRecorder.cancelRecording();
                } else {
                    if (KeyboardUtil.checkPermission(self, true)) {
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                int fileId = 5;
                                File file = voiceRecorder.recordedPath;
                                String fileName = "chat.amr";
                                // Uploads with file id 5 and reads the url field from the JSON
                                // response. An empty url is treated as a failed upload.
                                String url = ApiConnection.parseJson(FileUploader.upload(fileId, file, fileName)).optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    // The current time is used both as tms and as cid, so the
                                    // recording saved under buildChatFileKey(cmId) is what
                                    // onStateChanged later finds in the cache for this message.
                                    final long cmId = System.currentTimeMillis();
                                    // The voice length is taken from the uploaded url.
                                    final int duration = ProgramDownloader.parseNumberBeforeDot(url);
                                    voiceRecorder.saveRecording(buildChatFileKey(cmId));
                                    // The list and adapter are changed on the UI thread because
                                    // this code runs inside the background task.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PrivateChatMessage message = new PrivateChatMessage(peerUid, chatType, 0, cmId, 6, 0, true, url, "", "", duration, "", "");
                                            message.cid = cmId;
                                            messageList.add(message);
                                            chatAdapter.notifyDataSetChanged();
                                            scrollToBottom(false);
                                            DbMsgManager.saveChatMsg(message);
                                            RecordInfo record = new RecordInfo(peerUid, chatType, message.tms, peerName, peerAvatar, "[语音]", "");
                                            ConversationManager.getInstance().updateRecord(record);
                                            sender.sendMessage(message);
                                        }
                                    });
                                } else {
                                    ToastUtil.show("语音上传失败");
                                    voiceRecorder.cancelRecording();
                                }
                            }
                        });
                    } else {
                        voiceRecorder.cancelRecording();
                    }
                }
            } else {
                voiceRecorder.cancelRecording();
            }
        }
    }

    @Override
    public void onCleanUp() {
        // Detaches from the sender so it no longer calls back into this screen, and drops any
        // unfinished recording.
        sender.chatCallback = null;
        sender.chatUid = 0L;
        if (voiceRecorder != null) {
            voiceRecorder.cancelRecording();
        }
    }

    public void onClickEmoji(View view) {
        Analytics.track("message_chat_bottom_click_emoji");
        // Opening emoji input first leaves voice mode and brings back the text field and the send
        // button.
        isEmojiShown = !isEmojiShown;
        if (isVoiceMode) {
            sendButton.setVisibility(View.VISIBLE);
            isVoiceMode = false;
            modeToggle.setImageResource(R.drawable.chat_voice_button_selector);
            voiceButton.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            if (inputEdit.length() > 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
        if (isEmojiShown) {
            emojiToggle.setImageResource(R.drawable.btn_keyboard);
            KeyboardUtil.hideKeyboard(this);
            // The panel appears 100 ms later, after the keyboard starts hiding.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emojiPanel.setVisibility(View.VISIBLE);
                    scrollToBottom(true);
                }
            }, 100);
        } else {
            emojiToggle.setImageResource(R.drawable.btn_emojj);
            emojiPanel.setVisibility(View.GONE);
            KeyboardUtil.showKeyboard(inputEdit);
            scrollToBottom(true);
        }
    }

    public void onClickMode(View view) {
        Analytics.track("message_chat_bottom_click_voice");
        // The customer-service peer cannot receive voice.
        if (peerUid == 10000L) {
            ToastUtil.show("对不起，无法向鲜声团队发送语音消息");
            return;
        }
        // Permission is checked only when entering voice mode. A null view, as passed by the
        // permission-result handler, skips the check.
        if (!isVoiceMode && view != null && !PermissionUtils.checkOrRequest(this, 0, true)) {
            return;
        }
        // Voice mode cannot be entered while a live uid is active.
        if (!isVoiceMode && LiveRoomRepository.getInstance().hasLiveUid()) {
            ToastUtil.show("直播中无法语音");
            return;
        }
        // Either way, the emoji panel closes and its toggle shows the emoji icon again.
        isVoiceMode = !isVoiceMode;
        emojiToggle.setImageResource(R.drawable.btn_emojj);
        isEmojiShown = false;
        emojiPanel.setVisibility(View.GONE);
        if (isVoiceMode) {
            KeyboardUtil.hideKeyboard(this);
            voiceButton.setText("按住说话");
            voiceButton.setVisibility(View.VISIBLE);
            modeToggle.setImageResource(R.drawable.btn_keyboard);
            inputEdit.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        } else {
            KeyboardUtil.showKeyboard(inputEdit);
            sendButton.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            modeToggle.setImageResource(R.drawable.chat_voice_button_selector);
            if (inputEdit.length() > 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
            scrollToBottom(true);
        }
    }

    public void onClickAlbum(View view) {
        Analytics.track("message_chat_bottom_click_album");
        // The result arrives in onActivityResult with request code 10002 as a file path in the url
        // extra.
        ImagePicker.startActivityForResult(self, 10002, ImageSelectActivity.class);
    }

    public void onClickPhoto(View view) {
        Analytics.track("message_chat_bottom_click_camera");
        try {
            // A previous camera file is deleted so each capture writes to a fresh temp file.
            if (cameraFile != null) {
                cameraFile.delete();
                cameraFile = null;
            }
            cameraFile = ImagePicker.createTempFile();
            if (cameraFile != null) {
                // The camera writes the photo into cameraFile, and onActivityResult handles code
                // 10001.
                ImagePicker.startCameraForResult(self, 10001, Uri.fromFile(cameraFile));
            } else {
                ToastUtil.show("无法创建文件，请检查SD卡");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this chat as the open one while the screen is in front.
        ConversationManager.getInstance().setActiveChat(chatType, peerUid);
        VoiceAudioUtils.setMicrophoneMuted(this, false);
        VoiceAudioUtils.setSpeakerphoneEnabled(this, true);
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        sensorManager.registerListener(this, proximitySensor, 3);
    }

    @Override
    public void onPause() {
        // Leaving the screen stops playback, clears the playing mark, discards any recording and
        // turns off the speakerphone before unregistering the sensor.
        if (voicePlayer != null) {
            voicePlayer.stop();
            if (chatAdapter != null) {
                chatAdapter.playingPosition = -1;
                chatAdapter.notifyDataSetChanged();
            }
        }
        finishRecording(false);
        VoiceAudioUtils.setSpeakerphoneEnabled(this, false);
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long newUid = intent.getLongExtra("uid", 0L);
        // Same checks as isIntentValid. An intent for the peer already shown changes nothing.
        if (newUid == 0) {
            ToastUtil.show("uid不存在");
            finish();
        } else if (newUid != this.peerUid) {
            this.peerUid = newUid;
            this.chatType = intent.getIntExtra("type", 0);
            this.peerName = intent.getStringExtra("name");
            if (TextUtils.isEmpty(peerName)) {
                ToastUtil.show("昵称错误");
                finish();
                return;
            }
            if (peerUid != 10000L) {
                peerAvatar = intent.getStringExtra("head");
            }
            // Re-runs the view setup and the first page load for the new peer, in the same order,
            // with the input cleared in between.
            onInitData();
            inputEdit.setText("");
            onInitListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Codes 2, 3 and 5 retry the camera, album and voice-mode actions once granted. A
            // refusal the system will no longer explain shows a dialog naming the needed
            // permissions.
            case 2:
                if (PermissionUtils.isGranted(grantResults)) {
                    ImagePicker.startCameraForResult(self, 10001, Uri.fromFile(cameraFile));
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0])) {
                    ListDialog.createRationaleDialog(self, "拍照、读写手机存储", true).show();
                }
                break;
            case 3:
                if (PermissionUtils.isGranted(grantResults)) {
                    ImagePicker.startActivityForResult(self, 10002, ImageSelectActivity.class);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0])) {
                    ListDialog.createRationaleDialog(self, "读写手机存储", true).show();
                }
                break;
            case 5:
                if (PermissionUtils.isGranted(grantResults)) {
                    onClickMode(null);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0])) {
                    ListDialog.createRationaleDialog(self, "录音、读写手机存储", true).show();
                }
                break;
        }
    }

    /**
     * Sends cameraFile as a picture. It can run off the UI thread, since onActivityResult calls it
     * from background tasks, so list changes are posted to the UI thread. The row is saved with a
     * local key first, then uploaded, and its picture field is switched to the server url on
     * success.
     */
    public final void sendPicFile(final boolean isCameraFree) {
        try {
            final File file = cameraFile;
            // A failed compression ends the call without any message.
            if (ImageUtils.compressImageFile(file, 80)) {
                // After compression, a file of 1024 bytes or less is refused with a toast.
                if (file.length() > 1024) {
                    // Camera pictures get a new name that starts with 'chatpic'. That prefix is
                    // how onMessageClicked recognises a picture that was never uploaded.
                    final String cacheKey = isCameraFree ? generatePicName() : file.getName();
                    final long cmId = TimeUtil.now();
                    final PrivateChatMessage message = new PrivateChatMessage(peerUid, chatType, 0, cmId, 2, 0, true, "[图片]", cacheKey, "", 0, "", "");
                    DbMsgManager.saveChatMsg(message);
                    RecordInfo record = new RecordInfo(peerUid, chatType, message.tms, peerName, peerAvatar, "[图片]", "");
                    ConversationManager.getInstance().updateRecord(record);
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    BitmapCache.cacheBitmap(self, cacheKey, true, bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageList.add(message);
                            chatAdapter.notifyDataSetChanged();
                            scrollToBottom(false);
                        }
                    });
                    TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isCameraFree) {
                                    // Camera pictures are also written to internal storage under
                                    // the local key.
                                    ImageUtils.savePicToInternal(self, cacheKey, bitmap);
                                }
                                boolean isSuccess = true;
                                try {
                                    // Upload code 4. The compressed file is deleted right after
                                    // the upload, whatever the result.
                                    String body = FileUploader.upload(4, file, "chat.jpg");
                                    try {
                                        if (file != null) {
                                            file.delete();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    if (UrlBuilder.isSuccess(body, false)) {
                                        String url = ApiConnection.parseJson(body).optString("url");
                                        if (!TextUtils.isEmpty(url)) {
                                            // A working url replaces the local key in memory and
                                            // in the database, and the bitmap is cached under the
                                            // url so the list can show it by its new key.
                                            message.picUrl = url;
                                            DbMsgManager.updateChatMsgPic(message.cid, url);
                                            BitmapCache.cacheBitmap(self, url, true, bitmap);
                                            ImageUtils.deleteInternalImage(self, url);
                                            // the upload succeeded; a failing send is not marked as failed here
                                            try {
                                                sender.sendMessage(message);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            // Returns early so the failure handling below runs
                                            // only when there is no usable url or an exception
                                            // occurred.
                                            return;
                                        }
                                    }
                                    isSuccess = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    isSuccess = false;
                                }
                                if (!isSuccess) {
                                    // The failure is stored in the database. The list is updated
                                    // only while a chat callback is registered.
                                    DbMsgManager.updateChatMsgState(message.cid, 0L, -1, null);
                                    if (sender.chatCallback != null) {
                                        try {
                                            onUserInfoChanged(message.cid, null);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    ToastUtil.show("图片质量太差，请重新上传");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10001) {
            // An empty file right after the camera returns is polled in the background instead of
            // being treated as failed.
            if (cameraFile.length() > 0) {
                sendPicFile(true);
            } else {
                showLoadingDialogWithText("请稍候...");
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        // the camera may still be writing the file: wait up to ten seconds
                        for (int i = 0; i < 100 && cameraFile.length() <= 0; i++) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        ChatActivity.this.hideLoadingDialog();
                        if (cameraFile.length() > 0) {
                            sendPicFile(true);
                        } else {
                            ToastUtil.show("保存照片失败");
                        }
                    }
                });
            }
        } else if (requestCode == 10002) {
            final String selectedUrl = (data == null) ? null : data.getStringExtra("url");
            if (TextUtils.isEmpty(selectedUrl)) {
                ToastUtil.show("获取图片失败，请重试");
            } else {
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(selectedUrl)) {
                                try {
                                    // The album pick is copied into a new internal file with a
                                    // generated 'chatpic' name, which then goes through the same
                                    // send path as a photo.
                                    cameraFile = ImageUtils.getInternalFile(self, generatePicName());
                                    ImageUtils.copyStreamToFile(cameraFile, new FileInputStream(new File(selectedUrl)));
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (cameraFile != null) {
                                sendPicFile(false);
                            } else {
                                ToastUtil.show("获取图片失败，请重试");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtil.show("无法创建文件，请检查SD卡");
                        }
                    }
                });
            }
        }
    }

    /**
     * Example: for peer 42 at 5000 ms this gives 'chatpic425000'. The prefix marks local pictures
     * that have not been uploaded.
     */
    public final String generatePicName() {
        return "chatpic" + peerUid + System.currentTimeMillis();
    }

    @Override
    public void onTypeChanged(int position) {
        onPhotoClicked(position);
    }

    public void onPhotoClicked(int position) {
        // Opens the profile of the message's sender.
        PrivateChatMessage message = (PrivateChatMessage) chatAdapter.getItem(position);
        CopyHelper.jumpToUser(this, message.uid, null, "13");
    }

    @Override
    public void onChatMessageUpdated(final PrivateChatMessage message) {
        onMessageClicked(message);
    }

    public void onMessageClicked(final PrivateChatMessage message) {
        final String url = message.picUrl;
        // a local picture key means the upload never finished: upload it again before resending
        if (url.startsWith("chatpic")) {
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    // uploaded records whether the new url was already stored, so a later
                    // exception (such as from sendMessage) does not mark the message as failed.
                    boolean isSuccess = true;
                    boolean uploaded = false;
                    try {
                        // The picture is rebuilt from the bitmap cached under its local key.
                        // Without it the resend fails.
                        Bitmap bitmap = BitmapCache.loadBitmap(self, url, false);
                        if (bitmap == null) {
                            isSuccess = false;
                        } else {
                            File tempFile = ImageUtils.savePicToTemp(url, bitmap);
                            if (tempFile == null) {
                                ToastUtil.show("存储空间不足");
                                isSuccess = false;
                            } else if (!ImageUtils.compressImageFile(tempFile, 80) || tempFile.length() <= 1024) {
                                isSuccess = false;
                            } else {
                                String body = FileUploader.upload(4, tempFile, "chat.jpg");
                                try {
                                    if (tempFile != null) {
                                        tempFile.delete();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String newUrl;
                                if (UrlBuilder.isSuccess(body, false) && !TextUtils.isEmpty(newUrl = ApiConnection.parseJson(body).optString("url"))) {
                                    message.picUrl = newUrl;
                                    DbMsgManager.updateChatMsgPic(message.cid, newUrl);
                                    BitmapCache.cacheBitmap(self, newUrl, true, bitmap);
                                    ImageUtils.deleteInternalImage(self, newUrl);
                                    uploaded = true;
                                    sender.sendMessage(message);
                                } else {
                                    isSuccess = false;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isSuccess = uploaded;
                    }
                    if (!isSuccess) {
                        DbMsgManager.updateChatMsgState(message.cid, 0L, -1, null);
                        if (sender.chatCallback != null) {
                            try {
                                onUserInfoChanged(message.cid, null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        } else {
            // Pictures that already have a server url, and all other messages, are simply sent
            // again.
            sender.sendMessage(message);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the proximity sensor, values[0] is a distance, where 0 means something is close.
        float distance = event.values[0];
        if (isEarpieceMode) {
            // held to the ear while playing: switch to the earpiece and replay
            if (distance == 0 && chatAdapter.playingPosition != -1) {
                LogUtil.info(tag2, "听筒模式");
                VoiceAudioUtils.setCallAudioMode(this);
                isEarpieceMode = false;
                voicePlayer.stop();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 1600 ms, the same item is started again through onStateChanged,
                        // now on the earpiece route.
                        onStateChanged(chatAdapter.playingPosition, true);
                    }
                }, 1600);
            }
        } else if (distance > 0.0) {
            LogUtil.info(tag2, "扬声模式");
            VoiceAudioUtils.setSpeakerphoneEnabled(this, true);
            isEarpieceMode = true;
        }
    }

    /**
     * Example: uid 42 gives 'chat_42_', and a uid of 0 or less gives just 'chat_'.
     */
    public static String buildChatPrefix(long uid) {
        return "chat_" + (uid > 0L ? uid + "_" : "");
    }

    /**
     * Example: peer 42 and cid 7 give 'chat_42_7'. This key names the cached audio of a voice
     * message when saving, looking up, downloading and deleting it.
     */
    public final String buildChatFileKey(long cmId) {
        return "chat_" + peerUid + "_" + cmId;
    }

    /** The start of every cached file key of the chat with uid. */
    public static String chatKeyPrefix(long uid) {
        return "chat_" + uid + "_";
    }

    /**
     * The popup is shown right away from onCreate.
     */
    public final void initEmojiPopup() {
        menuPopup = new EmojiPopup(this, new EmojiPopup.Listener() {
            @Override
            public void onEmojiSelected(EmojiItem item) {
                if (item == null) {
                    return;
                }
                // The delete item removes the character or emoji before the cursor.
                if ("删除".equals(item.name)) {
                    deleteBeforeCursor(inputEdit);
                } else if (item.iconRes > 0) {
                    // An emoji is entered as its bracketed name, with an icon span over the whole
                    // text, so the field shows the icon and the sent text carries the name.
                    ImageSpan span = new ImageSpan(self, item.iconRes);
                    String text = "[" + item.name + "]";
                    SpannableString symbol = new SpannableString(text);
                    symbol.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputEdit.append(symbol);
                }
            }
        });
        menuPopup.show();
    }

    /**
     * Removes one unit before the cursor: a whole emoji span ending there, or one character.
     * Example: in 'ab[smile]' with the cursor at 9, the span covers 2 to 9, so 2 to 9 is deleted
     * and 'ab' remains.
     */
    public final void deleteBeforeCursor(EditText editor) {
        if (!TextUtils.isEmpty(editor.getText().toString())) {
            int start = 0;
            int end = 0;
            ImageSpan[] spans = editor.getText().getSpans(0, editor.getSelectionEnd(), ImageSpan.class);
            int selectionStart = editor.getSelectionStart();
            int selectionEnd = editor.getSelectionEnd();
            // With no spans, start and end stay 0. The first branch then only deletes the empty
            // range 0 to 0 when the cursor is at the very start.
            if (spans.length > 0) {
                ImageSpan lastSpan = spans[spans.length - 1];
                start = editor.getText().getSpanStart(lastSpan);
                end = editor.getText().getSpanEnd(lastSpan);
            }
            // an emoji span right before the cursor is removed whole
            if (end == selectionEnd) {
                editor.getText().delete(start, end);
            } else if (selectionStart > 0) {
                // A selection is removed together with the character before it.
                editor.getText().delete(selectionStart - 1, selectionEnd);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
