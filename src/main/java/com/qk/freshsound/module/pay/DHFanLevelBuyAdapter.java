/*
 * Binds one tier's duration items into the purchase list, one layout per item, showing the price,
 * an optional upgrade price, the selection highlight and disabled colors. The activity loads a
 * tier's list into it, sets mIndex through setIndex, and reads mIndex back when buying.
 */
package com.qk.freshsound.module.pay;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.gson.DhfanBuyPageInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

public class DHFanLevelBuyAdapter extends RecyclerViewAdapter<DhfanBuyPageInfo.TListInfo> {
    public DHFanLevelBuyAdapter(MyActivity myActivity) {
        super(myActivity);
    }

    @Override
    public int getItemViewLayoutId(int i, DhfanBuyPageInfo.TListInfo tListInfo) {
        return R.layout.item_dh_fan_list;
    }

    @Override
    public void convert(RecyclerViewHolder recyclerViewHolder, DhfanBuyPageInfo.TListInfo tListInfo, int i) {
        View container = recyclerViewHolder.getView(R.id.ll_container);
        View priceLayout = recyclerViewHolder.getView(R.id.ripe_one);
        recyclerViewHolder.setText(R.id.days, tListInfo.name);
        int upPrice = tListInfo.up_price;
        // A negative up_price or a disabled item hides the price row and puts the plain price in
        // the coin field. Otherwise the price field shows the list price and coin shows up_price,
        // so price 900 with up_price 300 displays 900 and 300.
        if (upPrice < 0 || tListInfo.disable) {
            priceLayout.setVisibility(View.GONE);
            recyclerViewHolder.setText(R.id.coin, Integer.toString(tListInfo.price));
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            recyclerViewHolder.setText(R.id.price, Integer.toString(tListInfo.price));
            recyclerViewHolder.setText(R.id.coin, Integer.toString(upPrice));
        }
        // mIndex is the selected position, so only that row gets the select background.
        if (this.mIndex == i) {
            container.setBackgroundResource(R.drawable.bg_dh_fan_select);
        } else {
            container.setBackgroundResource(R.drawable.bg_dh_fan_unselect);
        }
        // Colors are set in both branches because recycled holders keep the previous item's
        // colors. The early return keeps the enabled colors from overwriting the disabled ones.
        if (tListInfo.disable) {
            recyclerViewHolder.setTextColor(R.id.days, this.activity.getResources().getColor(R.color.dh_fan_disable));
            recyclerViewHolder.setTextColor(R.id.coin, this.activity.getResources().getColor(R.color.dh_fan_disable));
            recyclerViewHolder.setTextColor(R.id.days_six, this.activity.getResources().getColor(R.color.dh_fan_disable));
            return;
        }
        recyclerViewHolder.setTextColor(R.id.days, this.activity.getResources().getColor(R.color.dh_fan_non_select));
        recyclerViewHolder.setTextColor(R.id.coin, this.activity.getResources().getColor(R.color.dh_fan_gold));
        recyclerViewHolder.setTextColor(R.id.days_six, this.activity.getResources().getColor(R.color.dh_fan_gold));
    }
}
