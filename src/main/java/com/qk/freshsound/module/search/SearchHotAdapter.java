/*
 * Renders hot-search entries of five kinds, with AudioBookBean.type choosing both the layout in
 * getItemViewLayoutId and the branch in convert, so the two switches must keep the same numbering.
 * Each branch reads only the nested bean for its type: live for 1, anchor for 2, program for 3,
 * special for 4 and themePlaybill for 5.
 */
package com.qk.freshsound.module.search;

import android.content.Context;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.module.home.PlaybillItemView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;

public class SearchHotAdapter extends RecyclerViewAdapter<AudioBookBean> {

    public SearchHotAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder holder, AudioBookBean data, int position) {
        // Only the bean matching the type needs to be non-null; for example, a type-3 item touches
        // data.program alone. Types outside 1 to 5 bind nothing.
        switch (data.type) {
            case 1:
                // Cover images go through ImageUtils.displayCroppedHead with 8dp converted to
                // pixels, the same call the program and playbill branches use.
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_bg), data.live.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_live_title, data.live.title);
                holder.setText(R.id.tv_hot_num, String.valueOf(data.live.heat));

                // Mode 0 shows the anchor avatar, name and backdrop, and mode 3 hides them. Any
                // other mode sets neither, so these three views keep whatever visibility they
                // already had.
                if (data.live.mode == 0) {
                    holder.setImageUrl(R.id.iv_anchor_avatar, data.live.head);
                    holder.setText(R.id.tv_anchor_name, data.live.name);

                    holder.setVisibility(R.id.iv_anchor_avatar, View.VISIBLE);
                    holder.setVisibility(R.id.tv_anchor_name, View.VISIBLE);
                    holder.setVisibility(R.id.v_bg, View.VISIBLE);
                } else if (data.live.mode == 3) {
                    holder.setVisibility(R.id.iv_anchor_avatar, View.GONE);
                    holder.setVisibility(R.id.tv_anchor_name, View.GONE);
                    holder.setVisibility(R.id.v_bg, View.GONE);
                }

                break;
            case 2:
                holder.setImageUrl(R.id.riv_header, data.anchor.head);
                holder.setText(R.id.tv_user_name, data.anchor.name);
                holder.setVisibility(R.id.iv_living, data.anchor.is_live ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_des, data.anchor.des);
                break;
            case 3:
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_program_cover), data.program.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_title, data.program.title);
                holder.setImageUrl(R.id.iv_header, data.program.head);
                holder.setText(R.id.tv_program_name, String.valueOf(data.program.name));
                // The count is formatted by KeyboardUtil.formatCount and wrapped between 播放 and 次.
                holder.setText(R.id.tv_num, "播放" + KeyboardUtil.formatCount(data.program.playNum,null) + "次");
                break;
            case 4:
                ((PlaybillItemView) holder.getView(R.id.ll_content)).setInfoWithIcon(data.special, false, false);
                holder.setText(R.id.tv_special_title, data.special.title);
                holder.setImageUrl(R.id.iv_special_header, data.special.head);
                holder.setText(R.id.tv_special_name, String.valueOf(data.special.name));
                holder.setText(R.id.tv_special_num, "播放" + KeyboardUtil.formatCount(data.special.playNum,null) + "次");
                break;
            case 5:
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_playbill_cover), data.themePlaybill.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_playbill_title, data.themePlaybill.title);
                holder.setText(R.id.tv_playbill_des, data.themePlaybill.des);
                holder.setText(R.id.tv_playbill_num, "播放" + KeyboardUtil.formatCount(data.themePlaybill.play_num,null) + "次");
                break;
        }
    }

    @Override
    public int getItemViewLayoutId(int viewType, AudioBookBean data) {
        switch (data.type) {
            case 1:
                return R.layout.item_search_hot_live;
            case 2:
                return R.layout.item_search_hot_anchor;
            case 3:
                return R.layout.item_search_hot_program;
            case 4:
                return R.layout.item_search_hot_special;
            case 5:
                return R.layout.item_search_hot_playbill;
        }
        // Any other type yields layout id 0.
        return 0;
    }
}
