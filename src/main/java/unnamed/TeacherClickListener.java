package unnamed;

import android.view.View;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * The course page's the anchor's name: opens the anchor's profile.
 */
public class TeacherClickListener implements View.OnClickListener {
    public final CourseInfoActivity page;

    public TeacherClickListener(CourseInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.toUserPage(page, page.courseInfo.anchorUid, page.courseInfo.anchorName);
    }
}
