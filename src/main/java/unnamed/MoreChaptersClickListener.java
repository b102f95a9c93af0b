package unnamed;

import android.view.View;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * The course page's "more lessons" button: all the lessons are on the course's album page.
 */
public class MoreChaptersClickListener implements View.OnClickListener {
    public final CourseInfoActivity page;

    public MoreChaptersClickListener(CourseInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.toSpecial(page, page.courseId);
    }
}
