/*
 * Shows the bought courses in program-history rows: cover, title, anchor name and lesson count. A
 * tap opens CourseInfoActivity with the course id. setData swaps the list and redraws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.module.course.CourseInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the courses the user bought (the bought paid albums): cover, name, anchor and lesson
 * count; a tap opens the course's page.
 */
public class CourseAdapter extends BaseListAdapter {
    /**
     * Never null: it starts empty and setData swaps a null list for an empty one.
     */
    public List<SpecialBean> courses = new ArrayList<>();

    public CourseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SpecialBean> courses) {
        // A null argument leaves the list empty, so getCount gives 0.
        this.courses = courses != null ? courses : new ArrayList<SpecialBean>();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_program_history, parent, false);
        }
        // Name and id are read through ContentBaseInfo. The status reads "共" + programNum + "节",
        // so 12 lessons show "共12节".
        final SpecialBean course = courses.get(position);
        ImageLoader.loadImage(convertView.findViewById(R.id.simple_drawee_view), course.cover);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(course.title);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(((ContentBaseInfo) course).name);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText("共" + course.programNum + "节");
        // Only the last row hides its divider. With 5 courses, position 4 hides it and positions 0
        // to 3 show it. It is set on every bind because a recycled row may have hidden it.
        convertView.findViewById(R.id.divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind and holds this row's course, so a recycled row opens
        // the course now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CourseInfoActivity.class)
                        .putExtra("id", ((ContentBaseInfo) course).id));
            }
        });
        return convertView;
    }
}
