/*
 * Shows a list of DynamicInfo rows in the program-history row layout, filling avatar, title,
 * anchor name and release date. setData replaces the backing list, and getView binds each row and
 * sets a tap that opens that row's program.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the anchors' dynamics: the anchor, the program released and its date; a tap opens the
 * program.
 */
public class DynamicAdapter extends BaseListAdapter {
    public List<DynamicInfo> items = new ArrayList<>();

    public DynamicAdapter(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void setData(List<DynamicInfo> items) {
        // Null becomes an empty list so getCount never throws; this does not call
        // notifyDataSetChanged, so the caller must for the list to redraw.
        this.items = items != null ? items : new ArrayList<DynamicInfo>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every view below is rewritten, so no data from its
        // earlier item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_item_program_history, parent, false);
        }
        // Final so the click listener below captures this row's item.
        final DynamicInfo item = items.get(position);
        ImageLoader.loadAvatar(convertView.findViewById(R.id.simple_drawee_view), item.head);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText("发布了节目 " + TimeUtil.formatDate(item.tms));
        // Hides the divider only under the last row; with 5 items, position 4 is hidden and 0 to 3
        // show it.
        convertView.findViewById(R.id.divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // A fresh listener on each bind replaces the one a recycled row held for its previous
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openProgram(activity, false, 0, 0L, item.programId);
            }
        });
        return convertView;
    }
}
