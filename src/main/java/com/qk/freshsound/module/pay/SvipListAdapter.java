/*
 * Renders each SVIP plan as a card and tracks which card is selected. selectedIndex is the only
 * record of the selection: convert gives that position the selected background and every other
 * position the unselected one, and the activity reads it to choose the plan to buy.
 * setSelectedIndex redraws all items, so both the old and new selection repaint.
 */
package com.qk.freshsound.module.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ProfileShareHelper;

public class SvipListAdapter extends RecyclerViewAdapter<SvipCenterInfo.SvipPlan> {
    /**
     * Starts at 0 and is never range-checked against the data size.
     */
    public int selectedIndex = 0;

    public SvipListAdapter(MyActivity context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId(int position, SvipCenterInfo.SvipPlan itemData) {
        return R.layout.item_svip_month;
    }

    @Override
    public void convert(RecyclerViewHolder holder, SvipCenterInfo.SvipPlan itemData, int position) {
        TextView nameText = holder.getView(R.id.tv_svip_name);
        TextView rewardText = holder.getView(R.id.tv_svip_rewards);
        TextView countText = holder.getView(R.id.tv_svip_item_count);
        TextView priceText = holder.getView(R.id.tv_svip_price);
        TextView discountText = holder.getView(R.id.tv_discount_corner);
        LinearLayout bgUnselected = holder.getView(R.id.bg_qjj);
        RelativeLayout bgSelected = holder.getView(R.id.bg_qqq);
        LinearLayout bgRewards = holder.getView(R.id.bg_svip_reward);

        nameText.setText(itemData.planName);
        // Appends the count unit "项" to privilegeCount.
        countText.setText(itemData.privilegeCount + "项");
        priceText.setText(ProfileShareHelper.formatPrice(itemData.price, true, false));
        // A discount of 0 hides the corner label, and a discount of 8 shows "8折".
        if (itemData.discount != 0) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(itemData.discount + "折");
        } else {
            discountText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.reward)) {
            rewardText.setText(itemData.reward);
            bgRewards.setVisibility(View.VISIBLE);
        } else {
            // An empty or null reward hides the area with INVISIBLE, which keeps its space in the
            // layout.
            bgRewards.setVisibility(View.INVISIBLE);
        }

        // Both branches clear the other background, because recycled holders may still carry the
        // opposite state.
        if (position == selectedIndex) {
            bgSelected.setBackgroundResource(R.drawable.ic_svip_center_product_selected);
            bgUnselected.setBackground(null);
        } else {
            bgUnselected.setBackgroundResource(R.drawable.ic_svip_center_product_unselected);
            bgSelected.setBackground(null);
        }
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // A full refresh, so the previously selected item also loses its highlight.
        notifyDataSetChanged();
    }
}
