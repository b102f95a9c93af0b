/*
 * Binds message-record rows into item_record: an avatar, the name, the message text, the edit time
 * and an unread-count badge. Which avatar source is used and whether the badge appears are decided
 * for each item from its fields.
 */
package com.qk.freshsound.module.record;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ImageUtils;

public class RecordAdapter extends RecyclerViewAdapter<RecordInfo> {

    public RecordAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecordInfo item, int position) {
        SimpleDraweeView sdv_avatar = (SimpleDraweeView) holder.getView(R.id.module_iv_avatar);
        // A uid of exactly 10000 shows a bundled drawable instead of loading iconUrl.
        if (item.uid == 10000) {
            ImageUtils.displayResourceImage(sdv_avatar, R.drawable.ic_sound_assistant);
        } else {
            ImageUtils.loadAvatar(sdv_avatar, item.iconUrl);
        }
        holder.setText(R.id.module_tv_name, item.name);
        // For idType 1 every '#' is removed, so "#topic# hi" becomes "topic hi"; other types show
        // the content unchanged.
        holder.setText(R.id.module_tv_msg, item.idType == 1 ? item.content.replace("#", "") : item.content);
        holder.setText(R.id.module_tv_time, item.editTime);
        // Counts above 99 are capped, so 150 shows "99+" and 7 shows "7". A count of zero or below
        // hides the badge.
        if (item.num > 0) {
            holder.setText(R.id.module_tv_count, item.num>99?"99+":Integer.toString(item.num));
            holder.setVisibility(R.id.module_tv_count, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.module_tv_count, View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId(int i, RecordInfo item) {
        return R.layout.item_record;
    }

}
