/*
 * Runs the performance-room mode of the live room view. It gates entry behind a paid-ticket check,
 * starts the live SDK, then routes incoming chat messages by type code into effect playback,
 * room-state updates, dialogs and mic control. Handler tick loops refresh the anchor's
 * remaining-performance clock, the next-performer countdown dialog and the effect animation pause
 * state. Room state lives in the shared roomBean and in flags read from LiveModeView. Background
 * work goes through TaskExecutor or AsyncLoadTask, and UI changes come back through runOnUi or
 * post. Heartbeats chain through onModeChange, and effects play one at a time from a queue guarded
 * by resumeFlag.
 */
package com.qk.live.room;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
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
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.perform.GuestsAdapter;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.BuildFlags;
import unnamed.AsyncLoadTask;
import unnamed.Analytics;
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
import unnamed.LogUtil;
import unnamed.TaskExecutor;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

/**
 * Most state this class reads, such as roomBean, isAnchor, handler, busy, inRoom and resumeFlag,
 * is not declared here and comes from LiveModeView. This class adds the performance views, the
 * message routing and the tick handling.
 */
public class LiveModeViewPerform extends LiveModeView {

    /**
     * Views are bound in initViews and stay null until then, so handlers that touch them need
     * initViews to have run first.
     */
    public ImageView performCloseView;
    public View slideLeftView;
    public TextView performEndTime;
    public View performEndView;
    public View threeHeartView;
    public View heartView;
    public TextView heartNumText;
    /**
     * heatView also acts as a marker: updateHeat sets its tag once a live heat value arrives, and
     * loadLiveMoreInfo checks that tag.
     */
    public View heatView;
    public ImageView heatLevelIcon;
    public ScrollingDigitalTextView heatValueText;
    /**
     * Its frame animation is started whenever the follow button is shown to a viewer whose
     * followState is 1 or lower.
     */
    public ImageView followAnimView;

    /**
     * Centre area that plays bgAnimation, which initViews loads and starts.
     */
    public View centerView;
    public Animation bgAnimation;

    /**
     * Backs the guest side panel; each getGuestsList result replaces its data.
     */
    public GuestsAdapter guestsAdapter;
    // The close reason of the room (message 23), kept where it may be shown.
    public String exitInfo;
    public RecyclerView guestsRecycler;
    /**
     * Horizontal manager built for guestsRecycler in initViews; getGuestsList uses it to scroll to
     * the owner's row.
     */
    public LinearLayoutManager guestsLayoutManager;
    public TextView sideTitle;
    /**
     * Holds exactly three slots, filled in initViews, matching the three comma-separated urls
     * updateHeartThrobViews requires.
     */
    public SimpleDraweeView[] heartViews;
    /**
     * Set when the user taps the button of the performance dialog, so the 3 second auto-open in
     * showPerformConfirmDialog is skipped; initViews resets it to false.
     */
    public boolean heatCancelled;
    /**
     * The latest dialog from showPerformConfirmDialog; both its button and the delayed task cancel
     * whatever dialog this field holds at that moment.
     */
    public CommonDialog performDialog;
    /**
     * Side panel with the guest list; while it is showing, the share and music dialogs are not
     * opened.
     */
    public SideSlipLiveView sideSlipView3;
    /**
     * nextPerformDialog and its content view nextPerformText are created lazily on the first
     * countdown tick inside the last five seconds, then reused on later ticks.
     */
    public TextView nextPerformText;
    public CommonDialog nextPerformDialog;

    public View musicView;

    /**
     * Visible only for the anchor while roomBean.isAnchorPassMute is set; updateMuteState toggles
     * it.
     */
    public ImageView passMuteIcon;

    /**
     * Repository singleton; HeartbeatFetchTask also reaches it through this view.
     */
    public LiveRoomRepository liveDataManager = LiveRoomRepository.getInstance();


    public LiveModeViewPerform(Context context) {
        super(context);
    }

