/*
 * Lists LiveManagerBean rows inflated from live_item_manager, binding the name text and head image
 * for each row, and uses each bean's uid as the row id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.live.R;
import com.qk.live.livemanager.LiveManagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's room managers, one row each with head and name.
 */
public class LiveManagerAdapter extends BaseAdapter {
    public final Context context;
    public List<LiveManagerBean> data = new ArrayList<>();

    public LiveManagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LiveManagerBean> data) {
        // A null list becomes an empty one, so getCount never meets null. No notifyDataSetChanged
        // is called here, so the view redraws only when the caller triggers it.
        this.data = data != null ? data : new ArrayList<LiveManagerBean>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row takes its layout params from
            // the list; a reused convertView skips this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.live_item_manager, parent, false);
        }
        LiveManagerBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        ImageUtils.displayHeadPlaceholder((ImageView) convertView.findViewById(R.id.iv_head), bean.head);
        return convertView;
    }
}
