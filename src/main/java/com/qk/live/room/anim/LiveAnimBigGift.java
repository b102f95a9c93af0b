/*
 * Shows the large gift effects in a live room and reports each outcome through an EffectCallback.
 * showBigEffect picks one kind by what the message carries: an SVGA animation loaded by
 * SvgaLoadTask, a falling-bitmap effect loaded by ScreenEffectTask, or the gift-31 animation
 * chained through Gift31AnimListener, Gift31ScaleRunnable and Gift31ScaleListener. Loading goes
 * through TaskExecutor, and view work comes back via post and postDelayed on the mode view.
 * Finished effects go to checkBigEffectFinish; early exits call onFinish(false).
 */
package com.qk.live.room.anim;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.view.FallView;

import unnamed.DensityUtil;
import unnamed.EffectCallback;
import unnamed.ImageUtils;
import unnamed.LogUtil;
import unnamed.TaskExecutor;

public class LiveAnimBigGift {
    /**
     * Frames played one every 100 ms after the entry animation, following frame 0, which
     * Gift31AnimListener sets first. The array length also fixes the delay before the exit
     * animation.
     */
    static final int[] BIG_GIFT_31 = new int[]{
            R.drawable.live_ic_big_gift_31_1,
            R.drawable.live_ic_big_gift_31_2,
            R.drawable.live_ic_big_gift_31_3,
            R.drawable.live_ic_big_gift_31_4,
            R.drawable.live_ic_big_gift_31_5,
            R.drawable.live_ic_big_gift_31_6,
            R.drawable.live_ic_big_gift_31_7,
            R.drawable.live_ic_big_gift_31_8,
            R.drawable.live_ic_big_gift_31_9,
            R.drawable.live_ic_big_gift_31_10,
            R.drawable.live_ic_big_gift_31_11,
            R.drawable.live_ic_big_gift_31_12,
            R.drawable.live_ic_big_gift_31_13,
            R.drawable.live_ic_big_gift_31_14,
            R.drawable.live_ic_big_gift_31_15,
            R.drawable.live_ic_big_gift_31_16,
            R.drawable.live_ic_big_gift_31_17,
            R.drawable.live_ic_big_gift_31_18,
            R.drawable.live_ic_big_gift_31_19,
            R.drawable.live_ic_big_gift_31_20,
            R.drawable.live_ic_big_gift_31_21,
            R.drawable.live_ic_big_gift_31_22,
            R.drawable.live_ic_big_gift_31_23,
            R.drawable.live_ic_big_gift_31_24,
            R.drawable.live_ic_big_gift_31_25,
            R.drawable.live_ic_big_gift_31_26
    };

    private static final String TAG = "LiveAnimBigGift";

    /**
     * Used as the context for SVGAParser in SvgaLoadTask; clean() sets it to null.
     */
    LiveRoomActivity mActivity;
    FallView vEffectScreen;
    /**
     * The SVGA and gift-31 layouts are inflated from their ViewStubs on first use and cached here.
     * An inflated ViewStub leaves the hierarchy and cannot be found or inflated again.
     */
    View vEffectSvga;
    View vEffectGift31;
    private LiveModeView vMode;

