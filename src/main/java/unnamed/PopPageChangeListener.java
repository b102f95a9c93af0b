/*
 * Keeps the page dots in step with the pager: on each page change every dot is set again, and the
 * dot whose index equals the new page gets the checked shape.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.freshsound.module.live.LivePopChangeActivity;

import java.util.List;

/**
 * The dot of the shown page of bubbles is the checked one.
 */
public class PopPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final LivePopChangeActivity activity;
    public final List<View> dots;

    public PopPageChangeListener(LivePopChangeActivity activity, List<View> dots) {
        this.activity = activity;
        this.dots = dots;
    }

    @Override
    public void onPageSelected(int position) {
        // dots has to be in page order; a position past its end leaves every dot unchecked.
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == position ? R.drawable.shape_dot_check : R.drawable.shape_dot_normal);
        }
    }
}
