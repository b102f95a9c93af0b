package unnamed;

import com.qk.freshsound.module.course.CourseShareActivity;

/**
 * How sharing the course poster to a friend through WeChat went: when it could not start (0), no
 * course's share is under way any more.
 */
public class ShareFriendCallback implements ProgressListener {
    public final CourseShareActivity page;

    public ShareFriendCallback(CourseShareActivity page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(int channel, int result) {
        if (result == 0 && CourseDataManager.getInstance().shareCourseId == page.courseId) {
            CourseDataManager.getInstance().shareCourseId = 0;
        }
    }
}
