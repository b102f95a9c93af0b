/*
 * Backs the album list: SpecialLoadTask hands it the loaded albums through setData, and getView
 * builds each row in code. A row's click opens SpecialProgramActivity with the album's id and
 * title plus the anchor's uid, name, head and fans name, read back from the owning
 * SpecialActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.module.radio.SpecialActivity;
import com.qk.freshsound.module.radio.SpecialProgramActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An anchor's albums (radio): title and description; a tap lists the album's programs.
 */
public class SpecialAdapter extends BaseAdapter {
    public final SpecialActivity activity;
    /**
     * Never null: it starts empty and setData swaps a null list for an empty one, so getCount can
     * call size().
     */
    public List<SpecialBean> items = new ArrayList<>();

    public SpecialAdapter(SpecialActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws the rows.
     */
    public void setData(List<SpecialBean> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 8dp in pixels; at density 3 that is 24px of padding on each side.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        // convertView is not used; each call builds a fresh two-line vertical row.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        TextView des = new TextView(activity);
        row.addView(title);
        row.addView(des);
        // Final so the click listener below captures this row's album.
        final SpecialBean item = items.get(position);
        title.setText(item.title);
        des.setText(item.des);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor fields are read from the activity when the row is tapped.
                activity.startActivity(new Intent(activity, SpecialProgramActivity.class).putExtra("id", item.id)
                        .putExtra("title", item.title).putExtra("uid", SpecialActivity.getUid(activity))
                        .putExtra("name", SpecialActivity.getName(activity)).putExtra("head", SpecialActivity.getHead(activity))
                        .putExtra("fans_name", SpecialActivity.getFansName(activity)));
            }
        });
        return row;
    }
}
