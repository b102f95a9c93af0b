/*
 * Plays live-room entrance animations, one at a time, for chat messages that announce a user.
 * enqueue keeps a list of messages and, when nothing is playing, removes the oldest and hands it
 * to showEffect. showEffect either plays an SVGA file from the message's URL or picks a numbered
 * effect, inflating that effect's ViewStub once and caching the view in a field. Each playEffect
 * method binds the avatar and nickname, then chains view animations through listeners and
 * runDelayed, which posts onto liveModeView. The end of every chain is reported through the
 * EffectCallback, and the callback built in enqueue uses that report to start the next message.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/*
 * 进入特效
 */
public class EnterEffectView {
    /**
     * Serves as the Handler for runDelayed, and enqueue reads inRoom and canClose from it. When it
     * is null, runDelayed drops every task, and enqueue's read throws, is caught, and returns.
     */
    public LiveModeView liveModeView;
    /**
     * Passed to showEffect by enqueue for ViewStub lookups, and used by playSvgaEffect as context
     * for the parser and the inflated name tag. releaseActivity sets it to null.
     */
    public BaseActivity activity;

    /**
     * Each effectNView field caches the layout inflated from its ViewStub in showEffect. It stays
     * null until that effect id is first shown, then is reused for every later message with the
     * same id, because a ViewStub inflates only once.
     */
    public View effect1View;
    public View effect3View;
    public View effect100View;
    public View effect101View;
    public View effect102View;
    public View effect103View;   //球赛
    public View effect200View;
    public View effect300View;   //跳伞
    public View effect400View;
    public View effect401View;   //UFO
    /**
     * Cached the same way as the numbered views, for the SVGA layout whose SVGAImageView has the
     * id iv_effect.
     */
    public View svgaEffectView;   //SVGA


    /**
     * Keeps both references as given. Nothing is inflated until showEffect runs.
     */
    public EnterEffectView(BaseActivity activity, LiveModeView liveModeView) {
        this.activity = activity;
        this.liveModeView = liveModeView;
    }

    public static void debugEnterEffect(ChatMessage message) {
        if (!BaseApplication.isDebugMode()) {
        }
    }

    public void releaseActivity(){
        // Only the activity is dropped, and the cached effect views and liveModeView stay. enqueue
        // then hands null to showEffect, so inflating a stub that is not yet cached throws.
        // enqueue's catch absorbs that by resetting isPlaying.
        activity = null;
    }

