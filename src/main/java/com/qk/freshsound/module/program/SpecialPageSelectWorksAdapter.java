/*
 * Renders the range chips for picking a block of works on the album page. It reads the page's
 * descending flag so labels follow the current sort, and highlights the chip at the adapter's
 * selected index.
 */
package com.qk.freshsound.module.program;

import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

public class SpecialPageSelectWorksAdapter extends RecyclerViewAdapter<SelectWorksBean> {
    public SpecialPageActivity pageActivity;
    public SpecialPageSelectWorksAdapter(SpecialPageActivity activity) {
        super(activity);
        pageActivity=activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, SelectWorksBean bean, int position) {
        // startWorks 1 and endWorks 50 read "50-1" when descending and "1-50" otherwise. Labels
        // only change when rows are rebound.
        if (pageActivity.descending){
            holder.setText(R.id.tv_work, bean.endWorks+"-"+ bean.startWorks);
        }else {
            holder.setText(R.id.tv_work, bean.startWorks+"-"+ bean.endWorks);
        }
        if (getIndex() == position) {
            holder.getView(R.id.tv_work).setBackgroundResource(R.drawable.special_works_pressed_shape);
        } else {
            holder.getView(R.id.tv_work).setBackgroundResource(R.drawable.shape_fff3e7_r25);
        }
    }

    @Override
    public int getItemViewLayoutId(int position, SelectWorksBean item) {
        return R.layout.item_special_works;
    }
}
