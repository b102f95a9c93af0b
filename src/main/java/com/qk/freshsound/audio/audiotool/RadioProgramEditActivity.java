/*
 * Lets the user arrange audio segments on up to ten stacked tracks over one shared timeline, then
 * sends a mix description to the publish screen. A recorded PCM file from the incoming params
 * becomes the top track, while a worker thread converts it to WAV. Added music is decoded, or read
 * from a cached serialized AudioBean, on worker threads; loadWaveformData and createSoundtrack
 * then build a TrackController and its WaveformEditView on the UI thread. WaveformGroup holds the
 * one time offset that applyGroupOffsetMs pushes to every view, and PlayThread drives FmodUtils,
 * whose progress callback moves that offset.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qk.audiotool.MixAudioParams;
import com.qk.audiotool.VerticalScrollView;
import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.audiotool.fmod.FmodUtils;
import com.qk.audiotool.lame.LameUtil;
import com.qk.audiotool.v1.TimeAxisView;
import com.qk.audiotool.v2.AudioBean;
import com.qk.audiotool.v2.AudioWaveformData;
import com.qk.audiotool.v2.MixParams;
import com.qk.audiotool.v2.WaveformEditView;
import com.qk.audiotool.v2.WaveformGroup;
import com.qk.audiotool.v2.WaveformView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.GuideRoundRectView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.CachePaths;
import unnamed.AudioConfig;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.ContextDensityUtil;
import unnamed.FileUtils;
import unnamed.LogUtil;
import unnamed.Mp3Decoder;
import unnamed.PcmToWavConverter;
import unnamed.RecordFileReader;
import unnamed.RecordPrefs;
import unnamed.ToastUtil;
import unnamed.TrackController;

/**
 * Implements View.OnClickListener only for the play button; onClick ignores every other view id.
 */
public class RadioProgramEditActivity extends MyActivity implements View.OnClickListener {
    /**
     * Tapping this view clears the selection on every segment of every track.
     */
    public View clearSelectionView; // 取消编辑区域
    /**
     * Time of the last accepted tap on the top-right button. onClickTopRight ignores a tap that
     * comes within 1000 ms of it.
     */
    public long lastNextClickTime = 0L;
    /**
     * Set from the recording duration in loadRecordFile and to the largest timeline end in
     * updateMixLength. onClickTopRight replaces it with the latest end minus the earliest start
     * before export.
     */
    public int totalMixMs = 0; // 所有音频块的混合总毫秒长度
    public TextView playTimeText; // 播放时间刻度
    public TimeAxisView timeAxisView;
    public LinearLayout trackContainer;
    /**
     * Kept in the same order as the track views in trackContainer, top to bottom. The container
     * also holds the add button as its last child. Every insert path refuses to go past ten
     * controllers.
     */
    public ArrayList<TrackController> trackControllers = new ArrayList<>();
    public VerticalScrollView scrollView; // 音频编辑区域滚动view
    public ImageView playImageView;
    /**
     * Read by the playback progress callback: while it is true, the pause icon is not restored
     * when playback ends.
     */
    public boolean isUserSeeking = false;
    public AudioToolMenu audioToolMenu;
    public AudioToolMenuSub audioToolSubMenu;
    /**
     * Written by the PCM-to-WAV conversion thread with the converter's result. onClickTopRight
     * does nothing until it is true.
     */
    public boolean recordWavReady = false;
    /**
     * Set true and false by PlayThread around its FMOD call. It is written on a worker thread and
     * read on the UI thread to decide whether a tap stops or starts playback.
     */
    public boolean isPlaying = false;
    /**
     * Set when a progress callback reports the end of playback or a stop. checkPlayFinish then
     * rewinds the timeline to 0 before the next play.
     */
    public boolean playFinished = false;
    /**
     * Loop flags for the three repeating-seek threads. Clearing a flag ends that thread's loop
     * after its current 100 ms sleep. Each flag is shared by a forward/backward pair of callbacks,
     * so only one direction of a pair runs at a time.
     */
    public boolean isWaveformBackRunning = false;
    public boolean isWaveformForwardRunning = false;
    public boolean isWaveformScaleRunning = false;
    /**
     * A floating view that shows a copy of the segment being dragged between tracks. It also shows
     * the cursor.
     */
    public WaveformView centerWaveformView;
    public int screenWidth;
    public MixAudioParams mixParams;
    public Context context;
    public WaveformGroup waveformGroup;
    /**
     * Computed once in onCreate from RecordPrefs and consumed in onResume, so each guide appears
     * at most once per activity and only while its pref is unset.
     */
    public boolean pendingAddMusicGuide = false;
    public boolean pendingMixGuide = false;
    public boolean autoFitPending;

    /**
     * AudioConfig.scale is static, so it is put back to 0.1 here. Otherwise the last pinch zoom
     * would carry into the next editor opened in the same process. The FMOD player is stopped as
     * well.
     */
    @Override
    public void onCleanUp() {
        AudioConfig.scale = 0.1f;
        FmodUtils.getInstance(null).stop();
    }

