/*
 * Binds each track of a playlist to a row showing its 1-based number, title, artist and formatted
 * duration. The row whose position equals the shared static DialogUtil.playingIndex is
 * highlighted. DialogUtil.isPlaying then picks an animated or a still marker for that row, so both
 * statics must be updated and the list rebound for the highlight to move or change. Taps and long
 * presses on the row body go to the ItemClickListener given to the constructor through
 * onClickListener, and the second argument tells them apart.
 */
package com.qk.live.room.music;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import unnamed.DialogUtil;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.TimeUtils;

public class LiveMusicAdapter extends RecyclerViewAdapter<LiveMusicBean> {

    public LiveMusicAdapter(BaseActivity activity, ItemClickListener listener) {
        super(activity);
        // Registers the listener with the base adapter; the row handlers in convert reach it
        // through onClickListener.
        setOnClickListener(listener);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveMusicBean bean) {
        return R.layout.live_item_music_list;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, LiveMusicBean bean, final int position) {
        ImageView iv_playing = holder.getView(R.id.iv_playing);

        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_sing = holder.getView(R.id.tv_sing);
        tv_name.setText(bean.getTitle());
        tv_sing.setText(" -" + bean.getArtist());

        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(TimeUtils.formatMinutesSeconds(bean.getDuration()));

        // Example: position 0 shows "1 ". This number is hidden on the playing row, where
        // v_playing takes its place.
        holder.setText(R.id.tv_position, (position + 1) + " ");

        if (position == DialogUtil.playingIndex) {
            holder.setVisibility(R.id.v_playing, View.VISIBLE);
            holder.setVisibility(R.id.tv_position, View.GONE);
            tv_name.setTextColor(activity.getResources().getColor(R.color.common_theme));
            tv_sing.setTextColor(activity.getResources().getColor(R.color.common_theme));
            tv_time.setTextColor(activity.getResources().getColor(R.color.common_theme));
            if (DialogUtil.isPlaying) {
                ImageUtils.setImageResourceAnimated(iv_playing, R.drawable.live_anim_music_playlist_playing);
            } else {
                ImageUtils.setImageResourceOrBitmap(iv_playing, R.drawable.live_ic_music_playlist_playing_1);
            }
        } else {
            // A recycled row may still hold the playing animation or theme colors from an earlier
            // bind, so this branch resets the icon, both visibilities and all three text colors.
            ImageUtils.clearImageDrawable(iv_playing);
            holder.setVisibility(R.id.v_playing, View.GONE);
            holder.setVisibility(R.id.tv_position, View.VISIBLE);
            tv_name.setTextColor(Color.WHITE);
            tv_sing.setTextColor(Color.WHITE);
            tv_time.setTextColor(0xFF999999);
        }

        // position is captured when the row is bound, so the callback reports the index as of that
        // bind.
        holder.setOnClickListener(R.id.v_body, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener(position, 0);
            }
        });
        holder.setOnLongClickListener(R.id.v_body, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Argument 1 marks a long press, where a tap passes 0. Returning true consumes the
                // event, so no tap is delivered after it.
                onClickListener(position, 1);
                return true;
            }
        });
    }

}