    /**
     * 延迟执行
     *
     * @param delay
     * @param r
     */
    public final void runDelayed(int delay, Runnable r) {
        // When liveModeView is null the task never runs, so any chain that waits on this delayed
        // step never reaches its callback. Exceptions from posting are only printed.
        if (liveModeView != null) {
            try {
                liveModeView.postDelayed(r, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用来匹配svga中设置的占位符
     */
    public final SVGADynamicEntity findDynamicEntity(View view) {

        // The string key given to LiveEffectManager is the placeholder name the SVGA file must
        // use. playSvgaEffect passes its freshly inflated name-tag view in here.
        return LiveEffectManager.createImageEntity(view, "name");
    }

    /**
     * 设置用户信息
     *
     * @param message
     * @param effectView
     */
    public final void bindUserInfo(ChatMessage message, View effectView) {
        // Each layout passed here must contain iv_head and tv_name, because neither lookup is
        // null-checked before use.
        ImageView heardImageView = effectView.findViewById(R.id.iv_head);
        ImageUtils.displayHeadPlaceholder(heardImageView, message.avatar);

        TextView nickView = effectView.findViewById(R.id.tv_name);
        nickView.setText(message.nickname);
    }



    /**
     * 进入特效1
     *
     * @param message
     * @param effectView
     */
    public final void playEffect1(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //特效动画
        final ImageView effectIv = effectView.findViewById(R.id.iv_effect);

        // Slides from one parent width to the right (RELATIVE_TO_PARENT 1.0) to the layout
        // position over 3500 ms, with no vertical move. EnterEffect1Listener gets the image view
        // and the callback, and this effect continues there, since nothing after startAnimation
        // here reports an end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(3500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new EnterEffect1Listener(this, effectIv, effectView, callback));

        // The view must be VISIBLE for the animation to show, and showEffect leaves a newly
        // inflated view GONE.
        effectView.setVisibility(View.VISIBLE);
        effectView.startAnimation(translateAnimation);
    }

    /**
     * 进入特效100
     *
     * @param message
     * @param effectView
     */
    public final void playEffect100(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        // The arrow stays hidden until 150 + 850 = 1000 ms after the second slide ends.
        final View arrowView = effectView.findViewById(R.id.v_arrow);
        arrowView.setVisibility(View.GONE);
        final View animView = effectView.findViewById(R.id.v_effect);
        final ImageView effectIv = effectView.findViewById(R.id.iv_effect);


        //进场
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, -1.5F,
                Animation.RELATIVE_TO_SELF, -1.5F, Animation.RELATIVE_TO_SELF, -0.5F);
        // In stage one, animView moves from one parent width right and 1.5 own heights up to 1.5
        // own widths left and half a height up, over 2000 ms. fillAfter keeps it there until stage
        // two replaces the animation. The whole chain takes 2000 + 800 + 150 + 850 + 1000 + 1200 +
        // 1000 = 7000 ms before the callback fires.
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            // The animated drawable starts together with the slide, so it plays during the
            // approach.
            @Override
            public void onAnimationStart(Animation animation) {
                //特效
                ImageUtils.setImageResourceAnimated(effectIv, R.drawable.live_anim_enter_effect_100_1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stage two shows a still frame, then slides from one own width left and half a
                // height up back to the layout origin over 800 ms, decelerating. This replaces the
                // position stage one held.
                ImageUtils.setImageResourceOrBitmap(effectIv, R.drawable.live_ic_enter_effect_100_3);

                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, -0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation.setDuration(800);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                translateAnimation.setFillAfter(false);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the 800 ms slide, the image steps through two stills 150 ms apart,
                        // and 850 ms later the arrow appears. Both waits go through runDelayed, so
                        // a null liveModeView stops the chain here.
                        ImageUtils.setImageResourceOrBitmap(effectIv, R.drawable.live_ic_enter_effect_100_4);

                        runDelayed(150, new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.setImageResourceOrBitmap(effectIv, R.drawable.live_ic_enter_effect_100_5);

                                runDelayed(850, new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtils.setBackgroundResourceOrClear(arrowView, R.drawable.live_ic_enter_effect_100_8);
                                        arrowView.setVisibility(View.VISIBLE);

                                        ImageUtils.setImageResourceOrBitmap(effectIv, R.drawable.live_ic_enter_effect_100_6);

                                        // Over 1000 ms the arrow flies from its own position to
                                        // one parent width right while rising three quarters of
                                        // its height. fillAfter keeps it off to the side until it
                                        // is hidden.
                                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,
                                                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -0.75F);
                                        translateAnimation.setDuration(1000);
                                        translateAnimation.setInterpolator(new LinearInterpolator());
                                        translateAnimation.setFillAfter(true);
                                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // Clearing the arrow's background here pairs with
                                                // setBackgroundResourceOrClear above. The next run
                                                // sets it again before showing the arrow.
                                                arrowView.setVisibility(View.GONE);
                                                ImageUtils.clearBackground(arrowView);

                                                ImageUtils.setImageResourceAnimated(effectIv,
                                                        R.drawable.live_anim_enter_effect_100_2);

                                                // The fade lasts 1000 ms but begins 1200 ms after
                                                // start, so the animated drawable plays fully
                                                // visible for 1.2 s first. fillAfter keeps animView
                                                // transparent until the effect view is hidden.
                                                AlphaAnimation alphaAnimation = new
                                                        AlphaAnimation(1.0F, 0.0F);
                                                alphaAnimation.setDuration(1000);
                                                alphaAnimation.setStartOffset(1200);
                                                alphaAnimation.setInterpolator(new
                                                        AccelerateInterpolator());
                                                alphaAnimation.setFillAfter(true);
                                                alphaAnimation.setAnimationListener(new
                                                                                            Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(Animation animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation
                                                                                       animation) {
                                                        // This is the only place this effect reports its
                                                        // end, so the queue waits the full 7000 ms.
                                                        effectView.setVisibility(View.GONE);
                                                        ImageUtils.clearBackground(effectIv);
                                                        callback.onEffectEnd(true);
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animation
                                                                                          animation) {

                                                    }
                                                });

                                                animView.startAnimation(alphaAnimation);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        arrowView.startAnimation(translateAnimation);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animView.startAnimation(translateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        effectView.setVisibility(View.VISIBLE);
        animView.startAnimation(translateAnimation);
    }

    /**
     * 进入特效101
     *
     * @param message
     * @param effectView
     */
    public final void playEffect101(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //视图
        View seaView = effectView.findViewById(R.id.v_sea);
        // The sea width comes from a design size instead of the screen, and the right margin is
        // screenWidth minus that width. For example, a 1080 px screen and a 1100 px sea give -20.
        // The cast needs a RelativeLayout parent.
        final int width = DensityUtil.designToPx(1100);   //海的宽度
        RelativeLayout.LayoutParams seaParams = (RelativeLayout.LayoutParams) seaView.getLayoutParams();
        seaParams.width = width;
        seaParams.rightMargin = DensityUtil.screenWidth - width;

        View islandView = effectView.findViewById(R.id.v_island);  //岛
        View geometryView = effectView.findViewById(R.id.v_effect_0);
        View waveView = effectView.findViewById(R.id.v_effect_1);
        // Wave and fruit start GONE. IslandEnterListener receives both along with the other
        // layers.
        waveView.setVisibility(View.GONE);
        View fruitView = effectView.findViewById(R.id.v_effect_fruit);    //水果
        fruitView.setVisibility(View.GONE);
        View oceanBgView = effectView.findViewById(R.id.v_effect_sea);  //背景海
        ImageUtils.clearBackgrounds(seaView, islandView, geometryView, waveView, oceanBgView);

        //特效动画
        final ImageView effectIv = effectView.findViewById(R.id.iv_effect_1);

        // At first only the sea moves, rising from one own height below to its layout position in
        // 500 ms. IslandEnterListener gets the width, every layer and the callback to continue the
        // sequence and report the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new IslandEnterListener(this, seaView, width, islandView, geometryView, oceanBgView, effectIv, waveView, fruitView, effectView, callback));

        effectView.setVisibility(View.VISIBLE);
        seaView.startAnimation(translateAnimation);
    }

    /**
     * 进入特效102
     *
     * @param message
     * @param effectView
     */
    public final void playEffect102(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        final ImageView earthView = effectView.findViewById(R.id.iv_earth);
        // The earth starts GONE until the listener chain reveals it.
        earthView.setVisibility(View.GONE);

        // The earth becomes a square as wide as the screen. For example, on a 1080 px screen it is
        // 1080 by 1080 with a bottom margin of -540.
        int size = DensityUtil.screenWidth;
        ViewGroup.LayoutParams params = earthView.getLayoutParams();
        params.height = size;
        params.width = size;

        // This is the same LayoutParams object as params, so the cast requires a LinearLayout
        // parent.
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) earthView.getLayoutParams();
        rlp.bottomMargin = -size / 2;

        final View animView = effectView.findViewById(R.id.v_effect);
        final ImageView heroView = effectView.findViewById(R.id.iv_hero);

        //特效动画
        final int earthWidth = DensityUtil.dpToPx(118);
        final int earthHeight = DensityUtil.dpToPx(72);
        // This constructor takes absolute pixel deltas. animView goes from screenWidth/2 +
        // earthWidth right and 1.25 earth heights up to its spot shifted 5 dp up. At density 3 on
        // a 1080 px screen, that is from (540 + 354, -270) to (0, -15) over 2000 ms.
        // EarthEnterListener decides what follows.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                DensityUtil.screenWidth / 2 + earthWidth, 0.0F,
                -earthHeight * 1.25F, -DensityUtil.dpToPx(5));
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setAnimationListener(new EarthEnterListener(this, heroView, earthView, earthHeight, earthWidth, effectView, callback, animView));

        effectView.setVisibility(View.VISIBLE);
        animView.startAnimation(translateAnimation);
    }


    /**
     * 球赛进入特效
     *
     * @param message
     * @param effectView
     */
    public final void playEffect103(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //视图
        final View bgView = effectView.findViewById(R.id.v_bg);
        // Background, land, star and football start GONE. ShipEnterEffect receives them together
        // with the callback.
        bgView.setVisibility(View.GONE);
        final View landView = effectView.findViewById(R.id.v_land);
        landView.setVisibility(View.GONE);
        final View starView = effectView.findViewById(R.id.v_star);
        starView.setVisibility(View.GONE);
        final ImageView footballView = effectView.findViewById(R.id.iv_football);
        footballView.setVisibility(View.GONE);
        final View animView = effectView.findViewById(R.id.v_effect);
        final ImageView heroView = effectView.findViewById(R.id.iv_hero);


        //特效动画
        final int shipWidth = DensityUtil.dpToPx(168);
        final int shipHeight = DensityUtil.dpToPx(22);
        // These are absolute deltas. On a 1080 px screen at density 3, shipWidth is 504 px, so the
        // ship starts 540 + 252 = 792 px right and reaches its spot in 3000 ms at constant speed.
        // shipHeight is only passed on to the listener.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                DensityUtil.screenWidth / 2 + shipWidth / 2, 0.0F,
                0.0F, 0.0F);
        translateAnimation.setDuration(3000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new ShipEnterEffect(this, heroView, bgView, landView, footballView, shipHeight, starView, shipWidth, effectView, callback, animView));

        effectView.setVisibility(View.VISIBLE);
        animView.startAnimation(translateAnimation);
    }

    /**
     * 路径移动
     */
    public final void moveAlongPath(final View touchView, final int[] delays, final float[] leftPoints, final float[] topPoints, final int index) {
        // Returns once index reaches the length of delays, which ends the path. leftPoints and
        // topPoints must hold at least as many entries as delays.
        if (index >= delays.length) return;

        // Needs a RelativeLayout parent. leftPoints scale the screen width and topPoints scale 180
        // dp. For example, 0.5 and 0.25 on a 1080 px screen at density 3 give margins of 540 and
        // 135 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
        params.leftMargin = (int) (DensityUtil.screenWidth * leftPoints[index]);
        params.topMargin = (int) (DensityUtil.dpToPx(180) * topPoints[index]);
        // requestLayout applies the new margins. After that, LightFlashRunnable is posted for
        // delays[index] ms later with the same arrays and the current index.
        touchView.requestLayout();

        //延迟执行下一帧
        runDelayed(delays[index], new LightFlashRunnable(this, touchView, delays, leftPoints, topPoints, index));
    }

    /**
     * 进入特效200
     *
     * @param message
     * @param effectView
     */
    public final void playEffect200(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //入场
        final View animView = effectView.findViewById(R.id.v_effect);

        final ImageView effectIv = effectView.findViewById(R.id.iv_effect);
        final ImageView flashIv = effectView.findViewById(R.id.iv_effect_2);

        // Slides in from one parent width right over 3000 ms, decelerating. EnterEffect200Listener
        // holds both image views, animView and the callback for the remaining steps.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(3000);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new EnterEffect200Listener(this, effectIv, flashIv, effectView, callback, animView));

        effectView.setVisibility(View.VISIBLE);
        animView.startAnimation(translateAnimation);
    }

    /**
     * 进入特效3
     *
     * @param message
     * @param effectView
     */
    public final void playEffect3(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        final ImageView effectIv = effectView.findViewById(R.id.iv_effect);

        //进场
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.5F, Animation.RELATIVE_TO_SELF, 0.0F);
        // Stage one is a 5000 ms decelerating slide from one parent width right and 1.5 own
        // heights up to the layout origin. fillAfter is false, so the view rests at its layout
        // spot afterwards.
        translateAnimation.setDuration(5000);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            ImageUtils.setImageResourceAnimated(effectIv, R.drawable.live_anim_enter_effect_3);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Stage two waits 1000 ms at the origin, then accelerates one parent
                            // width left and one own height up over 1500 ms. The effect lasts 5000
                            // + 1000 + 1500 = 7500 ms before the callback fires.
                            TranslateAnimation translateAnimation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
                                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
                            translateAnimation.setDuration(1500);
                            translateAnimation.setInterpolator(new AccelerateInterpolator());
                            translateAnimation.setFillAfter(false);
                            translateAnimation.setStartOffset(1000);
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    effectView.setVisibility(View.GONE);
                                    ImageUtils.clearImageDrawable(effectIv);
                                    callback.onEffectEnd(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            // This starts on the effect3View field. showEffect passes that same
                            // field as effectView, so when called from there both refer to one
                            // view.
                            effect3View.startAnimation(translateAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

        effectView.setVisibility(View.VISIBLE);
        effectView.startAnimation(translateAnimation);
    }

    /**
     * 跳伞进入特效
     *
     * @param message
     * @param effectView
     */
    public final void playEffect300(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //视图
        final View animView = effectView.findViewById(R.id.v_effect);
        // Every layer except land, hero, parachute and bottom starts hidden. info is INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        animView.setVisibility(View.GONE);
        final View parachuteView = effectView.findViewById(R.id.v_parachute);
        final View infoView = effectView.findViewById(R.id.v_info);
        infoView.setVisibility(View.INVISIBLE);
        final View heroView = effectView.findViewById(R.id.v_hero);
        final View planeView = effectView.findViewById(R.id.v_plane);
        planeView.setVisibility(View.GONE);
        final View bottomView = effectView.findViewById(R.id.v_bottom);
        final View landView = effectView.findViewById(R.id.v_land);
        final View arrowView = effectView.findViewById(R.id.v_arrow);
        arrowView.setVisibility(View.GONE);
        final View treeLeftView = effectView.findViewById(R.id.v_tree_left);
        treeLeftView.setVisibility(View.GONE);
        final View treeMiddleView = effectView.findViewById(R.id.v_tree_middle);
        treeMiddleView.setVisibility(View.GONE);
        final View treeRightView = effectView.findViewById(R.id.v_tree_right);
        treeRightView.setVisibility(View.GONE);

        //入场特效
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        // Only the land moves first, rising one own height in 500 ms. ParachuteEnterListener
        // receives every layer and the callback and drives the rest.
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new ParachuteEnterListener(this, landView, treeLeftView, treeRightView, treeMiddleView, arrowView, heroView, parachuteView, infoView, effectView, callback, bottomView, animView, planeView));

        effectView.setVisibility(View.VISIBLE);
        landView.startAnimation(translateAnimation);
    }

    /**
     * 进入特效400
     *
     * @param message
     * @param effectView
     */
    public final void playEffect400(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //车子
        View bgView = effectView.findViewById(R.id.v_bg);
        View carView = effectView.findViewById(R.id.v_car); //车子
        // The car layer starts GONE and the car image INVISIBLE, so the delayed fade below can
        // reveal the image without changing the layout.
        carView.setVisibility(View.GONE);
        final ImageView carIv = effectView.findViewById(R.id.iv_car);
        carIv.setVisibility(View.INVISIBLE);

        //男人
        View manView = effectView.findViewById(R.id.v_man); //男人
        ImageView manIv = effectView.findViewById(R.id.iv_man);
        View moneyView = effectView.findViewById(R.id.v_money); //钞票

        // Eighteen entries, which go both to FrameAnimator.play with the background view and to
        // CarEnterListener.
        final int[] bgIds = {0, R.drawable.live_ic_enter_effect_400_bg_1, R.drawable.live_ic_enter_effect_400_bg_2,
                R.drawable.live_ic_enter_effect_400_bg_3, R.drawable.live_ic_enter_effect_400_bg_4,
                R.drawable.live_ic_enter_effect_400_bg_5, R.drawable.live_ic_enter_effect_400_bg_6,
                R.drawable.live_ic_enter_effect_400_bg_7, R.drawable.live_ic_enter_effect_400_bg_8,
                R.drawable.live_ic_enter_effect_400_bg_9, R.drawable.live_ic_enter_effect_400_bg_10,
                R.drawable.live_ic_enter_effect_400_bg_11, R.drawable.live_ic_enter_effect_400_bg_12,
                R.drawable.live_ic_enter_effect_400_bg_13, R.drawable.live_ic_enter_effect_400_bg_14,
                R.drawable.live_ic_enter_effect_400_bg_15, R.drawable.live_ic_enter_effect_400_bg_16,
                R.drawable.live_ic_enter_effect_400_bg_17};
        FrameAnimator.play(bgView, bgIds, 100, 0);

        // One second in, the car image is set and faded from transparent to opaque over 1000 ms,
        // independent of the man's slide. A null liveModeView skips this step.
        runDelayed(1000, new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                ImageUtils.setImageResourceOrBitmap(carIv, R.drawable.live_ic_enter_effect_400_car);
                carIv.setVisibility(View.VISIBLE);
                carIv.startAnimation(alphaAnimation);
            }
        });

        // The man starts dpToPx(200) pixels right and slides to his layout spot in 3000 ms at
        // constant speed. CarEnterListener holds the callback, so the end is reported there.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, DensityUtil.dpToPx(200), Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(3000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new CarEnterListener(this, manIv, moneyView, carIv, bgView, bgIds, carView, effectView, callback));

        // carView becomes visible here, while carIv stays INVISIBLE until the delayed fade.
        carView.setVisibility(View.VISIBLE);
        effectView.setVisibility(View.VISIBLE);
        manView.startAnimation(translateAnimation);
    }

    /**
     * 直播间UFO入场
     *
     * @param message
     * @param effectView
     */
    public final void playEffect401(final ChatMessage message, final View effectView, final EffectCallback callback) {
        //绑定数据
        bindUserInfo(message, effectView);

        //改变大小
        effectView.getLayoutParams().height = DensityUtil.dpToPx(360);


        // 陆地
        final View landView = effectView.findViewById(R.id.v_land);
        final View ufoView = effectView.findViewById(R.id.v_ufo);//UFO

        // 星星
        final View star1View = effectView.findViewById(R.id.v_star_1);
        // The four large stars start GONE, while the two small ones keep their layout visibility.
        star1View.setVisibility(View.GONE);
        final View star2View = effectView.findViewById(R.id.v_star_2);
        star2View.setVisibility(View.GONE);
        final View star3View = effectView.findViewById(R.id.v_star_3);
        star3View.setVisibility(View.GONE);
        final View star4View = effectView.findViewById(R.id.v_star_4);
        star4View.setVisibility(View.GONE);
        final View starSmall1View = effectView.findViewById(R.id.v_star_small_1);
        final View starSmall2View = effectView.findViewById(R.id.v_star_small_2);

        final View manView = effectView.findViewById(R.id.v_man); // 男人
        manView.setVisibility(View.GONE);
        final ImageView manIcon = effectView.findViewById(R.id.iv_man);


        // The land fades in over 400 ms. The 360 dp height above is edited in place without
        // requestLayout. UfoEnterListener gets every star, the man and the callback for what
        // follows.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(400);
        alphaAnimation.setAnimationListener(new UfoEnterListener(this, landView, ufoView, star1View, star2View, star4View, star3View, starSmall1View, starSmall2View, manIcon, manView, effectView, callback));

        effectView.setVisibility(View.VISIBLE);
        landView.startAnimation(alphaAnimation);
    }

    /*
     * 缩放特效
     *
     * @param effect
     */
    public final void playScaleEffect(final View effect, int type) {
        // Type 0 pops the view from zero to full size around its center in 600 ms, with an
        // overshoot tension of 2.0, then pulses once.
        if (type == 0) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(600);
            anim.setInterpolator(new OvershootInterpolator(2.0f));
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // CycleInterpolator(0.5) runs half a sine wave, sin(pi*t). The scale goes from
                    // 1.0 up to 1.1 at 200 ms and back to 1.0 at 400 ms.
                    ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(400);
                    anim.setInterpolator(new CycleInterpolator(0.5f));

                    effect.startAnimation(anim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            effect.setVisibility(View.VISIBLE);
            effect.startAnimation(anim);
        } else if (type == 1) {
            // Type 1 is the same half-sine pulse, reaching 1.2 at 300 ms and returning at 600 ms,
            // and ScaleEffectListener handles its end. Any other type starts nothing and leaves
            // visibility unchanged.
            ScaleAnimation anim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(600);
            anim.setFillAfter(true);
            anim.setInterpolator(new CycleInterpolator(0.5f));
            anim.setAnimationListener(new ScaleEffectListener(this, effect));

            effect.setVisibility(View.VISIBLE);
            effect.startAnimation(anim);
        }
    }

    /**
     * 显示特效
     */
    public final void showEffect(Activity activity, final ChatMessage message, final EffectCallback callback) {
        // A non-empty enterEffectSvgaUrl always wins over enterEffectId, so the numbered effect is ignored for
        // such messages.
        if (!TextUtils.isEmpty(message.enterEffectSvgaUrl)) {
            // The stub is looked up in the activity passed in and inflated once. After inflate the
            // stub leaves the hierarchy, so the cached field is the only handle on the view. A
            // missing stub throws, and the exception goes to the caller.
            if (svgaEffectView == null) {
                ViewStub svgaView = activity.findViewById(R.id.v_enter_effect_svga);
                svgaEffectView = svgaView.inflate();
                svgaEffectView.setVisibility(View.GONE);
            }

            playSvgaEffect(message, svgaEffectView, callback);
        } else {
            // Each case follows the same pattern: inflate and cache on first use, hide, then play.
            // Only the listed ids have a layout.
            switch (message.enterEffectId) {
                case 1: {  //进入特效1
                    if (effect1View == null) {
                        ViewStub effect1VS = activity.findViewById(R.id.v_enter_effect_1);
                        effect1View = effect1VS.inflate();
                        effect1View.setVisibility(View.GONE);
                    }

                    playEffect1(message, effect1View, callback);
                    break;
                }

                case 100: {  //进入特效100
                    if (effect100View == null) {
                        ViewStub effect100VS = activity.findViewById(R.id.v_enter_effect_100);
                        effect100View = effect100VS.inflate();
                        effect100View.setVisibility(View.GONE);
                    }

                    playEffect100(message, effect100View, callback);
                    break;
                }

                case 101: {  //进入特效101
                    if (effect101View == null) {
                        ViewStub effect101VS = activity.findViewById(R.id.v_enter_effect_101);
                        effect101View = effect101VS.inflate();
                        effect101View.setVisibility(View.GONE);
                    }

                    playEffect101(message, effect101View, callback);
                    break;
                }

                case 102: {   //进入特效102
                    if (effect102View == null) {
                        ViewStub effect102VS = activity.findViewById(R.id.v_enter_effect_102);
                        effect102View = effect102VS.inflate();
                        effect102View.setVisibility(View.GONE);
                    }

                    playEffect102(message, effect102View, callback);
                    break;
                }

                case 103: {  //球赛进入特效
                    if (effect103View == null) {
                        ViewStub effect103VS = activity.findViewById(R.id.v_enter_effect_103);
                        effect103View = effect103VS.inflate();
                        effect103View.setVisibility(View.GONE);
                    }

                    playEffect103(message, effect103View, callback);
                    break;
                }

                case 200: {  //进入特效200
                    if (effect200View == null) {
                        ViewStub effect200VS = activity.findViewById(R.id.v_enter_effect_200);
                        effect200View = effect200VS.inflate();
                        effect200View.setVisibility(View.GONE);
                    }

                    playEffect200(message, effect200View, callback);
                    break;
                }

                case 3: {   //进入特效3
                    if (effect3View == null) {
                        ViewStub effect3VS = activity.findViewById(R.id.v_enter_effect_3);
                        effect3View = effect3VS.inflate();
                        effect3View.setVisibility(View.GONE);
                    }

                    playEffect3(message, effect3View, callback);
                    break;
                }

                case 300: { //跳伞进入特效
                    if (effect300View == null) {
                        ViewStub effect300VS = activity.findViewById(R.id.v_enter_effect_300);
                        effect300View = effect300VS.inflate();
                        effect300View.setVisibility(View.GONE);
                    }

                    playEffect300(message, effect300View, callback);
                    break;
                }

                case 400: {   //进入特效400
                    if (effect400View == null) {
                        ViewStub effect400VS = activity.findViewById(R.id.v_enter_effect_400);
                        effect400View = effect400VS.inflate();
                        effect400View.setVisibility(View.GONE);
                    }

                    playEffect400(message, effect400View, callback);
                    break;
                }

                case 401: { //直播间UFO入场
                    if (effect401View == null) {
                        ViewStub effect401VS = activity.findViewById(R.id.v_enter_effect_401);
                        effect401View = effect401VS.inflate();
                        effect401View.setVisibility(View.GONE);
                    }

                    playEffect401(message, effect401View, callback);
                    break;
                }

                // Unknown ids report success at once without drawing anything, so the queue moves
                // on. When called from enqueue, this happens while enqueue is still on the stack.
                default:
                    callback.onEffectEnd(true);
            }
        }
    }

    //队列
    public List<ChatMessage> pendingQueue;

    //是否正在播放入场特效
    public boolean isPlaying = false;

    /**
     * Plays at most one entrance effect at a time. Each message is queued, and the head is shown
     * only when nothing is playing. The effect's callback clears isPlaying and calls enqueue(null)
     * to pull the next message, so every effect path must end in onResult or the queue stops
     * for good.
     */
    public synchronized void enqueue(ChatMessage message) {
        // Created on the first call, so it stays null until enqueue runs.
        if (pendingQueue == null) {
            pendingQueue = new ArrayList<>();
        }

        try {
            // Outside the room, or when canClose is false, all waiting messages are dropped and
            // the new one is not added, while an effect already running keeps playing. A null
            // liveModeView throws here and returns without queuing.
            if (!liveModeView.inRoom || !liveModeView.canClose) {
                pendingQueue.clear();
                return;
            }
        } catch (Exception e) {
            return;
        }

        // A null message adds nothing and only tries to start the next queued one, which is how
        // the completion handler resumes the queue.
        if (message != null) {
            pendingQueue.add(message);
        }

        // While an effect runs, the new message just waits in the list.
        if (isPlaying) return;

        try {
            if (pendingQueue.size() > 0) {
                isPlaying = true;

                // The oldest message is removed before showEffect runs, so if showEffect throws,
                // that message is lost while later ones stay queued.
                ChatMessage msg = pendingQueue.remove(0);
                // If showEffect reports the end synchronously, as the default case does, the
                // handler re-enters enqueue on the same thread. Java monitors are reentrant, so
                // that nested call runs at once and plays the next message.
                showEffect(activity, msg, new EffectCallback() {
                    @Override
                    public void onResult(boolean success) {
                        isPlaying = false;

                        enqueue(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Resetting the flag lets the next enqueue call start the following message. Nothing
            // here retries, so the rest waits for another call.
            isPlaying = false;
        }
    }

    /**
     * 播放svga进场
     *
     * @param message
     * @param effectView
     */
    public final void playSvgaEffect(final ChatMessage message, final View effectView, final EffectCallback callback) {
        final SVGAImageView svgaView = effectView.findViewById(R.id.iv_effect);
        // One loop, so onFinished marks the end of a single play.
        svgaView.setLoops(1);

        // Fill type 1 fits the whole animation inside the view. Any other value, including 0,
        // crops it to fill the view.
        if (message.enterEffectSvgaFillType == 1) {
            svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // The avatar bitmap is fetched and the file is decoded inside this task. Every exit path,
        // including parse errors and exceptions, calls onResult so the queue keeps moving.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                // The avatar is loaded and turned into a circular bitmap inside the executor's
                // task before parsing starts. If that or the URL throws, the outer catch reports
                // failure.
                try {
                    //头像
                    final Bitmap bitmap = ImageUtils.toCircleBitmap(ImageUtils.getBitmapScaled(message.avatar));

                    // The parser takes the activity field as it is when this task runs.
                    SVGAParser parser = new SVGAParser(activity);
                    parser.decodeFromURL(new URL(message.enterEffectSvgaUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            try {
                                // A fresh name-tag view is built for each play from
                                // live_view_enter_user, with no parent, and handed to
                                // findDynamicEntity as placeholder content.
                                View models = View.inflate(activity, R.layout.live_view_enter_user, null);
                                View firstSpacer = models.findViewById(R.id.view1);
                                View secondSpacer = models.findViewById(R.id.view2);

                                TextView nickView = models.findViewById(R.id.tv_name);
                                nickView.setText(message.nickname);
                                // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth
                                // returns the nickname's natural width.
                                nickView.measure(0, 0);
                                int nameWidth = nickView.getMeasuredWidth();

                                // The two spacers share what is left of 750 px after 75 dp and the
                                // name. At density 3 (225 px) with a 300 px name, each gets (750 -
                                // 225 - 300) / 2 = 112 px after integer division. A name wider
                                // than 525 px there makes the widths negative.
                                firstSpacer.getLayoutParams().width = (750 - DensityUtil.dpToPx(75) - nameWidth) / 2;
                                firstSpacer.setBackgroundColor(Color.TRANSPARENT);
                                secondSpacer.getLayoutParams().width = (750 - DensityUtil.dpToPx(75) - nameWidth) / 2;
                                secondSpacer.setBackgroundColor(Color.TRANSPARENT);
                                models.setVisibility(View.INVISIBLE);

                                ImageView heardImageView = models.findViewById(R.id.iv_head);
                                heardImageView.setImageBitmap(bitmap);

                                TextView nickView2 = models.findViewById(R.id.tv_name);
                                nickView2.setText(message.nickname);

                                // The drawable pairs the parsed video with the entity built from
                                // the tag view, so the avatar bitmap and nickname are drawn where
                                // the file names the placeholder.
                                SVGADrawable drawable = new SVGADrawable(videoItem, findDynamicEntity(models));
                                svgaView.setImageDrawable(drawable);
                                svgaView.setCallback(new SVGACallback() {
                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onFinished() {
                                        // This is the success path. The view is hidden before the
                                        // callback, so the next effect does not start over a
                                        // visible SVGA view.
                                        effectView.setVisibility(View.GONE);
                                        callback.onEffectEnd(true);
                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onStep(int i, double v) {

                                    }
                                });

                                effectView.setVisibility(View.VISIBLE);
                                svgaView.startAnimation();
                            } catch (Exception e) {
                                callback.onEffectEnd(false);
                            }
                        }

                        @Override
                        public void onError() {
                            // Download and parse errors also report false instead of leaving the
                            // queue waiting.
                            callback.onEffectEnd(false);
                        }
                    });
                } catch (Exception e) {
                    // The failure is posted to the main looper, so the callback runs on the main
                    // thread rather than on the executor's thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onEffectEnd(false);
                        }
                    });
                }
            }
        });
    }
}
