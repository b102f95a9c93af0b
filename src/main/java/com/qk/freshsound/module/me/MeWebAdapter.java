/*
 * Adapter binding WebBean entries to list_item_group rows that show each item's image and title.
 */
package com.qk.freshsound.module.me;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

/**
 * my page
 */
public class MeWebAdapter extends RecyclerViewAdapter<WebBean> {
	public MeWebAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	public int getItemViewLayoutId(int viewType, WebBean item) {
		return R.layout.list_item_group;
	}

	@Override
	public void convert(RecyclerViewHolder holder, WebBean item, int position) {
		// Each row forces the image visible and textView hidden, then loads img_url and puts
		// web_title into textView_des.
		holder.setVisibility(R.id.imageView, View.VISIBLE);
		holder.setVisibility(R.id.textView, View.GONE);
		holder.setImageUrl(R.id.imageView, item.img_url);
		holder.setText(R.id.textView_des, item.web_title);
	}
}
