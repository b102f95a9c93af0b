package unnamed;

import com.qk.freshsound.module.course.CourseShareActivity;

/**
 * How sharing the course poster to Moments through WeChat went: when it could not start (0), no
 * course's share is under way any more.
 */
public class ShareCircleCallback implements ProgressListener {
    public final CourseShareActivity page;

    public ShareCircleCallback(CourseShareActivity page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(int channel, int result) {
        if (result == 0 && CourseDataManager.getInstance().shareCourseId == page.courseId) {
            CourseDataManager.getInstance().shareCourseId = 0;
        }
    }
}
