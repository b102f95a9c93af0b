/*
 * Drives the emotion-style live room screen. initViews wires the anchor, two call seats, the heat
 * badge and a side panel of scheduled guests, and checkPaidEntry puts a price dialog in front of
 * paid rooms before the SDK starts and the room info loads. onChatMessage sorts incoming messages
 * by type range, stores most results in roomBean and posts view work to the UI thread. Timed work
 * runs on the handler: handleMessage2 reposts codes 101, 102 and 104, and onModeChange keeps the
 * heartbeat chain going through HeartbeatRunnable. Seat state is held in forceShow, busy and
 * lastMicIndex, and refreshCallList, toggleCallMic and onStateChanged keep it in line with
 * roomBean.callList.
 */
package com.qk.live.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.SideSlipLiveView;
import com.qk.lib.common.view.verticalscrollview.ScrollingDigitalTextView;
import com.qk.live.R;
import com.qk.live.bean.LiveMoreBean;
import com.qk.live.bean.LivePerformGuestsBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.emotion.EmotionGuestsAdapter;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.view.LiveCircleVolume;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BuildFlags;
import unnamed.AsyncLoadTask;
import unnamed.ChatMessage;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.EffectCallback;
import unnamed.ImageUtils;
import unnamed.LayoutManagers;
import unnamed.LiveDialogs;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LongPressTouchListener;
import unnamed.LogUtil;
import unnamed.TaskExecutor;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

public class LiveModeViewEmotion extends LiveModeView {
    /**
     * HeartbeatTask and RoomInfoUpdateRunnable reach this repository through the package-private
     * field, so it must stay visible to the package.
     */
    LiveRoomRepository dataManager2 = LiveRoomRepository.getInstance();
    /**
     * Holds the scheduled guest list, and it reloads that list each time it opens.
     */
    private SideSlipLiveView sideSlipView2;
    /**
     * Index 0 and index 1 of these five seat arrays always refer to the same call seat. initViews
     * fills all of them with exactly two entries.
     */
    private View[] callSeatViews;
    /**
     * updateCallVolumes feeds this ring with roomBean.qid, not with a seat tag.
     */
    private LiveCircleVolume anchorVolume;
    private SimpleDraweeView[] callHeadViews;
    private LiveCircleVolume[] callVolumeViews;
    private View[] callMicStateViews;
    private TextView[] callNameViews;
    /**
     * The anchor and a seated guest share this button. For a non-anchor its visibility follows
     * forceShow, and its icon follows busy.
     */
    private ImageView muteButton;
    /**
     * Visible only to the anchor while roomBean.isAnchorPassMute is set.
     */
    private ImageView anchorPassMuteIcon;
    /**
     * Its tag stays null until the first setHeatLevel. After that, loadMoreRoomInfo no longer
     * overwrites heat with its snapshot.
     */
    private View heatView;
    private ImageView heatLevelIcon;
    private ScrollingDigitalTextView heatValueText;

    private RecyclerView guestsRecycler;
    private EmotionGuestsAdapter guestsAdapter;
    // The server time of the last room sync (message timestamp).
    public long serverTime;
    // The poll interval of the call state (message 103), in ms.
    public long callCheckDelay;

    /**
     * Kept so that loadOK can scroll the owner's position in the guest list into view.
     */
    private LinearLayoutManager guestsLayoutManager;
    private View performEndView;
    private TextView performEndTimeText;
    /**
     * Set when the countdown dialog is tapped, so the 3-second auto-open in showPerformCountdown
     * does nothing afterwards.
     */
    private boolean performCancelled;
    /**
     * Holds the most recent countdown dialog; a tap and the timer both cancel it.
     */
    private CommonDialog performCountdownDialog;

    /**
     * Tap area to the left of the open side panel that closes the panel. It is visible only while
     * the panel shows.
     */
    private View slideLeftView;
    private TextView slideTitleText;
    private ImageView performSideIcon;
    private ImageView performCloseIcon;

    /**
     * Set by the first 2055 message, and nothing in this class clears it, so later perform
     * requests are ignored for the life of the view.
     */
    private boolean performInviteHandled;
    /**
     * Shown only when the current user is the anchor and the view is not exiting.
     */
    private View musicButton;

    public LiveModeViewEmotion(Context context) {
        super(context);
    }

