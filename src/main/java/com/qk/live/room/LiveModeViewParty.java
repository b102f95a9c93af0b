/*
 * Runs the party-room screen of a live room: eight guest seats around one anchor position
 * (roomBean.uid, 0 when the position is empty), the guest call (on-mic) flow, presiding, and a
 * red-versus-blue team PK mode. Server chat messages arrive in onChatMessage, which writes into
 * the shared roomBean and then redraws through updateSeat, updateRoomInfo, updatePkViews,
 * updateWeapons and updateApplyButton, mostly on the UI thread via runOnUi. User actions such as
 * seat taps, the call-list dialog, the more menu and the PK buttons call dataManager inside
 * AsyncLoadTask or TaskExecutor. They also set the flags onMic, applying, busy, isAnchor and
 * isPresiding, which the redraw methods read. Timed work runs as handler messages 101 to 105 in
 * handleMessage2, several of which reschedule themselves; initViews must run before any seat
 * redraw, because updateSeat indexes the per-seat view arrays it fills.
 */
package com.qk.live.room;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.lib.common.view.verticalscrollview.ScrollingDigitalTextView;
import com.qk.live.R;
import com.qk.live.bean.LiveCallStateBean;
import com.qk.live.bean.LiveMoreBean;
import com.qk.live.bean.LivePkOverWinBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.game.LiveGameBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.view.SVGALiveVolumeView;
import com.qk.live.view.dialog.LivePartyRankDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AppConfig;
import unnamed.AsyncLoadTask;
import unnamed.ChatMessage;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DialogUtil;
import unnamed.DensityUtil;
import unnamed.EffectCallback;
import unnamed.FrameAnimator;
import unnamed.GuestListAdapter;
import unnamed.ImageUtils;
import unnamed.InputDialog;
import unnamed.LiveDialogs;
import unnamed.LivePartyMoreDialog;
import unnamed.LiveMusicDialog;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LiveWebDialogManager;
import unnamed.LogUtil;
import unnamed.MessageFactory;
import unnamed.PermissionUtils;
import unnamed.StringCallback;
import unnamed.TaskExecutor;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UserManager;

/**
 * Extends LiveModeView, whose fields (roomBean, onMic, applying, busy, isAnchor, isOwner, handler,
 * dataManager, callDialog and others) this class reads and writes directly. Most methods expect
 * roomBean.seat to hold eight seats indexed 0 to 7, matching the eight-slot view arrays below.
 */
public class LiveModeViewParty extends LiveModeView {

    public View pkBeginView;
    public View pkAboutView;
    public View pkAddTimeView;
    public TextView punishesText;
    public TextView pkTimeText;
    public TextView bestNameText;
    public TextView redWeaponsLevelText;
    public TextView redWeaponsNumText;
    public TextView roomIdText;
    public TextView blueWeaponsNumText;
    public TextView noticeTitleText;
    public TextView blueWeaponsLevelText;
    public ImageView heatLevelImage;
    public SimpleDraweeView bestHeadView;
    public ScrollingDigitalTextView heatValueText;
    public SimpleDraweeView redWeaponsView;
    public View bulletinTopView;
    public SimpleDraweeView blueWeaponsView;
    public ImageView anchorGameView;
    public SeekBar redProgressBar;
    public ImageView anchorPointsIcon;
    public SeekBar blueProgressBar;
    public SimpleDraweeView anchorExpressionView;
    public ImageView pkVsView;
    public View anchorPointView;
    public InputDialog punishInputDialog;
    public TextView anchorPointsText;
    public CommonDialog bestUserDialog;
    /**
     * Per-seat views filled in initViews. Every one of these arrays has eight slots, and slot i is
     * drawn from the seat whose index field is i.
     */
    public View[] seatViews;
    /**
     * Set by any touch on the notice text or any click on its title. While it is true, the 3 s
     * auto-close in showNotice is skipped, and no code here sets it back to false, so after one
     * touch later auto-shown notices also stay open.
     */
    public boolean noticeTouched;
    public SimpleDraweeView[] seatHeadViews;
    public SVGAFrescoView[] seatHeadFrameViews;
    public SVGAFrescoView[] seatHeadDecorateViews;
    public TextView[] seatNameTexts;
    public SVGALiveVolumeView[] seatVolumeViews;
    public View[] seatMicStateViews;
    public ImageView[] seatGameViews;
    public View[] seatPointsViews;
    public TextView[] seatPointsTexts;
    public ImageView[] seatPointsIcons;
    public SimpleDraweeView[] seatExpressionViews;
    public SimpleDraweeView[] seatWeaponViews;
    public ImageView[] seatPkStatusViews;
    public ImageView[] seatPkBestViews;
    public ImageView[] seatPkInjuredViews;
    /**
     * Holds one running bob animator per seat while that seat shows the PK death mark. updateSeat
     * cancels the animator, clears the slot and zeroes the status icon's translation before each
     * redraw, so a seat never has two animators running.
     */
    private final ObjectAnimator[] seatPkDeathAnimators = new ObjectAnimator[8];
    public LivePartyMoreDialog moreDialog;
    /**
     * Copied from roomBean.isHost in initViews and replaced by message type 47. Host users see the
     * preside row and the userCallText button in the call-list dialog instead of applyActionText.
     */
    public boolean isHost;
    /**
     * True while this user presides. initViews sets it for an anchor who is also host, and the
     * type 29 handler changes it. It chooses the preside label, the confirm-or-permission path in
     * onPresideClick and the server code sent by applyPreside.
     */
    public boolean isPresiding;
    public View hostCallLayout;
    public View hostCenterView;
    public View applyMenuView;
    public View callMenuView;
    public TextView hostCallText;
    public TextView userCallText;
    public GuestListAdapter guestListAdapter;
    public View pkBestLayout;
    public View pkLayout;
    public View pkCloseView;
    public View pkSeatBgView;
    public View partyBeginView;
    public View seatCenterView1;
    public View seatCenterView2;
    /**
     * Name of the last audited item from message 26, used in the owner's result dialog. It keeps
     * its previous value when a message carries neither a title nor a cover.
     */
    public String auditItemName = null;
    /**
     * Formats points in units of ten thousand with one decimal place, before the "w" suffix is
     * added. Example: 25300 / 10000 is 2.53, which prints as "2.5".
     */
    public DecimalFormat pointsFormat = new DecimalFormat("0.0");
    public CommonDialog noticeDialog;
    public com.qk.live.view.LiveAnchorInfoView anchorInfoView;
    public com.qk.live.view.LiveRoomBannerView roomBannerView;
    // The poll interval of the call state (message 103), in ms; the server sends the next one.
    public long callStateInterval;
    /**
     * Wall-clock time in ms of the last accepted toggleMySeatMic. A second toggle less than 100 ms
     * later is refused with a toast.
     */
    public long lastMicToggleTime;
    // True until updateHostRole has set up this user as the host once.
    public boolean pendingAnchorInit = true;
    /**
     * The 18 frames of the PK VS animation in play order. Message 2042 passes them to
     * FrameAnimator, and updatePkViews shows the last one as the resting image.
     */
    public int[] pkVsFrames = {R.drawable.live_ic_party_pk_vs_1, R.drawable.live_ic_party_pk_vs_2,
            R.drawable.live_ic_party_pk_vs_3, R.drawable.live_ic_party_pk_vs_4, R.drawable.live_ic_party_pk_vs_5,
            R.drawable.live_ic_party_pk_vs_6, R.drawable.live_ic_party_pk_vs_7, R.drawable.live_ic_party_pk_vs_8,
            R.drawable.live_ic_party_pk_vs_9, R.drawable.live_ic_party_pk_vs_10, R.drawable.live_ic_party_pk_vs_11,
            R.drawable.live_ic_party_pk_vs_12, R.drawable.live_ic_party_pk_vs_13, R.drawable.live_ic_party_pk_vs_14,
            R.drawable.live_ic_party_pk_vs_15, R.drawable.live_ic_party_pk_vs_16, R.drawable.live_ic_party_pk_vs_17,
            R.drawable.live_ic_party_pk_vs_18};

    public LiveModeViewParty(Context context) {
        super(context);
    }

