package com.qk.live.room;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.R;
import com.qk.live.bean.LiveFansClubPageBean;
import com.qk.live.bean.LiveMusicControlBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.room.danmuku.DanMuView;
import com.qk.live.room.gift.LiveGiveBean;
import com.qk.live.room.msg.LiveFastMsgAdapter;
import com.qk.live.view.LiveGiftHitView;
import com.qk.live.view.SVGALiveVolumeView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.LayoutManagers;
import unnamed.AsyncLoadTask;
import unnamed.LongPressTouchListener;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.DensityUtil;
import unnamed.LiveChatListener;
import unnamed.ChatMessage;
import unnamed.StringCallback;
import unnamed.UserManager;
import unnamed.LiveNoticeManager;
import unnamed.Analytics;
import unnamed.LiveEffectManager;
import unnamed.ImageUtils;
import unnamed.CommonDialog;
import unnamed.ApiResult;
import unnamed.ConfirmDialog;
import unnamed.DanmakuManager;
import unnamed.FansClubDialog;

/**
 * Base view for a live room mode. initViews reads anchorOnlyPlay, hasCall, isAnchor, roomBean and
 * activity while wiring views. These must be set before it runs, because later changes do not
 * rewire listeners or look up views that were skipped.
 */
public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
    public boolean micMuted;
    public LiveNoticeManager noticeManager;
    public boolean switching;
    public boolean danmakuEnabled;
    public long roomId;
    public List<ChatMessage> msgList;
    public View contentView;
    public DanMuView danmuView;
    public DanmakuManager danmuHelper;
    public View fastMessageView;
    public View fastMsgPanel;
    public RecyclerView fastMessageList;
    public TextView callApplyCountView;
    public LiveFastMsgAdapter fastMsgAdapter;
    public LiveRoomBean roomBean;
    public View fastCloseView;
    public LiveEffectManager animView;
    public View musicControlView;
    public SimpleDraweeView skinView;
    public View musicPullView;
    public LiveGiveBean giveBean;
    public View musicPullAnimView;
    public LiveRoomActivity activity;
    public ImageView bgEffectView;
    public View musicPullSmallView;
    public LiveRoomFragment fragment;
    public View musicPullTitleView;
    public Handler handler;
    public RecyclerView musicPullList;
    public long anchorUid;
    public View hostView;
    public View musicPullChangeView;
    public View shareHeatView;
    public long timestamp;
    public View anchorShakeView;
    public View musicView;
    public SimpleDraweeView anchorHeadView;
    public View musicBigView;
    public SVGAFrescoView anchorHeadFrameView;
    public View musicOneView;
    public SVGAFrescoView anchorHeadDecorateView;
    public View musicOneCopyView;
    public TextView anchorNameView;
    public View musicChangeView;
    public SVGALiveVolumeView volumeView;
    public ObjectAnimator arrowAnimator;
    public boolean anchorOnlyPlay;
    public View anchorMicMuteView;
    public ObjectAnimator pushInAnimator;
    public boolean closing;
    public View followAnchorView;
    public LiveMusicControlAdapter musicAdapter;
    public boolean hasCall;
    public int displayMode;
    public LiveMusicControlBean musicBean;
    public View fansClubView;
    public View fansClubEnterView;
    public View bottomView;
    public ImageView fansClubJoinView;
    public ImageView anchorChatEnter;
    public View giftHitBodyView;
    public TextView fansClubNumView;
    public LiveGiftHitView giftHitProgressView;
    public RecyclerView fansClubUserList;
    public SimpleDraweeView giftHitImageView;
    public LiveHeadFansClubUserAdapter fansClubAdapter;
    public TextView giftHitCountView;
    public View fansClubTipView;
    public View giftHitGoldIconView;
    public TextView fansClubTipText;
    public EditText inputEdit;
    public TextView giftHitGoldView;
    public FansClubDialog fansClubDialog;
    public boolean isAnchor;
    public final String tag = getClass().getSimpleName();
    /**
     * Captured once when the view is constructed. Later calls in this class that use getInstance()
     * directly reach the same singleton.
     */
    public LiveRoomRepository dataManager = LiveRoomRepository.getInstance();
    public boolean canClose = true;
    public boolean canShowGift = true;
    public boolean anchorAudioEnable = true;
    /**
     * Default invite type handed to showGiftDialog from the anchor head and the give button.
     */
    public int inviteType = 1;


    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        View testView = findViewById(R.id.v_test);
        // The test button only appears in debug builds, and only when the layout has one.
        if (testView != null && BaseApplication.isDebug()) {
            testView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRoomNotice();
                }
            });
            testView.setVisibility(VISIBLE);
        }


        initCloseButton();


        shareHeatView = findViewById(R.id.v_share_heat);


        //语音开黑
        fastMessageView = findViewById(R.id.v_fast_message);
        fastMessageView.setVisibility(GONE);
        fastMessageList = findViewById(R.id.rcv_fast_message);
        LayoutManagers.createVerticalLayoutManager(fastMessageList, true);
        fastMsgAdapter = new LiveFastMsgAdapter(activity, new StringCallback() {
            @Override
            public void onResult(String value) {
                // A true result from checkLogin stops the quick message from being sent.
                if (checkLogin(null, null, null)) {
                    return;
                }
                sendFastMessage(value);
            }
        }, R.drawable.live_shape_party_fast_msg_bg);
        fastMessageList.setAdapter(fastMsgAdapter);
        fastCloseView = findViewById(R.id.v_fast_close);
        fastCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dataManager.liveId, while the other events in this class use roomBean.id.
                Analytics.trackWithParam("live_room_click_close_hot_speak_btn", "room_id", String.valueOf(dataManager.liveId));
                fastMessageView.setVisibility(View.GONE);
                fastMsgPanel.setVisibility(View.GONE);
            }
        });

        skinView = findViewById(R.id.iv_skin);
        bgEffectView = findViewById(R.id.iv_bg_effect);
        anchorShakeView = findViewById(R.id.v_anchor_shake);


        anchorHeadView = findViewById(R.id.iv_anchor_head);
        anchorHeadView.setOnTouchListener(new LongPressTouchListener(new LongPressTouchListener.LongPressCallback() {
            @Override
            public void onClick() {
                Analytics.trackWithParam("live_room_click_anchor_head", "room_id", String.valueOf(roomBean.id));
                // The anchor's own tap toggles the mic, unless the room is closing or is a call
                // room. In every other case the tap leads to gifting.
                if (isAnchor && !closing && !hasCall) {
                    toggleAnchorMic();
                } else {
                    if (hasCall) {
                        // In call rooms a zero roomBean.uid opens the interactive dialog instead
                        // of gifting to uid 0.
                        if (roomBean.uid == 0) {
                            showInteractiveDialog();
                        } else {
                            showGiftDialog(inviteType, roomBean.uid);
                        }
                    } else {
                        sendGiftWithText(roomBean.uid, roomBean.name, roomBean.head, 2);
                    }
                }
            }

            @Override
            public void onLongPress() {
                // 管理员查看资料, 其他人@主播
                if (UserManager.isSuperAdmin() || UserManager.isAdmin()) {
                    LiveRoomRepository.getInstance().showUserProfile(activity, roomBean.uid, roomBean.name);
                } else {
                    insertMention(roomBean.name);
                }
            }

            @Override
            public void onPinch() {
                // Pinching is offered only in anchor-only rooms that are not official. Login is
                // checked first, with "from" and room_id passed along for tracking.
                if (anchorOnlyPlay && !roomBean.isQK) {
                    Analytics.trackWithParam("live_room_click_user_head_pinch_effect", "room_id", String.valueOf(roomBean.id));
                    Map<String, String> params = new HashMap<>();
                    params.put("from", "直播间_捏一捏");
                    params.put("room_id", roomBean.id + "");
                    if (checkLoginFrom(null, null, null, params)) return;
                    new AsyncLoadTask(activity, false) {
                        @Override
                        public Object loadData() {
                            return LiveRoomRepository.getInstance().getPkRecord(roomBean.uid, 21, 0L, null);
                        }

                        @Override
                        public void loadOK(View loadingView, Object object) {
                            // Assumes loadData returned a non-null ApiResult. Anything else fails
                            // at the cast or at isOK().
                            ApiResult rf = (ApiResult) object;
                            if (rf.isOK()) {
                                animView.shakeView(anchorShakeView);//震一震
                            } else if (rf.getRC() == -1007) { //未加入该主播粉丝团
                                new ConfirmDialog(activity, true, "10金币开通权限",
                                        rf.getError(),
                                        "稍后考虑", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "0");  //0稍后考虑
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.trackWithParams("live_room_click_pinch_effect_btn", params);
                                    }
                                }, "加入粉丝团", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("type", "1");
                                        params.put("room_id", String.valueOf(roomBean.id));
                                        Analytics.trackWithParams("live_room_click_pinch_effect_btn", params);


                                        // fansClubDialog is created in initViews only when
                                        // anchorOnlyPlay is set, and the pinch path also needs
                                        // that flag. This call therefore relies on anchorOnlyPlay
                                        // not having been switched on after initViews ran.
                                        fansClubDialog.onClickFansClubJoin(null);
                                    }
                                }, true).show();
                            } else {
                                rf.promptError();
                            }
                        }
                    };
                }
            }
        }));



        anchorNameView = findViewById(R.id.tv_anchor_name);



        // The role is checked once, here. The info dialog listener is not attached if admin rights
        // arrive after initViews.
        if (UserManager.isSuperAdmin() || UserManager.isAdmin()) {
            anchorNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer buffer = new StringBuffer();

                    //直播时长
                    int totalSeconds = (int) ((getSysTms() - roomBean.start) / 1000);
                    if (totalSeconds > 0) {
                        // Worked example: 3725 s gives hour 1, minute 62 % 60 = 2 and second 5,
                        // shown as "01:02:05". Hours are not wrapped at 24, so 100 h shows as
                        // "100:00:00".
                        int hour = totalSeconds / 3600;
                        int minute = totalSeconds / 60 % 60;
                        int second = totalSeconds % 60;
                        StringBuilder time = new StringBuilder();
                        // Both branches give two-digit hours below 10. The else branch covers hour
                        // 0, which the padding would also have produced as "00".
                        if (hour > 0)
                            time.append(hour < 10 ? "0" + hour : hour).append(":");
                        else
                            time.append("00:");
                        time.append(minute < 10 ? "0" + minute : minute).append(":").append(second < 10 ? "0" + second : second);
                        buffer.append("直播时长: " + time.toString() + "\n\n");
                    }

                    //直播标题
                    buffer.append("直播标题: " + roomBean.title);
                    CommonDialog dialog = new CommonDialog(activity, true
                            , R.layout.live_dialog_super_room, true,
                            0, "超管可查看的房间信息", buffer.toString(), null
                            , true, null, null, null, null, true);
                    ImageUtils.displayCenterCropPlaceholder(dialog.findViewById(R.id.iv_cover), roomBean.coverUrl);
                    dialog.show();
                }
            });
        }

        fansClubJoinView = findViewById(R.id.iv_fans_club_join);
        // The frame, decorate, mic-mute and volume views are looked up only in these two modes. In
        // any other mode they stay null, so code touching them must check the same flags.
        if (anchorOnlyPlay || hasCall) {
            anchorHeadFrameView = findViewById(R.id.iv_anchor_head_frame);
            anchorHeadDecorateView = findViewById(R.id.iv_anchor_head_decorate);
            anchorMicMuteView = findViewById(R.id.v_anchor_mic_mute);
            volumeView = findViewById(R.id.v_anchor_mic_volume);
            if (hasCall) {
                // Both sizes keep a 2:3 ratio (56 × 1.5 = 84, 40 × 1.5 = 60). Call rooms get the
                // larger pair.
                volumeView.setSize(56, 84);
            } else {
                volumeView.setSize(40, 60);
            }
        }

        if (anchorOnlyPlay) {
            hostView = findViewById(R.id.v_qk_room_tag);

            // An existing fansClubDialog is reused, so a repeated initViews does not stack a
            // second dialog.
            if (fansClubDialog == null) {
                fansClubDialog = new FansClubDialog(activity, true, R.layout.live_dialog_fans_club);
                fansClubDialog.setBottom(true, true);
            }

            fansClubView = findViewById(R.id.v_fans_club);
            fansClubEnterView = findViewById(R.id.v_fans_club_enter);
            // Official rooms skip the rest of this branch. For them fansClubUserList,
            // fansClubAdapter and fansClubNumView stay null and fansClubJoinView keeps its layout
            // visibility.
            if (roomBean.isQK) {  //官方
                fansClubView.setVisibility(View.GONE);
                hostView.setVisibility(View.VISIBLE);
            } else {    //非官方
                fansClubView.setVisibility(View.VISIBLE);
                fansClubEnterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //粉丝团人数 点击
                        Analytics.trackWithParam("live_room_click_top_fans", "room_id", String.valueOf(roomBean.id));

                        showFansClubDialog();
                    }
                });
                fansClubJoinView.setVisibility(VISIBLE);
                fansClubJoinView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1,关注 2,加入粉丝团
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "2");
                        // This listener is attached only when isQK was false at init. It reports
                        // "0" unless roomBean is replaced afterwards.
                        params.put("official", roomBean.isQK ? "1" : "0");
                        Analytics.trackWithParams("live_room_click_head_below_follow", params);

                        showFansClubDialog();
                    }
                });
                fansClubUserList = findViewById(R.id.rv_fans_club_user);
                LayoutManagers.createVerticalLayoutManager(fansClubUserList, true);
                fansClubAdapter = new LiveHeadFansClubUserAdapter(activity);
                fansClubUserList.setAdapter(fansClubAdapter);
                fansClubAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        LiveFansClubPageBean.FansBean b = (LiveFansClubPageBean.FansBean) item;
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", String.valueOf(b.uid));
                        // rank is 1-based: the first seat reports 1.
                        params.put("rank", String.valueOf(position + 1));
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_top_fans_seat", params);

                        sendGiftWithText(b.uid, b.name, b.head, 4);
                    }
                });
                fansClubNumView = findViewById(R.id.tv_fans_club_num);
            }
            // The tip views are looked up for official and non-official rooms alike. Outside
            // anchorOnlyPlay they stay null.
            fansClubTipView = findViewById(R.id.v_fans_club_tip);
            fansClubTipText = findViewById(R.id.tv_fans_club_tip);
        }



        // The follow view is looked up in every mode but only gets a click handler in anchor-only
        // rooms.
        followAnchorView = findViewById(R.id.v_follow_anchor);
        if (anchorOnlyPlay) {
            followAnchorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking sits in its own try so a failure building the params, such as a
                    // null roomBean, still lets the follow go through.
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("official", roomBean.isQK ? "1" : "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_head_below_follow", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    followAnchor(null);
                }
            });
        }


        initMsgList();
        initChatView();

        if (hasCall) {
            musicControlView = findViewById(R.id.v_live_music_control);
            if (musicControlView != null) {
                musicPullView = musicControlView.findViewById(R.id.v_music_pull);
                musicPullAnimView = musicControlView.findViewById(R.id.v_music_pull_anim);
                musicPullSmallView = musicControlView.findViewById(R.id.v_music_pull_small);
                musicPullTitleView = musicControlView.findViewById(R.id.v_music_pull_title);
                musicPullList = musicControlView.findViewById(R.id.rv_music_pull);

                musicView = musicControlView.findViewById(R.id.v_music);
                musicBigView = musicControlView.findViewById(R.id.v_music_big);
                musicOneView = musicControlView.findViewById(R.id.v_music_one);
                musicOneCopyView = musicControlView.findViewById(R.id.v_music_one_copy);

                // 滑动距离: 屏幕宽度减去收起后露出的部分
                int canPunchLength = DensityUtil.screenWidth - DensityUtil.dp2px(71) - 0;
                // 展开: 从右侧滑入
                arrowAnimator = new ObjectAnimator();
                arrowAnimator.setTarget(musicPullAnimView);
                arrowAnimator.setPropertyName("translationX");
                // Expands by sliding from fully pushed out (canPunchLength) back to the laid-out
                // position (0).
                arrowAnimator.setFloatValues(canPunchLength, 0);
                arrowAnimator.setDuration(400);
                arrowAnimator.setRepeatCount(0);
                // With a repeat count of 0 the animation plays once, so the repeat mode has no
                // effect.
                arrowAnimator.setRepeatMode(ValueAnimator.RESTART);

                // 收起: 向右滑出
                pushInAnimator = new ObjectAnimator();
                pushInAnimator.setTarget(musicPullAnimView);
                pushInAnimator.setPropertyName("translationX");
                // The reverse of arrowAnimator. Both animate translationX on the same view, so
                // starting one while the other runs makes them fight over the value.
                pushInAnimator.setFloatValues(0, canPunchLength);
                pushInAnimator.setDuration(400);
                pushInAnimator.setRepeatCount(0);
                pushInAnimator.setRepeatMode(ValueAnimator.RESTART);

                // The pull panel is shown as the slide-in starts and stays shown at the end.
                // Cancel does nothing, so a cancelled expand leaves the panel visible where it
                // stopped.
                arrowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });


                pushInAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.GONE);
                        musicView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });


                musicAdapter = new LiveMusicControlAdapter(activity, this);
                musicPullList.setAdapter(musicAdapter);
                LayoutManagers.createVerticalLayoutManager(musicPullList, true);
                musicAdapter.loadMusicList();


                // Start state in both branches: pull panel visible at its laid-out position
                // (expanded) and the small music view hidden.
                musicPullView.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);

                musicPullSmallView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        // Tracking "type" follows the direction: "0" goes with pushInAnimator
                        // (collapse) and "1" with arrowAnimator (expand). Keep them paired if
                        // handlers change.
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });

                musicPullTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });
                musicBigView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        arrowAnimator.start();
                    }
                });

                musicOneView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no music selected, tapping the tag expands the list. Once musicBean
                        // is set, the tap is only tracked and does not move the panel.
                        if (musicBean == null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("type", "1");
                            params.put("room_id", String.valueOf(roomBean.id));
                            Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                            arrowAnimator.start();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("room_id", String.valueOf(roomBean.id));
                            params.put("num", String.valueOf(musicBean.id));
                            params.put("label", musicBean.name);
                            Analytics.trackWithParams("live_room_click_tuning_accompanying_voice_tag", params);
                        }
                    }
                });

                musicOneCopyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });


            }
        } else {

            musicControlView = findViewById(R.id.v_live_music_control);
            if (musicControlView != null) {


                musicPullView = musicControlView.findViewById(R.id.v_music_pull);
                musicPullAnimView = musicControlView.findViewById(R.id.v_music_pull_anim);
                musicPullSmallView = musicControlView.findViewById(R.id.v_music_pull_small);
                musicPullTitleView = musicControlView.findViewById(R.id.v_music_pull_title);
                musicPullList = musicControlView.findViewById(R.id.rv_music_pull);
                // Only the non-call branch has change buttons. In call rooms musicPullChangeView
                // and musicChangeView are never looked up and stay null.
                musicPullChangeView = musicControlView.findViewById(R.id.v_music_pull_change);

                musicView = musicControlView.findViewById(R.id.v_music);
                musicBigView = musicControlView.findViewById(R.id.v_music_big);
                musicOneView = musicControlView.findViewById(R.id.v_music_one);
                musicOneCopyView = musicControlView.findViewById(R.id.v_music_one_copy);
                musicChangeView = musicControlView.findViewById(R.id.v_music_change);

                musicView.setVisibility(View.VISIBLE);

                // 滑动距离: 屏幕宽度减去收起后露出的部分
                int canPunchLength = DensityUtil.screenWidth - DensityUtil.dp2px(119) - 0;
                // 展开: 从右侧滑入
                arrowAnimator = new ObjectAnimator();
                arrowAnimator.setTarget(musicPullAnimView);
                arrowAnimator.setPropertyName("translationX");
                arrowAnimator.setFloatValues(canPunchLength, 0);
                arrowAnimator.setDuration(400);
                arrowAnimator.setRepeatCount(0);
                arrowAnimator.setRepeatMode(ValueAnimator.RESTART);

                // 收起: 向右滑出
                pushInAnimator = new ObjectAnimator();
                pushInAnimator.setTarget(musicPullAnimView);
                pushInAnimator.setPropertyName("translationX");
                pushInAnimator.setFloatValues(0, canPunchLength);
                pushInAnimator.setDuration(400);
                pushInAnimator.setRepeatCount(0);
                pushInAnimator.setRepeatMode(ValueAnimator.RESTART);

                arrowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                pushInAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        musicPullView.setVisibility(View.VISIBLE);
                        musicView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        musicPullView.setVisibility(View.GONE);
                        musicView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                musicAdapter = new LiveMusicControlAdapter(activity, this);
                musicPullList.setAdapter(musicAdapter);
                LayoutManagers.createVerticalLayoutManager(musicPullList, true);
                musicAdapter.loadMusicList();

                musicPullView.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);

                musicPullSmallView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);


                        pushInAnimator.start();
                    }
                });

                musicPullTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });
                musicBigView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        arrowAnimator.start();
                    }
                });



                musicPullChangeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap fires two analytics events, one generic and one tagged with the
                        // room id.
                        Analytics.track("live_room_click_add_music_btn");
                        Analytics.trackWithParam("live_room_click_tuning_btn", "room_id", String.valueOf(roomBean.id));
                        // Order of checks: first listeners in anchor-only rooms are blocked, then
                        // a muted caller in a call room. Only then does the music dialog open.
                        if (!isAnchor && anchorOnlyPlay) {
                            ToastUtil.show("仅主播可以播放");
                            return;
                        }

                        if (hasCall && micMuted) {
                            ToastUtil.show("您已被闭麦，当前不能播放音乐");
                            return;
                        }
                        showMusicDialog();
                    }
                });


                musicChangeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.track("live_room_click_add_music_btn");
                        Analytics.trackWithParam("live_room_click_tuning_btn", "room_id", String.valueOf(roomBean.id));
                        if (!isAnchor && anchorOnlyPlay) {
                            ToastUtil.show("仅主播可以播放");
                            return;
                        }

                        if (hasCall && micMuted) {
                            ToastUtil.show("您已被闭麦，当前不能播放音乐");
                            return;
                        }
                        showMusicDialog();
                    }
                });



                musicOneView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (musicBean == null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("type", "1");
                            params.put("room_id", String.valueOf(roomBean.id));
                            Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                            arrowAnimator.start();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("room_id", String.valueOf(roomBean.id));
                            params.put("num", String.valueOf(musicBean.id));
                            params.put("label", musicBean.name);
                            Analytics.trackWithParams("live_room_click_tuning_accompanying_voice_tag", params);
                        }
                    }
                });

                musicOneCopyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "0");
                        params.put("room_id", String.valueOf(roomBean.id));
                        Analytics.trackWithParams("live_room_click_tuning_open_close_btn", params);

                        pushInAnimator.start();
                    }
                });


            }
        }


        bottomView = findViewById(R.id.v_bottom);
        findViewById(R.id.v_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInteractiveDialog();
            }
        });
        callApplyCountView = findViewById(R.id.tv_call_apply_count);

        giftHitBodyView = findViewById(R.id.v_gift_hit_body);
        // The gift-hit block is optional. When the layout lacks v_gift_hit_body every giftHit*
        // field stays null. When it is present, v_gift_hit must be too.
        if (giftHitBodyView != null) {
            findViewById(R.id.v_gift_hit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends whatever giveBean holds at tap time.
                    sendGiftHit(giveBean, true);
                }
            });

            giftHitProgressView = findViewById(R.id.v_gift_hit_progress);
            giftHitProgressView.setup(-33690,
                    -60061, DensityUtil.dp2px(65),
                    DensityUtil.dp2px(1), DensityUtil.dp2px(4), 5, 360);

            giftHitImageView = findViewById(R.id.iv_gift_hit);
            giftHitCountView = findViewById(R.id.tv_gift_hit_count);
            giftHitGoldIconView = findViewById(R.id.v_gift_hit_gold_icon);
            giftHitGoldView = findViewById(R.id.tv_gift_hit_gold);
        }

        findViewById(R.id.v_give).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A target uid of 0 opens the gift dialog with no preset receiver, in contrast to
                // the anchor-head path, which passes roomBean.uid.
                showGiftDialog(inviteType, 0L);
            }
        });
        // The gameplay button is wired only in call rooms, so other layouts need not contain
        // v_amusement.
        if (hasCall) {
            findViewById(R.id.v_amusement).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //玩法 点击
                    Analytics.trackWithParam("live_room_click_gameplay", "room_id", String.valueOf(roomBean.id));

                    showGameplayDialog();
                }
            });

        }
        findViewById(R.id.v_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog("live_room_click_anchor_share");
            }
        });


        // 弹幕
        danmuHelper = new DanmakuManager(activity);
        danmuView = findViewById(R.id.v_danmaku_container_room);
        danmuView.prepare();
        danmuHelper.addView(danmuView);
    }

}