    /**
     * The right-hand title button is handled by onClickTopRight.
     */
    @Override
    public void onInitData() {
        setTitleBar("", "编辑", "下一步");
        setTitleRight("下一步");
        setTitleBarTheme(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_edit2);
        context = this;
        // The screen width in pixels. It places the add button, the guide finger and text at half
        // the screen width, and it is also passed to each TrackController.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each guide is pending only if its "shown" pref is not yet set.
        pendingAddMusicGuide = !RecordPrefs.isAddMusicGuideShown();
        pendingMixGuide = !RecordPrefs.isTrackGuideShown();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mixParams = (MixAudioParams) bundle.getSerializable("params");
            // A record track is built only when the params carry a PCM path. Otherwise the editor
            // starts with no tracks.
            if(!TextUtils.isEmpty(mixParams.getPcmPath())) {
                showLoadingDialogWithText("正在加载录音音轨...");
                // Removes a record.wav left by an earlier session, because the conversion below
                // writes to the same path.
                FileUtils.deleteFile(AudioConfig.getFilePath("record.wav"));
                // The 44100 Hz stereo settings match the PCM-to-WAV converter below and the LAME
                // init in onClickTopRight.
                AudioBean recordBean = new AudioBean();
                recordBean.setName("录音");
                recordBean.setRecord(true);
                recordBean.setSampleRate(44100);
                recordBean.setChannels(2);
                recordBean.setPath(AudioConfig.getFilePath("record.wav"));
                // The waveform is read straight from the PCM file. The track can therefore appear
                // before the WAV conversion has finished.
                loadRecordFile(recordBean);
                // Cleared before the conversion thread starts, so the Next button stays blocked
                // until convert reports success.
                recordWavReady = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PcmToWavConverter pcmToWavUtil = new PcmToWavConverter(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                        recordWavReady = pcmToWavUtil.convert(mixParams.getPcmPath(), AudioConfig.getFilePath("record.wav"));
                    }
                }).start();
            }
        }
        clearSelectionView = findViewById(R.id.v_choosable_part);
        // Deselects every segment, then refreshes and redraws each track so the highlight
        // disappears, and resets the tool menu.
        clearSelectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int j = 0; j< trackControllers.size(); j++) {
                    for(int k = 0; k< trackControllers.get(j).getSegments().size(); k++) {
                        trackControllers.get(j).getSegments().get(k)
                                .setSelected(false);
                    }
                    trackControllers.get(j).refreshLayout();
                    trackControllers.get(j).redraw();
                    audioToolMenu.resetMenu();
                }
            }
        });
        scrollView = (VerticalScrollView) findViewById(R.id.scroll_view);
        // A plain tap on the scrolling track area clears every selection the same way, resetting
        // the menu once after the loop.
        scrollView.setListener(new VerticalScrollView.ClickListener() {
            @Override
            public void onClick() {
                //取消所有选择记录
                for(int j = 0; j< trackControllers.size(); j++) {
                    // Every segment of this track is marked unselected before the track is
                    // refreshed and redrawn.
                    for(int k = 0; k< trackControllers.get(j).getSegments().size(); k++) {
                        trackControllers.get(j).getSegments().get(k)
                                .setSelected(false);
                    }
                    trackControllers.get(j).refreshLayout();
                    trackControllers.get(j).redraw();
                }
                audioToolMenu.resetMenu();
            }
        });

        playTimeText = (TextView) findViewById(R.id.tv_play_time);
        timeAxisView = (TimeAxisView) findViewById(R.id.whiteboard);

        playImageView = (ImageView) findViewById(R.id.iv_play);
        playImageView.setOnClickListener(this);
        centerWaveformView = (WaveformView) findViewById(R.id.center_view);
        // The center view shows the playhead cursor from the start, even when no drag is in
        // progress.
        centerWaveformView.showCursor();

        waveformGroup = (WaveformGroup) findViewById(R.id.waveform_group);
        // Receives timeline gestures from the group and turns them into a single offset that is
        // applied to every track.
        waveformGroup.setListener(new WaveformGroup.GroupListener() {
            @Override
            public void onDragEnd() {
                LogUtil.debug(tag, "GroupCallback: onGroupScrollFinished " + isUserSeeking);
            }

            @Override
            public void onOffsetChanged(final int offsetMs) {
                LogUtil.debug(tag, "GroupCallback: onGroupTouchOffsetMs " + offsetMs);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isPlaying) {
                            stopPlayback();
                        }
                        applyGroupOffsetMs(offsetMs);
                        updatePlayTimeText(offsetMs, totalMixMs);
                    }
                });
            }

            @Override
            public boolean tryForward(int offsetMs, TrackController ctrl, float scaleStepBase) {
                if(ctrl.canForward(scaleStepBase)) {
                    applyGroupOffsetMs(offsetMs);
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryForwardSlow(int offsetMs, TrackController ctrl, float scaleStepBase) {
                if(ctrl.canForwardSlow(scaleStepBase)) {
                    applyGroupOffsetMs(offsetMs);
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryForwardFast(int offsetMs, TrackController ctrl, float scaleStepBase) {
                if(ctrl.canForwardFast(scaleStepBase)) {
                    applyGroupOffsetMs(offsetMs);
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryRewind(int offsetMs, TrackController ctrl, float scaleStepBase) {
                if(ctrl.canRewind(scaleStepBase)) {
                    applyGroupOffsetMs(offsetMs);
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryRewindSlow(int offsetMs, TrackController ctrl, float scaleStepBase) {
                if(ctrl.canRewindSlow(scaleStepBase)) {
                    applyGroupOffsetMs(offsetMs);
                    return true;
                }
                return false;
            }

            @Override
            public boolean tryRewindFast(int offsetMs, TrackController ctrl, float scaleStepBase) {
                if(ctrl.canRewindFast(scaleStepBase)) {
                    applyGroupOffsetMs(offsetMs);
                    return true;
                }
                return false;
            }

            @Override
            public void onClick() {

            }
        });
        // Stores the pinch density in the static AudioConfig.scale, then redraws every track and
        // invalidates the time axis so the ruler and waveforms are drawn again.
        waveformGroup.setScaleListener(new WaveformGroup.ScaleListener() {
            @Override
            public void onScale(float density) {
                LogUtil.debug(tag, "kestrel waveform group scale:" + density);
                AudioConfig.scale = density;
                for(int i = 0; i < trackControllers.size(); i++) {
                    trackControllers.get(i).redraw();
                }
                timeAxisView.invalidate();
            }
        });
        // Reset before any track exists. The record track and later tracks are added after this.
        waveformGroup.reset();
        trackContainer = (LinearLayout) findViewById(R.id.ll_group);
        // The add button is built in code and is always the last child of trackContainer.
        // createSoundtrack inserts bottom tracks at childCount - 1, and updateAddButtonVisibility
        // always toggles the last child, so the button must stay in that position.
        TextView addTrackTextView = new TextView(context);
        LinearLayout.LayoutParams addTrackParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button is 50 dp tall and half the screen wide. setX(screenWidth/2) puts its left
        // edge at the horizontal center of the screen.
        addTrackParams.height = ContextDensityUtil.dp2px(context, 50);
        addTrackParams.width = screenWidth/2;
        addTrackTextView.setGravity(Gravity.CENTER_VERTICAL);
        addTrackTextView.setCompoundDrawablePadding(ContextDensityUtil.dp2px(context, 8));
        addTrackTextView.setPadding(ContextDensityUtil.dp2px(context, 11), 0, 0, 0);
        addTrackTextView.setLayoutParams(addTrackParams);
        addTrackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("radio_edit_click_mid_add_music");
                openAddAudioPage();
            }
        });
        addTrackTextView.setText("添加");
        addTrackTextView.setTextSize(15);
        addTrackTextView.setBackgroundColor(0xFF292A2E);
        addTrackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_track, 0, 0, 0);
        addTrackTextView.setX(screenWidth/2);
        trackContainer.addView(addTrackTextView);
        LogUtil.debug(tag, "group children count:" + trackContainer.getChildCount());
        audioToolMenu = (AudioToolMenu) findViewById(R.id.audio_track_menu);
        audioToolMenu.setListener(new AudioToolMenu.ActionListener() {
            // Deletes the first selected segment of the given track. When nothing is selected it
            // only stops playback.
            @Override
            public void onDelete(TrackController ctrl) {
                int selectedSegmentIdx = -1;
                for(int i = 0; i < ctrl.getSegments().size(); i++) {
                    if(ctrl.getSegments().get(i).isSelected()) {
                        selectedSegmentIdx = i;
                        break;
                    }
                }
                if(selectedSegmentIdx != -1) {
                    // Counts segments across all tracks whose timeline start (startMs +
                    // trackOffsetMs) is exactly 0.
                    int zeroStartCount = 0;
                    for(int j = 0; j < trackControllers.size(); j++) {
                        for(int k = 0; k < trackControllers.get(j).getSegments().size(); k++) {
                            if(trackControllers.get(j).getSegments().get(k).getStartMs()
                                    + trackControllers.get(j).getSegments().get(k).getTrackOffsetMs() == 0) {
                                zeroStartCount = zeroStartCount + 1;
                            }
                        }
                    }
                    //全删 至少保证有一条从0秒开始
                    boolean ifCanDelete = zeroStartCount > 1 || (ctrl.getSegments().get(
                            selectedSegmentIdx).getStartMs()
                            + ctrl.getSegments().get(selectedSegmentIdx).getTrackOffsetMs() != 0);
                    // Deletion is allowed if another segment also starts at 0, or if this one does
                    // not. Example: exactly one zero-start segment and it is the selected one
                    // gives a count of 1 and its own start is 0, so the delete is refused.
                    if (ifCanDelete) {
                        // onlineAudioCount is filled only when the selected segment is a
                        // recording; it then counts every recording segment. For a non-recording
                        // segment the count stays 0 and isDeletingLocalAudio stays true, so that
                        // delete goes ahead.
                        int onlineAudioCount = 0;
                        boolean isDeletingLocalAudio = true;
                        if (ctrl.getSegments().get(selectedSegmentIdx).getAudioBean().isRecord()) {
                            isDeletingLocalAudio = false;
                            for (int j = 0; j < trackControllers.size(); j++) {
                                for (int k = 0; k < trackControllers.get(j).getSegments().size(); k++) {
                                    if (trackControllers.get(j).getSegments().get(k).getAudioBean().isRecord()) {
                                        onlineAudioCount += 1;
                                    }
                                }
                            }
                        }
                        // 最后一段录音不可删除
                        if (onlineAudioCount <= 1 && !isDeletingLocalAudio) {
                            // Refuses to remove the last remaining recording segment.
                            ToastUtil.show("此条音轨不可删除");
                        } else {
                            // The segment is unselected before removal so the menu and the track
                            // no longer treat it as the current one.
                            ctrl.getSegments().get(selectedSegmentIdx).setSelected(
                                    false);
                            ctrl.getSegments().remove(selectedSegmentIdx);
                            // A track left with no segments is removed from both the container and
                            // the list. The add button's visibility is then updated for the new
                            // child count.
                            if (ctrl.getSegments().size() == 0) {
                                trackContainer.removeView(ctrl.getEditView());
                                trackControllers.remove(ctrl);
                                updateAddButtonVisibility();
                            }
                            ctrl.refreshLayout();
                            ctrl.redraw();
                            audioToolMenu.resetMenu();
                            // Deleting may shorten the mix, so the total is recomputed from the
                            // remaining segments.
                            updateMixLength();
                        }
                    } else {
                        ToastUtil.show("此条音轨不可删除");
                        // This early return skips the stopPlayback call below.
                        return;
                    }
                }
                stopPlayback();
            }

            @Override
            public void onEdit(TrackController ctrl) {
                boolean cutToEdit = ctrl.isCutToEdit();
                if (!cutToEdit && trackControllers.size() >= 10) {
                    // Re-selects the segment after the refused copy, so the highlight stays where
                    // the user left it.
                    ctrl.getSelectedSegment().setSelected(true);
                    ToastUtil.show("至多可添加10条音轨哦");
                    return;
                }
                if (!cutToEdit) {
                    AudioWaveformData editedSegment = (AudioWaveformData)
                            ctrl.getSelectedSegment().clone();
                    editedSegment.setSelected(true);
                    // The copy's scroll offset is the absolute value of its startMs. Example: a
                    // startMs of -1500 gives 1500.
                    editedSegment.setScrollOffsetMs(Math.abs(editedSegment.getStartMs()));
                    ctrl.getSelectedSegment().setSelected(false);
                    ctrl.refreshLayout();
                    ctrl.redraw();
                    createSoundtrack(editedSegment, false, editedSegment.isSelected());
                    // Moves the timeline to 0. After 200 ms, message 3 applies the group's current
                    // offset to all tracks, including the new one.
                    waveformGroup.setOffsetMs(0);
                    handler.sendEmptyMessageDelayed(3, 200);
                } else {
                    waveformGroup.setOffsetMs(ctrl.getSelectedSegment().getStartMs());
                    handler.sendEmptyMessageDelayed(3, 200);
                }
                updateMixLength();
                stopPlayback();
            }

            @Override
            public void onTone(TrackController ctrl) {
                // The sub menu opens already showing the segment's current pitch; onVolume does
                // the same for volume.
                float pitchVal = ctrl.getSelectedSegment().getPitch();
                audioToolSubMenu.showPitch(ctrl, pitchVal);
            }

            @Override
            public void onVolume(TrackController ctrl) {
                float volumeVal = ctrl.getSelectedSegment().getVolume();
                audioToolSubMenu.showVolume(ctrl, volumeVal);
            }

            @Override
            public void onAddMusic() {
                openAddAudioPage();
            }

            @Override
            public void onCut(TrackController ctrl) {
                // The TrackController splits the selected segment itself. Playback is stopped so
                // it does not keep playing the old layout.
                ctrl.cutSelectedSegment();
                stopPlayback();
            }
        });

        audioToolSubMenu = (AudioToolMenuSub) findViewById(R.id.audio_pitch_volume_menu);
        audioToolSubMenu.setListener(new AudioToolMenuSub.Listener() {
            @Override
            public void onPitchChanged(TrackController ctrl, float pitchVal) {
                // Any exception from reading or updating the selected segment is discarded, so the
                // slider keeps working and the value stays unchanged.
                try {
                    ctrl.getSelectedSegment().setPitch(pitchVal);
                } catch (Exception e) {
                }
            }

            @Override
            public void onVolumeChanged(TrackController ctrl, float volumeVal) {
                try {
                    ctrl.getSelectedSegment().setVolume(volumeVal);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTouchStateChanged(boolean isUp) {
                // A true value stops playback. Otherwise the timeline rewinds if the last play
                // finished, the play icon is shown, and message 2 toggles playback after 200 ms.
                if (isUp) {
                    stopPlayback();
                } else {
                    checkPlayFinish();
                    handler.sendEmptyMessageDelayed(2, 200);
                    playImageView.setImageResource(R.drawable.icon_play2);
                }
            }
        });
    }

    @Override
    public void onFinishRequest(boolean systemRequest) {
        Analytics.track("radio_edit_click_back_btn");
        new ConfirmDialog(self, true, "确认返回？", "返回将无法保留您的编辑操作", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true).show();
    }

    public void setupDialogWindow(CommonDialog dialog) {
        // The dialog fills both sides, and a dim of 0 leaves the screen behind undimmed.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setDimAmount(0.0f);
    }

    /**
     * Shows a full-screen guide over the track area that points at the add button position.
     */
    public final void showAddMusicGuide() {
        final CommonDialog dialog = new CommonDialog(self, false, R.layout.dialog_edit_guide_add_music);
        setupDialogWindow(dialog);
        dialog.setAnimation(0);
        GuideRoundRectView guideRoundRectView = (GuideRoundRectView) dialog.findViewById(R.id.rv_guide);

        int[] nums = new int[2];
        scrollView.getLocationInWindow(nums);
        View fingerView = dialog.findViewById(R.id.v_guide_finger);
        RelativeLayout.LayoutParams fingerParams = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
        // Window coordinates are turned into dialog coordinates by subtracting the status bar
        // height. Example at 3x density: scroll top 300 px, 100 dp = 300 px, status bar 75 px
        // gives a finger topMargin of 525 px.
        fingerParams.leftMargin = screenWidth/2;
        fingerParams.topMargin = nums[1] + ContextDensityUtil.dp2px(context, 100) - DensityUtil.statusBarHeight;
        fingerView.setLayoutParams(fingerParams);

        View textView = dialog.findViewById(R.id.tv_guide_text);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The text sits 50 dp below the finger and starts 22 dp left of the screen center.
        textParams.leftMargin = screenWidth/2 - ContextDensityUtil.dp2px(context, 22);
        textParams.topMargin = nums[1] + ContextDensityUtil.dp2px(context, 150) - DensityUtil.statusBarHeight;
        dialog.findViewById(R.id.tv_guide_text).setLayoutParams(textParams);

        guideRoundRectView.setHighlightView(fingerView, ContextDensityUtil.dp2px(context, 5),
                ContextDensityUtil.dp2px(context, 5));

        // A tap on the finger behaves like the add button: it logs the same event and opens the
        // add page before closing the guide.
        fingerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("radio_edit_click_mid_add_music");
                openAddAudioPage();
                dialog.cancel();
            }
        });
        // A tap anywhere else only closes the guide.
        dialog.findViewById(R.id.v_choosable_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same finger and text placement as the add-music guide, but every tap or long press
     * just closes it.
     */
    public final void showLongPressGuide() {
        final CommonDialog dialog = new CommonDialog(self, false, R.layout.dialog_edit_guide_long_press);
        setupDialogWindow(dialog);
        dialog.setAnimation(0);
        GuideRoundRectView guideRoundRectView = (GuideRoundRectView) dialog.findViewById(R.id.rv_guide);

        int[] nums = new int[2];
        scrollView.getLocationInWindow(nums);
        View fingerView = dialog.findViewById(R.id.v_guide_finger);
        RelativeLayout.LayoutParams fingerParams = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
        fingerParams.leftMargin = screenWidth/2;
        fingerParams.topMargin = nums[1] + ContextDensityUtil.dp2px(context, 100) - DensityUtil.statusBarHeight;
        fingerView.setLayoutParams(fingerParams);

        View textView = dialog.findViewById(R.id.tv_guide_text);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textParams.leftMargin = screenWidth/2 - ContextDensityUtil.dp2px(context, 22);
        textParams.topMargin = nums[1] + ContextDensityUtil.dp2px(context, 150) - DensityUtil.statusBarHeight;
        dialog.findViewById(R.id.tv_guide_text).setLayoutParams(textParams);

        guideRoundRectView.setHighlightView(fingerView,
                ContextDensityUtil.dp2px(context, 5),
                ContextDensityUtil.dp2px(context, 5));

        fingerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        fingerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false, so the long press is not consumed here.
                dialog.cancel();
                return false;
            }
        });
        dialog.findViewById(R.id.v_choosable_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Shows the guide that points at a track. Its text is shifted 62 dp left of center instead of
     * 22 dp.
     */
    public final void showLastTrackGuide() {
        final CommonDialog dialog = new CommonDialog(self, false, R.layout.dialog_edit_guide_last_track);
        setupDialogWindow(dialog);
        dialog.setAnimation(0);
        GuideRoundRectView guideRoundRectView = (GuideRoundRectView)
                dialog.findViewById(R.id.rv_guide);

        int[] nums = new int[2];
        scrollView.getLocationInWindow(nums);
        View fingerView = dialog.findViewById(R.id.v_guide_finger);
        RelativeLayout.LayoutParams fingerParams = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
        fingerParams.leftMargin = screenWidth/2;
        fingerParams.topMargin = nums[1] + ContextDensityUtil.dp2px(context, 100) - DensityUtil.statusBarHeight;
        fingerView.setLayoutParams(fingerParams);

        View textView = dialog.findViewById(R.id.tv_guide_text);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textParams.leftMargin = screenWidth/2 - ContextDensityUtil.dp2px(context, 62);
        textParams.topMargin = nums[1] + ContextDensityUtil.dp2px(context, 150) - DensityUtil.statusBarHeight;
        dialog.findViewById(R.id.tv_guide_text).setLayoutParams(textParams);

        guideRoundRectView.setHighlightView(fingerView,
                ContextDensityUtil.dp2px(context, 5),
                ContextDensityUtil.dp2px(context, 5));

        fingerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks the waveform of the bottom track, the last entry in trackControllers, if
                // any track exists.
                if(trackControllers.size() > 0) {
                    trackControllers.get(trackControllers.size() - 1)
                            .getEditView().getWaveformView().performClick();
                }
                // After 1000 ms, message 4 shows the long-press guide, chaining the second guide
                // after this one.
                handler.sendEmptyMessageDelayed(4, 1000);
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.v_choosable_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by tapping elsewhere does the same click and the same delayed chain as
                // tapping the finger.
                if(trackControllers.size() > 0) {
                    trackControllers.get(trackControllers.size() - 1)
                            .getEditView().getWaveformView().performClick();
                }
                handler.sendEmptyMessageDelayed(4, 1000);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // Waits 200 ms so the views are laid out before a guide measures the scroll view's
        // position. At most one guide is shown per resume, add-music first. The pref is set before
        // the guide is shown, so each guide appears only once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingAddMusicGuide) {
                    pendingAddMusicGuide = false;
                    RecordPrefs.setAddMusicGuideShown();
                    showAddMusicGuide();
                } else if (pendingMixGuide) {
                    pendingMixGuide = false;
                    RecordPrefs.setTrackGuideShown();
                    showLastTrackGuide();
                }
            }
        }, 200);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops FMOD and shows the idle icon when the activity leaves the foreground.
        FmodUtils.getInstance(null).stop();
        playImageView.setImageResource(R.drawable.icon_pause2);
        super.onPause();
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (isPlaying) {
                    stopPlayback();
                } else {
                    // Playback starts wherever the timeline currently is.
                    int centerMs = waveformGroup.getOffsetMs();
                    PlayThread playThread = new PlayThread(centerMs);
                    playThread.start();
                }
                break;

            case 3:
                applyGroupOffsetMs(waveformGroup.getOffsetMs());
                break;

            case 4:
                showLongPressGuide();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the list of segments to play from the current timeline position and hands it to
     * FmodUtils.
     */
    public class PlayThread extends Thread {
        public int startMs;

        public PlayThread(int startMs) {
            this.startMs = startMs;
        }

        @Override
        public void run() {
            isPlaying = true;
            LogUtil.debug(tag, "PlayThread start");
            // Reads the offset again on this worker thread. It is used to decide what to skip; the
            // startMs field is only passed through to FMOD.
            int centerMs = waveformGroup.getOffsetMs();
            LogUtil.debug(tag, "kestrel PlayThread centerMs " + centerMs);
            ArrayList<AudioWaveformData> playList = new ArrayList<>();
            int skipCount = 0;
            int playListSize = 0;
            for(int i = 0; i < trackControllers.size(); i++) {
                ArrayList<AudioWaveformData> trackAudios = trackControllers.get(i).getSegments();
                for(int j = 0; j < trackAudios.size(); j++) {
                    // Segments whose timeline end is before the playhead are skipped; everything
                    // else goes into the play list.
                    if(trackAudios.get(j).getEndMs()
                            + trackAudios.get(j).getTrackOffsetMs() < centerMs) {
                        LogUtil.debug(tag, "PlayThread skip index is " + i + " " + j);
                        skipCount++;
                    } else {
                        playListSize++;
                        playList.add(trackAudios.get(j));
                    }
                }
            }
            LogUtil.debug(tag, "PlayThread skipCount " + skipCount + " playSize " + playListSize);
            String[] musicPaths = new String[playListSize];
            float[] pitchs = new float[playListSize];
            float[] volumes = new float[playListSize];
            float[] milliseconds = new float[playListSize];
            float[] delays = new float[playListSize];
            float[] durations = new float[playListSize];

            for(int k = 0; k < playList.size(); k++) {
                musicPaths[k] = playList.get(k)
                        .getAudioBean().getPath();
                pitchs[k] = playList.get(k).getPitch();
                volumes[k] = playList.get(k).getVolume();
                // Example with trackOffsetMs 3000 and startMs 2000, so the segment starts at 5000
                // on the timeline. A playhead of 4000 gives source position 2000 and delay 1000. A
                // playhead of 6000 gives source position 3000 and no delay.
                if(playList.get(k).getStartMs()
                        + playList.get(k).getTrackOffsetMs() > centerMs) {
                    milliseconds[k] = playList.get(k).getStartMs();
                    delays[k] = playList.get(k).getStartMs()
                            + playList.get(k).getTrackOffsetMs()
                            - centerMs;
                } else {
                    milliseconds[k] = centerMs
                            - playList.get(k).getTrackOffsetMs();
                    delays[k] = 0;
                }
                // The duration passed is the segment's timeline end (endMs + trackOffsetMs), not
                // its length.
                durations[k] = playList.get(k).getEndMs()
                        + playList.get(k).getTrackOffsetMs();
            }
            // Every progress callback is posted to the UI thread. The time text, all track offsets
            // and the group offset then follow the playing position.
            FmodUtils.getInstance(new FmodUtils.PlayListener() {
                @Override
                public void onProgress(final int currentMs, final int totalMs, boolean isPlaying) {
                    RadioProgramEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Playback is treated as finished when the position reaches the total
                            // or the player reports it is no longer playing.
                            if ((currentMs >= totalMs) || !isPlaying) {
                                playFinished = true;
                                if (!isUserSeeking) {
                                    playImageView.setImageResource(R.drawable.icon_pause2);
                                }
                            }

                            updatePlayTimeText(currentMs, totalMs);
                            applyGroupOffsetMs(currentMs);
                            waveformGroup.setOffsetMs(currentMs);
                        }
                    });
                }
            }).effects(musicPaths, pitchs, volumes, milliseconds, delays, durations, startMs);

            // This thread was built without a Runnable, so Thread.run does nothing here. isPlaying
            // is cleared only after effects returns.
            super.run();
            isPlaying = false;
            LogUtil.debug(tag, "PlayThread end mIsPlaying " + isPlaying);
        }
    }

    /**
     * While isWaveformBackRunning is true, posts a slow forward or backward seek on the given
     * track to the UI thread every 100 ms.
     */
    public class WaveformRewindThread extends Thread {
        public boolean isForward;
        public TrackController track;

        public WaveformRewindThread(boolean isForward, TrackController track) {
            this.isForward = isForward;
            this.track = track;
        }

        @Override
        public void run() {
            // Only the flag ends the loop. An interrupt is just logged and the loop continues.
            while(isWaveformBackRunning) {
                RadioProgramEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isForward) {
                            waveformGroup.seekForwardSlow(track);
                        } else {
                            waveformGroup.seekBackwardSlow(track);
                        }
                    }
                });
                LogUtil.debug(tag, "MyBackForwardThread is running");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * While isWaveformForwardRunning is true, posts a normal-speed forward or backward seek to the
     * UI thread every 100 ms.
     */
    public class WaveformFastForwardThread extends Thread {
        public boolean isForward;
        public TrackController track;

        public WaveformFastForwardThread(boolean isForward, TrackController track) {
            this.isForward = isForward;
            this.track = track;
        }

        @Override
        public void run() {

            while (isWaveformForwardRunning) {
                RadioProgramEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isForward) {
                            waveformGroup.seekForward(track);
                        } else {
                            waveformGroup.seekBackward(track);
                        }
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * isZoomIn chooses the fast forward seek over the fast backward seek. The loop runs every 100
     * ms while isWaveformScaleRunning is true.
     */
    public class WaveformBackForwardThread extends Thread {
        public boolean isZoomIn;
        public TrackController track;

        public WaveformBackForwardThread(boolean isZoomIn, TrackController track) {
            this.isZoomIn = isZoomIn;
            this.track = track;
        }

        @Override
        public void run() {

            while (isWaveformScaleRunning) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isZoomIn) {
                            waveformGroup.seekForwardFast(track);
                        } else {
                            waveformGroup.seekBackwardFast(track);
                        }
                    }
                });
                LogUtil.debug(tag, "WaveformBackForwardThread is running");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads a previously cached AudioBean for the path and uses its loudness array as stored.
     * Unlike loadMp3File, no decoding or rescaling happens here.
     */
    public class LocalAudioLoadThread extends Thread {
        public int startMs;
        public int endMs;
        public boolean addToTop;
        public String path;
        public boolean selectTrack;

        public LocalAudioLoadThread(String mp3Path, boolean addToTop, int startMs, int endMs, boolean selectTrack) {
            this.path = mp3Path;
            this.addToTop = addToTop;
            this.startMs = startMs;
            this.endMs = endMs;
            this.selectTrack = selectTrack;
        }

        @Override
        public void run() {
            try {
                FileInputStream fis = new FileInputStream(
                        CachePaths.getBeanFile(context, path));
                ObjectInputStream ois = null;
                AudioBean bean;
                ArrayList<Short> loudnessArr;
                try {
                    ois = new ObjectInputStream(fis);
                    bean = (AudioBean) ois.readObject();
                    loudnessArr = bean.getLoudness();
                } finally {
                    if (ois != null) {
                        ois.close();
                    }
                    fis.close();
                }
                loadWaveformData(loudnessArr, bean, startMs, endMs, addToTop, selectTrack);
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            } catch (ClassNotFoundException ce) {
                ce.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Decodes the MP3 on a new thread, labels the bean, and scales its loudness so the tallest bar
     * is at most 25 dp. The bean's record flag is taken from addToTop.
     */
    public final void loadMp3File(final String mp3Path, String audioName, final boolean addToTop,
                             final int startMs, final int endMs, final boolean selectTrack) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                Mp3Decoder milliSecondsUtil = new Mp3Decoder(context, mp3Path);
                AudioBean bean = milliSecondsUtil.decode();
                bean.setName(audioName);
                bean.setPath(mp3Path);
                bean.setRecord(addToTop);
                ArrayList<Short> loudnessArr = bean.getLoudness();
                bean.prepare();
                LogUtil.debug(tag, "loadMp3ByMPG123 mp3 size=" + loudnessArr.size());
                int max = ContextDensityUtil.dp2px(context, 25);
                LogUtil.info(tag, "loadMp3ByMPG123 max " + max);
                short maxN = 0;
                for(int i = 0; i < loudnessArr.size(); i++) {
                    if (loudnessArr.get(i) > maxN) {
                        maxN = loudnessArr.get(i);
                    }
                }
                // 将波形高度缩放到最大25dp
                if (maxN > max) {
                    // Example at 3x density: 25 dp = 75 px and a peak of 300 give a scale of 0.25,
                    // so a value of 200 becomes 50. Arrays already under the limit are left as
                    // they are.
                    float scale = max / (maxN * 1.0f);
                    for (int j = 0; j < loudnessArr.size(); j++) {
                        loudnessArr.set(j, (short) (loudnessArr.get(j) * scale));
                    }
                }
                loadWaveformData(loudnessArr, bean, startMs, endMs, addToTop, selectTrack);
            }
        }.start();
    }

    /**
     * Returns at once when there is no PCM path. Otherwise RecordFileReader reads the file and the
     * result comes back through its listener.
     */
    public final void loadRecordFile(final AudioBean bean) {
        if(TextUtils.isEmpty(mixParams.getPcmPath())) {
            return;
        }
        try {
            RecordFileReader fs = new RecordFileReader(mixParams.getPcmPath(), 5);
            fs.setListener(new RecordFileReader.Listener() {
                @Override
                public void onFramesRead(final ArrayList<Short> allFrames, long totalReadSizeInBytes) {
                    LogUtil.debug(tag, "loadRecordFile allFrames.size " + allFrames.size() + " totalReadSizeInBytes " + totalReadSizeInBytes);
                    int max = ContextDensityUtil.dp2px(context, 25);
                    // The loudness is handed to the bean before the in-place scaling below, which
                    // uses the same 25 dp limit as loadMp3File.
                    bean.setLoudness(allFrames);
                    short maxN = 0;
                    for(int i = 0; i < allFrames.size(); i++) {
                        if (allFrames.get(i) > maxN) {
                            maxN = allFrames.get(i);
                        }
                    }
                    LogUtil.debug(tag, "loadRecordFile max:" + maxN + " px:" + max);
                    if (maxN > max) {
                        float scale = max / (maxN * 1.0f);
                        for (int j = 0; j < allFrames.size(); j++) {
                            allFrames.set(j, (short) (allFrames.get(j) * scale));
                        }
                    }
                    // The record track's end is capped at 3,600,000 ms, while the total keeps the
                    // uncapped duration. Example: 4,000,000 gives an end of 3,600,000 and a total
                    // of 4,000,000.
                    int recordEndMs = mixParams.getDurationMs() > 3600000 ? 3600000 : (int) mixParams.getDurationMs();
                    totalMixMs = (int) mixParams.getDurationMs();
                    // The recording always goes in as the top track, starting at 0 and not
                    // selected.
                    loadWaveformData(allFrames, bean, 0, recordEndMs, true, false);
                }
            });
            fs.start();
        } catch (IllegalArgumentException e) {
            Log.e(tag, "load record " + e.toString());
        }
    }

    /**
     * The synchronized lock only covers posting the work. Everything else runs later on the UI
     * thread.
     */
    public final synchronized void loadWaveformData(final ArrayList<Short> loudnessArr, final AudioBean bean,
                                 final int startMs, final int endMs, final boolean addToTop,
                                  final boolean selectTrack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again here because other paths can add tracks between the request and
                // this post.
                if(trackControllers.size() >= 10) {
                    ToastUtil.show("至多可添加10条音轨哦");
                    return;
                }
                LogUtil.debug(tag, "loadWaveformData [" + startMs + "," + endMs + "]");
                int start = 0;
                int end = 0;
                // The new segment is placed at the current offset if its length fits before
                // 3,600,000 ms. Example: offset 3,000,000 and length 700,000 do not fit, so the
                // timeline resets to 0 and both positions stay 0.
                if((endMs - startMs) < (3600000 - waveformGroup.getOffsetMs())) {
                    start = waveformGroup.getOffsetMs();
                    end = waveformGroup.getOffsetMs();
                } else {
                    applyGroupOffsetMs(0);
                    waveformGroup.setOffsetMs(0);
                    handler.sendEmptyMessageDelayed(3, 200);
                }
                createSoundtrack(null, addToTop, selectTrack);
                // The waveform is loaded into the controller at the end of trackControllers, the
                // one createSoundtrack appends for a bottom track.
                TrackController ctrl = trackControllers.get(trackControllers.size() - 1);
                ctrl.loadWaveform(loudnessArr, bean,
                        startMs, endMs, start, end, selectTrack, addToTop);
                // The time text goes back to 0 over the current total.
                updatePlayTimeText(0, totalMixMs);
                if(addToTop) {
                    autoFitPending = true;
                }
            }
        });
    }

    /**
     * Opens the add-audio screen for a single pick with request code 1; onActivityResult handles
     * the result.
     */
    public final void openAddAudioPage() {
        Intent intent = new Intent(context, AddAudioActivity.class);
        intent.putExtra("online", RecordPrefs.isOnlineMode());
        intent.putExtra("single", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1) {
            // Before adding, every selection is cleared and each track is redrawn, so the incoming
            // track is the only selected one.
            if (resultCode == RESULT_OK) {
                // 添加某个音轨
                for(int i = 0; i < trackControllers.size(); i++) {
                    for(int j = 0; j < trackControllers.get(i).getSegments().size(); j++) {
                        trackControllers.get(i).getSegments()
                                .get(j).setSelected(false);
                    }
                    trackControllers.get(i).refreshLayout();
                    trackControllers.get(i).redraw();
                    audioToolMenu.resetMenu(); //取消选中音频
                }
                if (data != null) {
                    ArrayList<AudioInfo> list = (ArrayList<AudioInfo>) data
                            .getSerializableExtra("list");
                    long milliseconds = 0;
                    String url = "";
                    String name = "";
                    if(list != null && list.size() > 0) {
                        url = list.get(0).getPath();
                        // Online items use their time field for the length, and local ones use
                        // getDuration. The display name also depends on that flag.
                        if(list.get(0).isOnline) {
                            milliseconds = list.get(0).time;
                        } else {
                            milliseconds = list.get(0).getDuration();
                        }
                        boolean isOnline = list.get(0).isOnline;
                        AudioInfo info = list.get(0);
                        name = isOnline ? info.name : info.getTitle();
                    }
                    if(!TextUtils.isEmpty(url)) {
                        // A cached bean file for the path skips MP3 decoding. Either way the audio
                        // becomes a new selected bottom track running from 0 to the picked length.
                        if(new File(CachePaths.getBeanFile(context, url)).exists()) {
                            new LocalAudioLoadThread(url,
                                    false, 0, (int)milliseconds, true).start();
                        } else {
                            loadMp3File(url, name, false, 0, (int) milliseconds, true);
                        }
                    }
                }
            }
        } else if (requestCode == 2) {
            // Request 2 is the publish screen. Its success is passed on to this activity's caller
            // before finishing.
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Pushes one timeline offset to every track, the time axis and the floating view. It does not
     * move waveformGroup itself; callers that need that call setOffsetMs as well.
     */
    public final void applyGroupOffsetMs(int offsetMs) {
        for(int i = 0; i < trackControllers.size(); i++) {
            trackControllers.get(i).setGroupOffsetMs(offsetMs);
        }
        timeAxisView.setGroupOffsetMs(offsetMs);
        centerWaveformView.setGroupOffsetMs(offsetMs);
    }

    public final void updateMixLength() {
        // The total is the latest timeline end over all segments. Example: ends of 5000+0 and
        // 3000+4000 give 7000. With no segments it is 0.
        int max = 0;
        for (int i = 0; i < trackControllers.size(); i++) {
            for (int j = 0; j < trackControllers.get(i).getSegments().size(); j++) {
                max = max < (trackControllers.get(i).getSegments().get(j).getEndMs()
                        + trackControllers.get(i).getSegments().get(j).getTrackOffsetMs()) ?
                        (trackControllers.get(i).getSegments().get(j).getEndMs()
                                + trackControllers.get(i).getSegments().get(j).getTrackOffsetMs()) : max;
            }
        }
        LogUtil.debug(tag, "onMixLengthChanged max=" + max);
        totalMixMs = max;
        updatePlayTimeText(waveformGroup.getOffsetMs(), totalMixMs);
    }

    /**
     * 生成音轨
     */
    public final synchronized void createSoundtrack(final AudioWaveformData segment,
                                               final boolean addToTop,
                                               final boolean selectTrack) {
        // Creates a WaveformEditView and TrackController pair, wires its callbacks, and inserts
        // both at the top or just above the add button. It then scrolls to the bottom after 50 ms
        // and hides the loading dialog after 500 ms.
        LogUtil.debug(tag, "createSoundtrack select " + selectTrack);
        if (trackControllers.size() >= 10) {
            ToastUtil.show("至多可添加10条音轨哦");
            return;
        }
        WaveformEditView editView = new WaveformEditView(context);
        final TrackController ctrl = new TrackController(context, editView, screenWidth);
        ctrl.setCallback(new TrackController.Callback() {
            @Override
            public void onMixLengthChanged() {
                updateMixLength();
            }

            @Override
            public void onSelect(boolean selected) {
                LogUtil.debug(tag, "ctrl onSelect " + selected);
                if(selected) { //新选中该音轨
                    audioToolMenu.setTrack(ctrl);
                } else {
                    audioToolMenu.resetMenu();
                }
                for(int i = 0; i < trackControllers.size(); i++) {
                    if (trackControllers.get(i) != ctrl) {
                        for(int j = 0; j < trackControllers.get(i).getSegments().size(); j++) {
                            trackControllers.get(i).getSegments().get(j)
                                    .setSelected(false);
                        }
                        trackControllers.get(i).refreshLayout();
                        trackControllers.get(i).redraw();
                    }
                }
                stopPlayback();
            }

            @Override
            public void onWaveformMoveEnd(AudioWaveformData drag, AudioWaveformData drop, float touchX, int offsetMs) {
                int index = -1;
                for (int i = 0; i < trackControllers.size(); i++) {
                    if (trackControllers.get(i) == ctrl) {
                        index = i;
                    }
                }
                LogUtil.debug(tag, "onWaveformMoveEnd index:" + index + " jump:" +
                        offsetMs + " ctrls:" + trackControllers.size());
                if (index != -1) {
                    boolean ifReachInitialPointSinceEdited = false;
                    // The drop is valid if the dropped segment itself starts at 0 on the timeline,
                    // or if any segment on any track does.
                    if (drop.getStartMs()
                            + drop.getTrackOffsetMs() == 0) {
                        ifReachInitialPointSinceEdited = true;
                    } else {
                        for (int i = 0; i < trackControllers.size(); i++) {
                            for (int j = 0; j < trackControllers.get(i).getSegments().size(); j++) {
                                if (trackControllers.get(i).getSegments().get(j)
                                        .getStartMs()
                                        + trackControllers.get(i).getSegments().get(j)
                                        .getTrackOffsetMs() == 0) {
                                    ifReachInitialPointSinceEdited = true;
                                }
                            }
                        }
                    }
                    //非法拖动，不能让最后一条音轨的起始时间大于0
                    if (!ifReachInitialPointSinceEdited) {
                        ToastUtil.show("请保证至少一条音频从0秒开始");
                        ctrl.restoreSegment(drag, waveformGroup.getOffsetMs());
                    } else { //合法拖动 合法范围 0 ~ size - 1
                        // Example with 4 tracks and index 2: a jump of -3 gives -1 and the segment
                        // is restored; 8 gives 10 and it is restored with the limit toast; 1 gives
                        // 3 and it moves into track 3; 2 gives 4 and a new track is made.
                        if(index + offsetMs < 0) {
                            //不能提到第一轨道之前
                            ctrl.restoreSegment(drag, waveformGroup.getOffsetMs());
                        } else if (index + offsetMs > 9) { //总音轨数量超限
                            ctrl.restoreSegment(drag, waveformGroup.getOffsetMs());
                            ToastUtil.show("至多可添加10条音轨哦");
                        } else if (index + offsetMs <= trackControllers.size() - 1) {
                            // Overlap is tested in timeline ms against every segment of the target
                            // track. Segments flagged as dragging are skipped, so the moving
                            // segment is not compared with itself.
                            float start = drop.getStartMs() + drop.getTrackOffsetMs();
                            float end = drop.getEndMs() + drop.getTrackOffsetMs();
                            TrackController ctrl2 = trackControllers.get(index + offsetMs);
                            boolean ifOverlap = false;
                            for (int i = 0; i < ctrl2.getSegments().size(); i++) {
                                if (ctrl2.getSegments().get(i).isDragging()) {
                                    continue;
                                }
                                float s1 = ctrl2.getSegments().get(i).getStartMs() + ctrl2.getSegments().get(i).getTrackOffsetMs();
                                float e1 = ctrl2.getSegments().get(i).getEndMs() + ctrl2.getSegments().get(i).getTrackOffsetMs();
                                LogUtil.debug(tag, "onWaveformMoveEnd s1 s e1 e: " + s1 + "|" + start + "|" + e1 + "|" + end);
                                // Example: existing [1000, 4000) and drop [3000, 6000) overlap
                                // because 1000 ≤ 3000 < 4000. A drop starting at exactly 4000 does
                                // not, so segments that only touch are allowed.
                                if ((s1 <= start && start < e1)
                                        || (s1 < end && end <= e1)
                                        || (start <= s1 && e1 <= end)
                                        || (s1 <= start && end <= e1)) { //重叠
                                    ifOverlap = true;
                                    break;
                                }
                            }
                            if (ifOverlap) {
                                ctrl.restoreSegment(drag, waveformGroup.getOffsetMs());
                            } else { //跨轨道拖动
                                // Moves the segment: it leaves the source track, its dragging flag
                                // is cleared, and it is added to the target at the current offset.
                                ctrl.removeDraggedSegment();
                                drop.setDragging(false);
                                ctrl2.addSegment(drop, waveformGroup.getOffsetMs());
                            }
                        } else {//新建轨道
                            // Returns here without the empty-track cleanup below, after hiding the
                            // floating view.
                            if (trackControllers.size() >= 10) {
                                ToastUtil.show("至多可添加10条音轨哦");
                                centerWaveformView.setVisibility(View.GONE);
                                return;
                            }
                            ctrl.removeDraggedSegment();
                            drop.setDragging(false);
                            createSoundtrack(drop, false, drop.isSelected());
                        }
                        // The loop stops at the first empty track it finds, because one move takes
                        // a segment from only one track.
                        for (int i = 0; i < trackControllers.size(); i++) {
                            if (trackControllers.get(i).getSegments().size() == 0) {
                                trackContainer.removeView(trackControllers.get(i).getEditView());
                                trackControllers.remove(trackControllers.get(i));
                                break;
                            }
                        }
                        updateAddButtonVisibility();
                    }
                }
                centerWaveformView.setVisibility(View.GONE);
            }

            @Override
            public void onWaveformDragStart(AudioWaveformData drag, int offsetMs) {
                ArrayList<AudioWaveformData> tmp = new ArrayList<>();
                tmp.add(drag);
                centerWaveformView.setData(tmp);
                centerWaveformView.setGroupOffsetMs(offsetMs);
            }

            @Override
            public void onWaveformScroll(AudioWaveformData drag, boolean scrollEnabled, int offsetMs) {
                // When scrolling left no segment starting at 0, the dragged segment's scroll
                // offset goes back to its startMs and the timeline returns to 0. Otherwise the
                // timeline follows the scroll. Either way message 3 re-applies the offset after
                // 200 ms.
                if(scrollEnabled) {
                    boolean ifReachInitialPointSinceEdited = false;
                    for (int i = 0; i < trackControllers.size(); i++) {
                        for (int j = 0; j < trackControllers.get(i).getSegments().size(); j++) {
                            if (trackControllers.get(i).getSegments().get(j)
                                    .getStartMs() + trackControllers.get(i).getSegments().get(
                                    j).getTrackOffsetMs() == 0) {
                                ifReachInitialPointSinceEdited = true;
                                break;
                            }
                        }
                    }
                    //非法拖动，不能让最后一条音轨的起始时间大于0
                    if (!ifReachInitialPointSinceEdited) {
                        drag.setScrollOffsetMs(drag.getStartMs());
                        ctrl.refreshLayout();
                        ctrl.redraw();
                        waveformGroup.setOffsetMs(0);
                        handler.sendEmptyMessageDelayed(3, 200);
                    } else {
                        waveformGroup.setOffsetMs(offsetMs);
                        handler.sendEmptyMessageDelayed(3, 200);
                    }
                } else {
                    waveformGroup.setOffsetMs(offsetMs);
                    handler.sendEmptyMessageDelayed(3, 200);
                }
            }

            @Override
            public void onAutoMove() {
            }

            @Override
            public void onWaveformMoving(AudioWaveformData drag, float offset, float line, int jump) {
                ArrayList<AudioWaveformData> tmp = new ArrayList<>();
                if(drag != null) {
                    tmp.add(drag);
                    centerWaveformView.setVisibility(View.VISIBLE);
                } else {
                    centerWaveformView.setVisibility(View.GONE);
                }
                int index = -1;
                for (int i = 0; i < trackControllers.size(); i++) {
                    if (trackControllers.get(i) == ctrl) {
                        index = i;
                    }
                }
                if (index != -1) {
                    if (index + jump >=0 && index + jump <= 10) {
                        centerWaveformView.setData(tmp);
                        float y = offset - scrollView.getScrollY() + line * (jump);
                        centerWaveformView.setY(y);
                    }
                }
            }

            @Override
            public void onSeekForward(boolean isUp) {
                if (isUp) {
                    if (!isWaveformForwardRunning) {
                        isWaveformForwardRunning = true;
                        new WaveformFastForwardThread(true, ctrl).start();
                    }
                } else {
                    isWaveformForwardRunning = false;
                }
            }

            @Override
            public void onSeekBackward(boolean isUp) {
                if (isUp) {
                    if (!isWaveformForwardRunning) {
                        isWaveformForwardRunning = true;
                        new WaveformFastForwardThread(false, ctrl).start();
                    }
                } else {
                    isWaveformForwardRunning = false;
                }
            }

            @Override
            public void onSeekForwardFast(boolean isUp) {
                if (isUp) {
                    if (!isWaveformScaleRunning) {
                        isWaveformScaleRunning = true;
                        new WaveformBackForwardThread(true, ctrl).start();
                    }
                } else {
                    isWaveformScaleRunning = false;
                }
            }

            @Override
            public void onSeekBackwardFast(boolean isUp) {
                if (isUp) {
                    if (!isWaveformScaleRunning) {
                        isWaveformScaleRunning = true;
                        new WaveformBackForwardThread(false, ctrl).start();
                    }
                } else {
                    isWaveformScaleRunning = false;
                }
            }

            @Override
            public void onSeekBackwardSlow(boolean isUp) {
                if (isUp) {
                    if (!isWaveformBackRunning) {
                        isWaveformBackRunning = true;
                        new WaveformRewindThread(false, ctrl).start();
                    }
                } else {
                    isWaveformBackRunning = false;
                }
            }

            @Override
            public void onSeekForwardSlow(boolean isUp) {
                if (isUp) {
                    if (!isWaveformBackRunning) {
                        isWaveformBackRunning = true;
                        new WaveformRewindThread(true, ctrl).start();
                    }
                } else {
                    isWaveformBackRunning = false;
                }
            }
        });
        // A top track goes to index 0 in both the container and the list. Any other track goes
        // just above the add button and at the end of the list, so both stay in the same order.
        if (addToTop) {
            trackContainer.addView(editView, 0);
            trackControllers.add(0, ctrl);
        } else {
            trackContainer.addView(editView, trackContainer.getChildCount() - 1);
            trackControllers.add(ctrl);
        }
        updateAddButtonVisibility();
        // A given segment is added only after the track is in place, using the current timeline
        // offset.
        if(segment != null) {
            ctrl.addSegment(segment, waveformGroup.getOffsetMs());
            ctrl.refreshLayout();
        }
        if (selectTrack) {
            audioToolMenu.setTrack(ctrl);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the bottom after 50 ms so the newly added track is in view.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 50);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes the loading dialog opened in onCreate for the record track, 500 ms after
                // the track is created.
                hideLoadingDialog();
            }
        }, 500);
    }

    // 音轨数超过一条时隐藏末尾的添加按钮
    public final void updateAddButtonVisibility() {
        // The child count includes the add button. Example: one track gives 2 children and the
        // button shows; two tracks give 3 and it is hidden.
        if(trackContainer.getChildCount() > 2) {
            trackContainer.getChildAt(trackContainer.getChildCount() - 1)
                    .setVisibility(View.INVISIBLE);
        } else {
            trackContainer.getChildAt(trackContainer.getChildCount() - 1)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_play) {
            LogUtil.debug(tag, "iv_play: start playing");
            if (isPlaying) {
                LogUtil.debug(tag, "iv_play: is playing");
                stopPlayback();
            } else {
                LogUtil.debug(tag, "iv_play: mIsPlayFinished " + playFinished);
                checkPlayFinish();
                playImageView.setImageResource(R.drawable.icon_play2);
                handler.sendEmptyMessageDelayed(2, 200);
            }
        }
    }

    /**
     * After a finished play, the next play starts again from 0 instead of the end position.
     */
    public final void checkPlayFinish() {
        LogUtil.debug(tag, "checkPlayFinish mIsPlayFinished " + playFinished);
        if(playFinished) {
            playFinished = false;
            applyGroupOffsetMs(0);
            waveformGroup.setOffsetMs(0);
        }
    }

    /**
     * Only stops the player and swaps the icon. isPlaying is left to PlayThread, which clears it
     * once effects returns.
     */
    public final void stopPlayback() {
        FmodUtils.getInstance(null).stop();
        playImageView.setImageResource(R.drawable.icon_pause2);
    }

    @Override
    public void onClickTopRight(View v) {
        Analytics.track("radio_edit_click_next_btn");
        if(!recordWavReady) {
            LogUtil.info(tag, "kestrel 录音pcm转wav还没有完成");
            return;
        }
        // Taps within 1000 ms of the last accepted one are ignored.
        long now = System.currentTimeMillis();
        if(now - lastNextClickTime > 1000 ) {
            lastNextClickTime = now;
            stopPlayback();
            //混合音轨结构数据
            int minStartMs = -1;
            int maxEndMs = -1;
            boolean firstIndexIsZero = false;
            // Finds the earliest timeline start and latest timeline end, using -1 as the "not set
            // yet" value. It also checks whether any segment starts at 0.
            for(int i = 0; i < trackControllers.size(); i++) {
                ArrayList<AudioWaveformData> audioBeans
                        = trackControllers.get(i).getSegments();
                for(int j = 0; j < audioBeans.size(); j++) {
                    if(audioBeans.get(j).getStartMs()
                            + audioBeans.get(j).getTrackOffsetMs() == 0) {
                        firstIndexIsZero = true;
                    }
                    if(minStartMs == -1) {
                        minStartMs = audioBeans.get(j).getStartMs()
                                + audioBeans.get(j).getTrackOffsetMs();
                    } else {
                        if(minStartMs > audioBeans.get(j).getStartMs()
                                + audioBeans.get(j).getTrackOffsetMs()) {
                            minStartMs = audioBeans.get(j).getStartMs()
                                    + audioBeans.get(j).getTrackOffsetMs();
                        }
                    }
                    if(maxEndMs == -1) {
                        maxEndMs = audioBeans.get(j).getEndMs()
                                + audioBeans.get(j).getTrackOffsetMs();
                    } else {
                        if(maxEndMs < audioBeans.get(j).getEndMs()
                                + audioBeans.get(j).getTrackOffsetMs()) {
                            maxEndMs = audioBeans.get(j).getEndMs()
                                    + audioBeans.get(j).getTrackOffsetMs();
                        }
                    }
                }
            }
            if(!firstIndexIsZero) {
                ToastUtil.show("请至少保证一个音频从0秒开始哦！");
                return;
            }
            // Example: segments spanning 0 to 65,000 on the timeline give a mix length of 65,000
            // ms.
            int mixMillis = maxEndMs - minStartMs;
            //检测录音片段的起止范围
            int minStartMsRecord = -1;
            int maxEndMsRecord = -1;
            // Measures from the earliest recording start to the latest recording end, gaps
            // included. Example: recording segments [0, 4000] and [20000, 27000] give 27000 and
            // pass. With no recording segments both stay -1, the difference is 0, and export is
            // refused.
            for(int i = 0; i < trackControllers.size(); i++) {
                ArrayList<AudioWaveformData> audioBeans
                        = trackControllers.get(i).getSegments();
                for(int j = 0; j < audioBeans.size(); j++) {
                    if(audioBeans.get(j).getAudioBean().isRecord()) {
                        if(minStartMsRecord == -1) {
                            minStartMsRecord = audioBeans.get(j).getStartMs()
                                    + audioBeans.get(j).getTrackOffsetMs();
                        } else {
                            if(minStartMsRecord > audioBeans.get(j).getStartMs()
                                    + audioBeans.get(j).getTrackOffsetMs()) {
                                minStartMsRecord = audioBeans.get(j).getStartMs()
                                        + audioBeans.get(j).getTrackOffsetMs();
                            }
                        }
                        if(maxEndMsRecord == -1) {
                            maxEndMsRecord = audioBeans.get(j).getEndMs()
                                    + audioBeans.get(j).getTrackOffsetMs();
                        } else {
                            if(maxEndMsRecord < audioBeans.get(j).getEndMs()
                                    + audioBeans.get(j).getTrackOffsetMs()) {
                                maxEndMsRecord = audioBeans.get(j).getEndMs()
                                        + audioBeans.get(j).getTrackOffsetMs();
                            }
                        }
                    }
                }
            }
            LogUtil.debug(tag, "[minStartMs, maxEndMs]:[" +
                    minStartMsRecord + "," + maxEndMsRecord +"]");
            if(maxEndMsRecord - minStartMsRecord < 10* 1000) {
                ToastUtil.show("录音长度必须大于10秒哦");
                return;
            }
            totalMixMs = mixMillis;
            LogUtil.debug(tag, "kestrel mTotalMillisecondInMix " + mixMillis);

            ArrayList<AudioWaveformData> audioList = new ArrayList<>();
            int mixCount = 0;
            for(int i = 0; i < trackControllers.size(); i++) {
                ArrayList<AudioWaveformData> audioBeans
                        = trackControllers.get(i).getSegments();
                for(int j = 0; j < audioBeans.size(); j++) {
                    mixCount += 1;
                    audioList.add(audioBeans.get(j));
                }
            }
            // The local mixParams hides the field of the same name, so the encoding thread below
            // reaches the PCM path through RadioProgramEditActivity.this. For each segment,
            // positions hold its start in the source, delays its timeline start, and milliseconds
            // its timeline end.
            MixParams mixParams = new MixParams(mixCount);
            for(int i = 0; i < audioList.size(); i++) {
                mixParams.paths[i] = audioList.get(i).getAudioBean().getPath();
                mixParams.pitches[i] = audioList.get(i).getPitch();
                mixParams.volumes[i] = audioList.get(i).getVolume();
                mixParams.positions[i] = audioList.get(i).getStartMs();
                mixParams.delays[i] = audioList.get(i).getStartMs()
                        + audioList.get(i).getTrackOffsetMs();
                LogUtil.debug(tag, "ExportFileThread position:" + mixParams.positions[i] +
                        " delay:" + mixParams.delays[i] + " pitch:" + mixParams.pitches[i] +
                        " volume:" + mixParams.volumes[i]);
                mixParams.milliseconds[i] = audioList.get(i).getEndMs()
                        + audioList.get(i).getTrackOffsetMs();
            }
            // Mixing is skipped only for a single segment that starts at the source start and
            // covers its full duration, with volume and pitch of 1.0 and no track offset.
            boolean needMix = true;
            if(audioList.size() == 1 &&
                    audioList.get(0).getStartMs() == 0 &&
                    Math.abs(audioList.get(0).getEndMs()) == audioList
                            .get(0).getAudioBean().getDuration() &&
                    audioList.get(0).getVolume() == 1.0f &&
                    audioList.get(0).getPitch() == 1.0f &&
                    audioList.get(0).getTrackOffsetMs() == 0) {
                needMix = false;
            }

            // The output MP3 path is built from the user id. It is passed to the publish screen
            // together with the mix data.
            dryAudioPath = FileUtils.createFilePath(String.valueOf(MyInfo.getUid()), "mp3");
            //需要混合时，预先将录音编码为mp3
            if(needMix) {
                // Encodes the recorded PCM to MP3 at 44100 Hz stereo on its own thread. The
                // publish screen is started right away, without waiting for the encoding.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LameUtil.init(44100, 2, 44100, 128, 7);
                        LameUtil.encodeFile(RadioProgramEditActivity.this.mixParams.getPcmPath(),
                                dryAudioPath);
                    }
                }).start();
            }
            Intent intent = new Intent(self, RadioProgramPublishActivity.class);
            intent.putExtra("mix_params", mixParams);
            intent.putExtra("dry_audio_path",dryAudioPath);
            intent.putExtra("time", totalMixMs);
            intent.putExtra("need_mix", needMix);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Path of the MP3 encoded from the recording, set in onClickTopRight.
     */
    public String dryAudioPath;
    /**
     * Formats both values as minutes:seconds; the minutes do not wrap at 60. Example: 75,500 and
     * 3,600,000 give "01:15/60:00".
     */
    public final void updatePlayTimeText(int msStart, int msEnd) {
        LogUtil.debug(tag, "setPlayTimeText " + msStart + "/" + msEnd);
        playTimeText.setText(String.format("%02d:%02d/%02d:%02d", msStart/1000/60,
                msStart/1000%60, msEnd/1000/60, msEnd/1000%60));
    }
}
