/*
 * Shows ChannelInfo items by name in plain text rows. Tapping a row opens RadioChannelActivity
 * with the extras id, type and name. The type is the one given to the adapter, not the channel's
 * own.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qk.freshsound.module.radio.RadioChannelActivity;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of one type by name; a tap opens the channel's page.
 */
public class ChannelListAdapter extends BaseAdapter {
    public final BaseActivity activity;
    public final int type;
    public List<ChannelInfo> items = new ArrayList<>();

    public ChannelListAdapter(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setData(List<ChannelInfo> items) {
        // null becomes an empty list, so getCount and getView never see null, and
        // notifyDataSetChanged redraws at once.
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
        // 12 dp multiplied by density: at density 2 the padding is 24 px.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView row = new TextView(activity);
        row.setPadding(pad, pad, pad, pad);
        // Kept final so the click handler opens the channel of this row.
        final ChannelInfo item = items.get(position);
        row.setText(item.name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RadioChannelActivity.class).putExtra("id", item.id)
                        .putExtra("type", type).putExtra("name", item.name));
            }
        });
        return row;
    }
}
