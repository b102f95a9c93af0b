package unnamed;

import android.animation.ValueAnimator;

import com.qk.freshsound.main.adapter.recyclerview.ArrowRefreshHeader;

/**
 * Gives the header each height of its fold or unfold animation.
 */
public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ArrowRefreshHeader header;

    public HeightUpdateListener(ArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        header.setVisibleHeight((Integer) animation.getAnimatedValue());
    }
}
