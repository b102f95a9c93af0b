package unnamed;

import com.qk.freshsound.module.course.CourseShareActivity;

/**
 * Saves the course share page's poster (its share area as drawn) to the album, then ends the
 * page's progress dialog; failing, it says so.
 */
public class SaveImageTask implements Runnable {
    public final CourseShareActivity page;

    public SaveImageTask(CourseShareActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        final String path = KeyboardUtil.saveViewToAlbum(page.shareArea, "course_" + page.courseId, true);
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.dismissProgress();
                if (path == null) {
                    ToastUtil.show("图片保存失败");
                }
            }
        });
    }
}
