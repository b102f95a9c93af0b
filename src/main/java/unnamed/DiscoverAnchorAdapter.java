/*
 * Binds a list of DiscoverAnchorInfo into grid cells showing name, avatar and tag image, with each
 * cell forced to a quarter of the screen width less 10dp. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package unnamed;

import com.qk.freshsound.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.freshsound.module.discover.DiscoverAnchorInfo;

import java.util.List;

public class DiscoverAnchorAdapter extends BaseListAdapter {

	public int itemWidth;
	public List<DiscoverAnchorInfo> anchors;

	public DiscoverAnchorAdapter(BaseActivity activity) {
		context = activity;
		// Example: a 1080 px screen where dp(10) is 30 px gives (1080 - 30) / 4 = 262 px per cell,
		// with integer division dropping the remainder.
		itemWidth = (DensityUtil.screenWidth - DensityUtil.dp(10)) / 4;
	}

	public void setAnchors(List<DiscoverAnchorInfo> anchors) {
		this.anchors = anchors;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.anchors != null ? this.anchors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.anchors != null ? this.anchors.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_anchor, parent, false);
			holder = new ViewHolder();
			// The width is applied only when a cell is first inflated; recycled cells already
			// carry it.
			convertView.findViewById(R.id.root_view).getLayoutParams().width = itemWidth;
			holder.nameView = (TextView) convertView.findViewById(R.id.anchor_name);
			holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.head_image);
			holder.tagView = (SimpleDraweeView) convertView.findViewById(R.id.tag_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getCount is zero while anchors is null, so getView is only reached with a non-null list.
		holder.nameView.setText(anchors.get(position).name);
		ImageUtils.displayHeadPlaceholder(holder.avatarView, anchors.get(position).head);
		ImageUtils.displayDefault(holder.tagView, anchors.get(position).tagUrl);
		return convertView;
	}

	public static class ViewHolder {
		public TextView nameView;
		public SimpleDraweeView tagView, avatarView;
	}
}