    public LiveAnimBigGift(LiveRoomActivity activity, LiveModeView layoutMode) {
        mActivity = activity;
        vMode = layoutMode;
        vEffectScreen = (FallView) activity.findViewById(R.id.v_big_gift_effect_screen);
        if (vEffectScreen != null) {
            vEffectScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Counts repeats in msg.giftEffectStart. While it is above 0 and below giftCount, it is raised
     * by one and the effect is shown again; otherwise onFinish(true) is called. Example: start 1
     * with count 3 replays at 2 and at 3, then finishes; start 0 finishes at once.
     */
    final void checkBigEffectFinish(final LiveEffectMsg msg, final EffectCallback callback) {
        if (msg.giftEffectStart > 0 && msg.giftEffectStart < msg.giftCount) {
            ++msg.giftEffectStart;
            showBigEffect(msg, callback);
        } else {
            callback.onFinish(true);
        }
    }

    /**
     * Queues the runnable on the UI thread through the mode view. With no mode view the runnable
     * is dropped, and errors from posting are only printed.
     */
    final void post(Runnable r) {
        if (vMode == null) {
            return;
        }
        try {
            vMode.post(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as post but delayed; the delay comes first here, unlike in View.postDelayed.
     */
    final void postDelayed(int delayMillis, Runnable r) {
        if (vMode == null) {
            return;
        }
        try {
            vMode.postDelayed(r, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an effect's user block: sender head and name, the gift text, and the receiver part
     * only when desName is set. A null sender bitmap falls back to loading msg.head, while a null
     * receiver bitmap leaves that head unchanged. With fitWidth, the two spacer views split the
     * width left after margins, name and gift text.
     */
    final void setUserInfo(View v, LiveEffectMsg msg, Bitmap bitmapHead, Bitmap bitmapDesHead, boolean fitWidth) {
        SimpleDraweeView ivHead = v.findViewById(R.id.iv_head);
        if (bitmapHead != null) {
            ivHead.setImageBitmap(bitmapHead);
        } else {
            ImageUtils.displayHeadPlaceholder(ivHead, msg.head);
        }

        TextView tvName = v.findViewById(R.id.tv_name);
        tvName.setText(msg.name);
        TextView tvGift = v.findViewById(R.id.tv_gift);

        View vParty = v.findViewById(R.id.v_gift_party);
        if (TextUtils.isEmpty(msg.desName)) {
            tvGift.setText(" 送了 " + msg.giftName);
            vParty.setVisibility(View.GONE);
        } else {
            tvGift.setText(" 送了" + msg.giftCount + "个" + msg.giftName + "给");
            if (bitmapDesHead != null) {
                SimpleDraweeView ivHeadOther = v.findViewById(R.id.iv_head_other);
                ivHeadOther.setImageBitmap(bitmapDesHead);
            }
            TextView tvNameOther = v.findViewById(R.id.tv_name_other);
            tvNameOther.setText(msg.desName);
            vParty.setVisibility(View.VISIBLE);
        }

        if (fitWidth) {
            View vLeft = v.findViewById(R.id.view1);
            View vRight = v.findViewById(R.id.view2);
            // measure(0, 0) passes UNSPECIFIED specs, so the text reports its natural width.
            tvName.measure(0, 0);
            int nameWidth = tvName.getMeasuredWidth();
            if (nameWidth > DensityUtil.dp2px(75)) {
                nameWidth = DensityUtil.dp2px(75);
            }
            tvGift.measure(0, 0);
            int giftWidth = tvGift.getMeasuredWidth();

            // Example: screen 1080 px, 40 dp = 120 px, a name capped at 225 px (75 dp at density
            // 3) and gift text of 300 px give (1080 - 120 - 225 - 300) / 2 = 217 px per spacer.
            int disWidth = (DensityUtil.screenWidth - DensityUtil.dp2px(40) - nameWidth - giftWidth) / 2;
            LogUtil.e(TAG, "disWidth = " + disWidth);
            vLeft.getLayoutParams().width = disWidth;
            vRight.getLayoutParams().width = disWidth;
        }
    }

    /**
     * Entry stage of gift 31. The background fades in over 200 ms while the gift view scales from
     * 0.75 to 1 and slides in from one parent width left and one own height up over 1000 ms;
     * Gift31AnimListener takes over at the end.
     */
    private void showBigGift31(LiveEffectMsg msg, final EffectCallback callback) {
        if (vMode == null || !vMode.canSendMsg()) {
            callback.onFinish(false);
            return;
        }
        if (vEffectGift31 == null) {
            ViewStub viewStub = (ViewStub) vMode.findViewById(R.id.v_big_gift_effect_31);
            vEffectGift31 = viewStub.inflate();
            vEffectGift31.setVisibility(View.GONE);
        }

        //设置用户信息
        setUserInfo(vEffectGift31.findViewById(R.id.v_user), msg, null, null, false);

        //开始动画
        final View vBg = vEffectGift31.findViewById(R.id.v_bg);
        vBg.setVisibility(View.GONE);
        final ImageView ivGift = vEffectGift31.findViewById(R.id.iv_gift);
        final View vGift = vEffectGift31.findViewById(R.id.v_gift);
        vGift.setVisibility(View.GONE);

        AlphaAnimation alphaAnim1 = new AlphaAnimation(0, 1);
        alphaAnim1.setDuration(200);
        vBg.setVisibility(View.VISIBLE);
        vBg.startAnimation(alphaAnim1);

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnim1 = new ScaleAnimation(0.75f, 1f, 0.75f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);

        set.addAnimation(scaleAnim1);
        set.addAnimation(translateAnim1);
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());
        // Without fill-after, the view ends at its laid-out position, which is where the frame
        // sequence then plays.
        set.setFillAfter(false);
        set.setAnimationListener(new Gift31AnimListener(this, ivGift, msg, callback, vGift));

        vEffectGift31.setVisibility(View.VISIBLE);
        vGift.setVisibility(View.VISIBLE);
        vGift.startAnimation(set);
    }

    private void showBigGiftScreenAnim(final LiveEffectMsg msg, final EffectCallback callback) {
        if (vEffectScreen == null) {
            callback.onFinish(false);
            return;
        }

        Runnable r = new ScreenEffectTask(this, msg, callback);
        TaskExecutor.executeTimed(r);
    }

    /**
     * firstAttempt is true from showBigEffect and false from SvgaRetryRunnable; only a first
     * attempt is retried, so each call loads at most twice.
     */
    final void showBigGiftSvgaAnim(final LiveEffectMsg msg, final EffectCallback callback, final boolean firstAttempt) {
        if (vMode == null || !vMode.canSendMsg()) {
            callback.onFinish(false);
            return;
        }
        if (vEffectSvga == null) {
            ViewStub viewStub = vMode.findViewById(R.id.v_big_gift_effect_svga);
            vEffectSvga = viewStub.inflate();
            vEffectSvga.setVisibility(View.GONE);
        }
        SVGAImageView svgaView = vEffectSvga.findViewById(R.id.iv_gift);
        // One loop, so playback ends after a single pass and SvgaPlayCallback.onFinished continues
        // the chain.
        svgaView.setLoops(1);
        // svgaFillType 1 fits the whole animation; any other value crops to fill the view.
        if (msg.svgaFillType == 1) {
            svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (msg == null) {
            return;
        }

        SvgaLoadTask fileTask = new SvgaLoadTask(this, msg, firstAttempt, svgaView, callback);
        TaskExecutor.executeTimed(fileTask);
    }

    public void clean() {
        mActivity = null;
    }

    /**
     * SVGA wins over a screen icon, and gift id 31 is used only when neither is set; anything else
     * reports onFinish(false). Repeats from checkBigEffectFinish come back through here.
     */
    public void showBigEffect(LiveEffectMsg msg, final EffectCallback callback) {
        if (!TextUtils.isEmpty(msg.svgaUrl)) {
            showBigGiftSvgaAnim(msg, callback, true);
        } else if (!TextUtils.isEmpty(msg.screenIcon)) {
            showBigGiftScreenAnim(msg, callback);
        } else {
            if (msg.giftId == 31) {
                showBigGift31(msg, callback);
            } else {
                callback.onFinish(false);
            }
        }
    }
}
