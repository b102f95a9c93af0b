package com.qk.live.room;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;
import com.qk.live.bean.LiveDanmakuBean;
import com.qk.live.bean.LiveMusicControlBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.room.emoji.LiveEmojiBean;
import com.qk.live.room.gift.LiveGiftDialog;
import com.qk.live.room.msg.LiveFastMsgAdapter;
import com.qk.live.room.msg.LiveMsgListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.LayoutManagers;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;
import unnamed.LiveChatListener;
import unnamed.ChatMessageAdapter;
import unnamed.LiveMusicDialog;
import unnamed.StringCallback;
import unnamed.CommonOtherManager;
import unnamed.Analytics;
import unnamed.EmojiUtil;
import unnamed.Logger2;
import unnamed.AudioController;
import unnamed.TimeUtil;

/**
 * Abstract base view for a live room mode. It holds the shared chat input, message list, gift
 * dialog and music dialog wiring. Views are looked up both in this layout and in the activity (the
 * chat body), so the activity and roomBean must be set before the init methods run.
 */
public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public boolean emojiPanelShown;
    public boolean danmakuPanelShown;
    public boolean micMuted;
    public boolean danmakuPanelDisabled;
    public View newMsgView;
    public boolean danmakuNotLoaded;
    public long enterTime;
    public LiveMsgListView msgListView;
    public boolean danmakuLoading;
    public boolean paused;
    public ChatMessageAdapter msgAdapter;
    // The user is muted until this time
    public long muteEndTime;
    public View danmakuPanel;
    public boolean atBottom;
    public LinearLayout danmakuPointLayout;
    public ViewPager danmakuPager;
    public long lastTouchTime;
    public View msgListDialog;
    public LiveMsgListView dialogMsgListView;
    public View msgListDialogBottom;
    public View msgListDialogEnter;
    public View fastMsgEntry;
    public View fastMsgPanel;
    public RecyclerView fastMsgRecycler;
    public boolean landscape;
    public LiveRoomBean roomBean;
    public LiveFastMsgAdapter fastMsgAdapter;
    public AudioController audioController;
    public View bottomBarView;
    public LiveRoomActivity activity;
    public LiveRoomFragment fragment;
    public Handler handler;
    public View closeView;
    public long anchorUid;
    public long roomId;
    public View headerView;
    public View rankView;
    public boolean released;
    public SimpleDraweeView avatarView;
    public SVGAFrescoView svgaView;
    public int roomMode;
    public LiveGiftDialog giftDialog;
    public int roomType;
    public boolean anchorOnlyPlay;
    public boolean isAdmin;
    public View playRedPoint;
    public boolean hasCall;
    public LiveMusicControlBean musicBean;
    public View followView;
    public LiveMusicDialog musicDialog;
    public View shareView;
    public View musicEntryView;
    public ImageView anchorChatEnter;
    public TextView titleView;
    public View userChatEnter;
    public RecyclerView audienceRecycler;
    public View chatBody;
    public View normalMenuView;
    public long refreshTime;
    public View danmakuMenuView;
    public EditText inputEdit;
    public View emojiPanel;
    public boolean isAnchor;
    public EmojiUtil emojiHelper;
    public boolean chatShown;
    public final String tag = getClass().getSimpleName();
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public boolean showEnterEffect = true;
    public boolean showGiftEffect = true;
    public boolean autoScroll = true;

    public boolean canSendMsg() {
        return switchActiveState(true, true);
    }

    public void showGiftDialog(int i, long uid) {
        showGiftWithSeats(i, uid, 0);
    }

    public void initChatView() {
        anchorChatEnter = (ImageView) findViewById(R.id.v_anchor_chat_enter);
        userChatEnter = findViewById(R.id.v_user_chat_enter);
        findViewById(R.id.v_chat_enter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatPanel();
            }
        });
        chatBody = activity.findViewById(R.id.v_chat_body);
        ViewTreeObserver viewTreeObserver = chatBody.getViewTreeObserver();
        // Keeps the chat body above the soft keyboard and closes the chat when the keyboard goes down
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int proHeight;

            @Override
            public void onGlobalLayout() {
                // The listener does work only while the chat is open, or on the first layout after
                // it closed while a keyboard height was still recorded. That lets proHeight fall
                // back to 0.
                if (chatShown || proHeight > 0) {
                    Rect r = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Keyboard height is the screen height minus the bottom of the visible frame.
                    // For example, a 2000px screen with the visible frame ending at 1200 gives h =
                    // 800. Values below 0 are clamped to 0.
                    int h = DensityUtil.getScreenHeight(activity) - r.bottom;
                    if (h < 0)
                        h = 0;
                    Logger2.debug(tag, "onGlobalLayout : " + h + " " + proHeight);
                    // A shrinking height means the keyboard went down. The chat collapses only
                    // when neither the emoji panel nor the danmaku panel is taking the keyboard's
                    // place.
                    if (h < proHeight && !emojiPanelShown && !danmakuPanelShown) {
                        collapseChat();
                    } else {
                        int[] loc = new int[2];
                        chatBody.getLocationInWindow(loc);
                        // Scrolls the chat body up so its bottom sits on the visible bottom. A
                        // body spanning 1500..1900 with r.bottom 1200 scrolls by 700. A negative
                        // offset scrolls it back down.
                        int offset = loc[1] + chatBody.getHeight() - r.bottom;
                        chatBody.scrollTo(0, offset);
                    }
                    proHeight = h;
                }
            }
        });

        normalMenuView = chatBody.findViewById(R.id.v_chat_menu_normal);
        normalMenuView.setSelected(true);
        danmakuMenuView = chatBody.findViewById(R.id.v_chat_menu_danmaku);
        danmakuMenuView.setSelected(false);
        fastMsgPanel = chatBody.findViewById(R.id.v_fast_message);
        fastMsgRecycler = (RecyclerView) chatBody.findViewById(R.id.rcv_fast_message);
        LayoutManagers.createVerticalLayoutManager(fastMsgRecycler, true);
        fastMsgAdapter = new LiveFastMsgAdapter(activity, new StringCallback() {
            @Override
            public void onResult(String value) {
                LiveModeView.sendChatMessage(LiveModeView.this, value);
            }
        }, R.drawable.live_shape_party_fast_chat_msg_bg);
        fastMsgRecycler.setAdapter(fastMsgAdapter);
        chatBody.findViewById(R.id.v_fast_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fastMsgPanel.setVisibility(GONE);
                fastMsgEntry.setVisibility(GONE);
            }
        });

        inputEdit = (EditText) chatBody.findViewById(R.id.et_chat);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for a hardware Enter key event, so that key is consumed. IME
                // actions arrive with a null event and get default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        emojiPanel = chatBody.findViewById(R.id.v_emoji);
        emojiPanel.setVisibility(GONE);
        chatBody.findViewById(R.id.v_emoji_switch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiHelper.reset();
                // The flag is flipped before the keyboard is hidden. The layout listener then sees
                // the emoji panel as shown and does not collapse the chat when the keyboard height
                // drops.
                emojiPanelShown = !emojiPanelShown;
                if (emojiPanelShown) {
                    if (danmakuPanelShown) {
                        danmakuPanelShown = false;
                        LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(GONE);
                    }
                    if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                        KeyboardUtil.hideKeyboard(inputEdit);
                        // The panel appears 100ms later so it is not laid out while the keyboard
                        // is still closing.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emojiPanel.setVisibility(VISIBLE);
                            }
                        }, 100);
                    } else {
                        emojiPanel.setVisibility(VISIBLE);
                    }
                } else {
                    emojiPanel.setVisibility(GONE);
                    KeyboardUtil.showKeyboard(inputEdit);
                }
            }
        });

        emojiHelper = new EmojiUtil(activity, new EmojiUtil.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object data) {
                if (null == data) {
                    return;
                }
                if (data instanceof String) {
                    String msg = (String) data;
                    if (!TextUtils.isEmpty(msg)) {
                        int cursor = inputEdit.getSelectionStart();
                        if (msg.equals("删除")) {
                            if (cursor > 0) {
                                // If the char before the cursor is an emoji char, two chars are
                                // removed, otherwise one. The cursor > 1 check keeps cursor - 2
                                // from going below 0.
                                if (cursor > 1 && emojiHelper.isEmojiChar(inputEdit.getText().charAt(cursor - 1))) {
                                    inputEdit.getText().delete(cursor - 2, cursor);
                                } else {
                                    inputEdit.getText().delete(cursor - 1, cursor);
                                }
                            }
                        } else {
                            inputEdit.getText().insert(cursor, msg);
                        }
                    }
                } else if (data instanceof LiveEmojiBean) {
                    final int emojiId = ((LiveEmojiBean) data).id;
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            // The result is read as an int in loadOK.
                            return dataManager.sendInteraction(roomId, 16, emojiId, null);
                        }

                        @Override
                        public void loadOK(View contentView, Object obj) {
                            int r = (int) obj;
                            // 1 closes the keyboard, or the chat if no keyboard is up. -1005
                            // triggers the share prompt. Any other result is ignored.
                            if (r == 1) {
                                if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                                    KeyboardUtil.hideKeyboard(inputEdit);
                                } else {
                                    collapseChat();
                                }
                            } else if (r == -1005) {
                                CommonOtherManager.triggerShare(activity, "动起来的表情，很酷炫", "直播间表情面板");
                            }
                        }
                    };
                }
            }
        });

        danmakuPanel = chatBody.findViewById(R.id.v_chat_danmaku);
        danmakuPanel.setVisibility(GONE);
        danmakuPager = (ViewPager) chatBody.findViewById(R.id.vp_chat_danmaku);
        danmakuPointLayout = (LinearLayout) chatBody.findViewById(R.id.v_chat_danmaku_point);
        chatBody.findViewById(R.id.v_chat_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                    KeyboardUtil.hideKeyboard(inputEdit);
                } else {
                    collapseChat();
                }
            }
        });
        // Swallows clicks so they do not reach the views behind the chat
        chatBody.findViewById(R.id.v_chat_bottom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        normalMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected normal mode does nothing. Switching clears the
                // text and hint and restores the 100-char limit.
                if (normalMenuView.isSelected()) {
                    return;
                }
                normalMenuView.setSelected(true);
                danmakuMenuView.setSelected(false);
                inputEdit.setHint("");
                inputEdit.setText("");
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                if (danmakuPanelShown) {
                    danmakuPanelShown = false;
                    LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(GONE);
                }
                if (emojiPanelShown) {
                    emojiPanelShown = false;
                    emojiPanel.setVisibility(GONE);
                }
                KeyboardUtil.showKeyboard(inputEdit);
            }
        });
        danmakuMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first click the danmaku data is loaded lazily. danmakuLoading drops
                // repeat clicks until loadEnd clears it, whether or not the load succeeded.
                if (danmakuNotLoaded) {
                    if (danmakuLoading) {
                        return;
                    }
                    danmakuLoading = true;
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            return dataManager.getDanmaku();
                        }

                        @Override
                        public void loadOK(View contentView, Object obj) {
                            // If sending is not allowed, danmakuNotLoaded stays true, so the next
                            // click loads again.
                            if (!canSendMsg()) {
                                return;
                            }
                            LiveDanmakuBean danmakuBean = (LiveDanmakuBean) obj;
                            initChatDanmaku(danmakuBean);
                            danmakuNotLoaded = false;
                            // Re-runs this handler now that the data is loaded, so it takes the
                            // normal switch path below.
                            danmakuMenuView.callOnClick();
                        }

                        @Override
                        public void loadEnd(View contentView, Object obj) {
                            danmakuLoading = false;
                        }
                    };
                    return;
                }
                if (emojiPanelShown) {
                    emojiPanelShown = false;
                    emojiPanel.setVisibility(GONE);
                }
                if (!danmakuMenuView.isSelected()) {
                    danmakuMenuView.setSelected(true);
                    normalMenuView.setSelected(false);
                    inputEdit.setHint(LiveModeView.getDanmakuBean(LiveModeView.this).des);
                    inputEdit.setText("");
                    // In danmaku mode the hint and max length come from the loaded danmaku bean,
                    // and the typed text is cleared.
                    inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LiveModeView.getDanmakuBean(LiveModeView.this).limit)});
                    if (!danmakuPanelDisabled) {
                        danmakuPanelShown = true;
                        if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                            KeyboardUtil.hideKeyboard(inputEdit);
                            // The panel is shown 200ms after hiding the keyboard.
                            // danmakuPanelShown is already true, so the layout listener does not
                            // collapse the chat meanwhile.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(VISIBLE);
                                }
                            }, 200);
                        } else {
                            LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(VISIBLE);
                        }
                    } else {
                        KeyboardUtil.showKeyboard(inputEdit);
                    }
                } else {
                    // A click while danmaku mode is already selected reopens the danmaku panel in
                    // place of the keyboard.
                    danmakuPanelShown = true;
                    if (KeyboardUtil.isKeyboardShown(activity, inputEdit)) {
                        KeyboardUtil.hideKeyboard(inputEdit);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(VISIBLE);
                            }
                        }, 200);
                    } else {
                        LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(VISIBLE);
                    }
                }
            }
        });
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the input closes both panels and brings the keyboard back. Returning
                // false keeps the EditText's own touch handling, such as cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiPanelShown) {
                        emojiPanelShown = false;
                        emojiPanel.setVisibility(GONE);
                    }
                    if (danmakuPanelShown) {
                        danmakuPanelShown = false;
                        LiveModeView.getDanmakuPanel(LiveModeView.this).setVisibility(GONE);
                    }
                    KeyboardUtil.showKeyboard(inputEdit);
                }
                return false;
            }
        });
        chatBody.findViewById(R.id.v_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: login, mute, login again through KeyboardUtil,
                // then canSendMsg. The first one that fails stops the send.
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("from", "直播间_发送消息");
                eventMap.put("room_id", roomBean.id + "");
                if (checkLoginRequired(null, null, null, eventMap)) {
                    return;
                }
                // Sending is refused while TimeUtil.now() is before muteEndTime.
                if (TimeUtil.now() < muteEndTime) {
                    ToastUtil.show("你被禁言中");
                    return;
                }
                if (!KeyboardUtil.checkLogin(activity, true)) {
                    return;
                }
                if (!canSendMsg()) {
                    return;
                }
                // Trim runs first, then inner newlines are removed. For example, " a\n b " becomes
                // "a b". Text made only of spaces or newlines ends up empty and is refused.
                String msg = inputEdit.getText().toString().trim();
                msg = msg.replace("\n", "");
                if (msg.length() == 0) {
                    ToastUtil.show("不能发送空白消息");
                    return;
                }
                LiveModeView.sendChatMessage(LiveModeView.this, msg);
            }
        });
        playRedPoint = findViewById(R.id.v_play_red_point);
        setupBottomViews();
    }

    public void showGiftWithSeats(int i, long uid, int amount) {
        // The gift dialog is created once and reused on later calls.
        if (null == giftDialog) {
            giftDialog = new LiveGiftDialog(activity, true, R.layout.live_dialog_gift);
            giftDialog.setBottom();
            giftDialog.setLiveGiftOnDismissListener(new LiveGiftDialog.LiveGiftOnDismissListener() {
                @Override
                public void onUserDetail(long uid, int type) {
                    showUserDetail(uid, null, null, type);
                }

                @Override
                public void OnDismissListener(boolean gift) {
                }
            });
        }
        giftDialog.loadAndShow(i, amount);

        // Only when hasCall is set is the recipient list built.
        if (hasCall) {
            // Users on occupied seats can receive the gift; the given uid is preselected
            List<LiveRoomSeatBean> list = new ArrayList<>();
            boolean have = false;
            if (null != roomBean.seat && roomBean.seat.length > 0) {
                for (int j = 0; j < roomBean.seat.length; j++) {
                    LiveRoomSeatBean seat = roomBean.seat[j];
                    // Only seats with state 2 and a non-zero uid are listed. isChecked is written
                    // on the roomBean seat objects themselves.
                    if (seat.state == 2 && seat.uid != 0) {
                        if (uid == seat.uid) {
                            have = true;
                            seat.isChecked = true;
                        } else {
                            seat.isChecked = false;
                        }
                        list.add(seat);
                    }
                }
            }
            // When the room has a positive uid, an entry built from roomBean with seat id -1 is
            // put first. It is checked unless the given uid matched a listed seat.
            if (roomBean.uid > 0) {
                LiveRoomSeatBean seat;
                seat = new LiveRoomSeatBean(-1);
                if (uid > 0 && have) {
                    seat.isChecked = false;
                } else {
                    seat.isChecked = true;
                }
                seat.head = roomBean.head;
                seat.uid = roomBean.uid;
                seat.name = roomBean.name;
                seat.role = roomBean.role;
                list.add(0, seat);
            } else {
                // Without that entry, the first seat is checked only when no uid was given. A
                // given uid that matched no seat leaves nothing checked.
                if (list.size() > 0 && uid <= 0) {
                    list.get(0).isChecked = true;
                }
            }
            giftDialog.setLiveCallUser(list);
        }
    }

    @Override
    public boolean post(Runnable action) {
        // Runnables go through the handler. If that throws, for example when handler is null, the
        // View's own queue is used. After a handler post, the method returns true whatever the
        // handler reported.
        try {
            handler.post(action);
            return true;
        } catch (Exception e) {
        }
        return super.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        try {
            handler.postDelayed(action, delayMillis);
            return true;
        } catch (Exception e) {
        }
        return super.postDelayed(action, delayMillis);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initMsgList() {
        msgListView = (LiveMsgListView) findViewById(R.id.lv_content);
        msgListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        msgAdapter = new ChatMessageAdapter(activity, this, this);
        msgAdapter.setFansName(roomBean.fansName);
        msgListView.setAdapter(msgAdapter);

        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are ignored while the list is at the bottom.
                if (atBottom) {
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    // A touch away from the bottom records the time and stops auto-scroll.
                    // Returning false still lets the list scroll.
                    lastTouchTime = System.currentTimeMillis();
                    autoScroll = false;
                }
                return false;
            }
        };
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The list counts as at the bottom when the last item is visible. An empty list (0
                // + 0 == 0) counts as at the bottom too. Reaching the bottom turns auto-scroll
                // back on.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    atBottom = true;
                    autoScroll = true;
                    setPanelVisible(false);
                } else {
                    atBottom = false;
                }
            }
        };
        msgListView.setOnTouchListener(listener);
        msgListView.setOnScrollListener(scrollListener);

        newMsgView = findViewById(R.id.v_new_msg);
        newMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom(0);
            }
        });

        msgListDialog = findViewById(R.id.v_msg_list_dialog);
        // The message list dialog is optional in the layout. It shares the adapter and both
        // listeners, so either list updates atBottom and autoScroll.
        if (null != msgListDialog) {
            dialogMsgListView = (LiveMsgListView) findViewById(R.id.lv_msg_list_dialog);
            dialogMsgListView.setOverScrollMode(OVER_SCROLL_NEVER);
            dialogMsgListView.setAdapter(msgAdapter);

            dialogMsgListView.setOnTouchListener(listener);
            dialogMsgListView.setOnScrollListener(scrollListener);

            msgListDialogBottom = findViewById(R.id.v_msg_list_dialog_bottom);
            msgListDialogEnter = findViewById(R.id.v_msg_list_dialog_enter);
            msgListDialogEnter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bottom panel opens only when an audio controller exists and inRoom is
                    // false.
                    if (null != audioController && !audioController.inRoom) {
                        showBottomPanel();
                    }
                }
            });
            findViewById(R.id.v_msg_list_dialog_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMsgListDialog();
                }
            });
            findViewById(R.id.v_msg_list_dialog_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMsgListDialog();
                }
            });
        }
    }

    public void showLoadingDialog(String name, boolean finish) {
        // Any exception from the activity is swallowed, so the caller never fails here.
        try {
            activity.showLoadingDialogInternal(name, finish);
        } catch (Exception e) {
        }
    }

    public void initCloseButton() {
        closeView = findViewById(R.id.v_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("live_room_click_exit", "room_id", String.valueOf(roomBean.id));
                showExitDialog();
            }
        });
    }

    public void showMusicDialog() {
        // Non-anchors are blocked when anchorOnlyPlay is set. On a call, a muted mic also blocks
        // playback. The dialog is created once and reused.
        if (!isAnchor && anchorOnlyPlay) {
            ToastUtil.show("仅主播可以播放");
            return;
        }
        if (hasCall && micMuted) {
            ToastUtil.show("您已被闭麦，当前不能播放音乐");
            return;
        }
        if (null == musicDialog) {
            musicDialog = new LiveMusicDialog(activity, true, R.layout.live_dialog_music);
            musicDialog.setBottom(true, true);
        }
        musicDialog.show();
    }
}
