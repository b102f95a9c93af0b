/*
 * Binds each SpecialBean to a row in one of two layouts: displayMode 1 picks the double-column
 * layout, and any other value picks the single-column one. Title, cover and subtitle texts are
 * filled per row, and a click on the row opens the special by its id.
 */
package com.qk.freshsound.module.me;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;
import unnamed.ProgramDownloader;

/**
 * 订阅,购买专辑适配器,单列,双列2种模式
 */
public class BuyAndProfileSpecialAdapter extends RecyclerViewAdapter<SpecialBean> {

    public int displayMode;//0:单列 1:双列

    public BuyAndProfileSpecialAdapter(MyActivity context, int dislayMode) {
        super(context);
        this.displayMode = dislayMode;
    }

    @Override
    public int getItemViewLayoutId(int viewType, SpecialBean data) {
        return displayMode == 1 ? R.layout.item_special_mm_double_me : R.layout.item_special_buyed;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final SpecialBean special, int position) {
        holder.setText(R.id.title, special.title);
        holder.setImageUrl(R.id.image, special.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read through the ContentBaseInfo view of the captured bean, so each
                // row opens the special it was bound to.
                JumpUtil.openSpecial(activity, ((ContentBaseInfo) special).id);
            }
        });
        // In mode 0 the subtitle is the bean's name and the second text reads 已购:3 for buyNum 3.
        // Otherwise the subtitle reads 共12个节目 for programNum 12, and the play count goes through
        // ProgramDownloader.formatCount.
        holder.setText(R.id.sub_title, displayMode == 0 ? special.name : "共" + special.programNum + "个节目");
        holder.setText(R.id.price_or_quantity, displayMode == 0 ? "已购:" + special.buyNum : ProgramDownloader.formatCount(special.playNum));
    }
}
