/*
 * A live-room panel with two tabs: a playlist and a grid of voice effects. Taps go to DialogUtil
 * for playback and to LiveSdk for effects, and each action is logged through Analytics. Playback
 * state lives in DialogUtil's static fields currentIndex, playing and repeatMode. Each handler
 * calls DialogUtil first, then reads those fields again to refresh the adapter, the play button
 * and the scroll position. Handlers depend on the views that onCreate finds. progressHandler polls
 * playback once a second from onShow until the dialog stops showing or is cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.lib.common.view.CircleProgressBar;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.R;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.music.LiveMusicAdapter;
import com.qk.live.room.music.LiveMusicBean;
import com.qk.live.room.music.LiveVoiceChangeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveMusicDialog extends CommonDialog implements View.OnClickListener, ItemClickListener {
    /**
     * Gives the room id for analytics and navigation, and serves as the context for the adapters
     * and for the confirm and list dialogs.
     */
    public LiveRoomActivity roomActivity;

    public HorizontalMenuView menuView;
    public View emptyView;
    public RecyclerView musicRecycler;
    public LiveMusicAdapter musicAdapter;
    public View musicMenu;
    public SeekBar volumeSeekBar;
    public View repeatButton;
    public View aboveButton;
    public View playButton;
    public View nextButton;
    public View addButton;
    public CircleProgressBar playProgress;
    public RecyclerView effectRecycler;
    public TextView effectTips;
    public LiveVoiceChangeAdapter effectAdapter;

    public LiveMusicDialog(LiveRoomActivity roomActivity, boolean cancelable, int themeResId) {
        super(roomActivity, cancelable, themeResId);
        this.roomActivity = roomActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuView = findViewById(R.id.v_menu_music);
        menuView.setTabConfig(Arrays.asList("音乐", "效果器"), -6710887, -1,
                -2, -2, -2, -2,
                null, -2, -2, -2, -2);
        menuView.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int index, boolean byUser) {
                // Tab 0 rebuilds the playlist through refreshMusicList, which sets the visibility
                // of the music views itself; any other index hides all three music views and shows
                // the effect grid and its tips.
                if (index == 0) {
                    refreshMusicList();
                    effectRecycler.setVisibility(View.GONE);
                    effectTips.setVisibility(View.GONE);
                    Analytics.onEventWithParam("live_room_click_tuning_music_list", "room_id", String.valueOf(roomActivity.modeView.roomBean.id));
                } else {
                    emptyView.setVisibility(View.GONE);
                    musicRecycler.setVisibility(View.GONE);
                    musicMenu.setVisibility(View.GONE);
                    effectRecycler.setVisibility(View.VISIBLE);
                    effectTips.setVisibility(View.VISIBLE);
                    Analytics.onEventWithParam("live_room_click_tuning_voice_effect_list", "room_id", String.valueOf(roomActivity.modeView.roomBean.id));
                }
            }
        });

        emptyView = findViewById(R.id.v_music_no);
        musicRecycler = findViewById(R.id.rv_music);
        LayoutManagers.createHorizontalLayoutManager(musicRecycler, true);
        // A change duration of zero lets the notifyDataSetChanged calls after each play, skip or
        // delete redraw rows with no change animation.
        musicRecycler.getItemAnimator().setChangeDuration(0);
        musicAdapter = new LiveMusicAdapter(roomActivity, this);
        musicRecycler.setAdapter(musicAdapter);

        musicMenu = findViewById(R.id.v_music_menu);
        volumeSeekBar = findViewById(R.id.sb_music_volume);
        repeatButton = findViewById(R.id.v_music_repeat);
        // The selected state is read from the static repeatMode, so it matches whatever DialogUtil
        // currently holds, even when the dialog is created again.
        repeatButton.setSelected(DialogUtil.repeatMode);
        aboveButton = findViewById(R.id.v_music_above);
        playButton = findViewById(R.id.v_music_play);
        nextButton = findViewById(R.id.v_music_next);
        addButton = findViewById(R.id.v_music_add);
        playProgress = findViewById(R.id.pb_music_play);

        // The empty view and the add button end up in the same onClick branch, and both open the
        // add-music page.
        emptyView.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        aboveButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        effectRecycler = findViewById(R.id.rv_sound_effect);
        effectTips = findViewById(R.id.v_sound_effect_tips);
        effectAdapter = new LiveVoiceChangeAdapter(roomActivity);
        effectRecycler.setAdapter(effectAdapter);
        effectRecycler.setItemAnimator(null);
        // The grid has four columns, and the row and column numbers sent to analytics below are
        // derived from that count.
        LayoutManagers.setupLayoutManager(effectRecycler, true, 4);
        loadVoiceEffects();
        effectAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                VoiceChangeItem item = (VoiceChangeItem) data;
                // The tapped position is both sent to LiveSdk and marked as selected in the
                // adapter; it lines up with LiveSdk's arrays only because loadVoiceEffects builds
                // the items in their order.
                LiveSdk.setVoiceChangeIndex(position);
                effectAdapter.setIndex(position);
                Map<String, String> params = new HashMap<>();
                params.put("lines", String.valueOf(position % 4 + 1));
                params.put("rows", String.valueOf(position / 4 + 1));
                params.put("room_id", String.valueOf(roomActivity.modeView.roomBean.id));
                params.put("label", item.name);
                Analytics.onEventWithParams("live_room_click_tuning_voice_effect_tag_btn", params);
            }
        });
        // The long-press speed picker is wired up only when BuildFlags.debug is set.
        if (BuildFlags.debug) {
            // Long press on the add button picks the music playback speed
            addButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final String[] speeds = new String[]{"0.5", "1", "1.5", "2"};
                    ListDialog.create(roomActivity, true,
                            0, Arrays.asList(speeds),
                            new ItemClickListener() {
                                @Override
                                public void onMusicItemAction(int index, int action) {
                                    // speeds is indexed by the action value that ListDialog
                                    // passes, and the string is parsed with Float.valueOf, so
                                    // "1.5" becomes 1.5f.
                                    LiveSdk.setMusicSpeed(Float.valueOf(speeds[action]));
                                }
                            }).show();
                    // Returning true consumes the long press, so no normal click follows.
                    return true;
                }
            });
        }

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume goes to DialogUtil only when the drag ends, so positions passed
                // during the drag are never applied.
                Analytics.onEvent("live_room_click_music_list_volume_btn");
                DialogUtil.setVolume(seekBar.getProgress());
            }
        });
        // The bar starts at the volume DialogUtil already holds, so reopening the dialog shows the
        // last setting.
        volumeSeekBar.setProgress(DialogUtil.getVolume());

        refreshMusicList();
        // Polling starts when the dialog is shown and is cleared on cancel; a dismiss without
        // cancel ends it at the next tick, because the isShowing check fails and no new message is
        // posted.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                progressHandler.sendEmptyMessage(0);
            }
        });
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public void onMusicItemAction(final int index, int action) {
        // action 0 plays the tapped row; action 1 asks for confirmation before deleting it; any
        // other value does nothing.
        if (action == 0) {
            Analytics.onEvent("live_room_music_list_music_name_short_press");
            // The adapter and the play button are refreshed only when play reports a change.
            if (DialogUtil.play(index)) {
                musicAdapter.notifyDataSetChanged();
                playButton.setSelected(DialogUtil.playing);
            }
        } else if (action == 1) {
            Analytics.onEvent("live_room_music_list_music_name_long_press");
            new ConfirmDialog(roomActivity, true, "消息", "确定从播放列表中删除歌曲？",
                    "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("live_room_click_music_list_delete_cancel_btn");
                }
            }, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("live_room_click_add_music_delete_confirm_btn");
                    // A song whose URL is still playing cannot be removed; a toast is shown and
                    // the list is left as it was.
                    if (DialogUtil.isPlaying(musicAdapter.getItem(index).getUrl())) {
                        ToastUtil.show("该音乐正在播放中，请暂停后删除");
                        return;
                    }
                    if (DialogUtil.remove(index)) {
                        musicAdapter.notifyDataSetChanged();
                        playButton.setSelected(DialogUtil.playing);
                        // After any successful removal, the progress ring resets to 0 of 0.
                        playProgress.updateProgress(0, 0);
                        // Removing the last song switches to the same empty state that
                        // refreshMusicList shows for an empty list.
                        if (musicAdapter.getItemCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            musicRecycler.setVisibility(View.GONE);
                            musicMenu.setVisibility(View.GONE);
                        }
                    }
                }
            }, true).show();
        }
    }

    /**
     * Pairs names with values by index, so LiveSdk's values array must be at least as long as its
     * names array; if either array is null, the grid is empty. Index 0 is then marked as selected,
     * whatever LiveSdk currently uses.
     */
    public void loadVoiceEffects() {
        List<VoiceChangeItem> datas = new ArrayList<>();
        if (LiveSdk.getVoiceChangeNames() != null && LiveSdk.getVoiceChangeValues() != null) {
            for (int i = 0; i < LiveSdk.getVoiceChangeNames().length; i++) {
                datas.add(new VoiceChangeItem(LiveSdk.getVoiceChangeValues()[i], LiveSdk.getVoiceChangeNames()[i]));
            }
        }
        effectAdapter.addData(datas);
        effectAdapter.setIndex(0);
    }

    public void resetMusicState() {
        // Clears playback through DialogUtil, then redraws the rows and the play button from the
        // new static state.
        DialogUtil.reset();
        musicAdapter.notifyDataSetChanged();
        playButton.setSelected(DialogUtil.playing);
    }

    public void refreshMusicList() {
        // A null or empty list shows the empty view and hides the list and its controls; otherwise
        // the adapter is reloaded and the list scrolls to the current song.
        List<LiveMusicBean> datas = DialogUtil.getMusicList(true);
        if (datas == null || datas.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            musicRecycler.setVisibility(View.GONE);
            musicMenu.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            musicAdapter.loadData(datas);
            musicAdapter.notifyDataSetChanged();
            // A currentIndex below zero means no song is selected, so the list is not scrolled.
            if (DialogUtil.currentIndex >= 0) {
                musicRecycler.scrollToPosition(DialogUtil.currentIndex);
            }
            musicRecycler.setVisibility(View.VISIBLE);
            playButton.setSelected(DialogUtil.playing);
            musicMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with the no-argument Handler constructor while the dialog is constructed, so it runs
     * on the looper of the thread that creates the dialog. Each message updates the ring, then
     * posts another after 1000 ms while the dialog is showing, which gives a one-second tick.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Exceptions are printed and swallowed; a throw before the repost ends the polling
            // until the dialog is shown again.
            try {
                if (DialogUtil.currentIndex >= 0) {
                    playProgress.updateProgress(DialogUtil.getCurrentPosition(), DialogUtil.getDuration());
                }
                if (LiveMusicDialog.this.isShowing()) {
                    progressHandler.sendEmptyMessageDelayed(0, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.v_music_repeat) {
            Analytics.onEvent("live_room_click_music_list_circle_mode_btn");
            // Flips the static flag, so the new mode holds for every later play decision
            // DialogUtil makes.
            DialogUtil.repeatMode = DialogUtil.repeatMode ? false : true;
            repeatButton.setSelected(DialogUtil.repeatMode);
        } else if (i == R.id.v_music_above) {
            Analytics.onEvent("live_room_click_music_list_last_btn");
            // Previous and next scroll to the new current song only when the call reports a change
            // and the index is not negative.
            if (DialogUtil.playPrevious()) {
                musicAdapter.notifyDataSetChanged();
                playButton.setSelected(DialogUtil.playing);
                if (DialogUtil.currentIndex >= 0) {
                    musicRecycler.scrollToPosition(DialogUtil.currentIndex);
                }
            }
        } else if (i == R.id.v_music_play) {
            Analytics.onEvent("live_room_click_music_list_play_btn");
            // The play button acts on the stored currentIndex, not on a tapped row.
            if (DialogUtil.play(DialogUtil.currentIndex)) {
                musicAdapter.notifyDataSetChanged();
                playButton.setSelected(DialogUtil.playing);
            }
        } else if (i == R.id.v_music_next) {
            Analytics.onEvent("live_room_click_music_list_next_btn");
            if (DialogUtil.playNext()) {
                musicAdapter.notifyDataSetChanged();
                playButton.setSelected(DialogUtil.playing);
                if (DialogUtil.currentIndex >= 0) {
                    musicRecycler.scrollToPosition(DialogUtil.currentIndex);
                }
            }

        } else if (i == R.id.v_music_add || i == R.id.v_music_no) {
            Analytics.onEvent("live_room_click_add_music_add_btn");
            // Opens the add-music page with this room's id.
            LivePageNavigator.openAddMusic(roomActivity, 1, 102, roomActivity.modeView.roomBean.id);
        }
    }
}
