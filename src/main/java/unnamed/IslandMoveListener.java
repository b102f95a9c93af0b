package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The back sea has moved in and stays there (fill-after); its wave is shown from then on.
 */
public class IslandMoveListener implements Animation.AnimationListener {
    public final IslandEnterListener islandEnterListener;

    public IslandMoveListener(IslandEnterListener islandEnterListener) {
        this.islandEnterListener = islandEnterListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        islandEnterListener.waveView.setVisibility(View.VISIBLE);
    }
}
