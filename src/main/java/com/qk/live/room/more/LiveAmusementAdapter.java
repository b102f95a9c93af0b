/*
 * Binds LiveAmusementBean entries into cells each a quarter of the screen wide, showing a remote
 * image when url is set and a drawable resource otherwise, plus the name and a hot marker for the
 * entry whose id is 2.
 */
package com.qk.live.room.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import unnamed.DensityUtil;
import unnamed.ImageUtils;

public class LiveAmusementAdapter extends RecyclerViewAdapter<LiveAmusementBean> {

    /**
     * Computed once at construction; e.g. a 1080 px screen gives 270 px cells, so four fit across.
     */
    private final int itemWidth;

    public LiveAmusementAdapter(Context context) {
        super(context);
        itemWidth = DensityUtil.screenWidth / 4;
    }

    @Override
    public int getItemViewLayoutId(int viewType, LiveAmusementBean liveAmusementBean) {
        return R.layout.live_item_amusement;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveAmusementBean bean, int position) {
        //资源图片
        SimpleDraweeView ivImg = holder.getView(R.id.iv_amusement_url);
        //res资源
        ImageView ivIcon = holder.getView(R.id.iv_amusement_icon);

        // A non-empty url takes precedence over resId, and the other image view is hidden.
        if (!TextUtils.isEmpty(bean.url)) {
            ivImg.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            ImageUtils.displayDefault(ivImg, bean.url);
        } else {
            ivImg.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(bean.resId);
        }
        holder.setText(R.id.tv_amusement_name, bean.name);
        // The cast assumes the item is laid out by a RecyclerView; requestLayout makes the new
        // width take effect.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.requestLayout();

        //热门
        if (bean.id == 2) {
            //热门
            holder.setVisibility(R.id.v_hot, View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the marker's layout space.
            holder.setVisibility(R.id.v_hot, View.INVISIBLE);
        }
    }
}