    public LiveModeViewPerform(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While the side panel is showing, the share dialog is not opened, so it cannot stack over the
     * panel; otherwise the parent behaviour applies.
     */
    @Override
    public void showShareDialog(String shareUrl) {
        if (sideSlipView3 != null) {
            if (sideSlipView3.isShowing()) {
                return;
            }
        }

        super.showShareDialog(shareUrl);
    }

    @Override
    public void showMusicDialog() {
        // Same side-panel guard as showShareDialog, applied to the music dialog.
        if (sideSlipView3 != null) {
            if (sideSlipView3.isShowing()) {
                return;
            }
        }
        super.showMusicDialog();
    }

    @Override
    public void handleMessage2(Message msg) {
        if (!canSendMsg()) {
            return;
        }
        switch (msg.what) {
            // Every 500 ms, keeps the effect animation running only while inRoom is set and pauses
            // it otherwise.
            case 101:
                if (inRoom) {
                    animView.resumeAnim();
                } else {
                    animView.pauseAnim();
                }
                handler.sendEmptyMessageDelayed(101, 500);
                break;
            // Every second, shows the anchor's remaining performance time. Example: a diff of
            // 125,000 gives time 125, so end 2 and start 5, displayed as 02:05.
            case 102:
                long performTime = roomBean.performTime;
                // Viewers, and anchors with no performTime, always have the end-time row hidden.
                if (performTime > 0 && isAnchor) {
                    long diff = performTime - getSysTms();
                    int time = (int) diff / 1000;
                    if (time > 0) {
                        performEndView.setVisibility(VISIBLE);
                        int end = time / 60;
                        int start = time % 60;
                        // end is whole minutes and start is the leftover seconds, each padded to
                        // two digits. Minutes are not capped, so 3,700 seconds shows as 61:40.
                        performEndTime.setText((end < 10 ? "0" + end : end + "") + ":" + (start < 10 ? "0" + start : start + ""));
                    } else {
                        performEndView.setVisibility(GONE);
                    }
                } else {
                    performEndView.setVisibility(GONE);
                }

                // Runs on the same one-second tick, so the next-performer dialog counts down in
                // step with the end-time clock.
                updatePerformCountdown();

                handler.sendEmptyMessageDelayed(102, 1000);
                break;
            case 104:
                // clearPerformTick is empty in this class, though a subclass may override it, so
                // here this loop only reposts itself every 500 ms.
                clearPerformTick();
                handler.sendEmptyMessageDelayed(104, 500);
                break;
            case 105:
                // One-shot request to try the effect queue; unlike the other codes it does not
                // repost itself.
                refreshView();
                break;
            default:
                break;
        }
    }

    public void clearPerformTick() {
    }

    /**
     * Shows a countdown dialog only when 1 to 5 whole seconds remain before performNextTime.
     * Example: a diff of 3,400 gives time 3 and updates the text to three seconds. Outside that
     * range the dialog is cancelled if it is showing. When case 34 zeroes performNextTime, the
     * diff turns negative and the next tick closes the dialog.
     */
    public final void updatePerformCountdown() {
        long diff = roomBean.performNextTime - getSysTms();
        int time = (int) (diff / 1000);
        if (time > 0 && time <= 5) {
            if (nextPerformDialog == null) {
                nextPerformDialog = LiveDialogs.showPerformDialog(activity, 1, roomBean.performNextName, roomBean.performNextHead, null, null);
                nextPerformText = (TextView) nextPerformDialog.findViewById(R.id.tv_content);

            }
            nextPerformText.setText(time + "秒后入场");
            if (!nextPerformDialog.isShowing()) {
                nextPerformDialog.show();
            }
        } else {
            if (nextPerformDialog != null && nextPerformDialog.isShowing()) {
                nextPerformDialog.cancel();
            }
        }
    }


    /**
     * Entry gate, called from initMode. With hasBanner set, or no unpaid price, it goes straight
     * to startLiveSdk. Otherwise it shows the price dialog on the UI thread, where closing it
     * exits the room. Tapping enter checks the balance: below livePrice, the follow-up offers
     * top-up and both of its choices leave the room. Otherwise confirming shows a loading message
     * and starts the SDK, while cancelling exits.
     */
    public void checkPriceAndEnter() {
        if (hasBanner) {
            startLiveSdk();
        } else {
            if (liveDataManager.livePrice > 0 && !liveDataManager.livePaid) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        final CommonDialog dialog = new CommonDialog(activity, false, R.layout.live_dialog_price);
                        dialog.findViewById(R.id.v_close).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                exitRoom(null, false);
                            }
                        });

                        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
                        // Falls back to a placeholder title when liveTitle is empty.
                        titleView.setText(TextUtils.isEmpty(liveDataManager.liveTitle) ? "未获取标题" : liveDataManager.liveTitle);

                        TextView priceView = (TextView) dialog.findViewById(R.id.tv_price);
                        priceView.setText(Integer.toString(liveDataManager.livePrice));

                        dialog.findViewById(R.id.v_enter).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();