    public LiveModeViewEmotion(Context context, AttributeSet set) {
        super(context, set);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        super.initViews();
        activity.setAnchorMicEnabled(false);
        heatView = findViewById(R.id.v_heat);
        heatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeatDialog();
            }
        });
        anchorVolume = findViewById(R.id.v_anchor_volume);
        muteButton = findViewById(R.id.iv_mute);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor toggles the publishing mic unless the anchor has been pass-muted. Any
                // other user acts only while seated (forceShow), and then toggles the seat taken
                // last.
                if (isAnchor) {
                    if (roomBean.isAnchorPassMute) {
                        ToastUtil.showToast("您已被禁麦");
                        return;
                    }
                    toggleAnchorMic();
                } else if (forceShow) {
                    // lastMicIndex is written by refreshCallList when it finds the current user on
                    // a seat.
                    toggleCallMic(lastMicIndex);
                    updateMuteButton();
                }
            }
        });
        anchorPassMuteIcon = findViewById(R.id.iv_anchor_pass_mute);
        // call view
        callHeadViews = new SimpleDraweeView[2];
        callHeadViews[0] = findViewById(R.id.iv_call_head_1);
        callHeadViews[1] = findViewById(R.id.iv_call_head_2);
        callNameViews = new TextView[2];
        callNameViews[0] = findViewById(R.id.tv_call_name_1);
        callNameViews[1] = findViewById(R.id.tv_call_name_2);
        callSeatViews = new View[2];
        callSeatViews[0] = findViewById(R.id.v_seat_1);
        callSeatViews[1] = findViewById(R.id.v_seat_2);
        callVolumeViews = new LiveCircleVolume[2];
        callVolumeViews[0] = findViewById(R.id.v_call_volume_1);
        callVolumeViews[1] = findViewById(R.id.v_call_volume_2);
        callMicStateViews = new View[2];
        callMicStateViews[0] = findViewById(R.id.v_call_mic_state_1);
        callMicStateViews[1] = findViewById(R.id.v_call_mic_state_2);
        heatLevelIcon = findViewById(R.id.iv_heat_level);
        heatValueText = findViewById(R.id.tv_heat_value);
        // Each listener captures its seat index, and callList is read at tap time, so a tap
        // follows the current occupant and not the one present at setup.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            final SimpleDraweeView callHeadView = callHeadViews[i];
            callHeadView.setOnTouchListener(new LongPressTouchListener(new LongPressTouchListener.LongPressCallback() {
                @Override
                public void onShortPress() {
                    // A short press on an occupied seat opens a gift flow for that guest; on an
                    // empty seat it opens the interactive dialog.
                    if (!canSendMsg()) {
                        return;
                    }
                    if (roomBean.callList != null && roomBean.callList.size() > index) {
                        LiveUserBean guest = roomBean.callList.get(index);
                        sendGiftWithText(guest.uid, guest.name, guest.head, guest.role);
                    } else {
                        showInteractiveDialog();
                    }
                }

                @Override
                public void onLongPress() {
                    // A long press shows visitors and guests the occupant's profile, and gives
                    // other users an @mention of the occupant. An empty seat does nothing.
                    if (UserManager.isVisitor() || UserManager.isGuest()) {
                        if (roomBean.callList != null && roomBean.callList.size() > index) {
                            LiveUserBean callLiveUserBean = roomBean.callList.get(index);
                            LiveRoomRepository.getInstance().showUserProfile(activity, callLiveUserBean.uid, callLiveUserBean.name);
                        }
                    } else if (roomBean.callList != null && roomBean.callList.size() > index) {
                        LiveUserBean callLiveUserBean = roomBean.callList.get(index);
                        insertMention(callLiveUserBean.name);
                    }
                }

                @Override
                public void onCancel() {

                }
            }));
        }
        // Cleared on every init, so the delayed auto-open in showPerformCountdown is live again.
        performCancelled = false;
        // The listener reads sideSlipView2 only when it is clicked, and by then the field is
        // assigned a few steps below.
        followView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sideSlipView2.show();
                getGuestsList();
            }
        });
        sideSlipView2 = findViewById(R.id.v_live_perform_side);
        performSideIcon = findViewById(R.id.iv_live_perform_side);
        performEndView = findViewById(R.id.v_live_perform_end);
        performEndTimeText = findViewById(R.id.tv_live_perform_end_time);
        guestsRecycler = findViewById(R.id.rv_guests);
        slideTitleText = findViewById(R.id.tv_sild_title);
        performCloseIcon = findViewById(R.id.v_perform_close);
        slideLeftView = findViewById(R.id.v_live_slid_left);
        ViewGroup.LayoutParams layoutParams = slideLeftView.getLayoutParams();
        // For example, a 1080px-wide screen where dp(300) comes to 900px gives a tap area 180px
        // wide.
        layoutParams.width = DensityUtil.screenWidth - DensityUtil.dp(300.0F);
        musicButton = findViewById(R.id.iv_live_music_2);
        guestsLayoutManager = (LinearLayoutManager) LayoutManagers.createHorizontalLayoutManager(guestsRecycler, true);
        guestsAdapter = new EmotionGuestsAdapter(activity, new EmotionGuestsAdapter.Listener() {
            @Override
            public void onLevelChanged(long uid, int level) {
                // Only the current room owner's level matters here. It follows the followState
                // rule: 1 or less shows the follow button.
                if (uid == roomBean.uid) {
                    followView2.setVisibility(level <= 1 ? VISIBLE : GONE);
                }
            }

            @Override
            public void onGuestClick(long uid, String name, boolean isCall, boolean isSelf) {
                // When a seated guest is tapped, the anchor gets a "focus" toast, users tapping
                // themselves get their own info, and everyone else gets the simple card with
                // source 4.
                if (isCall) {
                    if (isAnchor || isSelf) {
                        if (isAnchor) {
                            ToastUtil.showToast("请专心演出哦~");
                        } else {
                            openUserInfo(uid, name);
                        }
                    } else {
                        openUserCardSimple(uid, null, null, 4, null);
                    }
                } else {
                    openUserInfo(uid, name);
                }
            }
        });
        guestsRecycler.setAdapter(guestsAdapter);
        // The first load happens at init. The list reloads again on each panel open and on each
        // follow-button tap.
        getGuestsList();
        slideLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sideSlipView2 != null) {
                    sideSlipView2.hidePanel();
                }
            }
        });
        musicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicDialog();
            }
        });
        findViewById(R.id.iv_live_perform_side).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sideSlipView2 != null) {
                    if (sideSlipView2.isShowing()) {
                        sideSlipView2.hidePanel();
                    } else {
                        sideSlipView2.show();
                    }
                }
            }
        });
        if (sideSlipView2 != null) {
            // onShow and onHide keep the side icon and the left tap area in step with the panel,
            // whether it was opened by the icon, the follow button or a swipe.
            sideSlipView2.setOpenBack(new SideSlipLiveView.OpenBackListener() {
                @Override
                public void onShow() {
                    slideLeftView.setVisibility(VISIBLE);
                    performSideIcon.setImageResource(R.drawable.live_ic_emotion_right_more_r);
                    getGuestsList();
                }

                @Override
                public void onHide() {
                    performSideIcon.setImageResource(R.drawable.live_ic_emotion_right_more_l);
                    slideLeftView.setVisibility(GONE);
                }
            });
        }
    }

    /* ===== 点击直播间排期================== */
    public void getGuestsList() {
        // The guest list comes back from loadData as the data handed to loadOK, which applies it
        // to the views.
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return dataManager2.getPerformSlotGuests();
            }

            @Override
            public void loadOK(View view, Object data) {
                LivePerformGuestsBean livePerformGuestsBean = (LivePerformGuestsBean) data;
                // Finds the last guest whose uid matches the room owner. The index stays -1 when
                // there is no match or the list is null or empty.
                int index = -1;
                if (livePerformGuestsBean.guests_list != null && livePerformGuestsBean.guests_list.size() > 0) {
                    for (int i = 0; i < livePerformGuestsBean.guests_list.size(); i++) {
                        if (livePerformGuestsBean.guests_list.get(i).uid == roomBean.uid) {
                            index = i;
                        }
                    }
                }
                slideTitleText.setText(livePerformGuestsBean.room_service);
                guestsAdapter.loadData(livePerformGuestsBean.guests_list);
                // Scrolls only when the owner is past the first two items. For example, index 4 is
                // pinned at offset 0, while index 1 leaves the list where it is.
                if (index >= 2) {
                    guestsLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
        };
    }

    @Override
    public void initMode(LiveRoomActivity activity, LiveRoomFragment fragment) {
        super.initMode(activity, fragment);
        checkPaidEntry();
    }

    public void checkPaidEntry() {
        // The gate applies only to a non-banner room with a positive price that is not yet paid.
        // For example, livePrice 0, livePaid true or hasBanner each go straight to enterLive.
        if (!hasBanner && dataManager2.livePrice > 0 && !dataManager2.livePaid) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // reloadRoom runs before the dialog appears; enterLive waits for the buy
                    // confirmation.
                    reloadRoom();
                    // 显示购买弹窗
                    final CommonDialog priceDialog = new CommonDialog(activity, false, R.layout.live_dialog_price);
                    priceDialog.findViewById(R.id.v_close).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceDialog.cancel();
                            exitRoom(null, false);
                        }
                    });
                    ((TextView) priceDialog.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(dataManager2.liveTitle) ? "未获取标题" : dataManager2.liveTitle);
                    ((TextView) priceDialog.findViewById(R.id.tv_price)).setText(Integer.toString(dataManager2.livePrice));
                    priceDialog.findViewById(R.id.v_enter).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceDialog.cancel();
                            // Compares the local balance with the price, strictly less. For
                            // example, balance 50 against price 100 gives the recharge prompt,
                            // while balance 100 reaches the buy confirmation.
                            if (UserManager.getBalance() < dataManager2.livePrice) {
                                // Both buttons on the recharge prompt leave the room; recharge
                                // navigates first, passing its source label.
                                new ConfirmDialog(activity, true, null, "账户余额不足，请前往充值", "取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exitRoom(null, false);
                                    }
                                }, "充值", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LivePageNavigator.navigate(activity, "公演_购买本场付费直播");
                                        exitRoom(null, false);
                                    }
                                }, true).show();
                            } else {
                                new ConfirmDialog(activity, true, null, "确认购买本场付费直播", "取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exitRoom(null, false);
                                    }
                                }, "购买", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Buy posts the entering notice as a room message, then
                                        // starts the SDK and the room info.
                                        sendRoomMsg("正在进入直播间", false);
                                        enterLive();
                                    }
                                }, true).show();
                            }
                        }
                    });

                    // 显示
                    priceDialog.show();
                }
            });

            // Returning here stops enterLive from running before the user chooses in the dialog.
            return;
        }
        enterLive();
    }

    public void enterLive() {
        // SDK initialisation comes before getLiveInfo. This view is passed for both callback
        // arguments.
        LogUtil.info("房间", "直播SDK初始化 & 获取直播间信息 同步开始");
        LiveSdk.initSdk(activity, this, this, roomId);
        getLiveInfo();
    }

    @Override
    public void initRoom() {
        // Order: base room setup, the more-info fetch, the active manager, then the list and
        // bottom bar appear after 200ms and a room sync follows after 2s.
        super.initRoom();
        loadMoreRoomInfo();
        activeManager.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                msgListView.setVisibility(VISIBLE);
                msgListView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.live_animator_room_show));
                bottomView.setVisibility(VISIBLE);
                bottomView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.live_animator_room_show));
            }
        }, 200L);
        // The sync is delayed on the view and then moved onto TaskExecutor so the request stays
        // off the UI thread. Any exception is logged and dropped.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestRoomSync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 2000L);
    }

    /**
     * 更多信息
     */
    public void loadMoreRoomInfo() {
        // The fetch runs on TaskExecutor, and the results are applied through post so that the
        // view changes happen on the UI thread.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                final LiveMoreBean moreBean = dataManager2.getMoreInfo();
                // The result is dropped when canSendMsg() has turned false during the fetch or
                // when the fetch returned null.
                if (!canSendMsg()) {
                    return;
                }
                if (moreBean == null) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setAnchorLevel(moreBean.anchorLevel);
                            diamondManager.showRecommend(moreBean.diamondRecommend);
                            // A heat value from a 2020 message wins: once setHeatLevel has tagged
                            // heatView, this snapshot is skipped.
                            if (heatView.getTag() == null) {
                                setHeatLevel(moreBean.heatLevel, moreBean.heatValue);
                            }
                            // 更新分享热度
                            roomBean.shareHeatText = moreBean.shareHeatText;
                            roomBean.shareHeatNum = moreBean.shareHeatNum;
                            roomBean.shareTitle = moreBean.shareTitle;
                            roomBean.shareContent = moreBean.shareContent;
                            // The share-heat button hides when shareHeatNum is positive and shows
                            // when it is 0 or less.
                            shareHeatView.setVisibility(roomBean.shareHeatNum > 0 ? GONE : VISIBLE);
                            if (!TextUtils.isEmpty(moreBean.hotSpeak)) {
                                // hotSpeak is split on commas and the pieces feed both the
                                // quick-message and effect adapters; for example, "a,b" gives two
                                // entries to each. An empty value hides the content view and the
                                // quick panel.
                                fastMsgAdapter.loadData(Arrays.asList(moreBean.hotSpeak.split(",")));
                                effectAdapter.loadData(Arrays.asList(moreBean.hotSpeak.split(",")));
                                contentView.setVisibility(VISIBLE);
                            } else {
                                contentView.setVisibility(GONE);
                                fastMsgPanel.setVisibility(GONE);
                            }
                            // Prompts login after visitorLoginTime seconds, converted to ms, so 30
                            // waits 30000ms. This happens only when audio is enabled and the time
                            // is positive.
                            if (isAudioEnabled() && moreBean.visitorLoginTime > 0) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            runOnUi(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("from", "直播间_登录");
                                                    map.put("room_id", roomBean.id + "");
                                                    showLoginDialog(null, getResources().getString(R.string.live_visitor_login), map);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, moreBean.visitorLoginTime * 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onModeChange(final int sec) {
        try {
            handler.postDelayed(new HeartbeatRunnable(this, sec), sec);
            LogUtil.debug(TAG, "heartbeat " + sec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshView() {
        try {
            if (resumeFlag.compareAndSet(false, true)) {
                if (effectMsgs.size() == 0) {
                    // An empty queue releases the claim, so the next refresh can take it.
                    resumeFlag.set(false);
                    return;
                } else {
                    LiveEffectMsg liveResumeMsg = effectMsgs.remove(0);
                    // When not in the room, the dequeued effect is dropped without being played.
                    if (!inRoom) {
                        refreshState(true);
                        return;
                    }
                    animView.showEffect(liveResumeMsg, new EffectCallback() {
                        @Override
                        public void onResult(boolean success) {
                            refreshState(true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure releases the claim, so the queue does not stay locked.
            try {
                resumeFlag.set(false);
            } catch (Exception e2) {
            }
        }
    }

    // 处理消息队列
    @Override
    public void handleMessage2(Message msg) {
        // Timer loop. Every repeating code reposts itself inside the switch, so the canSendMsg()
        // check at the top ends all of the loops once it turns false.
        if (!canSendMsg()) return;
        switch (msg.what) {
            // Keeps animView running only while inRoom, checked every 500ms.
            case 101:
                if (inRoom) {
                    animView.startAnim();
                } else {
                    animView.stopAnim();
                }
                handler.sendEmptyMessageDelayed(101, 500L);
                break;
            case 102:
                // 演出剩余时间倒计时
                long performTime = roomBean.performTime;
                if (performTime > 0L && isAnchor) {
                    // The cast applies to the difference before the division. For example,
                    // performTime 90,500ms ahead of getSysTms() gives 90 seconds, shown as 01:30.
                    int time = (int) (performTime - getSysTms()) / 1000;
                    if (time > 0) {
                        performEndView.setVisibility(VISIBLE);
                        int min = time / 60;
                        int sec = time % 60;
                        performEndTimeText.setText(
                                (min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec));
                        // Repeats every second only while time is positive; at zero the banner
                        // hides and the loop stops.
                        handler.sendEmptyMessageDelayed(102, 1000L);
                    } else {
                        performEndView.setVisibility(GONE);
                    }
                } else {
                    performEndView.setVisibility(GONE);
                }
                break;
            case 104:
                // 多个连麦用户音量处理
                updateCallVolumes();
                // Polls the seat and anchor volumes every 500ms.
                handler.sendEmptyMessageDelayed(104, 500L);
                break;
            case 105:
                // 105 fires once and is not reposted.
                setHitCountdown(-1);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshFollowState() {
        super.refreshFollowState();
        if (!isAnchor) {
            new AsyncLoadTask(activity, false) {
                public long uid = roomBean.uid;

                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getLiveState(uid);
                }

                @Override
                public void loadOK(View views, Object data) {
                    // check if current room changed
                    if (!isOwner(uid)) {
                        return;
                    }
                    roomBean.followState = (Integer) data;
                    // A followState of 1 or less shows the follow button; for example, 0 or 1
                    // shows it and 2 hides it.
                    followView2.setVisibility(roomBean.followState <= 1 ? VISIBLE : GONE);
                }
            };
        }
    }

    /**
     * 刷新主播信息
     */
    public void refreshAnchorInfo() {
        // 直播间信息
        dataManager2.onRoomEntered(roomId, roomBean.head);
        // 用户信息
        ImageUtils.displayHeadPlaceholder(avatarView2, roomBean.head);

        // The name is replaced only when non-empty, so an empty update keeps the previous label.
        if (!TextUtils.isEmpty(roomBean.name)) {
            anchorNameView.setText(roomBean.name);
        }
    }

    /** 设置主播等级 */
    private synchronized void setAnchorLevel(int level) {
        // Values of 0 or less are ignored and the previous level stays.
        if (level <= 0) {
            return;
        }
        roomBean.anchorLevel = level;
    }

    @Override
    public void onChatMessage(final ChatMessage msg) {
        // Dispatch by msgType range: 1-20 and 1001-2000 go to the public screen, 21-30 and
        // 2001-3000 are room events, and 31-1000 are control messages. Types outside these ranges
        // reach onActiveMessage only.
        if (!canSendMsg()) return;
        // onActiveMessage sees every message before the range dispatch.
        onActiveMessage(msg);
        try {
            int type = msg.msgType;
            //公屏消息
            if (type >= 1 && type <= 20 || type >= 1001 && type <= 2000) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onMsgReceived(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (type >= 21 && type <= 30 || type >= 2001 && type <= 3000) {
                switch (type) {
                    case 22:
                        // 连麦列表更新
                        roomBean.callList = msg.callList;
                        // Redraws both seats. Non-anchors also resync the mute button, because
                        // refreshCallList may have flipped forceShow.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    refreshCallList();
                                    refreshApplyList();
                                    if (!isAnchor) {
                                        updateMuteButton();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 23:
                        // 房间关闭
                        if (BuildFlags.isDebug || hasBanner || roomBean.role == 1) {
                            // roomPassword takes the content only in debug builds, in banner
                            // rooms, or when role is 1.
                            roomPassword = msg.content;
                        }
                        // An anchor leaves only in a banner room, closing the mic first; a viewer
                        // always leaves.
                        if (isAnchor) {
                            if (hasBanner) {
                                setAnchorMic(false);
                                exitRoom("房间已关闭", true);
                            }
                        } else {
                            exitRoom("房间已关闭", true);
                        }
                        LogUtil.debug(TAG, "exit : " + msg.subType);
                        break;
                    case 25:
                        roomBean.rankList = msg.rankList;
                        break;
                    case 26:
                        roomBean.title = msg.content;
                        refreshTitle();
                        break;
                    case 29:
                        // Owner change: RoomInfoUpdateRunnable rewrites roomBean from this message
                        // on TaskExecutor, while the same content is also taken here as the
                        // bulletin.
                        TaskExecutor.executeTimed(new RoomInfoUpdateRunnable(this, msg));
                        roomBean.bulletin = msg.content;
                        refreshBulletin();
                        break;
                    case 2008:
                        roomBean.bulletin = msg.content;
                        refreshBulletin();
                        break;
                    case 2011:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    addMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2012:
                        // Only a head-frame change for the current user is applied.
                        if (isOwner(msg.uid)) {
                            // 自己的头像框更新
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateHeadFrame(msg.headFrame);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    case 2013:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case 2016:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Scrolls to the newest row only when handleEffectMsg returns
                                    // true and auto-scroll is on.
                                    if (handleEffectMsg(msg)) {
                                        if (autoScroll2) {
                                            msgListView.setSelection(msgAdapter.getCount() - 1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2017:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    animView.showEffect(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2018:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    danmuHelper.show(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2019:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    fastAnim.update(msg.redPacket);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2020:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setHeatLevel(msg.heatLevel, msg.heatValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2021:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setAnchorLevel(msg.anchorLevel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2055:
                        // 请求演出，只处理一次
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // The first 2055 sets the latch, so duplicates are ignored. The
                                // anchor gets dialog type 6, a viewer with subType 1 gets type 2,
                                // and anyone else opens the guest's card directly.
                                if (!performInviteHandled) {
                                    performInviteHandled = true;
                                    if (isAnchor) {
                                        showPerformCountdown(6, msg.uid);
                                    } else if (msg.subType == 1) {
                                        showPerformCountdown(2, msg.uid);
                                    } else {
                                        openUserCardSimple(msg.guestUid, null, null, 4, null);
                                    }
                                }
                            }
                        });
                        break;
                    case 2056:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // Only viewers see the type 1 emotion dialog with the sender's
                                // name and head.
                                if (!isAnchor) {
                                    LiveDialogs.showEmotionDialog(activity, 1, msg.name, msg.head, null, null).show();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else if (type >= 31 && type <= 1000) {
                switch (type) {
                    case 31:
                        serverTime = msg.timestamp;
                        break;
                    case 32:
                        exitRoom("你已被踢出房间", false);
                        LogUtil.debug(TAG, "exit : 8");
                        break;
                    case 33:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A single listener is supplied, and it sends action 3 for
                                    // roomBean.uid on TaskExecutor.
                                    new ConfirmDialog(activity, true, null, "主播邀请你参与连麦", "拒绝", "同意", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TaskExecutor.executeTimed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        dataManager2.sendPayAction(roomBean.uid, 3, 0, null);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }, true).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 34:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // subTypes 103 and 102 both clear performNextTime and take the
                                    // timestamp as performTime. 103 also shows the type 7 dialog
                                    // with the time formatted as hour and minute. Any other
                                    // subType does nothing.
                                    if (msg.subType == 103) {
                                        roomBean.performNextTime = 0L;
                                        roomBean.performTime = msg.timestamp;
                                        LiveDialogs.showEmotionDialog(activity, 7, null, null, TimeUtils.formatHourMinute(roomBean.performTime), null).show();
                                    } else if (msg.subType == 102) {
                                        roomBean.performNextTime = 0L;
                                        roomBean.performTime = msg.timestamp;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 35:
                        roomBean.role = msg.role;
                        break;
                    case 36:
                        UserManager.setCurrentUserId(msg.userId);
                        break;
                    case 37:
                        // The count is stored for every user, but only the anchor redraws.
                        roomBean.callApplyCount = msg.callApplyCount;
                        if (isAnchor) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refreshApplyList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    case 38:
                        // Shown only while isConnected; the dialog's one button calls
                        // setAnchorMic(false).
                        if (isConnected) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new ConfirmDialog(activity, false, null, "已打开PC端直播，请关闭麦克风", "关闭麦克风", new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                setAnchorMic(false);
                                            }
                                        }, true).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    case 41:
                        // 邀请上麦
                        if (!isAnchor) {
                            // In banner rooms the invite is accepted at once with action 8.
                            // Otherwise the user chooses: reject sends 9 and accept sends 8. All
                            // are sent for msg.inviteUid.
                            if (hasBanner) {
                                TaskExecutor.executeTimed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            dataManager2.sendPayAction(msg.inviteUid, 8, 0, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // An empty sender name falls back to the official
                                            // admin label.
                                            String name = TextUtils.isEmpty(msg.name) ? "官方直播间管理员" : msg.name;
                                            new ConfirmDialog(activity, false, null, name + "诚邀您上麦直播", "拒绝", new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    TaskExecutor.executeTimed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dataManager2.sendPayAction(msg.inviteUid, 9, 0, null);
                                                        }
                                                    });
                                                }
                                            }, "同意", new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    TaskExecutor.executeTimed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dataManager2.sendPayAction(msg.inviteUid, 8, 0, null);
                                                        }
                                                    });
                                                }
                                            }, true).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    case 52:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // Stored and applied on the UI thread; updateAnchorMute acts only
                                // for the anchor.
                                roomBean.isAnchorPassMute = msg.passMute;
                                updateAnchorMute();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // A failure in one message is logged and does not affect later messages.
            e.printStackTrace();
        }
    }

    @Override
    public void setPkMode(boolean isPk) {
        // Full redraw from roomBean. With isPk false, busy is first copied from the current user's
        // seat entry. onRoomUpdate passes true, so that copy is skipped there.
        refreshAnchorInfo();
        updateAnchorView();
        refreshTitle();
        if (!isPk && roomBean.callList != null) {
            for (LiveUserBean bean : roomBean.callList) {
                // 查找自己
                if (bean.uid == UserManager.getCurrentUid()) {
                    // 更新本地状态
                    busy = bean.isBusy;
                    break;
                }
            }
        }
        refreshCallList();
        refreshApplyList();
        updateAnchorMute();
    }

    /**
     * 刷新连麦列表
     */
    synchronized void refreshCallList() {
        // Reconciles local seat state with roomBean.callList. It finds the current user, syncs
        // busy and the mic, detects a seat being taken or lost by comparing forceShow with
        // presence, and then redraws both seats.
        final List<LiveUserBean> list = roomBean.callList;
        boolean selfMute = false;
        boolean selfOnMic = false;
        if (list == null || list.isEmpty()) {
            // 列表为空时结束自己的连麦
            if (forceShow) {
                onStateChanged(false, false);
            }
            // With an empty list the seats are hidden completely rather than shown blank.
            for (int i = 0; i < 2; i++) {
                callVolumeViews[i].setTag(null);
                ImageUtils.clearImageDrawable(callHeadViews[i]);
                callNameViews[i].setText("");
                callSeatViews[i].setVisibility(GONE);
                countMap.clear();
            }
        } else {
            for (LiveUserBean bean : list) {
                // 查找自己
                if (bean.uid == UserManager.getCurrentUid()) {
                    // 更新本地状态
                    selfMute = bean.isMute;
                    LiveSdk.bindUser(bean.uid, bean.qid);
                    if (forceShow) {
                        // 更新繁忙状态
                        if (bean.isBusy != busy) {
                            bean.isBusy = busy;
                            refreshLocalState();
                        }
                        if (bean.isMute) {
                            // 如果自己被禁麦，需要关闭音频
                            setMicState(false, false);
                        } else if (!busy) {
                            setMicState(true, false);
                        }
                    }
                    selfOnMic = true;
                    break;
                }
            }
            // Example: forceShow is false but the user is found, so a seat was just taken and
            // checking starts with the server mute. forceShow is true but the user is absent, so
            // the seat is dropped locally without a server call.
            if (forceShow != selfOnMic) {
                // 状态变化
                if (selfOnMic) {
                    startCallStatusCheck(selfMute);
                } else {
                    onStateChanged(false, false);
                }
            }
            // 更新连麦用户
            for (int i = 0; i < 2; i++) {
                // Only the first two entries are drawn. A seat past the list size is blanked but
                // stays visible.
                if (i < list.size()) {
                    LiveUserBean bean = list.get(i);
                    ImageUtils.displayHeadPlaceholder(callHeadViews[i], bean.head);
                    updateMicState(callMicStateViews[i], null, bean.isBusy, bean.isMute, bean.uid == UserManager.getCurrentUid());
                    callNameViews[i].setText(bean.name);
                    // The tag is the qid, or the uid as text when qid is empty. updateCallVolumes
                    // reads this tag, and a null tag means no volume source.
                    callVolumeViews[i].setTag(TextUtils.isEmpty(bean.qid) ? Long.toString(bean.uid) : bean.qid);
                    // 更新最后一次上麦
                    if (bean.uid == UserManager.getCurrentUid()) {
                        lastMicIndex = i;
                    }
                } else {
                    ImageUtils.clearImageDrawable(callHeadViews[i]);
                    callNameViews[i].setText("");
                    callVolumeViews[i].setTag(null);
                    // 重置连麦状态
                    callMicStateViews[i].setBackground(null);
                }
                // In the non-empty case both seats stay visible even if only one guest is seated.
                callSeatViews[i].setVisibility(VISIBLE);
            }
        }
        refreshCallCount();
    }

    /** 设置热度等级 */
    private synchronized void setHeatLevel(int heatLevel, int heatValue) {
        // Levels 1 and 2 have their own icons, and any other value uses the level 0 icon. Values
        // above 999999999 are capped, so 1234567890 shows as 999999999.
        if (heatLevel == 1) {
            heatLevelIcon.setImageResource(R.drawable.live_ic_heat_level_1);
        } else if (heatLevel == 2) {
            heatLevelIcon.setImageResource(R.drawable.live_ic_heat_level_2);
        } else {
            heatLevelIcon.setImageResource(R.drawable.live_ic_heat_level_0);
        }
        heatValueText.setNumberString(Integer.toString(heatValue > 999999999 ? 999999999 : heatValue));
        // The tag records that heat has been set and blocks later snapshot overwrites in
        // loadMoreRoomInfo.
        heatView.setTag(true);
    }

    // 主播/连麦按钮 开关
    @Override
    public synchronized void setAnchorMic(boolean open) {
        // isConnected and busy change only when the SDK call succeeds, and each branch sets them
        // to opposite values. The toast appears only when checkMicStatus() returns false.
        if (open) {
            if (LiveSdk.openMic()) {
                isConnected = true;
                busy = false;
                if (!LiveSdk.checkMicStatus()) {
                    ToastUtil.showToast("已打开麦克风");
                }
            } else {
                ToastUtil.showToast("打开麦克风失败");
            }
        } else {
            if (LiveSdk.closeMic()) {
                isConnected = false;
                busy = true;
                if (!LiveSdk.checkMicStatus()) {
                    ToastUtil.showToast("已关闭麦克风");
                }
            } else {
                ToastUtil.showToast("关闭麦克风失败");
            }
        }
    }

    @Override
    public void toggleAnchorMic() {
        super.toggleAnchorMic();
        // After the base toggle the icon follows isConnected: when not connected it shows the
        // mute-on icon.
        if (!isConnected) {
            muteButton.setImageResource(R.drawable.live_ic_bottom_menu_mute_on);
        } else {
            muteButton.setImageResource(R.drawable.live_ic_bottom_menu_mute_off);
        }
    }

    public void updateMuteButton() {
        // A seated guest sees the icon follow busy; an unseated viewer loses the button.
        if (forceShow) {
            if (busy) {
                muteButton.setImageResource(R.drawable.live_ic_bottom_menu_mute_on);
            } else {
                muteButton.setImageResource(R.drawable.live_ic_bottom_menu_mute_off);
            }
            muteButton.setVisibility(VISIBLE);
        } else {
            muteButton.setVisibility(GONE);
        }
    }

    private void updateAnchorMute() {
        // Non-anchors are untouched. A pass-muted anchor has the mic disabled. Otherwise the
        // stream is paused and the mic reopened or closed according to isConnected.
        if (isAnchor) {
            // 如果已被禁麦
            if (roomBean.isAnchorPassMute) {
                anchorPassMuteIcon.setVisibility(VISIBLE);
                LiveSdk.disableMic();
            } else {
                LiveSdk.pauseStream();
                anchorPassMuteIcon.setVisibility(GONE);
                if (isConnected) {
                    LiveSdk.openMic();
                } else {
                    LiveSdk.closeMic();
                }
            }
        }
    }

    public synchronized void updateAnchorView() {
        // Role sync. If the room now belongs to someone else, the anchor role is dropped and
        // publishing stops. If it belongs to this user and they were not anchor, or enabled was
        // set, the seat flags reset and publishing starts.
        if (isAnchor && roomBean.uid != UserManager.getCurrentUid()) {
            isAnchor = false;
            setAnchorMic(false);
            // 停止推流
            LiveSdk.setMicPublish(false);
            inRoom = true;
        } else if ((enabled || !isAnchor) && roomBean.uid == UserManager.getCurrentUid()) {
            // enabled is cleared and isAnchor set, so this branch does not run again while the
            // user stays anchor.
            enabled = false;
            isAnchor = true;
            forceShow = false;
            busy = false;
            applying = false;
            setAnchorMic(true);
            LiveSdk.setMicPublish(true);
        }

        if (isAnchor) {
            closeView.setVisibility(GONE);
            performCloseIcon.setVisibility(GONE);
            followView2.setVisibility(GONE);
            // While exiting, the chat entry and music button are not brought back.
            if (!exiting) {
                anchorChatEnter.setVisibility(VISIBLE);
                musicButton.setVisibility(VISIBLE);
            }
            // isQK swaps the chat entry for the guide view, which overrides the visibility set
            // just above.
            if (roomBean.isQK) {
                anchorChatEnter.setVisibility(GONE);
                guideView.setVisibility(VISIBLE);
            } else {
                if (!exiting) anchorChatEnter.setVisibility(VISIBLE);
                guideView.setVisibility(GONE);
            }
            if (!isConnected) {
                muteButton.setImageResource(R.drawable.live_ic_bottom_menu_mute_on);
            } else {
                muteButton.setImageResource(R.drawable.live_ic_bottom_menu_mute_off);
            }
            muteButton.setVisibility(VISIBLE);
        } else {
            // Banner rooms give viewers no close controls.
            if (hasBanner) {
                closeView.setVisibility(GONE);
                performCloseIcon.setVisibility(GONE);
            } else {
                closeView.setVisibility(VISIBLE);
                performCloseIcon.setVisibility(VISIBLE);
            }
            followView2.setVisibility(roomBean.followState <= 1 ? VISIBLE : GONE);
            hideMenu();
            musicButton.setVisibility(GONE);
            guideView.setVisibility(VISIBLE);
            anchorChatEnter.setVisibility(GONE);
            anchorNameView.setVisibility(VISIBLE);
            updateMuteButton();
        }
    }

    public void updateCallVolumes() {
        // Runs every 500ms through message 104. A seat with a null tag passes null, and the anchor
        // ring always uses roomBean.qid.
        for (LiveCircleVolume volumeView : callVolumeViews) {
            updateVolume(null, volumeView, volumeView.getTag() != null ? String.valueOf(volumeView.getTag()) : null);
        }
        updateVolume(null, anchorVolume, roomBean.qid);
    }

    public synchronized void startCallStatusCheck(boolean exit) {// 开始连麦状态检测
        // Taking a seat: busy and applying are cleared, forceShow is set and publishing starts.
        // The mic opens only when exit is false, so a server-muted entry (exit true) starts with
        // the mic off.
        busy = false;
        forceShow = true;
        applying = false;
        LiveSdk.startPublish();// 开始推流
        setMicState(busy || exit ? false : true, true);
        // Message 103 is scheduled after callCheckDelay; when that is unset or not positive it is
        // first set to 10000ms.
        if (callCheckDelay <= 0L) {
            callCheckDelay = 10000L;
        }
        handler.sendEmptyMessageDelayed(103, callCheckDelay);
        LogUtil.debug(TAG, "启动我的连麦状态更新");
    }

    @Override
    public void showShareDialog(String url) {
        // Suppressed while the side panel is open.
        if (sideSlipView2 != null && sideSlipView2.isShowing()) {
            return;
        }
        super.showShareDialog(url);
    }

    @Override
    public void showMusicDialog() {
        if (sideSlipView2 != null && sideSlipView2.isShowing()) {
            return;
        }
        super.showMusicDialog();
    }

    @Override
    public void showIntro() {
        super.showIntro();
    }

    private void showHeatDialog() {
        if (!canSendMsg()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity, true, R.layout.live_dialog_heat);
        dialog.setBottom(true, true);
        dialog.show();
    }

    /**
     * 演出倒计时弹窗，3秒后或点击时请求演出
     */
    private void showPerformCountdown(int dialogType, final long uid) {
        // Two paths open the same card. A tap cancels the dialog, sets performCancelled and opens
        // the card at once. Otherwise the card opens after 3000ms, unless performCancelled was set
        // by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!performCancelled) {
                    if (performCountdownDialog != null) {
                        performCountdownDialog.cancel();
                    }
                    openUserCardSimple(uid, null, null, 4, null);
                }
            }
        }, 3000L);
        performCountdownDialog = LiveDialogs.showEmotionDialog(activity, dialogType, null, null, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performCountdownDialog != null) {
                    performCountdownDialog.cancel();
                }
                performCancelled = true;
                openUserCardSimple(uid, null, null, 4, null);
            }
        });
        performCountdownDialog.show();
    }

    /**
     * 切换连麦用户的麦状态
     */
    public synchronized void toggleCallMic(int index) {
        // Throttled to one call per 100ms. For example, taps at 1000ms and 1050ms mean the second
        // is refused with a toast and nothing changes.
        if (!canSendMsg()) {
            return;
        }
        long tms = System.currentTimeMillis();
        if (tms - lastMsgTime < 100L) {
            ToastUtil.showToast("操作过快，请稍后重试");
            return;
        }
        lastMsgTime = tms;
        // index must be a valid callList position; the mute button passes lastMicIndex from
        // refreshCallList. The new busy is written into that entry so a later redraw keeps it.
        busy = !busy;
        roomBean.callList.get(index).isBusy = busy;// 本地记录最新状态
        updateMicState(callMicStateViews[index], null, busy, roomBean.callList.get(index).isMute, false);
        // 打开或者关闭本地麦克风
        if (busy || roomBean.callList.get(index).isMute) {
            setMicState(false, false);
        } else {
            setMicState(true, false);
        }
        refreshLocalState();
    }

    @Override
    public void onRoomUpdate(LiveRoomBean liveRoomBean) {// 直播间更新
        // Replaces roomBean wholesale and redraws through setPkMode(true), which skips copying
        // busy from the list.
        roomBean = liveRoomBean;
        setPkMode(true);
        LogUtil.debug(TAG, "onRecoverLive success");
    }

    public void requestRoomSync() {
        // Called after the 2s delay in initRoom and again on each owner change, with 1 and the
        // current owner uid.
        dataManager2.checkStatus(1, roomBean.uid);
    }

    @Override
    public synchronized void onStateChanged(boolean force, final boolean exit) {// 下麦
        // Leaving a seat, guarded by forceShow so that it runs once per seat. force true asks the
        // server first (action 4); force false tears down locally and removes the user from
        // callList only when exit is true.
        if (forceShow) {
            // Cleared before the request, so repeated calls during the request do nothing.
            forceShow = false;
            if (force) {
                sendRoomMsg("正在下麦...", false);
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        if (dataManager2.sendPayAction(roomBean.uid, 4, 0, null)) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        busy = false;
                                        setMicState(false, true);
                                        LiveSdk.stopPublishing();
                                        ToastUtil.showToast("已下麦");
                                        if (roomBean.callList != null) {
                                            for (LiveUserBean bean : roomBean.callList) {
                                                if (bean.uid == UserManager.getCurrentUid()) {
                                                    // Breaking right after the remove keeps the for-each
                                                    // from continuing over a modified list.
                                                    roomBean.callList.remove(bean);
                                                    refreshCallList();
                                                    break;
                                                }
                                            }
                                        }
                                        refreshApplyList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            clearPending();
                        } else {
                            // On failure forceShow is restored so the user stays seated, and the
                            // room is reloaded.
                            forceShow = true;
                            ToastUtil.showToast("下麦失败");
                            reloadRoom();
                        }
                    }
                });
            } else {
                busy = false;
                setMicState(false, true);//停止推流
                LiveSdk.stopPublishing();
                ToastUtil.showToast("已下麦");
                if (exit) {
                    if (roomBean.callList != null) {
                        for (LiveUserBean bean : roomBean.callList) {
                            if (bean.uid == UserManager.getCurrentUid()) {
                                roomBean.callList.remove(bean);
                                refreshCallList();
                                break;
                            }
                        }
                    }
                    refreshApplyList();
                }
            }
        }
    }

    /**
     * Thin aliases onto other methods; refreshApplyList is simply another refreshCallList pass.
     */
    void refreshApplyList() { refreshCallList(); }

    void refreshLocalState() { updateMuteButton(); }

    void setMicState(boolean on, boolean force) { setCallMic(on, force); }

    void refreshCallCount() { updateCallApplyCount(); }

    void clearPending() { hideLoading(); }

    boolean showLoginDialog(View view, String name, Map<String, String> attrs) { return checkLogin(view, name, attrs); }

    static final String TAG = "LiveModeViewEmotion";
}
