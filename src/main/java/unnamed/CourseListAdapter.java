/*
 * Shows a list of CourseInfo rows in a ListView, reusing recycled row views. setData swaps in the
 * list and redraws. getView fills each row from the course at that position and hooks a tap that
 * opens the course page with the course id.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.module.course.CourseInfoActivity;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of courses: cover, name, anchor (left out on an anchor's own list), price and lesson
 * count; a tap opens the course's page.
 */
public class CourseListAdapter extends BaseListAdapter {
    /**
     * Fixed at construction; each bind applies it, so it cannot change for a live adapter.
     */
    public final boolean hideAnchor;
    public List<CourseInfo> courses = new ArrayList<>();

    public CourseListAdapter(BaseActivity activity, boolean hideAnchor) {
        this.activity = activity;
        this.context = activity;
        this.hideAnchor = hideAnchor;
    }

    public void setData(List<CourseInfo> courses) {
        // A null list is replaced by an empty one so getCount and getItem never meet null; the
        // caller's list is kept by reference, not copied.
        this.courses = courses != null ? courses : new ArrayList<CourseInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_item_program_history, parent, false);
        }
        final CourseInfo course = courses.get(position);
        ImageLoader.loadImage(convertView.findViewById(R.id.simple_drawee_view), course.coverUrl);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(course.name);
        TextView anchor = (TextView) convertView.findViewById(R.id.tv_name);
        anchor.setText(course.anchorName);
        // Set both ways on each bind, because a recycled row may carry the other state.
        anchor.setVisibility(hideAnchor ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(
                CommonUtil.formatPrice(course.price, true, false) + " · 共" + course.programCount + "节");
        // Only the last row drops its divider; for example, with 5 courses only position 4 hides
        // it, and the others show it again after recycling.
        convertView.findViewById(R.id.divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // Attached again on each bind so a recycled row opens its current course, not the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CourseInfoActivity.class).putExtra("id", course.id));
            }
        });
        return convertView;
    }
}
