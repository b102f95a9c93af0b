/*
 * Renders charge packages as selectable tiles and keeps selection in the isSelect flags of the
 * list items. Binding a selected item pushes it to the hosting ChargeActivity, so the pay button
 * follows whichever package is marked. A tap clears every flag, marks the tapped item and redraws
 * the list.
 */
package com.qk.freshsound.module.pay;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ImageUtils;
import unnamed.KeyboardUtil;

public class ChargeAdapter extends RecyclerViewAdapter<ChargeInfo> {

    public ChargeAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, ChargeInfo item) {
        return R.layout.recycler_item_charge;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ChargeInfo chargeInfo, int position) {
        View layoutContainer = holder.getView(R.id.layoutContainer);
        ImageView imgTag = (ImageView) holder.getView(R.id.imgTag);
        holder.setText(R.id.txtGold, chargeInfo.name);
        // Shows priceUndiscount when it is above 0, otherwise price. For example, priceUndiscount
        // 600 with price 500 shows 600 formatted, while priceUndiscount 0 shows 500.
        holder.setText(R.id.txtMoney, KeyboardUtil.formatPrice(chargeInfo.priceUndiscount > 0 ? chargeInfo.priceUndiscount : chargeInfo.price, false, false) + "元");
        if (chargeInfo.tagList != null && chargeInfo.tagList.size() > 0) {
            imgTag.setVisibility(View.VISIBLE);
            // Only the first tag's image is shown.
            ImageUtils.displayWithRadius(imgTag, chargeInfo.tagList.get(0).imgUrl, 0);
        } else {
            imgTag.setVisibility(View.GONE);
        }

        if (chargeInfo.isSelect) {
            ((ChargeActivity) activity).updatePayButton(chargeInfo);
            layoutContainer.setBackgroundResource(R.drawable.bg_fd00fffd_rectangle6);
            holder.setTextColor(R.id.txtGold, Color.parseColor("#E97400"));
            holder.setTextColor(R.id.txtMoney, Color.parseColor("#E97400"));
        } else {
            layoutContainer.setBackgroundResource(R.drawable.bg_fffffffd_rectangle6);
            holder.setTextColor(R.id.txtGold, Color.parseColor("#222222"));
            holder.setTextColor(R.id.txtMoney, Color.parseColor("#999999"));
        }

        layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isSelect = false;
                }
                chargeInfo.isSelect = true;
                // A full refresh is needed so the previously selected tile is rebound with the
                // unselected background and colors.
                notifyDataSetChanged();
                ((ChargeActivity) activity).updatePayButton(chargeInfo);
            }
        });
    }

}
