/*
 * Animates eight indicator dots by giving each one a scale animator and an alpha animator, with
 * start times staggered across the ring. Each animator writes into shared per-dot arrays and
 * requests a redraw on every frame. The arrays always hold the latest value for each dot index.
 * getCirclePoint places a point on a circle around the view centre, so dots can be laid out by
 * angle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.qk.lib.common.view.rv.progressindicator.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class BallSpinFadeIndicator extends BaseIndicatorController {
   /**
    * Current scale for each dot, indexes 0 to 7; stays at full size until that dot's delayed
    * animator starts.
    */
   public float[] scaleFactors = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
   public int[] alphas = new int[]{255, 255, 255, 255, 255, 255, 255, 255};

   @Override
   public List<Animator> createAnimation() {
      ArrayList<Animator> animators = new ArrayList<>();
      // Nine delays for eight dots; only indexes 0 to 7 are read, so dot 7 starts 780 ms after dot
      // 0.
      int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};

      for(int index = 0; index < 8; ++index) {
         // Copied into a final local so each listener writes to its own dot's slot rather than to
         // the changing loop variable.
         final int position = index;
         // Scale runs 1.0 to 0.4 and back to 1.0 within each 1000 ms cycle. It repeats
         // forever.
         ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.4F, 1.0F});
         scaleAnimator.setDuration(1000L);
         scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
         scaleAnimator.setStartDelay(delays[index]);
         scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               BallSpinFadeIndicator.this.scaleFactors[position] = (Float)animation.getAnimatedValue();
               BallSpinFadeIndicator.this.postInvalidate();
            }
         });
         scaleAnimator.start();
         // Alpha uses the same 1000 ms cycle and delay as the scale and runs 255 to 77 and back,
         // so a dot fades while it shrinks.
         ValueAnimator alphaAnimator = ValueAnimator.ofInt(new int[]{255, 77, 255});
         alphaAnimator.setDuration(1000L);
         alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
         alphaAnimator.setStartDelay(delays[index]);
         alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               BallSpinFadeIndicator.this.alphas[position] = (Integer)animation.getAnimatedValue();
               BallSpinFadeIndicator.this.postInvalidate();
            }
         });
         alphaAnimator.start();
         animators.add(scaleAnimator);
         animators.add(alphaAnimator);
      }

      return animators;
   }

   public Point2 getCirclePoint(int width, int height, float radius, double angle) {
      // Integer division halves the size before the offset is added. For width 101 the centre x is
      // 50; with radius 20 and angle 0 the point is (70, height/2).
      float x = (float)(width / 2 + Math.cos(angle) * radius);
      float y = (float)(height / 2 + radius * Math.sin(angle));
      return new Point2(x, y);
   }

   public final class Point2 {
      public float x;
      public float y;

      public Point2(float x, float y) {
         this.x = x;
         this.y = y;
      }
   }
}
