package com.qk.live.room;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.http.infosubmit.SubmitShareResultBean;
import com.qk.live.R;
import com.qk.live.bean.LiveGiveResultBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomRecommendBean;
import com.qk.live.room.gift.LiveGiveBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.msg.LiveFastMsgAdapter;
import com.qk.live.view.LiveGiftHitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.ChatMessageAdapter;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DialogUtil;
import unnamed.ExposureManager;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.KeyboardUtil;
import unnamed.LiveChatListener;
import unnamed.LiveDialogs;
import unnamed.LiveMusicDialog;
import unnamed.LiveRoomRepository;
import unnamed.ListDialog;
import unnamed.ProgressListener;
import unnamed.ShareDispatcher;
import unnamed.TaskExecutor;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public final String tag = getClass().getSimpleName();
    public Handler handler;
    public LiveRoomActivity activity;
    public LiveRoomFragment fragment;
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public LiveRoomBean roomBean;
    public long roomId;//直播间id
    public boolean isAnchor;//是否是当前房间主播
    public boolean inRoom = true, inRoom2;
    public boolean isFirstEnter;
    public boolean isFullScreen;
    public boolean isFinishing;

    public BaseDialogFragment dialogFragment;
    public ChatMessageAdapter msgAdapter;

    public int countdownSec;//倒计时
    public boolean hasShownIntro;
    public LiveMusicDialog loadingDialog;
    public CommonDialog giveDialog;
    public CommonDialog giftSheetHelper;
    public boolean hasBanner;
    public boolean isStopped;
    public Map<String, Integer> countMap;
    public int maxCount;
    public TextView shareHeatView;

    public void showShareDialog(String click_start) {
        if (!canSendMsg()) return;
        // This one map is shared by every button in the sheet. Each click overwrites "source"
        // before logging, so the event carries only the last button pressed.
        final Map<String, String> params = new HashMap<>();
        params.put("official", roomBean.isQK == true ? "1" : "0");
        params.put("room_id", String.valueOf(roomBean.id));

        // The sheet and its listeners are built only on the first call. Every later call reuses
        // them, so the clicks keep the params map and click_start captured at that first call.
        // Only the heat text below is refreshed on each show.
        if (giftSheetHelper == null) {
            giftSheetHelper = new CommonDialog(activity, true, R.layout.live_dialog_share);
            giftSheetHelper.setBottom();
            shareHeatView = ((TextView) giftSheetHelper.findViewById(R.id.tv_share_heart));
            giftSheetHelper.findViewById(R.id.v_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("source", "0");
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                }
            });
            final ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgressChanged(final int source, final int shareSuccess) {
                    //分享成功
                    if (shareSuccess == 1) {
                        // This runs only when shareSuccess is 1; other values are ignored. The
                        // room check is repeated after the background call because the view may
                        // have left the room while it ran.
                        if (!canSendMsg()) return;
                        isStopped = true;
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                // The coupon dialog is shown only when the result is OK and holds
                                // at least one coupon.
                                SubmitShareResultBean bean = ExposureManager.getInstance().getShareResult(2, roomBean.id, source);
                                if (bean.isOK()) {
                                    if (bean.couponList != null && bean.couponList.size() > 0) {
                                        if (!canSendMsg()) return;
                                        // The dialog is posted back to the UI thread because this
                                        // code runs on the background task.
                                        runOnUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                LiveDialogs.showCouponDialog(activity, bean.couponList, "live").show();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            };
            //分享给微信好友
            giftSheetHelper.findViewById(R.id.v_wechat_friend).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(1));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    // The same source number sent to analytics is appended to the link as
                    // "&source=N", for example "&source=1" for this button.
                    ShareDispatcher.shareWithImage(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 1, roomBean.shareTitle, roomBean.shareContent, roomBean.coverUrl, false);
                }
            });
            //分享至微信朋友圈
            giftSheetHelper.findViewById(R.id.v_wechat_circle).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(2));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareWithImage(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 2, roomBean.shareTitle, "", roomBean.coverUrl, true);
                }
            });
            //分享至微博
            giftSheetHelper.findViewById(R.id.v_sina).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(3));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareWithPoster(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 3, false, roomBean.shareTitle + "，" + roomBean.shareContent + "#" + getResources().getString(R.string.app_name) + "#", roomBean.coverUrl);
                }
            });
            //分享给QQ好友
            giftSheetHelper.findViewById(R.id.v_qq_friend).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(4));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareNative(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 4, roomBean.shareTitle, roomBean.shareContent, roomBean.coverUrl, null);
                }
            });
            //分享至QQ空间
            giftSheetHelper.findViewById(R.id.v_qq_zone).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(5));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    ShareDispatcher.shareNativeAlt(activity, roomBean.id, progressListener, roomBean.shareUrl + "&source=" + 5, roomBean.shareTitle, roomBean.shareContent, roomBean.coverUrl, null);
                }
            });
            //复制链接
            giftSheetHelper.findViewById(R.id.v_copy_url).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(101));
                    Analytics.onEvent(click_start, params);
                    //点击复制
                    new AsyncLoadTask(activity, "复制中...") {
                        @Override
                        public Object loadData() {
                            return dataManager.getWatchword(0, roomBean.uid);
                        }

                        @Override
                        public void loadOK(View loadingView, Object dataList) {
                            // The sheet stays open and no confirm dialog appears when the
                            // watchword comes back empty. The copy and cancel happen only on a
                            // non-empty result.
                            String ret = (String) dataList;
                            if (!TextUtils.isEmpty(ret)) {
                                KeyboardUtil.copyText(activity, ret, false);
                                giftSheetHelper.cancel();
                                CommonDialog dialog = new ConfirmDialog(activity, false, true, "直播间链接复制好啦", null, "发给小伙伴", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This local map shadows the sheet's params, so these
                                        // popup events carry only type and room_id.
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "1");
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.onEvent("click_live_room_share_copy_link_affirm_popup", params);
                                    }
                                }, true);
                                dialog.setCloseListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "0");
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.onEvent("click_live_room_share_copy_link_affirm_popup", params);
                                    }
                                }, true);
                                dialog.show();
                            }
                        }
                    };
                }
            });
            //分享卡片
            giftSheetHelper.findViewById(R.id.v_share_card).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.put("source", String.valueOf(103));
                    Analytics.onEvent(click_start, params);

                    giftSheetHelper.cancel();
                    LiveDialogs.showSharePosterDialog(activity, roomBean).show();
                }
            });
        }
        // This is rebuilt on every show. For example, a heat text of "分享" with shareHeatNum 0
        // reads "分享 (0/1)".
        shareHeatView.setText(String.valueOf(roomBean.shareHeatText + " (" + roomBean.shareHeatNum + "/1)"));
        giftSheetHelper.show();
    }

    public ImageView actionIcon;


    public void updateFansClubIcon(boolean isPaid, boolean isJoinFansClubNow) {
        if (!canSendMsg() || actionIcon == null) return;
        // The anchor of the room never sees the fans club icon.
        if (isAnchor) {
            actionIcon.setVisibility(GONE);
            return;
        }
        // Every branch stores isJoinFansClubNow. Only a free join that is new also marks
        // followState 2 and hides the follow button, so followView2 must exist by then.
        if (isPaid) {
            roomBean.isJoinFansClub = isJoinFansClubNow;
        } else if (isJoinFansClubNow && !roomBean.isJoinFansClub) {
            roomBean.isJoinFansClub = isJoinFansClubNow;
            roomBean.followState = 2;
            followView2.setVisibility(GONE);
        } else {
            roomBean.isJoinFansClub = isJoinFansClubNow;
        }
        // The icon is visible only while the user is not in the fans club.
        actionIcon.setVisibility(roomBean.isJoinFansClub ? GONE : VISIBLE);
    }

    public SimpleDraweeView badgeImage;
    public TextView giftCountText;
    public TextView giftHitGoldView;
    public View giftHitGoldIconView;
    public LiveGiftHitView giftHitProgressView;
    public View giftHitBodyView;

    //隐藏Loading提示框
    public void hideLoading() {
        // Any failure here is swallowed, for example when activity is still null, so callers can
        // hide the loading dialog without checks.
        try {
            activity.hideLoadingDialog();
        } catch (Exception e) {
        }
    }

    //房间管理弹窗
    public void showManageMenu() {
        if (!canSendMsg()) return;
        List<String> lis = new ArrayList<>();
        lis.add("通知主播");
        lis.add("房间置顶");
        lis.add("全房间通告");
        lis.add("锁定房间");
        lis.add("解锁房间");
        if (!roomBean.isQK) {
            lis.add("关闭房间");
            lis.add("断开PK");
        }
        ListDialog.create(activity, true, 0, lis, new ItemClickListener() {//房间管理弹窗
            @Override
            public void onItemClick(int groupPosition, int opPosition) {
                if (!canSendMsg()) return;
                try {
                    // opPosition is the index into lis above. Cases 5 and 6 can only be chosen
                    // when the room is not official, because only then are those two entries
                    // added.
                    switch (opPosition) {
                        case 0:
                            LiveModeView.startJoinLink(LiveModeView.this, 0, roomBean.uid, "请输入通知主播的内容", false, "发送", 1);
                            break;
                        case 1:
                            // This second check covers the pin entry itself, which is offered to
                            // official rooms too.
                            if (roomBean.isQK) {
                                ToastUtil.show("官方直播间无需置顶");
                                break;
                            }
                            new AsyncLoadTask(activity) {
                                @Override
                                public Object loadData() {
                                    return dataManager.getRecommendInfo();
                                }

                                @Override
                                public void loadOK(View loadingView, Object dataList) {
                                    final LiveRoomRecommendBean superInfo = (LiveRoomRecommendBean) dataList;
                                    // If an earlier recommendation is still running, the user must
                                    // confirm replacing it before picking a duration. Otherwise
                                    // the duration list opens straight away.
                                    if (getSysTms() < superInfo.end_time) {
                                        CharSequence des = buildColoredText("该房间已被超管", superInfo.super_name, "推荐，截止时间为" + TimeUtils.format(superInfo.end_time, TimeUtil.getFormat()));
                                        new ConfirmDialog(activity, true, null, des, "取消", "替换", new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                List<String> list = new ArrayList<>();
                                                list.add("置顶30分钟");
                                                list.add("置顶60分钟");
                                                ListDialog.create(activity, true, 0, list, new ItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int groupPosition, int childPosition) {
                                                        sendRoomMsg("正在置顶...", false);
                                                        TaskExecutor.executeTimed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The first entry pins for 30 minutes and the second
                                                                // for 60.
                                                                if (dataManager.manageRoom(roomId, roomId, 6, 0L, null, 0, childPosition == 0 ? 30 : 60)) {
                                                                    ToastUtil.show("已置顶");
                                                                }
                                                                // reloadRoom runs whether or not the call succeeded,
                                                                // so the loading state is always dismissed.
                                                                reloadRoom();
                                                            }
                                                        });
                                                    }
                                                }).show();
                                            }
                                        }, true).show();
                                    } else {
                                        List<String> list = new ArrayList<>();
                                        list.add("置顶30分钟");
                                        list.add("置顶60分钟");
                                        ListDialog.create(activity, true, 0, list, new ItemClickListener() {
                                            @Override
                                            public void onItemClick(int groupPosition, int childPosition) {
                                                sendRoomMsg("正在置顶...", false);
                                                TaskExecutor.executeTimed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // This is the same duration rule as the replace
                                                        // path: index 0 means 30 minutes, anything else 60.
                                                        if (dataManager.manageRoom(roomId, roomId, 6, 0L, null, 0, childPosition == 0 ? 30 : 60)) {
                                                            ToastUtil.show("已置顶");
                                                        }
                                                        reloadRoom();
                                                    }
                                                });
                                            }
                                        }).show();
                                    }
                                }
                            };
                            break;
                        case 2:
                            LiveModeView.startJoinLink(LiveModeView.this, 1, roomId, "请输入全房间通告的内容", true, "发送", 2);
                            break;
                        case 3:
                            sendRoomMsg("正在锁定房间...", false);
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataManager.manageRoom(roomId, roomId, 9, 0L, null, 0, 0)) {
                                        ToastUtil.show("锁定成功");
                                    }
                                    reloadRoom();
                                }
                            });
                            break;
                        case 4:
                            sendRoomMsg("正在解锁房间...", false);
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataManager.manageRoom(roomId, roomId, 10, 0L, null, 0, 0)) {
                                        ToastUtil.show("解锁成功");
                                    }
                                    reloadRoom();
                                }
                            });
                            break;
                        case 5:
                            LiveModeView.startJoinLink(LiveModeView.this, 3, roomId, "请输入关闭房间的原因", false, "关闭房间", 5);
                            break;
                        case 6:
                            new ConfirmDialog(activity, true, null, "断开后，双方结束PK，该场次即算作无效场，是否确认？", "取消", "确定", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRoomMsg("正在断开...", false);
                                    TaskExecutor.executeTimed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dataManager.manageRoom(roomId, roomId, 14, 0L, null, 0, 0)) {
                                                ToastUtil.show("已断开");
                                            }
                                            reloadRoom();
                                        }
                                    });
                                }
                            }, true).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).show();
    }

    public void reloadRoom() {
        // Failures are swallowed, because this is also called from the background tasks after each
        // management action.
        try {
            this.activity.dismissLoadingDialog();
        } catch (Exception e) {
        }
    }

    public List<LiveEffectMsg> effectMsgs;
    public LiveFastMsgAdapter effectAdapter, fastMsgAdapter;
    public RecyclerView effectRecycler, fastMessageList;


    public void showRoomNotice() {
        loadRoomNotice(30596471L);
    }

    public View hostView;
    public View followView2;
    public View lineView, bottomView4, bottomView2;
    public View anchorShakeView;

    public boolean isVisBottom;

    public TextView callApplyCountView, titleText;

    /**
     * Passing -1 is a one-second tick that lowers countdownSec by one. Any other value restarts
     * the countdown at that value. Removing message 105 first keeps at most one tick pending, so a
     * restart never leaves two timers running.
     */
    public synchronized void setHitCountdown(int time) {
        handler.removeMessages(105);
        if (time == -1) {
            countdownSec--;
        } else {
            countdownSec = time;
        }
        // When the count reaches zero, or a restart value of zero or less is passed, no further
        // tick is queued and the bar is hidden.
        if (countdownSec > 0) {
            // Only a fresh positive start restarts the progress bar. The -1 ticks leave the
            // running animation alone.
            if (time > 0) {
                giftHitBodyView.setVisibility(VISIBLE);
                // The progress view takes milliseconds, so 5 seconds is passed as 5000.
                giftHitProgressView.setTime(time * 1000);//需要传毫秒
                giftHitProgressView.start();
            }
            handler.sendEmptyMessageDelayed(105, 1000);
        } else {
            giftHitProgressView.stop();
            giftHitBodyView.setVisibility(GONE);
        }
    }

    public synchronized void showGiftHit(LiveGiveBean gift, LiveGiveResultBean result) {
        if (gift.giftType == 1) {
            int hitTime = gift.gift.hit_time;
            // A hit_time of 0 falls back to a 5 second window.
            if (hitTime == 0) {
                setHitCountdown(5);
            } else {
                setHitCountdown(hitTime);
            }

            ImageUtils.loadGiftIcon(badgeImage, gift.gift.url);
            giftCountText.setText("x" + gift.gift.count);
            // A price_type of 0 shows the gold total. Any other value shows the diamond total from
            // the same result.
            if (gift.gift.price_type == 0) {
                //金币
                giftHitGoldIconView.setBackgroundResource(R.drawable.live_ic_gold_live_gift);
                giftHitGoldView.setText(String.valueOf(result.gold));
            } else {
                giftHitGoldIconView.setBackgroundResource(R.drawable.live_ic_diamond);
                giftHitGoldView.setText(String.valueOf(result.diamond));
            }

        } else {
            // Only backpack items of type 0 show the combo bar. Other backpack types leave it
            // untouched.
            if (gift.backpack.backpackType == 0) {
                int hitTime = gift.backpack.hit_time;
                if (hitTime == 0) {
                    setHitCountdown(5);
                } else {
                    setHitCountdown(hitTime);
                }
                ImageUtils.loadBackpackIcon(badgeImage, gift.backpack.url);
                giftCountText.setText("x" + gift.backpack.count);
                giftHitGoldView.setText(String.valueOf(result.num));
                giftHitGoldIconView.setBackgroundResource(R.drawable.live_ic_give_menu_backpack);
            }
        }
    }

    public void hideMenu() {
        // DialogUtil.reset runs only if the loading dialog was ever created, whether or not it is
        // showing at the moment.
        inRoom2 = false;
        hostView.setVisibility(GONE);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            DialogUtil.reset();
        }
    }

    public void showIntro() {
        // Only the first call while inRoom is true marks the intro as shown. refreshLayout still
        // runs on every call.
        if (inRoom) {
            hasShownIntro = true;
            inRoom = false;
        }
        refreshLayout();
    }

}
