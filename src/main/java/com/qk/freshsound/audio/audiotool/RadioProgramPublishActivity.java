/*
 * Prepares a recorded or mixed audio track as an MP3, collects a title, album and cover, then
 * uploads the audio and publishes the program. isIntentValid reads the extras. onInitData then
 * starts one of three preparation paths: converting the recording's PCM to WAV, exporting through
 * FMOD in ExportFileThread, or using the first source path directly. Each path posts a what=1
 * message, and onHandleMessage answers it by starting Wav2Mp3Thread. That thread strips the WAV
 * header, encodes with LameUtil, sets mixFinished and posts what=2. The shared mixFinished flag
 * gates playback, publishing and the back confirmation, while updatePublishState dims the
 * top-right publish button until title, album, cover and audio are all ready.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.audiotool.MediaPlayerManager;
import com.qk.audiotool.fmod.FmodUtils;
import com.qk.audiotool.lame.LameUtil;
import com.qk.audiotool.v2.MixParams;
import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.databinding.ActivityPublishBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.AudioConfig;
import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.ContextDensityUtil;
import unnamed.FileUploader;
import unnamed.FileUtils;
import unnamed.HeadPicker;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.ProgramRepository;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.PcmToWavConverter;

/**
 * Background threads write mixParams.output, dryAudioPath and mixFinished, which UI callbacks
 * later read; the progress bar is split between FMOD export (0–50) and MP3 encoding (50–100) when
 * mixing is needed.
 */
public class RadioProgramPublishActivity extends MyActivity {
    public ActivityPublishBinding binding;
    public Context context;
    public HeadPicker imagePicker;
    public ProgramRepository repository = ProgramRepository.getInstance();

    public AlbumAdapter albumAdapter;
    public CoverAdapter coverAdapter;

    /**
     * True when the caller passes raw PCM from the recorder, which onInitData first converts to
     * WAV before encoding.
     */
    public boolean fromRecord;
    public String recordPcmPath;
    /**
     * Defaults to true when the extra is absent; it also decides how many header bytes
     * Wav2Mp3Thread skips and whether a separate dry-audio copy is made.
     */
    public boolean needMix;
    /**
     * Arrives from the intent on the non-record paths, but onInitData replaces it with a new
     * instance when fromRecord is set; its output field becomes the MP3 that is played and
     * uploaded as the mixed audio.
     */
    public MixParams mixParams;
    /**
     * Uploaded as the dry audio; the record path points it at mixParams.output, and the no-mix
     * path points it at a copy made after encoding.
     */
    public String dryAudioPath;
    /**
     * Set true only at the end of Wav2Mp3Thread; until then onClickPlay ignores taps,
     * onClickTopRight refuses to publish, and leaving asks for confirmation. If no preparation
     * path runs (mixParams null outside the record path) it stays false.
     */
    public boolean mixFinished = false;

    /**
     * After onDataLoaded or a null load, index 0 holds the SpecialBean(true) entry whose click
     * (extra 2) opens album creation; real albums follow it.
     */
    public ArrayList<SpecialBean> specialList = new ArrayList();
    /**
     * Preset covers for the selected album, rebuilt by refreshCoverList; at most one entry has
     * isSelect set.
     */
    public ArrayList<CoverBean> coverList = new ArrayList();

    public MediaPlayerManager mediaPlayer;
    /**
     * Length in milliseconds from the "time" extra; PlayProgressThread uses it both as the
     * progress denominator and as the point where playback is stopped.
     */
    public int durationMs;
    public String durationText =  "";

    /**
     * Square edge in pixels for the top cover, computed in onInitData as (screen width − 88dp) /
     * 4; for example a 1080 px screen at density 3 gives (1080 − 264) / 4 = 204 px.
     */
    public int coverSize = 0;

    public String coverPath;
    /**
     * Loop flag for PlayProgressThread: onClickPlay sets it on play/resume, and pause or onPause
     * clears it so the polling thread exits after its next sleep.
     */
    public boolean playing = true;

    @Override
    public boolean isIntentValid(@NonNull Intent intent) {
        // Reads all extras before the base validity check so the fields are filled whatever the
        // base class decides; "time" of 125000 ms gives 125000/1000/60 = 2 and 125000/1000%60 = 5,
        // so durationText becomes "02:05".
        fromRecord = intent.getBooleanExtra("from_record", false);
        recordPcmPath = intent.getStringExtra("record_pcm");
        needMix = intent.getBooleanExtra("need_mix", true);
        mixParams = (MixParams) intent.getSerializableExtra("mix_params");
        dryAudioPath = intent.getStringExtra("dry_audio_path");
        durationMs = intent.getIntExtra("time", 0);
        durationText = String.format("%02d:%02d", durationMs/1000/60, durationMs/1000%60);

        return super.isIntentValid(intent);
    }

