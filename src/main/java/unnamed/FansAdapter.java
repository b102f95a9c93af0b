/*
 * Builds each row in code without reusing convertView: a name that fills the width and a follow
 * label beside it. Taps report the row position to the ItemActionListener, with action 2 for the
 * name and 1 for the follow label, and the listener decides what happens. The follow label reads
 * 关注 for relation 0 or 1 and 已关注 above that, and is hidden on the row whose uid matches
 * AppConfig.getUid().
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
 * An anchor's fans: name (a tap opens their page, action 2) and a follow button (action 1),
 * which the viewer's own row lacks.
 */
public class FansAdapter extends BaseAdapter {
    public final BaseActivity activity;
    public final ItemActionListener listener;
    public List<FanItem> items = new ArrayList<>();

    public FansAdapter(BaseActivity activity, ItemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<FanItem> items) {
        // A null list becomes an empty one, so getCount and getView never see null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 8dp of padding in pixels, e.g. 24 at density 3.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(activity);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(activity);
        TextView follow = new TextView(activity);
        // Width 0 with weight 1 lets the name take all the space the follow label leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(follow);
        FanItem item = items.get(position);
        name.setText(item.nickname);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(position, 2);
            }
        });
        follow.setText(item.relation <= 1 ? "关注" : "已关注");
        // The selected state mirrors the followed state, relation above 1.
        follow.setSelected(item.relation > 1);
        follow.setVisibility(item.uid == AppConfig.getUid() ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(position, 1);
            }
        });
        return row;
    }
}
