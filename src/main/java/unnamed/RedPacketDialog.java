/*
 * Shows a live-room red packet as a card that flips to an opened card after a successful grab and
 * slides aside to reveal the grab record list. showRedPacket binds a LiveRedPacketBean into the
 * shared redPacket field, colors the views and resets the cards. Tapping grab or the record text
 * starts AsyncLoadTask requests whose replies drive the flip or the slide. Visibility of the
 * closed card, opened card and record body is set through setPanelState, mostly from the animation
 * end listeners installed in loadAnimations. The redPacket.isGrab flag, set after a successful
 * grab, decides which card the record list slides against.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveGrabRedPacketBean;
import com.qk.live.bean.LiveRedPacketBean;
import com.qk.live.bean.LiveRedPacketRecordBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.redpacket.LiveRedPacketRecordAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 类描述：<br/> 直播间红包对话框
 */
public class RedPacketDialog extends CommonDialog {
    public static final String TAG = RedPacketDialog.class.getSimpleName();

    /**
     * Packet currently bound; set by bindRedPacket and read by the click handlers and the record
     * slide-back listener, which assume bindRedPacket has already run.
     */
    public LiveRedPacketBean redPacket;
    public LiveModeView liveModeView;
    /**
     * Receives startGeetest when the grab request answers -1002.
     */
    public FastAnim listener;

    public View redPacketView;
    public View openedView;
    public TextView noGoldText;
    public View goldView;
    public ImageView skinImage;
    public ImageView headStroke;
    public ImageView headImage;
    public TextView typeText;
    public TextView nameText;
    public ImageView skinOpenImage;
    public ImageView headStrokeOpenImage;
    public ImageView headOpenImage;
    public TextView typeOpenText;
    public TextView nameOpenText;
    public TextView desText;
    public ImageView grabImage;
    public ImageView recordOpenImage;
    public TextView recordOpenText;
    public TextView recordText;
    public ImageView recordImage;
    public View bodyRecord;
    public TextView goldText;
    public TextView goldUnitText;
    public TextView goldTotalText;
    public TextView luckNameText;
    public TextView luckGoldText;
    public ImageView recordBackImage;
    public RecyclerView recordList;

    /**
     * Flip pair: each time showOpenedCard runs, animOut is aimed at the closed card and animIn at
     * the opened card.
     */
    public AnimatorSet animOut;
    public AnimatorSet animIn;
    /**
     * The Left pair runs when the record list opens and the Right pair when it closes; their end
     * listeners settle the final visibility.
     */
    public TranslateAnimation recordRightOut;
    public TranslateAnimation recordRightIn;
    public TranslateAnimation recordLeftOut;
    public TranslateAnimation recordLeftIn;

    /**
     * Groups recolored by applyTextColors: colorTexts and tintImages take the packet's text_color,
     * goldTexts take gold_text_color.
     */
    public TextView[] colorTexts;
    public TextView[] goldTexts;
    public ImageView[] tintImages;
    public LiveRedPacketRecordAdapter recordAdapter;

