/*
 * Keeps the list handed to setData and redraws through notifyDataSetChanged. Rows are inflated
 * from live_item_more_dialog or reused from convertView, then rebound on each getView call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.more.LiveBottomMoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the room's more menu: an icon and a name per entry, with a dot on new ones.
 */
public class LiveBottomMoreAdapter extends BaseAdapter {

    public final BaseActivity activity;
    public List<LiveBottomMoreBean> data = new ArrayList<>();

    public LiveBottomMoreAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after the
     * next notify.
     */
    public void setData(List<LiveBottomMoreBean> items) {
        data = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list from setData counts as no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.live_item_more_dialog, null);
        LiveBottomMoreBean item = data.get(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.resId);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.name);
        // Set both ways because a reused row would otherwise keep the dot of the item it showed
        // before; GONE also frees the dot's space.
        view.findViewById(R.id.v_new).setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        return view;
    }
}
