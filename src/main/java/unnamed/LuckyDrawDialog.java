/*
 * Runs the live room's lucky-draw dialog. It loads the draw state from LiveRoomRepository, fills a
 * nine-slot prize grid, and shows the remaining draw count, a magic-value progress bar and a
 * countdown that switches the background between a normal style and a magic style. A draw goes
 * through a throttled button, drawLotteries and a confirm dialog. startDrawing checks for an
 * overlapping draw and for enough chances, then startProgressLoad fetches the result, plays an
 * SVGA effect in a separate dialog and passes the result to applyDrawResult. Shared state links
 * these steps: luckyBean holds the loaded draw state, drawing blocks overlapping draws, and
 * appendMode with resultList holds pushed results back until the current draw's effect ends. Most
 * methods read luckyBean, which refreshLuckyDraw fills.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qk.lib.common.view.verticalscrollview.EasyLayoutScroll;
import com.qk.live.R;
import com.qk.live.bean.LiveGiftAwardBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.gift.LiveGiftDialog;
import com.qk.live.room.luckydraw.LiveLuckyAwardBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardExchangeInfoBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardProgressBean;
import com.qk.live.view.LuckyDrawCircleProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LuckyDrawDialog extends CommonDialog {

    public LiveRoomActivity roomActivity;
    public LiveModeView liveModeView;

    public EasyLayoutScroll resultScroll;
    /**
     * Each array has nine slots, indexed 0 to 8 in layout id order. refreshLuckyDraw fills slot i
     * from award_list item i.
     */
    public TextView[] nameTexts;
    public ImageView[] iconViews, typeViews;
    /**
     * Side panels that slide in for the magic style and out for the normal style.
     * updateBackgroundStyle treats rightView's visibility as the current style.
     */
    public View leftView, rightView;
    public TextView timeText, luckValueText, luckNameText, luckMultipleText;
    public View luckValueView;
    public TextView numText;
    public LuckyDrawCircleProgressBar progressBar;
    public SVGAImageView bgSvga;
    /**
     * Feeds the scrolling result ticker. Outside a draw it is updated directly; during a draw its
     * new items wait in resultList.
     */
    public LuckyResultAdapter resultAdapter;

    /**
     * Holds results pushed by updateLuckyBean while appendMode is true, newest first.
     * applyDrawResult moves them into resultAdapter and then empties the list.
     */
    public List<String> resultList;

    /**
     * Dialogs for the award list, draw confirmation and help are built in the constructor. The
     * record, SVGA and magic-value dialogs are built on first use and then reused.
     */
    public AwardListDialog awardDialog;
    public DrawConfirmDialog drawDialog;
    public LuckyDrawHelpDialog helpDialog;
    public RuleDialog ruleDialog;
    public LuckyAwardRecordDialog recordDialog;
    public CommonDialog svgaDialog;
    /**
     * Each animator is built once in the constructor. updateBackgroundStyle starts the in pair or
     * the out pair together, so the two side views move at the same time.
     */
    public ObjectAnimator leftInAnimator, leftOutAnimator, rightInAnimator, rightOutAnimator;

    @SuppressLint("ClickableViewAccessibility")
    public LuckyDrawDialog(LiveRoomActivity activity, boolean transparent) {
        // The layout is inflated by the superclass, so every findViewById below depends on it
        // being set first.
        super(activity, transparent, R.layout.live_dialog_lucky_draw);
        // ruleDialog is built here, so showRuleDialog normally reuses it. showRuleDialog still
        // keeps its own null check.
        if (ruleDialog == null) {
            ruleDialog = new RuleDialog(activity, true, R.layout.live_dialog_web_rule_lucky);
            ruleDialog.setBottom();
            ruleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        roomActivity = activity;
        liveModeView = activity.modeView;
        numText = findViewById(R.id.tv_num);
        resultScroll = findViewById(R.id.v_result_scroll);
        nameTexts = new TextView[]{findViewById(R.id.tv_name_0),
                findViewById(R.id.tv_name_1), findViewById(R.id.tv_name_2),
                findViewById(R.id.tv_name_3), findViewById(R.id.tv_name_4),
                findViewById(R.id.tv_name_5), findViewById(R.id.tv_name_6),
                findViewById(R.id.tv_name_7), findViewById(R.id.tv_name_8)};
        iconViews = new ImageView[]{findViewById(R.id.iv_icon_0),
                findViewById(R.id.iv_icon_1), findViewById(R.id.iv_icon_2),
                findViewById(R.id.iv_icon_3), findViewById(R.id.iv_icon_4),
                findViewById(R.id.iv_icon_5), findViewById(R.id.iv_icon_6),
                findViewById(R.id.iv_icon_7), findViewById(R.id.iv_icon_8)};
        typeViews = new ImageView[]{findViewById(R.id.iv_type_0),
                findViewById(R.id.iv_type_1), findViewById(R.id.iv_type_2),
                findViewById(R.id.iv_type_3), findViewById(R.id.iv_type_4),
                findViewById(R.id.iv_type_5), findViewById(R.id.iv_type_6),
                findViewById(R.id.iv_type_7), findViewById(R.id.iv_type_8)};
        leftView = findViewById(R.id.v_lucky_left);
        rightView = findViewById(R.id.v_lucky_right);
        timeText = findViewById(R.id.tv_time);
        luckValueView = findViewById(R.id.v_luck_value);
        luckValueText = findViewById(R.id.tv_luck_value);
        luckNameText = findViewById(R.id.tv_luck_name);
        luckMultipleText = findViewById(R.id.tv_luck_multiple);
        progressBar = findViewById(R.id.pb_luck);
        bgSvga = findViewById(R.id.iv_svga_bg);
        // The adapter is tied to resultScroll. Later setItems calls replace what the ticker shows.
        resultAdapter = new LuckyResultAdapter(roomActivity, resultScroll);
        resultList = new ArrayList<>();
        // Recolours the exchange arrow to one flat colour while keeping its shape, through the
        // matrix built in tintImageView.
        tintImageView(findViewById(R.id.iv_arrow_right_exchange), 0xFFD2A9FF);
        // Passing this lets the award list dialog call back into this dialog.
        awardDialog = new AwardListDialog(activity, true, this);
        awardDialog.setBottom(-1, false);
        drawDialog = new DrawConfirmDialog(activity, true);
        drawDialog.setBottom(-1, false);
        helpDialog = new LuckyDrawHelpDialog(activity, true, this);
        helpDialog.setBottom(-1, false);
        // Full-screen overlay shown while a draw is in progress. Its empty listener consumes taps
        // so the buttons underneath can't start another action.
        findViewById(R.id.v_is_progress_award).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swallows clicks while a draw is in progress
                    }
                });
        luckValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once and reused. Its window is moved to the bottom and lifted 200dp so it
                // sits above the panel.
                if (magicValueDialog == null) {
                    magicValueDialog = new ConfirmDialog(roomActivity, true, "魔法值", "魔法值每达到400时，进入魔法时刻，随机选取一个大奖概率翻倍，持续180秒；魔法时刻只在本直播间内生效。\n " +
                            "\n ");
                    Window window = magicValueDialog.getWindow();
                    WindowManager.LayoutParams attr = window.getAttributes();
                    attr.y = DensityUtil.dp2px(200);
                    window.setAttributes(attr);
                    window.setGravity(Gravity.BOTTOM);
                }
                magicValueDialog.show();
            }
        });
        findViewById(R.id.v_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Analytics failures, including a missing roomBean, are swallowed so the click
                    // still reaches the rule dialog.
                    Analytics.trackEvent("game_magic_world_rule_btn", "room_id", String.valueOf(liveModeView.roomBean.id));
                } catch (Exception ignore) {
                }
                showRuleDialog();
            }
        });
        findViewById(R.id.v_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.trackEvent("game_magic_world_my_record_btn", "room_id", String.valueOf(liveModeView.roomBean.id));
                } catch (Exception ignore) {
                }
                Map<String, String> param = new HashMap<>();
                param.put("from", "直播间_魔法世界我的记录");
                // When the user isn't logged in, handleLoginPageClick returns true and the record
                // dialog is not opened.
                if (roomActivity.handleLoginPageClick(view, null, null, param)) {
                    return;
                }
                // The record dialog is built on first click and loads its first page each time it
                // is opened.
                if (recordDialog == null) {
                    recordDialog = new LuckyAwardRecordDialog(roomActivity, true);
                }
                recordDialog.setBottom();
                recordDialog.loadFirstPage();
            }
        });
        TextView goPlay1 = findViewById(R.id.tv_go_play1);
        goPlay1.getPaint().setFakeBoldText(true);
        goPlay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastClickTime is shared by the 1, 10 and 50 draw buttons. Any draw click within
                // 1000 ms of the last accepted one is ignored; for example, clicks at 0 ms, 600 ms
                // and 1200 ms give two accepted clicks.
                synchronized (LuckyDrawDialog.class) {
                    long clickTime = System.currentTimeMillis();
                    // The timestamp is stored before the login check. A click that sends the user
                    // to login still starts a new one-second window.
                    if (clickTime - lastClickTime > 1000) {
                        lastClickTime = clickTime;
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("label", getDrawLabel(1));
                            map.put("room_id", String.valueOf(liveModeView.roomBean.id));
                            Analytics.trackEvent("game_magic_world_augury_btn", map);
                        } catch (Exception ignore) {
                        }
                        Map<String, String> param = new HashMap<>();
                        param.put("from", "直播间_魔法世界占卜");
                        if (roomActivity.handleLoginPageClick(null, null, null, param)) {
                            return;
                        }
                        // Passes the count and the current number of chances to the confirm
                        // dialog. The draw itself is started from there.
                        drawLotteries(1, luckyBean.num);
                    }
                }
            }
        });

        // Same throttled flow as the single draw, with count 10 and analytics label 2.
        TextView goPlay10 = findViewById(R.id.tv_go_play10);
        goPlay10.getPaint().setFakeBoldText(true);
        goPlay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (LuckyDrawDialog.class) {
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime > 1000) {
                        lastClickTime = clickTime;
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("label", getDrawLabel(10));
                            map.put("room_id", String.valueOf(liveModeView.roomBean.id));
                            Analytics.trackEvent("game_magic_world_augury_btn", map);
                        } catch (Exception ignore) {
                        }
                        Map<String, String> param = new HashMap<>();
                        param.put("from", "直播间_魔法世界占卜");
                        if (roomActivity.handleLoginPageClick(null, null, null, param)) {
                            return;
                        }
                        drawLotteries(10, luckyBean.num);
                    }
                }
            }
        });

        // Same throttled flow with count 50 and analytics label 3.
        TextView goPlay50 = findViewById(R.id.tv_go_play50);
        goPlay50.getPaint().setFakeBoldText(true);
        goPlay50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (LuckyDrawDialog.class) {
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime > 1000) {
                        lastClickTime = clickTime;
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("label", getDrawLabel(50));
                            map.put("room_id", String.valueOf(liveModeView.roomBean.id));
                            Analytics.trackEvent("game_magic_world_augury_btn", map);
                        } catch (Exception ignore) {
                        }
                        Map<String, String> param = new HashMap<>();
                        param.put("from", "直播间_魔法世界占卜");
                        if (roomActivity.handleLoginPageClick(null, null, null, param)) {
                            return;
                        }
                        drawLotteries(50, luckyBean.num);
                    }
                }
            }
        });
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.trackEvent("game_magic_world_get_augury_btn", "room_id", String.valueOf(liveModeView.roomBean.id));
                } catch (Exception ignore) {
                }
                Map<String, String> param = new HashMap<>();
                param.put("from", "直播间_魔法世界去获取");
                if (roomActivity.handleLoginPageClick(v, null, null, param)) {
                    return;
                }
                // Opens the gift panel on the prize gift, unless luckyBean is not loaded yet.
                claimPrize();
            }
        });
        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.trackEvent("game_magic_world_debris_exchange_btn", "room_id", String.valueOf(liveModeView.roomBean.id));
                } catch (Exception ignore) {
                }
                Map<String, String> param = new HashMap<>();
                param.put("from", "直播间_魔法世界碎片兑换");
                if (roomActivity.handleLoginPageClick(v, null, null, param)) {
                    return;
                }
                // Fetches exchange info first. The dialog chosen then depends on whether the user
                // holds any coupons.
                new AsyncLoadTask(roomActivity, false) {
                    @Override
                    public Object loadData() {
                        return LiveRoomRepository.getInstance().getLuckyExchangeInfo();
                    }

                    @Override
                    public void loadOK(View v, Object data) {
                        LiveLuckyAwardExchangeInfoBean infoBean = (LiveLuckyAwardExchangeInfoBean) data;
                        if (infoBean != null) {
                            // With zero or fewer coupons, only the remaining count is shown in
                            // NoCouponDialog. Otherwise ExchangeDialog gets the full info and a
                            // callback.
                            if (infoBean.coupons_num <= 0) {
                                if (noCouponDialog == null) {
                                    noCouponDialog = new NoCouponDialog(activity, true);
                                }
                                noCouponDialog.setBottom(-1, false);
                                noCouponDialog.setRemainNum(infoBean.remain_num);
                            } else {
                                if (exchangeDialog == null) {
                                    exchangeDialog = new ExchangeDialog(roomActivity, true);
                                }
                                exchangeDialog.setBottom(-1, false);
                                exchangeDialog.setData(infoBean);
                                exchangeDialog.setCallback(new BooleanCallback<Integer>() {
                                    @Override
                                    public void onResult(Integer result) {
                                        // result is the number of chances gained, added to the
                                        // local count without a refetch. It is skipped if
                                        // luckyBean is not loaded.
                                        if (luckyBean != null) {
                                            luckyBean.num += result;
                                            // Same display rule as applyNum: 999 shows as 999,
                                            // 1000 or more shows as 999+.
                                            if (luckyBean.num < 1000) {
                                                numText.setText("：" + luckyBean.num);
                                            } else {
                                                numText.setText("：999+");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                };
            }
        });
        findViewById(R.id.v_backpack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("game_magic_world_my_backpack_btn");
                Map<String, String> param = new HashMap<>();
                param.put("from", "直播间_魔法世界背包");
                if (roomActivity.handleLoginPageClick(v, null, null, param)) {
                    return;
                }
                // Opens the gift panel on tab 0. A listener is attached so closing the panel
                // without sending a gift reloads this dialog.
                liveModeView.showGiftDialog(0, 0L);
                LiveGiftDialog giftDialog = liveModeView.giftDialog;
                if (giftDialog != null) {
                    giftDialog.setLiveGiftOnDismissListener(new LiveGiftDialog.LiveGiftOnDismissListener() {
                        @Override
                        public void onUserDetail(long uid, int type) {

                        }

                        @Override
                        public void OnDismissListener(boolean isOnGift) {
                            // Only a dismiss without a gift reloads the draw state and removes the
                            // listener. After a gift is sent, the listener stays registered.
                            if (!isOnGift) {
                                refreshLuckyDraw(); //刷新礼物
                                liveModeView.giftDialog.unRegisterLiveGiftOnDismissListener();
                            }
                        }
                    });
                }
                // This dialog closes while the gift panel is open. refreshLuckyDraw shows it again
                // because it calls show() when the dialog is not showing.
                dismiss();
            }
        });
        findViewById(R.id.v_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.trackEvent("game_magic_world_doubt_btn", "room_id", String.valueOf(liveModeView.roomBean.id));
                } catch (Exception ignore) {
                }
                // Opens the chance-count explanation. Tapping the explanation itself hides it
                // again.
                findViewById(R.id.v_num_des).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.v_num_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.v_num_des).setVisibility(View.GONE);
            }
        });

        //动画配置
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // Slides leftView from 84dp off to the left back to its place over 800 ms. It becomes
        // visible when the animation starts, so it is hidden until the slide begins.
        leftInAnimator = ObjectAnimator.ofFloat(leftView, "translationX", DensityUtil.dp2px(-84), 0);
        leftInAnimator.setDuration(800);
        leftInAnimator.setRepeatCount(0);
        leftInAnimator.setRepeatMode(ValueAnimator.RESTART);
        leftInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                leftView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator = new ObjectAnimator();
        // The reverse slide. leftView is set to GONE only when it ends, so it stays visible while
        // it moves out.
        leftOutAnimator = ObjectAnimator.ofFloat(leftView, "translationX", 0, DensityUtil.dp2px(-84));
        leftOutAnimator.setDuration(800);
        leftOutAnimator.setRepeatCount(0);
        leftOutAnimator.setRepeatMode(ValueAnimator.RESTART);
        leftOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE here, and VISIBLE in rightInAnimator, is what updateBackgroundStyle
                // reads as the current style.
                leftView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator = new ObjectAnimator();
        // Mirror of leftInAnimator: it slides in from 84dp to the right.
        rightInAnimator = ObjectAnimator.ofFloat(rightView, "translationX", DensityUtil.dp2px(84), 0);
        rightInAnimator.setDuration(800);
        rightInAnimator.setRepeatCount(0);
        rightInAnimator.setRepeatMode(ValueAnimator.RESTART);
        rightInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rightView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator = new ObjectAnimator();
        // Mirror of leftOutAnimator. rightView becomes GONE only after the 800 ms slide ends.
        rightOutAnimator = ObjectAnimator.ofFloat(rightView, "translationX", 0, DensityUtil.dp2px(84));
        rightOutAnimator.setDuration(800);
        rightOutAnimator.setRepeatCount(0);
        rightOutAnimator.setRepeatMode(ValueAnimator.RESTART);
        rightOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rightView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Paints every visible pixel of the image one solid colour and scales its alpha by the
     * colour's alpha. Colour 0x80FF0000 gives offsets 255, 0, 0 and an alpha factor of 128/255,
     * about 0.5.
     */
    public static void tintImageView(ImageView imageView, int color) {
        // The rows are R, G, B and A. The colour rows ignore the source pixel and use only the
        // constant offset column, while the alpha row keeps the source alpha times the colour's
        // alpha.
        float[] matrix = {0, 0, 0, 0, (color & 0x00FF0000) >> 16,
                0, 0, 0, 0, (color & 0x0000FF00) >> 8,
                0, 0, 0, 0, (color & 0x000000FF),
                0, 0, 0, (float) ((color & 0xFF000000) >>> 24) / 0xFF, 0};
        // The filter replaces any colour filter already on the view.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Set only by refreshLuckyDraw. applyNum and the exchange callback change its num, and
     * updateLuckyBean replaces its luck_award.
     */
    public LiveLuckyAwardBean luckyBean; //抽奖信息
    /**
     * The latest draw response. applyDrawResult reads its list after the SVGA effect ends.
     */
    public LiveLuckyAwardProgressBean progressBean; //抽奖结果
    /**
     * True from the start of a draw request until its result is applied or the request fails.
     * While it is true, updateLuckyBean buffers results instead of showing them.
     */
    public boolean appendMode;
    /**
     * Set by startDrawing and cleared when the progress request ends, so it blocks overlapping
     * draws.
     */
    public boolean drawing;

    /**
     * Switches style only when the current state differs, read from rightView's visibility.
     * Repeated calls from the countdown tick therefore don't restart the animations or the
     * background.
     */
    public final void updateBackgroundStyle(boolean isMagic) {
        if (isMagic) {
            //显示为魔法
            if (rightView.getVisibility() == View.GONE) {
                // Plays both in-slides, the big background SVGA and the pink progress colours
                // together.
                rightInAnimator.start();
                leftInAnimator.start();
                playSvga("live_lucky_draw_bg_big.svga", bgSvga);
                //进度条样式
                progressBar.setSecondColor(0x36FFFFFF);
                // Progress colours for the magic style. The normal branch below sets the other
                // pair.
                progressBar.setFirstColor(0xFFFD48FF);
            }
        } else {
            // Only leaves the magic style when the panels are visible, so calls while the style is
            // already normal do nothing.
            if (rightView.getVisibility() == View.VISIBLE) {
                rightOutAnimator.start();
                leftOutAnimator.start();
                //播放普通svga
                playSvga("live_lucky_draw_bg_normal.svga", bgSvga);
                //进度条样式
                progressBar.setSecondColor(0xFF4A008E);
                progressBar.setFirstColor(0xFFFFD600);
            }
        }
    }

    /**
     * Requests the result of a count-sized draw. The count is carried through to the SVGA callback
     * and then to applyDrawResult. lastRefreshTime is sent along with it.
     */
    public final void startProgressLoad(int count) {
        final int finalCount = count;
        new AsyncLoadTask(roomActivity, false) {
            @Override
            public Object loadData() {
                // Set before the request so results pushed during the draw are buffered in
                // resultList and don't jump ahead of the animation.
                appendMode = true;
                return LiveRoomRepository.getInstance().getLuckyAwardProgress(finalCount, lastRefreshTime);
            }

            @Override
            public void loadEnd(View v, Object data) {
                super.loadEnd(v, data);
                // When the task ends, drawing is cleared and the overlay is removed, which makes
                // the dialog cancelable again.
                drawing = false;
                setAwardProgressVisible(true);
            }

            @Override
            public void loadOK(View v, Object data) {
                progressBean = (LiveLuckyAwardProgressBean) data;
                // On success the chance count is always updated from the response. The prizes are
                // then shown if there are any.
                if (progressBean.isOK()) {
                    applyNum(progressBean.num);
                    // Only the first item's is_luck decides whether the lucky or the plain award
                    // view is used. The big SVGA is used while the magic window in luckyBean is
                    // still open.
                    if (progressBean.list != null && progressBean.list.size() > 0) {
                        //有中奖
                        boolean isWin = progressBean.list.get(0).is_luck;
                        //播放对应动画
                        if (isWin) {
                            // The magic window is open while luck_end_tms is later than the live
                            // view's system time.
                            if (luckyBean.luck_award != null && luckyBean.luck_award.luck_end_tms > liveModeView.getSysTms()) {
                                showSvgaDialog("live_lucky_draw_progress_big.svga", new EffectCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        applyDrawResult(true, finalCount);
                                    }
                                });
                            } else {
                                showSvgaDialog("live_lucky_draw_progress.svga", new EffectCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        applyDrawResult(true, finalCount);
                                    }
                                });
                            }
                        } else {
                            // Same choice of effect for a draw that isn't lucky. Only the flag
                            // passed to applyDrawResult differs.
                            if (luckyBean.luck_award != null && luckyBean.luck_award.luck_end_tms > liveModeView.getSysTms()) {
                                showSvgaDialog("live_lucky_draw_progress_big.svga", new EffectCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        applyDrawResult(false, finalCount);
                                    }
                                });
                            } else {
                                showSvgaDialog("live_lucky_draw_progress.svga", new EffectCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        applyDrawResult(false, finalCount);
                                    }
                                });
                            }
                        }

                    } else {
                        // With an empty result list no effect is played. Buffering stops, and
                        // buffered items stay in resultList until the next applyDrawResult.
                        appendMode = false;
                        ToastUtil.show("未中奖");
                    }
                } else if (progressBean.getRC() == -1001) {
                    // Code -1001 reloads the whole dialog state, which also clears the result
                    // ticker.
                    appendMode = false;
                    // Draw data is stale: reload it
                    refreshLuckyDraw();
                } else if (progressBean.getRC() == -1002) {
                    // Code -1002 opens the not-enough-chances prompt from the confirm dialog.
                    appendMode = false;
                    // Not enough draw chances
                    drawDialog.showLackDialog();
                } else {
                    // Any other error stops buffering and lets the response show its own error.
                    appendMode = false;
                    progressBean.promptError();
                }
            }
        };
    }

    /**
     * Set when refreshLuckyDraw starts and sent with every draw request that follows.
     */
    public long lastRefreshTime; // 刷新时间戳
    public ExchangeDialog exchangeDialog;
    public ConfirmDialog magicValueDialog;
    public NoCouponDialog noCouponDialog;

    /**
     * Reloads all draw state and fills the grid and the progress bar. It shows the dialog only
     * when award_list has at least nine entries; with fewer, a toast is shown and the dialog stays
     * closed.
     */
    public void refreshLuckyDraw() {
        // The timestamp is taken before the request, so it marks when this reload started.
        lastRefreshTime = TimeUtil.nowMillis();

        setAwardProgressVisible(true);
        // The ticker is emptied at once. It stays empty if the response has no result_list.
        resultAdapter.items.clear();
        new AsyncLoadTask(roomActivity, false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getLuckyAward();
            }

            @Override
            public void loadOK(View v, Object data) {
                luckyBean = (LiveLuckyAwardBean) data;
                // The server count replaces the local one and also updates the count text.
                applyNum(luckyBean.num);
                if (luckyBean.result_list != null && luckyBean.result_list.size() > 0) {
                    resultAdapter.setItems(luckyBean.result_list);
                }
                // The progress bar and magic value only update when total_luck_num is positive,
                // which also avoids dividing by zero.
                if (luckyBean.luck_award != null && luckyBean.luck_award.total_luck_num > 0) {
                    // Progress on a 0 to 10000 scale with integer division. For example, cur 100
                    // of total 400 gives 2500, a quarter.
                    int value = luckyBean.luck_award.cur_luck_num * 10000 / luckyBean.luck_award.total_luck_num;
                    progressBar.setProgressWithAnimation(value, 10000);
                    luckValueText.setText("魔法值" + luckyBean.luck_award.cur_luck_num + "/" +
                            luckyBean.luck_award.total_luck_num);
                    //更新背景
                    if (luckyBean.luck_award.luck_end_tms > liveModeView.getSysTms()) {
                        // The SVGA is played here, and updateBackgroundStyle may play it again
                        // when the style changes.
                        playSvga("live_lucky_draw_bg_big.svga", bgSvga);
                        updateBackgroundStyle(true);
                    } else {
                        playSvga("live_lucky_draw_bg_normal.svga", bgSvga);
                        updateBackgroundStyle(false);
                    }
                }
                // The grid needs nine prizes. Entries after the ninth are ignored.
                if (luckyBean.award_list != null && luckyBean.award_list.size() >= 9) {
                    for (int i = 0; i < 9; i++) {
                        LiveGiftAwardBean gift = luckyBean.award_list.get(i);
                        nameTexts[i].setText(gift.name);
                        ImageUtils.displayRoundedCorners(iconViews[i], gift.icon);
                        ImageUtils.displayRoundedCorners(typeViews[i], gift.type_icon);
                    }
                    // Only a dialog that is not yet showing is shown. The count tip opens on the
                    // first show that LuckManager reports as needed.
                    if (!isShowing()) {
                        show();
                        if (LuckManager.isNumTipNeeded()) {
                            LuckManager.markNumTipShown();
                            findViewById(R.id.v_num_des).setVisibility(View.VISIBLE);
                        }
                    }
//                       打开界面时检测
                    if (!LuckManager.isGuideShown()) {
                        // On the first opening the help guide is shown instead of the new-award
                        // list.
                        helpDialog.showAt(null, 0, 3);
                    } else {
                        showAwardList();
                    }
                } else {
                    // With too few prizes the dialog isn't shown at all.
                    ToastUtil.show("魔法世界礼物数量不足");
                }
            }
        };
    }

    /**
     * The null check covers any case where ruleDialog was not built in the constructor.
     */
    public void showRuleDialog() {
        if (ruleDialog == null) {
            ruleDialog = new RuleDialog(roomActivity, true, R.layout.live_dialog_web_rule_lucky);
            ruleDialog.setBottom();
            ruleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ruleDialog.showRule();
    }


    /**
     * Decodes an SVGA file from assets and plays it in the given view. When it finishes, the view
     * fades out over 200 ms. Decode errors and exceptions are only logged, so the previous image
     * stays.
     */
    public void playSvga(String assetName, final SVGAImageView imageView) {
        try {
            // Clears any view animation that is still running, such as an earlier fade-out, before
            // the new file is decoded.
            imageView.clearAnimation();
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    LogUtil.error(TAG, "playSVGA onComplete");
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    imageView.setImageDrawable(drawable);
                    imageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                            LogUtil.error(TAG, "playSVGA onPause");
                        }

                        @Override
                        public void onFinished() {
                            // This alpha animation fades the view but doesn't hide it or change
                            // its drawable.
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(200);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    LogUtil.error(TAG, "playSVGA onFinished");
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            imageView.startAnimation(animation);
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {
                        }
                    });
                    // Playback starts only after decoding completes, so nothing plays until the
                    // parser calls back.
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtil.error(TAG, "playSVGA onError");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, "playSVGA Exception");
        }
    }

    /**
     * Shared by the three draw buttons' throttles. It is 0 until the first click, so the first
     * click always passes.
     */
    public long lastClickTime;

    /**
     * 开始占卜
     *
     * @param count 抽奖次数
     */
    public void startDrawing(int count) {
        // The class-wide lock is the same one the button throttles use. The drawing check stops a
        // second draw while one is running.
        synchronized (LuckyDrawDialog.class) {
            if (drawing) {
                return;
            }
            // For example, with 8 chances a 10-draw opens the lack prompt and no request is sent.
            if (count > luckyBean.num) {
                drawDialog.showLackDialog();
            } else {
                // The dialog is locked and made non-cancelable before the request.
                // startProgressLoad's loadEnd undoes this.
                setAwardProgressVisible(false);
                drawing = true;
                startProgressLoad(count);
            }
        }
    }

    /**
     * Analytics label for a draw size: 10 gives 2, 50 gives 3, and any other count, including 1,
     * gives 1.
     */
    public String getDrawLabel(int count) {
        if (count == 10) {
            return "2";
        }
        if (count == 50) {
            return "3";
        }
        return "1";
    }

    /**
     * Hands off to the confirm dialog with this dialog, the draw size and the current chances.
     */
    public final void drawLotteries(int count, int num) {
        drawDialog.confirmDraw(this, count, num);
    }

    /**
     * visible refers to the normal panel: true hides the blocking overlay and makes the dialog
     * cancelable, while false shows the overlay and blocks back and outside taps.
     */
    public final void setAwardProgressVisible(boolean visible) {
        setCancelable(visible);
        findViewById(R.id.v_is_progress_award).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when new_award_list is null or empty. The two zeros go to the award dialog's
     * count and mode.
     */
    public void showAwardList() {
        List<LiveGiftAwardBean> list = luckyBean.new_award_list;
        if (list != null && list.size() > 0) {
            awardDialog.show(luckyBean.new_award_list, 0, 0);
        }
    }

    /**
     * Runs after the draw effect finishes. It ends buffering, shows the held-back results and
     * opens the award list in mode 2 for lucky or 1 otherwise.
     */
    public final void applyDrawResult(boolean isLucky, int count) {
        //立即刷新数据
        appendMode = false;
        // The buffered results go to the ticker before the buffer is cleared, so the next draw
        // starts with an empty buffer.
        resultAdapter.setItems(resultList);
        resultList.clear();
        awardDialog.show(progressBean.list, count, isLucky ? 2 : 1);
    }


    /**
     * One reusable dialog plays a single effect. Listeners are replaced on every call, so only the
     * latest callback fires. The callback runs from the cancel listener, and the normal end,
     * decode errors and exceptions all cancel the dialog.
     */
    public final Dialog showSvgaDialog(final String svgaFile, final EffectCallback callback) {
        if (svgaDialog == null) {
            svgaDialog = new CommonDialog(roomActivity, false, R.layout.live_view_lucky_draw_svga);
            svgaDialog.setBottom(true, false);
        }
        // Cancelling is what reports completion. The callback always receives true, whatever path
        // led to the cancel.
        svgaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onResult(true);
            }
        });
        // Decoding starts only once the dialog is shown, so the SVGA view exists in the dialog's
        // layout.
        svgaDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    final SVGAImageView imageView = svgaDialog.findViewById(R.id.iv_svga);
                    // Plays once, so onFinished follows a single pass.
                    imageView.setLoops(1);
                    SVGAParser parser = new SVGAParser(svgaDialog.getContext());
                    parser.decodeFromAssets(svgaFile, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            LogUtil.error(TAG, "showSVGA onComplete");
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            imageView.setImageDrawable(drawable);
                            imageView.setCallback(new SVGACallback() {
                                @Override
                                public void onPause() {
                                    LogUtil.error(TAG, "showSVGA onPause");
                                }

                                @Override
                                public void onFinished() {
                                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                                    animation.setDuration(200);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            LogUtil.error(TAG, "showSVGA onFinished");
                                            // After the 200 ms fade the dialog is cancelled, which
                                            // fires the cancel listener and applies the draw
                                            // result.
                                            svgaDialog.cancel();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    imageView.startAnimation(animation);
                                }

                                @Override
                                public void onRepeat() {
                                }

                                @Override
                                public void onStep(int i, double v) {
                                }
                            });
                            imageView.startAnimation();
                        }

                        @Override
                        public void onError() {
                            LogUtil.error(TAG, "showSVGA onError");
                            // A decode failure still cancels, so the draw result is shown without
                            // an effect.
                            svgaDialog.cancel();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error(TAG, "showSVGA Exception");
                    // Exceptions while setting up also cancel, so the pending result isn't lost.
                    svgaDialog.cancel();
                }
            }
        });
        // The dialog is returned for callers. The result flows through the callback.
        svgaDialog.show();
        return svgaDialog;
    }

    /**
     * Does nothing until luckyBean is loaded. Then it opens the gift panel on the prize gift and
     * closes this dialog.
     */
    public void claimPrize() {
        if (luckyBean != null) {
            // gift_id is cast to int for the gift panel call.
            liveModeView.showGiftWithSeats(1, 0L, (int) luckyBean.gift_id);
            LiveGiftDialog giftDialog = liveModeView.giftDialog;
            if (giftDialog != null) {
                giftDialog.setLiveGiftOnDismissListener(new LiveGiftDialog.LiveGiftOnDismissListener() {
                    @Override
                    public void onUserDetail(long uid, int type) {

                    }

                    @Override
                    public void OnDismissListener(boolean isOnGift) {
                        // The listener only removes itself; closing the gift panel does not reopen
                        // this dialog.
                        liveModeView.giftDialog.unRegisterLiveGiftOnDismissListener();
                    }
                });
            }
            // Closes this dialog while the gift panel is in front.
            this.dismiss();
        }
    }


    /**
     * 应用最新的数量
     *
     * @param num
     */
    public final void applyNum(int num) {
        // Updates luckyBean first so the next startDrawing check uses the new count. Callers must
        // make sure luckyBean is loaded.
        luckyBean.num = num;
        // The text is capped: 999 shows as 999, and 1000 or more shows as 999+.
        if (num < 1000) {
            numText.setText("：" + num);
        } else {
            numText.setText("：999+");
        }
    }


    /**
     * Applies a pushed update. Results are buffered or shown at once depending on appendMode. The
     * magic progress is refreshed only when preJoin is false and the draw state is already loaded.
     */
    public void updateLuckyBean(LiveLuckyAwardBean luckyAwardBean, boolean preJoin) {
        // A null push is ignored completely.
        if (luckyAwardBean == null) {
            return;
        }

        if (appendMode) {
            if (luckyAwardBean.result_list != null && luckyAwardBean.result_list.size() > 0) {
                // New results go in front of older buffered ones. For example, buffer [A] plus
                // push [B, C] gives [B, C, A].
                resultList.addAll(0, luckyAwardBean.result_list);
            }
        } else {
            resultAdapter.setItems(luckyAwardBean.result_list);
        }
        // A preJoin push changes only the ticker. Otherwise luck_award is replaced even when the
        // push's value is null.
        if (!preJoin && this.luckyBean != null) {
            this.luckyBean.luck_award = luckyAwardBean.luck_award;
            LiveGiftAwardBean luck_award = luckyAwardBean.luck_award;
            if (luck_award!=null) {
                int total_luck_num = luck_award.total_luck_num;
                if (total_luck_num > 0) {
                    // Same 0 to 10000 scaling as refreshLuckyDraw. For example, 300 of 400 gives
                    // 7500.
                    int progress = luck_award.cur_luck_num * 10000 / total_luck_num;
                    progressBar.setProgressWithAnimation(progress, 10000);
                    luckValueText.setText("魔法值" + luckyBean.luck_award.cur_luck_num + "/" +
                            luckyBean.luck_award.total_luck_num);
                }
            }
        }
    }

    /**
     * Called repeatedly to update the countdown, the magic prize name and the multiplier, and to
     * switch the style when the window opens or closes. Any exception, such as luckyBean not yet
     * loaded, is swallowed.
     */
    public void refreshLuckyCountdown() {
        try {
            LiveGiftAwardBean luck_award = luckyBean.luck_award;
            if (luck_award != null) {
                // Whole seconds left, with long division truncating toward zero. 5500 ms left
                // shows 5s, and up to 999 ms past the end still gives 0.
                int diff = (int) ((luck_award.luck_end_tms - liveModeView.getSysTms()) / 1000);
                // Zero or more means the magic window is still open, so the magic style is
                // applied. A negative value switches back to normal.
                if (diff >= 0) {
                    timeText.setText(diff + "s");
                    luckNameText.setText(luckyBean.luck_award.name);
                    luckMultipleText.setText(luckyBean.luck_award.luck_multiple + "倍");
                    updateBackgroundStyle(true);
                } else {
                    //更新背景
                    updateBackgroundStyle(false);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
