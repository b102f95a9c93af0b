package com.qk.freshsound.module.me;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.MeMenuItem;

/**
 * my page menu block
 */
public class MeAdapter extends RecyclerViewAdapter<MeMenuItem> {
	public MeAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	public int getItemViewLayoutId(int viewType, MeMenuItem item) {
		return R.layout.list_item_group;
	}

	/**
	 * A web entry shows its image url, a menu entry its icon. The badge shows a count when it is
	 * positive, and the dot shows while the item is checked.
	 */
	@Override
	public void convert(RecyclerViewHolder holder, MeMenuItem item, int position) {
		holder.setVisibility(R.id.imageView, View.VISIBLE);
		if (item.imageUrl != null) {
			holder.setImageUrl(R.id.imageView, item.imageUrl);
		} else {
			holder.setImageResource(R.id.imageView, item.iconRes);
		}
		holder.setText(R.id.textView_des, item.title);
		if (item.badge > 0) {
			holder.setVisibility(R.id.textView, View.VISIBLE);
			holder.setText(R.id.textView, item.badge > 99 ? "99+" : Integer.toString(item.badge));
		} else {
			holder.setVisibility(R.id.textView, View.GONE);
		}
		holder.setVisibility(R.id.v_dot, item.checked ? View.VISIBLE : View.GONE);
	}
}