    @Override
    public void onInitData() {
        // Chooses the audio preparation path, then wires the title bar, text counter, album and
        // cover grids, and the preview player.
        super.onInitData();

        // 合成文件
        if (fromRecord) {
            // Record path: builds a fresh MixParams and gives it an MP3 output name derived from
            // the user id.
            mixParams = new MixParams(1);
            mixParams.output = FileUtils.buildFilePath(String.valueOf(MyInfo.getUid()), "mp3");;
            // PCM-to-WAV conversion runs off the UI thread at 44100 Hz, stereo, 16-bit; if convert
            // returns false the thread returns without posting, so no MP3 is made and mixFinished
            // stays false.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PcmToWavConverter wavEncoder = new PcmToWavConverter(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                    if (!wavEncoder.convert(recordPcmPath, AudioConfig.getFilePath("record.wav"))) {
                        return;
                    }
                    mixParams.paths[0] = AudioConfig.getOutputPath("record.wav");
                    // Dry audio and mixed audio become the same MP3 file on this path, so both
                    // uploads in onClickTopRight send identical content.
                    dryAudioPath = mixParams.output;

                    Message message = new Message();
                    message.what = 1;
                    message.obj = mixParams.paths[0];
                    // The 200 ms delay defers transcoding; onHandleMessage checks that the WAV
                    // file exists before starting Wav2Mp3Thread.
                    handler.sendMessageDelayed(message, 200);
                }
            }).start();

            binding.progressBar.setVisibility(View.VISIBLE);
            binding.sendText.setText("音频合成中...");
        } else {
            // With no MixParams and no recording, nothing is prepared, the progress bar stays
            // hidden and publishing remains blocked.
            if (mixParams != null) {
                // Mixing needed: FMOD renders the tracks to WAV in ExportFileThread, which posts
                // what=1 itself when export completes.
                if (needMix) {
                    ExportFileThread exportFileThread = new ExportFileThread(mixParams);
                    exportFileThread.start();

                } else {
                    // No mixing: the first source path is taken as the WAV input and only the MP3
                    // output path needs creating.
                    mixParams.output = FileUtils.buildFilePath(String.valueOf(MyInfo.getUid()), "mp3");

                    Message message = new Message();
                    message.what = 1;
                    message.obj = mixParams.paths[0];
                    LogUtil.error(tag, "samdev convert to mp3: " + mixParams.paths[0] + " -> " + mixParams.output);
                    handler.sendMessageDelayed(message, 200);
                }

                binding.progressBar.setVisibility(View.VISIBLE);
                binding.sendText.setText("音频合成中...");
            }
        }

        setTitleBar("", "", "发布");
        // Styles the top-right publish button with the light-text variant of styleTopRightButton.
        styleTopRightButton(self, false, R.drawable.ic_red_button);
        setTitleBarTheme(getResources().getColor(R.color.white));

        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the length against 40, e.g. 12 characters show
                // "12/40"; this code does not cap the length, and every edit re-evaluates the
                // publish button.
                int size = s.length();
                binding.countText.setText(size+"/40");
                updatePublishState();
            }
        });

        binding.bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving focus to the bottom layout before hiding the keyboard makes
                // getCurrentFocus return that view's window token; returning false lets the touch
                // continue to the child views.
                binding.bottomLayout.setFocusable(true);
                binding.bottomLayout.setFocusableInTouchMode(true);
                binding.bottomLayout.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        // 专辑
        albumAdapter = new AlbumAdapter(context);
        // Album grid: SpaceItemDecoration adds the spacing, and pull-to-refresh is off because the
        // list is loaded once and reloaded only after an album is created.
        LayoutManagers.setupLayoutManager(binding.imageList, true, 4);
        binding.imageList.setPullRefreshEnabled(false);
        binding.imageList.addItemDecoration(new SpaceItemDecoration());
        binding.imageList.setAdapter(albumAdapter);
        albumAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int extra) {
                // extra 1 marks a single album as selected and swaps the preset covers (which also
                // clears any chosen cover); extra 2 opens album creation with request code 1,
                // which onActivityResult matches to reload the list.
                if (extra == 1) {
                    for (int i =0; i < specialList.size(); i++) {
                        specialList.get(i).isSelected = false;
                    }
                    specialList.get(position).isSelected = true;
                    albumAdapter.notifyDataSetChanged();

                    // 刷新封面列表
                    refreshCoverList(specialList.get(position));
                    updatePublishState();
                } else if (extra == 2) {
                    Analytics.trackEvent("radio_publish_click_new_album_btn");
                    startActivityForResult(new Intent(RadioProgramPublishActivity.this, CreateRadioAlbumActivity.class), 1);
                }
            }
        });

        // 封面
        coverAdapter = new CoverAdapter(context);
        // Cover grid; its item listener is empty because CoverAdapter.convert attaches the click
        // handling to each cell itself.
        LayoutManagers.setupLayoutManager(binding.topicList, true, 3);
        binding.topicList.setPullRefreshEnabled(false);
        binding.topicList.addItemDecoration(new SpaceItemDecoration());
        binding.topicList.setAdapter(coverAdapter);
        coverAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int extra) {

            }
        });

        // 播放相关
        mediaPlayer = new MediaPlayerManager(context);
        // Completion and error both return the preview to the play icon and stop the waveform
        // animation; the playing flag is not touched here, so PlayProgressThread ends through its
        // own position check or when the flag is cleared.
        mediaPlayer.setListener(new MediaPlayerManager.PlayerListener() {
            @Override
            public void onCompletion(boolean normalStop, String msg) {
                binding.circleProgressBar.setVisibility(View.GONE);
                binding.previewView.setVisibility(View.VISIBLE);
                binding.previewView.setImageResource(R.drawable.img_preview_voice_play);
                ImageUtils.stopAnimation(binding.audioView);
            }

            @Override
            public void onError(int errorType) {
                binding.circleProgressBar.setVisibility(View.GONE);
                binding.previewView.setVisibility(View.VISIBLE);
                binding.previewView.setImageResource(R.drawable.img_preview_voice_play);
                ImageUtils.stopAnimation(binding.audioView);
            }
        });

        // 音频动画
        ImageUtils.setImageResourceWithAnim(binding.audioView, R.drawable.anim_preview_voice, false);

        // 封面尺寸
        coverSize = (DensityUtil.screenWidth - DensityUtil.dpToPx(88))/4;
    }

    @Override
    public void onFinishRequest(boolean success) {
        // Back is always tracked; before mixing finishes a confirm dialog asks the user, "continue
        // exiting" calls finish(), and "wait a bit" just closes the dialog.
        Analytics.trackEvent("radio_publish_click_back_btn");
        if (!mixFinished) {
            new ConfirmDialog(self, true, "确认返回？", "音频正在努力合成中，继续退出会取消合成，是否继续退出", "继续退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "再等等", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, true).show();
        } else {
            finish();
        }
    }

    @Override
    public void onInitListener() {
        // 封面选择器
        imagePicker = new HeadPicker(self, new HeadPicker.PickerCallback() {
            // The picked image's key becomes coverPath, and all preset cover selections are
            // cleared, so a picked image and a grid cover are never selected together.
            @Override
            public void onPicked(int what, String key, String cropUrl, boolean cancel) {
                // 更新UI
                ImageUtils.displayRoundedCorners(binding.coverView, key);
                coverPath = key;
                updatePublishState();
                binding.cameraView.setVisibility(View.VISIBLE);
                // 取消封面RecyclerView里面的选中状态
                for (int i = 0; i < coverList.size(); i++) {
                    coverList.get(i).isSelect = false;
                }
                coverAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPathsPicked(int what, ArrayList<String> paths) {

            }

            @Override
            public void onPicturesPicked(int what, List<File> files) {

            }

            @Override
            public void onCrop(int what, File source, File crop) {

            }
        }, true, 20, 0);
        imagePicker.setCropEnabled(true);

        // Loads every album off the UI thread; success goes through onDataLoaded, and a null
        // result leaves only the create-album entry so the user can still make one.
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return repository.getSpecialsAll();
            }

            @Override
            public void loadOK(View parent, Object object) {
                onDataLoaded(object);
            }

            @Override
            public void loadEnd(View parent, Object object) {
                super.loadEnd(parent, object);
                if (object == null) {
                    SpecialBean bean = new SpecialBean(true);
                    specialList.clear();
                    specialList.add(bean);
                    albumAdapter.loadData(specialList);
                }
            }
        };
    }

    @Override
    public void onDataLoaded(Object object) {
        // Rebuilds specialList as the create-album entry followed by the loaded albums. The first
        // loaded album is preselected and its covers shown, which also resets the chosen cover.
        // With an empty result nothing is selected, so publishing stays disabled.
        ArrayList<SpecialBean> newList = (BaseList) object;
        specialList.clear();

        SpecialBean bean = new SpecialBean(true);
        specialList.add(bean);

        if (newList != null && newList.size()>0) {
            coverList.clear();
            newList.get(0).isSelected = true;
            // 刷新封面列表
            refreshCoverList(newList.get(0));
        }
        specialList.addAll(newList);
        albumAdapter.loadData(specialList);
        updatePublishState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the picker first so its camera, gallery and crop flows finish; only
        // request code 1 with RESULT_OK is handled here.
        imagePicker.handleActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            // After a new album is created the list is fetched again, and onDataLoaded selects
            // whichever album the repository returns first.
            if (resultCode == RESULT_OK) {
                // 刷新专辑列表
                new AsyncLoadTask(self, "正在更新专辑列表") {
                    @Override
                    public Object loadData() {
                        return repository.getSpecialsAll();
                    }
                    @Override
                    public void loadOK(View parent, Object object) {
                        specialList.clear();
                        onDataLoaded(object);
                    }
                };
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be inflated and passed to initBindingView before any code that touches
        // binding runs.
        context = this;
        binding = ActivityPublishBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the image picker requests permissions here, so every result is forwarded to it.
        imagePicker.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 顶部封面
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.containerLayout.getLayoutParams();
        params.height = coverSize;
        params.width = coverSize;
        binding.containerLayout.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause and clearing playing ends PlayProgressThread; the next tap on play
        // then starts again from the beginning, because stop is not a paused state.
        if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        playing = false;
    }

    @Override
    public void onClickTopRight(View view) {
        Analytics.trackEvent("radio_publish_click_next_btn");
        // The checks run in order (audio ready, title, album, cover), and the first failure shows
        // its toast and returns; these are the same conditions updatePublishState uses to dim the
        // button, re-checked because dimming does not block the tap.
        if (!mixFinished) {
            ToastUtil.show("音频合成中，请稍后");
            return;
        }
        final String title = binding.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请填写标题");
            return;
        }

        long specialId = 0;
        // If several entries were marked selected, the last one wins; an id of 0 is treated as no
        // album chosen.
        for (int i=0; i<specialList.size(); i++) {
            if (specialList.get(i).isSelected) {
                specialId = ((ContentBaseInfo) specialList.get(i)).id;
            }
        }
        if (specialId == 0) {
            ToastUtil.show("请选择专辑");
            return;
        }

        if (TextUtils.isEmpty(coverPath)) {
            ToastUtil.show("请选择封面");
            return;
        }

        Analytics.trackEvent("radio_publish_click_pulish_btn");

        final int finalSpecialId = (int) specialId;
        new AsyncLoadTask(self, "正在发布...") {
            @Override
            public Object loadData() { // 两个文件全部上传成功，才能调用发布接口
                String dryAudioUrl = null;
                String mp3Url = null;

                // Dry audio is uploaded first with type 23, then the mixed MP3 with type 22; if
                // either request fails, loadData returns null before the publish call is made.
                String libRequest = FileUploader.upload(23, new File(dryAudioPath), "dry_audio.mp3");
                BaseResponse libResponse = new BaseResponse();
                if (UrlBuilder.execute(libResponse, libRequest, true)) {
                    dryAudioUrl = libResponse.getData().optString("url");
                } else {
                    return null;
                }

                String mp3Request = FileUploader.upload(22, new File(mixParams.output), "mix_audio.mp3");
                BaseResponse mp3Response = new BaseResponse();
                if (UrlBuilder.execute(mp3Response, mp3Request, true)) {
                    mp3Url = mp3Response.getData().optString("url");
                } else {
                    return null;
                }

                // Publishes with the trimmed title, the cover path (a picked image key or a preset
                // cover URL), the album id, both uploaded URLs and the duration in milliseconds.
                return repository.searchContent(title, coverPath, finalSpecialId, mp3Url, dryAudioUrl, durationMs, new ArrayList<>());
            }

            @Override
            public void loadOK(View parent, Object object) {
                ToastUtil.show("发布成功");
                // RESULT_OK lets the opening screen know a program was published before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }
        };
    }

    public void onCoverEdit(View view) {
        imagePicker.openPicker(0);
    }

    public void onCoverClick(View view) {
        // With no cover yet the tap opens the picker; once a cover exists it opens a single-image
        // browser on it instead.
        if (TextUtils.isEmpty(coverPath)) {
            Analytics.trackEvent("radio_publish_click_upload_cover_btn");

            imagePicker.openPicker(0);
        } else {
            ImageUtils.startImageBrowse(self, 0, new String[]{coverPath});
        }
    }

    public void onClickPlay(View view) {
        // Taps before the MP3 exists are ignored, because mixParams.output has not been written
        // yet.
        if (!mixFinished) return;

        // Three states: playing pauses; paused resumes; anything else starts mixParams.output from
        // position 0. Resume and start each launch a new PlayProgressThread, because pausing
        // cleared playing and ended the previous one.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playing = false;
            binding.circleProgressBar.setVisibility(View.GONE);
            binding.previewView.setVisibility(View.VISIBLE);
            binding.previewView.setImageResource(R.drawable.img_preview_voice_play);
            ImageUtils.stopAnimation(binding.audioView);

        } else if (mediaPlayer.isPaused()) {
            mediaPlayer.resume();
            playing = true;
            PlayProgressThread thread = new PlayProgressThread();
            thread.start();
            binding.circleProgressBar.setVisibility(View.VISIBLE);
            binding.previewView.setVisibility(View.VISIBLE);
            binding.previewView.setImageResource(R.drawable.img_preview_voice_pause);
            ImageUtils.startAnimation(binding.audioView);

        } else {
            mediaPlayer.play(mixParams.output, 0);
            playing = true;
            PlayProgressThread thread = new PlayProgressThread();
            thread.start();

            binding.circleProgressBar.setVisibility(View.VISIBLE);
            binding.previewView.setVisibility(View.VISIBLE);
            binding.previewView.setImageResource(R.drawable.img_preview_voice_pause);
            ImageUtils.startAnimation(binding.audioView);
        }
    }

    @Override
    public void onHandleMessage(@NonNull Message msg) {
        if (msg.what == 1) { // 开始转码
            // Both messages are dropped once the activity is finishing or destroyed, so no
            // encoding starts and no views are updated after the user leaves.
            if (!self.isDestroyed() && !self.isFinishing()) {
                String wavPath = (String) msg.obj;
                File wavFile = new File(wavPath);

                // A missing WAV (failed conversion or export) is only logged, which leaves
                // mixFinished false and publishing blocked.
                if (wavFile.exists()) {
                    Wav2Mp3Thread thread = new Wav2Mp3Thread(wavPath, mixParams.output);
                    thread.start();
                } else {
                    LogUtil.error(tag, "文件生成失败");
                }
            }
        } else if (msg.what == 2) { // 合成完成
            if (!self.isDestroyed() && !self.isFinishing()) {
                // what=2 arrives after Wav2Mp3Thread has set mixFinished, so this refresh can
                // enable the publish button and the bar is forced to 100.
                updatePublishState();
                binding.progressBar.setProgress(100);
                binding.previewView.setVisibility(View.VISIBLE);
                binding.sendText.setText(durationText);
            }
        }
    }

    // FMOD导出
    public class ExportFileThread extends Thread {
        /**
         * Holds the MixParams passed in, and run() overwrites its output with a fresh MP3 path;
         * exportProgress is the last export position reported to the bar.
         */
        public MixParams mixParams;
        public int exportProgress = 0;

        public ExportFileThread(MixParams mixParams) {
            this.mixParams = mixParams;
        }

        @Override
        public void run() {
            // FMOD导出的是wav文件，生成后需要通过lame把wav转化为mp3
            String wavPath = FileUtils.buildFilePath(String.valueOf(MyInfo.getUid()), "wav");
            // FMOD renders to the WAV path, and the MP3 name is set now so onHandleMessage can
            // hand it to Wav2Mp3Thread later.
            mixParams.output = FileUtils.buildFilePath(String.valueOf(MyInfo.getUid()), "mp3");

            LogUtil.error(tag, "fmod output: " + mixParams.output);
            if (MyApplication.isDebugMode()) {
                for (int i = 0; i < mixParams.getSize(); i++) { // 时间戳
                    LogUtil.error(tag, "fmod milliseconds: " + mixParams.milliseconds[i]);
                }
            }
            FmodUtils.getInstance(new FmodUtils.ExportListener() {
                @Override
                public void onProgress(int progress, int total, boolean state) {
                    if (!isFinishing() && !isDestroyed()) {
                        if (state) {
                            // The first report sets a baseline, and the bar updates only when
                            // progress has moved more than 500 past the last update: with a
                            // baseline of 1000, the next update comes at 1501 or later.
                            if (exportProgress == 0) {
                                exportProgress = progress;
                            }
                            if (progress - exportProgress > 500) {
                                if (self.isDestroyed() || self.isFinishing()) return;
                                LogUtil.error(tag, "ExportFileThread progress " + progress + "/" + total);
                                exportProgress = progress;
                                // exportProgress is already stored when progress exceeds total,
                                // but the bar is not moved in that case.
                                if (progress > total) return;

                                // Export fills the first half of the bar: 3000 of 6000 gives
                                // (int)(50 × 3000 / 6000) = 25.
                                binding.progressBar.setProgress((int) (50.0f * exportProgress/total));
                            }
                        } else { // 转码为mp3
                            // A report with state false marks the end of export and hands the WAV
                            // path to onHandleMessage to start MP3 encoding.
                            LogUtil.error(tag, "ExportFileThread start lame " + progress);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = wavPath;
                            handler.sendMessageDelayed(message, 200);
                        }
                    }
                }
            }).saveEffects(mixParams.paths, mixParams.pitches, mixParams.volumes, mixParams.positions, mixParams.delays, mixParams.milliseconds, wavPath);
            super.run();
        }
    }

    // 去除wav头，并且进行mp3转码
    public class Wav2Mp3Thread extends Thread {
        /**
         * Input WAV and output MP3 paths; the raw PCM written between them gets its own
         * user-id-based name.
         */
        public String wavPath;
        public String mp3Path;

        public Wav2Mp3Thread(String wav, String mp3) {
            this.wavPath = wav;
            this.mp3Path = mp3;
        }

        @Override
        public void run() {
            // Strips the header by copying the WAV body to a PCM file in 1 KB chunks, encodes that
            // PCM to MP3, optionally copies the MP3 as dry audio, and then signals completion.
            String pcmPath = FileUtils.buildFilePath(String.valueOf(MyInfo.getUid()), "pcm");
            try {
                FileInputStream inputStream = new FileInputStream(new File(wavPath));
                FileOutputStream outputStream = new FileOutputStream(new File(pcmPath));
                byte[] buffer = new byte[1024];
                // 跳过wav文件头
                if (needMix) {
                    // Skips 68 header bytes for the FMOD or record output and 44 bytes otherwise,
                    // 44 being the size of a canonical WAV header; any header bytes left in would
                    // be encoded as audio.
                    inputStream.skip(68);
                } else {
                    inputStream.skip(44);
                }
                int length;
                while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                inputStream.close();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogUtil.error(tag, "Wav2Mp3Thread FileNotFoundException " + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.error(tag, "Wav2Mp3Thread IOException " + e.getMessage());
            }

            LogUtil.error(tag, "Wav2Mp3Thread pcm: " + pcmPath);
            LameUtil.setListener(new LameUtil.ProgressListener() {
                @Override
                public void onProgress(long progress) {
                    // LameUtil reports progress off the UI thread, so the bar update is posted
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { // 二次压缩，50~100
                            // When mixing, encoding fills the second half: a progress of 40 shows
                            // 50 + 20 = 70; without mixing the value is used directly, so 100 ends
                            // at 100 either way.
                            binding.progressBar.setProgress(needMix?(50+(int)(0.5f*progress)):(int) progress);
                        }
                    });
                }
            });
            // Encoder settings must match the stripped PCM's sample rate and channel count, or the
            // MP3 plays at the wrong speed or channel layout.
            LameUtil.init(44100, 2, 44100, 128, 7);
            LameUtil.encodeFile(pcmPath, mp3Path);

            // Without mixing, dry and mixed audio would be the same file, so the MP3 is copied to
            // a new path and dryAudioPath points at the copy; copy errors are swallowed, and the
            // log line still follows.
            if (!needMix) { // 不需要合成时，原音和其他音频是同一个文件，所以先将mp3 copy
                dryAudioPath = FileUtils.buildFilePath(String.valueOf(MyInfo.getUid()), "mp3");
                try {
                    FileInputStream inputStream = new FileInputStream(mp3Path);
                    FileOutputStream outputStream = new FileOutputStream(dryAudioPath);
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (Exception e) {
                }
                LogUtil.error(tag, "Wav2Mp3Thread dryAudioPath: " + dryAudioPath);
            }
            LogUtil.error(tag, "Wav2Mp3Thread mp3: " + mp3Path);
            // The flag is set before what=2 is sent, so the handler's updatePublishState already
            // sees the audio as ready.
            mixFinished = true;
            handler.sendEmptyMessage(2);
        }
    }

    public class PlayProgressThread extends Thread {
        /**
         * Last position read from the player, in milliseconds; it is written here and read inside
         * the posted UI runnable.
         */
        public int progressMs;

        @Override
        public void run() {
            // Polls every 200 ms while playing; 30000 ms of 120000 shows "00:30/02:00" and 30000 ×
            // 100 / 120000 = 25 on the circle.
            while (playing) {
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                progressMs = mediaPlayer.getPosition();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the player has stopped or paused between polls, the display reverts
                        // to the total duration and the play icon.
                        if (mediaPlayer.isPlaying()) {
                            binding.sendText.setText(String.format("%02d:%02d", progressMs/1000/60, progressMs/1000%60) + "/" + durationText);
                            binding.circleProgressBar.setProgress((int) ((float)progressMs* 100.0f/durationMs));
                        } else {
                            binding.sendText.setText(durationText);
                            binding.previewView.setVisibility(View.VISIBLE);
                            binding.circleProgressBar.setVisibility(View.GONE);
                        }
                    }
                });

                // Playback is stopped on the UI thread once the position reaches the intent
                // duration, and the loop breaks; with durationMs of 0 this happens on the first
                // poll.
                if (progressMs >= durationMs) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.stop();
                        }
                    });
                    break;
                }
            }
        }
    }

    public static void styleTopRightButton(MyActivity activity, boolean isColorText, int resId) {
        // A resId of 0 leaves the button untouched. Otherwise it gets the background, wrap-content
        // height, vertical centering and 16/4 dp padding. The flag then chooses 14sp white text
        // with a 5dp right margin, or 12sp light-grey text with a 12dp margin.
        if (resId == 0) return;
        View view = activity.findViewById(R.id.v_title);
        TextView textView = view.findViewById(R.id.tv_top_right);
        if (textView != null) {
            textView.setBackgroundResource(resId);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            textView.setLayoutParams(params);
            textView.setPadding(ContextDensityUtil.dpToPx(activity, 16), ContextDensityUtil.dpToPx(activity, 4),
                    ContextDensityUtil.dpToPx(activity,16), ContextDensityUtil.dpToPx(activity, 4));

            if (isColorText) {
                textView.setTextSize(14);
                textView.setTextColor(activity.getResources().getColor(R.color.white));
                params.rightMargin = ContextDensityUtil.dpToPx(activity, 5);
            } else {
                textView.setTextSize(12);
                textView.setTextColor(activity.getResources().getColor(R.color.black_E6E6E6));
                params.rightMargin = ContextDensityUtil.dpToPx(activity, 12);
            }
        }
    }

    public static void setTopRightAlpha(MyActivity activity, float alpha) {
        // Changes only the button's opacity, so a dimmed button can still be tapped and
        // onClickTopRight must validate again.
        View view = activity.findViewById(R.id.v_title);
        TextView textView = view.findViewById(R.id.tv_top_right);
        if (textView != null) {
            textView.setAlpha(alpha);
        }
    }

    public final void updatePublishState() {
        // Full opacity requires a non-blank title, a cover, a selected album with a non-zero id,
        // and finished audio; any missing piece leaves the button at 0.5.
        boolean canPublish = true;
        String title = binding.contentEdit.getText().toString().trim();
        if (title.length() == 0) {
            canPublish = false;
        }
        if (TextUtils.isEmpty(coverPath)) {
            canPublish = false;
        }
        long specialId = 0;
        for (int i=0; i<specialList.size(); i++) {
            if (specialList.get(i).isSelected) {
                specialId = ((ContentBaseInfo) specialList.get(i)).id;
            }
        }
        if (specialId == 0) {
            canPublish = false;
        }

        canPublish &= mixFinished;
        if (canPublish) {
            setTopRightAlpha(self, 1.0f);
        } else {
            setTopRightAlpha(self, 0.5f);
        }
    }

    public final void clearCover() {
        // An empty string, not null, marks "no cover", and TextUtils.isEmpty treats it the same
        // way in every check.
        coverPath = "";
        ImageUtils.displayRoundedCorners(binding.coverView, "");
        binding.cameraView.setVisibility(View.GONE);
    }

    public final void refreshCoverList(SpecialBean specialBean) {
        // Switching albums always drops the current cover. A system-created album offers only the
        // user's avatar; any other album offers the avatar plus the album's own cover, and neither
        // starts selected.
        clearCover();
        coverList.clear();
        if (specialBean.isSystemCreate()) {
            CoverBean coverBean0 = new CoverBean(MyInfo.getProfile().head);
            coverList.add(coverBean0);
            coverAdapter.loadData(coverList);
        } else {
            CoverBean coverBean0 = new CoverBean(MyInfo.getProfile().head);
            CoverBean coverBean1 = new CoverBean(specialBean.cover);
            coverList.add(coverBean0);
            coverList.add(coverBean1);
            coverAdapter.loadData(coverList);
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every cell gets 16dp on the left, 0 on the right and 16dp below, whatever column it
            // is in; spanIndex stays 0 when the layout manager is not a GridLayoutManager.
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (adapter == null || layoutManager == null) {
                return;
            }
            int spanCount = 0;
            int spanIndex = 0;
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = params.getSpanIndex();
            }
            int totalCount = adapter.getItemCount();
            int visibleCount = layoutManager.getChildCount(); //当前可见的item
            LogUtil.error(tag, "SpaceItemDecoration spanCount:" + spanCount + ", " + spanIndex + ", " + position + ", " + totalCount + ", " + visibleCount);

            if (position > totalCount || spanIndex == -1) {
                return;
            }
            if (spanIndex == 0) { //第一列
                outRect.left = DensityUtil.dpToPx(16);
                outRect.right = DensityUtil.dpToPx(0);
            } else if (spanIndex == 3) {
                outRect.left = DensityUtil.dpToPx(16);
                outRect.right = DensityUtil.dpToPx(0);
            } else {
                outRect.left = DensityUtil.dpToPx(16);
                outRect.right = DensityUtil.dpToPx(0);
            }
            outRect.top = 0;
            outRect.bottom = DensityUtil.dpToPx(16);
        }
    }

    public class CoverBean implements Serializable {
        /**
         * Preset cover entry: url is both the thumbnail shown and the value copied into coverPath
         * when tapped.
         */
        public String url;
        public boolean isSelect;

        public CoverBean(String url) {
            this.url = url;
        }
    }

    public class CoverAdapter extends RecyclerViewAdapter<CoverBean> {
        /**
         * Same (screen width − 88dp) / 4 formula as the activity's coverSize, so grid cells match
         * the top cover square.
         */
        public int coverSize = 0;

        public CoverAdapter(Context context) {
            super(context);
            coverSize = (DensityUtil.screenWidth - DensityUtil.dpToPx(88))/4;
        }

        @Override
        public int getItemViewLayoutId(int position, CoverBean coverBean) {
            return R.layout.item_special_cover;
        }

        @Override
        public void convert(RecyclerViewHolder holder, CoverBean item, int position) {
            // Each cell is forced square at coverSize and drawn with an 8dp corner radius, and the
            // overlay views show only for the selected entry.
            FrameLayout.LayoutParams clipParams = new FrameLayout.LayoutParams(coverSize, coverSize);
            holder.getView(R.id.clipLayout).setLayoutParams(clipParams);
            ImageUtils.displayPlaceholderRadius(holder.getView(R.id.realCover), item.url, DensityUtil.dpToPx(8));

            if (item.isSelect) {
                holder.getView(R.id.selectBg).setVisibility(View.VISIBLE);
                holder.getView(R.id.selectImg).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.selectBg).setVisibility(View.GONE);
                holder.getView(R.id.selectImg).setVisibility(View.GONE);
            }

            holder.getView(R.id.clipLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 取消其他所有的选中状态
                    for (int i = 0; i < getCount(); i++) {
                        // Clicking a cell makes it the single selected entry, puts its URL into
                        // coverPath and the top preview, and re-evaluates the publish button.
                        getItem(i).isSelect = false;
                    }
                    getItem(position).isSelect = true;
                    notifyDataSetChanged();

                    coverPath = getItem(position).url;
                    ImageUtils.displayRoundedCorners(binding.coverView, coverPath);
                    updatePublishState();
                    binding.cameraView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
