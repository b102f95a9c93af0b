/*
 * Adapts one page of a paged icon grid, mapping each cell to an absolute index in the provider as
 * page times pageSize plus position. Each page shows pageSize provider cells and then one extra
 * delete cell with a fixed icon and label. getItem builds a GridItem for a cell, and getView
 * reuses rows through a ViewHolder stored in the view tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qk.freshsound.R;

public class ItemGridAdapter extends BaseAdapter {
	public GridItemSource provider;

	public LayoutInflater inflater;

	public int page;

	public int pageSize;

	public ItemGridAdapter(Context context, GridItemSource provider, int p, int ps) {
		this.provider = provider;
		this.inflater = LayoutInflater.from(context);
		this.page = p;
		this.pageSize = ps;
	}

	/**
	 * For example, page 2 with pageSize 8 maps position 3 to 3 + 2 * 8 = 19.
	 */
	public final int toAbsolutePosition(int position) {
		return position + page * pageSize;
	}

	@Override
	public int getCount() {
		// The extra slot at index pageSize is the delete cell.
		return pageSize + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == pageSize) {
			// 最后一个返回删除显示
			GridItem item = new GridItem();
			item.text = "删除";
			item.iconRes = R.drawable.drawable_0386;
			return item;
		}

		String content = provider.getText(toAbsolutePosition(position));
		if (!TextUtils.isEmpty(content)) {
			GridItem item = new GridItem();
			item.text = content;
			item.iconRes = provider.getIconRes(toAbsolutePosition(position));
			return item;
		}

		// Returns null when the provider has no text for that index, for example past the end of
		// the data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the absolute index, so ids stay distinct across pages.
		return toAbsolutePosition(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int iconId = 0;
		if (position == pageSize) {
			iconId = R.drawable.drawable_0386;
		} else {
			iconId = provider.getIconRes(toAbsolutePosition(position));
		}

		ViewHolder vh = null;
		// A new row is inflated only when no recycled view is passed; otherwise the holder is read
		// back from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_0134, parent, false);
			vh = new ViewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.icon);

			view.setTag(vh);

		} else {
			vh = (ViewHolder) view.getTag();
		}
		if (iconId > 0) {
			vh.icon.setImageResource(iconId);
		}
		return view;
	}

	public class ViewHolder {
		public ImageView icon;
	}

}