    public RedPacketDialog(LiveModeView liveModeView, FastAnim listener) {
        super(liveModeView.activity, false, R.layout.live_dialog_red_packet_new);
        LogUtil.e(TAG, "LiveRedPacketDialog init");
        this.liveModeView = liveModeView;
        this.listener = listener;
        setCloseListener();

        bodyRecord = findViewById(R.id.v_body_record);
        redPacketView = findViewById(R.id.v_rp);
        openedView = findViewById(R.id.v_rp_open);

        noGoldText = (TextView) findViewById(R.id.tv_gold_null);
        goldView = findViewById(R.id.v_gold);
        skinImage = (ImageView) findViewById(R.id.iv_skin);
        headStroke = (ImageView) findViewById(R.id.iv_head_stroke);
        headImage = (ImageView) findViewById(R.id.iv_head);
        typeText = (TextView) findViewById(R.id.tv_type);
        nameText = (TextView) findViewById(R.id.tv_name);
        skinOpenImage = (ImageView) findViewById(R.id.iv_skin_open);
        headStrokeOpenImage = (ImageView) findViewById(R.id.iv_head_stroke_open);
        headOpenImage = (ImageView) findViewById(R.id.iv_head_open);
        typeOpenText = (TextView) findViewById(R.id.tv_type_open);
        nameOpenText = (TextView) findViewById(R.id.tv_name_open);
        desText = (TextView) findViewById(R.id.tv_des);
        grabImage = (ImageView) findViewById(R.id.iv_grap);
        recordOpenImage = (ImageView) findViewById(R.id.iv_record_open);
        recordOpenText = (TextView) findViewById(R.id.tv_record_open);
        recordText = (TextView) findViewById(R.id.tv_record);
        recordImage = (ImageView) findViewById(R.id.iv_record);
        goldText = (TextView) findViewById(R.id.tv_gold);
        goldUnitText = (TextView) findViewById(R.id.tv_gold_unit);
        goldTotalText = (TextView) findViewById(R.id.tv_gold_total);
        luckNameText = (TextView) findViewById(R.id.tv_luck_name);
        luckGoldText = (TextView) findViewById(R.id.tv_luck_gold);
        recordBackImage = (ImageView) findViewById(R.id.iv_record_back);
        recordList = (RecyclerView) findViewById(R.id.rv_record);

        // Only the anchor can open the record list from the unopened card: for others recordText
        // is disabled, so its click listener does not fire, and the arrow icon is gone.
        // recordOpenText on the opened card stays clickable for everyone.
        if (liveModeView.isAnchor) {
            recordImage.setVisibility(View.VISIBLE);
            recordText.setEnabled(true);
            recordText.setText("看看大家的手气");
        } else {
            recordImage.setVisibility(View.GONE);
            recordText.setEnabled(false);
            recordText.setText("快来试试手气吧");
        }

        // Built after every findViewById call so the arrays hold the resolved views;
        // applyTextColors walks them on each bind.
        colorTexts = new TextView[]{typeText, nameText, desText, goldTotalText, luckNameText, luckGoldText, recordText, typeOpenText, nameOpenText, recordOpenText};
        goldTexts = new TextView[]{noGoldText, goldText, goldUnitText};
        tintImages = new ImageView[]{headStrokeOpenImage, headStroke, recordOpenImage, recordImage};
        LayoutManagers.createHorizontalLayoutManager(recordList, true);
        this.recordAdapter = new LiveRedPacketRecordAdapter((BaseActivity) mActivity, liveModeView);
        recordList.setAdapter(recordAdapter);
        // Animations and camera distance are set once here and reused every time the dialog is
        // shown again.
        loadAnimations();
        setCardCameraDistance();

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens gifting toward the packet's sender, passing 2 when the sender owns this
                // room (roomId equals uid) and 4 otherwise.
                liveModeView.sendGiftWithText(redPacket.uid, redPacket.name, redPacket.head, liveModeView.roomId == redPacket.uid ? 2 : 4);
            }
        });
        headOpenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveModeView.sendGiftWithText(redPacket.uid, redPacket.name, redPacket.head, liveModeView.roomId == redPacket.uid ? 2 : 4);
            }
        });
        recordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecordListData();
            }
        });
        recordOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecordListData();
            }
        });
        recordBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLuckInfo();
            }
        });
        grabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabRedPacket();
            }
        });
    }

    public final void applyTextColors() {
        // Falls back to the resource colors when parseColor cannot use the packet's strings, so
        // every recolored view gets one of just two values.
        int colorFinal = ProfileShareHelper.parseColor(this.redPacket.text_color, mActivity.getResources().getColor(R.color.live_text_red_packet));
        int colorFinal2 = ProfileShareHelper.parseColor(this.redPacket.gold_text_color, mActivity.getResources().getColor(R.color.live_bg_red_packet));
        for (int i = 0; i < this.colorTexts.length; i++) {
            this.colorTexts[i].setTextColor(colorFinal);
        }
        for (int i = 0; i < this.goldTexts.length; i++) {
            this.goldTexts[i].setTextColor(colorFinal2);
        }
        for (int i = 0; i < this.tintImages.length; i++) {
            FastAnim.tintImage(this.tintImages[i], colorFinal);
        }
    }

    /**
     * Maps a state code to visibility: 0 shows only the closed card, 1 shows only the opened card,
     * and 2 hides both cards and shows only the record body. Any other value changes nothing.
     */
    public final void setPanelState(int state) {
        if (state == 0) {
            setCardsVisible(false);
        } else if (state == 1) {
            setCardsVisible(true);
        } else if (state == 2) {
            redPacketView.setVisibility(View.GONE);
            openedView.setVisibility(View.GONE);
            bodyRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back action from the record list: slides it out, then fills the luck line from the best
     * entry the adapter found in the last loaded list, replacing the figures the grab reply wrote.
     */
    public final void showLuckInfo() {
        hideRecordBody();
        luckNameText.setText("当前运气最佳：" + recordAdapter.topName);
        luckGoldText.setText("获得" + recordAdapter.topGold + "金币");
    }

    public void showRedPacket(LiveRedPacketBean redPacket) {
        // When liveModeView.canSendMsg() is false the dialog is neither bound nor shown.
        if (!liveModeView.canSendMsg()) {
            return;
        }
        bindRedPacket(redPacket);
        show();
        redPacket.state = 4;
        // Stops any slide still running from an earlier showing, since the same dialog and views
        // are reused.
        redPacketView.clearAnimation();
        openedView.clearAnimation();
        bodyRecord.clearAnimation();
        // A zero-length animator from 0 to 0 sets the closed card's rotationY to 0 at once, so it
        // starts unrotated whatever earlier animations left behind.
        ObjectAnimator object = ObjectAnimator.ofFloat(redPacketView, "rotationY", 0.0f, 0.0f);
        object.setDuration(0);
        object.start();
    }

    /**
     * 绑定红包数据
     */
    public final void bindRedPacket(LiveRedPacketBean bean) {
        this.redPacket = bean;
        // State 0 is applied before the data so a reused dialog opens on the closed card with the
        // record list hidden.
        setPanelState(0);
        applyTextColors();
        typeText.setText(bean.type_name);
        ImageUtils.displayHeadPlaceholder(headImage, bean.head);
        nameText.setText(bean.name + "的红包");
        typeOpenText.setText(bean.type_name);
        ImageUtils.displayHeadPlaceholder(headOpenImage, bean.head);
        nameOpenText.setText(bean.name + "的红包");
        // Skins come from the packet's url and open_url when present, otherwise from bundled
        // drawables; both use a 15dp corner radius.
        if (!TextUtils.isEmpty(redPacket.url)) {
            ImageUtils.displayWithRadius(skinImage, redPacket.url, DensityUtil.dp2px(15f));
        } else {
            ImageUtils.displayResourceRadius(skinImage, R.drawable.live_bg_red_packet, DensityUtil.dp2px(15f));
        }
        if (!TextUtils.isEmpty(redPacket.open_url)) {
            ImageUtils.displayWithRadius(skinOpenImage, redPacket.open_url, DensityUtil.dp2px(15f));
        } else {
            ImageUtils.displayResourceRadius(skinOpenImage, R.drawable.live_bg_red_packet_open, DensityUtil.dp2px(15f));
        }

        desText.setText(bean.des);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After dismissing, clears the background resource on both skin views.
        skinImage.setBackgroundResource(0);
        skinOpenImage.setBackgroundResource(0);
    }

    /**
     * 显示红包开启后界面
     */
    public final void showOpenedCard() {
        // The opened card is made visible before the flip so animIn has a drawn view; the closed
        // card stays visible until animIn's end listener applies state 1.
        openedView.setVisibility(View.VISIBLE);
        animOut.setTarget(redPacketView);
        animIn.setTarget(openedView);
        animOut.start();
        animIn.start();
    }

    /**
     * 展示记录列表
     */
    public final void showRecordBody() {
        bodyRecord.setVisibility(View.VISIBLE);
        bodyRecord.startAnimation(recordLeftIn);
        // isGrab picks the card that slides out alongside the list: the opened card after a
        // successful grab, else the closed card. The return stops the closed card from also
        // sliding.
        if (redPacket.isGrab) {
            openedView.startAnimation(recordLeftOut);
            return;
        }
        redPacketView.startAnimation(recordLeftOut);
    }

    /**
     * 隐藏记录列表
     */
    public final void hideRecordBody() {
        // The card is made visible right away so it can slide in, while bodyRecord stays visible
        // until recordRightIn ends and setPanelState hides it.
        bodyRecord.startAnimation(recordRightOut);
        if (redPacket.isGrab) {
            openedView.startAnimation(recordRightIn);
            openedView.setVisibility(View.VISIBLE);
            return;
        }
        redPacketView.startAnimation(recordRightIn);
        redPacketView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the records for redPacket.id through AsyncLoadTask; only an OK reply slides the list
     * in and loads it, and any other reply is dropped without feedback.
     */
    public final void loadRecordListData() {
        new AsyncLoadTask((BaseActivity) mActivity, false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getRedPacketRecord(redPacket.id);
            }

            @Override
            public void loadOK(View view, Object bean) {
                LiveRedPacketRecordBean recordBean = (LiveRedPacketRecordBean) bean;
                if (recordBean.isOK()) {
                    showRecordBody();
                    recordAdapter.loadData(recordBean.list);
                }
            }
        };
    }

    /**
     * When checkLogin returns true no request is sent. The map carries the "from" and
     * "room_id" tags for that check.
     */
    public void grabRedPacket() {
        Map<String, String> umengMap = new HashMap<>();
        umengMap.put("from", "直播间_抢红包");
        umengMap.put("room_id", liveModeView.roomBean.id + "");
        if(liveModeView.interceptAction(null, null, null, umengMap)){
            return;
        }

        // Grab request for redPacket.id; the reply either flips to the opened card or maps the
        // error code to a prompt.
        new AsyncLoadTask((BaseActivity) mActivity, false) {

            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getGrabRedPacket(redPacket.id);
            }

            @Override
            public void loadOK(View view, Object bean) {
                LiveGrabRedPacketBean grabBean = (LiveGrabRedPacketBean) bean;
                if (grabBean.isOK()) {
                    showOpenedCard();
                    // A zero or negative amount shows the no-gold text and leaves goldText
                    // unchanged; for example gold 0 hides goldView, while gold 12 shows "12".
                    setGoldVisible(grabBean.gold > 0);
                    if (grabBean.gold > 0) {
                        goldText.setText(Integer.toString(grabBean.gold));
                    }
                    goldTotalText.setText("共" + grabBean.total_gold + "金币");
                    luckNameText.setText("当前运气最佳：" + grabBean.luck_name);
                    luckGoldText.setText("获得" + grabBean.luck_gold + "金币");
                    // When the reply reports follow, the room is marked with followState 2 and the
                    // follow button is hidden.
                    if (grabBean.follow) {
                        liveModeView.roomBean.followState = 2;
                        liveModeView.followView2.setVisibility(View.GONE);
                    }

                    // Once set, later record slides pair with the opened card and recordRightIn
                    // returns to state 1.
                    redPacket.isGrab = true;
                } else {
                    // The error code decides the prompt; codes not listed here are ignored.
                    switch (grabBean.getRC()) {
                        case -1004:
                            ToastUtil.show("关注主播可领取关注红包");
                            break;
                        case -1006:
                            ToastUtil.show("加入粉丝团可领取粉丝团红包");
                            // An open fans club dialog is dismissed first so showFansClubDialog
                            // starts from a closed one; the gift branch does the same for
                            // giftDialog.
                            if(liveModeView.fansClubDialog != null && liveModeView.fansClubDialog.isShowing()){
                                liveModeView.fansClubDialog.dismiss();
                            }
                            liveModeView.showFansClubDialog();
                            break;
                        case -1005:
                            ToastUtil.show("送礼可领取礼物红包");
                            if(liveModeView.giftDialog != null && liveModeView.giftDialog.isShowing()){
                                liveModeView.giftDialog.dismiss();
                            }
                            liveModeView.showGiftDialog(1, 0L);
                            break;
                        case -1001:
                            ToastUtil.show("倒计时未结束");
                            break;
                        case -1002:
                            // Passes the previous isGeetest value and then sets it true, so only
                            // the first -1002 for this packet calls startGeetest with false.
                            listener.startGeetest(redPacket.isGeetest);
                            redPacket.isGeetest = true;
                            break;
                        case -1003:
                            ConfirmDialog dialog = new ConfirmDialog(mActivity, true, true, "友情提示",
                                    "绑定手机号才能抢红包哦～", "去绑定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LivePageNavigator.startBindPhone(liveModeView.activity);
                                }
                            }, true);
                            dialog.show();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    public final void setGoldVisible(boolean b) {
        // true shows the amount views, false shows the no-gold text in their place.
        if (b) {
            noGoldText.setVisibility(View.GONE);
            goldView.setVisibility(View.VISIBLE);
        } else {
            noGoldText.setVisibility(View.VISIBLE);
            goldView.setVisibility(View.GONE);
        }
    }

    public final void setCardsVisible(boolean isVisible) {
        // true shows the opened card and hides the closed card, false does the reverse; the record
        // body is hidden in both cases.
        bodyRecord.setVisibility(View.GONE);
        redPacketView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        openedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ResourceType")
    public final void loadAnimations() {
        // The casts assume the resources inflate to an AnimatorSet and TranslateAnimations; each
        // is loaded once and reused across showings.
        this.animOut = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.live_animator_red_packet_anim_out);
        this.animIn = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.live_animator_red_packet_anim_in);
        this.recordRightOut = (TranslateAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.live_animator_red_packet_record_right_out);
        this.recordRightIn = (TranslateAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.live_animator_red_packet_record_right_in);
        this.recordLeftOut = (TranslateAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.live_animator_red_packet_record_left_out);
        this.recordLeftIn = (TranslateAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.live_animator_red_packet_record_left_in);
        this.animIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the flip, state 1 hides the closed card that animOut moved.
                setPanelState(1);
            }
        });
        this.recordRightIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On return from the record list, isGrab picks state 1 or 0, either of which also
                // hides bodyRecord.
                if (redPacket.isGrab) {
                    setPanelState(1);
                } else {
                    setPanelState(0);
                }
            }
        });
        this.recordLeftIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the list is in place, state 2 hides both cards that slid out.
                setPanelState(2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void setCardCameraDistance() {
        // Scales with screen density so the flip's perspective looks alike across screens; for
        // example density 3.0 gives 48000. A larger camera distance lessens the distortion of
        // views rotated in 3D.
        float cameraDistance = mActivity.getResources().getDisplayMetrics().density * 16000.0f;
        redPacketView.setCameraDistance(cameraDistance);
        openedView.setCameraDistance(cameraDistance);
    }
}
