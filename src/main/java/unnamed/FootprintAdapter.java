/*
 * Feeds a footprint list view from a list of FootprintBean entries. Each bound row shows the
 * anchor's name, avatar and a time relative to now. A live anchor's row shows an icon and opens
 * the live room; any other row opens the user page. Items are supplied through setItems(), and a
 * null list counts as empty.
 */
package unnamed;

import com.qk.freshsound.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.footprint.FootprintBean;

import java.util.List;

//足迹列表adapter
public class FootprintAdapter extends BaseListAdapter {

    /**
     * Stays null until setItems(); getCount() and getItem() treat null as empty.
     */
    public List<FootprintBean> items;

    public FootprintAdapter(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an entry across setItems().
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView;
        ViewHolder holder;
        // New rows get inflated views and a holder stored as the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            rootView = LayoutInflater.from(activity).inflate(R.layout.adapter_footprint, parent, false);
            holder.avatarView = rootView.findViewById(R.id.iv_avatar);
            holder.liveIcon = rootView.findViewById(R.id.iv_live);
            holder.timeText = rootView.findViewById(R.id.tv_time);
            holder.nameText = rootView.findViewById(R.id.tv_name);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }
        holder.nameText.setText(items.get(position).anchor_name);
        ImageUtils.displayCenterCropNoPlaceholder(holder.avatarView, items.get(position).anchor_head);
        // Visibility and listener are set in both branches, because a recycled row may last have
        // shown the other state.
        if (items.get(position).is_live) {
            holder.liveIcon.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // items is read when clicked, not when bound, so this uses whatever entry sits
                    // at this position after any setItems().
                    LiveRoomNavigator.enterRoom(activity, items.get(position).anchor_uid, "0");
                }
            });
        } else {
            holder.liveIcon.setVisibility(View.GONE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CopyHelper.openUserPage(activity,items.get(position).anchor_uid,items.get(position).anchor_name);
                }
            });
        }
        // 显示足迹时间
        holder.timeText.setText(TimeUtils.formatShortTime(items.get(position).tms, TimeUtil.currentTime()));
        return rootView;
    }

    public static class ViewHolder {
        public SimpleDraweeView avatarView;
        public ImageView liveIcon;
        public TextView timeText;
        public TextView nameText;
    }

    //将新的list替换进去
    public void setItems(List<FootprintBean> list) {
        // Stores the caller's list reference without copying it, and calls nothing to refresh the
        // view.
        this.items = list;
    }

}
