package unnamed;

import android.view.View;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * The course page once the player plays one of its lessons: the playing lesson is marked and the
 * buy bar goes.
 */
public class RefreshRunnable implements Runnable {
    public final CourseInfoActivity page;

    public RefreshRunnable(CourseInfoActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.refreshChapterColors();
        page.buyBar.setVisibility(View.GONE);
    }
}
