/*
 * Binds the lucky-draw award grid. Every cell starts as a bare award frame. Only items with a
 * positive id get a body with icon, name, optional tag image and selection background. The
 * selected cell is tracked by the base adapter's index, which loadData clears so no cell is
 * highlighted after new data arrives.
 */
package com.qk.live.room.luckydraw;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveGiftAwardBean;
import com.qk.live.bean.LiveListBean;

import java.util.List;

import unnamed.DensityUtil;

public class LiveLuckyDrawAdapter extends RecyclerViewAdapter<LiveGiftAwardBean> {
    @Override
    public int getItemViewLayoutId(int position, LiveGiftAwardBean item) {
        return R.layout.live_item_lucky_draw_award;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveGiftAwardBean bean, int position) {
        View v_body = holder.getView(R.id.v_body);
        View v_award = holder.getView(R.id.v_award);
        View v_award_luck = holder.getView(R.id.v_award_luck);
        // Defaults are reset on every bind because holders are reused. An item whose id is zero or
        // less keeps only the empty frame.
        v_body.setVisibility(View.GONE);
        v_award.setVisibility(View.VISIBLE);
        v_award_luck.setVisibility(View.GONE);
        if (bean.id > 0) {
            v_body.setVisibility(View.VISIBLE);
            holder.setRoundImageUrl(R.id.iv_icon, bean.icon, DensityUtil.dpToPx(4.0f));
            holder.setText(R.id.tv_name, bean.name);
            // Only the cell whose position equals getIndex() shows the selection background, so
            // index -1 matches none.
            holder.setVisibility(R.id.v_bg_select, getIndex() == position ? View.VISIBLE : View.GONE);
            LiveListBean.LiveListTagBean tag = bean.tag;
            // The tag image is hidden when the tag is missing or its image URL is empty.
            if (tag == null || TextUtils.isEmpty(tag.image)) {
                holder.setVisibility(R.id.iv_tag, View.GONE);
            } else {
                holder.setVisibility(R.id.iv_tag, View.VISIBLE);
                holder.setImageUrl(R.id.iv_tag, bean.tag.image);
            }
        }
    }

    @Override
    public void loadData(List<LiveGiftAwardBean> list) {
        super.loadData(list);
        // The index is cleared after the base class loads the list, so a selection from the old
        // data never carries over to the new one.
        setIndex(-1);
    }

    protected LiveLuckyDrawAdapter() {
        super((Context) null);
    }
}
