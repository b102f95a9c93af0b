/*
 * Holds the course page and finishes it on any broadcast it receives; the intent's action and
 * extras are never checked, so where it is registered decides what triggers it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * The course page hears the live-exit broadcast and closes.
 */
public class ExitReceiver extends BroadcastReceiver {
    public final CourseInfoActivity page;

    public ExitReceiver(CourseInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        page.finish();
    }
}
