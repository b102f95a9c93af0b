/*
 * Shows a list of BackpackMessage entries, each as an avatar, a title with links built from the
 * message's content and info, and a time subtitle.
 */
package unnamed;

import com.qk.freshsound.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.ViewHelper;

import java.util.List;

/**
 * setItems replaces the list without redrawing, so the caller must call notifyDataSetChanged
 * afterwards.
 */
public class ItemListAdapter extends BaseListAdapter {

	public List<BackpackMessage> items;

	public ItemListAdapter(MyActivity activity) {
		this.activity = activity;
	}

	public static class ItemViewHolder {
		public TextView title, subtitle;
		public SimpleDraweeView avatar;
		public View divider;
	}

	public void setItems(List<BackpackMessage> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested before setItems is called.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		// Rows are inflated once and their holder is kept in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_backpack_message_item, parent, false);

			holder = new ItemViewHolder();
			holder.avatar = convertView.findViewById(R.id.item_img_avatar);
			holder.title = convertView.findViewById(R.id.item_text_title);
			holder.subtitle = convertView.findViewById(R.id.item_text_subtitle);
			holder.divider = convertView.findViewById(R.id.item_icon_divider);
			convertView.setTag(holder);
		} else
			holder = (ItemViewHolder) convertView.getTag();

		BackpackMessage item = items.get(position);

		// Shows picUrl in the avatar, falling back to a placeholder head image.
		ImageUtils.displayHeadPlaceholder(holder.avatar, item.picUrl);

		ViewHelper.setHyperlinkText(activity, holder.title, item.content, item.info);
		holder.subtitle.setText(item.timeStr);

		// The last row hides its divider; with 4 items, position 3 has none.
		holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

		return convertView;
	}
}
