package unnamed;

import android.view.View;

import com.qk.freshsound.module.course.CourseInfoActivity;

/**
 * The course page's buy button: an order for the course, paid through Alipay; the page hears the
 * outcome as its PayCallback.
 */
public class BuyClickListener implements View.OnClickListener {
    public final CourseInfoActivity page;

    public BuyClickListener(CourseInfoActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        CourseInfo course = page.courseInfo;
        PayManager.getInstance().createOrderAndPay(page, 1, page, course.id, 0, 0, course.name, course.name,
                course.price, 0, "", "");
    }
}
