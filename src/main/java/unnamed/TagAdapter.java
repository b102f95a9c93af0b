/*
 * Shows a list of tag strings as centred TextViews, colouring the one at selectedPosition. Both
 * setters call notifyDataSetChanged, so the grid rebuilds its cells at once.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Tags of a grid, one of them selected (-1 none); the selected one is drawn highlighted.
 */
public class TagAdapter extends BaseAdapter {
    public Activity activity;
    public List<String> tags;
    /**
     * -1 matches no position, so with the default every tag is drawn unselected.
     */
    public int selectedPosition = -1;

    public TagAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the grid shows nothing instead of failing.
        return tags != null ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always TextViews made here, so the cast holds and the setup is
        // skipped on reuse.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            // 8 dp in pixels: on a density 3 screen this is 24 px each side.
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
        }
        boolean selected = position == selectedPosition;
        view.setText(tags.get(position));
        // Colours are reset on every bind, since a recycled cell may have been the selected one
        // before.
        view.setTextColor(selected ? Color.WHITE : 0xFF333333);
        view.setBackgroundColor(selected ? 0xFFFF9800 : 0xFFF0F0F0);
        return view;
    }
}
