/*
 * Feeds a list of privilege entries into a list-adapter view, one cell per entry showing its name
 * and icon. Each cell's width is fixed to a quarter of the screen, less a small margin. setItems
 * swaps the list and triggers a redraw, and getView reuses cells through a ViewHolder kept in the
 * view's tag.
 */
package unnamed;

import com.qk.freshsound.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.SvipCenterInfo;

import java.util.List;

public class SvipCenterAdapter extends BaseListAdapter {

    public List<SvipCenterInfo.SvipPrivilege> items;

    public int itemWidth;

    public SvipCenterAdapter(MyActivity activity) {
        this.activity = activity;
        // Uses integer division: on a 1080-pixel screen where dp2px(10) gives 30, each cell is
        // (1080 - 30) / 4 = 262 pixels wide.
        itemWidth = (DensityUtil.screenWidth - DensityUtil.dp2px(10.0F)) / 4;
    }

    public void setItems(List<SvipCenterInfo.SvipPrivilege> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only freshly inflated views get the width set and a holder attached; recycled views
        // already carry both in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.center_svip_item, parent, false);
            holder = new ViewHolder();
            View item = convertView.findViewById(R.id.rl_);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.width = itemWidth;
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only called while getCount is above 0, which requires items to be non-null.
        holder.title.setText(items.get(position).name);
        ImageUtils.displayFitCenter(holder.image, items.get(position).icon);
        return convertView;
    }

    public static class ViewHolder {
        public SimpleDraweeView image;
        public TextView title;
    }
}
