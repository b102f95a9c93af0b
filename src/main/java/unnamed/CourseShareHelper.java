package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Course sharing and the list sheet the course and live-prepare screens pick from.
 */
public class CourseShareHelper {

    /**
     * Opens the course share page (CourseShareActivity, by name: it reads course_id, anchor_uid,
     * course_name, anchor_name and price, the reward a share earns). cover and fromCourse are not
     * read by that page.
     */
    public static void share(Activity activity, long anchorUid, String anchorName, long courseId,
                             String courseName, String cover, int reward, boolean fromCourse) {
        activity.startActivity(new Intent().setClassName(activity,
                        "com.qk.freshsound.module.course.CourseShareActivity")
                .putExtra("course_id", courseId)
                .putExtra("anchor_uid", anchorUid)
                .putExtra("course_name", courseName)
                .putExtra("anchor_name", anchorName)
                .putExtra("price", reward));
    }

    public static ListDialog createDialog(Activity activity, boolean cancelable, int id, List<String> items,
                                          ItemClickListener listener) {
        return ListDialog.create(activity, cancelable, id, items, listener);
    }
}
