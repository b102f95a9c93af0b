/*
 * Lists the preset accompaniment sounds and marks the one playing. loadMusicList builds one bean
 * per preset. convert draws a row as animated when its position equals the selected index. A tap
 * asks LiveSdk to play that position and selects the row if the call returns true. The shared
 * playbackListener clears the selection when playback reports back.
 */
package com.qk.live.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveMusicControlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AudioEffectListener;
import unnamed.ImageUtils;
import unnamed.LiveSdk;
import unnamed.MusicPresets;

public class LiveMusicControlAdapter extends RecyclerViewAdapter<LiveMusicControlBean> {

    /**
     * Read on each tap to get the room id sent with the analytics event.
     */
    public LiveModeView liveModeView;

    public LiveMusicControlAdapter(BaseActivity activity, LiveModeView liveModeView) {
        super(activity);
        this.liveModeView = liveModeView;
    }

    /**
     * Passed to LiveSdk.canPlayMusic on every tap. Whatever playing value it receives, it sets the
     * index to -1, posted through runOnUiThread so the adapter is changed on the UI thread.
     */
    public AudioEffectListener playbackListener = new AudioEffectListener() {
        @Override
        public void onResult(final boolean playing) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LiveMusicControlAdapter.this.setIndex(-1);
                }
            });
        }
    };

    @Override
    public void convert(RecyclerViewHolder adapterHolder, LiveMusicControlBean t, int position) {
        ImageView ivMusicIcon = (ImageView) adapterHolder.getView(R.id.iv_live_music);
        ImageView ivMusicIconAnim = (ImageView) adapterHolder.getView(R.id.iv_live_music_anim);
        TextView tvLiveMusicName = (TextView) adapterHolder.getView(R.id.tv_live_music_name);
        // Only the selected row shows the animated icon. The hidden view's drawable is cleared, so
        // a recycled holder keeps only the image for its current state.
        if (mIndex == position) {
            ivMusicIcon.setVisibility(View.GONE);

            ivMusicIconAnim.setVisibility(View.VISIBLE);
            ImageUtils.setImageResourceAnimated(ivMusicIconAnim, R.drawable.live_anim_music_playlist_playing);
            ImageUtils.clearImageDrawable(ivMusicIcon);
        } else {
            ivMusicIcon.setVisibility(View.VISIBLE);
            ivMusicIconAnim.setVisibility(View.GONE);
            ivMusicIcon.setImageResource(t.res);
            ImageUtils.clearImageDrawable(ivMusicIconAnim);
        }
        tvLiveMusicName.setText(t.name);
        adapterHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("room_id", String.valueOf(liveModeView.roomBean.id));
                data.put("num", String.valueOf(t.id));
                data.put("label", t.name);
                Analytics.trackEvent("live_room_click_tuning_accompanying_voice_tag", data);
                // canPlayMusic gets the row position, which loadMusicList also stores as the bean
                // id. True selects this row; false clears any selection.
                if (LiveSdk.canPlayMusic(position, playbackListener)) {
                    LiveMusicControlAdapter.this.setIndex(position);
                } else {
                    LiveMusicControlAdapter.this.setIndex(-1);
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId(int position, LiveMusicControlBean item) {
        return R.layout.live_item_mode_music;
    }

    public void loadMusicList() {
        List<LiveMusicControlBean> listData = new ArrayList<>();
        // names and resIds are read at the same index, so resIds needs at least as many entries as
        // names. The ids run 0, 1, 2 and so on, matching positions.
        for (int i = 0; i < MusicPresets.names.length; i++) {
            LiveMusicControlBean bean = new LiveMusicControlBean();
            bean.name = MusicPresets.names[i];
            bean.res = MusicPresets.resIds[i];
            bean.id = i;
            listData.add(bean);
        }
        loadData(listData);
    }

}
