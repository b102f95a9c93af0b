/*
 * Starts the island effect: as the watched animation starts, the sea view gets its background;
 * when it ends, a slow sea drift, an island fade-in and a boat crossing run at once. The boat's
 * end drives the rest through IslandSlideOutListener, IslandSlideInListener and
 * IslandFadeRunnable, each holding the one before, so the views and callback stored here are their
 * shared state.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qk.live.R;

public class IslandEnterListener implements Animation.AnimationListener {
    public final EnterEffectView enterEffectView;
    public final EffectCallback callback;
    public final ImageView waveAnimView;
    public final int islandOffset;
    public final View effectContainer;
    public final View boatView;
    public final View islandView;
    public final View waveView;
    public final View effectView;
    public final View slideView;
    public final View seaView;

    /**
     * backSeaWidth becomes islandOffset, which sets how far the sea drifts; other views are stored
     * under different names, e.g. bgImageView as boatView and starView as effectView.
     */
    public IslandEnterListener(EnterEffectView enterEffectView, View backSeaView, int backSeaWidth, View islandView, View bgImageView, View topSeaView, ImageView seaWaveView, View handImageView, View starView, View seaContainer, EffectCallback callback) {
        this.enterEffectView = enterEffectView;
        this.seaView = backSeaView;
        this.islandOffset = backSeaWidth;
        this.islandView = islandView;
        this.boatView = bgImageView;
        this.waveView = topSeaView;
        this.waveAnimView = seaWaveView;
        this.slideView = handImageView;
        this.effectView = starView;
        this.effectContainer = seaContainer;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ImageUtils.setBackgroundResourceOrClear(this.seaView, R.drawable.live_ic_enter_effect_101_sea);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The sea moves right by screenWidth - islandOffset pixels over 4000
        // ms, e.g. 1080 - 400 = 680 px.
        TranslateAnimation seaMoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, (float) (DensityUtil.screenWidth - this.islandOffset), Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        seaMoveAnimation.setDuration(4000);
        seaMoveAnimation.setFillAfter(true);
        seaMoveAnimation.setInterpolator(new LinearInterpolator());
        seaMoveAnimation.setAnimationListener(new IslandMoveListener(this));
        this.seaView.startAnimation(seaMoveAnimation);
        // No fillAfter is needed here: the fade ends at alpha 1, the view's normal look.
        AlphaAnimation islandFadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        islandFadeAnimation.setDuration(1000);
        islandFadeAnimation.setInterpolator(new LinearInterpolator());
        this.islandView.setBackgroundResource(R.drawable.live_ic_enter_effect_101_island);
        this.islandView.startAnimation(islandFadeAnimation);
        // Ends at -(boat width + screenWidth), e.g. -(300 + 1080) = -1380 px, so the boat fully
        // exits left; getWidth() is read now, so an unlaid view counts as width 0.
        TranslateAnimation topSeaMoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, (float) (-this.boatView.getWidth() - DensityUtil.screenWidth), Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        topSeaMoveAnimation.setDuration(2000);
        topSeaMoveAnimation.setInterpolator(new LinearInterpolator());
        topSeaMoveAnimation.setAnimationListener(new IslandSlideOutListener(this));
        // Background is set before the move starts; IslandSlideOutListener clears it when the move
        // ends.
        ImageUtils.setBackgroundResourceOrClear(this.boatView, R.drawable.live_ic_enter_effect_101_0);
        this.boatView.startAnimation(topSeaMoveAnimation);
    }
}