                                if (UserManager.getBalance() < liveDataManager.livePrice) {
                                    new ConfirmDialog(activity, true, null, "账户余额不足，请前往充值", "取消", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            exitRoom(null, false);
                                        }
                                    }, "充值", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The top-up navigation is followed by exitRoom, so
                                            // the room is left either way.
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
                                            showLoadingText("正在进入直播间", false);
                                            startLiveSdk();
                                        }
                                    }, true).show();
                                }
                            }
                        });

                        dialog.show();
                    }
                });
            } else {
                startLiveSdk();
            }
        }
    }

    /**
     * Initialises the SDK for roomId with this view passed as both listener arguments, then
     * requests room info right after, as the log line notes.
     */
    public void startLiveSdk() {
        LogUtil.info("房间", "直播SDK初始化 & 获取直播间信息 同步开始");
        LiveSdk.init(activity, this, this, roomId);
        getLiveInfo();
    }

    /**
     * Loads the guest list in the background and fills the side panel. Each call starts a fresh
     * load; it is triggered by the follow click, the panel opening, refreshCallList and the owner
     * switch in RoomInfoUpdater.
     */
    public void getGuestsList() {
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return liveDataManager.getPerformSlotGuests();
            }

            @Override
            public void loadOK(View view, Object netObj) {
                LivePerformGuestsBean guestsBean = (LivePerformGuestsBean) netObj;
                int position = -1;
                // Scans the whole list for the room owner's uid and keeps the last match; a null
                // or empty list leaves position at -1.
                if (guestsBean.guests_list != null && guestsBean.guests_list.size() > 0) {
                    for (int i = 0; i < guestsBean.guests_list.size(); i++) {
                        if (guestsBean.guests_list.get(i).uid == roomBean.uid) {
                            position = i;
                        }
                    }
                }

                sideTitle.setText(guestsBean.room_service);
                guestsAdapter.loadData(guestsBean.guests_list);
                // Scrolls only when the owner sits at index 2 or later, so an owner in the first
                // two rows, or missing, keeps the current scroll.
                if (position >= 2)
                    guestsLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        };
    }

    /**
     * Tells the repository the room was entered with the current head url and redraws the avatar.
     * The name is overwritten only when roomBean.name is non-empty, so an empty update keeps the
     * old label.
     */
    public void refreshHeadInfo() {
        liveDataManager.onRoomEntered(roomId, roomBean.head);
        ImageUtils.displayHeadPlaceholder(anchorHeadView, roomBean.head);

        if (!TextUtils.isEmpty(roomBean.name)) {
            anchorNameView.setText(roomBean.name);
        }
    }

    @Override
    public void onChatMessage(final ChatMessage msg) {
        if (!canSendMsg()) {
            return;
        }
        // Every message that passes the canSendMsg guard reaches onActiveMessage before dispatch,
        // whatever its code.
        onActiveMessage(msg);
        try {
            int code = msg.type;
            if ((code >= 1 && code <= 20) || (code >= 1001 && code <= 2000)) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            addEffectMsg(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if ((code >= 21 && code <= 30) || (code >= 2001 && code <= 3000)) {

                switch (code) {
                    // Room closed. exitInfo is kept only in debug builds, in banner rooms, or when
                    // role is 1. A viewer always exits. An anchor exits and closes the mic only in
                    // a banner room; otherwise the anchor stays.
                    case 23:
                        if (BuildFlags.isDebug || hasBanner || roomBean.role == 1) {
                            exitInfo = msg.text;
                        }
                        if (isAnchor) {
                            if (hasBanner) {
                                setAnchorMic(false);
                                exitRoom("房间已关闭", true);
                            }
                        } else {
                            exitRoom("房间已关闭", true);
                        }
                        LogUtil.debug(tag, "exit : " + msg.subType);
                        break;
                    case 25:
                        roomBean.rankList = msg.rankList;
                        break;
                    case 26:
                        roomBean.title = msg.text;
                        refreshRoomView();
                        break;

                    // Room owner replaced. RoomInfoUpdater, run through the executor, fetches
                    // follow state and copies the new owner's fields. The bulletin is updated here
                    // straight away with the same text.
                    case 29:
                        TaskExecutor.executeTimed(new RoomInfoUpdater(this, msg));
                        roomBean.bulletin = msg.text;
                        refreshBulletin();
                        break;

                    // Bulletin-only update, without touching the owner fields.
                    case 2008:
                        roomBean.bulletin = msg.text;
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

                    // A head frame change is applied only when isOwner accepts the message's uid.
                    case 2012:
                        if (isOwner(msg.uid)) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        applyHeadFrame(msg.headFrame);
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
                    // Only when handleEffectMsg reports a change, and autoScroll2 is on, does the
                    // list jump to its last row.
                    case 2016:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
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
                    // Performance switch prompt. Only the first 2055 message shows anything while
                    // pendingPerformSwitch stays set. The anchor gets dialog type 6 for msg.uid, a
                    // viewer with subType 1 gets type 2, and other viewers open the card of
                    // msg.callUid directly.
                    case 2055:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (!pendingPerformSwitch) {
                                    pendingPerformSwitch = true;
                                    if (isAnchor) {
                                        showPerformConfirmDialog(6, msg.uid);
                                    } else if (msg.subType == 1) {
                                        showPerformConfirmDialog(2, msg.uid);
                                    } else {
                                        openUserCardSimple(msg.callUid, null, null, 4, null);
                                    }
                                }

                            }
                        });

                        break;

                    // Next-performer details are stored only for viewers; updatePerformCountdown
                    // reads them on the next 102 tick.
                    case 2056:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAnchor) {
                                    roomBean.performNextTime = msg.time;
                                    roomBean.performNextHead = msg.headUrl;
                                    roomBean.performNextName = msg.nickname;
                                }
                            }
                        });

                        break;
                    // performHeartthrob is a comma-separated url string; updateHeartThrobViews
                    // shows it only when it splits into exactly three parts.
                    case 2057:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                roomBean.performHeartthrob = msg.heartthrob;
                                updateHeartThrobViews();
                            }
                        });

                        break;
                    case 2018:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    danmuHelper.onDanmu(msg);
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
                    // The heat level and count are applied on the UI thread; updateHeat picks the
                    // icon and caps the number.
                    case 2020:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateHeat(msg.heatLevel, msg.heatCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Non-positive levels are ignored inside applyAnchorLevelValue.
                    case 2021:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    applyAnchorLevelValue(msg.level);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else if (code >= 31 && code <= 1000) {
                switch (code) {
                    // The apply count is stored for everyone, but only the anchor reloads the
                    // list, which refreshCallList turns into a full guest fetch.
                    case 37:
                        roomBean.callApplyCount = msg.callApplyCount;
                        if (isAnchor) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refreshCallList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;

                    case 31:
                        // muteEndTime is stored raw from msg.time.
                        muteEndTime = msg.time;
                        break;

                    // Kicked from the room; exits immediately on the calling thread.
                    case 32:
                        exitRoom("你已被踢出房间", false);
                        LogUtil.debug(tag, "exit : 8");
                        break;
                    // Mic invitation from the anchor. The single listener passed here sends pay
                    // action 3 for the room owner through the executor, keeping the network call
                    // off the UI thread.
                    case 33:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new ConfirmDialog(
                                            activity,
                                            true,
                                            null,
                                            "主播邀请你参与连麦",
                                            "拒绝",
                                            "同意",
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    TaskExecutor.executeTimed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                liveDataManager.sendPayAction(roomBean.uid, 3, 0, null);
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
                    // subType 101 sets a new performance time, clears performNextTime and shows
                    // dialog 7 with the time formatted as hour and minute; 102 does the same
                    // without the dialog. Other subTypes change nothing.
                    case 34:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (msg.subType == 101) {
                                        roomBean.performNextTime = 0;
                                        roomBean.performTime = msg.time;
                                        LiveDialogs.showPerformDialog(activity, 7, null, null, TimeUtils.formatHourMinute(roomBean.performTime), null).show();
                                    } else if (msg.subType == 102) {
                                        roomBean.performNextTime = 0;
                                        roomBean.performTime = msg.time;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 38:
                        // Prompts only while the mic is connected; the single button turns the mic
                        // off through setAnchorMic(false).
                        if (isConnected) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new ConfirmDialog(activity, false, null, "已打开PC端直播，请关闭麦克风", "关闭麦克风", new View.OnClickListener() {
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
                    case 35:
                        roomBean.role = msg.role;
                        break;

                    // Changes the current uid that updateViewsForRole, setPkMode and
                    // onStateChanged compare against roomBean.uid and callList entries.
                    case 36:
                        UserManager.setCurrentUid(msg.targetUid);
                        break;

                    case 51:

                        confirmLive();

                        break;

                    // Invitation to go on mic, ignored by the anchor. In a banner room the viewer
                    // accepts automatically with action 8. Otherwise a dialog names the inviter,
                    // falling back to a fixed label when nickname is empty. Refuse sends action 9
                    // and agree sends action 8, both for msg.inviteUid through the executor.
                    case 41:
                        if (!isAnchor) {
                            if (hasBanner) {

                                TaskExecutor.executeTimed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            liveDataManager.sendPayAction(msg.inviteUid, 8, 0, null);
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
                                            String inviterName = TextUtils.isEmpty(msg.nickname) ? "官方直播间管理员" : msg.nickname;
                                            new ConfirmDialog(
                                                    activity,
                                                    false,
                                                    null,
                                                    inviterName + "诚邀您上麦直播",
                                                    "拒绝",
                                                    new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            TaskExecutor.executeTimed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    liveDataManager.sendPayAction(msg.inviteUid, 9, 0, null);
                                                                }
                                                            });
                                                        }
                                                    },
                                                    "同意",
                                                    new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            TaskExecutor.executeTimed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    liveDataManager.sendPayAction(msg.inviteUid, 8, 0, null);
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
                    // Stores the pass-mute flag and reapplies audio state; updateMuteState acts
                    // only for the anchor.
                    case 52:

                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                roomBean.isAnchorPassMute = msg.passMute;
                                updateMuteState();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRoomUpdate(LiveRoomBean roomBean) {
        this.roomBean = roomBean;

        setPkMode(true);
        LogUtil.debug(tag, "onRecoverLive success");
    }

    /**
     * Anchor only. When pass-muted it shows the icon and mutes audio through the SDK, leaving the
     * mic alone. Otherwise it unmutes, hides the icon and sets the mic to match isConnected.
     */
    public final void updateMuteState() {
        if (isAnchor) {
            if (roomBean.isAnchorPassMute) {
                passMuteIcon.setVisibility(VISIBLE);
                LiveSdk.muteAudio();
            } else {
                LiveSdk.unmuteAudio();

                passMuteIcon.setVisibility(GONE);

                if (isConnected) {
                    LiveSdk.openMic();
                } else {
                    LiveSdk.closeMic();
                }
            }
        }
    }

    @Override
    public void setPkMode(boolean havePK) {
        refreshHeadInfo();
        updateViewsForRole();

        refreshRoomView();

        if (!havePK) {
            if (roomBean.callList != null) {
                for (LiveUserBean liveUserBean : roomBean.callList) {
                    if (liveUserBean.uid == UserManager.getCurrentUid()) {
                        busy = liveUserBean.isBusy;
                        break;
                    }
                }
            }
        }

        refreshCallList();
        updateMuteState();
    }

    @Override
    public void refreshFollowState() {
        super.refreshFollowState();

        if (!isAnchor) {
            new AsyncLoadTask(activity, false) {
                long uid = roomBean.uid;

                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getLiveState(uid);
                }

                @Override
                public void loadOK(View view, Object netObj) {
                    if (!isOwner(uid)) {
                        return;
                    }

                    roomBean.followState = (Integer) netObj;
                    followView2.setVisibility(roomBean.followState <= 1 ? VISIBLE : GONE);
                }
            };
        }
    }

    @Override
    public void onModeChange(int time) {
        try {
            handler.postDelayed(new HeartbeatTask(this, time), time);
            LogUtil.debug(tag, "heartbeat " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void setAnchorMic(boolean newStatus) {
        if (newStatus) {
            if (LiveSdk.openMic()) {
                isConnected = true;
                busy = false;
                if (!LiveSdk.isMicReady()) {
                    ToastUtil.show("已打开麦克风");
                }
            } else {
                ToastUtil.show("打开麦克风失败");
            }
        } else {

            if (LiveSdk.closeMic()) {
                isConnected = false;
                busy = true;
                if (!LiveSdk.isMicReady()) {
                    ToastUtil.show("已关闭麦克风");
                }
            } else {
                ToastUtil.show("关闭麦克风失败");
            }
        }
    }

    /**
     * resumeFlag lets only one caller play an effect at a time. The flag stays set while an effect
     * plays, and the completion callback hands on to playEffectNext. An empty queue clears the
     * flag.
     */
    // The effects queue is the view's refresh: refreshState hands on here.
    @Override
    public void refreshView() {
        processEffectQueue();
    }

    @Override
    public void processEffectQueue() {
        try {
            if (resumeFlag.compareAndSet(false, true)) {
                if (effectMsgs.size() == 0) {
                    resumeFlag.set(false);
                    return;
                }

                // The message is removed before the inRoom check, so while outside the room queued
                // effects are dropped one per hand-on rather than kept.
                final LiveEffectMsg msg = effectMsgs.remove(0);

                if (!inRoom) {
                    playEffectNext(true);
                    return;
                }

                animView.showEffect(msg, new EffectCallback() {
                    @Override
                    public void onResult(boolean canceled) {
                        playEffectNext(true);
                    }
                });
            }
        } catch (Exception e) {
            // Without this reset, an exception would leave resumeFlag set and every later effect
            // would wait forever.
            try {
                resumeFlag.set(false);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void initRoom() {
        super.initRoom();

        loadLiveMoreInfo();

        activeManager.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                msgListView.setVisibility(VISIBLE);
                msgListView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.live_animator_room_show));

                bottomView.setVisibility(VISIBLE);
                bottomView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.live_animator_room_show));
            }
        }, 200);

        postDelayed(new Runnable() {
            @Override
            public void run() {

                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendPerformStart();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }, 2000);
    }

    @Override
    public void initViews() {
        super.initViews();
        activity.setTouchEnabled(false);
        heatView = findViewById(R.id.v_heat);
        heatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackWithParams("live_room_click_hot", "room_id", String.valueOf(roomBean.id));
                showHeatDialog();
            }
        });
        heatLevelIcon = (ImageView) findViewById(R.id.iv_heat_level);
        heatValueText = (ScrollingDigitalTextView) findViewById(R.id.tv_heat_value);
        followAnimView = (ImageView) findViewById(R.id.iv_live_anim_follow);
        // Reset here so each newly initialised view allows the automatic card opening in
        // showPerformConfirmDialog again.
        heatCancelled = false;
        centerView = findViewById(R.id.v_live_center);
        bgAnimation = AnimationUtils.loadAnimation(activity, R.anim.live_animator_perform_bg);
        centerView.startAnimation(bgAnimation);
        followView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick(null);
                getGuestsList();
            }
        });

        sideSlipView3 = (SideSlipLiveView) findViewById(R.id.v_live_perform_side);

        threeHeartView = findViewById(R.id.v_perform_three);
        heartViews = new SimpleDraweeView[3];
        heartViews[0] = (SimpleDraweeView) findViewById(R.id.iv_heart_1);
        heartViews[1] = (SimpleDraweeView) findViewById(R.id.iv_heart_2);
        heartViews[2] = (SimpleDraweeView) findViewById(R.id.iv_heart_3);
        // All three avatars open the same heart rank dialog.
        for (SimpleDraweeView s : heartViews) {
            s.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackWithParams("click_live_room_public_perform_heartbeat_rank_btn", "room_id", String.valueOf(roomBean.id));
                    LiveDialogs.showPerformHeartRankDialog(activity, LiveModeViewPerform.this).show();
                }
            });
        }
        heartView = findViewById(R.id.v_heart);
        heartNumText = (TextView) findViewById(R.id.tv_heart_num);

        performEndView = findViewById(R.id.v_live_perform_end);
        performEndTime = (TextView) findViewById(R.id.tv_live_perform_end_time);
        guestsRecycler = (RecyclerView) findViewById(R.id.rv_guests);
        sideTitle = (TextView) findViewById(R.id.tv_sild_title);
        performCloseView = (ImageView) findViewById(R.id.v_perform_close);
        slideLeftView = findViewById(R.id.v_live_slid_left);
        musicView = findViewById(R.id.iv_live_music2);
        passMuteIcon = (ImageView) findViewById(R.id.iv_anchor_pass_mute);

        // The tap-to-close strip is sized to the screen width minus 300 dp; a tap on it hides the
        // side panel.
        slideLeftView.getLayoutParams().width = (DensityUtil.screenWidth - DensityUtil.dp(300.0F));
        guestsLayoutManager = (LinearLayoutManager) LayoutManagers.createHorizontalLayoutManager(guestsRecycler, true);

        guestsAdapter = new GuestsAdapter(activity, new GuestsAdapter.OnGuestActionListener() {
            @Override
            public void onGuestClick(long userId, String name, boolean performing, boolean isPerforming) {
                if (performing) {
                    if (isAnchor || isPerforming) {
                        if (isAnchor) {
                            ToastUtil.show("请专心演出哦~");
                        } else {
                            openUserInfo(userId, name);
                        }
                    } else {
                        openUserCardSimple(userId, null, null, 4, null);
                    }
                } else {
                    openUserInfo(userId, name);
                }
            }

            @Override
            public void onFollowChanged(long liveUid, int followState) {
                if (liveUid == roomBean.uid) {
                    followView2.setVisibility(followState <= 1 ? VISIBLE : GONE);
                    if (roomBean.followState <= 1) {
                        ((AnimationDrawable) followAnimView.getDrawable()).start();
                    }
                }
            }
        });
        guestsRecycler.setAdapter(guestsAdapter);
        getGuestsList();

        slideLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sideSlipView3 != null) {
                    sideSlipView3.hidePanel();
                }
            }
        });

        findViewById(R.id.iv_live_perform_side).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackWithParams("click_live_room_public_perform_recommend_open_close_btn", "room_id", String.valueOf(roomBean.id));
                if (sideSlipView3 != null) {
                    if (sideSlipView3.isShowing()) {
                        sideSlipView3.hidePanel();
                    } else {
                        sideSlipView3.show();
                    }
                }
            }
        });

        musicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("live_room_click_add_music_btn");
                Analytics.trackWithParams("live_room_click_tuning_btn", "room_id", String.valueOf(roomBean.id));
                showMusicDialog();
            }
        });

        // Opening the panel shows the close strip and reloads guests; hiding it removes the strip.
        if (sideSlipView3 != null) {
            sideSlipView3.setOpenBack(new SideSlipLiveView.OpenBackListener() {
                @Override
                public void onShow() {
                    slideLeftView.setVisibility(VISIBLE);
                    getGuestsList();
                }

                @Override
                public void onHide() {
                    slideLeftView.setVisibility(GONE);
                }
            });
        }

        heartView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackWithParams("click_live_room_public_perform_heartbeat_btn", "room_id", String.valueOf(roomBean.id));
                // With zero votes left, a tap only shows a toast. Otherwise it fetches the count
                // from getRedPacketNum and updates the label when the result is 0 or more, so a
                // negative result keeps the old count.
                if (roomBean.performMyVote == 0) {
                    ToastUtil.show("今日心动票已送完");
                } else {
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            return liveDataManager.getRedPacketNum();
                        }

                        @Override
                        public void loadOK(View view, Object netObj) {
                            int id = (Integer) netObj;
                            if (id >= 0) {
                                roomBean.performMyVote = id;
                                heartNumText.setText(String.valueOf(roomBean.performMyVote));
                            }
                        }
                    };
                }
            }
        });
        // The anchor, or a negative performMyVote, hides the vote button. Zero keeps it visible,
        // and a tap then shows the no-votes toast.
        if (isAnchor || roomBean.performMyVote < 0) {
            heartView.setVisibility(GONE);
        } else {
            heartView.setVisibility(VISIBLE);
        }

        heartNumText.setText(String.valueOf(roomBean.performMyVote));
        updateHeartThrobViews();
    }

    /**
     * Shows the avatar row only when performHeartthrob splits into exactly three parts, which also
     * keeps the index inside heartViews. For example, "a,b,c" fills all three slots. "a,b", an
     * empty string, or "a,b," (split drops the trailing empty part, leaving two) hide the row.
     */
    public final void updateHeartThrobViews() {
        boolean gone = true;
        if (!TextUtils.isEmpty(roomBean.performHeartthrob)) {
            String[] ss = roomBean.performHeartthrob.split(",");
            if (ss != null && ss.length == 3) {
                threeHeartView.setVisibility(VISIBLE);
                for (int i = 0; i < ss.length; i++) {
                    ImageUtils.displayCenterCropNoPlaceholder(heartViews[i], ss[i]);
                }
                gone = false;
            }
        }
        if (gone) {
            threeHeartView.setVisibility(GONE);
        }
    }

    @Override
    public void showIntro() {
        super.showIntro();
    }

    /**
     * Levels 1 and 2 get their own icons; any other level uses the level-0 icon. Values above
     * 999,999,999 are shown as 999,999,999. Tagging heatView marks that a live value arrived, so
     * loadLiveMoreInfo will not overwrite it with its snapshot.
     */
    public final void updateHeat(int level, int value) {
        synchronized (this) {
            if (level == 1) {
                heatLevelIcon.setImageResource(R.drawable.live_ic_heat_level_1);
            } else if (level == 2) {
                heatLevelIcon.setImageResource(R.drawable.live_ic_heat_level_2);
            } else {
                heatLevelIcon.setImageResource(R.drawable.live_ic_heat_level_0);
            }

            heatValueText.setNumberString(Integer.toString(value > 999999999 ? 999999999 : value));
            heatView.setTag(true);
        }
    }

    public final void applyAnchorLevelValue(int levelValue) {
        synchronized (this) {
            // Zero or negative levels are ignored, keeping the stored anchorLevel.
            if (levelValue <= 0) {
                return;
            }

            roomBean.anchorLevel = levelValue;
        }
    }

    public final void showHeatDialog() {
        // Shown as a bottom sheet only while the view can still send messages.
        if (!canSendMsg()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity, true, R.layout.live_dialog_heat);
        dialog.setBottom(true, true);
        dialog.show();
    }

    public void loadLiveMoreInfo() {
        // Fetches extra room info on the executor and applies it on the UI thread. It stops early
        // if the view can no longer send messages or the result is null.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                final LiveMoreBean moreBean = liveDataManager.getMoreInfo();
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
                            applyAnchorLevelValue(moreBean.anchorLevel);
                            diamondManager.showRecommend(moreBean.diamondRecommend);
                            // The snapshot's heat figures are used only when no live 2020 update
                            // has already tagged heatView.
                            if (heatView.getTag() == null) {
                                updateHeat(moreBean.heatLevel, moreBean.heatValue);
                            }
                            roomBean.shareHeatText = moreBean.shareHeatText;
                            roomBean.shareHeatNum = moreBean.shareHeatNum;
                            roomBean.shareTitle = moreBean.shareTitle;
                            roomBean.shareContent = moreBean.shareContent;
                            // The share-heat hint stays visible only while shareHeatNum is zero or
                            // less.
                            shareHeatView.setVisibility(roomBean.shareHeatNum > 0 ? GONE : VISIBLE);

                            // hotSpeak is a comma-separated list loaded into both the fast-message
                            // and effect adapters; when it is empty, both panels are hidden.
                            if (!TextUtils.isEmpty(moreBean.hotSpeak)) {
                                fastMsgAdapter.loadData(Arrays.asList(moreBean.hotSpeak.split(",")));
                                effectAdapter.loadData(Arrays.asList(moreBean.hotSpeak.split(",")));
                                contentView.setVisibility(VISIBLE);
                            } else {
                                contentView.setVisibility(GONE);
                                fastMsgPanel.setVisibility(GONE);
                            }

                            // When canSendMsgNotLogin holds and visitorLoginTime is positive, the
                            // login page is scheduled visitorLoginTime × 1000 ms later; for
                            // example, 30 gives a 30,000 ms delay.
                            if (canSendMsgNotLogin() && moreBean.visitorLoginTime > 0) {
                                int visitorLoginTime = moreBean.visitorLoginTime;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            TaskExecutor.executeTimed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HashMap<String, String> prop = new HashMap<String, String>();
                                                    prop.put("from", "直播间_登录");
                                                    prop.put("room_id", "" + roomBean.id);

                                                    startLoginPage(null, getResources().getString(R.string.live_visitor_login), prop);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, visitorLoginTime * 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    public void updateViewsForRole() {
        // Reconciles isAnchor with whether the current user owns the room, then sets visibility to
        // match. The whole update is synchronized on this view, the same lock used by setAnchorMic
        // and onStateChanged.
        synchronized (LiveModeViewPerform.this) {
            // This view was the anchor but the owner changed, so it drops to viewer: the mic
            // closes, the SDK anchor role turns off and inRoom is set.
            if (isAnchor && roomBean.uid != UserManager.getCurrentUid()) {
                isAnchor = false;
                setAnchorMic(false);
                LiveSdk.setAnchorRole(false);
                inRoom = true;
            } else if ((enabled || !isAnchor) && roomBean.uid == UserManager.getCurrentUid()) {
                enabled = false;
                isAnchor = true;
                forceShow = false;

                busy = false;
                applying = false;

                setAnchorMic(true);
                LiveSdk.setAnchorRole(true);
            }
            if (isAnchor) {
                closeView.setVisibility(GONE);
                performCloseView.setVisibility(GONE);
                followView2.setVisibility(GONE);

                // While exiting, host and music controls are not re-shown.
                if (!exiting) {
                    hostView.setVisibility(VISIBLE);
                    musicView.setVisibility(VISIBLE);
                }
                // Non-QK rooms show the anchor chat entry; QK rooms show the guide view instead.
                if (!roomBean.isQK) {
                    anchorChatEnter.setVisibility(VISIBLE);
                    guideView.setVisibility(GONE);
                } else {
                    anchorChatEnter.setVisibility(GONE);
                    guideView.setVisibility(VISIBLE);
                }
            } else {
                // In banner rooms, viewers see neither close button.
                if (hasBanner) {
                    closeView.setVisibility(GONE);
                    performCloseView.setVisibility(GONE);
                } else {
                    closeView.setVisibility(VISIBLE);
                    performCloseView.setVisibility(VISIBLE);
                }
                followView2.setVisibility(roomBean.followState <= 1 ? VISIBLE : GONE);
                if (roomBean.followState <= 1) {
                    ((AnimationDrawable) followAnimView.getDrawable()).start();
                }
                hideMenu();
                musicView.setVisibility(GONE);

                guideView.setVisibility(VISIBLE);
                anchorChatEnter.setVisibility(GONE);
                anchorNameView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Set by the first 2055 message; while it is true, later 2055 messages show nothing.
     */
    public boolean pendingPerformSwitch;

    /**
     * Shows the performance dialog. After 3 s it opens the user card for openUid unless the user
     * has already tapped the dialog button, which sets heatCancelled and opens the card itself.
     * heatCancelled is reset only in initViews, so after one tap, later auto-opens are also
     * skipped.
     */
    public final void showPerformConfirmDialog(int subType, final long openUid) {
        // This runnable is posted before performDialog is assigned, and reads the field only when
        // it fires, so it cancels whichever dialog is current at that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!heatCancelled) {
                    if (performDialog != null) {
                        performDialog.cancel();
                    }
                    openUserCardSimple(openUid, null, null, 4, null);
                }
            }
        }, 3 * 1000);
        performDialog = LiveDialogs.showPerformDialog(activity, subType, null, null, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performDialog != null) {
                    performDialog.cancel();
                }
                heatCancelled = true;
                openUserCardSimple(openUid, null, null, 4, null);

            }
        });

        performDialog.show();
    }

    @Override
    public synchronized void onStateChanged(final boolean leave, boolean refresh) {
        if (forceShow) {
            forceShow = false;
            if (leave) {
                showLoadingText("正在下麦...", false);
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = liveDataManager.sendPayAction(roomBean.uid, 4, 0, null);
                        if (ok) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        busy = false;
                                        updateMicUi(false, true);
                                        LiveSdk.stopPublish();
                                        ToastUtil.show("已下麦");
                                        if (roomBean.callList != null) {
                                            for (LiveUserBean liveUserBean : roomBean.callList) {
                                                if (liveUserBean.uid == UserManager.getCurrentUid()) {
                                                    // Breaks right after the removal, because continuing
                                                    // a for-each loop over the list after remove would
                                                    // typically throw ConcurrentModificationException.
                                                    roomBean.callList.remove(liveUserBean);
                                                    break;
                                                }
                                            }

                                        }
                                        refreshCallList();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });

                            resetMicState();
                        } else {
                            forceShow = true;
                            ToastUtil.show("下麦失败");
                            hideLoading();
                        }
                    }
                });

            } else {
                busy = false;
                updateMicUi(false, true);
                LiveSdk.stopPublish();
                ToastUtil.show("已下麦");
                if (refresh) {
                    if (roomBean.callList != null) {
                        for (LiveUserBean liveUserBean : roomBean.callList) {
                            if (liveUserBean.uid == UserManager.getCurrentUid()) {
                                roomBean.callList.remove(liveUserBean);
                                break;
                            }
                        }

                    }
                    refreshCallList();
                }

            }

        }
    }

    /**
     * Reports status 1 for the current room owner. initRoom calls it 2 s after setup, and
     * RoomInfoUpdater calls it again after each owner change.
     */
    public void sendPerformStart() {
        liveDataManager.checkStatus(1, roomBean.uid);
    }

    @Override
    public void initMode(LiveRoomActivity activity, LiveRoomFragment fragment) {
        // Parent setup runs first; then the paid-entry gate decides when the SDK starts.
        super.initMode(activity, fragment);
        checkPriceAndEnter();
    }

    /**
     * One-line forwards that map the names used in this class onto the methods they call.
     */
    void showLoadingText(String msg, boolean cancelable) { sendRoomMsg(msg, cancelable); }

    void addEffectMsg(ChatMessage message) { addMessage(message); }

    public void refreshRoomView() { updateTitle(); }

    void applyHeadFrame(String url) { setHeadFrame(url); }

    /**
     * Every call-list refresh is a full guest fetch through getGuestsList.
     */
    void refreshCallList() { getGuestsList(); }

    /**
     * The effect completion goes to refreshState, which, per the comment above refreshView, hands
     * on to processEffectQueue.
     */
    void playEffectNext(boolean isRe) { refreshState(isRe); }

    void onFollowClick(unnamed.AudioEffectListener listener) { followAnchor(listener); }

    boolean canSendMsgNotLogin() { return isAudioEnabled(); }

    boolean startLoginPage(View view, String name, java.util.Map<String, String> attrs) { return checkLogin(view, name, attrs); }

    void updateMicUi(boolean on, boolean force) { setCallMic(on, force); }

    void resetMicState() { hideLoading(); }
}
