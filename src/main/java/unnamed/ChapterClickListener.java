package unnamed;

import android.view.View;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * A lesson row of the course page: opens the lesson's program page (which keeps a paid lesson
 * locked until it is bought).
 */
public class ChapterClickListener implements View.OnClickListener {
    public final CourseInfoActivity page;
    public final ProgramInfo program;

    public ChapterClickListener(CourseInfoActivity page, ProgramInfo program) {
        this.page = page;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.openProgram(page, false, 0, page.courseId, program.id);
    }
}
