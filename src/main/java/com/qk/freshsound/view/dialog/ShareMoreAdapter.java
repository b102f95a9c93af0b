/*
 * Binds ShareMoreBean items into a recycler list where every row uses the same layout, showing
 * each bean's image resource in the iv view and its name in the tv view.
 */
package com.qk.freshsound.view.dialog;

import android.content.Context;

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

public class ShareMoreAdapter extends RecyclerViewAdapter<ShareMoreBean> {


    public ShareMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId(int position, ShareMoreBean item) {
        return R.layout.layout_016f;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, ShareMoreBean shareMoreBean, int position) {
        viewHolder.setImageResource(R.id.iv, shareMoreBean.resId);
        viewHolder.setText(R.id.tv, shareMoreBean.name);
    }
}
