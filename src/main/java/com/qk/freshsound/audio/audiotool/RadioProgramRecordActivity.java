/*
 * Runs a recording screen for a radio program, built as a state machine held in state2 with seven
 * states: idle, recording, record-paused, record-complete, playing, play-paused and play-stopped.
 * setState repaints the toolbar buttons, labels, keep-screen-on flag and spinning reels to match
 * the new state. The recorder reports samples and elapsed time, which feed the waveform and the
 * time label. When the recorder saves its file, the pending flags set by the click handlers decide
 * what happens next: open the edit screen, open the publish screen, start playback or reset. The
 * record path is stored per user in RecordPrefs, reloaded in onCreate and cleared after a
 * successful publish. A draggable indicator seeks playback, and a background thread scrubs while
 * the indicator is held at an edge.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.qk.audiotool.IndicateView;
import com.qk.audiotool.MixAudioParams;
import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityRadioProgramRecordBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.AudioPlayer;
import unnamed.PermissionUtils;
import unnamed.AudioRecorder;
import unnamed.ToastUtil;
import unnamed.WebNavigator;
import unnamed.DensityUtil;
import unnamed.WaveformController;
import unnamed.FileUtils;
import unnamed.UserDirUtils;
import unnamed.ApiConnection;
import unnamed.Analytics;
import unnamed.ListDialog;
import unnamed.ConfirmDialog;
import unnamed.LogUtil;
import unnamed.PcmLoader;
import unnamed.RecordPrefs;
import unnamed.EventMessage;
import unnamed.AudioConfig;
import unnamed.ContextDensityUtil;

public class RadioProgramRecordActivity extends MyActivity implements View.OnClickListener {

    /**
     * Screen states kept in state2; only getState and setState read and write them, and setState
     * maps each one to a toolbar layout.
     */
    private static final int IDLE = 1;
    private static final int RECORDING = 2;
    private static final int RECORD_PAUSED = 3;
    private static final int RECORD_COMPLETE = 4;
    private static final int PLAYING = 5;
    private static final int PLAY_PAUSED = 6;
    private static final int PLAY_STOPPED = 7;
    /**
     * Request code for the record permission, passed to PermissionUtils and matched in
     * onRequestPermissionsResult; it is a separate number space from the screen states above.
     */
    private static final int PERMISSION_REQUEST_RECORDING = 5;

    public int                screenWidth;
    public RotateAnimation rotateAnimation;
    public String             recordFilePath;
    /**
     * Despite the name, this holds a span in milliseconds: the waveform's usable pixel width
     * multiplied by screenScale. onIndicateEnd compares it with the total playing time to choose
     * between its two seek formulas.
     */
    public int                indicateWidth;
    public BgAudioDialogFragment bgAudioDialog;
    /**
     * Milliseconds per pixel, taken from AudioConfig; multiplying a pixel distance on the waveform
     * by it gives a time offset.
     */
    public float              screenScale;
    public ActivityRadioProgramRecordBinding binding;
    public Context            context;
    public AudioRecorder recorder;
    public AudioPlayer   player;
    public WaveformController waveformController;
    /**
     * Time of the last accepted edit or next tap; both handlers ignore taps that come within 1000
     * ms of it.
     */
    public long lastTopRightClickTime = 0L;
    /**
     * Time of the last accepted indicator press; presses that come within 500 ms of it are
     * ignored.
     */
    public long lastIndicateTime = 0L;
    /**
     * Recorded length in milliseconds, written by the recorder callback and by loadPreviousRecord.
     * A value of 0 means nothing has been recorded, and the next-step checks reject it as too
     * short.
     */
    public int totalRecordMillis = 0;
    /**
     * Current playback position in milliseconds, written by player progress, reset to 0 on
     * completion, moved by PositionTicker and recomputed when the indicator is released.
     */
    public int playMillis = 0;
    public int state2 = IDLE;

    /**
     * Carries the record file path and duration to the edit screen as the "params" extra.
     */
    public MixAudioParams            mixParams   = new MixAudioParams();
    /**
     * Set when the edit button is tapped during recording; onRecordFileSaved then opens the edit
     * screen once the stopped recording has been written.
     */
    public boolean                            pendingPublish   = false;
    /**
     * Set when the next button is tapped during recording; onRecordFileSaved then opens the
     * publish screen after the file is saved.
     */
    public boolean                            pendingNext      = false;
    /**
     * Set when listen is tapped during recording. After the file is saved, saveHistory and
     * onHandleMessage start playback, and the flag is cleared only then (or on a load failure).
     * While it is set, onClick ignores every button.
     */
    public boolean                            pendingPause     = false;
    /**
     * Set when delete is confirmed during recording; onRecordFileSaved then resets everything once
     * the recorder has saved.
     */
    public boolean                            pendingPlayback  = false;
    /**
     * True during the 500 ms gap in toggleRecord between stopping playback and resuming recording;
     * onClick ignores taps while it is set.
     */
    public boolean                            recordingInProgress = false;
    /**
     * PCM samples read back by PcmLoader; loadWaveform hands this list to the waveform controller.
     */
    public ArrayList<Short>    waveformSamples    = new ArrayList<>();
    public ArrayList<AudioInfo>     bgAudioList = new ArrayList<>();
    /**
     * Marks that recording was paused for a dialog or another screen. When that dialog or screen
     * returns, showContinueDialog is offered once and the flag is cleared.
     */
    public boolean                        awaitingResult = false;
    /**
     * Guards loadWaveform so the samples are pushed to the controller only once per saved file;
     * onRecordFileSaved clears it.
     */
    public boolean waveformLoaded = false;
    /**
     * rewinding and fastForwarding are set by onIndicateMove while the indicator sits at the left
     * or right edge, and PositionTicker reads them.
     */
    public boolean rewinding = false;
    public boolean fastForwarding = false;
    /**
     * True while the indicator is held, from a non-debounced press until release. It keeps
     * PositionTicker looping, makes onClick ignore taps and makes setState skip the playback
     * button refresh.
     */
    public boolean playing = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Playback is paused so it does not run while the screen is hidden; an active recording is
        // left untouched here.
        if(getState() == PLAYING) {
            player.pause();
            setState(PLAY_PAUSED);//暂停播放
        }

        showWaveLoading(false);
        super.onPause();
    }

    @Override
    public void onCleanUp() {
        // Releases the player, recorder and background-audio view, and unregisters the headset
        // receiver registered at the end of onCreate.
        super.onCleanUp();
        player.stop();
        binding.audioView.clearDataList();
        recorder.stop();
        binding.audioView.releasePlayer();
        unregisterReceiver(headsetReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // scale is a static field, so this value applies to every reader of AudioConfig in the
        // process, not only to this screen.
        AudioConfig.scale = 0.1F;
        setContentViewBinding(binding = ActivityRadioProgramRecordBinding.inflate(getLayoutInflater()));
        context = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenScale = AudioConfig.getMillisPerPixel(context);
        // Example: a 1080 px screen with 40 px margins on each side and 10 ms per pixel gives
        // (1080 - 40 - 40) * 10 = 10000 ms visible on the waveform.
        indicateWidth = (int) ((screenWidth - binding.waveformView.getMarginLeft() - binding.waveformView.getMarginRight()) * screenScale);
        IndicateView indicateView = (IndicateView) findViewById(R.id.indicate);
        indicateView.setX(-ContextDensityUtil.dp2px(context, 10.0F));
        waveformController = new WaveformController(context, binding.waveformView, indicateView, null);
        waveformController.setIndicateListener(new WaveformController.IndicateListener() {
            @Override
            public void onIndicateStart(float position) {
                long indicateTime = System.currentTimeMillis();
                // Presses within 500 ms of the last accepted one are ignored entirely, so playing
                // is not set for them.
                if (indicateTime - lastIndicateTime > 500L) {
                    lastIndicateTime = indicateTime;
                    playing = true;
                    if (getState() != PLAYING && getState() != PLAY_PAUSED) {
                        if (getState() == PLAY_STOPPED) {
                            new PositionTicker().start();
                        } else if (getState() == RECORD_COMPLETE) {
                            new PositionTicker().start();
                        }
                    } else {
                        new PositionTicker().start();
                        player.stop();
                        setState(PLAY_STOPPED);
                    }
                    LogUtil.e(tag2, "-----------indicate start " + position);
                    LogUtil.e(tag2, "-----------indicate start mTotalPlayMillisecond " + playMillis);
                }
            }

            @Override
            public void onIndicateMove(float position) {
                // The comparisons use exact float equality, so only a position equal to the edge
                // value counts as being at an edge; anything in between stops scrubbing.
                LogUtil.trace(tag2, "-----------indicate move " + position);
                if (position == binding.waveformView.getMarginLeft()) {
                    rewinding = true;
                    fastForwarding = false;
                } else if (position == binding.waveformView.getMeasuredWidth() - binding.waveformView.getMarginRight()) {
                    fastForwarding = true;
                    rewinding = false;
                } else {
                    rewinding = false;
                    fastForwarding = false;
                }
            }

            @Override
            public void onIndicateEnd(float position) {
                // A seek only happens if the press left the screen in play-stopped or play-paused.
                // Presses in the record states do nothing here except clear playing.
                LogUtil.e(tag2, "-----------indicate end: last mTotalPlayMillisecond " + playMillis);
                if (getState() == PLAY_STOPPED || getState() == PLAY_PAUSED) {
                    float totalPlayingMillisecond = binding.waveformView.getTotalPlayingMillisecond();
                    // If the recording is longer than the visible span, the right edge is treated
                    // as the end of the recording. Example: total 30000 ms, width 1080, right
                    // margin 40, indicator at 540, 10 ms/px gives 30000 - (1080 - 40 - 540) * 10 =
                    // 25000.
                    if (totalPlayingMillisecond > indicateWidth) {
                        float seekMillis = totalPlayingMillisecond
                                - (binding.waveformView.getMeasuredWidth()
                                - binding.waveformView.getMarginRight()
                                - waveformController.getIndicatePosition()) * screenScale;
                        playMillis = (int) seekMillis;
                    } else {
                        // A short recording fits from the left edge. Example: indicator 540, left
                        // margin 40, 10 ms/px gives (540 - 40) * 10 = 5000 ms.
                        float indicatePosition = waveformController.getIndicatePosition();
                        playMillis = (int) ((indicatePosition - binding.waveformView.getMarginLeft()) * screenScale);
                    }
                    LogUtil.e(tag2, "-----------indicate end seekTo " + playMillis);
                    // The controller and the player are both moved to the same position before the
                    // state returns to PLAYING.
                    waveformController.seekTo(playMillis);
                    player.seekTo(playMillis);
                    setState(PLAYING);
                }
                // Clearing this ends the PositionTicker loop and lets taps through again.
                playing = false;
                LogUtil.e(tag2, "-----------indicate end " + position + "----------------------------------");
            }
        });
        binding.seventhImage.setOnClickListener(this);
        binding.secondImage.setOnClickListener(this);
        binding.firstImage.setOnClickListener(this);
        binding.thirdText.setOnClickListener(this);
        recorder = new AudioRecorder(String.valueOf(MyInfo.getUid()));
        recorder.setRecordListener(new AudioRecorder.RecordListener() {
            @Override
            public void onRecordFileSaved(String filePath) {
                recordFilePath = filePath;
                RecordPrefs.setRecordFile(String.valueOf(MyInfo.getUid()), filePath);
                mixParams.setRecordPath(recordFilePath);
                LogUtil.e(tag2, "record file " + filePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWaveLoading(false);
                    }
                });
                // The new file holds more samples, so the next loadWaveform must push the list
                // again.
                waveformLoaded = false;
                if (pendingPublish) {
                    saveHistory();
                    pendingPublish = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // awaitingResult is set so that cancelling the edit screen (request 3)
                            // offers the continue dialog.
                            awaitingResult = true;
                            mixParams.setDuration(totalRecordMillis);
                            Intent intent = new Intent(context, getEditActivityClassInstance());
                            intent.putExtra("params", mixParams);
                            startActivityForResult(intent, 3);
                        }
                    });
                } else if (pendingNext) {
                    saveHistory();
                    pendingNext = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mixParams.setDuration(totalRecordMillis);
                            awaitingResult = true;
                            Intent intent = new Intent(self, RadioProgramPublishActivity.class);
                            intent.putExtra("record_pcm", mixParams.getRecordPath());
                            intent.putExtra("from_record", true);
                            intent.putExtra("time", totalRecordMillis);
                            startActivityForResult(intent, 5);
                        }
                    });
                } else if (pendingPause) {
                    // pendingPause stays set here. saveHistory posts message 1, and
                    // onHandleMessage starts playback and clears the flag.
                    saveHistory();
                } else if (pendingPlayback) {
                    pendingPlayback = false;
                    Analytics.track("radio_record_click_delete_record_btn");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetRecord();
                        }
                    });
                } else {
                    saveHistory();
                }
            }

            @Override
            public void onRecording(ArrayList<Short> samples, int recordMillis) {
                totalRecordMillis = recordMillis;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.audioView.setTotalRecordMilliseconds(recordMillis);
                        if (totalRecordMillis >= 60 * 60 * 1000) {
                            if (getState() == RECORDING) {
                                recorder.pause();
                                binding.audioView.pause(false);
                            }
                            setState(RECORD_COMPLETE);
                        }
                        // The label shows elapsed time against the one-hour cap, for example
                        // "12:05/60:00".
                        updateTimeText(recordMillis, 60 * 60 * 1000);
                        waveformController.appendSamples(samples, recordMillis);
                    }
                });
            }
        });
        player = new AudioPlayer();
        player.setPlayListener(new AudioPlayer.PlayListener() {
            @Override
            public void onProgress(int duration, int position) {
                // The position is stored at once; the waveform and label update on the main
                // thread.
                playMillis = position;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waveformController.updateProgress(playMillis);
                        updateTimeText(playMillis, totalRecordMillis);
                    }
                });
            }

            @Override
            public void onCompletion() {
                // Resetting to 0 and moving to PLAY_STOPPED makes the next listen tap call play()
                // from the start.
                playMillis = 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setState(PLAY_STOPPED);
                    }
                });
            }

            @Override
            public void onPause() {
            }
        });
        // Turns the image once around its centre every 4000 ms at constant speed, repeating
        // forever. showWaveLoading starts this one shared instance on both reel images.
        rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(4000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10L);
        binding.fourthText.setOnClickListener(this);
        // A stored path means a recording from an earlier visit exists. The loading dialog stays
        // up until loadPreviousRecord hides it 500 ms after the load succeeds or fails.
        if (!TextUtils.isEmpty(RecordPrefs.getRecordFile(String.valueOf(MyInfo.getUid())))) {
            showLoadingDialog("正在加载上次录音文件...");
            String historyPath = recordFilePath = RecordPrefs.getRecordFile(String.valueOf(MyInfo.getUid()));
            mixParams.setRecordPath(historyPath);
            // The cleaner thread runs in parallel with the load and removes every other file in
            // the user's directory, keeping only this path.
            new RecordFileCleaner().start();
            LogUtil.e(tag2, "record file history " + recordFilePath);
            showWaveLoading(false);
            // Clearing the guard makes sure loadPreviousRecord's call to loadWaveform actually
            // loads the restored samples.
            waveformLoaded = false;
            loadPreviousRecord();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // This registration is paired with unregisterReceiver in onCleanUp.
        registerReceiver(headsetReceiver, filter);
    }


    @Override
    public void onInitData() {
        setTitleBar("", "", "下一步");
        setTitleBarTheme(getResources().getColor(R.color.white_one));
        // Fixed heights of the non-image rows, summed below into the height the layout needs.
        int seventyOne = DensityUtil.dp2px(20.0F);
        int sixtyHeight = DensityUtil.dp2px(57.0F);
        int toolHeight = DensityUtil.dp2px(57.0F);
        int bottomHeight = DensityUtil.dp2px(68.0F);
        int waveformHeight = DensityUtil.dp2px(4.0F);
        int btnHeight = DensityUtil.dp2px(126.0F);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.thirdImage.getLayoutParams();
        // Images span the screen width minus 32dp. With realWidth 1029 px, the top image is 1065
        // px tall and the tape and background-audio views are 660 px tall.
        int realWidth = DensityUtil.screenWidth - DensityUtil.dp2px(32.0F);
        layoutParams.width = realWidth;
        layoutParams.height = (int)(realWidth * 1065.0f / 1029.0f);
        binding.thirdImage.requestLayout();
        int thirdImageHeight = layoutParams.height;
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) binding.audioView.getLayoutParams();
        layoutParams1.width = realWidth;
        layoutParams1.height = (int)(realWidth * 660.0f / 1029.0f);
        binding.audioView.requestLayout();
        refreshBgAudioVisibility();

        FrameLayout.LayoutParams tapeParams = (FrameLayout.LayoutParams) binding.fourthImage.getLayoutParams();
        tapeParams.width = realWidth;
        tapeParams.height = (int)(realWidth * 660.0f / 1029.0f);
        binding.fourthImage.requestLayout();

        LogUtil.e(tag2 ,"jimwind tape width/height "+ tapeParams.width+"/"+tapeParams.height);

        // scaleReal converts 1029-wide design units to pixels, so the reel size is 108 design
        // units. For example, a tape 1029 px wide gives 108 px reels. The reel margins are
        // fractions of the screen width.
        float scaleReal = tapeParams.width/1029.0f;
        int  tapeHeight =  tapeParams.height;
        // This target is 44% of the tape and row heights minus the button height, and it can be
        // negative. It caps the extra space given to the button row below.
        int topPadddingHeight = (int)((tapeHeight+toolHeight+sixtyHeight+bottomHeight)*0.44f)-btnHeight;

        int totalHeight = thirdImageHeight + tapeHeight + (seventyOne+toolHeight+sixtyHeight+bottomHeight+waveformHeight+btnHeight);

        FrameLayout.LayoutParams  fifLayoutParams = (FrameLayout.LayoutParams) binding.fifthImage.getLayoutParams();
        int reelSize = (int)(scaleReal*108.0f);
        fifLayoutParams.width = reelSize;
        fifLayoutParams.height = reelSize;
        fifLayoutParams.topMargin = (int)(DensityUtil.screenWidth*0.23466666f);
        fifLayoutParams.leftMargin = (int)(DensityUtil.screenWidth*0.264f);
        binding.fifthImage.requestLayout();
        FrameLayout.LayoutParams  sixthLayoutParams = (FrameLayout.LayoutParams) binding.sixthImage.getLayoutParams();
        sixthLayoutParams.width = reelSize;
        sixthLayoutParams.height = reelSize;
        sixthLayoutParams.topMargin = (int)(DensityUtil.screenWidth*0.23466666f);
        sixthLayoutParams.rightMargin = (int)(DensityUtil.screenWidth*0.264f);
        binding.sixthImage.requestLayout();

        // Screen height without the status bar is the space the layout has to fit into.
        int actualHeight = DensityUtil.getScreenHeight(self) - DensityUtil.statusBarHeight;
        LogUtil.e(tag2,"jimwind initView screenHeight:"+actualHeight+" totalHeight:"+totalHeight);

        // shrink the layout when the screen is too short for it
        if (actualHeight < totalHeight) {
            // Example: totalHeight 2000 and actualHeight 1800 give diff 200. A 1035 px top image
            // leaves gt 835, and with 140dp = 420 px, gk is 415. With topPadddingHeight 300, pi is
            // 300: the frame moves up 500 px and the button row grows by 300 px.
            int diff = totalHeight - actualHeight;
            int gt = thirdImageHeight - diff;

            int gk = gt - DensityUtil.dp2px(140.0F);

            int pi = 0;
            // pi is topPadddingHeight when gk exceeds it; otherwise pi is gk, floored at 0.
            if(gk > topPadddingHeight) {
                pi = topPadddingHeight;
            } else {
                if(gk > 0) {
                    pi = gk;
                } else {
                    pi = 0;
                }
            }
            ((FrameLayout.LayoutParams) binding.frameLayout.getLayoutParams()).topMargin = -(diff + pi);  //偏离指定位置
            binding.frameLayout.requestLayout();
            ((LinearLayout.LayoutParams) binding.linearLayout.getLayoutParams()).height = btnHeight + pi;
            binding.linearLayout.requestLayout();
        }

        binding.audioView.setActivity(this);
        binding.audioView.setListener(new AudioView.PlaybackListener() {
            @Override
            public boolean isReady() {
                // Recording is allowed only if PermissionUtils reports the record permission under
                // this request code.
                return PermissionUtils.checkPermission(self,PERMISSION_REQUEST_RECORDING,true);
            }

            // When background audio starts outside the recording state, toggleRecord starts or
            // resumes recording so the two run together.
            @Override
            public void onPlaybackStarted() {
                if(state2 != RECORDING) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toggleRecord();
                        }
                    });
                }
            }


            @Override
            public void onCloseRequested() {
                // The dialog opens with the current bgAudioList. A confirmed selection replaces
                // the audio view's data and hides the view when the selection is empty.
                bgAudioDialog = BgAudioDialogFragment.newInstance(bgAudioList);
                bgAudioDialog.onSelectionConfirmedCallback(new BgAudioDialogFragment.SelectionCallback() {

                    @Override
                    public void onSelectionConfirmed(ArrayList<AudioInfo> list) {
                        binding.audioView.clearDataList();
                        binding.audioView.setData(list);

                        if(list == null || list.size() == 0){
                            binding.audioView.setVisibility(View.GONE);
                        }

                        // The continue dialog is offered only if this handler paused an active
                        // recording below.
                        if (awaitingResult){
                            showContinueDialog();
                            awaitingResult = false;
                        }
                    }
                });
                bgAudioDialog.show(getSupportFragmentManager(), "bg_audio");

                // The recording is paused while the dialog is open, and awaitingResult marks that
                // the continue prompt is due.
                if(getState() == RECORDING) {
                    awaitingResult = true;
                    setState(RECORD_PAUSED);
                    recorder.pause();
                    binding.audioView.pause(true);
                }
            }
        });
    }

    /**
     * Visibility follows bgAudioList, not the view's own data, so it is called after that list
     * changes.
     */
    public final void refreshBgAudioVisibility() {
        if(bgAudioList == null || bgAudioList.size() == 0){
            binding.audioView.setVisibility(View.GONE);
        }else{
            binding.audioView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to IDLE with a blank timer and waveform. It deletes the file at recordFilePath and
     * the one in mixParams, but leaves the RecordPrefs entry alone; the publish-success paths
     * clear that entry themselves.
     */
    public final void resetRecord() {
        recorder.stop();
        binding.audioView.clearDataList();
        binding.waveformView.clear();
        binding.waveformView.reset();
        binding.sixthText.setText("00:00");
        if(!TextUtils.isEmpty(recordFilePath)) {
            FileUtils.delete(recordFilePath);
            recordFilePath = "";
        }
        totalRecordMillis = 0;
        playMillis = 0;
        waveformController.reset();
        if(!TextUtils.isEmpty(mixParams.getRecordPath())) {
            FileUtils.delete(mixParams.getRecordPath());
        }
        mixParams.setRecordPath("");
        setState(IDLE);
    }

    /**
     * Uses integer division and minutes are not wrapped. Example: 75500 ms with a 3600000 ms max
     * gives "01:15/60:00".
     */
    public final void updateTimeText(int totalPlaybackMillis, int maxRecordMillis) {
        int playbackSeconds = totalPlaybackMillis / 1000;
        int maxRecordSeconds = maxRecordMillis / 1000;
        String timeText = String.format("%02d:%02d/%02d:%02d",
                playbackSeconds / 60, playbackSeconds % 60, maxRecordSeconds / 60, maxRecordSeconds % 60);
        binding.sixthText.setText(timeText);
    }

    public int getState() {
        // Logs on every read, so the many state checks in the handlers each produce a log line.
        LogUtil.e(tag2, "status " + state2);
        return state2;
    }

    /**
     * Keep-screen-on is added only when entering RECORDING and cleared on RECORD_COMPLETE and
     * RECORD_PAUSED. The reels spin only in RECORDING and PLAYING. The "recording complete" label
     * text doubles as stored state: the play branches leave it in place, and toggleRecord checks
     * it to refuse any more recording.
     */
    public void setState(int status) {
        LogUtil.e(tag2, "status " + state2 + "->" + status);
        state2 = status;
        if(status == RECORD_COMPLETE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.secondImage.setImageResource(R.drawable.ic_toolbar_try_unselected_three);
            binding.secondText.setVisibility(View.VISIBLE);
            binding.secondImage.setVisibility(View.VISIBLE);
            binding.seventhImage.setImageResource(R.drawable.color_fba342_radius_100);
            binding.fifthText.setText("录制已完成");
            binding.firstImage.setImageResource(R.drawable.ic_toolbar_tool_selected_three);
            binding.firstText.setTextColor(0xFFE5E5E5);
            binding.firstImage.setVisibility(View.VISIBLE);
            binding.firstText.setVisibility(View.VISIBLE);
            showWaveLoading(false);
            binding.firstText.setText("重录");

        }
        else if(status == RECORDING) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.secondImage.setImageResource(R.drawable.ic_toolbar_try_unselected_three);
            binding.secondText.setVisibility(View.VISIBLE);
            binding.secondImage.setVisibility(View.VISIBLE);
            binding.seventhImage.setImageResource(R.drawable.color_fff45d_radius_100);
            binding.fifthText.setText("暂停录制");
            binding.firstImage.setImageResource(R.drawable.ic_toolbar_tool_selected_three);
            binding.firstImage.setVisibility(View.VISIBLE);
            binding.firstText.setVisibility(View.VISIBLE);
            showWaveLoading(true);
        }
        else if(status == RECORD_PAUSED) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.secondImage.setImageResource(R.drawable.ic_toolbar_try_unselected_three);
            binding.secondText.setVisibility(View.VISIBLE);
            binding.secondImage.setVisibility(View.VISIBLE);
            binding.seventhImage.setImageResource(R.drawable.color_fba342_radius_100);
            binding.fifthText.setText("继续录制");
            binding.firstImage.setImageResource(R.drawable.ic_toolbar_tool_selected_three);
            binding.firstText.setTextColor(0xFFE5E5E5);
            binding.firstImage.setVisibility(View.VISIBLE);
            binding.firstText.setVisibility(View.VISIBLE);
            showWaveLoading(false);
            binding.firstText.setText("重录");
        }
        else if(status == PLAY_STOPPED || status == PLAY_PAUSED) {
            // While the indicator is held, the buttons keep their current look; only the reels are
            // stopped.
            if(!playing) {
                binding.secondImage.setImageResource(R.drawable.ic_toolbar_try_unselected_three);
                binding.secondText.setText("试听");
                if(!"录制已完成".equals(binding.fifthText.getText().toString())) {
                    binding.seventhImage.setImageResource(R.drawable.color_fba342_radius_100);
                    binding.fifthText.setText("继续录制");
                    binding.fifthText.setTextColor(0xFFE5E5E5);
                }
                binding.firstImage.setImageResource(R.drawable.ic_toolbar_tool_selected_three);
                binding.firstText.setTextColor(0xFFE5E5E5);
            }
            showWaveLoading(false);
        }
        else if(status == PLAYING) {
            showWaveLoading(true);
            binding.secondImage.setImageResource(R.drawable.ic_toolbar_try_selected_three);
            if(!"录制已完成".equals(binding.fifthText.getText().toString())) {
                binding.seventhImage.setImageResource(R.drawable.color_fba342_radius_100);
            }
            binding.firstImage.setImageResource(R.drawable.ic_toolbar_tool_selected_three);
        }
        else if(status == IDLE) {
            binding.secondText.setVisibility(View.INVISIBLE);
            binding.secondImage.setVisibility(View.INVISIBLE);
            binding.seventhImage.setImageResource(R.drawable.color_fba342_radius_100);
            binding.fifthText.setText("开始录制");
            showWaveLoading(false);
            binding.firstImage.setVisibility(View.INVISIBLE);
            binding.firstText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        if(message.what == 1) {
            if(pendingPause) {
                loadWaveform();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingPause = false;
                        setState(PLAYING);
                        waveformController.reset();
                        player.play(recordFilePath);
                        Analytics.track("radio_record_click_listen_btn");
                    }
                }, 200L);
            }
        }
    }

    /**
     * Reads the saved PCM file back in the background for the waveform. The maximum sample found
     * is only logged. Message 1 is sent after every successful load, but onHandleMessage acts on
     * it only when pendingPause is set.
     */
    public final void saveHistory() {
        PcmLoader loader = new PcmLoader(recordFilePath, context, screenWidth, 10);
        loader.setListener(new PcmLoader.OnPcmLoadListener() {
            @Override
            public void onPcmLoaded(ArrayList<Short> pcmData, long maxAmplitude) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waveformSamples.clear();
                        int max = 0;
                        for (int i = 0; i < pcmData.size(); i++) {
                            if(max < pcmData.get(i)){
                                max = pcmData.get(i);
                            }
                        }
                        LogUtil.e(tag2, "pcmToShorts max:" + max);
                        waveformSamples.addAll(pcmData);
                    }
                });

                handler.sendEmptyMessage(1);
                LogUtil.e(tag2, "load bg finished");
            }

            @Override
            public void onLoadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the pause flag is cleared, so the buttons unblock and no
                        // playback starts.
                        pendingPause = false;
                    }
                });
            }
        });
        loader.start();
    }

    /**
     * Restores an earlier session. recorder.loadHistory returns the stored length in ms, and the
     * screen enters RECORD_PAUSED so the record button appends to the old recording instead of
     * starting a new one.
     */
    public final void loadPreviousRecord(){
        PcmLoader loader = new PcmLoader(recordFilePath, context, screenWidth, 10);
        loader.setListener(new PcmLoader.OnPcmLoadListener() {
            @Override
            public void onPcmLoaded(ArrayList<Short> pcmData, long maxAmplitude) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waveformSamples.clear();
                        waveformSamples.addAll(pcmData);
                        totalRecordMillis = recorder.loadHistory(recordFilePath, pcmData);
                        loadWaveform();
                        setState(RECORD_PAUSED);
                        updateTimeText(totalRecordMillis, 60*60*1000);
                        binding.sixthText.setVisibility(View.VISIBLE);
                        binding.seventhText.setVisibility(View.INVISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        },500L);
                    }
                });
                LogUtil.e(tag2, "load bg finished");
            }

            @Override
            public void onLoadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        },500L);
                    }
                });
            }
        });
        loader.start();
    }

    /**
     * Starts or clears the reel rotation. Both reels share one animation instance, so they turn in
     * step.
     */
    public final void showWaveLoading(boolean isShow) {
        if(isShow) {
            binding.fifthImage.setAnimation(rotateAnimation);
            binding.fifthImage.startAnimation(rotateAnimation);
            binding.sixthImage.setAnimation(rotateAnimation);
            binding.sixthImage.startAnimation(rotateAnimation);
        } else {
            binding.fifthImage.clearAnimation();
            binding.sixthImage.clearAnimation();
        }
    }

    /**
     * Pushes waveformSamples to the controller at most once until waveformLoaded is cleared.
     */
    public final void loadWaveform() {
        if(waveformLoaded) {
            return;
        }
        waveformController.loadSamples(waveformSamples);
        waveformLoaded = true;
    }

    /**
     * The permission check comes first and may return without any change. Record-complete, or the
     * "recording complete" label still showing after playback, blocks recording. Every other state
     * moves to RECORDING, or to RECORD_PAUSED from RECORDING. Resuming is refused at the one-hour
     * cap.
     */
    public final void toggleRecord() {
        if(!PermissionUtils.checkPermission(self,PERMISSION_REQUEST_RECORDING, true)) {
            return;
        }

        findViewById(R.id.indicate).setVisibility(View.VISIBLE);

        if(getState() == RECORD_COMPLETE) {
            return;
        }
        if("录制已完成".equals(binding.fifthText.getText().toString())) {
            return;
        }
        if(getState() == RECORDING) {
            recorder.pause();
            setState(RECORD_PAUSED);
            binding.audioView.pause(false);
        } else if(getState() == RECORD_PAUSED) {
            recorder.resume();
            setState(RECORDING);
            Analytics.track("radio_record_click_record_btn", "type","2");
        } else if(getState() == PLAY_PAUSED) {
            if(totalRecordMillis >= 60 * 60 * 1000) {
                return;
            }
            recorder.resume();
            player.stop();
            setState(RECORDING);
            Analytics.track("radio_record_click_record_btn", "type","2");
        } else if(getState() == PLAY_STOPPED) {
            if(totalRecordMillis >= 60 * 60 * 1000) {
                return;
            }
            recorder.resume();
            setState(RECORDING);
            Analytics.track("radio_record_click_record_btn", "type","2");
        } else if(getState() == IDLE) {
            // When background audio is shown, its level is passed to AudioRecorder before
            // recording starts.
            if(binding.audioView.getVisibility() == View.VISIBLE) {
                AudioRecorder.setBackgroundDb(binding.audioView.getDb());
            }
            recorder.start();
            setState(RECORDING);
            Analytics.track("radio_record_click_record_btn", "type","1");
            binding.seventhText.setVisibility(View.INVISIBLE);
            binding.sixthText.setVisibility(View.VISIBLE);
        } else if(getState() == PLAYING) {
            // Playback is stopped first, and the recorder resumes 500 ms later. During that gap
            // recordingInProgress makes onClick ignore taps.
            recordingInProgress = true;
            player.stop();
            setState(PLAY_STOPPED);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(totalRecordMillis >= 60 * 60 * 1000) {
                        return;
                    }
                    Analytics.track("radio_record_click_record_btn", "type","2");

                    if(binding.audioView.getVisibility() == View.VISIBLE) {
                        AudioRecorder.setBackgroundDb(binding.audioView.getDb());
                    }
                    recorder.resume();
                    setState(RECORDING);
                    recordingInProgress = false;
                }
            }, 500L);
        }

        // This is reached only by paths that passed the early returns, including the pause path.
        binding.firstText.setText("重录");
    }

    public final void showContinueDialog() {
        // The prompt appears only while recording is paused. "Later" does nothing, and "continue"
        // resumes the background audio and the recorder if either is paused.
        if(getState() == RECORD_PAUSED) {
            ConfirmDialog continueDialog = new ConfirmDialog(self, true, "是否继续录制", "", "稍后录制", new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                }
            }, "继续录制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(binding.audioView.isPaused()) {
                        binding.audioView.resume();
                    }
                    if(recorder.isPaused()) {
                        setState(RECORDING);
                        recorder.resume();
                    }
                }
            }, true);
            continueDialog.show();

        }
    }

    public final Class<?> getEditActivityClassInstance() {
        return RadioProgramEditActivity.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 3) {
            if(resultCode == RESULT_OK) {
                resetRecord();
                FileUtils.delete(RecordPrefs.getRecordFile(String.valueOf(MyInfo.getUid())));
                RecordPrefs.setRecordFile(String.valueOf(MyInfo.getUid()), "");
                EventBus.getDefault().post(new EventMessage("publish_radio_program", null, true));
                finish();
            } else {
                if(awaitingResult) {
                    showContinueDialog();
                    awaitingResult = false;
                }
            }
        } else if (requestCode == 4) {
            if(awaitingResult) {
                showContinueDialog();
                awaitingResult = false;
            }
            if(resultCode == RESULT_OK && data != null) {
                // The returned audio is appended to bgAudioList without checking for entries
                // already there.
                ArrayList<AudioInfo> dataList = (ArrayList<AudioInfo>) data.getSerializableExtra("list");
                if(dataList != null) {
                    bgAudioList.addAll(dataList);
                    binding.audioView.setData(bgAudioList);
                    refreshBgAudioVisibility();
                }
            }
        } else if (requestCode == 5) {
            if(resultCode == RESULT_OK) {
                resetRecord();
                FileUtils.delete(RecordPrefs.getRecordFile(String.valueOf(MyInfo.getUid())));
                RecordPrefs.setRecordFile(String.valueOf(MyInfo.getUid()), "");
                EventBus.getDefault().post(new EventMessage("publish_radio_program", null, true));
                finish();
            } else {
                if(awaitingResult) {
                    showContinueDialog();
                    awaitingResult = false;
                }
            }
        } else if (requestCode == 6) {
            if (awaitingResult) {
                showContinueDialog();
                awaitingResult = false;
            }
        }
    }

    /**
     * Shared by every button in onClick: a tap within 600 ms of the last accepted one is dropped.
     */
    public long lastClickTime = 0L;
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 600L) {
            return;
        }
        lastClickTime = currentTime;

        if(playing) {
            return;
        }
        // Taps are also dropped while a listen-during-record request or a delayed resume is
        // pending, so neither can be interrupted halfway.
        if(pendingPause || recordingInProgress) {
            return;
        }
        switch(v.getId()) {
            case R.id.first_image:{
                // Idle does nothing. In play-stopped and record-complete, confirming deletion
                // resets at once. The other four states use the second dialog below.
                if(getState() != PLAYING && getState() != RECORDING && getState() != RECORD_PAUSED && getState() != PLAY_PAUSED) {
                    if(getState() != PLAY_STOPPED && getState() != RECORD_COMPLETE) {
                        getState();
                        break;
                    }
                    // Confirming "delete and re-record" restores the empty-timer views and resets;
                    // nothing is playing or recording in these states.
                    new ConfirmDialog(self,true, "重新录制", "录音将被删除，确定重新录制", "取消", new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                        }
                    }, "删除重录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.seventhText.setVisibility(View.VISIBLE);
                            binding.sixthText.setVisibility(View.INVISIBLE);
                            resetRecord();
                        }
                    }, true).show();
                    break;
                }
                new ConfirmDialog(self,true, "重新录制", "录音将被删除，确定重新录制", "取消", new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                    }
                }, "删除重录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is checked when delete is confirmed, not when the dialog
                        // opened. While recording, the reset is deferred to onRecordFileSaved
                        // through pendingPlayback so the file is written before it is deleted.
                        binding.audioView.stopPlayback();
                        if(getState() == RECORDING) {
                            pendingPlayback = true;
                            recorder.pause();
                            setState(RECORD_PAUSED);
                        } else if(getState() == RECORD_PAUSED) {
                            recorder.stop();
                            binding.seventhText.setVisibility(View.VISIBLE);
                            binding.sixthText.setVisibility(View.INVISIBLE);
                            resetRecord();
                            Analytics.track("radio_record_click_delete_record_btn");
                        } else if(getState() == PLAYING || getState() == PLAY_PAUSED) {
                            player.stop();
                            binding.seventhText.setVisibility(View.VISIBLE);
                            binding.sixthText.setVisibility(View.INVISIBLE);
                            resetRecord();
                            Analytics.track("radio_record_click_delete_record_btn");
                        }

                    }
                }, true).show();
            } break;
            // Listen button. Playing and play-paused toggle pause and resume. Stopped, complete
            // and record-paused play from the start. While recording, it pauses and plays once the
            // saved file has been reloaded. The background audio is paused in every case except
            // idle.
            case R.id.second_image:{
                //播放
                if(getState() == IDLE) {
                    return;
                }
                binding.audioView.pause(false);
                loadWaveform();
                if(getState() == PLAYING) {
                    player.pause();
                    setState(PLAY_PAUSED);
                } else if(getState() == PLAY_PAUSED) {
                    player.resume();
                    setState(PLAYING);
                    Analytics.track("radio_record_click_listen_btn");
                } else if(getState() == PLAY_STOPPED) {
                    waveformController.reset();
                    player.play(recordFilePath);
                    setState(PLAYING);
                    Analytics.track("radio_record_click_listen_btn");
                } else if(getState() == RECORD_COMPLETE){
                    waveformController.reset();
                    player.play(recordFilePath);
                    setState(PLAYING);
                    Analytics.track("radio_record_click_listen_btn");
                } else if(getState() == RECORD_PAUSED){
                    waveformController.reset();
                    player.play(recordFilePath);
                    setState(PLAYING);
                    Analytics.track("radio_record_click_listen_btn");
                } else if(getState() == RECORDING){
                    // Playback follows later, through onRecordFileSaved, saveHistory and message
                    // 1.
                    pendingPause = true;
                    recorder.pause();
                    setState(RECORD_PAUSED);
                }
            } break;
            case R.id.seventh_image:{
                //开始录制、继续录制、暂停录制
                toggleRecord();
            } break;
            // Opens the add-audio screen (request 4), first pausing an active recording and
            // marking awaitingResult so the continue prompt follows the return.
            case R.id.fourth_text:{
                Analytics.track("radio_record_click_add_audio_btn");
                if(getState() == RECORDING) {
                    awaitingResult = true;
                    setState(RECORD_PAUSED);
                    recorder.pause();
                    binding.audioView.pause(true);
                }
                Intent intent = new Intent(context, AddAudioActivity.class);
                intent.putExtra("online", RecordPrefs.getOnline());
                startActivityForResult(intent, 4);
            } break;
            // Same rules as onClickTopRight, sharing its 1-second debounce, but it opens the edit
            // screen (request 3). Example: 9500 ms is rejected and 10000 ms passes. While
            // recording, the recorder is stopped and navigation waits for onRecordFileSaved.
            case R.id.third_text:{
                long editClickTime = System.currentTimeMillis();
                if(editClickTime - lastTopRightClickTime > 1000L) {
                    lastTopRightClickTime = editClickTime;
                    LogUtil.e(tag2, "onClickTopRight mTotalMillisecond " + totalRecordMillis);
                    if(totalRecordMillis > 0 && totalRecordMillis < 10*1000) {
                        ToastUtil.show("音频时长要在10S以上哦");
                        return;
                    }
                    if(getState() == RECORDING) {
                        if(totalRecordMillis > 0 && totalRecordMillis < 10*1000) {
                            ToastUtil.show("音频时长要在10S以上哦");
                            return;
                        }
                        pendingPublish = true;
                        binding.audioView.pause(true);
                        recorder.stop();
                        setState(RECORD_PAUSED);
                        return;
                    }
                    if(getState() == PLAYING) {
                        player.stop();
                        setState(PLAY_STOPPED);
                    } else if(totalRecordMillis == 0) {
                        ToastUtil.show("音频时长要在10S以上哦");
                        return;
                    }
                    mixParams.setDuration(totalRecordMillis);
                    awaitingResult = false;
                    Intent intent = new Intent(context, getEditActivityClassInstance());
                    intent.putExtra("params", mixParams);
                    startActivityForResult(intent, 3);
                    break;
                }
                // Reached only when the tap falls inside the 1-second debounce.
                return;
            }
            default:
                break;
        }
    }

    @Override
    public void onClickTopRight(View v) {
        Analytics.track("radio_record_click_next_btn");
        long topRightClickTime = System.currentTimeMillis();
        if(topRightClickTime - lastTopRightClickTime > 1000L) {
            lastTopRightClickTime = topRightClickTime;
            LogUtil.e(tag2, "onClickTopRight mTotalMillisecond " + totalRecordMillis);
            if(totalRecordMillis > 0 && totalRecordMillis < 10*1000) {
                ToastUtil.show("音频时长要在10S以上哦");
                return;
            }
            if(getState() == RECORDING) {
                if(totalRecordMillis > 0 && totalRecordMillis < 10*1000) {
                    ToastUtil.show("音频时长要在10S以上哦");
                    return;
                }

                pendingNext = true;
                binding.audioView.pause(true);
                recorder.stop();
                setState(RECORD_PAUSED);
            } else {
                if(getState() == PLAYING) {
                    player.stop();
                    setState(PLAY_STOPPED);
                } else {
                    if(totalRecordMillis == 0) {
                        ToastUtil.show("音频时长要在10S以上哦");
                        return;
                    }
                }
                //保存，跳到下一页
                mixParams.setDuration(totalRecordMillis);
                awaitingResult = false;

                Intent intent = new Intent(self, RadioProgramPublishActivity.class);
                intent.putExtra("record_pcm", mixParams.getRecordPath());
                intent.putExtra("from_record", true);
                intent.putExtra("time", totalRecordMillis);
                startActivityForResult(intent,5);
            }
        }
    }

    @Override
    public void onBackClick(boolean fromUser) {
        Analytics.track("radio_record_click_back_btn");
        binding.audioView.releasePlayer();
        if(getState() != RECORDING && getState() != RECORD_PAUSED) {
            if(getState() != PLAYING && getState() != PLAY_PAUSED) {
                if(this.totalRecordMillis > 0) {
                    finish();
                } else {
                    finish();
                }
            } else {
                player.stop();
                finish();
            }
        } else {
            recorder.stop();
            finish();
        }
    }

    // moves the playback position while the indicator is held at either edge
    public class PositionTicker extends Thread {
        @Override
        public void run() {
            // Ticks every 100 ms while the indicator is held. Each tick moves 500 ms, so holding
            // an edge for 1 second scrubs 5 seconds. The position is clamped to
            // 0..totalRecordMillis, and the controller is updated on the main thread.
            while(playing) {
                if(rewinding) {
                    playMillis = playMillis - 500;
                    if(playMillis < 0) {
                        playMillis = 0;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waveformController.rewindTo(playMillis);
                        }
                    });
                } else if(fastForwarding) {
                    playMillis = playMillis + 500;
                    if(playMillis > totalRecordMillis) {
                        playMillis = totalRecordMillis;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waveformController.fastForwardTo(playMillis);
                        }
                    });
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission was denied and the system will no longer show a rationale for the
        // first requested permission, a dialog lists the access the screen needs.
        if(requestCode == PERMISSION_REQUEST_RECORDING){
            if(!PermissionUtils.isGranted(grantResults)) {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0])){
                    ListDialog.create(self, "录音、读写手机存储",true).show();
                }
            }
        }
    }

    // deletes every file in the user's record directory except the saved record
    public class RecordFileCleaner extends Thread {
        @Override
        public void run() {
            // A missing directory or a failed listing ends the thread without deleting anything.
            // The stored path is re-read for each file and compared as an exact absolute-path
            // string.
            String dirPath = UserDirUtils.getUserDir(String.valueOf(MyInfo.getUid()));
            String indexPath = FileUtils.getFilePath(dirPath);
            File dirFile = new File(indexPath);
            if (!dirFile.exists()) {
                return;
            }
            File[] list = dirFile.listFiles();
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length; i++) {
                if(!list[i].getAbsolutePath().equals(RecordPrefs.getRecordFile(String.valueOf(MyInfo.getUid())))) {
                    FileUtils.delete(list[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Pauses an active recording and opens the upload-method page as request 6; on return,
     * onActivityResult offers the continue dialog.
     */
    public void onProgramUploadMethod(View v){
        if(getState() == RECORDING){
            awaitingResult = true;
            setState(RECORD_PAUSED);
            recorder.pause();
            binding.audioView.pause(true);
        }
        WebNavigator.getInstance().openWebPageForResult(self,6, ApiConnection.buildUrl("app/qk_protocol/upload_program_methods_other.html"));
    }

    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state extra of ACTION_HEADSET_PLUG is 1 for plugged and 0 for unplugged; other
            // values and intents without the extra leave the recorder setting unchanged.
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        recorder.setHeadsetOn(true);
                    } else if (state == 0) {
                        recorder.setHeadsetOn(false);
                    }
                }
            }
        }
    };


}
