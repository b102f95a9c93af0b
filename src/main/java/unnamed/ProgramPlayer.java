/*
 * Plays one audio program at a time through a single shared instance and keeps the current
 * program, its playlist and its special in public fields guarded by the static lock. A new
 * selection goes from setPlayInfo to setPlayProgram and then to doPlay. doPlay fetches fresh page
 * data in the background if needed, then calls toPlay, which checks the cache and purchase state
 * and may auto-buy. createPlay builds a MediaPlayer and prepares it asynchronously, and onPrepared
 * starts it if a start is still pending. Every state change passes through setPlayState, which
 * notifies both callbacks and enables or disables the visualizer. On completion it either stops
 * for the sleep timer, repeats the program or moves to the next list entry.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.text.TextUtils;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.program.ProgramPageInfo;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the buffering, prepared, completion and error listener of each MediaPlayer
 * it creates. Every handler first checks that the event comes from the current mediaPlayer, so
 * late events from a replaced player are ignored.
 */
public class ProgramPlayer extends BaseManager implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final String TAG = ProgramPlayer.class.getSimpleName();

    //play callback
    public PlayerCallback playerCallback;
    /**
     * The second receiver of state and page changes. It also gets onPrepare when a purchase prompt
     * is needed and onError when the network limit blocks playback. Exceptions thrown by either
     * callback are caught and only printed.
     */
    public PlayerCallback secondaryCallback;
    /**
     * Told about programs bought through auto-buy and about each program switch. Each call is
     * wrapped in try/catch, so one failing listener does not stop the rest.
     */
    public List<ProgramPlayListener> progressListeners;
    /**
     * Receives every FFT frame captured by the visualizer; the list is created on the first
     * addFftListener.
     */
    public List<FftDataListener> fftListeners;
    public PlayInfoListener playInfoListener;
    public PlayEndListener playEndListener;
    /**
     * Copied from specialId just before setPlayProgram switches programs, and set back to 0 by
     * reset.
     */
    public long previousSpecialId;//上一条
    public long specialId;//当前
    /**
     * Background tasks compare this id with the id they captured and drop their results if the
     * user has switched programs in the meantime; 0 means nothing is selected.
     */
    public long programId;       //变量 id
    /**
     * Holds the list passed to setPlayInfo itself, not a copy. doPlay may fill it from fetched
     * data or replace entries in it, and next/previous both wrap around it.
     */
    public List<ProgramBean> playList; //变量 播放列表
    public SpecialBean special;  //变量 当前专辑实体
    public ProgramPageInfo pageInfo;        //变量 页面实体
    /**
     * Compared in setPlayInfo; a different mode always forces a fresh switch even for the same
     * program.
     */
    public int playMode;
    public boolean isSvip;
    /**
     * Passed to the page fetch in doPlay, and loadMorePrograms runs only when this is 2.
     */
    public int playSource;
    /**
     * Flipped between 0 and 1 by toggleLoopMode; onCompletion restarts the same program when it is
     * 1.
     */
    public int loopMode;       //播放模式 0 播完下一条 1 曲目循环

    //sleep timer
    public int sleepMode;      //1-4 定时关闭 5 本条结束后关闭
    /**
     * Created on the first timed mode and reused afterwards; only the task is replaced.
     */
    public Timer sleepTimer;
    public TimerTask sleepTimerTask;
    /**
     * Absolute wall-clock time in milliseconds at which the timed sleep fires, used for the
     * countdown.
     */
    public long sleepEndTime;

    //player
    public MediaPlayer mediaPlayer;
    /**
     * Only written by setPlayState, so every change also reaches both callbacks.
     */
    public int playState;      //0 加载中 1 播放中 2 停止 3 重置
    /**
     * True from onPrepared until stopPlayer or onError clears it; while it is true, a start can
     * reuse the player without loading again.
     */
    public boolean prepared;
    /**
     * Means a start has been requested while the player is still loading: onPrepared starts
     * playback only if this is still set, and togglePlay clears it to cancel.
     */
    public boolean preparing;
    /**
     * Set by startPlayer and cleared by pause, stop, completion and error; getCurrentPosition
     * reads the live player only while it is true.
     */
    public boolean playing;
    /**
     * Last percentage from onBufferingUpdate, reset to 0 on stop and on each new player.
     */
    public int bufferPercent;//缓冲进度
    public Visualizer visualizer;
    /**
     * createPlay ORs mobileWarnSkipped into this, and nothing there clears it again, so one
     * confirmation lasts for the rest of the instance.
     */
    public boolean mobilePlayAllowed;
    public boolean mobileWarnSkipped; //用户已确认移动网络播放

    /**
     * Shared by UI calls, background tasks, the sleep timer and MediaPlayer callbacks. Java
     * monitors are reentrant, so the nested calls made while holding it (togglePlay from
     * onCompletion, toPlay from doPlay) do not deadlock.
     */
    public static Object mLock = new Object();
    /**
     * setPlayProgram compares this with the live uid to detect an account change and stop
     * playback.
     */
    public static long currentUid;

    public static ProgramPlayer instance;

    /**
     * Creates the instance lazily under the class monitor, and refreshes currentUid on every call
     * even when the instance already exists.
     */
    public static synchronized ProgramPlayer getInstance() {
        if (instance == null) {
            instance = new ProgramPlayer();
        }
        //记录当前账号
        currentUid = MyInfo.getUid();
        return instance;
    }

    //睡眠定时器结束
    public void onSleepTimeout() {
        synchronized (mLock) {
            if (preparing) {
                preparing = false;
                setPlayState(2);
            } else if (playing) {
                pausePlayback();
            }
        }
    }

    //播放
    public final void toPlay() {
        if (prepared) {
            if (isPlaying()) {
                LogUtil.log(TAG, "toPlay already playing");
                // The state is sent again even though nothing changes, so the callbacks stay in
                // sync.
                setPlayState(1);
            } else {
                LogUtil.log(TAG, "toPlay start");
                startPlayer();
            }
            return;
        }

        // Without special data the purchase rules cannot be checked, so nothing starts and no
        // state is sent.
        if (special == null) {
            return;
        }

        //无缓存
        if (!AudioCache.isCached(pageInfo.program.id, pageInfo.program.audioUrl)) {
            //识别 当前特辑类型禁止
            if (special.payType > 2) {
                // Applies only when the audio is not cached: a cached program skips every pay
                // check below and goes straight to createPlay.
                ToastUtil.show("当前版本不支持，请升级最新版本");
                setPlayState(2);
                return;
            }
            //付费  未购
            if (PurchaseDialogHelper.needBuy(special, pageInfo.program)) {
                //不是自己的节目
                if (pageInfo.program.uid != MyInfo.getUid()) {
                    //尝试自动随听随买
                    if (special.payType == 2 && UserDataManager.getInstance().pendingRefresh) {
                        // Auto-buy is tried only for payType 2 and only while the user data
                        // manager's pendingRefresh flag is set; in every other case the purchase
                        // prompt is shown.
                        LogUtil.log(TAG, "toPlay auto buy start");
                        // The ids are captured so that, once the slow purchase request returns,
                        // the task can tell whether the user has moved on.
                        long specialIdValue = specialId;
                        long programIdValue = programId;
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                // The purchase request runs on the executor thread outside mLock;
                                // the lock is taken only to apply the result.
                                BaseResponse result = PayManager.getInstance().buildPayOrderRequest(0, specialIdValue, programIdValue, 1);
                                synchronized (mLock) {
                                    // If the user switched programs during the request, the result
                                    // is dropped without touching any state.
                                    if (programId != programIdValue) {
                                        LogUtil.log(TAG, "toPlay auto buy old");
                                        return;
                                    }
                                    //购买失败
                                    if (!result.isOK() && !pageInfo.program.isBuy) {
                                        LogUtil.log(TAG, "toPlay auto buy fail");
                                        ToastUtil.show("随听随买失败");
                                        notifySecondaryPrepare();
                                        setPlayState(2);
                                        // Stays set until setPlayProgram clears it on the next
                                        // switch.
                                        autoBuyFailed = true;
                                    } else {
                                        LogUtil.log(TAG, "toPlay auto buy ok" + pageInfo.program.isBuy);
                                        pageInfo.program.isBuy = true;
                                        if (progressListeners != null) {
                                            for (ProgramPlayListener progressListener : progressListeners) {
                                                try {
                                                    progressListener.onProgramBoughtCallback(specialIdValue, programIdValue, true);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        ToastUtil.show("随听随买成功");
                                        //继续播放
                                        if (!isPlaying()) {
                                            LogUtil.log(TAG, "toPlay auto buy ok create");
                                            createPlay();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // The secondary callback is left to show the purchase UI, and the state
                        // drops to stopped.
                        LogUtil.log(TAG, "toPlay show buy");
                        //未购，显示购买
                        notifySecondaryPrepare();
                        setPlayState(2);
                    }
                    // Both the auto-buy path and the prompt path end here; createPlay only happens
                    // later, from the background task.
                    return;
                } else {
                    //自己的节目可以免费收听
                    ToastUtil.show("自己的节目可以免费收听");
                }
            }
        }
        // Reached when the audio is cached, already free or bought, or belongs to the current
        // user.
        LogUtil.log(TAG, "toPlay create");
        createPlay();

    }

    /**
     * Keeps loadMorePrograms from starting a second fetch while one is running; the background
     * task resets it when it finishes.
     */
    public boolean buyInProgress = false;

    //加载更多节目
    public synchronized void loadMorePrograms() {
        if (playSource != 2) {
            return;
        }
        //加载中,不能重复加载
        if (buyInProgress) {
            return;
        }
        buyInProgress = true;
        //子线程任务
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                BaseList<ProgramBean> list = ProgramRepository.getInstance().getProgramsAll();

                synchronized (mLock) {
                    // With no playList the fetched items are dropped, but the listener is still
                    // notified.
                    if (playList != null) {
                        //合并元素
                        playList.addAll(list);

                    }
                }
                //通知更新播放列表
                if (playInfoListener != null) {
                    playInfoListener.onPlayListUpdated();
                }
                buyInProgress = false;
            }
        });
    }

    //当前时间戳
    public int getCurrentPosition() {
        try {
            if (mediaPlayer != null && playing) {
                return mediaPlayer.getCurrentPosition();
            } else {//未播放时返回记录的进度
                if (pageInfo != null) {
                    return pageInfo.program.record;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //节目时长
    public int getAudioDuration() {
        try {
            if (pageInfo != null && pageInfo.program != null) {
                return pageInfo.program.audioDur;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //播放
    public void togglePlay() {
        synchronized (mLock) {
            if (pageInfo == null) {
                LogUtil.log(TAG, "play null");
                return;
            }
            //尚未更新获取并缓存相关信息
            if (!pageInfo.isUpdateOK && !pageInfo.isUpdated) {
                //更新数据前暂停
                if (pageInfo.isNeedPlay) {
                    // While page data is still being fetched, only the isNeedPlay flag is flipped.
                    // doPlay's background task reads it when it finishes to decide whether to
                    // start or stop.
                    pageInfo.isNeedPlay = false;
                    LogUtil.log(TAG, "play update pause");
                    setPlayState(2);
                } else {//更新数据前准备
                    pageInfo.isNeedPlay = true;
                    LogUtil.log(TAG, "play update resume");
                    setPlayState(0);
                }
                return;
            }
            // A second tap during loading cancels the pending start; the player keeps loading, but
            // onPrepared will not start it.
            if (!prepared && preparing) { //正在准备中，取消加载
                LogUtil.log(TAG, "play preparing pause");
                preparing = false;
                setPlayState(2);
                return;
            }
            // No player exists (never built, released after an error, or after reset), so the full
            // fetch, check and build path runs.
            if (mediaPlayer == null) {
                LogUtil.log(TAG, "play doPlay");
                doPlay();
            } else if (!prepared) { //已经在加载，准备播放
                preparing = true;
                LogUtil.log(TAG, "play preparing start");
                setPlayState(0);
            } else if (playing) {
                LogUtil.log(TAG, "play pause");
                pausePlayback();
            } else {
                LogUtil.log(TAG, "play start");
                startPlayer();
            }
        }
    }

    /**
     * Set when auto-buy fails for the current program and cleared on each program switch.
     */
    public boolean autoBuyFailed;


    /**
     * 设置定时器 重置定时器,定时器结束回调+状态重置
     */
    public void setSleepTimer(int mode) {
        // Any earlier task is cancelled first, so changing the mode never leaves two pauses
        // scheduled.
        if (sleepTimerTask != null) {
            sleepTimerTask.cancel();//取消
            sleepTimerTask = null;
        }
        sleepMode = mode;
        if (mode > 0 && mode < 5) {
            long times = 0L;
            switch (mode) {
                case 1:
                    times = 10 * 1000 * 60;
                    break;
                case 2:
                    times = 20 * 1000 * 60;
                    break;
                case 3:
                    times = 30 * 1000 * 60;
                    break;
                case 4:
                    times = 60 * 1000 * 60;
                    break;
            }
            // One Timer thread is kept across calls; only the task is replaced.
            if (sleepTimer == null) {
                sleepTimer = new Timer();
            }
            sleepTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // After pausing, the mode and end time are cleared, so getSleepRemaining
                    // reports 0.
                    onSleepTimeout();
                    sleepMode = 0;
                    sleepEndTime = 0L;
                }
            };
            // Recorded before scheduling so the countdown matches the delay; for example, now +
            // 1,200,000 for mode 2.
            sleepEndTime = System.currentTimeMillis() + times;//定时结束时间
            sleepTimer.schedule(sleepTimerTask, times);
        }
    }

    public int getSleepModeValue() {
        return sleepMode;
    }

    //剩余定时时间
    public int getSleepRemaining() {
        int remaining = 0;
        if (sleepMode == 5) {
            if (mediaPlayer != null && pageInfo != null) {
                remaining = pageInfo.program.audioDur - getCurrentPosition();//本条结束剩余播放时间
            }
        } else if (sleepMode > 0 && sleepEndTime > 0L) {
            remaining = (int) (sleepEndTime - System.currentTimeMillis());
        }
        if (remaining > 0) {
            return remaining;
        }
        return 0;
    }

    //是否本条结束后关闭，是则重置定时模式
    public boolean isSleepAtProgramEnd() {
        if (sleepMode == 5) {
            sleepMode = 0;
            return true;
        } else {
            return false;
        }
    }

    //音频可视化（节目播放音波动画）
    public Visualizer.OnDataCaptureListener dataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {//波
            LogUtil.log(TAG, "kestrel onWaveFormDataCapture " + bytes.length);
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            if (fftListeners != null) {
                // Iterating by index from the end lets a listener remove itself during its
                // callback without skipping the others.
                for (int i = fftListeners.size() - 1; i >= 0; i--) {//音波频率循环 频率动画应用
                    fftListeners.get(i).onFftDataCapture(visualizer, bytes, samplingRate);
                }
            }
        }
    };

    /**
     * 初始化可视化(音波频率纹理)
     */
    public final synchronized void initVisualizer() {
        try {
            if (visualizer != null) {
                visualizer.setEnabled(false);
                visualizer.release();
                visualizer = null;
            }
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // Index 1 of the range is the maximum supported capture size.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate();
            LogUtil.log(TAG, "initVisualizer getEnabled:" + visualizer.getEnabled());
            // The Android Visualizer accepts a capture size change only while disabled, so it is
            // switched off before setCaptureSize.
            visualizer.setEnabled(false);

            visualizer.setCaptureSize(captureSize);
            visualizer.setDataCaptureListener(dataCaptureListener, captureRate, false, true);
            // With this mode the captured data follows the playback volume.
            visualizer.setScalingMode(Visualizer.SCALING_MODE_AS_PLAYED);
            visualizer.setEnabled(true);
        } catch (Exception e) {
            LogUtil.logError(TAG, "Visualizer need record permission");
        }
    }


    //重置
    public void reset() {
        synchronized (mLock) {
            if (programId > 0) {
                // Callbacks receive state 3 before the player is stopped and the fields are
                // cleared.
                setPlayState(3);
                stopPlayer();
                isSleepAtProgramEnd();
                previousSpecialId = 0;
                this.programId = 0;
                this.pageInfo = null;
                if (playList != null) {
                    playList.clear();
                }
            }
            EventNotifier.send(null, 6);
            AppConfig.saveLastPlay(0, 0L, 0L, "");
            // Safe with no player, because releasePlayer swallows the exception and always nulls
            // the field.
            releasePlayer();
        }
    }


    /**
     * 释放播放器
     */
    public final void releasePlayer() {
        try {
            mediaPlayer.release();
        } catch (Exception e) {
        }
        mediaPlayer = null;
        LogUtil.log(TAG, "cleanPlayer");
    }


    //停止播放
    public final void stopPlayer() {
        if (mediaPlayer != null) {
            if (playing) {
                //播放进度缓存
                int pos = mediaPlayer.getCurrentPosition();
                recordProgress(pos, false);
                ClickReporter.report("收听", "停止播放", "节目", programId, null, null);
                ProgramRepository.getInstance().reportListening(specialId, programId, 0, false, pos, pageInfo.program.from);
            }
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
        }
        // The visualizer is only disabled here; setPlayState(1) creates a new one later.
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
            } catch (Exception e) {
            }
        }
        preparing = false;
        prepared = false;
        playing = false;
        bufferPercent = 0;
    }


    //暂停播放
    public final void pausePlayback() {
        if (mediaPlayer == null) {
            LogUtil.log(TAG, "pause null");
            return;
        }
        LogUtil.log(TAG, "pause");

        try {
            mediaPlayer.pause();
            playing = false;
            //播放进度缓存
            int pos = mediaPlayer.getCurrentPosition();
            recordProgress(pos, false);
            ClickReporter.report("收听", "停止播放", "节目", programId, null, null);
            //上报收听状态-停止
            ProgramRepository.getInstance().reportListening(specialId, programId, 0, false, pos, pageInfo.program.from);
            //状态-停止
            setPlayState(2);
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    //播放
    public final void startPlayer() {
        if (mediaPlayer == null || pageInfo == null) {
            LogUtil.log(TAG, "start null");
            return;
        }
        LogUtil.log(TAG, "start");
        try {
            mediaPlayer.start();
            mediaPlayer.seekTo(pageInfo.program.record);
            playing = true;

            ClickReporter.report("收听", "开始播放", "节目", programId, null, null);
            ProgramRepository.getInstance().reportListening(specialId, programId, 1, pageInfo.program.record <= 1, pageInfo.program.record, pageInfo.program.from);
            setPlayState(1);
        } catch (Exception e) {
            LogUtil.log(TAG, "start error:" + e.getMessage());
            // After a failure the player is dropped and the network is checked, so the next tap
            // goes through doPlay again.
            releasePlayer();
            e.printStackTrace();
            KeyboardUtil.checkNetwork(BaseApplication.appContext, true);
        }
    }

    //保存播放进度
    public final void recordProgress(int pos, boolean completed) {
        if (pos == 0) {
            pos = 1;
        }
        try {
            if (pageInfo != null && !TextUtils.isEmpty(pageInfo.program.audioUrl)) { //有实体 //音频有效
                pageInfo.program.record = pos; //进度
                if (completed) { //节目播放完成
                    pageInfo.program.isComplete = true;
                }
                LocalDbManager.updateRecord(pageInfo.program.id, pos, completed); //节目记录更新
                LocalDbManager.addSpecialRecord(pageInfo.special.id, pageInfo.program.id); //添加节目记录
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下一条
    public ProgramBean getNextProgram() {
        try {
            if (playList != null && playList.size() > 0) {
                for (int i = 0; i < playList.size(); i++) {
                    if (playList.get(i).id == programId) {
                        if (i < playList.size() - 1) {
                            return playList.get(i + 1);
                        } else {
                            return playList.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //上一条
    public ProgramBean getPreviousProgram() {
        try {
            if (playList != null && playList.size() > 0) {
                for (int i = 0; i < playList.size(); i++) {
                    if (playList.get(i).id == programId) {
                        if (i > 0) {
                            return playList.get(i - 1);
                        } else {
                            return playList.get(playList.size() - 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used when playback needs a purchase first; only the secondary callback hears about it.
     */
    public void notifySecondaryPrepare() {
        if (secondaryCallback != null) {
            try {
                secondaryCallback.onPrepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects pageInfo to be non-null. When the audio is not cached, mobile play has not been
     * allowed, the setting limits playback and the network type reads 1, it reports an error
     * instead of loading.
     */
    public final void createPlay() {
        LogUtil.log(TAG, "createPlay");

        mobilePlayAllowed |= mobileWarnSkipped;
        //未缓存且受网络设置限制时不播放
        if (!AudioCache.isCached(pageInfo.program.id, pageInfo.program.audioUrl) && !mobilePlayAllowed && PlaySetting.isMobileLimited() && KeyboardUtil.getNetworkType(BaseApplication.appContext) == 1) {
            notifySecondaryError();
            setPlayState(2);
            return;
        }

        // Loading state is sent before the slow setup so the UI reacts at once.
        setPlayState(0);
        // The old player may be in any state, so errors from stop and release are ignored.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // The visualizer is attached to the new player's session before the data source is
            // set.
            initVisualizer();
            // A cached file is preferred over streaming the URL.
            if (AudioCache.isCached(pageInfo.program.id, pageInfo.program.audioUrl)) { //存在缓存-加载缓存音频
                mediaPlayer.setDataSource(AudioCache.getCachePath(pageInfo.program.id, pageInfo.program.audioUrl));
            } else {
                mediaPlayer.setDataSource(pageInfo.program.audioUrl);
            }
            LogUtil.log(TAG, "setDataSource [" + pageInfo.program.title + "] " + pageInfo.program.audioUrl);

            // Marks a pending start, so onPrepared begins playback by itself unless togglePlay or
            // the sleep timer cancels it.
            preparing = true;
            prepared = false;
            bufferPercent = 0;
            try {
                // The result arrives later through onPrepared or onError.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A synchronous failure undoes the pending start, checks the network, stops and
                // releases the player.
                e.printStackTrace();
                preparing = false;
                KeyboardUtil.checkNetwork(BaseApplication.appContext, true);
                setPlayState(2);
                releasePlayer();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "createPlay exception: " + e.getMessage());
            e.printStackTrace();
            releasePlayer();
            setPlayState(2);
        }
    }

    /**
     * Marks the current entity and the first matching list entry as bought. If nothing is playing
     * or loading, it replays the same program or switches to the bought one when it is in the
     * list.
     */
    public void onProgramBought(long programIdValue) {
        //更新实体
        if (pageInfo != null && pageInfo.program != null && pageInfo.program.id == programIdValue) {
            pageInfo.program.isBuy = true;
        }
        //更新列表
        if (playList != null) {
            for (ProgramBean bean : playList) {
                if (bean.id == programIdValue) {
                    bean.isBuy = true;
                    break;
                }
            }
        }
        //暂停时生效
        if (!isPlaying()) {
            if (programIdValue == programId) {
                doPlay();
            } else {
                if (playList != null) {
                    for (ProgramBean bean : playList) {
                        if (bean.id == programIdValue) {
                            setPlayProgram(bean);
                            break;
                        }
                    }
                }
            }
        }
    }


    //专辑购买
    public void onSpecialBought(long specialIdValue, long programIdValue) {
        if (special != null && special.id == specialIdValue) {
            special.isBuy = true;
        }
        if (!isPlaying()) {
            if (programIdValue == programId) {
                doPlay();
            } else {
                if (playList != null) {
                    for (ProgramBean bean : playList) {
                        if (bean.id == programIdValue) {
                            setPlayProgram(bean);
                            break;
                        }
                    }
                }
            }
        }
    }

    //(调用播放)-页面数据
    public final void doPlay() {
        if (pageInfo == null) {
            LogUtil.log(TAG, "doPlay null");
            return;
        }
        pageInfo.isNeedPlay = true;
        //已更新完成
        if (pageInfo.isUpdateOK) {
            LogUtil.log(TAG, "doPlay to play");
            toPlay();
        }
        //再次更新
        else {
            // Clearing isUpdated marks a fetch as in flight; togglePlay reads these flags to tell
            // loading from ready.
            pageInfo.isUpdated = false;
            // The program is captured so the result can be checked against the selection that is
            // current when the fetch returns.
            ProgramBean requested = pageInfo.program;
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(TAG, "doPlay update start");

                    //有其他列表播放
                    ProgramPageInfo infoPage = null;
                    // When a playlist already exists, true is passed in place of isRecommend.
                    if (playList == null || playList.isEmpty()) {
                        infoPage = ProgramRepository.getInstance().getProgramPage(isRecommend, playSource, sourceId, requested);
                    } else {
                        infoPage = ProgramRepository.getInstance().getProgramPage(true, playSource, sourceId, requested);
                    }

                    // The network call runs outside the lock; only applying the result is
                    // synchronized.
                    synchronized (mLock) {
                        //播放信息无。(更新播放信息结束)
                        if (pageInfo == null) {
                            LogUtil.log(TAG, "doPlay update null");
                            return;
                        }
                        //已更新完成(更新播放信息结束)
                        if (pageInfo != null && pageInfo.isUpdateOK) {
                            LogUtil.log(TAG, "doPlay update already");
                            return;
                        }
                        //非最新播放信息 (更新播放信息结束)
                        if (programId != requested.id) {
                            LogUtil.log(TAG, "doPlay update old");
                            return;
                        }
                        //最新播放信息 下载解析播放音频
                        if (infoPage != null && infoPage.isOK()) {
                            LogUtil.log(TAG, "doPlay update ok start");
                            //播放列表空
                            if (playList == null || playList.isEmpty()) {
                                playList = infoPage.list;
                                if ((playList == null || playList.isEmpty()) && infoPage.program.isAvailable) {
                                    playList = new ArrayList<ProgramBean>();
                                    infoPage.program.from = requested.from;
                                    playList.add(infoPage.program);
                                    LogUtil.log(TAG, "doPlay update playlist create");
                                }
                            }
                            //更新特辑信息
                            if (infoPage.special != null) {
                                special = infoPage.special;
                                specialId = special.id;
                                LogUtil.log(TAG, "doPlay update special");
                            }
                            isSvip = infoPage.vip.isSvip();
                            // Local values win for progress, completion and origin. The duration
                            // is copied only when the local one is nonzero, so a local 0 keeps the
                            // fetched duration.
                            infoPage.program.record = requested.record;
                            if (requested.audioDur != 0) {
                                infoPage.program.audioDur = requested.audioDur;
                            }
                            infoPage.program.setPlayMilliseconds(requested.record);
                            infoPage.program.special = infoPage.special;
                            infoPage.program.isComplete = requested.isComplete;
                            infoPage.program.from = requested.from;
                            // Carried over so taps on togglePlay during the fetch still decide
                            // what happens next.
                            infoPage.isNeedPlay = pageInfo.isNeedPlay;
                            pageInfo = infoPage; //更新缓存实体
                            //章节 音频更新
                            LocalDbManager.saveProgram(infoPage.program);
                            //本地播放信息更新
                            pageInfo.isUpdated = true;
                            pageInfo.isUpdateOK = true;
                            if (playList != null) { //循环更新
                                int count = 0;
                                // Every entry with the same id is replaced by the fresh program,
                                // so next/previous hand out the updated object.
                                for (int i = 0; i < playList.size(); i++) {
                                    if (playList.get(i).id == infoPage.program.id) {
                                        infoPage.program.themePlaybillList = infoPage.themePlaybillList;
                                        playList.set(i, infoPage.program);//仅播放列表 更换元素
                                        count++;
                                        LogUtil.log(TAG, "doPlay update count:" + count + " position:" + i + "/" + playList.size() + " program:" + playList.get(i).title);
                                    }
                                }
                            }
                            //消息通信(播放信息 更新)
                            notifySecondaryPageChanged(infoPage);
                            notifyPrimaryPageChanged(infoPage);
                            LogUtil.log(TAG, "doPlay update ok end");
                        } else if (infoPage != null && infoPage.getRC() == -1001) {
                            if (playList == null || playList.isEmpty()) {
                                playList = infoPage.list;
                            }
                            pageInfo.isUpdated = true;
                            notifySecondaryPageChanged(infoPage); //消息通信(播放信息 更新)
                            notifyPrimaryPageChanged(infoPage);
                        } else {
                            // A failed fetch still marks the page as updated, so togglePlay stops
                            // treating it as loading. Playback continues only with a URL and with
                            // either a prepared player or a cached file.
                            LogUtil.log(TAG, "doPlay update fail");
                            pageInfo.isUpdated = true;
                            if (TextUtils.isEmpty(pageInfo.program.audioUrl)) { //音频无效
                                setPlayState(2); //状态-停止
                                return;
                            }
                            //未准备且没有音频缓存文件
                            if (!prepared && !AudioCache.isCached(pageInfo.program.id, pageInfo.program.audioUrl)) {
                                setPlayState(2);//状态-停止
                                return;
                            }
                        }
                        // Single exit for every branch that did not return: play if still wanted,
                        // otherwise report stopped.
                        if (pageInfo.isNeedPlay) {
                            LogUtil.log(TAG, "doPlay update to play");
                            toPlay();
                        } else { //不能播放
                            LogUtil.log(TAG, "doPlay update to pause");
                            setPlayState(2);//状态-停止
                        }
                    }
                }
            });
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only the buffering percentage of the current player is kept.
        synchronized (mLock) {
            if (mediaPlayer == null || !mp.equals(mediaPlayer)) {
                return;
            }
            bufferPercent = percent;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized (mLock) {
            if (mediaPlayer == null || !mp.equals(mediaPlayer)) {
                LogUtil.log(TAG, "onCompletion old");
                return;
            }

            LogUtil.log(TAG, "onCompletion");
            // Passing 0 stores record 1 and sets the complete flag, so a later start plays from
            // the beginning.
            recordProgress(0, true);
            playing = false;
            preparing = false;
            ClickReporter.report("收听", "停止播放", "节目", programId, null, null);
            ProgramRepository.getInstance().reportListening(specialId, programId, 2, false, 0, pageInfo.program.from);
            setPlayState(2);

            //睡眠模式
            if (isSleepAtProgramEnd()) {
                return;
            }

            //曲目循环
            if (loopMode == 1) {
                // The player is still prepared but not playing, so togglePlay reaches startPlayer,
                // which seeks to record 1 and replays the program.
                togglePlay();
                return;
            }
            if (playEndListener != null) {
                playEndListener.onPlayEnd();
            }
            //自动播放下一条
            final ProgramBean next = getNextProgram();
            if (next != null) {
                // The switch runs on the executor; setPlayProgram takes mLock after this callback
                // has released it.
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayProgram(next);
                    }
                });
            }
        }
    }


    //设置监听fft
    public void addFftListener(FftDataListener listener) {
        if (fftListeners == null) {
            fftListeners = new ArrayList<>();
        }
        initVisualizer();
        fftListeners.add(listener);
    }

    /**
     * Only disables the visualizer; the next change to state 1 creates a new one.
     */
    public void clearFftListeners() {
        if (fftListeners != null) {
            fftListeners.clear();
        }
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        synchronized (mLock) {
            if (mediaPlayer == null || !mp.equals(mediaPlayer)) {
                LogUtil.log(TAG, "onError old");
                return false;
            }
            LogUtil.log(TAG, "onError what = " + what + " extra = " + extra);
            playing = false;
            if (prepared) {
                prepared = false;
                ToastUtil.show("节目播放失败");
                ClickReporter.report("收听", "停止播放", "节目", programId, null, null);
            } else if (preparing) {//加载失败
                if (KeyboardUtil.checkNetwork(BaseApplication.appContext, true)) {
                    ToastUtil.show("节目加载失败");
                }
            }
            preparing = false;
            releasePlayer();
            String from = "";
            if (pageInfo != null) {
                from = pageInfo.program != null ? pageInfo.program.from : "";
            }
            // playing is already false here, so getCurrentPosition returns the saved record.
            ProgramRepository.getInstance().reportListening(specialId, programId, 0, false, getCurrentPosition(), from);
            setPlayState(2);//状态-停止

            //上报错误日志
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the executor, so programId is read when the task runs, not
                    // when the error occurred.
                    CrashReporter.getInstance().report("ProgramPlayer id " + programId + " error what " + what + " extra " + extra);
                }
            });
            return true;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        synchronized (mLock) {
            if (mediaPlayer == null || !mp.equals(mediaPlayer) || pageInfo == null) {
                mp.stop();
                LogUtil.log(TAG, "onPrepared old");
                return;
            }
            LogUtil.log(TAG, "onPrepared");
            prepared = true;
            int duration = mp.getDuration();
            if (duration > 0 && pageInfo.program.audioDur == 0) {
                pageInfo.program.audioDur = duration;
                LocalDbManager.updateDuration(pageInfo.program.id, duration);
            }
            if (preparing) {
                preparing = false;
                // Writes the current record back to the entity and database before starting.
                recordProgress(pageInfo.program.record, false);
                LogUtil.log(TAG, "onPrepared start");
                startPlayer();
            }
        }
    }

    public void notifySecondaryError() {
        if (secondaryCallback != null) {
            try {
                secondaryCallback.onError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //播放状态更新
    public void setPlayState(int state) {
        if (state == 1) {
            initVisualizer();
        } else if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
            } catch (Exception e) {
            }
        }
        playState = state;
        if (playerCallback != null) {
            try {
                playerCallback.onPlayStateChanged(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (secondaryCallback != null) {
            try {
                secondaryCallback.onPlayStateChanged(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public int getLoopMode() {
        return loopMode;
    }

    /**
     * Any value other than 0 turns into 0, so the mode always ends up at 0 or 1.
     */
    public int toggleLoopMode() {
        if (loopMode == 0) {
            loopMode = 1;
        } else {
            loopMode = 0;
        }
        return loopMode;
    }

    public int getPlaySource() {
        return playSource;
    }

    //设置监听
    public void addProgressListener(ProgramPlayListener progressListener) {
        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        progressListeners.add(progressListener);
    }

    //移除监听
    public void removeProgressListener(ProgramPlayListener progressListener) {
        if (progressListeners != null) {
            progressListeners.remove(progressListener);
        }
    }

    //跳转进度
    public void seekTo(int position) {
        synchronized (mLock) {
            if (mediaPlayer != null && pageInfo != null && pageInfo.program.audioDur > 0) {
                pageInfo.program.record = position;
                if (isPlaying()) {
                    mediaPlayer.seekTo(position);

                    ClickReporter.report("收听", "停止播放", "节目", programId, null, null);
                    ClickReporter.report("收听", "开始播放", "节目", programId, null, null);
                }
            }
        }
    }

    //播放状态
    public boolean isPlaying() {
        return mediaPlayer != null && pageInfo != null && (preparing || playing);
    }

    //设置播放状态监听
    public void setPlayerCallback(PlayerCallback callback) {
        playerCallback = callback;
    }

    public void setSecondaryCallback(PlayerCallback callback) {
        secondaryCallback = callback;
    }

    public PlayerCallback getPlayerCallback2() {
        return secondaryCallback;
    }

    public void setPlayInfoListener(PlayInfoListener listener) {
        playInfoListener = listener;
    }

    public void setPlayEndListener(PlayEndListener listener) {
        playEndListener = listener;
    }

    /**
     * 设置新的播放节目
     */
    public void setPlayProgram(ProgramBean program) {
        LogUtil.log(TAG, "setPlay start id " + program.id + " " + program.title);
        synchronized (mLock) {
            LogUtil.log(TAG, "setPlay id " + program.id + " " + program.title);
            if (program.id != programId) {
                stopPlayer();
                LogUtil.log(TAG, "setPlay stop");
            } else {//当前节目
                if (pageInfo != null && pageInfo.isUpdated) {//本地信息 加载更新完成
                    if (!TextUtils.isEmpty(pageInfo.program.audioUrl) && currentUid == MyInfo.getUid()) {
                        if (!isPlaying()) {
                            LogUtil.log(TAG, "setPlay start");
                            doPlay();
                        }
                        return;
                    }
                }
                // Same program, but the account has changed since getInstance recorded it, so
                // playback restarts from scratch.
                if (currentUid != MyInfo.getUid()) {
                    stopPlayer();
                }
            }
            previousSpecialId = specialId;
            programId = program.id;
            if (program.type == 0) {
                AppConfig.saveProgramCover(programId, program.cover);
            }

            // The database copy is used as the base when it exists, so saved progress and
            // completion survive. Praise, collect and origin fields come from the incoming object.
            ProgramBean temp = LocalDbManager.getProgram(programId);
            if (temp == null) {//数据库没有数据
                LocalDbManager.saveProgram(program);
            } else {//数据库有数据，补全点赞、收藏等数据
                temp.isPraise = program.isPraise;
                temp.praiseNum = program.praiseNum;
                temp.isCollect = program.isCollect;
                temp.collectNum = program.collectNum;
                temp.from = program.from;
                program = temp;
            }
            //同步页面数据
            pageInfo = new ProgramPageInfo(program);
            // specialId still refers to the previous program here, so the old special is reused
            // only when its id matches; doPlay's fetch then replaces it.
            if (special != null && special.id == specialId) {
                pageInfo.special = special;
            }
            notifySecondaryPageChanged(pageInfo);
            notifyPrimaryPageChanged(pageInfo);

            //通知切换
            if (progressListeners != null) {
                for (ProgramPlayListener progressListener : progressListeners) {
                    try {
                        progressListener.onSpecialChanged(specialId, programId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            autoBuyFailed = false;
            // A different program was stopped above, which cleared prepared, so this sends state 0
            // for it.
            if (prepared) {
                setPlayState(isPlaying() ? 1 : 2);
            } else {//未加载
                setPlayState(0);
            }

            LogUtil.log(TAG, "setPlay doPlay");
            doPlay(); //调用播放
        }
    }

    /**
     * 设置新的播放专辑
     */
    public boolean setPlayInfo(boolean newIsRecommend, int newPlaySource, long newSourceId, ProgramBean program, List<ProgramBean> programList, int newPlayMode) {
        if (program == null) {
            ToastUtil.show("节目信息丢失");
            return false;
        }
        if (program.id <= 0) {
            ToastUtil.show("节目id错误");
            return false;
        }
        synchronized (mLock) {
            if (mediaPlayer != null && playMode == newPlayMode && special != null && pageInfo != null && pageInfo.isOK() && pageInfo.program.id == program.id) {//旧节目
                LogUtil.log(TAG, "setPlayInfo resume");
                if (!isPlaying()) {
                    LogUtil.log(TAG, "setPlayInfo start");
                    doPlay();
                }
                return true;
            }
        }
        LogUtil.log(TAG, "setPlayInfo new");
        isRecommend = newIsRecommend;
        playSource = newPlaySource;
        sourceId = newSourceId;
        playList = programList; //播放列表赋值
        playMode = newPlayMode; //播放模式
        setPlayProgram(program); //播放节目赋值
        return true;
    }

    public boolean isRecommend = false;
    public long sourceId;

    /**
     * Exceptions from the callback are caught and printed, so notifying never breaks playback
     * flow.
     */
    public final void notifyPrimaryPageChanged(ProgramPageInfo pageInfo) {
        if (playerCallback != null) {
            try {
                playerCallback.onPageInfoChanged(pageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void notifySecondaryPageChanged(ProgramPageInfo pageInfo) {
        if (secondaryCallback != null) {
            try {
                secondaryCallback.onPageInfoChanged(pageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onProgramBoughtCallback fires after an auto-buy result is applied, and onSpecialChanged on
     * each program switch.
     */
    public interface ProgramPlayListener {
        void onProgramBoughtCallback(long specialId, long programId, boolean isBuy);

        void onSpecialChanged(long specialId, long programId);
    }

    public interface PlayEndListener {
        void onPlayEnd();
    }

    /**
     * Receives the FFT bytes exactly as the Visualizer delivers them, on the capture callback's
     * thread.
     */
    public interface FftDataListener {

        void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate);
    }

}
