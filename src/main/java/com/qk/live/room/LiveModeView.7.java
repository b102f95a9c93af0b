package com.qk.live.room;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.bean.PopBean;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.lib.common.view.SideSlipLiveView;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.R;
import com.qk.live.adapter.LiveRcvHotMoreAdapter;
import com.qk.live.bean.LiveDanmakuBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.pk.LivePkManager;
import com.qk.live.view.SVGALiveVolumeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.AudioController;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;
import unnamed.DensityUtil;
import unnamed.FansClubDialog;
import unnamed.FastAnim;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.LiveActiveManager;
import unnamed.LiveBoxDialog;
import unnamed.LiveChatListener;
import unnamed.LiveEffectManager;
import unnamed.LiveMsgLogic;
import unnamed.LiveNoticeManager;
import unnamed.LiveRoomRepository;
import unnamed.LiveTaskManager;
import unnamed.Logger2;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.WebNavigator2;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {

    public ImageView hotMoreClose;
    public boolean hasCall;
    public boolean isInputShown;
    public TextView countView;
    public boolean isFinishing;
    public LiveNoticeManager bottomBar;
    public boolean danmakuEnabled;
    public TextView hotMoreTitle;
    public boolean closed;
    public boolean danmakuMode;
    public LiveRcvHotMoreAdapter hotMoreAdapter;
    public long timestamp;
    public boolean danmakuLoading;
    public XRecyclerView hotList;
    public boolean hasBanner;
    public ChatMessageAdapter msgAdapter;
    public long lastMsgTime;
    public List<ChatMessage> msgList;
    public Map<String, Integer> countMap;
    public LinearLayout containerLayout;
    public ViewPager danmakuPager;
    public List<View> danmakuViews;
    public LiveDanmakuBean danmakuBean;
    public boolean isReady;
    public long danmakuPosition;
    public boolean isStopped;
    public boolean hasShownIntro;
    public LiveRoomBean roomBean;
    public LiveTaskManager taskManager;
    public List<ChatMessage> chatUsers;
    public List<LiveEffectMsg> effectMsgs;
    public LiveActiveManager activeManager;
    public LiveEffectManager animView;
    public FastAnim fastAnim;
    public AudioController audioController;
    public LivePkManager pkManager;
    public View bgView;
    public SimpleDraweeView avatarView;
    public View followView;
    public LiveRoomActivity activity;
    public ImageView bgEffectView;
    public LiveRoomFragment fragment;
    public TextView titleText;
    public Handler handler;
    public long anchorUid;
    public View dividerView;
    public long roomId;
    public boolean isHost;
    public boolean anchorOnlyPlay;
    public LiveBoxDialog bannerHelper;
    public boolean isFirstEnter;
    public SVGAFrescoView svgaView;
    public View bottomView;
    public int maxCount;
    public View micMuteView;
    public int mode;
    public SVGALiveVolumeView volumeView;
    public ObjectAnimator pushInAnimator;
    public boolean busy;
    public View hostView;
    public ObjectAnimator arrowAnimator;
    public boolean hasCall2;
    public View guideView;
    public LiveMusicControlAdapter musicAdapter;
    public boolean closing;
    public boolean isAlertShown;
    public boolean hasBox;
    public boolean hasPreload;
    public TextView followText;
    public View chatBody;
    public View fansClubTipView;
    public View bottomRightView;
    public boolean forceShow;
    public EditText inputEdit;
    public boolean micMuted;
    public FansClubDialog fansClubDialog;
    public boolean isAnchor;
    public SideSlipLiveView sideSlipView;
    public boolean dragging;
    public View bottomContainer;
    public final String tag = getClass().getSimpleName();
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public boolean enabled = true;
    public boolean canShowGift = true;

    /**
     * 初始化展示弹幕留言
     */
    public synchronized void initChatDanmaku(LiveDanmakuBean bean) {
        // Reinitialising with identical data is skipped, so reopening the input keeps the current
        // selection and pager page. bean is dereferenced here, so it must be non-null.
        if (null != danmakuBean && danmakuBean.getDataStr().equals(bean.getDataStr())) {
            Logger2.error(tag, "initChatDanmaku same");
            return;
        }
        danmakuBean = bean;
        inputEdit.setHint(bean.des);
        // The length limit comes from the danmaku config. The plain-chat path in showChatInput
        // replaces it with a fixed 100.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(danmakuBean.limit)});
        // A new config always restarts from the first style and clears the previously chosen
        // position.
        danmakuPosition = 0L;
        if (null == danmakuViews) danmakuViews = new ArrayList<>();
        else danmakuViews.clear();
        List<View> pageViews = new ArrayList<>();
        // two styles per page
        int size = (danmakuBean.list.size() - 1) / 2 + 1;
        for (int i = 0; i < size; i++) {
            View pageView = View.inflate(activity, R.layout.live_page_chat_danmaku_style, null);
            // Views are added in list order, style 1 then style 2 of each page. This keeps
            // danmakuViews index i paired with danmakuBean.list index i in the loop below.
            danmakuViews.add(pageView.findViewById(R.id.v_live_chat_danmaku_style_1));
            View secondView = pageView.findViewById(R.id.v_live_chat_danmaku_style_2);
            // An odd count leaves the last page with only one style. Its second slot is made
            // INVISIBLE rather than GONE, so the first slot keeps its place. The slot is not added
            // to danmakuViews.
            if (i * 2 + 1 < danmakuBean.list.size()) {
                danmakuViews.add(secondView);
            } else secondView.setVisibility(View.INVISIBLE);
            pageViews.add(pageView);
        }
        String avatarUrl = UserManager.getAvatar();
        // This iterates over danmakuViews, not the bean list, so hidden second slots never get a
        // PopBean bound.
        for (int i = 0; i < danmakuViews.size(); i++) {
            final PopBean pop = danmakuBean.list.get(i);
            final View itemRoot = danmakuViews.get(i);
            ImageUtils.loadAvatar(itemRoot.findViewById(R.id.iv_live_chat_danmaku_head), avatarUrl);
            // A colour value of 0 means "keep the layout's colour". Only non-zero values override
            // it.
            if (pop.colorName != 0) {
                ((TextView) itemRoot.findViewById(R.id.tv_live_chat_danmaku_name)).setTextColor(pop.colorName);
            }
            if (pop.colorContent != 0) {
                ((TextView) itemRoot.findViewById(R.id.tv_live_chat_danmaku_content)).setTextColor(pop.colorContent);
            }
            if (!TextUtils.isEmpty(pop.popUrl9)) {
                View p1 = itemRoot.findViewById(R.id.v_live_chat_danmaku_pop);
                // The existing background is cleared first, so a stale bubble does not show while
                // the 9-patch URL loads.
                p1.setBackground(null);
                PopBean.setPopBg(activity, p1, pop.popUrl9);
            }
            if (!TextUtils.isEmpty(pop.decorateUrl)) {
                ImageUtils.loadImage(itemRoot.findViewById(R.id.iv_live_chat_danmaku_decorate), pop.decorateUrl);
            }
            itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: only the clicked item stays selected, and the chosen pop
                    // id is recorded.
                    for (View view : (List<View>) getPageViews(LiveModeView.this)) {
                        view.setSelected(view == itemRoot);
                    }
                    setLastExitTime(LiveModeView.this, pop.id);
                }
            });
        }
        // The first style is selected by default. This assumes the list has at least one entry.
        danmakuViews.get(0).setSelected(true);
        danmakuPager.setAdapter(new MyPagerAdapter(pageViews));
        // Indicator dots appear only when there is more than one page. A single page hides the
        // container.
        if (size > 1) {
            containerLayout.removeAllViews();
            // Each dot is 6dp square, and every dot after the first gets a 6dp left gap.
            int w = DensityUtil.dp2px(6.0F);
            View ll;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < size; i++) {
                ll = new View(activity);
                // The first dot starts in the selected drawable to match page 0.
                ll.setBackgroundResource(i == 0 ? R.drawable.live_shape_chat_danmaku_point_s : R.drawable.live_shape_chat_danmaku_point_n);
                layoutParams = new LinearLayout.LayoutParams(w, w);
                if (i > 0) {
                    layoutParams.leftMargin = w;
                }
                containerLayout.addView(ll, layoutParams);
            }
            // initChatDanmaku can run many times. Old listeners are removed so dot updates don't
            // stack.
            danmakuPager.clearOnPageChangeListeners();
            danmakuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    for (int j = 0; j < getContainerLayout(LiveModeView.this).getChildCount(); j++) {
                        getContainerLayout(LiveModeView.this).getChildAt(j).setBackgroundResource(j == i ? R.drawable.live_shape_chat_danmaku_point_s
                                : R.drawable.live_shape_chat_danmaku_point_n);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
        }
        // Danmaku sending starts disabled after every (re)initialisation.
        danmakuEnabled = false;
        Logger2.error(tag, "initChatDanmaku update");
    }

    public void showBoxDialog() {
        // The dialog is created once and reused. Later calls only reload its box info.
        if (null == bannerHelper) {
            bannerHelper = new LiveBoxDialog(activity, true, R.layout.live_dialog_box);
            bannerHelper.setBottom();
        }
        bannerHelper.loadBoxInfo();
    }

    @Override
    public void onMicResult(boolean success, String msg) {
        // A successful mic result is toasted only for non-anchors. Failures are always toasted
        // with the server message.
        if (success) {
            if (!isAnchor) {
                ToastUtil.show("上麦成功");
            }
        } else {
            ToastUtil.show("上麦失败 " + msg);
        }
    }

    /**
     * 展示键盘
     */
    public void showChatInput(int duration) {
        // Runs after duration ms, and does nothing if the chat body was never set up.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != chatBody) {
                    if (bottomRightView.isSelected()) {
                        // Guards against overlapping danmaku loads. loadEnd clears the flag, so it
                        // only blocks while a request is in flight.
                        if (danmakuLoading) return;
                        danmakuLoading = true;
                        new AsyncLoadTask(activity, false) {
                            @Override
                            public Object loadData() {
                                return dataManager.getDanmaku();
                            }

                            @Override
                            public void loadEnd(View v, Object data) {
                                danmakuLoading = false;
                            }

                            @Override
                            public void loadOK(View v, Object data) {
                                // The load finishes asynchronously, so the room may no longer
                                // accept messages by now.
                                if (!canSendMsg()) return;
                                initChatDanmaku((LiveDanmakuBean) data);
                                // Keyboard vs footer: initChatDanmaku has just reset
                                // danmakuEnabled to false, so after a new config the footer branch
                                // is taken.
                                if (danmakuEnabled) {
                                    KeyboardUtil.showKeyboard(inputEdit);
                                } else {
                                    isInputShown = true;
                                    getFooterView(LiveModeView.this).setVisibility(VISIBLE);
                                    inputEdit.requestFocus();
                                }
                                dragging = true;
                                chatBody.setVisibility(VISIBLE);
                                scrollToBottom(300);
                            }
                        };
                    } else {
                        danmakuMode = true;
                        dragging = true;
                        chatBody.setVisibility(VISIBLE);
                        // Plain chat uses a fixed 100-character limit, replacing any danmaku limit
                        // set earlier.
                        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        KeyboardUtil.showKeyboard(inputEdit);
                        scrollToBottom(300);
                    }
                }
            }
        }, duration);
    }

    /**
     * 断线引起的房间重连
     */
    @Override
    public void reconnectRoom() {
        // Runs only while the room still accepts messages. It is re-checked after each blocking
        // request below, since the user may have left meanwhile.
        if (!canSendMsg()) return;
        Logger2.info("房间", "断线重连开始");
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean ret = false;
                    LiveRoomBean recovered = dataManager.getRoomDetail(roomId, false, false, isFirstEnter, maxCount);
                    if (!canSendMsg()) {
                        Logger2.info("房间", "断线重连 old");
                        return;
                    }
                    if (null != recovered) {
                        if (recovered.isOK()) {
                            ret = true;
                        } else if (recovered.getRC() == -1001) {
                            exitRoom("直播己结束", true);
                            Logger2.error(tag, "exit : onRecoverLive over");
                        } else if (recovered.getRC() == -1002) {
                            exitRoom("你已被踢出房间", false);
                            Logger2.error(tag, "exit : onRecoverLive kick");
                        }
                    } else {
                        // no response: retry once
                        recovered = dataManager.getRoomDetail(roomId, false, false, isFirstEnter, maxCount);
                        if (!canSendMsg()) {
                            Logger2.info("房间", "恢复房间 retry old");
                            return;
                        }
                        if (null != recovered) {
                            if (recovered.isOK()) {
                                ret = true;
                            } else if (recovered.getRC() == -1001) {
                                exitRoom("直播己结束", true);
                                Logger2.error(tag, "exit : onRecoverLive");
                            } else if (recovered.getRC() == -1002) {
                                exitRoom("你已被踢出房间", false);
                                Logger2.error(tag, "exit : onRecoverLive kick");
                            }
                        }
                    }
                    if (ret) {
                        Logger2.info("房间", "断线重连成功");
                        final LiveRoomBean finalRecovered = recovered;
                        // Room state is applied on the UI thread. A failure in onRoomUpdate is
                        // logged and reloadRoom still runs.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    onRoomUpdate(finalRecovered);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                reloadRoom();
                            }
                        });
                    } else {
                        Logger2.info("房间", "断线重连失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.info("房间", "断线重连异常");
                }
                // Reached on success, failure and exception alike. The early "old" returns above
                // skip it. After a success, reloadRoom also runs once from the UI runnable.
                reloadRoom();
            }
        });
    }

    public void initRoom() {
        // Managers are built before initMessageList, because addMessage there uses animView.
        animView = new LiveEffectManager(activity, this, roomBean.mode);
        bottomBar = new LiveNoticeManager(this);
        activeManager = new LiveActiveManager(this);
        // fastAnim, audioController and pkManager are created only in these modes and stay null
        // otherwise.
        if (busy || hasCall2 || closing) fastAnim = new FastAnim(this);
        if (busy) {
            audioController = new AudioController(activity, this);
        }
        if (busy) {
            pkManager = new LivePkManager(activity, this);
        }
        initMessageList();
        setPkMode(false);
        // The shared message logic is pointed at this room and this view before any message
        // handling starts.
        LiveMsgLogic.getInstance().roomId = roomId;
        LiveMsgLogic.getInstance().listener = this;
        handler.sendEmptyMessage(101);
        handler.sendEmptyMessage(102);
        handler.sendEmptyMessage(104);
        // Refresh every 30000 ms (30 s).
        startRefreshTimer(30000);
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                dataManager.syncGiftPackages();
            }
        });
    }

    public void addMessage(ChatMessage msg) {
        // A fans-club entrance effect, given by either an effect id or an SVGA URL, takes
        // precedence over the ordinary "come" effect.
        if (msg.enterEffectId > 0 || !TextUtils.isEmpty(msg.enterEffectSvgaUrl)) {
            animView.showFansClubEffect(msg);
        } else {
            animView.showComeEffect(msg);
        }
    }

    public void initMessageList() {
        new ArrayList<>();
        effectMsgs = new ArrayList<>();
        // msgList is the same list object as chatUsers, not a copy. The notices added below also
        // appear in chatUsers.
        msgList = chatUsers;
        if (null == chatUsers) {
            msgList = new ArrayList<>();
        } else {
            for (ChatMessage item : chatUsers) {
                // Roles are recomputed for each cached user before the list is shown.
                item.role = getUserRole(item.uid, item.role);
            }
        }
        if (isHost && !TextUtils.isEmpty(roomBean.msgAnchor)) {
            ChatMessage message = new ChatMessage();
            message.type = 4;
            message.content = roomBean.msgAnchor;
            // -10496 is ARGB 0xFFFFD700, an opaque colour used for both system notices.
            message.textColor = -10496;
            msgList.add(message);
        }
        if (!TextUtils.isEmpty(roomBean.msgUser)) {
            ChatMessage message = new ChatMessage();
            message.type = 4;
            message.content = roomBean.msgUser;
            message.textColor = -10496;
            msgList.add(message);
        }
        // Own entrance is announced only for non-anchors whose role is neither 1 nor 5 and who are
        // not invisible. It goes to the effect layer through addMessage, not into msgList.
        if (!isAnchor && roomBean.role != 1 && roomBean.role != 5 && !roomBean.isInvisible) {
            ChatMessage msg = new ChatMessage();
            msg.type = 5;
            msg.uid = UserManager.getUid();
            msg.nickname = UserManager.getNickname();
            msg.avatar = UserManager.getAvatar();
            UserManager.getGender();
            msg.role = getUserRole(UserManager.getUid(), roomBean.role);
            msg.comingBgUrl = roomBean.comingBgUrl;
            msg.comingBgSvga = roomBean.comingBgSvga;
            msg.comingPrefix = roomBean.comingPrefix;
            msg.comingSuffix = roomBean.comingSuffix;
            msg.enterEffectId = roomBean.enterEffectId;
            msg.enterEffectSvgaUrl = roomBean.enterEffectSvgaUrl;
            msg.enterEffectSvgaFillType = roomBean.enterEffectSvgaFillType;
            addMessage(msg);
            // Cleared after the first announced entrance. Later reconnect fetches use this flag.
            if (isFirstEnter) {
                isFirstEnter = false;
            }
        }
        msgAdapter.setMessages(msgList);
        msgAdapter.notifyDataSetChanged();
        scrollToBottom(0);
        // Delayed tasks: resetState after 120000 ms (2 min), and a status check after 300000 ms (5
        // min). In the busy mode they are scheduled only for non-hosts, and the status check also
        // skips anchors.
        if (busy) {
            if (!isHost) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetState(LiveModeView.this);
                    }
                }, 120000L);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // isStopped is re-read when the task fires, so a stopped room makes no
                            // request.
                            if (!isAnchor && !isStopped) {
                                TaskExecutor.executeTimed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataManager.checkStatusDefault(2);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300000L);
            }
        } else if (closing) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetState(LiveModeView.this);
                }
            }, 120000L);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isStopped) {
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    dataManager.checkStatusDefault(2);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300000L);
        }
    }

    public void showFansClubDialog() {
        // Created once and reused. Each call reloads the page and shows it.
        if (null == fansClubDialog) {
            fansClubDialog = new FansClubDialog(activity, true, R.layout.live_dialog_fans_club);
            fansClubDialog.setBottom(true, true);
        }
        fansClubDialog.loadPageAndShow();
    }

    /**
     * 加载热门（右方+底部）
     */
    public void initHotMore() {
        // The hot panel exists only in these modes. In other modes every field set here stays
        // null.
        if (busy || closing) {
            sideSlipView = (SideSlipLiveView) findViewById(R.id.v_live_hot_side);
            bottomContainer = findViewById(R.id.v_hot_more);
            countView = (TextView) findViewById(R.id.tv_hot_more);
            hotMoreTitle = (TextView) findViewById(R.id.tv_hot_more_title);
            hotMoreClose = (ImageView) findViewById(R.id.iv_hot_more_close);
            // Setting the closed position to the screen width keeps the side panel off-screen
            // until show().
            sideSlipView.closedX = DensityUtil.screenWidth;
            DensityUtil.setLeftMargin(hotMoreTitle, DensityUtil.dp2px(11.0F));
            DensityUtil.setLeftMargin(hotMoreClose, DensityUtil.dp2px(86.0F));
            bottomContainer.setVisibility(VISIBLE);
            countView.setVisibility(VISIBLE);
            hotList = (XRecyclerView) findViewById(R.id.rcv_hot);
            LayoutManagers.createHorizontalLayoutManager(hotList, true);
            hotMoreAdapter = new LiveRcvHotMoreAdapter(activity, new LiveRcvHotMoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(long roomId, int pos) {
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("room_id", String.valueOf(dataManager.liveId));
                    eventParams.put("num", "" + pos);
                    Analytics.onEvent("live_room_click_recommend_more_content", eventParams);
                    // Choosing the current room only shows a toast. A host or anchor who is busy
                    // cannot switch rooms.
                    if (roomId == dataManager.liveUid) {
                        ToastUtil.show("已在当前直播间");
                    } else if (busy && (isHost || isAnchor)) {
                        ToastUtil.show("正在直播中");
                    } else {
                        enterRoom(roomId);
                    }
                }
            });
            hotList.setAdapter(hotMoreAdapter);
            loadHotList(false);
            hotList.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    setChatFlag(LiveModeView.this, true);
                }

                @Override
                public void onLoadMore() {
                }
            });
            hotMoreClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSideSlipView(LiveModeView.this).hidePanel();
                    // The bottom bar is hidden 400 ms after hidePanel, and the count button then
                    // returns.
                    LiveModeView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBottomBar(LiveModeView.this).setVisibility(GONE);
                            getCountView(LiveModeView.this).setVisibility(VISIBLE);
                        }
                    }, 400L);
                }
            });
            countView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onSingleParamEvent("live_room_click_recommend_more_btn", "room_id", String.valueOf(dataManager.liveId));
                    // Opening shows the bottom bar and hides the count button. This reverses the
                    // close handlers.
                    getBottomBar(LiveModeView.this).setVisibility(VISIBLE);
                    getCountView(LiveModeView.this).setVisibility(GONE);
                    getSideSlipView(LiveModeView.this).show();
                }
            });
            findViewById(R.id.tv_more_other).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSideSlipView(LiveModeView.this).hidePanel();
                    LiveModeView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBottomBar(LiveModeView.this).setVisibility(GONE);
                            getCountView(LiveModeView.this).setVisibility(VISIBLE);
                        }
                    }, 400L);
                }
            });
        }
    }

    public void showGuideTip(final boolean guide) {
        fansClubTipView.setVisibility(VISIBLE);
        fansClubTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveModeView.this.fansClubTipView.setVisibility(GONE);
                // guide opens the fans-club web page. Otherwise the in-room dialog is shown.
                if (guide) {
                    WebNavigator2.openFansClubPage(activity, roomBean.uid, roomBean.id);
                } else {
                    showFansClubDialog();
                }
            }
        });
        // The tip hides itself after 7000 ms (7 s) unless the room no longer accepts messages.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!canSendMsg()) return;
                fansClubTipView.setVisibility(GONE);
            }
        }, 7000L);
    }
}
