/*
 * Lists an anchor's ended lives: each row is built in code with the title above a line of end time
 * and listener count, and taps are not handled here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;

import java.util.List;

/**
 * An anchor's live replays: the title, when the live ended and how many listened.
 */
public class ReplayAdapter extends BaseAdapter {
    public final BaseActivity activity;
    /**
     * The list is held as passed in and never copied, so changes to it show on the next redraw.
     */
    public final List<ReplayItem> items;

    public ReplayAdapter(BaseActivity activity, List<ReplayItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 8 density-independent pixels in pixels, e.g. 24 at density 3.0.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        // Every call builds a fresh row; convertView is never reused.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        TextView info = new TextView(activity);
        row.addView(title);
        row.addView(info);
        ReplayItem item = items.get(position);
        title.setText(item.title);
        // An end time and a count of 30 read as the formatted time, two spaces, then "30人收听".
        info.setText(TimeUtil.formatDateTime(item.endTms) + "  " + item.userNum + "人收听");
        return row;
    }
}
