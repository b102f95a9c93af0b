/*
 * Shows each voice-change option's name and icon. The row whose position equals the base adapter's
 * mIndex gets the playlist animation and a visible background. Every other row has its animation
 * cleared and its background hidden, so a recycled row never keeps the selected look.
 */
package com.qk.live.room.music;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import unnamed.ImageUtils;
import unnamed.VoiceChangeItem;

public class LiveVoiceChangeAdapter extends RecyclerViewAdapter<VoiceChangeItem> {

    public LiveVoiceChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId(int position, VoiceChangeItem bean) {
        return R.layout.live_item_voice_change;
    }

    @Override
    public void convert(RecyclerViewHolder holder, VoiceChangeItem bean, int position) {
        holder.setText(R.id.tv_name, bean.name);
        holder.setImageResource(R.id.iv_icon, bean.icon);
        ImageView iv_voice_anim = holder.getView(R.id.iv_voice_anim);
        // mIndex is inherited state, so the list must be rebound for the marker to follow a change
        // to it.
        if (position == mIndex) {
            ImageUtils.setImageResourceAnimated(iv_voice_anim, R.drawable.live_anim_music_playlist_playing);
            holder.setVisibility(R.id.v_bg, View.VISIBLE);
        } else {
            ImageUtils.clearImageDrawable(iv_voice_anim);
            holder.setVisibility(R.id.v_bg, View.GONE);
        }
    }

}
