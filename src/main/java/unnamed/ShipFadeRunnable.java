/*
 * Fades both smoke views out together, run 2400 ms after the ship's move starts, as scheduled by
 * ShipAnimListener.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

public class ShipFadeRunnable implements Runnable {
    public final ShipAnimListener shipAnimListener;

    public ShipFadeRunnable(ShipAnimListener shipAnimListener) {
        this.shipAnimListener = shipAnimListener;
    }

    public void run() {
        AlphaAnimation leftSmokeFade = new AlphaAnimation(1.0f, 0.0f);
        leftSmokeFade.setDuration(500);
        leftSmokeFade.setInterpolator(new LinearInterpolator());
        // fillAfter keeps each smoke view transparent after its 500 ms until ShipAnimListener
        // clears its animation at the end of the move.
        leftSmokeFade.setFillAfter(true);
        this.shipAnimListener.shipMoveRunnable.shipEnterEffect.smokeLeftView.startAnimation(leftSmokeFade);

        AlphaAnimation rightSmokeFade = new AlphaAnimation(1.0f, 0.0f);
        rightSmokeFade.setDuration(500);
        rightSmokeFade.setInterpolator(new LinearInterpolator());
        rightSmokeFade.setFillAfter(true);
        this.shipAnimListener.shipMoveRunnable.shipEnterEffect.smokeRightView.startAnimation(rightSmokeFade);
    }
}
