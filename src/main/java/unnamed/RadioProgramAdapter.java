/*
 * Lists a radio's programs for a BaseActivity: setData swaps in the list and redraws, getView
 * builds each row from scratch, and a tap on a row calls JumpUtil.openProgram with that program's
 * id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The programs of a radio list: title and length; a tap opens the program page, which plays it.
 */
public class RadioProgramAdapter extends BaseAdapter {
    public final BaseActivity activity;
    public List<ProgramInfo> items = new ArrayList<>();

    public RadioProgramAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<ProgramInfo> items) {
        // A null list is replaced by an empty one, so getCount and getView never meet null and the
        // list simply shows no rows.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding of 8 density-independent pixels turned into pixels, e.g. density 2.0 gives 16
        // and density 1.5 gives 12.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        // A new row is built on every call and convertView is never reused, so no row keeps text
        // or a listener from another position.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        TextView info = new TextView(activity);
        row.addView(title);
        row.addView(info);
        final ProgramInfo item = items.get(position);
        title.setText(item.title);
        // The duration is split into minutes and the remainder: 125 gives "02:05", 59 gives
        // "00:59"; 6000 or more gives three minute digits.
        info.setText(String.format("%02d:%02d", item.duration / 60, item.duration % 60));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openProgram(activity, false, 0, 0L, item.id);
            }
        });
        return row;
    }
}
