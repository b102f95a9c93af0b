/*
 * Binds search-history strings into a list where every row uses the same single-text layout and
 * shows the string in tv_text.
 */
package com.qk.freshsound.module.search;

import android.content.Context;

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

public class SearchHistoryAdapter extends RecyclerViewAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_text, data);
    }

    @Override
    public int getItemViewLayoutId(int viewType, String data) {
        // The layout does not depend on the item, so viewType and data are ignored.
        return R.layout.item_search_complex_text;
    }
}
