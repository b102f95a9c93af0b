/*
 * Shows a horizontal list of background tracks that play under a recording, with pause, resume,
 * switching between tracks, a three-way loop mode and a 0–100 volume slider. A row tap goes
 * through the click listener set in the constructor to startPlaying, resume or a pause. Each
 * successful start or resume gives AudioRecorder the track's local path as background audio and
 * appends a Data segment stamped with the current recording time. Pauses, switches, stops and
 * completions write the end time into the last segment. Per-item play state and progress live on
 * the AudioInfo objects and reach the rows as partial-update payloads; setActivity must be called
 * before those updates can be drawn.
 */
package com.qk.freshsound.audio.audiotool;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer;
import unnamed.AudioRecorder;
import unnamed.FileUtils;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.PathUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

public class AudioView extends FrameLayout {
    private View rootView;
    private Context context;
    /**
     * Bound to the constructing thread's looper. It schedules deferred starts and loop replays,
     * and stopPlayback and releasePlayer clear every pending one.
     */
    private Handler handler = new Handler();
    private PlaybackListener listener;
    private int loopMode = 1; // 1、播放一次 2、单曲循环 3、列表循环
    private View closeButton;
    private ImageView loopModeIcon;
    private SeekBar volumeSeekBar;
    private View volumeDownButton;
    private View volumeUpButton;
    private RecyclerView listView;
    private AudioAdapter audioAdapter;
    private MyActivity activity;
    /**
     * Time of the last accepted row tap; taps less than 400 ms later are dropped.
     */
    long lastClickTime = 0;
    private AudioPlayer playerHelper;

    /**
     * Adapter index of the track the player last started, or -1 before any start; resume also sets
     * it to -1 when it finds no paused item.
     */
    private int playingPosition = -1;
    /**
     * Current recording length in ms, supplied by setTotalRecordMilliseconds. It stamps each new
     * Data segment and blocks row taps once it reaches 60 minutes (3,600,000 ms).
     */
    private int totalRecordMilliseconds = 0;
    /**
     * Timeline of background playback segments, oldest first, with one entry per successful start
     * or resume; only the last entry is updated when playback halts.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    /**
     * Set by pause and cleared by a successful resume or by pause when nothing is playing; the
     * row-tap pause path leaves it unchanged.
     */
    private boolean paused = false;

    /**
     * Host callbacks: isReady gates row taps, onPlaybackStarted fires after each successful start
     * or resume, and onCloseRequested fires from the close button.
     */
    public interface PlaybackListener {
        boolean isReady();
        void onPlaybackStarted();
        void onCloseRequested();
    }


    /**
     * Playback is paused for either argument value, which only decides the paused flag; when
     * nothing is playing it just clears the flag. The last segment is closed as delay plus played
     * time, e.g. delay 5000 with 3000 ms played gives millisecond 8000. The recorder's background
     * audio is then cleared and the row is shown as paused.
     */
    public void pause(boolean isPause) {
        if (playerHelper == null || !playerHelper.isPlaying()) {
            paused = false;
            return;
        }
        paused = isPause;

        if (dataList.size() > 0) {
            Data lastData = dataList.get(dataList.size() - 1);
            lastData.millisecond = lastData.delay + audioAdapter.getItem(playingPosition).getPlayMilliseconds();
        }
        AudioRecorder.setBackgroundAudio("");
        playerHelper.pause();

        // Relies on playingPosition being the playing item, which holds because every path sets it
        // before calling startPlaying.
        audioAdapter.getItem(playingPosition).setPlayState(2);
        updateItemState(playingPosition, 2);
    }

