/*
 * Drives a live room's overlay effects: arrival banners, live-start prompts, fan-club level-ups,
 * rank-up banners, patron dialogs, the anchor level-up SVGA, big gifts, small-gift slots and game
 * result frames. Arrival, start-prompt and fan-club effects each keep a queue and a showing flag:
 * a call enqueues its argument, starts the head item only when nothing shows, and the end of that
 * item clears the flag and calls the method again with null. Views are found once from
 * liveModeView, chained steps go through post and postDelayed, and liveMode picks one of two
 * small-gift layouts.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.ImageNumberView;
import com.qk.live.R;
import com.qk.live.bean.LiveStartPromptBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.anim.LiveAnimBigGift;
import com.qk.live.room.game.LiveGameBean;
import com.qk.live.room.msg.LiveEffectMsg;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LiveEffectManager {
    public static final String TAG = "ml0";
    /**
     * Digit drawables 0-9, indexed by digit value; each side slot's total counter uses them as its
     * normal bitmaps.
     */
    public static final int[] SMALL_GIFT_NUM_ICONS = new int[]{R.drawable.live_ic_small_gift_num_0,
            R.drawable.live_ic_small_gift_num_1,
            R.drawable.live_ic_small_gift_num_2,
            R.drawable.live_ic_small_gift_num_3,
            R.drawable.live_ic_small_gift_num_4,
            R.drawable.live_ic_small_gift_num_5,
            R.drawable.live_ic_small_gift_num_6,
            R.drawable.live_ic_small_gift_num_7,
            R.drawable.live_ic_small_gift_num_8,
            R.drawable.live_ic_small_gift_num_9};
    /**
     * A second digit set 0-9, given to each total counter together with 100 through
     * setHighlightBitmaps.
     */
    public static final int[] SMALL_GIFT_COUNT_ICONS = new int[]{R.drawable.live_ic_small_gift_count_0,
            R.drawable.live_ic_small_gift_count_1,
            R.drawable.live_ic_small_gift_count_2,
            R.drawable.live_ic_small_gift_count_3,
            R.drawable.live_ic_small_gift_count_4,
            R.drawable.live_ic_small_gift_count_5,
            R.drawable.live_ic_small_gift_count_6,
            R.drawable.live_ic_small_gift_count_7,
            R.drawable.live_ic_small_gift_count_8,
            R.drawable.live_ic_small_gift_count_9};
    /**
     * Frames of a side slot's enter effect, played on its enter icon when a gift slides in;
     * fourteen drawables followed by a 0 entry.
     */
    public static final int[] SMALL_GIFT_ENTER_ICONS = new int[]{R.drawable.live_ic_small_gift_enter_0,
            R.drawable.live_ic_small_gift_enter_1,
            R.drawable.live_ic_small_gift_enter_2,
            R.drawable.live_ic_small_gift_enter_3,
            R.drawable.live_ic_small_gift_enter_4,
            R.drawable.live_ic_small_gift_enter_5,
            R.drawable.live_ic_small_gift_enter_6,
            R.drawable.live_ic_small_gift_enter_7,
            R.drawable.live_ic_small_gift_enter_8,
            R.drawable.live_ic_small_gift_enter_9,
            R.drawable.live_ic_small_gift_enter_10,
            R.drawable.live_ic_small_gift_enter_11,
            R.drawable.live_ic_small_gift_enter_12,
            R.drawable.live_ic_small_gift_enter_13,
            0};
    /**
     * Digits 0-9 for the count badge of mode-3 flying gifts, indexed by one decimal digit of
     * giftCount.
     */
    public static final int[] PARTY_SMALL_GIFT_NUM_ICONS = new int[]{R.drawable.live_ic_party_small_gift_num_0,
            R.drawable.live_ic_party_small_gift_num_1,
            R.drawable.live_ic_party_small_gift_num_2,
            R.drawable.live_ic_party_small_gift_num_3,
            R.drawable.live_ic_party_small_gift_num_4,
            R.drawable.live_ic_party_small_gift_num_5,
            R.drawable.live_ic_party_small_gift_num_6,
            R.drawable.live_ic_party_small_gift_num_7,
            R.drawable.live_ic_party_small_gift_num_8,
            R.drawable.live_ic_party_small_gift_num_9};
    /**
     * Zero-length frame list given to the patron dialog's FrameAnimator; its length also feeds
     * that dialog's hide delay.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[]{};
    /**
     * Static, so shared by every manager: when set, the logged-in user's own fan-club level-up
     * plays in this view instead of the room's stub view.
     */
    public static View fansClubLevelUpView;
    public LiveRoomActivity activity;
    public LiveModeView liveModeView;
    /**
     * 0, 2 and 4 select the two side slots and 3 the nine party seats; any other value builds
     * neither and leaves partyGiftQueue null.
     */
    public int liveMode;
    /**
     * Patron dialogs created by showEffect; each removes itself when cancelled, and release()
     * cancels any still showing.
     */
    public List<Dialog> dialogs;
    /**
     * True while an arrival plays; showComeEffect starts a new one only when it is false. The
     * ComeEffect classes clear it through setComeShowing.
     */
    public boolean comeShowing;
    /**
     * Pending arrivals, created on first use and capped at 15 entries; cleared by a call made
     * while the viewer is not in the room.
     */
    public List<ChatMessage> comeQueue;
    /**
     * Views of the arrival banner; all stay null when the layout has no come view, and
     * showComeEffect then only logs.
     */
    public View comeView;
    public SimpleDraweeView comeBgImage;
    /**
     * SVGA view for arrivals with a bgSvgaUrl; the bitmap path hides it and shows comeBgImage
     * instead.
     */
    public SVGAImageView comeSvgaView;
    public TextView comeContentText;
    /**
     * Pending live-start prompts, created on first use and cleared while a banner shows or the
     * viewer is the anchor.
     */
    public List<LiveStartPromptBean> startPromptQueue;
    /**
     * True while one prompt plays; cleared at the end of its fade-out.
     */
    public boolean startPromptShowing;
    public View startPromptView;
    public TextView startPromptName;
    /**
     * Guards fansClubQueue the way comeShowing guards comeQueue; a new message can force it false,
     * see showFansClubLevelUp.
     */
    public boolean fansClubShowing;
    public List<ChatMessage> fansClubQueue;
    /**
     * Inflated from a ViewStub on the first level-up call and kept.
     */
    public View fansClubView;
    /**
     * Wall-clock ms at which the current fan-club SVGA started decoding.
     */
    public long fansClubLastTime;
    /**
     * Created on the first showFansClubEffect call; release() calls releaseActivity on it.
     */
    public EnterEffectView fansClubEffect;
    /**
     * Created on the first big-gift message in showEffect; release() cleans it.
     */
    public LiveAnimBigGift bigGiftAnim;
    /**
     * Per-slot views of the two side slots, index 0 left and 1 right, built only for liveMode 0, 2
     * and 4 and null in the other modes.
     */
    public View[] smallGiftViews;
    public View[] smallGiftBgViews;
    public ImageView[] smallGiftEnterIcons;
    public SimpleDraweeView[] smallGiftHeads;
    public TextView[] smallGiftNames;
    public SimpleDraweeView[] smallGiftGiftImages;
    public TextView[] smallGiftGiftTexts;
    public View[] smallGiftTotalViews;
    /**
     * The x icon shown before a slot's total; its drawable depends on whether the total reaches
     * 100.
     */
    public ImageView[] smallGiftTotalX;
    /**
     * Counters showing a slot's hit total with the digit drawables above.
     */
    public ImageNumberView[] smallGiftTotalNumbers;
    /**
     * SVGA hit views that pop over a slot's total for multi-count gifts; handled by pauseAnim and
     * resumeAnim.
     */
    public SVGAImageView[] smallGiftHitViews;
    /**
     * Pending small gifts for both layouts; enqueueSmallGift puts multi-count gifts before single
     * ones and adds single ones only while fewer than 300 are queued.
     */
    public List<LiveEffectMsg> partyGiftQueue;
    /**
     * Step of the left slot: 0 idle, otherwise 1-6, the step updateSmallGiftSlot plays on the next
     * playNextSmallGift call.
     */
    public int leftSlotCount;
    /**
     * Same as leftSlotCount, for the right slot.
     */
    public int rightSlotCount;
    /**
     * Gift held by the left slot, null while idle; queued gifts are compared against it so the
     * right slot does not take the same one.
     */
    public LiveEffectMsg leftPendingMsg;
    /**
     * The right slot's gift, compared the same way against queued gifts.
     */
    public LiveEffectMsg rightPendingMsg;
    /**
     * Mode-3 container that flying gift views are added to and removed from.
     */
    public RelativeLayout partyEffectContainer;
    /**
     * Left edge in px of the 96 dp gift view at each of nine seats: 0 is the top centred seat, 1-4
     * the first row and 5-8 the second.
     */
    public int[] partySlotX;
    /**
     * Top edge in px of the 35 dp gift view at each seat, indexed like partySlotX.
     */
    public int[] partySlotY;
    /**
     * Rank-up banner views; null when the layout has no rank-up view, and showRankUp then does
     * nothing.
     */
    public View rankUpView;
    public ImageView rankUpLevelIcon;
    public TextView rankUpText;
    /**
     * Icon that sweeps across the banner twice after it slides in.
     */
    public ImageView rankUpEffectIcon;
    public LiveRankUpView rankUpHelper;

    /**
     * Looks up every effect view once from liveModeView. initSmallGiftViews needs the small-gift
     * views of its mode to exist, while the come, start-prompt and rank-up groups are optional and
     * leave their fields null when absent, which their show methods check.
     */
    public LiveEffectManager(LiveRoomActivity activity, LiveModeView liveModeView, int liveMode) {
        this.activity = activity;
        this.liveModeView = liveModeView;
        this.liveMode = liveMode;
        this.dialogs = new ArrayList();
        this.initSmallGiftViews();
        this.comeView = liveModeView.findViewById(R.id.v_come);
        if (this.comeView != null) {
            this.comeBgImage = this.comeView.findViewById(R.id.iv_come_bg);
            this.comeSvgaView = this.comeView.findViewById(R.id.iv_come_svga);
            this.comeContentText = this.comeView.findViewById(R.id.tv_come_content);
        }

        this.startPromptView = liveModeView.findViewById(R.id.v_live_start_prompt);
        if (this.startPromptView != null) {
            DensityUtil.prepareView(this.startPromptView);
            // The start prompt begins hidden; showStartPrompt makes it visible for each prompt.
            this.startPromptView.setVisibility(View.GONE);
            this.startPromptName = this.startPromptView.findViewById(R.id.tv_live_start_name);
        }

        this.rankUpView = liveModeView.findViewById(R.id.v_rank_up);
        if (this.rankUpView != null) {
            this.rankUpLevelIcon = this.rankUpView.findViewById(R.id.iv_level_anchor);
            this.rankUpText = this.rankUpView.findViewById(R.id.tv_rank_up);
            this.rankUpEffectIcon = this.rankUpView.findViewById(R.id.v_rank_up_effect);
            this.rankUpHelper = new LiveRankUpView(liveModeView, this);
        }

    }

    /**
     * Runnables are silently dropped when there is no liveModeView, and failures to post are
     * swallowed. A chained animation step can therefore end the chain without any error reaching
     * the caller.
     */
    // The running SVGA effects (the come effect and the gift hits) hold still while the room is
    // off screen, and go on when it is back.
    private boolean[] hitPaused = new boolean[2];

    /**
     * Pauses the arrival SVGA whether or not it is playing, and each hit view, remembering which
     * hit views were running.
     */
    public void pauseAnim() {
        if (comeSvgaView != null) comeSvgaView.pauseAnimation();
        if (smallGiftHitViews != null) {
            for (int i = 0; i < smallGiftHitViews.length; ++i) {
                SVGAImageView view = smallGiftHitViews[i];
                if (view != null) {
                    // A flag set by an earlier pause stays set until resumeAnim, even if that view
                    // is idle now.
                    if (view.isAnimating()) hitPaused[i] = true;
                    view.pauseAnimation();
                }
            }
        }
    }

    public void resumeAnim() {
        // The arrival SVGA is restarted only while comeShowing is true, so an idle come view is
        // not started.
        if (comeShowing && comeSvgaView != null) comeSvgaView.startAnimation();
        if (smallGiftHitViews != null) {
            for (int i = 0; i < smallGiftHitViews.length; ++i) {
                if (hitPaused[i] && smallGiftHitViews[i] != null) smallGiftHitViews[i].startAnimation();
                // Cleared for every index, null views included, so the next resume starts only
                // views flagged by a later pause.
                hitPaused[i] = false;
            }
        }
    }

    /**
     * delay is in ms, as View.postDelayed takes it; the runnable runs on liveModeView's thread.
     */
    public final void postDelayed(final int delay, final Runnable runnable) {
        if (this.liveModeView != null) {
            try {
                this.liveModeView.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the small-gift state for the current liveMode. Modes 0, 2 and 4 bind two side slots
     * and their hit views; mode 3 computes nine seat positions from screen width, status bar
     * height and whether party PK is open; other modes leave every small-gift field null.
     */
    public void initSmallGiftViews() {
        // Every mode but 0, 2 and 4 enters this branch, and only 3 builds anything in it.
        if (this.liveMode != 0 && this.liveMode != 2 && this.liveMode != 4) {
            if (this.liveMode == 3) {
                this.partyGiftQueue = new ArrayList();
                this.partyEffectContainer = this.liveModeView.findViewById(R.id.v_small_gift_effect);
                this.partySlotX = new int[9];
                this.partySlotY = new int[9];
                // The flying gift view is 96 dp wide and 35 dp tall; every seat position below
                // centres it on its seat.
                int giftSize = DensityUtil.dp(96.0F);
                int giftHeight = DensityUtil.dp(35.0F);
                int mastMargin = (DensityUtil.screenWidth - DensityUtil.dp(56.0F)) / 2;
                int mastSize = DensityUtil.dp(56.0F);
                // Seat 0 is a 56 dp seat centred horizontally. E.g. 1080 px wide at 3x density:
                // seat left (1080 - 168) / 2 = 456, gift left 456 + (168 - 288) / 2 = 396.
                this.partySlotX[0] = mastMargin + (mastSize - giftSize) / 2;
                mastMargin = DensityUtil.dp(92.0F) + DensityUtil.statusBarHeight;
                mastSize = DensityUtil.dp(56.0F);
                // Seat 0's top is 92 dp below the status bar, and the 35 dp gift is centred on its
                // 56 dp height.
                this.partySlotY[0] = mastMargin + (mastSize - giftHeight) / 2;
                // mastSize and mastMargin are reused here as the 72 dp width and height of guest
                // seats.
                mastSize = DensityUtil.dp(72.0F);
                mastMargin = DensityUtil.dp(72.0F);
                // Row tops are 175 dp and 262 dp below the status bar, pushed down 66 dp and 58 dp
                // when party PK is open.
                int firstY = DensityUtil.dp(175.0F) + DensityUtil.statusBarHeight + (this.liveModeView.roomBean.isPartyPkOpen ? DensityUtil.dp(66.0F) : 0);
                int secondY = DensityUtil.dp(262.0F) + DensityUtil.statusBarHeight + (this.liveModeView.roomBean.isPartyPkOpen ? DensityUtil.dp(58.0F) : 0);
                // Both rows then move down so the 35 dp gift is centred on a 72 dp seat.
                firstY += (mastMargin - giftHeight) / 2;
                secondY += (mastMargin - giftHeight) / 2;

                // Guests fill slots 1-8: i 0-3 the first row and 4-7 the second, with column x = i
                // % 4.
                for (int i = 0; i < 8; ++i) {
                    int x = i % 4;
                    // With PK open the width splits into fifths: columns 0 and 1 use the first two
                    // fifths, columns 2 and 3 shift right by one fifth, and column 3 moves another
                    // 12 dp.
                    if (this.liveModeView.roomBean.isPartyPkOpen) {
                        if (i != 2 && i != 3 && i != 6 && i != 7) {
                            // E.g. 1080 px at 3x, fifth 216: column 0 left = 0 + (216 - 216) / 2 +
                            // (216 - 288) / 2 = -36.
                            this.partySlotX[i + 1] = DensityUtil.screenWidth / 5 * x + (DensityUtil.screenWidth / 5 - mastSize) / 2 + (mastSize - giftSize) / 2;
                        } else if (i != 2 && i != 6) {
                            this.partySlotX[i + 1] = DensityUtil.screenWidth / 5 + DensityUtil.screenWidth / 5 * x + (DensityUtil.screenWidth / 5 - mastSize) / 2 + (mastSize - giftSize) / 2 + DensityUtil.dp(12.0F);
                        } else {
                            this.partySlotX[i + 1] = DensityUtil.screenWidth / 5 + DensityUtil.screenWidth / 5 * x + (DensityUtil.screenWidth / 5 - mastSize) / 2 + (mastSize - giftSize) / 2;
                        }
                    } else {
                        // Without PK the four columns each take a quarter. E.g. 1080 px at 3x:
                        // quarter 270, column 1 left = 270 + (270 - 216) / 2 + (216 - 288) / 2 =
                        // 261.
                        this.partySlotX[i + 1] = DensityUtil.screenWidth / 4 * x + (DensityUtil.screenWidth / 4 - mastSize) / 2 + (mastSize - giftSize) / 2;
                    }

                    // Slots 1-4 take the first row's y and 5-8 the second's.
                    this.partySlotY[i + 1] = i < 4 ? firstY : secondY;
                }
            }
        } else {
            // Side-slot layout: both slots are looked up on liveModeView and each child view
            // inside its slot.
            this.partyGiftQueue = new ArrayList();
            this.smallGiftViews = new View[2];
            this.smallGiftViews[0] = this.liveModeView.findViewById(R.id.v_small_gift_1);
            this.smallGiftViews[1] = this.liveModeView.findViewById(R.id.v_small_gift_2);
            this.smallGiftBgViews = new View[2];
            this.smallGiftEnterIcons = new ImageView[2];
            this.smallGiftHeads = new SimpleDraweeView[2];
            this.smallGiftGiftImages = new SimpleDraweeView[2];
            this.smallGiftNames = new TextView[2];
            this.smallGiftGiftTexts = new TextView[2];
            this.smallGiftTotalViews = new View[2];
            this.smallGiftTotalX = new ImageView[2];
            this.smallGiftTotalNumbers = new ImageNumberView[2];

            for (int i = 0; i < 2; ++i) {
                // Each slot starts hidden; step 1 of updateSmallGiftSlot reveals it.
                this.smallGiftViews[i].setVisibility(View.GONE);
                this.smallGiftBgViews[i] = this.smallGiftViews[i].findViewById(R.id.v_bg);
                this.smallGiftEnterIcons[i] = this.smallGiftViews[i].findViewById(R.id.iv_enter_effect);
                this.smallGiftHeads[i] = this.smallGiftViews[i].findViewById(R.id.iv_head);
                this.smallGiftNames[i] = this.smallGiftViews[i].findViewById(R.id.tv_name);
                this.smallGiftGiftImages[i] = this.smallGiftViews[i].findViewById(R.id.iv_gift);
                this.smallGiftGiftTexts[i] = this.smallGiftViews[i].findViewById(R.id.tv_gift);
                this.smallGiftTotalViews[i] = this.smallGiftViews[i].findViewById(R.id.v_total);
                this.smallGiftTotalX[i] = this.smallGiftViews[i].findViewById(R.id.iv_total_x);
                this.smallGiftTotalNumbers[i] = this.smallGiftViews[i].findViewById(R.id.iv_total);
                // The digit size is set here at once, while the digit bitmaps arrive later through
                // executeTimed.
                this.smallGiftTotalNumbers[i].setDigitSize(20, 26);
                // The anonymous task needs a final copy of i; each task then sets the digit
                // bitmaps of its own slot.
                final int slotIndex = i;
                TaskExecutor.executeTimed(new Runnable() {
                    public void run() {
                        LiveEffectManager.this.smallGiftTotalNumbers[slotIndex].setNormalBitmaps(LiveEffectManager.SMALL_GIFT_NUM_ICONS);
                        LiveEffectManager.this.smallGiftTotalNumbers[slotIndex].setHighlightBitmaps(LiveEffectManager.SMALL_GIFT_COUNT_ICONS, 100);
                    }
                });
            }

            // Hit views are found on liveModeView itself, not inside the slot views.
            this.smallGiftHitViews = new SVGAImageView[2];
            this.smallGiftHitViews[0] = this.liveModeView.findViewById(R.id.iv_small_gift_hit_1);
            this.smallGiftHitViews[1] = this.liveModeView.findViewById(R.id.iv_small_gift_hit_2);
        }

    }

    /**
     * Queues runnable to run on liveModeView's thread without delay.
     */
    public final void post(Runnable runnable) {
        if (this.liveModeView != null) {
            try {
                this.liveModeView.post(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Moves the side slots in mode 0 only: the first gets margin and the second sits 60 dp lower.
     * The params objects are edited in place and take effect when the slots are next laid out.
     */
    public void setSmallGiftTopMargin(int margin) {
        if (this.liveMode == 0 && this.smallGiftViews != null) {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) this.smallGiftViews[0].getLayoutParams();
            lp1.topMargin = margin;
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.smallGiftViews[1].getLayoutParams();
            // E.g. margin 300 at 3x density: first slot top 300, second 300 + 180 = 480.
            lp2.topMargin = margin + DensityUtil.dp(60.0F);
        }
    }

    /**
     * Grows the view to 1.2x around its centre and back. CycleInterpolator(0.5) takes each 800 ms
     * run up and down once, and it repeats forever.
     */
    public static void pulse(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(800L);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(0.5F);
        scaleAnimation.setInterpolator(cycleInterpolator);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * Swings the view about its centre: CycleInterpolator(6) maps the 1000 ms run to six sine
     * cycles, so the angle moves between -15 and 15 degrees and ends at 0.
     */
    public void shakeView(View view) {
        RotateAnimation animation = new RotateAnimation(0.0F, 15.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(6.0F);
        animation.setInterpolator(cycleInterpolator);
        animation.setRepeatCount(0);
        animation.setDuration(1000L);
        // A null view is ignored; any running animation is cleared first.
        if (view != null) {
            view.clearAnimation();
            // setAnimation attaches without starting; with the default start time the animation
            // begins on the view's next draw.
            view.setAnimation(animation);
        }

    }

    /**
     * Plays the anchor level-up SVGA only when anchorOnlyPlay is set; otherwise it returns without
     * calling callback. Decode success ends with a 200 ms fade of the SVGA and hides the panel;
     * decode errors and exceptions while starting the decode hide it at once. All three report
     * true.
     */
    public final void showAnchorLevelUp(final LiveEffectMsg msg, final EffectCallback callback) {
        if (this.liveModeView.anchorOnlyPlay) {
            final View anchorView = this.liveModeView.findViewById(R.id.v_anchor_level_up_svga);
            final SVGAImageView svgaView = (SVGAImageView)anchorView.findViewById(R.id.iv_svga);
            final TextView titleView = (TextView)anchorView.findViewById(R.id.tv_title);
            final TextView desView = (TextView)anchorView.findViewById(R.id.tv_des);
            anchorView.setVisibility(View.VISIBLE);
            // The description starts hidden; onComplete shows it only when the viewer is the
            // anchor.
            desView.setVisibility(View.GONE);

            try {
                SVGAParser parser = new SVGAParser(this.activity);
                URL url = new URL(msg.svgaUrl);
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        LogUtil.i(LiveEffectManager.TAG, "showAnchorLevelUp onComplete");
                        titleView.setText(msg.svgaName);
                        if (LiveEffectManager.this.liveModeView.isAnchor) {
                            desView.setVisibility(View.VISIBLE);
                            desView.setText(msg.svgaDes);
                        } else {
                            desView.setVisibility(View.GONE);
                        }

                        // The bitmap for SVGA key "name" is taken right after setText, so the
                        // animation carries the new title; text set later would not reach it.
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, createImageEntity(titleView, "name"));
                        svgaView.setImageDrawable(drawable);
                        svgaView.setCallback(new SVGACallback() {
                            public void onPause() {
                            }

                            public void onRepeat() {
                            }

                            public void onStep(int frame, double percentage) {
                            }

                            // After playback ends the SVGA view fades out over 200 ms before the
                            // panel hides and the callback fires.
                            public void onFinished() {
                                AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
                                aa.setDuration(200L);
                                aa.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        LogUtil.i(LiveEffectManager.TAG, "showAnchorLevelUp end");
                                        anchorView.setVisibility(View.GONE);
                                        callback.onResult(true);
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                svgaView.startAnimation(aa);
                            }
                        });
                        svgaView.startAnimation();
                    }

                    // Decode errors hide the panel and still report true, as success does.
                    public void onError() {
                        anchorView.setVisibility(View.GONE);
                        callback.onResult(true);
                    }
                });
            } catch (Exception e) {
                // Exceptions such as a malformed or null svgaUrl take the same path.
                e.printStackTrace();
                anchorView.setVisibility(View.GONE);
                callback.onResult(true);
            }

        }
    }

    /**
     * Starts one effect message by type: 1 opens a patron dialog, 2 plays the anchor level-up, and
     * any other value goes to the big-gift player created on first use. A null message or an
     * exception while starting reports false at once; otherwise reporting is left to the chosen
     * effect.
     */
    public void showEffect(LiveEffectMsg msg, final EffectCallback callback) {
        if (msg == null) {
            callback.onResult(false);
        } else {
            try {
                if (msg.type == 1) {
                    Dialog dialog = this.createPatronDialog(msg, callback);
                    // Kept in dialogs so release() can cancel it; the dialog's cancel listener
                    // removes it again.
                    this.dialogs.add(dialog);
                } else if (msg.type == 2) {
                    this.showAnchorLevelUp(msg, callback);
                } else {
                    if (this.bigGiftAnim == null) {
                        this.bigGiftAnim = new LiveAnimBigGift(this.activity, this.liveModeView);
                    }

                    // The wrapper forwards the big-gift result unchanged.
                    this.bigGiftAnim.showBigEffect(msg, new EffectCallback() {
                        public void onResult(boolean ok) {
                            callback.onResult(ok);
                        }
                    });
                }
            } catch (Exception e) {
                callback.onResult(false);
            }

        }
    }

    /**
     * Drops dialog from dialogs; a null dialog or list is ignored and a failing remove is only
     * printed.
     */
    public final void removeDialog(Dialog dialog) {
        if (dialog != null) {
            if (this.dialogs != null) {
                try {
                    this.dialogs.remove(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds and shows a full-screen, non-cancelable, undimmed dialog naming the message's sender.
     * Its OnShowListener runs a chain: the background fades in over 200 ms, then the user
     * background over 500 ms, then head, name and caption fade in together while the effect image
     * plays, and after a wait the body fades out and cancels the dialog. Cancelling clears the
     * effect image, removes the dialog from dialogs and reports true.
     */
    public final Dialog createPatronDialog(final LiveEffectMsg msg, final EffectCallback callback) {
        Window window;
        final Dialog dialog = new Dialog(this.activity, R.style.CommonDialogTheme);
        window = dialog.getWindow();
        window.setContentView(R.layout.live_dialog_patron_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT size with a translucent status bar lets the dialog cover the whole screen;
        // window animations are off, so only the view fades below animate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setWindowAnimations(0);
        window.setDimAmount(0.0F);
        // Back presses do not close it; it ends through the cancel() at the end of the chain or
        // from release().
        dialog.setCancelable(false);
        final View bgView = dialog.findViewById(R.id.v_bg);
        // Every part starts hidden and is revealed in onShow; the effect image is INVISIBLE rather
        // than GONE, so it keeps its layout space.
        bgView.setVisibility(View.GONE);
        final ImageView effectImage = (ImageView)dialog.findViewById(R.id.iv_effect);
        effectImage.setVisibility(View.INVISIBLE);
        final View userBg = dialog.findViewById(R.id.v_user_bg);
        userBg.setVisibility(View.GONE);
        final SimpleDraweeView headView = (SimpleDraweeView)dialog.findViewById(R.id.iv_head);
        ImageUtils.displayHeadPlaceholder(headView, msg.head);
        headView.setVisibility(View.GONE);
        final TextView nameView = (TextView)dialog.findViewById(R.id.tv_name);
        nameView.setText(msg.name);
        nameView.setVisibility(View.GONE);
        final TextView patronView = (TextView)dialog.findViewById(R.id.tv_patron);
        // The caption puts the sender's name, tinted with the given colour int, between two fixed
        // text pieces.
        patronView.setText(CommonViewHelper.buildColorText("感谢 ", msg.name, -28928, " 的赞助"));
        patronView.setVisibility(View.GONE);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                ImageUtils.clearImageDrawable(effectImage);
                LiveEffectManager.this.removeDialog(dialog);
                callback.onResult(true);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                // Step one: the background fades in over 200 ms; each later step starts in the
                // previous step's end listener.
                AlphaAnimation aaBg = new AlphaAnimation(0.0F, 1.0F);
                aaBg.setDuration(200L);
                aaBg.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Step two: the user background fades in over 500 ms.
                        AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
                        aa.setDuration(500L);
                        aa.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                // Step three: head, name and caption fade in together over 500 ms,
                                // and the effect image starts on its first drawable.
                                AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
                                aa.setDuration(500L);
                                headView.setVisibility(View.VISIBLE);
                                headView.startAnimation(aa);
                                AlphaAnimation aaName = new AlphaAnimation(0.0F, 1.0F);
                                aaName.setDuration(500L);
                                nameView.setVisibility(View.VISIBLE);
                                nameView.startAnimation(aaName);
                                AlphaAnimation aaPatron = new AlphaAnimation(0.0F, 1.0F);
                                aaPatron.setDuration(500L);
                                patronView.setVisibility(View.VISIBLE);
                                patronView.startAnimation(aaPatron);
                                ImageUtils.setImageResourceOrBitmap(effectImage, R.drawable.live_ic_patron_1);
                                effectImage.setVisibility(View.VISIBLE);
                                // With zero frames the hide starts 1000 + 100 × 0 = 1000 ms after
                                // step three; each added frame would lengthen the wait by 100 ms.
                                FrameAnimator.play(effectImage, LiveEffectManager.EMPTY_INT_ARRAY, 100, 0);
                                LiveEffectManager.postDelayedFor(LiveEffectManager.this, 1000 + 100 * LiveEffectManager.EMPTY_INT_ARRAY.length, new Runnable() {
                                    public void run() {
                                        AlphaAnimation aaHide = new AlphaAnimation(1.0F, 0.0F);
                                        aaHide.setDuration(500L);
                                        // fillAfter keeps the body transparent after the fade
                                        // until cancel removes the dialog; without it the body
                                        // would return to full alpha.
                                        aaHide.setFillAfter(true);
                                        aaHide.setAnimationListener(new Animation.AnimationListener() {
                                            public void onAnimationStart(Animation animation) {
                                            }

                                            public void onAnimationEnd(Animation animation) {
                                                // cancel() runs the OnCancelListener above, which
                                                // reports true to the caller.
                                                dialog.cancel();
                                            }

                                            public void onAnimationRepeat(Animation animation) {
                                            }
                                        });
                                        // Only the body fades; the window stays until cancel.
                                        dialog.findViewById(R.id.v_body).startAnimation(aaHide);
                                    }
                                });
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        userBg.setVisibility(View.VISIBLE);
                        userBg.startAnimation(aa);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(aaBg);
            }
        });
        // show() fires the OnShowListener that starts the chain, so the dialog is returned already
        // showing.
        dialog.show();
        return dialog;
    }

    /**
     * Queues one arrival (null only pulls the next) and starts the head of comeQueue when nothing
     * shows. With a bgSvgaUrl the message goes to a ComeEffectTask on a worker; otherwise the
     * bitmap banner slides in from the right over 1000 ms, holds 2500 ms, slides out left over 500
     * ms, and its end calls this method again. It is synchronized, and ComeEffectTask calls it
     * from its worker thread too.
     */
    public synchronized void showComeEffect(final ChatMessage chat) {
        // Without a come view the call only logs a warning and queues nothing.
        if (this.comeView == null) {
            LogUtil.w(TAG, "缺少“来了特效”控件");
        } else {
            if (this.comeQueue == null) {
                this.comeQueue = new ArrayList();
            }

            try {
                // Outside the room every pending arrival is dropped, this one included; an
                // exception reading inRoom is printed and the method carries on.
                if (!this.liveModeView.inRoom) {
                    this.comeQueue.clear();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Arrivals beyond 15 queued are discarded, not delayed.
            if (chat != null && this.comeQueue.size() < 15) {
                this.comeQueue.add(chat);
            }

            if (!this.comeShowing) {
                try {
                    if (this.comeQueue.size() > 0) {
                        // Set before the view work so calls arriving while this arrival plays only
                        // enqueue; the catch below clears it on failure.
                        this.comeShowing = true;
                        final ChatMessage current = this.comeQueue.remove(0);
                        // Text is prefix, name and suffix joined by single spaces, with no space
                        // for an empty part. E.g. prefix "A", name "B", empty suffix gives "A B".
                        StringBuffer sb = new StringBuffer();
                        if (!TextUtils.isEmpty(current.prefix)) {
                            sb = sb.append(current.prefix + " ");
                        }

                        sb = sb.append(current.name);
                        if (!TextUtils.isEmpty(current.suffix)) {
                            sb = sb.append(" " + current.suffix);
                        }

                        this.comeContentText.setText(sb.toString());
                        // Fixed 256 dp width for the banner text, set before either path shows or
                        // captures it.
                        this.comeContentText.setWidth(DensityUtil.dp(256.0F));
                        if (!TextUtils.isEmpty(current.bgSvgaUrl)) {
                            LogUtil.i(TAG, "showComeEffect bgSvga : " + current.bgSvgaUrl);
                            // The task and its callbacks own the rest of this arrival; comeShowing
                            // stays true until the SVGA finishes, fails or times out.
                            TaskExecutor.executeTimed(new ComeEffectTask(this, current));
                        } else {
                            LogUtil.i(TAG, "showComeEffect bgUrl : " + current.bgImageUrl);
                            // Bitmap path: text and background image show, and the SVGA view is
                            // hidden.
                            this.comeContentText.setVisibility(View.VISIBLE);
                            this.comeBgImage.setVisibility(View.VISIBLE);
                            this.comeSvgaView.setVisibility(View.GONE);
                            // A placeholder fills the background first, then the image at
                            // bgImageUrl, both fit-centred.
                            ImageUtils.setPlaceholderWithScale(this.comeBgImage, R.drawable.live_bg_come, ScalingUtils.ScaleType.FIT_CENTER);
                            ImageUtils.displayFitCenter(this.comeBgImage, current.bgImageUrl);
                            RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) this.comeContentText.getLayoutParams();
                            // The text indents 36 dp when a background URL is given and 12 dp when
                            // it is empty.
                            contentLp.leftMargin = DensityUtil.dp(TextUtils.isEmpty(current.bgImageUrl) ? 12.0F : 36.0F);
                            // Tapping the bitmap banner sends a gift with text to the arriving
                            // user, as ComeEffectClickListener does for the SVGA banner.
                            this.comeBgImage.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    LiveEffectManager.this.liveModeView.sendGiftWithText(current.uid, current.name, current.head, current.source);
                                }
                            });
                            // true makes both child animations share the set's interpolator.
                            AnimationSet animSet = new AnimationSet(true);
                            // Starts one banner width to the right and slides home while fading
                            // in.
                            animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                            animSet.addAnimation(new AlphaAnimation(0.0F, 1.0F));
                            animSet.setDuration(1000L);
                            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                            animSet.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                }

                                public void onAnimationEnd(Animation animation) {
                                    try {
                                        AnimationSet animSet = new AnimationSet(true);
                                        // Slides out one width to the left while fading.
                                        animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                                        animSet.addAnimation(new AlphaAnimation(1.0F, 0.0F));
                                        // The 2500 ms offset holds the banner before the 500 ms
                                        // exit, so a bitmap arrival lasts 1000 + 2500 + 500 = 4000
                                        // ms.
                                        animSet.setStartOffset(2500L);
                                        animSet.setDuration(500L);
                                        animSet.setInterpolator(new AccelerateInterpolator());
                                        animSet.setAnimationListener(new Animation.AnimationListener() {
                                            public void onAnimationStart(Animation animation) {
                                            }

                                            public void onAnimationEnd(Animation animation) {
                                                // Hidden before the flag is cleared, so the view is
                                                // gone when the next arrival sets it up.
                                                LiveEffectManager.this.comeView.setVisibility(View.GONE);
                                                // Cleared before the call so showComeEffect(null)
                                                // can start the next queued arrival.
                                                LiveEffectManager.this.comeShowing = false;
                                                LiveEffectManager.this.showComeEffect(null);
                                            }

                                            public void onAnimationRepeat(Animation animation) {
                                            }
                                        });
                                        LiveEffectManager.this.comeView.startAnimation(animSet);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            this.comeView.setVisibility(View.VISIBLE);
                            this.comeView.startAnimation(animSet);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure frees the slot but does not pull the next arrival; that waits for
                    // the next call.
                    this.comeShowing = false;
                }
            }

        }
    }

    /**
     * Forwards the chat to enqueue on an EnterEffectView built on the first call.
     */
    public synchronized void showFansClubEffect(ChatMessage chat) {
        if (this.fansClubEffect == null) {
            this.fansClubEffect = new EnterEffectView(this.activity, this.liveModeView);
        }

        this.fansClubEffect.enqueue(chat);
    }

    /**
     * Plays fan-club level-up SVGAs one at a time from fansClubQueue. The view is inflated from
     * its ViewStub on the first call; if that fails the call logs and returns. Each message with
     * an SVGA URL is decoded and shown with the member's head and coloured name; messages without
     * a URL, decode errors and exceptions skip ahead by clearing the flag and calling again with
     * null.
     */
    public synchronized void showFansClubLevelUp(final ChatMessage chat) {
        LogUtil.i(TAG, "showFansClubLevelUp start");
        if (this.fansClubView == null) {
            try {
                ViewStub viewStub = this.liveModeView.findViewById(R.id.v_live_fans_club_level_up);
                // inflate() replaces the stub in the layout; the inflated view is kept in
                // fansClubView and hidden.
                this.fansClubView = viewStub.inflate();
                this.fansClubView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // Without the stub the level-up is logged and dropped; chat is not queued.
                LogUtil.w(TAG, "缺少“粉丝团升级特效”控件");
                return;
            }
        }

        if (this.fansClubQueue == null) {
            this.fansClubQueue = new ArrayList();
        }

        if (chat != null) {
            // Only a real message can reset a long-running flag; pulls with null never do.
            this.fansClubQueue.add(chat);
            // A showing effect older than 15 s is treated as stuck
            if (System.currentTimeMillis() - this.fansClubLastTime > 15000L) {
                this.fansClubShowing = false;
            }
        }

        if (!this.fansClubShowing) {
            try {
                if (this.fansClubQueue.size() > 0) {
                    // Set before the work so calls during playback only enqueue.
                    this.fansClubShowing = true;
                    final ChatMessage current = this.fansClubQueue.remove(0);
                    if (!TextUtils.isEmpty(current.fansClubSvgaUrl)) {
                        LogUtil.i(TAG, "showFansClubLevelUp svgaUrl = " + current.fansClubSvgaUrl);
                        // Stamped before decoding, so download and decode time count toward the 15
                        // s.
                        this.fansClubLastTime = System.currentTimeMillis();

                        try {
                            View rootView = null;
                            // The logged-in user's own level-up uses the static
                            // fansClubLevelUpView when one is set; all others use this room's
                            // inflated view.
                            if (current.uid == UserManager.getUid() && fansClubLevelUpView != null) {
                                rootView = fansClubLevelUpView;
                            } else {
                                rootView = this.fansClubView;
                            }

                            final View levelUpView = rootView;
                            final SimpleDraweeView headView = levelUpView.findViewById(R.id.iv_fans_club_level_up_head);
                            final TextView nameView = levelUpView.findViewById(R.id.tv_fans_club_level_up_name);
                            final SVGAImageView svgaView = levelUpView.findViewById(R.id.iv_fans_club_level_up_effect);
                            // The parser is built from the chosen view's context rather than the
                            // activity.
                            SVGAParser parser = new SVGAParser(levelUpView.getContext());
                            URL url = new URL(current.fansClubSvgaUrl);
                            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                                    LogUtil.i(LiveEffectManager.TAG, "showFansClubLevelUp onComplete");
                                    ImageUtils.displayHeadPlaceholder(headView, current.head);
                                    nameView.setText(current.name);
                                    // A fansClubColor of 0 falls back to -1, the int with all bits
                                    // set, which as ARGB is opaque white.
                                    nameView.setTextColor(current.fansClubColor == 0 ? -1 : current.fansClubColor);
                                    // Name text and colour are set before the bitmap is made, so
                                    // the image bound to key "name" shows them.
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, LiveEffectManager.createImageEntity(nameView, "name"));
                                    svgaView.setImageDrawable(drawable);
                                    svgaView.setCallback(new SVGACallback() {
                                        public void onPause() {
                                        }

                                        public void onRepeat() {
                                        }

                                        public void onStep(int frame, double percentage) {
                                        }

                                        public void onFinished() {
                                            // Fades the whole level-up view over 200 ms after the
                                            // SVGA ends.
                                            AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
                                            aa.setDuration(200L);
                                            aa.setAnimationListener(new Animation.AnimationListener() {
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                // The end hides the view, clears the flag and pulls
                                                // the next queued level-up.
                                                public void onAnimationEnd(Animation animation) {
                                                    LogUtil.i(LiveEffectManager.TAG, "showFansClubLevelUp end");
                                                    levelUpView.setVisibility(View.GONE);
                                                    LiveEffectManager.this.fansClubShowing = false;
                                                    LiveEffectManager.this.showFansClubLevelUp(null);
                                                }

                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                            levelUpView.startAnimation(aa);
                                        }
                                    });
                                    // The head stays invisible for the first 500 ms of playback,
                                    // then appears.
                                    headView.setVisibility(View.INVISIBLE);
                                    LiveEffectManager.postDelayedFor(LiveEffectManager.this, 500, new Runnable() {
                                        public void run() {
                                            headView.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    // The view becomes visible only after decoding completes.
                                    levelUpView.setVisibility(View.VISIBLE);
                                    svgaView.startAnimation();
                                }

                                // A decode error skips this message and pulls the next.
                                public void onError() {
                                    LogUtil.i(LiveEffectManager.TAG, "showFansClubLevelUp onError svgaUrl = " + current.fansClubSvgaUrl);
                                    LiveEffectManager.this.fansClubShowing = false;
                                    LiveEffectManager.this.showFansClubLevelUp(null);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A bad URL or any other failure while starting the decode skips ahead
                            // the same way.
                            this.fansClubShowing = false;
                            this.showFansClubLevelUp(null);
                        }
                    } else {
                        this.fansClubShowing = false;
                        this.showFansClubLevelUp(null);
                    }
                } else {
                    // Queue empty: nothing more happens until a new message arrives.
                    LogUtil.i(TAG, "showFansClubLevelUp over");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An outer failure frees the flag without pulling the next message.
                this.fansClubShowing = false;
            }
        }

    }

    /**
     * Plays frames on view one step per interval ms by posting itself, repeatCount passes in all,
     * then shows end when it is non-negative and clears the view delay ms later. For a seat above
     * 0 each step through the list checks that roomBean.seat[seat - 1].state is 2; otherwise the
     * view is cleared and the chain stops. Seat 0 skips the check.
     */
    public void playFrames(final int seat, final ImageView view, final int[] frames, final int index, final int end, final int interval, final int delay, final int repeatCount, final int repeatIndex) {
        try {
            if (index < frames.length) {
                if (seat == 0 || this.liveModeView.roomBean.seat[seat - 1].state == 2) {
                    ImageUtils.setImageResourceOrBitmap(view, frames[index]);
                    this.postDelayed(interval, new Runnable() {
                        public void run() {
                            LiveEffectManager.this.playFrames(seat, view, frames, index + 1, end, interval, delay, repeatCount, repeatIndex);
                        }
                    });
                } else {
                    // A seat whose state changed ends the chain with the view cleared.
                    ImageUtils.clearImageDrawable(view);
                }
            } else if (repeatIndex + 1 < repeatCount) {
                // A new pass shows frames[0] now and continues from index 1, so every pass shows
                // each frame once.
                ImageUtils.setImageResourceOrBitmap(view, frames[0]);
                this.postDelayed(interval, new Runnable() {
                    public void run() {
                        LiveEffectManager.this.playFrames(seat, view, frames, 1, end, interval, delay, repeatCount, repeatIndex + 1);
                    }
                });
            } else {
                // A negative end means no final image; game 4 passes -1.
                if (end >= 0) {
                    ImageUtils.setImageResourceOrBitmap(view, end);
                }

                this.postDelayed(delay, new Runnable() {
                    public void run() {
                        ImageUtils.clearImageDrawable(view);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception ends the chain with the view as it was.
            e.printStackTrace();
        }

    }

    /**
     * Picks frames, interval, repeat count and final image per game id, then plays them so the
     * frames plus the final hold span 4500 ms. An unknown id leaves interval 0 and nothing plays.
     */
    public void playGameResult(LiveGameBean bean, ImageView view) {
        int interval = 0;
        int repeatCount = 0;
        int[] frames = null;
        int end = 0;
        switch (bean.id) {
            case 1:
                frames = GameIconRes.gameIconsAlt1;
                interval = 100;
                repeatCount = 3;
                // result is 1-based: result 1 ends on gameIcons1[0]. Games 1 and 3 roll through an
                // alternate list but end on the main one.
                end = GameIconRes.gameIcons1[bean.result - 1];
                break;
            case 2:
                frames = GameIconRes.gameIcons2;
                interval = 200;
                repeatCount = 3;
                // Game 2 ends on one of its own rolling frames.
                end = frames[bean.result - 1];
                break;
            case 3:
                frames = GameIconRes.gameIconsAlt3;
                interval = 100;
                repeatCount = 3;
                end = GameIconRes.gameIcons3[bean.result - 1];
                break;
            case 4:
                frames = GameIconRes.gameIcons4;
                interval = 300;
                repeatCount = 4;
                // Game 4 has no final image; the view just clears after the delay.
                end = -1;
        }

        if (interval > 0) {
            // delay is what remains of 4500 ms after frames.length × repeatCount steps plus one
            // interval. E.g. game 2 with a 6-frame list: 4500 - 200 × (6 × 3 + 1) = 700 ms.
            int delay = 4500 - interval * (frames.length * repeatCount + 1);
            // bean.index is passed as the seat, so a non-zero index ties the run to that seat's
            // state.
            this.playFrames(bean.index, view, frames, 0, end, interval, delay, repeatCount, 0);
        }

    }

    /**
     * Same stepping as playFrames, but it draws on bean.iv, read anew each step so playGame can
     * retarget it mid-run, and the last step sets bean.isEnd and shows end instead of clearing the
     * view.
     */
    public void playGameFrames(final LiveGameBean bean, final int[] frames, final int index, final int end, final int interval, final int repeatCount, final int repeatIndex) {
        try {
            // A null bean or view stops the chain quietly.
            if (bean != null && bean.iv != null) {
                if (index < frames.length) {
                    ImageUtils.setImageResourceOrBitmap(bean.iv, frames[index]);
                    this.postDelayed(interval, new Runnable() {
                        public void run() {
                            LiveEffectManager.this.playGameFrames(bean, frames, index + 1, end, interval, repeatCount, repeatIndex);
                        }
                    });
                } else if (repeatIndex + 1 < repeatCount) {
                    ImageUtils.setImageResourceOrBitmap(bean.iv, frames[0]);
                    this.postDelayed(interval, new Runnable() {
                        public void run() {
                            LiveEffectManager.this.playGameFrames(bean, frames, 1, end, interval, repeatCount, repeatIndex + 1);
                        }
                    });
                } else {
                    // isEnd lets later playGame calls show the final icon straight away.
                    bean.isEnd = true;
                    if (end >= 0) {
                        ImageUtils.setImageResourceOrBitmap(bean.iv, end);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds a game bean to a view that may be replaced later: a finished bean shows its final icon
     * at once, an unfinished one retargets bean.iv, and only the first call, while isStart is
     * false, starts the frame chain. An unknown id ends on that first call with a cleared view.
     */
    public void playGame(LiveGameBean bean, ImageView view) {
        // Final icon from GameIconRes, used both for finished beans and as the chain's last frame.
        int end = GameIconRes.getGameIcon(bean.id, bean.result);
        if (bean.isEnd) {
            ImageUtils.setImageResourceOrBitmap(view, end);
        } else {
            // Retargeting makes a running chain continue on the newest view passed in.
            bean.iv = view;
            if (!bean.isStart) {
                // Marked before the chain starts so later binds only retarget.
                bean.isStart = true;
                int[] frames = null;
                int interval = 0;
                int repeatCount = 0;
                switch (bean.id) {
                    case 1:
                        frames = GameIconRes.gameIconsAlt1;
                        interval = 100;
                        repeatCount = 3;
                        break;
                    case 2:
                        frames = GameIconRes.gameIcons2;
                        interval = 200;
                        repeatCount = 3;
                        break;
                    case 3:
                        frames = GameIconRes.gameIconsAlt3;
                        interval = 100;
                        repeatCount = 3;
                        break;
                    case 4:
                        frames = GameIconRes.gameIcons4;
                        interval = 300;
                        repeatCount = 4;
                        break;
                    default:
                        // Unknown ids are marked finished so later binds show the end icon
                        // directly.
                        bean.isEnd = true;
                        ImageUtils.clearImageDrawable(view);
                        return;
                }

                this.playGameFrames(bean, frames, 0, end, interval, repeatCount, 0);
            }
        }

    }

    /**
     * Shows queued live-start prompts one at a time: fade in 500 ms, hold 3000 ms, fade out 500
     * ms, then pull the next. While the room has a banner or the viewer is the anchor, the queue
     * is cleared and nothing shows. Tapping a prompt opens that prompt's live room.
     */
    public synchronized void showStartPrompt(final LiveStartPromptBean bean) {
        if (this.startPromptView == null) {
            LogUtil.w(TAG, "缺少“开播提醒”控件");
        } else {
            // The bean passed in is dropped too, not queued.
            if (this.liveModeView.hasBanner || this.liveModeView.isAnchor) {
                if (this.startPromptQueue != null) {
                    this.startPromptQueue.clear();
                }

                return;
            }

            if (this.startPromptQueue == null) {
                this.startPromptQueue = new ArrayList();
            }

            if (bean != null) {
                this.startPromptQueue.add(bean);
            }

            if (!this.startPromptShowing) {
                try {
                    if (this.startPromptQueue.size() > 0) {
                        // Set before the view work so calls during the prompt only enqueue.
                        this.startPromptShowing = true;
                        final LiveStartPromptBean prompt = this.startPromptQueue.remove(0);
                        this.startPromptName.setText(prompt.anchorName);
                        this.startPromptView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Anchor state is read again at tap time; an anchor gets a toast
                                // instead of leaving the room.
                                if (LiveEffectManager.this.liveModeView.isAnchor) {
                                    ToastUtil.show("别闹，你正在直播呢");
                                } else {
                                    LiveEffectManager.this.liveModeView.enterLiveRoom(prompt.liveUid);
                                }

                            }
                        });
                        // The prompt fades in linearly over 500 ms, and its end starts the
                        // fade-out.
                        AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
                        aa.setDuration(500L);
                        aa.setInterpolator(new LinearInterpolator());
                        aa.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                try {
                                    AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
                                    aa.setDuration(500L);
                                    // The 3000 ms offset is the hold, so the whole prompt takes
                                    // 500 + 3000 + 500 = 4000 ms.
                                    aa.setStartOffset(3000L);
                                    aa.setInterpolator(new LinearInterpolator());
                                    aa.setAnimationListener(new Animation.AnimationListener() {
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        public void onAnimationEnd(Animation animation) {
                                            LiveEffectManager.this.startPromptView.setVisibility(View.GONE);
                                            // Cleared before the call so showStartPrompt(null) can
                                            // start the next prompt.
                                            LiveEffectManager.this.startPromptShowing = false;
                                            LiveEffectManager.this.showStartPrompt(null);
                                        }

                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    LiveEffectManager.this.startPromptView.startAnimation(aa);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        this.startPromptView.setVisibility(View.VISIBLE);
                        this.startPromptView.startAnimation(aa);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure frees the flag without pulling the next prompt.
                    this.startPromptShowing = false;
                }

            }
        }
    }

    /**
     * Plays the rank-up banner for a chat with a rankUpMessage. There is no queue or showing flag,
     * so each call starts the animation again. The banner slides in from the left over 1200 ms
     * with overshoot; then the effect icon sweeps across twice, 600 ms each, while 2500 ms after
     * the slide-in the banner slides out left over 500 ms and hides.
     */
    public synchronized void showRankUp(ChatMessage chat) {
        if (this.rankUpView != null) {
            try {
                // A null chat lands in the catch; an empty message shows nothing.
                if (!TextUtils.isEmpty(chat.rankUpMessage)) {
                    this.rankUpText.setText(chat.rankUpMessage);
                    // The level icon is bound from anchorLevel before the banner appears.
                    LiveBadgeBinder.bindAnchorLevel(chat.anchorLevel, this.rankUpLevelIcon);
                    AnimationSet animSet = new AnimationSet(true);
                    // Slides in from one banner width to the left; OvershootInterpolator passes
                    // the final spot and settles back.
                    animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                    animSet.setDuration(1200L);
                    animSet.setInterpolator(new OvershootInterpolator());
                    animSet.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            // The first sweep is posted to liveModeView rather than started inside
                            // the listener.
                            LiveEffectManager.runOnLiveMode(LiveEffectManager.this, new Runnable() {
                                public void run() {
                                    AnimationSet animSet = new AnimationSet(true);
                                    // Each sweep runs from one icon width left of its place to two
                                    // widths right.
                                    animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 2.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                                    animSet.setDuration(600L);
                                    animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                    animSet.setAnimationListener(new Animation.AnimationListener() {
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        public void onAnimationEnd(Animation animation) {
                                            LiveEffectManager.runOnLiveMode(LiveEffectManager.this, new Runnable() {
                                                public void run() {
                                                    AnimationSet animSet = new AnimationSet(true);
                                                    animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 2.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                                                    animSet.setDuration(600L);
                                                    animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                                    animSet.setAnimationListener(new Animation.AnimationListener() {
                                                        public void onAnimationStart(Animation animation) {
                                                        }

                                                        public void onAnimationEnd(Animation animation) {
                                                            // The icon hides after the second sweep; the banner
                                                            // hides separately.
                                                            LiveEffectManager.this.rankUpEffectIcon.setVisibility(View.GONE);
                                                        }

                                                        public void onAnimationRepeat(Animation animation) {
                                                        }
                                                    });
                                                    LiveEffectManager.this.rankUpEffectIcon.setVisibility(View.VISIBLE);
                                                    LiveEffectManager.this.rankUpEffectIcon.startAnimation(animSet);
                                                }
                                            });
                                        }

                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    LiveEffectManager.this.rankUpEffectIcon.setVisibility(View.VISIBLE);
                                    LiveEffectManager.this.rankUpEffectIcon.startAnimation(animSet);
                                }
                            });
                            // Scheduled when the slide-in ends, running alongside the sweeps.
                            LiveEffectManager.postDelayedFor(LiveEffectManager.this, 2500, new Runnable() {
                                public void run() {
                                    AnimationSet animSet = new AnimationSet(true);
                                    // Slides back out one width to the left over 500 ms.
                                    animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                                    animSet.setDuration(500L);
                                    animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                    animSet.setAnimationListener(new Animation.AnimationListener() {
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        public void onAnimationEnd(Animation animation) {
                                            LiveEffectManager.this.rankUpView.setVisibility(View.GONE);
                                        }

                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    LiveEffectManager.this.rankUpView.startAnimation(animSet);
                                }
                            });
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    this.rankUpView.setVisibility(View.VISIBLE);
                    this.rankUpView.startAnimation(animSet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Advances the small-gift display by one tick. Mode 3 launches at most one flying gift per
     * call; modes 0, 2 and 4 fill and step the two side slots.
     */
    public void playNextSmallGift() {
        // Modes 0, 2 and 4 take the else branch below; any mode but these and 3 does nothing.
        if (this.liveMode != 0 && this.liveMode != 2 && this.liveMode != 4) {
            if (this.liveMode == 3) {
                LiveEffectMsg msg;
                // Skips null messages and those liveModeView.onEffectMsg rejects; an empty queue
                // ends the call without a gift.
                do {
                    if (this.partyGiftQueue.size() <= 0) {
                        return;
                    }

                    msg = this.partyGiftQueue.remove(0);
                } while(msg == null || !this.liveModeView.onEffectMsg(msg));

                int giftSize = DensityUtil.dp(96.0F);
                int giftHeight = DensityUtil.dp(35.0F);
                // The start defaults to bottom centre, 35 dp above the screen bottom; a
                // non-negative giftSrcIndex starts from that seat instead.
                int startX = DensityUtil.screenWidth / 2 - giftSize / 2;
                int startY = DensityUtil.screenHeight - DensityUtil.dp(35.0F);
                if (msg.giftSrcIndex >= 0) {
                    startX = this.partySlotX[msg.giftSrcIndex];
                    startY = this.partySlotY[msg.giftSrcIndex];
                }

                // The centre point is the top-left at which the gift view sits centred on screen.
                int centerX = DensityUtil.screenWidth / 2 - giftSize / 2;
                int centerY = DensityUtil.screenHeight / 2 - giftHeight / 2;
                // Deltas are relative to the start because ABSOLUTE translations are offsets from
                // where the view is laid out.
                final int deltaCenterX = centerX - startX;
                final int deltaCenterY = centerY - startY;
                final int deltaDesX = this.partySlotX[msg.giftDesIndex] - startX;
                final int deltaDesY = this.partySlotY[msg.giftDesIndex] - startY;
                // A new view is inflated per gift, so several gifts can fly at once.
                View effectView = View.inflate(this.activity, R.layout.live_view_party_small_gift_effect, null);
                ImageUtils.displayFitCenter(effectView.findViewById(R.id.iv_gift), msg.giftUrl);
                View count = effectView.findViewById(R.id.v_num);
                // The badge shows only for counts above 1: ones always, higher places only once
                // reached. E.g. 1234 gives 1234 / 1000 % 10 = 1, / 100 % 10 = 2, / 10 % 10 = 3, %
                // 10 = 4, with the ten-thousands place hidden.
                if (msg.giftCount > 1) {
                    ImageView one = (ImageView) effectView.findViewById(R.id.iv_num_1);
                    one.setImageResource(PARTY_SMALL_GIFT_NUM_ICONS[msg.giftCount % 10]);
                    ImageView ten = (ImageView) effectView.findViewById(R.id.iv_num_10);
                    if (msg.giftCount >= 10) {
                        ten.setImageResource(PARTY_SMALL_GIFT_NUM_ICONS[msg.giftCount / 10 % 10]);
                        ten.setVisibility(View.VISIBLE);
                    } else {
                        ten.setVisibility(View.GONE);
                    }

                    ImageView hundred = (ImageView) effectView.findViewById(R.id.iv_num_100);
                    if (msg.giftCount >= 100) {
                        hundred.setImageResource(PARTY_SMALL_GIFT_NUM_ICONS[msg.giftCount / 100 % 10]);
                        hundred.setVisibility(View.VISIBLE);
                    } else {
                        hundred.setVisibility(View.GONE);
                    }

                    ImageView thousand = (ImageView) effectView.findViewById(R.id.iv_num_1000);
                    if (msg.giftCount >= 1000) {
                        thousand.setImageResource(PARTY_SMALL_GIFT_NUM_ICONS[msg.giftCount / 1000 % 10]);
                        thousand.setVisibility(View.VISIBLE);
                    } else {
                        thousand.setVisibility(View.GONE);
                    }

                    ImageView tenThousand = (ImageView) effectView.findViewById(R.id.iv_num_10000);
                    if (msg.giftCount >= 10000) {
                        tenThousand.setImageResource(PARTY_SMALL_GIFT_NUM_ICONS[msg.giftCount / 10000 % 10]);
                        tenThousand.setVisibility(View.VISIBLE);
                    } else {
                        tenThousand.setVisibility(View.GONE);
                    }

                    count.setVisibility(View.VISIBLE);
                } else {
                    count.setVisibility(View.GONE);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(giftSize, giftHeight);
                // Margins place the view at the start seat inside partyEffectContainer.
                lp.leftMargin = startX;
                lp.topMargin = startY;
                this.partyEffectContainer.addView(effectView, lp);
                // Fly from the sender to the screen center, then on to the receiver
                AnimationSet animSet = new AnimationSet(true);
                // Phase one waits 300 ms, then grows 3x while moving to screen centre over 700 ms;
                // fillAfter holds it there.
                ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 3.0F, 1.0F, 3.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, deltaCenterX, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, deltaCenterY);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(transAnim);
                animSet.setDuration(700L);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.setStartOffset(300L);
                animSet.setFillAfter(true);
                animSet.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        AnimationSet animSet = new AnimationSet(true);
                        ScaleAnimation scaleAnim = new ScaleAnimation(3.0F, 1.0F, 3.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        // Phase two starts from the held centre offsets, waits 1000 ms, then
                        // shrinks back to 1x on its way to the receiver seat over 700 ms.
                        TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE, deltaCenterX, Animation.ABSOLUTE, deltaDesX, Animation.ABSOLUTE, deltaCenterY, Animation.ABSOLUTE, deltaDesY);
                        animSet.addAnimation(scaleAnim);
                        animSet.addAnimation(transAnim);
                        animSet.setDuration(700L);
                        animSet.setInterpolator(new AccelerateInterpolator());
                        animSet.setStartOffset(1000L);
                        animSet.setFillAfter(true);
                        animSet.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                // The view is removed 300 ms after landing, about 300 + 700 + 1000
                                // + 700 + 300 = 3000 ms after launch.
                                LiveEffectManager.postDelayedFor(LiveEffectManager.this, 300, new Runnable() {
                                    public void run() {
                                        effectView.setVisibility(View.GONE);
                                        LiveEffectManager.this.partyEffectContainer.removeView(effectView);
                                    }
                                });
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        effectView.startAnimation(animSet);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                effectView.startAnimation(animSet);
            }
        } else {
            // An empty slot takes the first gift not shown in the other slot; a slot past its hit
            // step picks up a repeat of its own gift, skipping repeats of the other slot's gift
            leftSlot:
            {
                if (this.partyGiftQueue.size() > 0) {
                    // An idle left slot takes the first queued gift that differs from the right
                    // slot's gift in uid, giftId or giftCount, and starts it at step 1.
                    if (this.leftPendingMsg == null) {
                        Iterator<LiveEffectMsg> iterator = this.partyGiftQueue.iterator();

                        while (iterator.hasNext()) {
                            LiveEffectMsg msg = iterator.next();
                            if (this.rightPendingMsg == null || msg.uid != this.rightPendingMsg.uid || msg.giftId != this.rightPendingMsg.giftId || msg.giftCount != this.rightPendingMsg.giftCount) {
                                this.leftSlotCount = 1;
                                this.leftPendingMsg = msg;
                                this.partyGiftQueue.remove(msg);
                                break;
                            }
                        }
                    } else if (this.leftSlotCount > 2 && this.leftSlotCount <= 6) {
                        // Repeats are taken only during steps 3-6. The scan stops at the first
                        // queued gift matching neither slot, so a repeat behind it waits.
                        Iterator<LiveEffectMsg> iterator = this.partyGiftQueue.iterator();
                        LiveEffectMsg msg;

                        while (true) {
                            if (!iterator.hasNext()) {
                                break leftSlot;
                            }

                            msg = iterator.next();
                            if (this.leftPendingMsg.uid == msg.uid && this.leftPendingMsg.giftId == msg.giftId && this.leftPendingMsg.giftCount == msg.giftCount) {
                                break;
                            }

                            if (this.rightPendingMsg == null || msg.uid != this.rightPendingMsg.uid || msg.giftId != this.rightPendingMsg.giftId || msg.giftCount != this.rightPendingMsg.giftCount) {
                                break leftSlot;
                            }
                        }

                        // A repeat rewinds the slot to step 2, so the hit total is shown again
                        // with the new message's giftHitTotal.
                        this.leftSlotCount = 2;
                        this.leftPendingMsg = msg;
                        this.partyGiftQueue.remove(msg);
                    }
                }
            }

            // Mirror of the left-slot rules, run after them so the right slot sees the left slot's
            // new gift.
            rightSlot:
            {
                if (this.partyGiftQueue.size() > 0) {
                    if (this.rightPendingMsg == null) {
                        Iterator<LiveEffectMsg> iterator = this.partyGiftQueue.iterator();

                        while (iterator.hasNext()) {
                            LiveEffectMsg msg = iterator.next();
                            if (this.leftPendingMsg == null || msg.uid != this.leftPendingMsg.uid || msg.giftId != this.leftPendingMsg.giftId || msg.giftCount != this.leftPendingMsg.giftCount) {
                                this.rightSlotCount = 1;
                                this.rightPendingMsg = msg;
                                this.partyGiftQueue.remove(msg);
                                break;
                            }
                        }
                    } else if (this.rightSlotCount > 2 && this.rightSlotCount <= 6) {
                        Iterator<LiveEffectMsg> iterator = this.partyGiftQueue.iterator();
                        LiveEffectMsg msg;

                        while (true) {
                            if (!iterator.hasNext()) {
                                break rightSlot;
                            }

                            msg = iterator.next();
                            if (this.rightPendingMsg.uid == msg.uid && this.rightPendingMsg.giftId == msg.giftId && this.rightPendingMsg.giftCount == msg.giftCount) {
                                break;
                            }

                            if (this.leftPendingMsg == null || msg.uid != this.leftPendingMsg.uid || msg.giftId != this.leftPendingMsg.giftId || msg.giftCount != this.leftPendingMsg.giftCount) {
                                break rightSlot;
                            }
                        }

                        this.rightSlotCount = 2;
                        this.rightPendingMsg = msg;
                        this.partyGiftQueue.remove(msg);
                    }
                }
            }

            // Plays the current step of each slot; an idle slot is at step 0, which matches no
            // case and does nothing.
            this.updateSmallGiftSlot(0, this.leftSlotCount, this.leftPendingMsg);
            this.updateSmallGiftSlot(1, this.rightSlotCount, this.rightPendingMsg);
            // Each active slot advances one step per call and goes idle after step 6. E.g. a fresh
            // gift plays steps 1-6 over six calls; a repeat taken at step 4 rewinds it to 2,
            // adding two more calls.
            if (this.leftSlotCount > 0 && ++this.leftSlotCount > 6) {
                this.leftSlotCount = 0;
                this.leftPendingMsg = null;
            }

            if (this.rightSlotCount > 0 && ++this.rightSlotCount > 6) {
                this.rightSlotCount = 0;
                this.rightPendingMsg = null;
            }

        }
    }

    // Step 1 slides the slot in, step 2 shows the hit total, step 6 fades the slot out
    public final void updateSmallGiftSlot(final int index, int slotCount, final LiveEffectMsg msg) {
        switch (slotCount) {
            case 1:
                // Step 1 fills the slot from msg; the background differs for counts above 1, and
                // the total stays hidden until step 2.
                ImageUtils.displayHeadPlaceholder(this.smallGiftHeads[index], msg.head);
                this.smallGiftNames[index].setText(msg.name);
                this.smallGiftGiftTexts[index].setText("送出 " + msg.giftName);
                ImageUtils.displayFitCenter(this.smallGiftGiftImages[index], msg.giftUrl);
                this.smallGiftTotalViews[index].setVisibility(View.INVISIBLE);
                if (msg.giftCount > 1) {
                    this.smallGiftBgViews[index].setBackgroundResource(R.drawable.live_bg_small_gift_effect_2);
                } else {
                    this.smallGiftBgViews[index].setBackgroundResource(R.drawable.live_bg_small_gift_effect_1);
                }

                // The slot slides in from one width to the left over 250 ms while the enter frames
                // play.
                TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                transAnim.setDuration(250L);
                transAnim.setInterpolator(new DecelerateInterpolator());
                this.smallGiftViews[index].setVisibility(View.VISIBLE);
                this.smallGiftViews[index].startAnimation(transAnim);
                FrameAnimator.play(this.smallGiftEnterIcons[index], SMALL_GIFT_ENTER_ICONS, 100, 100);
                break;
            case 2:
                // The total pops from 2.25x down to 0.25x in 100 ms, then overshoots back to 1x
                // over 300 ms.
                ScaleAnimation totalScaleAnim = new ScaleAnimation(2.25F, 0.25F, 2.25F, 0.25F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                totalScaleAnim.setDuration(100L);
                totalScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                totalScaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        ScaleAnimation scaleAnim = new ScaleAnimation(0.25F, 1.0F, 0.25F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        scaleAnim.setDuration(300L);
                        scaleAnim.setInterpolator(new OvershootInterpolator());
                        LiveEffectManager.this.smallGiftTotalViews[index].startAnimation(scaleAnim);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // slotCount is reused for the hit total; totals of 100 or more switch to the other
                // x icon.
                slotCount = msg.giftHitTotal;
                this.smallGiftTotalX[index].setImageResource(slotCount < 100 ? R.drawable.live_ic_small_gift_num_x : R.drawable.live_ic_small_gift_count_x);
                this.smallGiftTotalNumbers[index].setNumber(slotCount);
                this.smallGiftTotalViews[index].setVisibility(View.VISIBLE);
                this.smallGiftTotalViews[index].startAnimation(totalScaleAnim);
                // For multi-count gifts the hit SVGA is centred on the total: its centre is the
                // screen location plus half the measured width and half the current height. E.g.
                // total at x 300, width 100, hit width 200: targetX = 300 + 50 - 100 = 250.
                if (msg.giftCount > 1) {
                    int[] totalLoc = new int[2];
                    this.smallGiftTotalViews[index].getLocationOnScreen(totalLoc);
                    int totalLocX = totalLoc[0];
                    int totalLocY = totalLoc[1];
                    // Measured with UNSPECIFIED specs for the width at the new number; the height
                    // is read from the current layout.
                    this.smallGiftTotalViews[index].measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
                    int totalWidth = this.smallGiftTotalViews[index].getMeasuredWidth();
                    int totalHeight = this.smallGiftTotalViews[index].getHeight();
                    totalLocX += totalWidth / 2;
                    totalLocY += totalHeight / 2;
                    int comboWidth = this.smallGiftHitViews[index].getWidth();
                    int comboHeight = this.smallGiftHitViews[index].getHeight();
                    int targetX = totalLocX - comboWidth / 2;
                    int targetY = totalLocY - comboHeight / 2;
                    int targetRight = 0;
                    // Past the right edge a negative right margin is set. E.g. screen 1080,
                    // targetX 950, width 200: targetRight = 1080 - 950 - 200 = -70.
                    if (targetX + comboWidth > DensityUtil.screenWidth) {
                        targetRight = DensityUtil.screenWidth - targetX - comboWidth;
                    }

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.smallGiftHitViews[index].getLayoutParams();
                    // Left and top come from screen coordinates of the total; the bottom margin is
                    // 0.
                    lp.setMargins(targetX, targetY, targetRight, 0);
                    this.smallGiftHitViews[index].startAnimation();
                    this.smallGiftHitViews[index].setVisibility(View.VISIBLE);
                }
                break;
            // Steps 3-5 hold the slot as it is.
            case 3:
            case 4:
            case 5:
            default:
                break;
            case 6:
                // Step 6 lifts the slot 10 dp while fading it out over 250 ms, then hides it.
                AnimationSet animSet = new AnimationSet(true);
                TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, -DensityUtil.dp(10.0F));
                AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
                animSet.addAnimation(translateAnim);
                animSet.addAnimation(alphaAnim);
                animSet.setDuration(250L);
                animSet.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        LiveEffectManager.this.smallGiftViews[index].setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.smallGiftViews[index].startAnimation(animSet);
        }

    }

    /**
     * Empties the small-gift state of the current layout: side slots holding a gift drop it, go
     * idle and hide at once with animations cleared, and queued gifts are discarded in modes 0, 2,
     * 3 and 4.
     */
    public void clearSmallGifts() {
        if (this.liveMode == 0 || this.liveMode == 2 || this.liveMode == 4) {
            // Only a slot holding a gift is reset; an idle slot keeps its views as they are.
            if (this.leftPendingMsg != null) {
                this.leftPendingMsg = null;
                this.leftSlotCount = 0;
                this.smallGiftViews[0].setVisibility(View.GONE);
                // clearAnimation on the slot and its gift image cancels a running slide or fade.
                this.smallGiftGiftImages[0].clearAnimation();
                this.smallGiftViews[0].clearAnimation();
            }

            if (this.rightPendingMsg != null) {
                this.rightPendingMsg = null;
                this.rightSlotCount = 0;
                this.smallGiftViews[1].setVisibility(View.GONE);
                this.smallGiftGiftImages[1].clearAnimation();
                this.smallGiftViews[1].clearAnimation();
            }

            if (this.partyGiftQueue.size() > 0) {
                this.partyGiftQueue.clear();
            }
        } else if (this.liveMode == 3 && this.partyGiftQueue.size() > 0) {
            this.partyGiftQueue.clear();
        }

    }

    /**
     * Routes a gift and returns true for gifts kept out of the small-gift queue. A gift with
     * svgaUrl, or giftId 31 or 77, returns true; one with a screenIcon returns true unchanged; all
     * others return false and join partyGiftQueue when it exists and has room.
     */
    public boolean enqueueSmallGift(LiveEffectMsg msg) {
        boolean isPlayedInSvga = false;
        if (!TextUtils.isEmpty(msg.svgaUrl)) {
            isPlayedInSvga = true;
            // Only multi-count gifts not marked isOneSvga get giftEffectStart 1; the field is not
            // touched otherwise.
            if (msg.giftCount > 1 && !msg.isOneSvga) {
                msg.giftEffectStart = 1;
            }
        } else {
            // A screen icon takes the gift out of every path here: true is returned without
            // queueing.
            if (!TextUtils.isEmpty(msg.screenIcon)) {
                return true;
            }

            if (msg.giftId != 31 && msg.giftId != 77) {
                // Single gifts are dropped once 300 are queued; multi-count gifts are accepted at
                // any size.
                if (this.partyGiftQueue != null && (this.partyGiftQueue.size() < 300 || msg.giftCount > 1)) {
                    if (msg.giftCount > 1) {
                        // Multi-count gifts go ahead of the single ones
                        boolean add = false;

                        try {
                            // E.g. counts [5, 3, 1, 1] get a new count-10 gift at index 2, after
                            // the other multi-count gifts and before the first single.
                            for (int i = 0; i < this.partyGiftQueue.size(); ++i) {
                                if (this.partyGiftQueue.get(i).giftCount <= 1) {
                                    this.partyGiftQueue.add(i, msg);
                                    add = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // No single gift queued: the gift goes to the end.
                        if (!add) {
                            this.partyGiftQueue.add(msg);
                        }
                    } else {
                        this.partyGiftQueue.add(msg);
                    }
                }
            } else {
                isPlayedInSvga = true;
                if (msg.giftCount > 1 && !msg.isOneSvga) {
                    msg.giftEffectStart = 1;
                }
            }
        }

        return isPlayedInSvga;
    }

    /**
     * Makes a bitmap from view through captureView and binds it to the SVGA image key name.
     */
    public static SVGADynamicEntity createImageEntity(View view, String name) {
        Bitmap bitmap = ProfileShareHelper.captureView(view);
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // A null bitmap leaves the entity with no image for name.
        if (bitmap != null) {
            dynamicEntity.setDynamicImage(bitmap, name);
        }

        return dynamicEntity;
    }

    /**
     * The static accessors below let classes outside this one, such as the ComeEffect classes,
     * read and set this manager's fields.
     */
    public static int[] getSmallGiftNumIcons() {
        return SMALL_GIFT_NUM_ICONS;
    }

    public static ImageNumberView[] getSmallGiftTotalNumbers(LiveEffectManager manager) {
        return manager.smallGiftTotalNumbers;
    }

    public static View getStartPromptView(LiveEffectManager manager) {
        return manager.startPromptView;
    }

    /**
     * Returns the value it sets, not the previous one.
     */
    public static boolean setStartPromptShowing(LiveEffectManager manager, boolean showing) {
        manager.startPromptShowing = showing;
        return showing;
    }

    public static TextView getComeContentText(LiveEffectManager manager) {
        return manager.comeContentText;
    }

    public static SVGAImageView getComeSvgaView(LiveEffectManager manager) {
        return manager.comeSvgaView;
    }

    public static View getComeView(LiveEffectManager manager) {
        return manager.comeView;
    }

    public static boolean setComeShowing(LiveEffectManager manager, boolean showing) {
        manager.comeShowing = showing;
        return showing;
    }

    public static SimpleDraweeView getComeBgImage(LiveEffectManager manager) {
        return manager.comeBgImage;
    }

    public static LiveRoomActivity getActivity(LiveEffectManager manager) {
        return manager.activity;
    }

    public static ImageView getRankUpEffectIcon(LiveEffectManager manager) {
        return manager.rankUpEffectIcon;
    }

    /**
     * Same as post, so it is dropped when liveModeView is null.
     */
    public static void runOnLiveMode(LiveEffectManager manager, Runnable runnable) {
        manager.post(runnable);
    }

    public static int[] getSmallGiftCountIcons() {
        return SMALL_GIFT_COUNT_ICONS;
    }

    public static View getRankUpView(LiveEffectManager manager) {
        return manager.rankUpView;
    }

    public static void unregisterDialog(LiveEffectManager manager, Dialog dialog) {
        manager.removeDialog(dialog);
    }

    public static int[] getEmptyFrames() {
        return EMPTY_INT_ARRAY;
    }

    public static RelativeLayout getPartyEffectContainer(LiveEffectManager manager) {
        return manager.partyEffectContainer;
    }

    public static void postDelayedFor(LiveEffectManager manager, int delay, Runnable runnable) {
        manager.postDelayed(delay, runnable);
    }

    public static View[] getSmallGiftTotalViews(LiveEffectManager manager) {
        return manager.smallGiftTotalViews;
    }

    public static View[] getSmallGiftViews(LiveEffectManager manager) {
        return manager.smallGiftViews;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean setFansClubShowing(LiveEffectManager manager, boolean showing) {
        manager.fansClubShowing = showing;
        return showing;
    }

    public static LiveModeView getLiveModeView(LiveEffectManager manager) {
        return manager.liveModeView;
    }

    /**
     * Tears down the big-gift player, the fan-club effect and any showing patron dialog, each in
     * its own try so one failure does not skip the others, then drops the activity reference.
     * Cancelling a dialog runs its cancel listener, which reports true to that effect's callback.
     */
    public void release() {
        if (this.bigGiftAnim != null) {
            try {
                this.bigGiftAnim.clean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.fansClubEffect != null) {
            try {
                this.fansClubEffect.releaseActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.dialogs != null) {
            try {
                Iterator<Dialog> iterator = this.dialogs.iterator();

                while (iterator.hasNext()) {
                    Dialog dialog = iterator.next();
                    // Only dialogs still showing are cancelled; each cancel runs that dialog's
                    // OnCancelListener.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                }

                // The list is emptied, dialogs no longer showing included.
                this.dialogs.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.activity = null;
    }

    /**
     * startAnim and stopAnim are aliases for resumeAnim and pauseAnim.
     */
    public void startAnim() { resumeAnim(); }

    public void stopAnim() { pauseAnim(); }

    /**
     * This overload plays a rank-up banner, unlike the LiveEffectMsg overload that dispatches by
     * type.
     */
    public void showEffect(ChatMessage chat) { showRankUp(chat); }
}
