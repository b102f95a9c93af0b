/*
 * Binds each ProgramBean's cover, title and name into a row. A click anywhere on the row starts
 * playback through JumpUtil.playProgram with 0L as its second argument.
 */
package com.qk.freshsound.module.home;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;

public class HomeYoungAdapter extends RecyclerViewAdapter<ProgramBean> {

    public HomeYoungAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, ProgramBean item) {
        return R.layout.item_home_young;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ProgramBean item, int position) {

        holder.setImageUrl(R.id.playbill_item_img, item.cover);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_name, item.name);

        // item is final, so each row's listener plays the program bound at that moment. A later
        // rebind replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.playProgram(activity, 0L, item);
            }
        });
    }
}