    /**
     * Sends a partial row update through the activity's UI thread, so callers need not be on the
     * main thread. Without an activity from setActivity nothing is redrawn, even though callers
     * have already changed the AudioInfo state.
     */
    private void updateItemState(int position, int state) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state value becomes the payload read by the three-argument onBindViewHolder.
                audioAdapter.notifyItemChanged(position, state);
            }
        });

    }


    /**
     * Returns a stopped item to idle: it closes the last segment, zeros the item's progress and
     * state, clears the recorder's background audio and then rebinds every row in full. The
     * parameter shadows the field, so it acts on the index passed in.
     */
    private void resetItem(int playingPosition) {

        if (dataList.size() > 0) {
            Data lastData = dataList.get(dataList.size() - 1);
            lastData.millisecond = lastData.delay + audioAdapter.getItem(playingPosition).getPlayMilliseconds();
        }

        audioAdapter.getItem(playingPosition).setPlayState(0);
        audioAdapter.getItem(playingPosition).setPlayMilliseconds(0);
        AudioRecorder.setBackgroundAudio("");
        audioAdapter.notifyDataSetChanged();
    }

    public ArrayList<Data> getDataList() {
        return dataList;
    }

    /**
     * Maps the slider's 0–100 range to a 0.0–1.0 factor, e.g. progress 75 gives 0.75; the slider
     * listener applies the same mapping to the player and the recorder.
     */
    public float getDb() {
        return 0.01f * volumeSeekBar.getProgress();
    }

    public void setActivity(MyActivity activity) {
        this.activity = activity;
    }


    /**
     * One stretch of background audio on the recording timeline. path is the item's unresolved
     * path, position is the track offset in ms where the stretch began, delay is the recording
     * time in ms when it began, and millisecond is delay plus the track position when it halted.
     */
    public class Data implements Serializable {
        public String path;
        public float pitch = 0;
        public float volume = 0;
        public float position = 0;
        public float delay = 0;
        public float millisecond = 0;
    }


    /**
     * Logs each incoming item, then passes the list, which may be null, to the adapter.
     */
    public void setData(ArrayList<AudioInfo> data) {

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                LogUtil.e(AudioView.class.getSimpleName(), "setData pos:" + i + " " + data.get(i).name + " " + data.get(i).getTitle());
            }
        }


        audioAdapter.loadData(data);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Each row shows a 1-based index, title, artist and remaining time, with a progress bar and a
     * state icon that replaces the index while the item is playing or paused.
     */
    private class AudioAdapter extends RecyclerViewAdapter<AudioInfo> {
        public AudioAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewLayoutId(int position, AudioInfo item) {
            return R.layout.layout_audio_play;
        }

        @Override
        public void convert(RecyclerViewHolder holder, AudioInfo item, int position) {
            // Online items take their title and length from the name and time fields; local ones
            // use getTitle and getDuration.
            String audioTitle = item.isOnline ? item.name : item.getTitle();
            long duration = item.isOnline ? item.time : item.getDuration();

            holder.setText(R.id.tv_position, position + 1 + ".");
            holder.setText(R.id.tv_title, audioTitle + "-" + item.getArtist());
            holder.setText(R.id.tv_duration, TimeUtils.formatMinutesSeconds(duration));

            // Only the play_area view reacts to taps, and it reports them with type 0.
            holder.setOnClickListener(R.id.play_area, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(position, 0);
                }
            });
            // Play state 1 means playing, 2 means paused and anything else means idle. Progress is
            // a percentage of the duration, e.g. 30000 ms played of 120000 gives 25, and the time
            // label counts down as duration minus played.
            if (item.getPlayState() == 1) {
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb);
                progressBar.setProgress((int) ((item.getPlayMilliseconds() * 100f) / duration));
                // The animated image marks a playing item; paused and idle items use the still
                // image.
                ImageUtils.loadGif((ImageView) holder.getView(R.id.iv_state), R.drawable.ic_pause_full);

                holder.setText(R.id.tv_duration, TimeUtils.formatMinutesSeconds(duration - item.getPlayMilliseconds()));
                holder.setVisibility(R.id.iv_state, View.VISIBLE);
                holder.setVisibility(R.id.tv_position, View.INVISIBLE);
            } else if (item.getPlayState() == 2) {
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb);
                progressBar.setProgress((int) ((item.getPlayMilliseconds() * 100f) / duration));
                ImageUtils.loadImage((ImageView) holder.getView(R.id.iv_state), R.drawable.ic_play_full);

                holder.setText(R.id.tv_duration, TimeUtils.formatMinutesSeconds(duration - item.getPlayMilliseconds()));
                holder.setVisibility(R.id.iv_state, View.VISIBLE);
                holder.setVisibility(R.id.tv_position, View.INVISIBLE);
            } else {
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb);
                progressBar.setProgress(0);
                ImageUtils.loadImage((ImageView) holder.getView(R.id.iv_state), R.drawable.ic_play_full);
                holder.setVisibility(R.id.iv_state, View.INVISIBLE);
                holder.setVisibility(R.id.tv_position, View.VISIBLE);
            }
        }

        /**
         * Handles the partial updates posted by updateItemState; with no payload it falls back to
         * the two-argument full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }

            AudioInfo audio = getItem(position);

            long duration = audio.isOnline ? audio.time : audio.getDuration();
            // Only the first payload is read, so when RecyclerView merges several updates for one
            // row, the later ones are not applied.
            int state = (int) payloads.get(0);
            LogUtil.e(TAG, "onBindViewHolder " + position + " " + state);
// 1、播放中 2、暂停 3、结束 4、进度
            switch (state) {
                case 1:
                    ImageUtils.loadGif((ImageView) holder.getView(R.id.iv_state), R.drawable.ic_pause_full);
                    holder.setVisibility(R.id.iv_state, View.VISIBLE);
                    holder.setVisibility(R.id.tv_position, View.INVISIBLE);
                    break;
                case 2:
                    ImageUtils.loadImage((ImageView) holder.getView(R.id.iv_state), R.drawable.ic_play_full);
                    holder.setVisibility(R.id.iv_state, View.VISIBLE);
                    holder.setVisibility(R.id.tv_position, View.INVISIBLE);
                    break;
                // Ended: resets the bar and shows the full length again.
                case 3:
                    ImageUtils.loadImage((ImageView) holder.getView(R.id.iv_state), R.drawable.ic_play_full);
                    ProgressBar progressBar2 = (ProgressBar) holder.getView(R.id.pb);
                    progressBar2.setProgress(0);
                    holder.setVisibility(R.id.iv_state, View.INVISIBLE);
                    holder.setVisibility(R.id.tv_position, View.VISIBLE);
                    holder.setText(R.id.tv_duration, TimeUtils.formatMinutesSeconds(duration));
                    break;
                // A progress update moves only the bar; the time label changes only on a full
                // bind.
                case 4:
                    // Items with no known length are skipped to avoid dividing by zero.
                    if (duration <= 0) {
                        return;
                    }
                    ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb);
                    progressBar.setProgress((int) ((audio.getPlayMilliseconds() * 100f) / duration));
                    break;
                default:
                    break;
            }
        }
    }

    public AudioView(@NonNull Context context) {
        this(context, null);
    }

    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added with addView, so it gets FrameLayout's default
        // match-parent parameters and the layout root's own size attributes are ignored.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_audio_list, null);
        addView(rootView);
        this.context = context;

        closeButton = rootView.findViewById(R.id.btn_close);
        loopModeIcon = rootView.findViewById(R.id.iv_loop_mode);
        volumeSeekBar = rootView.findViewById(R.id.sb_volume);
        // Volume starts at full. The change listener is attached later, so this initial value does
        // not reach the player or the recorder.
        volumeSeekBar.setProgress(100);
        volumeDownButton = rootView.findViewById(R.id.btn_volume_down);
        volumeUpButton = rootView.findViewById(R.id.btn_volume_up);

        listView = rootView.findViewById(R.id.recycler_view);
        LayoutManagers.createHorizontalLayoutManager(listView, true);
        audioAdapter = new AudioAdapter(context);
        listView.setAdapter(audioAdapter);

        audioAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Taps are ignored while the host reports not ready, within 400 ms of the last
                // accepted tap, or once the recording has reached 60 minutes.
                if (listener != null && !listener.isReady()) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                LogUtil.e(AudioView.class.getSimpleName(), "tomriver onClick " + playingPosition + " -> " + position);
                if (totalRecordMilliseconds >= 60 * 60 * 1000) {
                    ToastUtil.show("最长录音时间是60分钟");
                    return;
                }
                // For the same item: pause it if it is really playing, resume it if it is really
                // paused, and otherwise start it again through startPlaying.
                if (position == playingPosition) {
                    LogUtil.e(AudioView.class.getSimpleName(), "tomriver onClick 当前状态：" + audioAdapter.getItem(position).getPlayState());
                    if (audioAdapter.getItem(position).getPlayState() == 1 && playerHelper.isPlaying()) {

                        if (dataList.size() > 0) {
                            Data lastData = dataList.get(dataList.size() - 1);
                            lastData.millisecond = lastData.delay + audioAdapter.getItem(position).getPlayMilliseconds();
                        }

                        AudioRecorder.setBackgroundAudio("");
                        playerHelper.pause();

                        audioAdapter.getItem(position).setPlayState(2);
                        updateItemState(position, 2);
                    } else if (audioAdapter.getItem(position).getPlayState() == 2 && playerHelper.isPaused()) {
                        resume();
                    } else {
                        startPlaying(position);
                    }

                } else {
                    // For a different item: stop and reset the previous one if it is playing or
                    // paused, then start the new one from a posted runnable, so the start runs on
                    // a later pass of the message loop after the stop. The delay is in ms: 1 after
                    // a stop, 0 otherwise.
                    int delay = 0;
                    // No valid previous item, so nothing needs stopping.
                    if (playingPosition < 0 || playingPosition >= audioAdapter.getCount()) {
                    } else if (audioAdapter.getItem(playingPosition).getPlayState() == 1 && playerHelper.isPlaying()) {
                        LogUtil.e(AudioView.class.getSimpleName(), "tomriver onClick 其它item正在播放，停止，过1秒播放当前背景音");
                        playerHelper.stop();
                        resetItem(playingPosition);

                        delay = 1;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playingPosition = position;
                                startPlaying(position);
                                audioAdapter.notifyDataSetChanged();
                            }
                        }, delay);
                        return;

                    } else if (audioAdapter.getItem(playingPosition).getPlayState() == 2 && playerHelper.isPaused()) {
                        playerHelper.stop();
                        resetItem(playingPosition);
                        delay = 1;
                    }


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LogUtil.e(AudioView.class.getSimpleName(), "tomriver onClick 开始播放");
                            playingPosition = position;

                            startPlaying(position);

                            audioAdapter.notifyDataSetChanged();
                        }
                    }, delay);
                }
            }

        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseRequested();
                }
            }
        });

        loopModeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1 → 2 → 3 → 1, in the order of the modes listed at the field.
                loopMode++;
                if (loopMode > 3) {
                    loopMode = 1;
                }

                if (loopMode == 1) {
                    loopModeIcon.setImageResource(R.drawable.ic_audio_recycle);
                } else if (loopMode == 2) {
                    loopModeIcon.setImageResource(R.drawable.ic_audio_play_list);
                } else if (loopMode == 3) {
                    loopModeIcon.setImageResource(R.drawable.ic_audio_play_normal);
                }
            }
        });

        // Each ACTION_DOWN and each ACTION_MOVE moves the slider one step down, stopping at 0, so
        // a finger held still gives only one step. Returning true consumes the touch, so no click
        // is raised.
        volumeDownButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (volumeSeekBar.getProgress() > 0) {
                            volumeSeekBar.setProgress(volumeSeekBar.getProgress() - 1);
                        }
                        break;
                }
                return true;
            }
        });

        // Mirror of the down button, stepping up to at most 100.
        volumeUpButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (volumeSeekBar.getProgress() < 100) {
                            volumeSeekBar.setProgress(volumeSeekBar.getProgress() + 1);
                        }
                        break;
                }
                return true;
            }
        });

        playerHelper = new AudioPlayer();
        playerHelper.setOnPlaybackListener(new AudioPlayer.OnPlaybackListener() {
            @Override
            public void onProgress(int position, int millis) {

                // Drops callbacks for indexes outside the list.
                if (position < 0 || position >= audioAdapter.getCount()) {
                    return;
                }
                // Throttles redraws: stored progress changes only when the new time is more than
                // 500 ms ahead of it. For example, with 1000 stored, a callback at 1400 is dropped
                // and one at 1600 is kept; a time behind the stored one is never stored.
                if ((millis - audioAdapter.getItem(position).getPlayMilliseconds()) > 500) {
                    audioAdapter.getItem(position).setPlayMilliseconds(millis);
                    updateItemState(position, 4);
                }

            }

            @Override
            public void onPause() {
                LogUtil.e(AudioView.class.getSimpleName(), "tomriver playerHelper onPause " + playingPosition);


            }

            // When a track ends: clear the recorder's background audio, close the segment, zero
            // the item's progress and show the row as ended. Then mode 3 sets the item to idle and
            // advances, wrapping from the last index to 0; mode 2 keeps the same item; mode 1
            // stops.
            @Override
            public void onCompletion() {
                LogUtil.e(AudioView.class.getSimpleName(), "tomriver playerHelper onStop " + playingPosition);

                AudioRecorder.setBackgroundAudio("");

                if (dataList.size() > 0) {
                    Data lastData = dataList.get(dataList.size() - 1);
                    lastData.millisecond = lastData.delay + audioAdapter.getItem(playingPosition).getPlayMilliseconds();
                }
                audioAdapter.getItem(playingPosition).setPlayMilliseconds(0);

                updateItemState(playingPosition, 3);

                if (loopMode == 3) {
                    audioAdapter.getItem(playingPosition).setPlayState(0);
                    // 顺序播放
                    playingPosition++;
                    if (playingPosition >= audioAdapter.getCount()) {
                        playingPosition = 0;
                    }
                }

                if (loopMode != 1) {
                    // The replay runs after 1 s. startPlaying appends a segment only on success,
                    // so a larger dataList signals a successful start; on failure the item goes
                    // back to idle.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int before = dataList.size();
                            startPlaying(playingPosition);
                            if (dataList.size() > before) {
                                updateItemState(playingPosition, 1);
                            } else {
                                audioAdapter.getItem(playingPosition).setPlayState(0);
                            }

                        }
                    }, 1000);
                }
            }
        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress 0–100 becomes a 0.0–1.0 factor for both the recorder's
                // background track and the player, e.g. 40 gives 0.4.
                float db = 0.01f * progress;
                AudioRecorder.setBackgroundVolume(db);
                playerHelper.setVolume(db);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //当拖动条开始拖动的时候调用
                LogUtil.e("AudioView", "onStartTrackingTouch");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.e("AudioView", "onStopTrackingTouch");

                //当拖动条停止拖动的时候调用

            }
        });
    }

    /**
     * Starts the item only if its path resolves to an existing local file and the player accepts
     * it; on failure nothing changes. On success it opens a segment stamped with the recording
     * time and the item's current track position, marks the item playing, gives the recorder the
     * local path and notifies the listener.
     */
    private void startPlaying(int position) {
        LogUtil.e(AudioView.class.getSimpleName(), "tomriver startPlaying " + position);
        String audioPath = PathUtils.getLocalPath(context, audioAdapter.getItem(position).getPath());
        boolean ready = false;
        if (!TextUtils.isEmpty(audioPath) && FileUtils.exists(audioPath)) {
            ready = playerHelper.play(audioPath, position);
        }
        if (ready) {
            Data data = new Data();
            // The segment keeps the item's own path, while the player and the recorder get the
            // resolved local path.
            data.path = audioAdapter.getItem(position).getPath();
            data.position = audioAdapter.getItem(position).getPlayMilliseconds();
            data.delay = totalRecordMilliseconds;
            dataList.add(data);
            audioAdapter.getItem(position).setPlayState(1);
            AudioRecorder.setBackgroundAudio(audioPath);
            if (listener != null) {
                listener.onPlaybackStarted();
            }
            updateItemState(position, 1);
        }

    }

    /**
     * The host must keep this current: new segments copy it as their delay, and row taps are
     * refused once it reaches 60 minutes.
     */
    public void setTotalRecordMilliseconds(int totalRecordMilliseconds) {
        this.totalRecordMilliseconds = totalRecordMilliseconds;
    }

    /**
     * Empties the segment timeline; playback itself is not touched.
     */
    public void clearDataList() {
        dataList.clear();
    }

    /**
     * Pending starts and replays are cancelled first so none runs after the stop. The segment is
     * closed only when something was playing, because a pause has already closed it. The item is
     * then set to idle and shown as ended.
     */
    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        boolean wasPlaying = playerHelper != null && playerHelper.isPlaying();
        if (playerHelper != null) {
            playerHelper.stop();
        }
        // No item was ever started, so there is no row to reset.
        if (playingPosition < 0 || playingPosition >= audioAdapter.getCount()) {
            return;
        }
        if (wasPlaying && dataList.size() > 0) {
            Data lastData = dataList.get(dataList.size() - 1);
            lastData.millisecond = lastData.delay + audioAdapter.getItem(playingPosition).getPlayMilliseconds();
        }
        AudioRecorder.setBackgroundAudio("");
        audioAdapter.getItem(playingPosition).setPlayMilliseconds(0);
        audioAdapter.getItem(playingPosition).setPlayState(0);
        updateItemState(playingPosition, 3);

    }

    /**
     * Finds the paused item as the first item with progress above 0 or in the paused state. This relies on resetItem and
     * stopPlayback zeroing progress on every other item. With no such item it returns without
     * notifying the listener.
     */
    public void resume() {

        playingPosition = -1;
        for (int i = 0; i < audioAdapter.getCount(); i++) {
            if (audioAdapter.getItem(i).getPlayMilliseconds() > 0 || audioAdapter.getItem(i).getPlayState() == 2) {
                playingPosition = i;
                // Keeps the player's index in step with the item found.
                playerHelper.setCurrentIndex(i);
                break;
            }
        }
        if (playingPosition == -1) {
            return;
        }
        LogUtil.e(AudioView.class.getSimpleName(), "tomriver resume pos:" + playingPosition + " " + audioAdapter.getItem(playingPosition).getTitle());
        String audioPath = PathUtils.getLocalPath(context, audioAdapter.getItem(playingPosition).getPath());

        // Resumes only while the player still holds this item's file; otherwise the item is left
        // as it is and the listener is not notified.
        if (!TextUtils.isEmpty(audioPath) && FileUtils.exists(audioPath) && audioPath.equals(playerHelper.getCurrentPath())) {

            Data data = new Data();
            data.path = audioAdapter.getItem(playingPosition).getPath();
            LogUtil.e(AudioView.class.getSimpleName(), "tomriver resume : " + data.path);
            // The new segment starts at the paused offset.
            data.position = audioAdapter.getItem(playingPosition).getPlayMilliseconds();
            data.delay = totalRecordMilliseconds;
            dataList.add(data);
            audioAdapter.getItem(playingPosition).setPlayState(1);
            playerHelper.resume();
            // The recorder restarts its background track from the same offset the player resumes
            // at.
            AudioRecorder.resumeBackgroundAudio(audioPath, audioAdapter.getItem(playingPosition).getPlayMilliseconds());
            updateItemState(playingPosition, 1);
            paused = false;

            if (listener != null) {
                listener.onPlaybackStarted();
            }
        }


    }

    /**
     * Cancels pending starts and stops the player without changing item states or segments.
     */
    public void releasePlayer() {
        handler.removeCallbacksAndMessages(null);
        if (playerHelper != null) {
            playerHelper.stop();
        }
    }


}
