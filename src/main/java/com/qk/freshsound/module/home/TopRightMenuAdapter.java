/*
 * Binds TopRightMenuInfo rows into layout_0179, setting the icon and title and handing each row's
 * bottom_line view to the base class's setLastLineGone with its position.
 */
package com.qk.freshsound.module.home;

import android.content.Context;

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

public class TopRightMenuAdapter extends RecyclerViewAdapter<TopRightMenuInfo> {
    @Override
    public void convert(RecyclerViewHolder viewHolder, TopRightMenuInfo s, int position) {
        viewHolder.setImageResource(R.id.content_icon, s.imageResId);
        viewHolder.setText(R.id.title_product, s.textName);
        setLastLineGone(viewHolder.getView(R.id.bottom_line), position);

    }

    @Override
    public int getItemViewLayoutId(int position, TopRightMenuInfo item) {
        return R.layout.layout_0179;
    }

    protected TopRightMenuAdapter() {
        // A null Context is handed to the base adapter.
        super((Context) null);
    }
}