    public LiveModeViewParty(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns the first seat whose isMySeat() is true, or null when there is none. It also returns
     * null when roomBean or its seat array is null, because the exception is caught and logged.
     */
    private LiveRoomSeatBean getMySeat() {
        try {
            for (LiveRoomSeatBean liveRoomSeatBean : roomBean.seat) {
                if (liveRoomSeatBean.isMySeat()) {
                    return liveRoomSeatBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The more dialog, if one was ever created, gets the result first; the base class then
     * receives it as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (moreDialog != null) {
            moreDialog.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starting an application needs the permission check with request code 101; cancelling a
     * pending one skips that check and asks for confirmation instead. Both paths end in
     * applyOnMic, which flips applying only after the server accepts.
     */
    @Override
    public void applyInteractive() {
        if (!isAlive()) {
            return;
        }
        if (!applying && !PermissionUtils.checkPermission(activity, 101, true)) {
            return;
        }
        if (applying) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("room_id", "" + roomBean.id);
            hashMap.put("user_id", "" + UserManager.getUid());
            Analytics.trackEvent("live_room_click_apply_interactive_cancel", hashMap);
            new ConfirmDialog(activity, true, "提示", "确定取消本次上麦申请?", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyOnMic();
                }
            }, true).show();
        } else {
            applyOnMic();
        }
    }

    /**
     * Any open dialogFragment is dismissed before the base class shows the gift panel. The rank
     * dialog from showPartyRank is kept in this same field.
     */
    @Override
    public void showLiveGift(long receiverUid, String avatarUrl, String allowenterWithWeb, int enterType, int notShow, StringCallback callback) {
        if (!isAlive()) {
            return;
        }
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        super.showLiveGift(receiverUid, avatarUrl, allowenterWithWeb, enterType, notShow, callback);
    }

    /**
     * Takes this user off the mic. onMic is cleared first inside this synchronized method, so a
     * second call made while the first is still waiting on the server finds it false and does
     * nothing. With requestServer, pay action code 4 is sent on the executor thread, and the local
     * teardown is posted to the UI thread only after success. Without requestServer, only the
     * local teardown runs; updateMySeat takes this path when this user's seat state is no longer
     * 2.
     */
    @Override
    public synchronized void onStateChanged(boolean requestServer, boolean fromUser) {
        if (onMic) {
            onMic = false;
            if (requestServer) {
                showProgressDialog("正在下麦...", false);
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        if (dataManager.sendPayAction(roomBean.uid, 4, 0, null)) {
                            if (!isAlive()) {
                                return;
                            }
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        hideMenu();
                                        busy = false;
                                        setMicEnabled(false, true);
                                        LiveSdk.stopPublish();
                                        ToastUtil.showToast("已下麦");
                                        // Resetting and redrawing the seat removes this user's
                                        // head and name from it at once. updateApplyButton then
                                        // syncs the label in the call-list dialog.
                                        LiveRoomSeatBean mySeat = getMySeat();
                                        if (mySeat != null) {
                                            mySeat.reset();
                                            updateSeat(mySeat);
                                        }
                                        updateApplyButton(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dismissProgressDialog();
                        } else {
                            // Restores the flag cleared above, so the user can try to leave again.
                            onMic = true;
                            ToastUtil.showToast("下麦失败");
                            cancelProgressDialog();
                        }
                    }
                });
            } else {
                busy = false;
                setMicEnabled(false, true);
                LiveSdk.stopPublish();
                hideMenu();
                ToastUtil.showToast("已下麦");
                LiveRoomSeatBean mySeat = getMySeat();
                if (mySeat != null) {
                    mySeat.reset();
                    updateSeat(mySeat);
                }
                updateApplyButton(false);
            }
        }
    }

    /**
     * Loads the online users, then shows the bottom call-list dialog. The dialog, its adapter, the
     * labels and the two call buttons are built only on the first call and reused after that. Tab
     * listeners, visibility and label texts are set again on every call, so they match the current
     * role and mic state.
     */
    @Override
    public void showInteractiveDialog() {
        Analytics.trackEvent("live_room_click_apply_interactive", "room_id", "" + roomBean.id);
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return dataManager.getOnlineUsers();
            }

            @Override
            public void loadOK(View view, Object obj) {
                BaseList baseList = (BaseList) obj;
                // First use only. Later calls reuse callDialog and guestListAdapter, so the
                // adapter keeps the anchor-or-owner flag from this first call.
                if (callDialog == null) {
                    callDialog = new CommonDialog(activity, true, R.layout.live_dialog_party_call_list);
                    callDialog.setBottom();
                    guestListAdapter = new GuestListAdapter(activity, (TextView) callDialog.findViewById(R.id.tv_list_no),
                            baseList, isAnchor || isOwner);
                    guestListAdapter.setListener(new GuestListAdapter.OnActionListener() {
                        @Override
                        public void onGiftClick(long j) {
                            callDialog.dismiss();
                            showGiftPanel(inviteType, j);
                        }

                        @Override
                        public void onProfileClick(long j, int i) {
                            callDialog.dismiss();
                            showUserCard(j, i);
                        }
                    });
                    ((ListView) callDialog.findViewById(R.id.lv_content)).setAdapter(guestListAdapter);
                    applyActionText = (TextView) callDialog.findViewById(R.id.tv_action);
                    hostCallLayout = callDialog.findViewById(R.id.v_live_can_host);
                    hostCallText = (TextView) callDialog.findViewById(R.id.v_host_call);
                    userCallText = (TextView) callDialog.findViewById(R.id.v_user_call);
                    hostCenterView = callDialog.findViewById(R.id.v_host_center);
                    // Refreshing the adapter each time the dialog is shown repaints rows whose
                    // data changed while it was hidden.
                    callDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            try {
                                guestListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    hostCallText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onPresideClick();
                        }
                    });
                    userCallText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button's own label serves as its state: "嘉宾下麦" means the last
                            // known state was on mic. If the label says on mic but onMic is
                            // already false, the label is only reset. If onMic is true while the
                            // label says otherwise, the label is corrected and no new application
                            // is sent.
                            if (userCallText.getText().toString().equals("嘉宾下麦")) {
                                Analytics.trackEvent("live_room_click_apply_interactive_off", "room_id", String.valueOf(roomBean.id));
                                if (onMic) {
                                    onStateChanged(true, true);
                                    callDialog.cancel();
                                } else {
                                    userCallText.setText("嘉宾连麦");
                                    ToastUtil.showToast("已下麦");
                                }
                            } else if (onMic) {
                                userCallText.setText("嘉宾下麦");
                                ToastUtil.showToast("已上麦");
                            } else {
                                applyInteractive();
                            }
                        }
                    });
                }
                // Host users get the preside row. The preside button is enabled for the anchor,
                // and for a non-anchor host only while the anchor position is empty (uid 0). A
                // host who is not the anchor can therefore only take an empty position.
                if (isHost) {
                    hostCallText.setText(isPresiding ? "主持下麦" : "上麦主持");
                    hostCallLayout.setVisibility(View.VISIBLE);
                    applyActionText.setVisibility(View.GONE);
                    userCallText.setVisibility(isPresiding ? View.GONE : View.VISIBLE);
                    hostCenterView.setVisibility(isPresiding ? View.GONE : View.VISIBLE);
                    if (isAnchor) {
                        hostCallText.setEnabled(true);
                    } else if (roomBean.uid != 0L) {
                        hostCallText.setEnabled(false);
                    } else {
                        hostCallText.setEnabled(true);
                    }
                } else {
                    applyActionText.setVisibility(View.VISIBLE);
                    hostCallLayout.setVisibility(View.GONE);
                }
                // The current tab is marked by disabling its button; here the apply tab starts as
                // current. applyOnMic reads this pair of enabled states to decide whether its
                // reloaded list belongs in the visible list.
                applyMenuView = callDialog.findViewById(R.id.v_menu_apply);
                callMenuView = callDialog.findViewById(R.id.v_menu_call);
                applyMenuView.setEnabled(false);
                callMenuView.setEnabled(true);
                // Choosing the apply tab reloads the online users each time and shows them as the
                // guest list with the flag true. Only after the load does this tab become the
                // current one.
                applyMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.trackEvent("live_room_click_apply_interactive_list", "room_id", String.valueOf(roomBean.id));
                        if (isHost) {
                            hostCallLayout.setVisibility(View.VISIBLE);
                            applyActionText.setVisibility(View.GONE);
                        } else {
                            hostCallLayout.setVisibility(View.GONE);
                            applyActionText.setVisibility(View.VISIBLE);
                        }
                        new AsyncLoadTask(activity, false) {
                            @Override
                            public Object loadData() {
                                return dataManager.getOnlineUsers();
                            }

                            @Override
                            public void loadOK(View view, Object t) {
                                guestListAdapter.showGuestList((List) t, true);
                                applyMenuView.setEnabled(false);
                                callMenuView.setEnabled(true);
                            }
                        };
                    }
                });
                // The call tab lists who is on mic now. The list is built locally from roomBean
                // rather than loaded: the anchor comes first, tagged with index8 -100, then each
                // seat whose uid is above 0. Before isReady is set, the list is empty.
                callMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.trackEvent("live_room_click_on_interactive_list", "room_id", String.valueOf(roomBean.id));
                        // The role branch below overrides these two lines. The row that belongs to
                        // this user's role ends up invisible, and the other row ends up gone.
                        hostCallLayout.setVisibility(View.INVISIBLE);
                        applyActionText.setVisibility(View.INVISIBLE);
                        if (isHost) {
                            hostCallLayout.setVisibility(View.INVISIBLE);
                            applyActionText.setVisibility(View.GONE);
                        } else {
                            hostCallLayout.setVisibility(View.GONE);
                            applyActionText.setVisibility(View.INVISIBLE);
                        }
                        List<LiveUserBean> arrayList = new ArrayList<>();
                        if (isReady) {
                            if (roomBean.uid != 0L) {
                                LiveUserBean liveUserBean = new LiveUserBean();
                                liveUserBean.uid = roomBean.uid;
                                liveUserBean.head = roomBean.head;
                                liveUserBean.sex = roomBean.sex;
                                liveUserBean.name = roomBean.name;
                                liveUserBean.level = roomBean.anchorUserLevel;
                                liveUserBean.index8 = -100;
                                arrayList.add(liveUserBean);
                            }
                            for (LiveUserBean next : roomBean.seat) {
                                if (next != null && next.uid > 0L) {
                                    arrayList.add(next);
                                }
                            }
                        }
                        guestListAdapter.showGuestList(arrayList, false);
                        applyMenuView.setEnabled(true);
                        callMenuView.setEnabled(false);
                    }
                });
                // Fills the adapter with the loaded list as the apply list, passing the
                // anchor-or-owner flag again.
                guestListAdapter.showApplyList(baseList, isAnchor || isOwner);
                // Sets the starting label. Anchors have no apply button. A host sees the state on
                // userCallText, everyone else on applyActionText, showing "取消申请" while an
                // application is pending.
                if (isAnchor) {
                    applyActionText.setVisibility(View.GONE);
                } else if (isHost) {
                    if (onMic) {
                        userCallText.setText("嘉宾下麦");
                    } else {
                        userCallText.setText(applying ? "取消申请" : "嘉宾连麦");
                    }
                } else {
                    applyActionText.setVisibility(View.VISIBLE);
                    if (onMic) {
                        applyActionText.setText("嘉宾下麦");
                    } else {
                        applyActionText.setText(applying ? "取消申请" : "嘉宾连麦");
                    }
                    // Uses the same label-as-state logic as userCallText, except that leaving the
                    // seat asks for confirmation first. The listener is replaced on every call to
                    // this method.
                    applyActionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (applyActionText.getText().toString().equals("嘉宾下麦")) {
                                Analytics.trackEvent("live_room_click_apply_interactive_off", "room_id", String.valueOf(roomBean.id));
                                if (onMic) {
                                    new ConfirmDialog(activity, true, "提示", "确定离开嘉宾席位?", "取消", "确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            onStateChanged(true, true);
                                            callDialog.cancel();
                                        }
                                    }, true).show();
                                } else {
                                    applyActionText.setText("嘉宾连麦");
                                    ToastUtil.showToast("已下麦");
                                }
                            } else if (onMic) {
                                applyActionText.setText("嘉宾下麦");
                                ToastUtil.showToast("已上麦");
                            } else {
                                applyInteractive();
                            }
                        }
                    });
                }
                callDialog.show();
            }
        };
    }

    /**
     * Maps a gift effect's receiver and sender to seat positions for the animation: 0 when isOwner
     * accepts the uid, otherwise that seat's getOrder(). A receiver who is neither the owner nor
     * seated drops the effect by returning false. A sender who is not seated is kept with source
     * index -1. Example: a gift from an unseated viewer to the owner gets giftDesIndex 0 and
     * giftSrcIndex -1, and the method returns true.
     */
    @Override
    public boolean onEffectMsg(LiveEffectMsg liveEffectMessage) {
        if (isOwner(liveEffectMessage.desUid)) {
            liveEffectMessage.giftDesIndex = 0;
        } else {
            LiveRoomSeatBean receiverSeat = findSeat(liveEffectMessage.desUid);
            if (receiverSeat == null) {
                return false;
            }
            liveEffectMessage.giftDesIndex = receiverSeat.getOrder();
        }
        if (isOwner(liveEffectMessage.uid)) {
            liveEffectMessage.giftSrcIndex = 0;
        } else {
            LiveRoomSeatBean senderSeat = findSeat(liveEffectMessage.uid);
            if (senderSeat != null) {
                liveEffectMessage.giftSrcIndex = senderSeat.getOrder();
            } else {
                liveEffectMessage.giftSrcIndex = -1;
            }
        }
        return true;
    }

    @Override
    public void updateApplyButton(boolean z) {
        // z true closes the dialog outright; otherwise only the non-anchor apply text is synced.
        // The "嘉宾下麦" check makes sure this user is removed from the guest list only once per switch
        // to on-mic.
        Dialog dialog = callDialog;
        if (dialog != null && dialog.isShowing()) {
            if (z) {
                callDialog.cancel();
            } else if (!isAnchor) {
                if (onMic) {
                    if (!applyActionText.getText().toString().equals("嘉宾下麦")) {
                        guestListAdapter.removeUser(UserManager.getUid());
                        applyActionText.setText("嘉宾下麦");
                    }
                } else {
                    applyActionText.setText(applying ? "取消申请" : "嘉宾连麦");
                }
            }
        }
    }

    /**
     * The base showPartyRank runs first and the event is tracked. The rank dialog is created once,
     * kept in dialogFragment and shown again with the tag "live".
     */
    @Override
    public void showPartyRank() {
        if (!isAlive()) {
            return;
        }
        super.showPartyRank();
        Analytics.trackEvent("live_room_click_rank_party", "room_id", String.valueOf(roomBean.id));
        if (dialogFragment == null) {
            dialogFragment = new LivePartyRankDialog(activity, UserManager.isSuperAdmin());
        }
        dialogFragment.showDialogWithTag("live");
    }

    /**
     * Redraws everything from roomBean: room info, host role, title and seat sizes, then each
     * seat. updateMySeat runs before updateSeat, so any busy correction it writes into this user's
     * seat is in place when the seat is drawn. With z false, busy is first taken from this user's
     * seat; onRoomUpdate passes true and keeps the local busy.
     */
    @Override
    public void setPkMode(boolean z) {
        updateRoomInfo();
        updateHostRole();
        refreshTitle();
        if (!z) {
            LiveUserBean mySeat = getMySeat();
            if (mySeat != null) {
                busy = mySeat.isBusy;
            }
        }
        updateSeatSizes();
        for (LiveRoomSeatBean next : roomBean.seat) {
            updateMySeat(next);
            updateSeat(next);
        }
        updateApplyButton(false);
    }

    /**
     * Replaces roomBean with a freshly loaded one. getMySeat still reads the old bean at this
     * point, so this user's uid is written into the new bean at the seat index they held, and they
     * stay seated across the swap. If the new seat array is null or too short, the exception is
     * logged and the swap still happens.
     */
    @Override
    public void onRoomUpdate(LiveRoomBean liveRoomBean) {
        try {
            if (getMySeat() != null) {
                liveRoomBean.seat[getMySeat().index].uid = UserManager.getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        roomBean = liveRoomBean;
        setPkMode(true);
        LogUtil.logInfo(tag, "onRecoverLive success");
    }

    /**
     * Puts this user on the mic for the given seat: the flags are set, publishing starts, and the
     * mic opens only when the seat is neither busy nor muted. It then starts the call-state poll
     * by sending message 103 after callStateInterval. That interval is 10000 ms until a poll reply
     * supplies another value.
     */
    public synchronized void startMyCall(LiveRoomSeatBean liveRoomSeatBean) {
        busy = liveRoomSeatBean.isBusy;
        onMic = true;
        applying = false;
        LiveSdk.startPublish();
        setCallMic(!busy && !liveRoomSeatBean.isMute, true);
        if (callStateInterval <= 0L) {
            callStateInterval = 10000L;
        }
        hostView.setVisibility(View.VISIBLE);
        inRoom2 = true;
        handler.sendEmptyMessageDelayed(103, callStateInterval);
        LogUtil.logInfo(tag, "启动我的连麦状态更新");
    }

    /**
     * Fetches the extra room info on the executor thread and applies it on the UI thread with
     * post. A null reply, or a view that can no longer send messages, leaves everything unchanged.
     */
    public void refreshRoomMore() {
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                final LiveMoreBean more = dataManager.getMoreInfo();
                if (!isAlive()) {
                    return;
                }
                if (more == null) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateHeat(more.heatLevel, more.heatValue);
                        diamondManager.showRecommend(more.diamondRecommend);
                        fastAnim.updateRedPackets(more.redPacketList);
                        roomBean.shareHeatText = more.shareHeatText;
                        roomBean.shareHeatNum = more.shareHeatNum;
                        roomBean.shareTitle = more.shareTitle;
                        roomBean.shareContent = more.shareContent;
                        // hotSpeak is a comma-separated list of quick phrases; for example
                        // "hi,welcome" gives two entries to both adapters. An empty value hides
                        // the quick-message bar and its panel.
                        if (!TextUtils.isEmpty(more.hotSpeak)) {
                            fastAdapter.loadData(Arrays.asList(more.hotSpeak.split(",")));
                            fastMsgAdapter.loadData(Arrays.asList(more.hotSpeak.split(",")));
                            fastMessageView.setVisibility(View.VISIBLE);
                        } else {
                            fastMessageView.setVisibility(View.GONE);
                            fastMsgPanel.setVisibility(View.GONE);
                        }
                        if (more.isFromRecommend) {
                            initHotMore();
                        }
                        // Applies only when audio is enabled and visitorLoginTime is positive.
                        // After that many seconds (30 gives a 30000 ms delay), checkLogin is
                        // called through showLoginPage with the tracking attributes.
                        if (isAudioEnabled()) {
                            int visitorLoginTime = more.visitorLoginTime;
                            if (visitorLoginTime > 0) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            TaskExecutor.executeTimed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, String> hashMap = new HashMap<>();
                                                    hashMap.put("from", "直播间_登录");
                                                    hashMap.put("room_id", "" + roomBean.id);
                                                    showLoginPage(null, getResources().getString(R.string.live_visitor_login), hashMap);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, visitorLoginTime * 1000);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts both team panels back to level 0: the base weapon images, "LV0", zero charm and empty
     * bars. roomBean's weapon fields are left untouched; updateWeapons redraws from those fields.
     */
    public final void resetWeapons() {
        ImageUtils.displayResourceImage(blueWeaponsView, R.drawable.live_ic_party_pk_weapons_blue_0);
        ImageUtils.displayResourceImage(redWeaponsView, R.drawable.live_ic_party_pk_weapons_red_0);
        redWeaponsLevelText.setText("LV0");
        blueWeaponsLevelText.setText("LV0");
        redWeaponsNumText.setText("0");
        blueWeaponsNumText.setText("0");
        redProgressBar.setProgress(0);
        blueProgressBar.setProgress(0);
    }

    /**
     * Clears the best user in roomBean and in the panel. It also drops each seat's PK marks
     * (injured, death, best and weapon) before redrawing that seat, so no seat keeps an icon from
     * the last round.
     */
    public final void resetBestUser() {
        roomBean.bestUserUid = 0L;
        roomBean.bestUserHead = "";
        roomBean.bestUserName = "";
        bestNameText.setText("虚位以待");
        ImageUtils.displayCenterCropNoPlaceholder(bestHeadView, roomBean.bestUserHead);
        for (LiveRoomSeatBean seat : roomBean.seat) {
            seat.isPartyPkInjured = false;
            seat.isPartyPkDeath = false;
            seat.isPartyPkBest = false;
            seat.partyPkWeapon = "";
            updateSeat(seat);
        }
    }

    /**
     * Initialises the live SDK, passing this view twice along with the activity and fragment, and
     * then loads the room info. Both steps are skipped, with a warning logged, once the view can
     * no longer send messages.
     */
    public void startLiveSdk() {
        if (!isAlive()) {
            LogUtil.logWarn("房间", "直播SDK初始化 & 获取直播间信息 同步开始 old");
            return;
        }
        LogUtil.logWarn("房间", "直播SDK初始化 & 获取直播间信息 同步开始");
        LiveSdk.initSdk(activity, this, this, fragment);
        getLiveInfo();
    }

    /**
     * Dispatches one server message by type range. Every message first goes to onActiveMessage.
     * Types 1 to 20 run on the UI thread (6 shows a game result, 10 a seat expression, and all of
     * them then reach onMsgReceived). Types 21 to 30 and 2001 to 3000 go through the first switch,
     * and 31 to 1000 through the second. Any other type gets only the onActiveMessage call, and a
     * failure during dispatch is logged and dropped.
     */
    @Override
    public void onChatMessage(final ChatMessage chatMessage) {
        if (!isAlive()) {
            return;
        }
        onActiveMessage(chatMessage);
        try {
            int type = chatMessage.type;
            if (type >= 1 && type <= 20) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (chatMessage.type == 6) {
                                showSeatGame(chatMessage.gameBean);
                            }
                            if (chatMessage.type == 10) {
                                showSeatExpression(chatMessage.seatIndex, chatMessage.text);
                            }
                            onMsgReceived(chatMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (type >= 21 && type <= 30 || type >= 2001 && type <= 3000) {
                switch (type) {
                    case 21:
                        // Notices on channel 2 are not added to the bottom bar.
                        if (chatMessage.channel != 2) {
                            bottomBar.addNotice(chatMessage);
                        }
                        break;
                    case 23:
                        // The password carried by the message is kept only in test mode, for the
                        // owner, or for role 1, and then the room is left.
                        if (AppConfig.isTestMode || isOwner || roomBean.role == 1) {
                            roomPassword = chatMessage.text;
                        }
                        exitRoom("房间已关闭", true);
                        LogUtil.logInfo(tag, "exit : msg.type == 23");
                        break;
                    // Audit result for the title or the cover. Both branches copy whatever the
                    // message carries. When both are set, the label ends as the cover, because the
                    // cover is checked second. Only the owner sees the result dialog.
                    case 26:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (chatMessage.auditPassed) {
                                    if (!TextUtils.isEmpty(chatMessage.text)) {
                                        roomBean.title = chatMessage.text;
                                        refreshTitle();
                                        auditItemName = "房间标题";
                                    }
                                    if (!TextUtils.isEmpty(chatMessage.coverUrl)) {
                                        roomBean.coverUrl = chatMessage.coverUrl;
                                        auditItemName = "房间封面";
                                    }
                                    if (isOwner) {
                                        new ConfirmDialog(activity, true, "", auditItemName + "审核通过", "确定").show();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(chatMessage.text)) {
                                        roomBean.title = chatMessage.text;
                                        refreshTitle();
                                        auditItemName = "房间标题";
                                    }
                                    if (!TextUtils.isEmpty(chatMessage.coverUrl)) {
                                        roomBean.coverUrl = chatMessage.coverUrl;
                                        auditItemName = "房间封面";
                                    }
                                    if (isOwner) {
                                        new ConfirmDialog(activity, true, "", auditItemName + "审核未通过，请重新提交", "确定").show();
                                    }
                                }
                            }
                        });
                        break;
                    // Only a frame change for the room owner redraws the anchor frame; all other
                    // uids are ignored.
                    case 2012:
                        if (isOwner(chatMessage.uid)) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateHeadFrame(chatMessage.headFrame);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    // Gift effects. The message list scrolls to its end only when handleEffectMsg
                    // returns true and autoScroll is on.
                    case 2014:
                    case 2016:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (handleEffectMsg(chatMessage) && autoScroll) {
                                        msgListView.setSelection(msgAdapter.getCount() - 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // An invite naming the message's guest, with no callback attached.
                    case 28:
                        showSeatInvite(true, chatMessage.guestUid, chatMessage.guestName, null);
                        break;
                    case 2008:
                        roomBean.bulletin = chatMessage.text;
                        refreshBulletin();
                        break;
                    // Anchor charm; updatePoints switches to the UI thread itself.
                    case 2009:
                        roomBean.points = chatMessage.points;
                        updatePoints();
                        break;
                    // A title update only stores the new notice title. Any other 2033 message
                    // opens the notice dialog without auto-close.
                    case 2033:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (chatMessage.isTitleUpdate) {
                                    roomBean.partyNoticeTitle = chatMessage.noticeTitle;
                                } else {
                                    showNotice(false);
                                }
                            }
                        });
                        break;
                    // Anchor mic state. anchorBusy is stored for later use, but the muted icon
                    // stays hidden during PK and when there is no anchor. When this user is the
                    // anchor and the message reports a change, the local mic follows it. Turning
                    // the mic off also cancels a showing loadingDialog and calls
                    // DialogUtil.reset().
                    case 2034:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (roomBean.uid != 0L) {
                                    boolean micOn = chatMessage.micOn;
                                    roomBean.anchorBusy = !micOn;
                                    if (roomBean.isPartyPkOpen) {
                                        anchorMicMuteView.setVisibility(View.GONE);
                                    } else {
                                        anchorMicMuteView.setVisibility(!micOn ? View.VISIBLE : View.GONE);
                                    }
                                } else {
                                    anchorMicMuteView.setVisibility(View.GONE);
                                }
                                if (isAnchor && chatMessage.hasMicChange) {
                                    setAnchorMic(chatMessage.micOn);
                                    if (!chatMessage.micOn) {
                                        Dialog dialog = loadingDialog;
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                loadingDialog.cancel();
                                            }
                                            DialogUtil.reset();
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    case 2018:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    danmuHelper.showMessage(chatMessage);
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
                                    fastAnim.update(chatMessage.redPacket);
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
                                    updateHeat(chatMessage.heatLevel, chatMessage.heatValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // PK switched on (pkState 1) or off. On: the anchor mute icon is hidden and
                    // the team charm and weapon values are copied. Off: the melee flag is cleared,
                    // the mute icon is restored from anchorBusy, and the best-user dialog closes.
                    // In both cases the PK views, best user, weapons and room info are redrawn,
                    // the volume rings and heads switch sizes (44/64 in PK, 52/72 otherwise), and
                    // the punishment is cleared.
                    case 2041:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (chatMessage.pkState != 1) {
                                    roomBean.isPartyPKMeleeBegin = false;
                                    anchorMicMuteView.setVisibility(roomBean.anchorBusy ? View.VISIBLE : View.GONE);
                                    if (bestUserDialog != null) {
                                        bestUserDialog.cancel();
                                    }
                                } else {
                                    anchorMicMuteView.setVisibility(View.GONE);
                                    roomBean.redCharm = chatMessage.redCharm;
                                    roomBean.redWeaponsStyle = chatMessage.redWeaponsStyle;
                                    roomBean.redWeaponsLines = chatMessage.redWeaponsLines;
                                    roomBean.redWeaponsLevel = chatMessage.redWeaponsLevel;
                                    roomBean.blueCharm = chatMessage.blueCharm;
                                    roomBean.blueWeaponsLines = chatMessage.blueWeaponsLines;
                                    roomBean.blueWeaponsStyle = chatMessage.blueWeaponsStyle;
                                    roomBean.blueWeaponsLevel = chatMessage.blueWeaponsLevel;
                                }
                                roomBean.isPartyPkOpen = chatMessage.pkState == 1;
                                roomBean.fixedTime = chatMessage.time;
                                updatePkViews();
                                resetBestUser();
                                resetWeapons();
                                updateRoomInfo();
                                animView.initSmallGiftViews();
                                for (int i = 0; i < 8; i++) {
                                    if (roomBean.isPartyPkOpen) {
                                        seatVolumeViews[i].setSize(44, 64);
                                    } else {
                                        seatVolumeViews[i].setSize(52, 72);
                                    }
                                }
                                updateSeatSizes();
                                roomBean.punishes = null;
                                punishesText.setVisibility(View.GONE);
                            }
                        });
                        break;
                    // Melee start. The flag is set on the receiving thread before the UI work is
                    // posted, so the posted updatePkViews already sees it. The close button is
                    // hidden, and the VS frames are handed to FrameAnimator for pkVsView.
                    case 2042:
                        roomBean.isPartyPKMeleeBegin = true;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // This is an assignment inside the test, so roomBean.punishes is
                                // replaced even when the new text is empty; the text view is only
                                // shown for non-empty text.
                                if (!TextUtils.isEmpty(roomBean.punishes = chatMessage.punishes)) {
                                    punishesText.setVisibility(View.VISIBLE);
                                    punishesText.setText("惩罚：" + roomBean.punishes);
                                }
                                updatePkViews();
                                resetWeapons();
                                resetBestUser();
                                pkCloseView.setVisibility(View.GONE);
                                FrameAnimator.playOnce(pkVsView, pkVsFrames, 100, 0, 1, 0);
                            }
                        });
                        break;
                    // Live team score update; only the weapon panel is redrawn.
                    case 2043:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                roomBean.redCharm = chatMessage.redCharm;
                                roomBean.redWeaponsStyle = chatMessage.redWeaponsStyle;
                                roomBean.redWeaponsLines = chatMessage.redWeaponsLines;
                                roomBean.redWeaponsLevel = chatMessage.redWeaponsLevel;
                                roomBean.blueCharm = chatMessage.blueCharm;
                                roomBean.blueWeaponsLines = chatMessage.blueWeaponsLines;
                                roomBean.blueWeaponsStyle = chatMessage.blueWeaponsStyle;
                                roomBean.blueWeaponsLevel = chatMessage.blueWeaponsLevel;
                                updateWeapons();
                            }
                        });
                        break;
                    // New best user: stored in roomBean, drawn in the panel and announced with a
                    // dialog.
                    case 2044:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                roomBean.bestUserUid = chatMessage.uid;
                                roomBean.bestUserName = chatMessage.name;
                                roomBean.bestUserHead = chatMessage.head;
                                updateBestUser();
                                LiveDialogs.showBestUserShowDialog(activity, roomBean.bestUserHead, roomBean.bestUserName).show();
                            }
                        });
                        break;
                    // PK end time in ms on the getSysTms() clock, stored without switching to the
                    // UI thread. Message 102, which runs once a second, turns it into the
                    // countdown.
                    case 2045:
                        roomBean.overTime = chatMessage.time;
                        break;
                    // PK over. Results 1 and 2 need a win list with at least 8 entries. Entries 0
                    // to 3 count for result 1 and entries 4 onward for result 2; a side counts
                    // only when one of its entries has overUid above 0. With no such entry, the
                    // draw dialog opens with an empty name and head; otherwise the win dialog
                    // opens. Result 3 opens the draw dialog with the message's name and head, and
                    // any other result opens nothing. Example: result 2 with entries 4 to 7 all at
                    // 0 gives the draw dialog.
                    case 2046:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                roomBean.overTime = 0L;
                                roomBean.isPartyPKMeleeBegin = false;
                                int result = chatMessage.pkResult;
                                if (result != 1 && result != 2) {
                                    if (result == 3) {
                                        LiveDialogs.showOverDrawDialog(activity, chatMessage.name, chatMessage.head, result).show();
                                    }
                                } else {
                                    List<LivePkOverWinBean> overWinList = chatMessage.overWinList;
                                    if (overWinList != null && overWinList.size() > 7) {
                                        boolean hasRedWinner = false;
                                        boolean hasBlueWinner = false;
                                        for (int i = 0; i < chatMessage.overWinList.size(); i++) {
                                            if (i < 4 && chatMessage.overWinList.get(i).overUid > 0L && chatMessage.pkResult == 1) {
                                                hasRedWinner = true;
                                            }
                                            if (i >= 4 && chatMessage.overWinList.get(i).overUid > 0L && chatMessage.pkResult == 2) {
                                                hasBlueWinner = true;
                                            }
                                        }
                                        if (!hasRedWinner && !hasBlueWinner) {
                                            LiveDialogs.showOverDrawDialog(activity, "", "", chatMessage.pkResult).show();
                                        } else {
                                            LiveDialogs.showPkOverWinDialog(activity, chatMessage.pkResult, chatMessage.overWinList).show();
                                        }
                                    }
                                }
                                updatePkViews();
                                resetBestUser();
                                // A punishment still stored in roomBean stays visible after the
                                // round, now with the "惩罚中：" prefix.
                                if (!TextUtils.isEmpty(roomBean.punishes)) {
                                    punishesText.setVisibility(View.VISIBLE);
                                    punishesText.setText("惩罚中：" + roomBean.punishes);
                                }
                            }
                        });
                        break;
                    // Anchor change. The follow state is loaded and the presiding flags are worked
                    // out on the executor thread, against roomBean.uid before it is overwritten a
                    // few lines later. Meanwhile this thread does not wait: it falls through at
                    // once into the 2031 and 2004 code below.
                    case 29:
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                int followState = LiveRoomRepository.getInstance().getFollowState(chatMessage.uid);
                                if (!isAlive()) {
                                    return;
                                }
                                try {
                                    // An anchor who was host stops presiding when the anchor
                                    // position is emptied (uid 0). A host starts presiding when
                                    // the empty position is taken by this user.
                                    if (isAnchor && isHost && chatMessage.uid == 0L) {
                                        isPresiding = false;
                                    }
                                    if (isHost && roomBean.uid == 0L && chatMessage.uid == UserManager.getUid()) {
                                        isPresiding = true;
                                    }
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (hostCallText != null
                                                    && (roomBean.uid == UserManager.getUid() || chatMessage.uid == UserManager.getUid())) {
                                                hostCallText.setText(isPresiding ? "主持下麦" : "上麦主持");
                                                userCallText.setVisibility(isPresiding ? View.GONE : View.VISIBLE);
                                                hostCenterView.setVisibility(!isPresiding ? View.VISIBLE : View.GONE);
                                            }
                                        }
                                    });
                                    roomBean.followState = followState;
                                    long uid = roomBean.uid = chatMessage.uid;
                                    String qid = roomBean.qid = chatMessage.qid;
                                    // Viewers bind the new anchor's uid and qid in the SDK; the
                                    // anchor does not.
                                    if (!isAnchor) {
                                        LiveSdk.bindUser(uid, qid);
                                    }
                                    roomBean.name = chatMessage.name;
                                    roomBean.head = chatMessage.head;
                                    roomBean.headFrame = chatMessage.headFrame;
                                    roomBean.headDecorate = chatMessage.headDecorate;
                                    roomBean.callApplyCount = chatMessage.callApplyCount;
                                    roomBean.anchorUserLevel = chatMessage.userLevel;
                                    // Charm points start at zero for the new anchor.
                                    roomBean.points = 0;
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                anchorMicMuteView.setVisibility(View.GONE);
                                                refreshTitle();
                                                updateRoomInfo();
                                                updateHostRole();
                                                updateApplyButton(false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // fall through: the anchor's profile and the seats are refreshed as well
                    case 2031:
                        // 2031 applies only to the current anchor. For any other uid the method
                        // returns, which also skips the 2004 seat update. Type 29 always gets
                        // through.
                        if (type != 29 && chatMessage.uid != roomBean.uid) {
                            return;
                        }
                        roomBean.name = chatMessage.name;
                        roomBean.head = chatMessage.head;
                        roomBean.headFrame = chatMessage.headFrame;
                        roomBean.headDecorate = chatMessage.headDecorate;
                        roomBean.anchorUserLevel = chatMessage.userLevel;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateRoomInfo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // fall through
                    case 2004:
                        List<LiveRoomSeatBean> seatList = chatMessage.seatList;
                        // Seat lists of 1 to 8 entries are applied. Each entry replaces
                        // roomBean.seat at its own index field, not at its position in the list.
                        // Then this user's call state is settled and the seat is redrawn.
                        if (seatList != null && seatList.size() > 0 && chatMessage.seatList.size() <= 8) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = 0; i < chatMessage.seatList.size(); i++) {
                                            LiveRoomSeatBean liveRoomSeatBean = chatMessage.seatList.get(i);
                                            roomBean.seat[liveRoomSeatBean.index] = liveRoomSeatBean;
                                            updateMySeat(liveRoomSeatBean);
                                            updateSeat(liveRoomSeatBean);
                                            updateApplyButton(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            } else if (type >= 31 && type <= 1000) {
                switch (type) {
                    case 31:
                        // Stored in muteEndTime only.
                        muteEndTime = chatMessage.time;
                        break;
                    // Leaves the room with the kicked message.
                    case 32:
                        exitRoom("你已被踢出房间", false);
                        LogUtil.logInfo(tag, "exit : 8");
                        break;
                    // Call invite. Agreeing sends pay action code 3 on the executor thread;
                    // refusing sends nothing from here.
                    case 33:
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new ConfirmDialog(activity, true, null, chatMessage.name + "邀请你上麦连线,是否接受？", "拒绝", "同意", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TaskExecutor.executeTimed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        dataManager.sendPayAction(roomBean.uid, 3, 0, null);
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
                                    new InviteHostDialogRunnable(LiveModeViewParty.this, chatMessage).run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Only the PK views are redrawn, since updatePkViews checks role 3 for its
                    // buttons.
                    case 35:
                        roomBean.role = chatMessage.role;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                updatePkViews();
                            }
                        });
                        break;
                    case 36:
                        UserManager.setUserLevel(chatMessage.userLevel);
                        break;
                    // The count is always stored, but only the anchor and the owner redraw the
                    // apply label.
                    case 37:
                        roomBean.callApplyCount = chatMessage.callApplyCount;
                        if (!isAnchor && !isOwner) {
                            break;
                        }
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateApplyButton(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Only while connected: a one-button dialog that switches the anchor mic off.
                    case 38:
                        if (isConnected) {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new ConfirmDialog(activity, false, null, "已打开PC端直播，请关闭麦克风", "关闭麦克风", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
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
                    case 40:
                        showSeatInvite(true, chatMessage.guestUid, chatMessage.guestName, null);
                        break;
                    // Non-anchors are shown the host invite dialog.
                    case 41:
                        if (!isAnchor) {
                            runOnUi(new InviteHostDialogRunnable(this, chatMessage));
                        }
                        break;
                    // Host flag only; the call-list dialog reads it the next time it opens.
                    case 47:
                        isHost = chatMessage.host;
                        break;
                    // refreshRoom runs confirmLive.
                    case 51:
                        refreshRoom();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the apply or cancel request. When checkLogin returns true, the method stops here.
     * Starting an application first tracks whether any seat was empty. On the worker thread the
     * record call sends code 2 when cancelling and 1 when applying; only on success is applying
     * flipped and the online-user list reloaded. RC -1006 shows its error in a dialog, any other
     * error as a toast, and null is returned.
     */
    public final void applyOnMic() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("from", "直播间_申请上麦");
        if (checkLogin(null, null, null, hashMap)) {
            return;
        }
        if (!applying) {
            LiveRoomSeatBean[] seats = roomBean.seat;
            if (seats != null && seats.length > 0) {
                boolean hasEmptySeat = false;
                // Status "0" when any seat has state 0, otherwise "1".
                for (int i = 0; i < roomBean.seat.length; i++) {
                    if (roomBean.seat[i].state == 0) {
                        hasEmptySeat = true;
                    }
                }
                Map<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("room_id", "" + roomBean.id);
                hashMap2.put("status", hasEmptySeat ? "0" : "1");
                Analytics.trackEvent("live_room_click_apply_interactive_on", hashMap2);
            }
        }
        new AsyncLoadTask(activity, "正在操作...") {
            @Override
            public Object loadData() {
                final BaseResponse record = dataManager.getPkRecord(roomBean.uid, applying ? 2 : 1, 0L, null);
                if (record.isOK()) {
                    // Flipped on the worker thread, before loadOK reads it to set both labels.
                    applying ^= true;
                    return dataManager.getOnlineUsers();
                }
                if (record.getRC() == -1006) {
                    // The error dialog is shown through TimeUtil.runDelayed with 0 ms, not built
                    // directly on this worker thread.
                    TimeUtil.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ConfirmDialog(activity, true, null, record.getError(), "确认").show();
                        }
                    }, 0L);
                } else {
                    ToastUtil.showToast(record.getError());
                }
                return null;
            }

            @Override
            public void loadOK(View view, Object t) {
                // The reloaded list replaces the visible one only while the apply tab is current,
                // that is, the apply button is disabled and the call button enabled.
                if (applyMenuView != null && !applyMenuView.isEnabled() && callMenuView.isEnabled()) {
                    guestListAdapter.showGuestList((BaseList) t, true);
                }
                if (isHost && userCallText != null) {
                    userCallText.setText(applying ? "取消申请" : "嘉宾连麦");
                }
                if (applyActionText != null) {
                    applyActionText.setText(applying ? "取消申请" : "嘉宾连麦");
                }
            }
        };
    }

    /**
     * Builds a new bottom heat dialog on every call.
     */
    public final void showHeatDialog() {
        if (!isAlive()) {
            return;
        }
        CommonDialog commonDialog = new CommonDialog(activity, true, R.layout.live_dialog_party_heat);
        commonDialog.setBottom(true, true);
        commonDialog.show();
    }

    /**
     * Schedules a HeartbeatRunnable after i ms and passes the same i to it; for example, 15000
     * runs it in 15 s.
     */
    @Override
    public void onModeChange(int i) {
        try {
            handler.postDelayed(new HeartbeatRunnable(this, i), i);
            LogUtil.logInfo(tag, "heartbeat " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the party notice just below the notice board. The dialog is built and positioned once
     * and then reused, and each call refreshes the title and the bulletin. With autoDismiss, it
     * closes after 3 s unless noticeTouched is set.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showNotice(boolean autoDismiss) {
        Analytics.trackEvent("live_room_click_notice", "room_id", String.valueOf(roomBean.id));
        if (noticeDialog == null) {
            noticeDialog = new CommonDialog(activity, true, R.layout.live_dialog_bulletin_normal);
            noticeDialog.setCloseListener();
            Window window = noticeDialog.getWindow();
            // Nothing behind the dialog is dimmed.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.0f);
            window.setGravity(Gravity.TOP);
            // The vertical margin is a fraction of the screen height. Example: a board bottom of
            // 300 px plus 5 dp (15 px at density 3) on a 2400 px screen gives 315 / 2400, about
            // 0.13.
            float bottom = findViewById(R.id.ll_notice_board).getBottom() + DensityUtil.dpToPx(5.0f);
            window.getAttributes().verticalMargin = bottom / getResources().getDisplayMetrics().heightPixels;
            window.getAttributes().y = DensityUtil.dpToPx(23.0f);
            noticeTitleText = (TextView) noticeDialog.findViewById(R.id.tv_title);
            hintText = (TextView) noticeDialog.findViewById(R.id.tv_bulletin);
            bulletinTopView = noticeDialog.findViewById(R.id.v_bulletin_top);
            hintText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    noticeTouched = true;
                    return false;
                }
            });
            noticeTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeTouched = true;
                }
            });
        }
        noticeTitleText.setText(roomBean.partyNoticeTitle);
        bulletinTopView.setVisibility(View.VISIBLE);
        refreshBulletin();
        noticeDialog.show();
        if (autoDismiss) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!noticeTouched) {
                        noticeDialog.cancel();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Asks to start or stop presiding. Starting needs the permission check (request code 101) and
     * is tracked as preside_on. Stopping is confirmed first and tracked as preside_off. Both paths
     * reach applyPreside, which leaves isPresiding for the type 29 message to change.
     */
    public void onPresideClick() {
        if (!isAlive()) {
            return;
        }
        if (!isPresiding && !PermissionUtils.checkPermission(activity, 101, true)) {
            return;
        }
        if (isPresiding) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("room_id", "" + roomBean.id);
            hashMap.put("user_id", "" + UserManager.getUid());
            Analytics.trackEvent("live_room_click_apply_preside_off", hashMap);
            new ConfirmDialog(activity, true, "提示", "确定取消主持?", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyPreside();
                }
            }, true).show();
        } else {
            Map<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("room_id", "" + roomBean.id);
            hashMap2.put("user_id", "" + UserManager.getUid());
            Analytics.trackEvent("live_room_click_apply_preside_on", hashMap2);
            applyPreside();
        }
    }

    /**
     * Self-mute toggle for a guest on mic; isBusy true means muted by the user. Toggles less than
     * 100 ms apart are rejected with a toast. Nothing happens unless this user holds a seat.
     */
    // The more menu's mic item follows busy.
    public void refreshMicUi() {
        if (moreDialog != null) {
            moreDialog.updateOpenMicItem();
        }
    }

    /**
     * An invite onto a seat: agreeing applies for the mic at once, and then tells the callback.
     */
    public void showSeatInvite(boolean fromHost, long uid, String name, final StringCallback callback) {
        // On-mic users and the anchor never see the invite. An empty name falls back to "主持". The
        // callback receives the inviter's uid as text right after applyOnMic is started.
        if (onMic || isAnchor) return;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                new ConfirmDialog(activity, true, null, (TextUtils.isEmpty(name) ? "主持" : name) + "邀请你上麦", "拒绝", null,
                        "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyOnMic();
                        if (callback != null) callback.onResult(String.valueOf(uid));
                    }
                }, true).show();
            }
        });
    }

    /**
     * Flips busy locally. Going busy closes the mic without force and stops the seat's volume
     * animation. The seat's mic icon is redrawn from the new busy value and the seat's mute flag.
     * The next call-state poll passes busy to getCallState.
     */
    public synchronized void toggleMySeatMic() {
        if (!isAlive()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastMicToggleTime < 100L) {
            ToastUtil.showToast("操作过快，请稍后重试");
            return;
        }
        lastMicToggleTime = now;
        LiveRoomSeatBean mySeat = getMySeat();
        if (mySeat != null) {
            busy = !busy;
            if (busy) {
                setMicEnabled(false, false);
                seatVolumeViews[mySeat.index].stop();
            } else {
                setMicEnabled(true, false);
            }
            updateMicState(seatMicStateViews[mySeat.index], null, busy, mySeat.isMute, mySeat.uid == UserManager.getUid());
            refreshMicUi();
        }
    }

    /**
     * Starts the live SDK right after the base setup.
     */
    @Override
    public void initMode(LiveRoomActivity liveRoomActivity, LiveRoomFragment liveRoomFragment) {
        super.initMode(liveRoomActivity, liveRoomFragment);
        startLiveSdk();
    }

    /**
     * Plays at most one queued gift effect at a time, because the compare-and-set lets a single
     * caller in. The flag is released here only when the queue is empty or an exception is caught.
     * With effects switched off, the dequeued effect is dropped and finishEffect(true) runs at
     * once. Otherwise finishEffect runs when animView reports the effect done.
     */
    @Override
    public void refreshView() {
        try {
            if (resumeFlag.compareAndSet(false, true)) {
                if (effectMsgs.size() == 0) {
                    resumeFlag.set(false);
                    return;
                }
                LiveEffectMsg remove = effectMsgs.remove(0);
                if (!showEffects) {
                    finishEffect(true);
                    return;
                }
                animView.showEffect(remove, new EffectCallback() {
                    @Override
                    public void onResult(boolean success) {
                        finishEffect(true);
                    }
                });
            }
        } catch (Exception e) {
            try {
                resumeFlag.set(false);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Page id for LivePartyMoreDialog by role: owner 1 or 2 (by isQK), a super admin who is not the
     * owner 3, anchor 7, role 3 gets 4, everyone else 5. The existing dialog is reused only for
     * the same page; otherwise a new one replaces it.
     */
    public void showMoreMenu() {
        if (!isAlive()) {
            return;
        }
        int i = 3;
        if (isOwner) {
            i = roomBean.isQK ? 2 : 1;
        } else if (!UserManager.isSuperAdmin()) {
            if (isAnchor) {
                i = 7;
            } else {
                i = roomBean.role == 3 ? 4 : 5;
            }
        }
        // For the same page, the kept dialog has its mic and music items refreshed before it is
        // shown again.
        if (moreDialog != null && pageIndex == i) {
            moreDialog.updateOpenMicItem();
            moreDialog.updateMusicItem();
            moreDialog.show();
            return;
        }
        pageIndex = i;
        moreDialog = new LivePartyMoreDialog(activity, i, this);
        moreDialog.show();
    }

    /**
     * Handles a seat tap by role and seat state (0 empty, 1 locked, 2 occupied, as updateSeat
     * draws them). Anchor and owner: an empty seat offers locking, a locked seat asks to unlock,
     * and an occupied seat opens gifts. Others: an occupied seat opens gifts. For users on mic or
     * super admins an empty seat only shows a toast, while a viewer tapping an empty seat opens
     * the call list.
     */
    public final void onSeatClick(int seatIndex) {
        LiveRoomSeatBean seat = roomBean.seat[seatIndex];
        if (!isAnchor && !isOwner) {
            if (onMic) {
                if (seat.state == 2) {
                    showGiftPanel(inviteType, seat.uid);
                } else if (seat.state == 0) {
                    ToastUtil.showToast("你已在麦上");
                } else if (seat.state == 1) {
                    ToastUtil.showToast("该麦位已锁定");
                }
            } else if (UserManager.isSuperAdmin()) {
                if (seat.state == 2) {
                    showLiveGift(seat.uid, seat.name, seat.head, seat.role, -1, null);
                } else if (seat.state == 0) {
                    ToastUtil.showToast("超管不可上麦");
                } else if (seat.state == 1) {
                    ToastUtil.showToast("该麦位已锁定");
                }
            } else {
                if (seat.state == 2) {
                    showGiftPanel(inviteType, seat.uid);
                } else if (seat.state == 0) {
                    showInteractiveDialog();
                } else if (seat.state == 1) {
                    ToastUtil.showToast("该麦位已锁定");
                }
            }
        } else {
            if (seat.state == 0) {
                LiveDialogs.showListDialog(activity, Arrays.asList(new String[]{"锁定麦位"}),
                        new LockSeatCallback(this, seatIndex, seat)).show();
            } else if (seat.state == 1) {
                new ConfirmDialog(activity, true, null, "是否解锁麦位?", null, null,
                        new UnlockSeatClickListener(this, seatIndex, seat), true).show();
            } else if (seat.state == 2) {
                showGiftPanel(inviteType, seat.uid);
            }
        }
    }

    /**
     * Timer messages. 101 plays the next small gift (or clears them when effects are off) every
     * 200 ms. 102 redraws the PK countdown every second, and 103 is the call-state poll. 104
     * refreshes voice volumes and fastAnim every 500 ms, and 105 updates the danmu state once. All
     * of them are ignored once the view can no longer send messages, which also ends the loops.
     */
    @Override
    public void handleMessage2(Message message) {
        if (!isAlive()) {
            return;
        }
        switch (message.what) {
            case 101:
                if (showEffects) {
                    animView.playNextSmallGift();
                } else {
                    animView.clearSmallGifts();
                }
                handler.sendEmptyMessageDelayed(101, 200L);
                break;
            case 102:
                long overTime = roomBean.overTime;
                if (overTime > 0L) {
                    try {
                        // The cast applies to the difference before the division. Example: 125000
                        // ms left gives 125 s, shown as "02:05" in white. At 120 s or less the
                        // text turns yellow and the add-time button shows for owner, anchor and
                        // role 3, hiding again at 0. Negative values leave the last text in place.
                        int remainSeconds = (int) (overTime - getSysTms()) / 1000;
                        if (remainSeconds >= 0) {
                            if (!isOwner && !isAnchor && roomBean.role != 3 || remainSeconds > 120) {
                                pkAddTimeView.setVisibility(View.GONE);
                            } else {
                                pkAddTimeView.setVisibility(View.VISIBLE);
                            }
                            if (remainSeconds == 0) {
                                pkAddTimeView.setVisibility(View.GONE);
                            }
                            if (remainSeconds <= 120) {
                                pkTimeText.setTextColor(Color.parseColor("#FFE900"));
                            } else {
                                pkTimeText.setTextColor(Color.WHITE);
                            }
                            int minutes = remainSeconds / 60;
                            int seconds = remainSeconds % 60;
                            pkTimeText.setText((minutes < 10 ? "0" + minutes : "" + minutes) + ":"
                                    + (seconds < 10 ? "0" + seconds : "" + seconds));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessageDelayed(102, 1000L);
                break;
            // Polls only while on mic. getCallState runs on the executor thread with the local
            // busy flag, and the reply's time in seconds sets the next delay (15 gives 15000 ms).
            // State 0 takes this user off the mic through onStateChanged; otherwise a changed mute
            // flag is copied to the seat and redrawn. The next poll is still scheduled after a
            // null reply or an exception, but not when the view can no longer send messages or
            // onMic is false.
            case 103:
                if (onMic) {
                    LogUtil.logInfo(tag, "我的连麦状态更新");
                    TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LiveCallStateBean callState = dataManager.getCallState(roomBean.id, busy);
                                if (!canSendMsg() || !onMic) {
                                    LogUtil.logInfo(tag, "我的连麦状态更新 : 停止");
                                    return;
                                }
                                if (callState != null) {
                                    callStateInterval = callState.time * 1000;
                                    if (callState.state == 0) {
                                        LogUtil.logInfo(tag, "我的连麦状态更新 : 纠正为已下麦");
                                        runOnUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    onStateChanged(true, true);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        final LiveRoomSeatBean mySeat = getMySeat();
                                        if (mySeat != null && mySeat.isMute != callState.isMute) {
                                            mySeat.isMute = callState.isMute;
                                            LogUtil.logInfo(tag, "我的连麦状态更新 : 纠正为" + (callState.isMute ? "被禁音" : "未禁音"));
                                            runOnUi(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        updateMySeat(mySeat);
                                                        updateSeat(mySeat);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } else {
                                            LogUtil.logInfo(tag, "我的连麦状态更新 : 无需纠正");
                                        }
                                    }
                                } else {
                                    LogUtil.logInfo(tag, "我的连麦状态更新 : 失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessageDelayed(103, callStateInterval);
                        }
                    });
                    break;
                }
                LogUtil.logInfo(tag, "我的连麦状态更新 : 停止");
                break;
            case 104:
                refreshVoiceIds();
                fastAnim.refresh();
                handler.sendEmptyMessageDelayed(104, 500L);
                break;
            case 105:
                updateDanmuState();
                break;
            default:
                break;
        }
    }

    /**
     * Sends code 20 while presiding and 19 otherwise. On success the online users are reloaded;
     * errors are reported the same way as in applyOnMic. loadOK touches only the music player: if
     * a track is playing at index 0 or above, loadingDialog.onMusicItemAction(index, 0) is called.
     */
    public final void applyPreside() {
        new AsyncLoadTask(activity, "正在操作...") {
            @Override
            public Object loadData() {
                final BaseResponse response = dataManager.getPkRecord(roomBean.uid, isPresiding ? 20 : 19, 0L, null);
                if (response.isOK()) {
                    return dataManager.getOnlineUsers();
                }
                if (response.getRC() == -1006) {
                    TimeUtil.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ConfirmDialog(activity, true, null, response.getError(), "确认").show();
                        }
                    }, 0L);
                } else {
                    ToastUtil.showToast(response.getError());
                }
                return null;
            }

            @Override
            public void loadOK(View view, Object obj) {
                if (loadingDialog != null && DialogUtil.playing) {
                    int selectedIndex = DialogUtil.playingIndex;
                    if (selectedIndex >= 0) {
                        loadingDialog.onMusicItemAction(selectedIndex, 0);
                    }
                }
            }
        };
    }

    /**
     * After the base cleanup, the extra room info is fetched again and the banner is reset.
     */
    @Override
    public void onCleanUp() {
        super.onCleanUp();
        refreshRoomMore();
        if (roomBannerView != null) roomBannerView.reset();
    }

    /**
     * Index 0 is the anchor, and 1 to 8 map to seat expression views 0 to 7. Negative indexes are
     * ignored. The image is cleared when the 5 s timer animation ends.
     */
    public final void showSeatExpression(int index, String url) {
        if (index >= 0) {
            SimpleDraweeView view = index == 0 ? anchorExpressionView : seatExpressionViews[index - 1];
            ImageUtils.displayDefault(view, url);
            // Zero-distance animation used as a 5 s timer before the expression is cleared
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
            translateAnimation.setDuration(5000L);
            view.startAnimation(translateAnimation);
            final SimpleDraweeView target = view;
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageUtils.clearImageDrawable(target);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
    }

    /**
     * Shows a game result on the anchor (index 0) or on seat index minus 1, the latter only while
     * that seat is occupied (state 2). Indexes outside 0 to 8 are ignored. Example: index 3 plays
     * on seatGameViews[2] when roomBean.seat[2].state is 2.
     */
    public final void showSeatGame(LiveGameBean liveGameBean) {
        if (!isAlive()) {
            return;
        }
        int index = liveGameBean.index;
        if (index >= 0 && index <= 8) {
            try {
                if (index == 0) {
                    animView.playGameResult(liveGameBean, anchorGameView);
                } else if (roomBean.seat[index - 1].state == 2) {
                    animView.playGameResult(liveGameBean, seatGameViews[index - 1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the anchor position. With an anchor (uid not 0), the head, the name (kept when
     * empty) and the points badge show, and onRoomEntered gets the head. With no anchor it shows
     * "主持位", hides the points and passes the cover instead. In PK the SVGA and head-frame layers
     * are hidden and released; otherwise the frame and decoration are set.
     */
    public synchronized void updateRoomInfo() {
        if (roomBean.uid != 0L) {
            dataManager.onRoomEntered(roomBean.id, roomBean.head);
            ImageUtils.displayHeadPlaceholder(avatarView2, roomBean.head);
            if (!TextUtils.isEmpty(roomBean.name)) {
                anchorNameView.setText(roomBean.name);
            }
            anchorPointView.setVisibility(View.VISIBLE);
        } else {
            dataManager.onRoomEntered(roomBean.id, roomBean.coverUrl);
            ImageUtils.clearImageDrawable(avatarView2);
            anchorNameView.setText("主持位");
            anchorPointView.setVisibility(View.GONE);
        }
        if (roomBean.isPartyPkOpen) {
            svgaView.setVisibility(View.GONE);
            svgaView.releaseResources();
            anchorHeadFrameView.setVisibility(View.GONE);
            anchorHeadFrameView.releaseResources();
        } else {
            setHeadFrame(roomBean.headFrame);
            setHeadDecorate(roomBean.headDecorate);
        }
        updatePoints();
    }

    /**
     * Binds the party views after the base class, wires the click handlers and draws the first
     * state from roomBean. That state covers the follow button, presiding flag, notice, anchor
     * mute icon, PK timer, PK views, weapons and best user.
     */
    @Override
    public void initViews() {
        super.initViews();
        activity.setTouchEnabled(false);
        isHost = roomBean.isHost;
        lastTickTime = roomBean.roomId;
        anchorGameView = (ImageView) findViewById(R.id.iv_anchor_game);
        anchorExpressionView = (SimpleDraweeView) findViewById(R.id.iv_anchor_expression);
        anchorPointView = findViewById(R.id.v_anchor_point);
        anchorPointsIcon = (ImageView) findViewById(R.id.iv_anchor_point);
        anchorPointsText = (TextView) findViewById(R.id.tv_points);
        // Only the anchor can clear the charm. A confirmed tap sends room action 19 and shows a
        // toast when the result is true.
        anchorPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAnchor) {
                    new ConfirmDialog(activity, true, "清空魅力值", "是否清零" + roomBean.name + "的魅力值", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncLoadTask(activity, "正在清空...") {
                                @Override
                                public Object loadData() {
                                    return dataManager.sendRoomAction(roomBean.uid, 19, null, 0L);
                                }

                                @Override
                                public void loadOK(View view, Object obj) {
                                    if ((Boolean) obj) {
                                        ToastUtil.showToast("已清空");
                                    }
                                }
                            };
                        }
                    }, true).show();
                }
            }
        });
        findViewById(R.id.v_user_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPartyRank();
            }
        });
        findViewById(R.id.ll_notice_board).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotice(false);
            }
        });
        seatViews = new View[8];
        seatViews[0] = findViewById(R.id.v_seat_1);
        seatViews[1] = findViewById(R.id.v_seat_2);
        seatViews[2] = findViewById(R.id.v_seat_3);
        seatViews[3] = findViewById(R.id.v_seat_4);
        seatViews[4] = findViewById(R.id.v_seat_5);
        seatViews[5] = findViewById(R.id.v_seat_6);
        seatViews[6] = findViewById(R.id.v_seat_7);
        seatViews[7] = findViewById(R.id.v_seat_8);
        seatHeadViews = new SimpleDraweeView[8];
        seatHeadViews[0] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_1);
        seatHeadViews[1] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_2);
        seatHeadViews[2] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_3);
        seatHeadViews[3] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_4);
        seatHeadViews[4] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_5);
        seatHeadViews[5] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_6);
        seatHeadViews[6] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_7);
        seatHeadViews[7] = (SimpleDraweeView) findViewById(R.id.iv_seat_head_8);
        seatHeadFrameViews = new SVGAFrescoView[8];
        seatHeadFrameViews[0] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_1);
        seatHeadFrameViews[1] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_2);
        seatHeadFrameViews[2] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_3);
        seatHeadFrameViews[3] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_4);
        seatHeadFrameViews[4] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_5);
        seatHeadFrameViews[5] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_6);
        seatHeadFrameViews[6] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_7);
        seatHeadFrameViews[7] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_frame_8);
        seatHeadDecorateViews = new SVGAFrescoView[8];
        seatHeadDecorateViews[0] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_1);
        seatHeadDecorateViews[1] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_2);
        seatHeadDecorateViews[2] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_3);
        seatHeadDecorateViews[3] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_4);
        seatHeadDecorateViews[4] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_5);
        seatHeadDecorateViews[5] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_6);
        seatHeadDecorateViews[6] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_7);
        seatHeadDecorateViews[7] = (SVGAFrescoView) findViewById(R.id.iv_seat_head_decorate_8);
        for (int i = 0; i < 8; i++) {
            final int seatIndex = i;
            seatHeadViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.trackEvent("live_room_click_interactive_head", "role", isAnchor ? "主持" : "非主持人");
                    onSeatClick(seatIndex);
                }
            });
            // bindLongClick is given a profile long-click for occupied seats. When it returns
            // false, a plain long-click that inserts the seat user's name as a mention is set
            // instead.
            if (!LiveRoomRepository.getInstance().bindLongClick(seatHeadViews[i], new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    LiveRoomSeatBean liveRoomSeatBean = roomBean.seat[seatIndex];
                    if (liveRoomSeatBean != null && liveRoomSeatBean.state == 2) {
                        LiveRoomRepository.getInstance().showUserProfile(activity, liveRoomSeatBean.uid, liveRoomSeatBean.name);
                    }
                    return false;
                }
            })) {
                seatHeadViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        insertMention(roomBean.seat[seatIndex].name);
                        return true;
                    }
                });
            }
        }
        seatNameTexts = new TextView[8];
        seatNameTexts[0] = (TextView) findViewById(R.id.tv_seat_name_1);
        seatNameTexts[1] = (TextView) findViewById(R.id.tv_seat_name_2);
        seatNameTexts[2] = (TextView) findViewById(R.id.tv_seat_name_3);
        seatNameTexts[3] = (TextView) findViewById(R.id.tv_seat_name_4);
        seatNameTexts[4] = (TextView) findViewById(R.id.tv_seat_name_5);
        seatNameTexts[5] = (TextView) findViewById(R.id.tv_seat_name_6);
        seatNameTexts[6] = (TextView) findViewById(R.id.tv_seat_name_7);
        seatNameTexts[7] = (TextView) findViewById(R.id.tv_seat_name_8);
        seatVolumeViews = new SVGALiveVolumeView[8];
        seatVolumeViews[0] = (SVGALiveVolumeView) findViewById(R.id.v_call_mic_volume_1);
        seatVolumeViews[1] = (SVGALiveVolumeView) findViewById(R.id.v_call_mic_volume_2);
        seatVolumeViews[2] = (SVGALiveVolumeView) findViewById(R.id.v_call_mic_volume_3);
        seatVolumeViews[3] = (SVGALiveVolumeView) findViewById(R.id.v_call_mic_volume_4);
        seatVolumeViews[4] = (SVGALiveVolumeView) findViewById(R.id.v_mic_volume_5);
        seatVolumeViews[5] = (SVGALiveVolumeView) findViewById(R.id.v_mic_volume_6);
        seatVolumeViews[6] = (SVGALiveVolumeView) findViewById(R.id.v_mic_volume_7);
        seatVolumeViews[7] = (SVGALiveVolumeView) findViewById(R.id.v_mic_volume_8);
        // Volume ring sizes use the same pairs as the 2041 handler: 44/64 in PK, 52/72 otherwise.
        for (int i = 0; i < 8; i++) {
            if (roomBean.isPartyPkOpen) {
                seatVolumeViews[i].setSize(44, 64);
            } else {
                seatVolumeViews[i].setSize(52, 72);
            }
        }
        seatMicStateViews = new View[8];
        seatMicStateViews[0] = findViewById(R.id.v_call_mic_state_1);
        seatMicStateViews[1] = findViewById(R.id.v_call_mic_state_2);
        seatMicStateViews[2] = findViewById(R.id.v_call_mic_state_3);
        seatMicStateViews[3] = findViewById(R.id.v_call_mic_state_4);
        seatMicStateViews[4] = findViewById(R.id.v_mic_state_5);
        seatMicStateViews[5] = findViewById(R.id.v_mic_state_6);
        seatMicStateViews[6] = findViewById(R.id.v_mic_state_7);
        seatMicStateViews[7] = findViewById(R.id.v_mic_state_8);
        seatGameViews = new ImageView[8];
        seatGameViews[0] = (ImageView) findViewById(R.id.iv_game_1);
        seatGameViews[1] = (ImageView) findViewById(R.id.iv_game_2);
        seatGameViews[2] = (ImageView) findViewById(R.id.iv_game_3);
        seatGameViews[3] = (ImageView) findViewById(R.id.iv_game_4);
        seatGameViews[4] = (ImageView) findViewById(R.id.iv_game_5);
        seatGameViews[5] = (ImageView) findViewById(R.id.iv_game_6);
        seatGameViews[6] = (ImageView) findViewById(R.id.iv_game_7);
        seatGameViews[7] = (ImageView) findViewById(R.id.iv_game_8);
        seatPointsViews = new View[8];
        seatPointsViews[0] = findViewById(R.id.v_seat_points_1);
        seatPointsViews[1] = findViewById(R.id.v_seat_points_2);
        seatPointsViews[2] = findViewById(R.id.v_seat_points_3);
        seatPointsViews[3] = findViewById(R.id.v_seat_points_4);
        seatPointsViews[4] = findViewById(R.id.v_seat_points_5);
        seatPointsViews[5] = findViewById(R.id.v_seat_points_6);
        seatPointsViews[6] = findViewById(R.id.v_seat_points_7);
        seatPointsViews[7] = findViewById(R.id.v_seat_points_8);
        // Points badges stay invisible until updateSeat draws an occupied seat.
        for (int i = 0; i < 8; i++) {
            seatPointsViews[i].setVisibility(View.INVISIBLE);
        }
        seatPointsTexts = new TextView[8];
        seatPointsTexts[0] = (TextView) findViewById(R.id.tv_seat_points_1);
        seatPointsTexts[1] = (TextView) findViewById(R.id.tv_seat_points_2);
        seatPointsTexts[2] = (TextView) findViewById(R.id.tv_seat_points_3);
        seatPointsTexts[3] = (TextView) findViewById(R.id.tv_seat_points_4);
        seatPointsTexts[4] = (TextView) findViewById(R.id.tv_seat_points_5);
        seatPointsTexts[5] = (TextView) findViewById(R.id.tv_seat_points_6);
        seatPointsTexts[6] = (TextView) findViewById(R.id.tv_seat_points_7);
        seatPointsTexts[7] = (TextView) findViewById(R.id.tv_seat_points_8);
        seatPointsIcons = new ImageView[8];
        seatPointsIcons[0] = (ImageView) findViewById(R.id.iv_seat_points_left_1);
        seatPointsIcons[1] = (ImageView) findViewById(R.id.iv_seat_points_left_2);
        seatPointsIcons[2] = (ImageView) findViewById(R.id.iv_seat_points_left_3);
        seatPointsIcons[3] = (ImageView) findViewById(R.id.iv_seat_points_left_4);
        seatPointsIcons[4] = (ImageView) findViewById(R.id.iv_seat_points_left_5);
        seatPointsIcons[5] = (ImageView) findViewById(R.id.iv_seat_points_left_6);
        seatPointsIcons[6] = (ImageView) findViewById(R.id.iv_seat_points_left_7);
        seatPointsIcons[7] = (ImageView) findViewById(R.id.iv_seat_points_left_8);
        seatExpressionViews = new SimpleDraweeView[8];
        seatExpressionViews[0] = (SimpleDraweeView) findViewById(R.id.iv_expression_1);
        seatExpressionViews[1] = (SimpleDraweeView) findViewById(R.id.iv_expression_2);
        seatExpressionViews[2] = (SimpleDraweeView) findViewById(R.id.iv_expression_3);
        seatExpressionViews[3] = (SimpleDraweeView) findViewById(R.id.iv_expression_4);
        seatExpressionViews[4] = (SimpleDraweeView) findViewById(R.id.iv_expression_5);
        seatExpressionViews[5] = (SimpleDraweeView) findViewById(R.id.iv_expression_6);
        seatExpressionViews[6] = (SimpleDraweeView) findViewById(R.id.iv_expression_7);
        seatExpressionViews[7] = (SimpleDraweeView) findViewById(R.id.iv_expression_8);
        seatWeaponViews = new SimpleDraweeView[8];
        seatWeaponViews[0] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_1);
        seatWeaponViews[1] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_2);
        seatWeaponViews[2] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_3);
        seatWeaponViews[3] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_4);
        seatWeaponViews[4] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_5);
        seatWeaponViews[5] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_6);
        seatWeaponViews[6] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_7);
        seatWeaponViews[7] = (SimpleDraweeView) findViewById(R.id.iv_seat_weapon_8);
        seatPkStatusViews = new ImageView[8];
        seatPkStatusViews[0] = (ImageView) findViewById(R.id.iv_seat_pk_status_1);
        seatPkStatusViews[1] = (ImageView) findViewById(R.id.iv_seat_pk_status_2);
        seatPkStatusViews[2] = (ImageView) findViewById(R.id.iv_seat_pk_status_3);
        seatPkStatusViews[3] = (ImageView) findViewById(R.id.iv_seat_pk_status_4);
        seatPkStatusViews[4] = (ImageView) findViewById(R.id.iv_seat_pk_status_5);
        seatPkStatusViews[5] = (ImageView) findViewById(R.id.iv_seat_pk_status_6);
        seatPkStatusViews[6] = (ImageView) findViewById(R.id.iv_seat_pk_status_7);
        seatPkStatusViews[7] = (ImageView) findViewById(R.id.iv_seat_pk_status_8);
        seatPkInjuredViews = new ImageView[8];
        seatPkInjuredViews[0] = (ImageView) findViewById(R.id.iv_seat_pk_jured_1);
        seatPkInjuredViews[1] = (ImageView) findViewById(R.id.iv_seat_pk_jured_2);
        seatPkInjuredViews[2] = (ImageView) findViewById(R.id.iv_seat_pk_jured_3);
        seatPkInjuredViews[3] = (ImageView) findViewById(R.id.iv_seat_pk_jured_4);
        seatPkInjuredViews[4] = (ImageView) findViewById(R.id.iv_seat_pk_jured_5);
        seatPkInjuredViews[5] = (ImageView) findViewById(R.id.iv_seat_pk_jured_6);
        seatPkInjuredViews[6] = (ImageView) findViewById(R.id.iv_seat_pk_jured_7);
        seatPkInjuredViews[7] = (ImageView) findViewById(R.id.iv_seat_pk_jured_8);
        seatPkBestViews = new ImageView[8];
        seatPkBestViews[0] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_1);
        seatPkBestViews[1] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_2);
        seatPkBestViews[2] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_3);
        seatPkBestViews[3] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_4);
        seatPkBestViews[4] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_5);
        seatPkBestViews[5] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_6);
        seatPkBestViews[6] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_7);
        seatPkBestViews[7] = (ImageView) findViewById(R.id.iv_seat_pk_win_c_8);
        pkBestLayout = findViewById(R.id.v_party_pk_bast);
        pkLayout = findViewById(R.id.v_party_pk);
        pkCloseView = findViewById(R.id.v_party_pk_close);
        pkSeatBgView = findViewById(R.id.v_party_pk_seat_bg);
        partyBeginView = findViewById(R.id.v_party_begin);
        seatCenterView1 = findViewById(R.id.v_seat_center_1);
        seatCenterView2 = findViewById(R.id.v_seat_center_2);
        pkBeginView = findViewById(R.id.v_party_pk_begin);
        punishesText = (TextView) findViewById(R.id.tv_punishes);
        pkTimeText = (TextView) findViewById(R.id.tv_party_pk_time);
        bestHeadView = (SimpleDraweeView) findViewById(R.id.iv_bast_head);
        bestNameText = (TextView) findViewById(R.id.tv_bast_name);
        redWeaponsView = (SimpleDraweeView) findViewById(R.id.iv_pk_weapons_red);
        redWeaponsLevelText = (TextView) findViewById(R.id.tv_pk_weapons_level_red);
        redWeaponsNumText = (TextView) findViewById(R.id.tv_pk_weapons_num_red);
        redProgressBar = (SeekBar) findViewById(R.id.sb_pk_red);
        blueWeaponsNumText = (TextView) findViewById(R.id.tv_pk_weapons_num_blue);
        blueProgressBar = (SeekBar) findViewById(R.id.sb_pk_blue);
        blueWeaponsView = (SimpleDraweeView) findViewById(R.id.iv_pk_weapons_blue);
        blueWeaponsLevelText = (TextView) findViewById(R.id.tv_pk_weapons_level_blue);
        pkAboutView = findViewById(R.id.v_party_pk_about);
        pkAddTimeView = findViewById(R.id.v_party_pk_add_time);
        pkVsView = (ImageView) findViewById(R.id.iv_party_pk_vs);
        // The punishment dialog allows 10 characters, and the callback checks the length again
        // before sending. The text goes to sendGameContent, and the dialog is cancelled when the
        // load returns. Cancel is tracked as type 0 and confirm as type 1.
        pkBeginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputDialog inputDialog = new InputDialog(activity, true, 0, false, "请输入本场惩罚", null, "取消", true, "确定", false);
                inputDialog.configure(
                        "",
                        10,
                        "请输入本场惩罚(最多10个字)",
                        "请输入本场惩罚",
                        new StringCallback() {
                            @Override
                            public void onResult(final String str) {
                                Map<String, String> hashMap = new HashMap<>();
                                hashMap.put("room_id", String.valueOf(dataManager.roomId));
                                hashMap.put("type", "1");
                                Analytics.trackEvent("game_pk_punish", hashMap);
                                if (str.length() > 10) {
                                    ToastUtil.showToast("内容长度不能超过10个字");
                                    return;
                                }
                                new AsyncLoadTask(activity, "开启中...") {
                                    @Override
                                    public Object loadData() {
                                        return dataManager.sendGameContent(str);
                                    }

                                    @Override
                                    public void loadOK(View view, Object obj) {
                                        punishInputDialog.cancel();
                                    }
                                };
                            }
                        }, false);
                punishInputDialog = inputDialog;
                punishInputDialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("room_id", String.valueOf(dataManager.roomId));
                        hashMap.put("type", "0");
                        Analytics.trackEvent("game_pk_punish", hashMap);
                    }
                }, true);
                punishInputDialog.show();
                Analytics.trackEvent("game_pk_start_btn", "room_id", String.valueOf(dataManager.roomId));
            }
        });
        pkAboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("game_pk_rule_btn", "room_id", String.valueOf(dataManager.roomId));
                LiveWebDialogManager.getInstance().showWebRuleDialog(activity, UrlBuilder.build("app/qk_protocol/pk_battilefiled_gameplay_intro.html"), "");
            }
        });
        // 300000 ms is the 5 minutes named in the success toast.
        pkAddTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("game_pk_5mins_btn", "room_id", String.valueOf(dataManager.roomId));
                new AsyncLoadTask(activity, "提交中...") {
                    @Override
                    public Object loadData() {
                        return dataManager.sendBoxAction(300000L);
                    }

                    @Override
                    public void loadOK(View view, Object obj) {
                        if ((Boolean) obj) {
                            ToastUtil.showToast("已增加本场团战时间5分钟");
                        }
                    }
                };
            }
        });
        // A confirmed close sends game action 2. Both buttons are tracked, type 0 for cancel and 1
        // for confirm.
        pkCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(activity, true, null, "确认关闭本次PK？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("room_id", String.valueOf(dataManager.roomId));
                        hashMap.put("type", "0");
                        Analytics.trackEvent("game_pk_close_btn", hashMap);
                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("room_id", String.valueOf(dataManager.roomId));
                        hashMap.put("type", "1");
                        Analytics.trackEvent("game_pk_close_btn", hashMap);
                        new AsyncLoadTask(activity, "关闭中...") {
                            @Override
                            public Object loadData() {
                                return dataManager.sendGameAction(2);
                            }

                            @Override
                            public void loadOK(View view, Object obj) {}
                        };
                    }
                }, true).show();
            }
        });
        // The gift button in the best-user dialog opens the gift panel with uid 0.
        bestHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("game_pk_god_rich_seat", "room_id", String.valueOf(dataManager.roomId));
                bestUserDialog = LiveDialogs.showBestUserDialog(activity, roomBean.bestUserUid, new StringCallback() {
                    @Override
                    public void onResult(String str) {
                        Analytics.trackEvent("game_pk_god_rich_send_gift_btn", "room_id", String.valueOf(dataManager.roomId));
                        showGiftPanel(inviteType, 0L);
                    }
                });
                bestUserDialog.show();
            }
        });
        findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("live_room_private_message_open", "room_id", String.valueOf(roomBean.id));
                showPrivateChat();
            }
        });
        chatDialog = MessageFactory.create(activity, true);
        findViewById(R.id.v_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("live_room_click_more", "room_id", String.valueOf(roomBean.id));
                showMoreMenu();
            }
        });
        // The follow button shows while followState is 1 or lower.
        followView2.setVisibility(roomBean.followState <= 1 ? View.VISIBLE : View.GONE);
        followView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "1");
                hashMap.put("official", "0");
                hashMap.put("room_id", "" + roomBean.id);
                Analytics.trackEvent("live_room_click_party_follow", hashMap);
                followRoom();
            }
        });
        // An anchor who is also host starts out presiding.
        if (isAnchor && isHost) {
            isPresiding = true;
        }
        if (roomBean.isShowBulletin) {
            showNotice(true);
        }
        if (roomBean.isPartyPkOpen) {
            anchorMicMuteView.setVisibility(View.GONE);
        } else {
            anchorMicMuteView.setVisibility(roomBean.anchorBusy ? View.VISIBLE : View.GONE);
        }
        // Before the melee, the timer shows the fixed length in whole minutes: 600000 ms gives
        // "10:00", 90000 gives "1:00", and 0 gives "00:00".
        if (!roomBean.isPartyPKMeleeBegin) {
            pkTimeText.setText(roomBean.fixedTime > 0L ? roomBean.fixedTime / 1000L / 60L + ":00" : "00:00");
        }
        updatePkViews();
        updateWeapons();
        // The best user is drawn only when one is set.
        if (roomBean.bestUserUid > 0L) {
            updateBestUser();
        }
    }

    /**
     * Draws the best user from roomBean; resetBestUser writes the placeholder text instead.
     */
    public final void updateBestUser() {
        bestNameText.setText(roomBean.bestUserName);
        ImageUtils.displayCenterCropNoPlaceholder(bestHeadView, roomBean.bestUserHead);
    }

    /**
     * Keeps this user's call state in step with a seat update. On mic: if the seat is no longer
     * occupied (state not 2), this user is taken off locally. Otherwise the SDK binding is
     * refreshed, the seat's isBusy is overwritten by the local busy flag, and the mic follows the
     * seat's mute flag. Off mic: a seat that is this user's starts the call through startMyCall.
     * Seats of other users change nothing.
     */
    public final void updateMySeat(LiveRoomSeatBean liveRoomSeatBean) {
        if (onMic) {
            if (liveRoomSeatBean.isMySeat()) {
                if (liveRoomSeatBean.state != 2) {
                    onStateChanged(false, true);
                } else {
                    LiveSdk.bindUser(liveRoomSeatBean.uid, liveRoomSeatBean.qid);
                    if (liveRoomSeatBean.isBusy != busy) {
                        liveRoomSeatBean.isBusy = busy;
                        LogUtil.logInfo(tag, "纠正忙碌状态 : " + busy);
                        refreshMicUi();
                    }
                    if (liveRoomSeatBean.isMute) {
                        setMicEnabled(false, false);
                    } else if (!busy) {
                        setMicEnabled(true, false);
                    }
                }
            }
        } else if (liveRoomSeatBean.isMySeat()) {
            startMyCall(liveRoomSeatBean);
        }
    }

    /**
     * Levels 1 and 2 have their own icons; any other value gets the level 0 icon. The number is
     * capped at 999999999 before the scrolling text receives it.
     */
    public final synchronized void updateHeat(int level, int value) {
        if (level == 1) {
            heatLevelImage.setImageResource(R.drawable.live_ic_heat_level_1);
        } else if (level == 2) {
            heatLevelImage.setImageResource(R.drawable.live_ic_heat_level_2);
        } else {
            heatLevelImage.setImageResource(R.drawable.live_ic_heat_level_0);
        }
        heatValueText.setNumberString(Integer.toString(value > 999999999 ? 999999999 : value));
    }

    /**
     * Binds the title, room id and heat views and starts the extra info fetch. For super admins
     * and admins, tapping the title opens a dialog showing the stream duration and title.
     */
    @Override
    public void initRoom() {
        super.initRoom();
        refreshRoomMore();
        followText = (TextView) findViewById(R.id.tv_room_title);
        roomIdText = (TextView) findViewById(R.id.tv_room_id);
        heatLevelImage = (ImageView) findViewById(R.id.iv_heat_level);
        heatValueText = (ScrollingDigitalTextView) findViewById(R.id.tv_heat_value);
        followText.setText(roomBean.title);
        roomIdText.setText("ID:" + roomBean.roomId);
        heatValueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("live_room_click_hot", "room_id", String.valueOf(roomBean.id));
                showHeatDialog();
            }
        });
        if (UserManager.isSuperAdmin() || UserManager.isAdminUser()) {
            followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Duration since roomBean.start. Example: 3725 s gives "01:02:05". A duration
                    // of 0 or less omits the line, and 100 hours or more are written without
                    // padding.
                    int duration = (int) ((getSysTms() - roomBean.start) / 1000L);
                    if (duration > 0) {
                        int hours = duration / 3600;
                        int minutes = duration / 60 % 60;
                        int seconds = duration % 60;
                        StringBuilder stringBuilder = new StringBuilder();
                        if (hours > 0) {
                            stringBuilder.append(hours < 10 ? "0" + hours : hours);
                            stringBuilder.append(":");
                        } else {
                            stringBuilder.append("00:");
                        }
                        stringBuilder.append(minutes < 10 ? "0" + minutes : minutes);
                        stringBuilder.append(":");
                        stringBuilder.append(seconds < 10 ? "0" + seconds : seconds);
                        stringBuffer.append("直播时长: " + stringBuilder.toString() + "\n\n");
                    }
                    stringBuffer.append("直播标题: " + roomBean.title);
                    CommonDialog commonDialog = new CommonDialog(activity, true, R.layout.live_dialog_super_room, true, 0, "超管可查看的房间信息", stringBuffer.toString(), null, true, null, null, null, null, true);
                    ImageUtils.displayCenterCropPlaceholder(commonDialog.findViewById(R.id.iv_cover), roomBean.coverUrl);
                    commonDialog.show();
                }
            });
        }
    }

    /**
     * Shows or hides the PK layer from roomBean.isPartyPkOpen. Before the melee, the close and
     * begin buttons show only for owner, anchor or role 3, and only once overTime has passed
     * (overTime 0 counts as passed). The add-time button shows only for owner or anchor with
     * 120000 ms or less left. During the melee, the begin button is hidden and the other buttons
     * keep their state.
     */
    public final void updatePkViews() {
        if (roomBean.isPartyPkOpen) {
            pkBestLayout.setVisibility(View.VISIBLE);
            pkLayout.setVisibility(View.VISIBLE);
            pkSeatBgView.setVisibility(View.VISIBLE);
            partyBeginView.setVisibility(View.VISIBLE);
            seatCenterView1.setVisibility(View.VISIBLE);
            seatCenterView2.setVisibility(View.VISIBLE);
            pkAboutView.setVisibility(View.VISIBLE);
            // The resting image is the last VS frame.
            pkVsView.setImageResource(R.drawable.live_ic_party_pk_vs_18);
            if (roomBean.isPartyPKMeleeBegin) {
                pkBeginView.setVisibility(View.GONE);
            } else {
                if (!isOwner && !isAnchor && roomBean.role != 3) {
                    pkCloseView.setVisibility(View.GONE);
                    pkBeginView.setVisibility(View.GONE);
                } else if (roomBean.overTime - getSysTms() <= 0L) {
                    pkCloseView.setVisibility(View.VISIBLE);
                    pkBeginView.setVisibility(View.VISIBLE);
                } else {
                    pkCloseView.setVisibility(View.GONE);
                    pkBeginView.setVisibility(View.GONE);
                }
                long overTime = roomBean.overTime;
                if (overTime > 0L) {
                    if (!isOwner && !isAnchor || overTime - getSysTms() > 120000L) {
                        pkAddTimeView.setVisibility(View.GONE);
                    } else {
                        pkAddTimeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    pkAddTimeView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(roomBean.punishes)) {
                punishesText.setVisibility(View.VISIBLE);
                punishesText.setText("惩罚：" + roomBean.punishes);
            }
        } else {
            pkBestLayout.setVisibility(View.GONE);
            pkLayout.setVisibility(View.GONE);
            pkCloseView.setVisibility(View.GONE);
            pkSeatBgView.setVisibility(View.GONE);
            partyBeginView.setVisibility(View.GONE);
            seatCenterView1.setVisibility(View.GONE);
            seatCenterView2.setVisibility(View.GONE);
            pkAddTimeView.setVisibility(View.GONE);
            pkAboutView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the anchor charm on the UI thread. Values above 10000 or below -10000 are shown in
     * units of ten thousand: 25300 gives "2.5w" and -15000 gives "-1.5w", while 10000 itself
     * prints "10000". Negative values use the _n icon.
     */
    public final void updatePoints() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (roomBean.points < 0) {
                    anchorPointsIcon.setImageResource(R.drawable.live_ic_party_points_n);
                    if (roomBean.points < -10000) {
                        anchorPointsText.setText(pointsFormat.format(roomBean.points / 10000.0f) + "w");
                    } else {
                        anchorPointsText.setText("" + roomBean.points);
                    }
                } else {
                    if (roomBean.points > 10000) {
                        anchorPointsText.setText(pointsFormat.format(roomBean.points / 10000.0f) + "w");
                    } else {
                        anchorPointsText.setText("" + roomBean.points);
                    }
                    anchorPointsIcon.setImageResource(R.drawable.live_ic_party_points);
                }
            }
        });
    }

    /**
     * Opens or closes the anchor mic through the SDK and sets isConnected and busy on success. The
     * server is told (toggle code 1 for on, 2 for off) and a toast is shown only when the SDK
     * reports it is not muted. Closing shows the muted icon unless PK is open. A failed SDK call
     * only shows a toast.
     */
    @Override
    public void setAnchorMic(boolean z) {
        if (z) {
            if (LiveSdk.openMic()) {
                isConnected = true;
                busy = false;
                anchorMicMuteView.setVisibility(View.GONE);
                if (!LiveSdk.isMicMuted()) {
                    setAnchorMicMute(1);
                    ToastUtil.showToast("已打开麦克风");
                }
            } else {
                ToastUtil.showToast("打开麦克风失败");
            }
        } else if (LiveSdk.closeMic()) {
            isConnected = false;
            busy = true;
            if (roomBean.isPartyPkOpen) {
                anchorMicMuteView.setVisibility(View.GONE);
            } else {
                anchorMicMuteView.setVisibility(View.VISIBLE);
            }
            if (!LiveSdk.isMicMuted()) {
                setAnchorMicMute(2);
                ToastUtil.showToast("已关闭麦克风");
            }
        } else {
            ToastUtil.showToast("关闭麦克风失败");
        }
    }

    /**
     * Sends the mic state in the background; the result is not read.
     */
    public void setAnchorMicMute(final int i) {
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return dataManager.sendToggleAction(i);
            }

            @Override
            public void loadOK(View view, Object t) {}
        };
    }

    /**
     * Aligns isAnchor with roomBean.uid. On losing the anchor position: the mic closes, the icon
     * hides, setMuted(false) is called, effects turn on and the call-list dialog closes. On
     * gaining it, or the first time this user is found as anchor: the call flags are cleared, the
     * mic opens, setMuted(true) is called, the dialog closes and the host view shows. Otherwise
     * nothing changes.
     */
    public synchronized void updateHostRole() {
        if (isAnchor && roomBean.uid != UserManager.getUid()) {
            isAnchor = false;
            setAnchorMic(false);
            anchorMicMuteView.setVisibility(View.GONE);
            LiveSdk.setMuted(false);
            showEffects = true;
            updateApplyButton(true);
            hideMenu();
        } else if ((pendingAnchorInit || !isAnchor) && roomBean.uid == UserManager.getUid()) {
            pendingAnchorInit = false;
            isAnchor = true;
            onMic = false;
            busy = false;
            applying = false;
            setAnchorMic(true);
            LiveSdk.setMuted(true);
            updateApplyButton(true);
            hostView.setVisibility(View.VISIBLE);
            inRoom2 = true;
        }
    }

    /**
     * Redraws one seat from its bean. Empty (0) and locked (1) seats are cleared to the seat or
     * lock image and named "N号麦" from getOrder(). Occupied seats (2) get head, weapon, frame,
     * name, mic icon and points. In PK they also get the team background, a swinging weapon and
     * one PK mark, chosen in the order best, injured, death. Every call ends by syncing the
     * call-list label.
     */
    public final synchronized void updateSeat(LiveRoomSeatBean seat) {
        int state = seat.state;
        // Any running death bob is stopped first and the icon is put back at translation 0,
        // whatever the new state is.
        if (seatPkDeathAnimators[seat.index] != null) {
            seatPkDeathAnimators[seat.index].cancel();
            seatPkDeathAnimators[seat.index] = null;
            seatPkStatusViews[seat.index].setTranslationY(0.0f);
        }
        if (state != 0 && state != 1) {
            if (state == 2) {
                ImageUtils.displayHeadPlaceholder(seatHeadViews[seat.index], seat.head);
                ImageUtils.displayDefault(seatWeaponViews[seat.index], seat.partyPkWeapon);
                seatPkInjuredViews[seat.index].setImageResource(0);
                seatPkInjuredViews[seat.index].clearAnimation();
                if (roomBean.isPartyPkOpen) {
                    int index = seat.index;
                    // Indexes 0, 1, 4 and 5 take the red side; 2, 3, 6 and 7 take the blue side.
                    if (index != 2 && index != 3 && index != 6 && index != 7) {
                        seatHeadViews[index].setBackgroundResource(R.drawable.live_shape_party_seat_head_bg_red);
                        // The red swing pivots at the view's bottom-left. With
                        // CycleInterpolator(1) the angle is 2 + 8·sin(2πt), so it sweeps between
                        // -6 and 10 degrees once a second. Blue mirrors it from the bottom-right,
                        // between -10 and 6 degrees.
                        RotateAnimation rotateAnimation = new RotateAnimation(2.0f, 10.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                        rotateAnimation.setInterpolator(new CycleInterpolator(1.0f));
                        rotateAnimation.setDuration(1000L);
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        seatWeaponViews[seat.index].startAnimation(rotateAnimation);
                    } else {
                        seatHeadViews[index].setBackgroundResource(R.drawable.live_shape_party_seat_head_bg_blue);
                        RotateAnimation rotateAnimation = new RotateAnimation(-2.0f, -10.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                        rotateAnimation.setInterpolator(new CycleInterpolator(1.0f));
                        rotateAnimation.setDuration(1000L);
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        seatWeaponViews[seat.index].startAnimation(rotateAnimation);
                    }
                } else {
                    seatHeadViews[seat.index].setBackgroundResource(R.drawable.common_shape_white_oval);
                }
                // Frames and decorations are blanked during PK.
                seatHeadFrameViews[seat.index].loadImage(roomBean.isPartyPkOpen ? "" : seat.headFrame, ImageView.ScaleType.FIT_CENTER);
                seatHeadDecorateViews[seat.index].loadImage(roomBean.isPartyPkOpen ? "" : seat.headDecorate, ImageView.ScaleType.FIT_CENTER);
                if (roomBean.isPartyPkOpen) {
                    if (seat.isPartyPkBest) {
                        seatPkStatusViews[seat.index].setImageResource(0);
                        seatPkStatusViews[seat.index].setBackgroundResource(0);
                        seatPkStatusViews[seat.index].clearAnimation();
                        seatPkBestViews[seat.index].setPadding(0, 0, 0, 0);
                        // The best seat plays the frame animation in the image slot; the cast
                        // requires that drawable to be an AnimationDrawable.
                        seatPkBestViews[seat.index].setImageResource(R.drawable.live_anim_party_best_seat);
                        seatPkBestViews[seat.index].setBackgroundResource(R.drawable.live_ic_party_pk_seat_best);
                        ((AnimationDrawable) seatPkBestViews[seat.index].getDrawable()).start();
                    } else if (seat.isPartyPkInjured) {
                        seatPkBestViews[seat.index].setImageResource(0);
                        seatPkBestViews[seat.index].setBackgroundResource(0);
                        seatPkStatusViews[seat.index].setImageResource(0);
                        seatPkStatusViews[seat.index].setBackgroundResource(0);
                        seatPkStatusViews[seat.index].clearAnimation();
                        seatPkInjuredViews[seat.index].setImageResource(R.drawable.live_ic_party_injured_bg);
                        seatPkInjuredViews[seat.index].clearAnimation();
                        // The injured mark fades from 1 to 0 and back each second, without end.
                        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(1000L);
                        alphaAnimation.setInterpolator(new LinearInterpolator());
                        alphaAnimation.setRepeatCount(Animation.INFINITE);
                        alphaAnimation.setRepeatMode(Animation.REVERSE);
                        seatPkInjuredViews[seat.index].setAnimation(alphaAnimation);
                    } else if (seat.isPartyPkDeath) {
                        seatPkBestViews[seat.index].setImageResource(0);
                        seatPkBestViews[seat.index].setBackgroundResource(0);
                        seatPkInjuredViews[seat.index].setImageResource(R.drawable.live_shape_pk_seat_die_bg);
                        seatPkInjuredViews[seat.index].clearAnimation();
                        seatPkStatusViews[seat.index].setImageResource(R.drawable.live_ic_party_pk_seat_die);
                        seatPkStatusViews[seat.index].clearAnimation();
                        // The death mark bobs up 5 dp and back down in 800 ms, because
                        // CycleInterpolator(0.5) runs sin(πt) from 0 to 1 and back to 0. The
                        // animator is kept so the next redraw of this seat can stop it.
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(seatPkStatusViews[seat.index], "translationY", 0.0f, -DensityUtil.dpToPx(5.0f));
                        ofFloat.setRepeatCount(ValueAnimator.INFINITE);
                        ofFloat.setDuration(800L);
                        ofFloat.setInterpolator(new CycleInterpolator(0.5f));
                        ofFloat.start();
                        seatPkDeathAnimators[seat.index] = ofFloat;
                    } else {
                        seatPkStatusViews[seat.index].setImageResource(0);
                        seatPkStatusViews[seat.index].setBackgroundResource(0);
                        seatPkStatusViews[seat.index].clearAnimation();
                        seatPkBestViews[seat.index].setImageResource(0);
                        seatPkBestViews[seat.index].setBackgroundResource(0);
                    }
                } else {
                    seatPkStatusViews[seat.index].setImageResource(0);
                    seatPkStatusViews[seat.index].setBackgroundResource(0);
                    seatPkStatusViews[seat.index].clearAnimation();
                    seatPkBestViews[seat.index].setImageResource(0);
                    seatPkBestViews[seat.index].setBackgroundResource(0);
                }
                seatNameTexts[seat.index].setText(seat.name);
                seatMicStateViews[seat.index].setVisibility(roomBean.isPartyPkOpen ? View.GONE : View.VISIBLE);
                updateMicState(seatMicStateViews[seat.index], null, seat.isBusy, seat.isMute, seat.uid == UserManager.getUid());
                seatPointsIcons[seat.index].setImageResource(R.drawable.live_ic_party_points);
                // Seat points of 10000 or more, or -10000 or less, switch to "w" units (10000
                // gives "1.0w"). Negative values use the _n icon.
                int points = seat.points;
                if (points >= 10000) {
                    seatPointsTexts[seat.index].setText(pointsFormat.format(seat.points / 10000.0f) + "w");
                } else if (points < 0) {
                    if (points <= -10000) {
                        seatPointsTexts[seat.index].setText(pointsFormat.format(seat.points / 10000.0f) + "w");
                    } else {
                        seatPointsTexts[seat.index].setText(String.valueOf(points));
                    }
                    seatPointsIcons[seat.index].setImageResource(R.drawable.live_ic_party_points_n);
                } else {
                    seatPointsTexts[seat.index].setText(String.valueOf(points));
                }
                seatPointsViews[seat.index].setVisibility(View.VISIBLE);
            }
        } else {
            ImageUtils.clearImageDrawable(seatHeadViews[seat.index]);
            ImageUtils.clearImageDrawable(seatWeaponViews[seat.index]);
            seatWeaponViews[seat.index].clearAnimation();
            seatPkStatusViews[seat.index].setImageResource(0);
            seatPkStatusViews[seat.index].setBackgroundResource(0);
            seatPkStatusViews[seat.index].clearAnimation();
            seatPkInjuredViews[seat.index].setImageResource(0);
            seatPkInjuredViews[seat.index].clearAnimation();
            seatPkBestViews[seat.index].setImageResource(0);
            seatPkBestViews[seat.index].setBackgroundResource(0);
            seatHeadViews[seat.index].setBackgroundResource(seat.state == 0 ? R.drawable.live_ic_seat : R.drawable.live_ic_seat_lock);
            seatHeadFrameViews[seat.index].releaseResources();
            seatHeadDecorateViews[seat.index].releaseResources();
            seatNameTexts[seat.index].setText(seat.getOrder() + "号麦");
            seatMicStateViews[seat.index].setBackground(null);
            seatPointsViews[seat.index].setVisibility(View.INVISIBLE);
            if (roomBean.isPartyPkOpen) {
                if (seat.state == 0) {
                    // In PK an empty seat takes its team colour by order (1, 2, 5 and 6 red, the
                    // rest blue), and a locked seat gets the PK lock image.
                    if (seat.getOrder() != 1 && seat.getOrder() != 2 && seat.getOrder() != 5 && seat.getOrder() != 6) {
                        seatHeadViews[seat.index].setBackgroundResource(R.drawable.live_ic_seat_pk_blue);
                    } else {
                        seatHeadViews[seat.index].setBackgroundResource(R.drawable.live_ic_seat_pk_red);
                    }
                } else {
                    seatHeadViews[seat.index].setBackgroundResource(R.drawable.live_ic_seat_lock_pk);
                }
            }
        }
        // Runs on every seat redraw, so the call-list label follows seat changes.
        updateApplyButton(false);
    }

    /**
     * Resizes heads and volume rings by editing their layout params in place: 44 and 64 dp in PK,
     * 52 and 72 dp otherwise.
     */
    public final void updateSeatSizes() {
        for (int i = 0; i < 8; i++) {
            ViewGroup.LayoutParams headParams = seatHeadViews[i].getLayoutParams();
            headParams.width = DensityUtil.dpToPx(roomBean.isPartyPkOpen ? 44.0f : 52.0f);
            headParams.height = DensityUtil.dpToPx(roomBean.isPartyPkOpen ? 44.0f : 52.0f);
            ViewGroup.LayoutParams volumeParams = seatVolumeViews[i].getLayoutParams();
            volumeParams.width = DensityUtil.dpToPx(roomBean.isPartyPkOpen ? 64.0f : 72.0f);
            volumeParams.height = DensityUtil.dpToPx(roomBean.isPartyPkOpen ? 64.0f : 72.0f);
        }
    }

    /**
     * Gives each volume view the qid of whoever sits there, and volumeView the anchor's qid. It
     * reads eight entries of roomBean.seat.
     */
    public void refreshVoiceIds() {
        updateVolumeSimple(volumeView, roomBean.qid);
        for (int i = 0; i < 8; i++) {
            updateVolumeSimple(seatVolumeViews[i], roomBean.seat[i].qid);
        }
    }

    /**
     * Draws the team panels from roomBean. Each panel shows its weapon image with 2 dp corners, or
     * the level-0 image when no style is set. The level text, charm number and bar progress come
     * from the level, charm and lines values.
     */
    public final void updateWeapons() {
        if (!TextUtils.isEmpty(roomBean.redWeaponsStyle)) {
            ImageUtils.displayWithRadius(redWeaponsView, roomBean.redWeaponsStyle, DensityUtil.dpToPx(2.0f));
        } else {
            ImageUtils.displayResourceImage(redWeaponsView, R.drawable.live_ic_party_pk_weapons_red_0);
        }
        if (!TextUtils.isEmpty(roomBean.blueWeaponsStyle)) {
            ImageUtils.displayWithRadius(blueWeaponsView, roomBean.blueWeaponsStyle, DensityUtil.dpToPx(2.0f));
        } else {
            ImageUtils.displayResourceImage(blueWeaponsView, R.drawable.live_ic_party_pk_weapons_blue_0);
        }
        redWeaponsLevelText.setText("LV" + roomBean.redWeaponsLevel);
        blueWeaponsLevelText.setText("LV" + roomBean.blueWeaponsLevel);
        redWeaponsNumText.setText("" + roomBean.redCharm);
        blueWeaponsNumText.setText("" + roomBean.blueCharm);
        redProgressBar.setProgress(roomBean.redWeaponsLines);
        blueProgressBar.setProgress(roomBean.blueWeaponsLines);
    }

    /**
     * Local names for base-class calls. isAlive is canSendMsg, both progress-dialog closers end in
     * hideLoading, and refreshRoom runs confirmLive.
     */
    boolean isAlive() { return canSendMsg(); }

    void showProgressDialog(String name, boolean finish) { showLoadingDialog(name, finish); }

    void setMicEnabled(boolean on, boolean force) { setCallMic(on, force); }

    void dismissProgressDialog() { hideLoading(); }

    void cancelProgressDialog() { hideLoading(); }

    void showGiftPanel(int i, long uid) { showGiftDialog(i, uid); }

    void showUserCard(long uid, int loc) { openUserCard(uid, loc); }

    boolean showLoginPage(View view, String name, Map<String, String> attrs) { return checkLogin(view, name, attrs); }

    void refreshRoom() { confirmLive(); }

    void finishEffect(boolean isRe) { refreshState(isRe); }
}
