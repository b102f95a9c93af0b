/*
 * Starts the ship move: the carrier view slides left over 3000 ms, and ShipAnimListener handles
 * its start and end.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class ShipMoveRunnable implements Runnable {
    public final ShipEnterEffect shipEnterEffect;

    public ShipMoveRunnable(ShipEnterEffect shipEnterEffect) {
        this.shipEnterEffect = shipEnterEffect;
    }

    @Override
    public void run() {
        // End X is -screenWidth / 2 - shipWidth / 2 in integer pixels, e.g. -540 - 150 = -690 for
        // 1080 and 300.
        TranslateAnimation moveAnim = new TranslateAnimation(0.0f, (float) (-DensityUtil.screenWidth / 2 - this.shipEnterEffect.shipWidth / 2), 0.0f, 0.0f);
        moveAnim.setDuration(3000);
        moveAnim.setInterpolator(new LinearInterpolator());
        moveAnim.setAnimationListener(new ShipAnimListener(this));
        this.shipEnterEffect.shipMoveView.startAnimation(moveAnim);
    }
}
