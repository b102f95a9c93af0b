package unnamed;

import android.view.View;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * The course page's VIP badge (its first lesson is for members): opens the VIP center.
 */
public class VipClickListener implements View.OnClickListener {
    public final CourseInfoActivity page;

    public VipClickListener(CourseInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.start(page, JumpUtil.intent(page, JumpUtil.VIP_CENTER));
    }
}
