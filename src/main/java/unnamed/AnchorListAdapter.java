/*
 * Builds the rows of the anchors page from the list set by setData. Each row is made from new
 * views on every getView call and holds the name and introduction text plus a follow button. The
 * button only reports position and action 1 to the listener, and the row opens the profile through
 * AnchorItemClickListener. Follow state changes are left to callers, who update relation and
 * notify the adapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors of the anchors page: name and introduction, and a follow button that hands action
 * 1 to the listener; a tap on a row opens the anchor's profile.
 */
public class AnchorListAdapter extends BaseAdapter {
    public final MyActivity activity;
    public final ItemActionListener listener;
    public List<AnchorItem> items = new ArrayList<>();

    public AnchorListAdapter(MyActivity activity, ItemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<AnchorItem> items) {
        // A null list becomes an empty one, so getCount never fails. A non-null list is kept as
        // given, so the caller's later edits show after the next notify.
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
        final AnchorItem item = items.get(position);
        // convertView is ignored, so every bind builds fresh views.
        LinearLayout row = new LinearLayout(activity);
        TextView name = new TextView(activity);
        name.setText(item.nickname + "\n" + item.introduce);
        // Width 0 with weight 1 makes the text take the space left over after the button.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button follow = new Button(activity);
        // Relation 1 (none) shows 关注; 2 and 3 show 已关注.
        follow.setText(item.relation <= 1 ? "关注" : "已关注");
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; the adapter leaves relation unchanged,
                // and the listener decides what action 1 does.
                listener.onItemAction(position, 1);
            }
        });
        row.addView(follow);
        row.setOnClickListener(new AnchorItemClickListener(activity, item));
        return row;
    }
}
