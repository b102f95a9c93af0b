/*
 * Grid adapter for album entries, each cell a quarter of the screen width minus 88dp high. Taps
 * are reported through onClickListener with action 2 for the create-album entry and 1 for a
 * regular album, whose selection overlay follows isSelected.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.ImageUtils;

public class AlbumAdapter extends RecyclerViewAdapter<SpecialBean> {
    public int itemHeight = 0;

    public AlbumAdapter(Context context) {
        super(context);
        // Computed once per adapter with integer division; for example, on a 1080px-wide screen
        // where dp2px(88) returns 264, the height is (1080 - 264) / 4 = 204px.
        itemHeight = (DensityUtil.screenWidth - DensityUtil.dp2px(88)) / 4;
    }

    @Override
    public int getItemViewLayoutId(int viewType, SpecialBean item) {
        return R.layout.item_album;
    }

    @Override
    public void convert(RecyclerViewHolder holder, SpecialBean item, int position) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        holder.getView(R.id.id_container).setLayoutParams(layoutParams);
        // The create entry hides both selection views explicitly, since a recycled holder may
        // still show them from an album row, and it clears the name for the same reason.
        if (item.isCreateSpecial) {
            holder.getView(R.id.id_selected_view).setVisibility(View.GONE);
            holder.getView(R.id.id_selected_icon).setVisibility(View.GONE);
            holder.getView(R.id.id_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(position, 2);
                }
            });
            ImageUtils.setCreateCover((ImageView) holder.getView(R.id.id_cover));
            holder.setText(R.id.id_name, "");
        } else {
            // Regular albums set both selection views on every bind, so the overlay always matches
            // isSelected.
            if (item.isSelected) {
                holder.getView(R.id.id_selected_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.id_selected_icon).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.id_selected_view).setVisibility(View.GONE);
                holder.getView(R.id.id_selected_icon).setVisibility(View.GONE);
            }
            ImageUtils.loadRoundImage(holder.getView(R.id.id_cover), item.cover, DensityUtil.dp2px(8));

            holder.getView(R.id.id_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(position, 1);
                }
            });
            holder.setText(R.id.id_name, item.title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
