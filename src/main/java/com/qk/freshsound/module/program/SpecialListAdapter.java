/*
 * Binds album list rows: text, cover, mark and tags, then a price area in one of three states
 * (already bought, paid with a price, or hidden), plus a click that opens the album page by its
 * id. The layout for every row is picked from the coverOblong flag passed at construction.
 */
package com.qk.freshsound.module.program;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;

public class SpecialListAdapter extends RecyclerViewAdapter<SpecialBean> {
    public boolean coverOblong;

    public SpecialListAdapter(MyActivity activity, boolean coverOblong) {
        super(activity);
        this.coverOblong = coverOblong;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final SpecialBean bean, int position) {
        holder.setText(R.id.tv_des, bean.des);
        holder.setText(R.id.tv_title, bean.title);
        holder.loadImage(R.id.iv_cover, bean.cover);
        holder.setMark(R.id.iv_mark, bean.mark);
        ViewHelper.bindTags(bean.tagList, holder.getView(R.id.ll_tags));

        TextView tvPriceOld = (TextView) holder.getView(R.id.tv_special_price_old);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_special_price);
        View line = holder.getView(R.id.view_line);
        // Each branch sets the visibility of all three price views, since recycled holders keep
        // whatever the previous row set.
        if (bean.isBuy) {
            tvPriceOld.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setTextColor(0xffBBBBBB);
            tvPrice.setTextSize(12);
            tvPrice.setText("已购买");
            tvPrice.setCompoundDrawables(null, null, null, null);
        } else if (bean.isPay()) {
            // payType 1 reads the album-level price pair, and any other paid type reads the
            // single-item pair. For example, payType 2 with priceSingleOld "9.9" and priceSingle
            // "6.9" shows "9.9/节" beside "6.9/节", while a paid type other than 1 or 2 shows the
            // single prices without the suffix.
            String beanPriceOld = bean.payType == 1 ? bean.priceOld : bean.priceSingleOld;
            String beanPrice = bean.payType == 1 ? bean.price : bean.priceSingle;
            // The old price and its line appear only when the old price is non-empty and differs
            // from the current one, so an equal pair shows a single price.
            if (!TextUtils.isEmpty(beanPriceOld) && !beanPriceOld.equals(beanPrice)) {
                tvPriceOld.setText(bean.payType == 2 ? beanPriceOld + "/节" : beanPriceOld);
                tvPriceOld.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                tvPriceOld.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setTextColor(0xffFF9C20);
            tvPrice.setTextSize(14);
            tvPrice.setText(bean.payType == 2 ? beanPrice + "/节" : beanPrice);

            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_buy);
            // setCompoundDrawables uses the drawable's own bounds, so the icon is given its
            // intrinsic size first or it would not be drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvPrice.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvPrice.setVisibility(View.GONE);
            tvPriceOld.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toSpecialPage(activity, ((ContentBaseInfo) bean).id);
            }
        });
    }

    @Override
    public int getItemViewLayoutId(int position, SpecialBean item) {
        return coverOblong ? R.layout.item_special_list2 : R.layout.item_special_list;
    }
}
