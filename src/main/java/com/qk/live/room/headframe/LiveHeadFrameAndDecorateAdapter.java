/*
 * Binds rows for both the head-frame list and the decoration list, which share one item type. An
 * item with id 0 shows the plain-head placeholder instead of an animated frame. A tag image and a
 * validity label appear when data is present. The row at mIndex is marked selected, and a
 * right-side spacer is shown only on the last row.
 */
package com.qk.live.room.headframe;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import unnamed.TimeUtil;
import unnamed.TimeUtils;

public class LiveHeadFrameAndDecorateAdapter extends RecyclerViewAdapter<LiveHeadFrameBean.HeadFrameBean> {


    public LiveHeadFrameAndDecorateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveHeadFrameBean.HeadFrameBean item) {
        return R.layout.live_item_head_frame;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveHeadFrameBean.HeadFrameBean item, int position) {
        holder.setText(R.id.tv_name, item.name);
        // Id 0 is the "无" (none) entry that LiveHeadFrameBean puts first in each list. The frame
        // view is INVISIBLE rather than GONE, so the row keeps its size.
        if (item.id == 0) {
            holder.setVisibility(R.id.rl_head_normal, View.VISIBLE);
            holder.setVisibility(R.id.iv_head_frame, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.rl_head_normal, View.GONE);
            holder.setVisibility(R.id.iv_head_frame, View.VISIBLE);
            SVGAFrescoView ivHeadFrame = holder.getView(R.id.iv_head_frame);
            ivHeadFrame.loadImage(item.url, ImageView.ScaleType.FIT_CENTER);
        }

        // A missing tag_url is read as an empty string, which hides the tag image.
        if (!TextUtils.isEmpty(item.urlTag)) {
            holder.setImageUrl(R.id.iv_tag, item.urlTag);
            holder.setVisibility(R.id.iv_tag, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_tag, View.GONE);
        }
        // Validity text is filled only when tms is positive, from the remaining time divided by 1000; otherwise it is cleared.
        if (item.tms > 0) {
            holder.setText(R.id.tv_time, TimeUtils.formatValidity((item.tms - TimeUtil.currentTimeMillis()) / 1000));
        } else {
            holder.setText(R.id.tv_time, "");
        }
        // setSelected lets the row's state-based background show which item is chosen. Both
        // branches set it, because rows are recycled.
        if (mIndex == position) {
            holder.getView(R.id.rl_body).setSelected(true);
        } else {
            holder.getView(R.id.rl_body).setSelected(false);
        }
        // With 5 items, only position 4 shows v_right.
        holder.setVisibility(R.id.v_right, position == this.getCount() - 1 ? View.VISIBLE : View.GONE);
    }
}
