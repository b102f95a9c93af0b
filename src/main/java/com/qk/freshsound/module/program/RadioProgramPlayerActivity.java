/*
 * Drives a horizontally paging player in which each page is one program from the shared
 * ProgramPlayer's play list, snapped one page at a time by a PagerSnapHelper. When a swipe settles
 * on a new page, currentPosition moves to it and handler message 1 hands that item to the player;
 * a self-repeating message 3 polls playback progress once a second while the page is resumed.
 * Player callbacks for play state, page info, list changes and play end are moved onto the UI
 * thread, where they write each item's playState or progress and rebind the page with a payload.
 * The page also chains two first-run guide dialogs and offers comment, share, download and report
 * dialogs, follow-state refreshes, a promotional entry and an FFT waveform. onInitListener
 * registers this page with the player, and onCleanUp unregisters it only where it is still the
 * registered one.
 */
package com.qk.freshsound.module.program;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.databinding.ActivityRadioProgramPlayerBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.community.CommentListInfo;
import com.qk.freshsound.view.dialog.ShareMoreBean;
import com.qk.lib.common.bean.ExposureBean;
import com.qk.lib.common.view.BetterGesturesRecyclerView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.PageEntrySource;
import unnamed.Analytics;
import unnamed.ActionDialogs;
import unnamed.AsyncLoadTask;
import unnamed.ClickReporter;
import unnamed.CommonDialog;
import unnamed.CommentApi;
import unnamed.ContextDensityUtil;
import unnamed.ExposureManager;
import unnamed.ExposureTracker;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.JumpUtil;
import unnamed.ListDialog;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.LoudnessAnalyzer;
import unnamed.NotchUtils;
import unnamed.PlayInfoListener;
import unnamed.PlayerCallback;
import unnamed.ProfileManager;
import unnamed.ProgramDownloader;
import unnamed.ProgramPlayer;
import unnamed.ProgressListener;
import unnamed.PurchaseDialogHelper;
import unnamed.ShareDialog;
import unnamed.StatusBarHelper;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.YoungModeManager;

/**
 * @Description: 滑动节目播放界面
 */
public class RadioProgramPlayerActivity extends MyActivity implements PlayerCallback,
        PlayInfoListener {
    public ActivityRadioProgramPlayerBinding binding;
    public RadioProgramPlayerAdapter adapter;
    public PagerSnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    /**
     * Adapter index of the page on screen; the scroll listener, the handler, the player callbacks
     * and the click handlers all read or move it. Most uses check it against adapter.getCount()
     * first, because the list can be replaced or shrink under it.
     */
    public int currentPosition = 0;
    /**
     * Shared singleton, so another page may re-register its callbacks, which is why onCleanUp
     * checks ownership before clearing them.
     */
    public ProgramPlayer player = ProgramPlayer.getInstance();
    /**
     * Set from AppConfig in onInitListener and cleared as each guide is shown, so each guide
     * appears at most once per activity.
     */
    public boolean showFirstGuide, showSecondGuide;
    /**
     * Filled in onCreate from the display cutout or NotchUtils and passed to every waveform
     * redraw.
     */
    public boolean hasNotch;
    public CommentDialogFragment commentDialog;
    /**
     * Times of the last accepted tap, for 1000 ms debounces: lastMiniClickTime guards the tap on
     * the list, lastShareClickTime the comment button (click code 1).
     */
    public long lastMiniClickTime = 0;
    public long lastShareClickTime = 0;
    public ShareDialog shareDialog;
    /**
     * 66 dp converted to pixels in onInitData; it is the height handed to the waveform view.
     */
    public int waveformHeight;
    /**
     * Lets ProgramInfoUpdater scroll to the loaded program only on its first successful update, so
     * later updates do not pull the user off the page they swiped to.
     */
    public boolean isJumped = false;

    @Override
    public void trackPageEnter() {
        // Reports page entry with the current program id, or 0 when there is no player.
        ClickReporter.report("浏览", "进入页面", getClass().getSimpleName(), player != null ? player.programId : 0, "0", ClickReporter.defaultSource);
    }

    @Override
    public void onCleanUp() {
        // Removes every FFT listener, including the waveform listener added in setupListeners.
        player.clearFftListeners();
        // The player's callbacks are dropped only if they still point here, so a newer page that
        // registered is not unhooked.
        if (player.getPlayerCallback2() == this) player.setSecondaryCallback(null);
        if (player.playInfoListener == this) {
            player.setPlayInfoListener(null);
            player.setPlayEndListener(null);
        }

        // Saves the id and cover of the page being shown, only when currentPosition is still
        // inside the list.
        if(currentPosition < adapter.getCount()){
            AppConfig.saveLastProgram(adapter.getItem(currentPosition).id,
                    adapter.getItem(currentPosition).cover);
        }

    }

    @Override
    public void trackPageExit() {
        ClickReporter.report("浏览", "退出页面", getClass().getSimpleName(), player != null ? player.programId : 0, "0", ClickReporter.defaultSource);
    }

    @Override
    public void overridePendingExitAnim() {
        overridePendingTransition(0, 2130772024);
    }

    @Override
    public void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        // Message 3 reschedules itself every 1000 ms; onResume starts it and onPause removes it.
        // Progress is pushed only while playing, with a loaded program, and not while the user
        // drags the seek bar. The reschedule sits inside the try, so an exception in the condition
        // stops polling until the next onResume.
        switch (msg.what) {
            case 3://播放进度刷新
                try {
                    if(player != null && player.isPlaying() && player.pageInfo.program != null && !adapter.isSeeking)
                        updateProgressPercent(player.getCurrentPosition());
                    handler.sendEmptyMessageDelayed(3, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Message 1 plays the item at currentPosition; page changes post it rather than
            // calling the player directly, and an out-of-range index is ignored.
            case 1://节目切换
                if(currentPosition < 0 || currentPosition >= adapter.getCount()) return;
                player.setPlayProgram(adapter.getItem(currentPosition));
                break;
            default:
                break;
        }

    }

    @Override
    public void onInitData() {
        ensureEventBus();

        setTitleRight(R.drawable.drawable_0187);
        waveformHeight = ContextDensityUtil.dpToPx(this, 66);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
        // PagerSnapHelper.findSnapView in the scroll listener needs this LinearLayoutManager.
        layoutManager = (LinearLayoutManager) LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        adapter = new RadioProgramPlayerAdapter(this);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(adapter);

        setupListeners();
    }

    public final void setupListeners() {
        // On every scroll-state change, the page the snap helper would settle on gives
        // newPosition; no snap view or NO_POSITION (-1) ends the call.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView == null) return;

                int newPosition = recyclerView.getChildAdapterPosition(snapView);
                if (newPosition < 0) return;

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtil.error(tag, "PagerSnap scroll: SCROLL_STATE dragging " + currentPosition + "->" + newPosition);
                        break;
                    // Once a fling heads to another page, the old page is marked with state 3
                    // before the scroll stops.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtil.error(tag, "PagerSnap scroll: SCROLL_STATE setting " + currentPosition + "->" + newPosition);
                        if (currentPosition != newPosition) {
                            markProgramError(currentPosition);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.error(tag, "PagerSnap scroll: SCROLL_STATE [idle] " + currentPosition + "->" + newPosition);
                        // Idle commits the move. Example: on page 2 the user swipes to 3, so
                        // settling marks 2, idle marks 2 again, currentPosition becomes 3,
                        // immersive mode is set, a change event is logged and message 1 plays item
                        // 3.
                        if (currentPosition != newPosition) {
                            markProgramError(currentPosition);

                            currentPosition = newPosition;
                            // Immersive mode is turned off only when the program's author uid
                            // equals the logged-in uid.
                            if (adapter.getItem(currentPosition).uid == MyInfo.getUid())
                                setImmersiveState(false);
                            else setImmersiveState(true);

                            // Analytics errors are swallowed so they cannot keep message 1 from
                            // being sent.
                            try {
                                ProgramBean programBean = adapter.getItem(currentPosition);

                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("content_id", String.valueOf(programBean.id));
                                hashMap.put("from", programBean.from);
                                Analytics.trackEventWithMap("change_radio_program", hashMap);
                            } catch (Exception e) {

                            }

                            handler.sendEmptyMessage(1);
                        }
                        // Exposure recording runs only for play source 2, and on every idle state,
                        // including when the page did not change.
                        if (player.getPlaySource() == 2) {

                            List<ExposureBean> exposureBeanList = new ArrayList<>();
                            exposureBeanList.add(new ExposureBean(3,0,adapter.getItem(currentPosition).id,adapter.getItem(currentPosition).from));
                            ExposureManager.getInstance().addAndSubmit(self,exposureBeanList);


                            // addExposure returns whether the id was newly added; uploadIfFull
                            // then decides whether to send the batch.
                            boolean isAdd = ExposureTracker.addExposure(adapter.getItem(currentPosition).id, adapter.getItem(currentPosition).tms);
                            ExposureTracker.uploadIfFull(self);
                            if (MyApplication.isDebugMode()) {
                                if (isAdd)
                                    LogUtil.error(tag, "add to upload list [id] " + adapter.getItem(currentPosition).id + " [title] " + adapter.getItem(currentPosition).title + " [作者] " + adapter.getItem(currentPosition).name);
                            }
                            // Asks the player for more programs on the last page or the fifth from
                            // the end; with 20 items that is index 19 or 15. Coming to rest on
                            // those pages again calls it again.
                            if (currentPosition == adapter.getCount() - 1
                                    || currentPosition == adapter.getCount() - 5) {
                                player.loadMorePrograms();
                            }
                            break;
                        }

                }
            }
        });

        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int code) {
                // Click codes from the adapter: 1 opens comments, 2 plays the tapped page, 3
                // toggles play, 4 opens the share sheet.
                switch (code) {
                    case 1://评论
                        long clickTime = System.currentTimeMillis();
                        if (clickTime - lastShareClickTime < 1000) return;
                        lastShareClickTime = clickTime;

                        commentDialog = CommentDialogFragment.newInstance(2);
                        // Writes the new comment count back to the tapped item and rebinds it,
                        // checking the index since the list may have shrunk while the dialog was
                        // open.
                        commentDialog.setDismissListener(new CommentDialogFragment.CommentCountListener() {
                            @Override
                            public void onCountChanged(int num) {
                                if (position < adapter.getCount()) {
                                    adapter.getItem(position).commentNum = num;
                                    adapter.notifyItemChanged(position);
                                }

                            }
                        });
                        if (position >= adapter.getCount()) return;
                        // Fetches the program's comments in loadData, off the UI thread, then
                        // shows the dialog in loadOK and hands it the result 1000 ms later,
                        // reading the item at the tapped position again at that time.
                        new AsyncLoadTask(self) {
                            @Override
                            public Object loadData() {
                                long programId = adapter.getItem(position).id;
                                return CommentApi.getInstance().fetchComments(programId, 0, 0, 2);
                            }

                            @Override
                            public void loadOK(View view, Object o) {
                                commentDialog.show(getSupportFragmentManager(), "comment");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        long programId = adapter.getItem(position).id;
                                        commentDialog.setDefaultData(programId, 0, 2, (CommentListInfo) o);
                                    }
                                }, 1000);


                            }
                        };
                        break;
                    case 2:
                        // Sets the index without scrolling, then plays the item through message 1.
                        currentPosition = position;
                        handler.sendEmptyMessage(1);
                        break;
                    case 3:
                        // Marks the page paused (state 2) straight away; the player's next
                        // onPlayStateChanged writes its real state over it.
                        markProgramPaused(position);
                        player.togglePlay();
                        break;
                    case 4://分享
                        if(position >= adapter.getCount()) return;
                        ProgramBean item = adapter.getItem(position);
                        if(item == null) return;

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("content_id", String.valueOf(item.id));
                        hashMap.put("from", item.from);
                        Analytics.trackEventWithMap("radio_detail_click_share", hashMap);

                        // A program under review (reviewState 1) shows a toast and is not shared,
                        // though the click was already counted.
                        if (item.reviewState == 1) {
                            ToastUtil.showToast("该节目还在审核中，暂时不可分享");
                            return;
                        }

                        List<ShareMoreBean> lstData = new ArrayList<>();

                        // The extra action row has one entry, the download action, which is index
                        // 0 in the item listener below.
                        lstData.add(new ShareMoreBean(R.drawable.drawable_04c4, "下载"));

                        shareDialog = ActionDialogs.createShareMoreDialog(self, lstData, new ProgressListener() {
                            @Override
                            public void onProgressChanged(int progress, int what) {
                                // what == 1 reports the share result on a timed background task
                                // and adds one to the local share count; any callback then closes
                                // the sheet.
                                if (what == 1) {
                                    TaskExecutor.executeTimed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ExposureManager.getInstance().getShareResult(3,item.id,progress);
                                        }
                                    });

                                    item.share.num++;
                                    adapter.notifyItemChanged(position);
                                }

                                if (shareDialog != null) {
                                    shareDialog.cancel();
                                }
                            }
                        }, 2, item.id, item.share);

                        if (null != shareDialog.adapter) {
                            // Replaces the click handling of the extra action row; when
                            // handleClick returns true nothing further happens and the sheet stays
                            // open.
                            shareDialog.adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Object object, int position) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    if (currentPosition >= 0 && currentPosition < adapter.getCount()) {
                                        hashMap.put("from", "滑动播放页_下载");
                                        hashMap.put("content_id", adapter.getItem(currentPosition).id + "");
                                    }
                                    if (handleClick(view, null))
                                        return;
                                    shareDialog.cancel();
                                    switch (position) {
                                        case 0:

                                            // A successful download adds one to the share count of
                                            // the page at currentPosition and rebinds that page.
                                            ProgramDownloader.downloadWithCheck(self, item, new ProgramDownloader.DownloadCallback() {
                                                @Override
                                                public void onResult(boolean success) {
                                                    if (success) {
                                                        adapter.getItem(currentPosition).share.num++;
                                                        adapter.notifyItemChanged(currentPosition);
                                                    }
                                                }
                                            });
                                            break;

                                    }
                                }
                            });
                        }
                        shareDialog.show();

                        break;
                    default:
                        break;
                }
            }
        });

        binding.recyclerView.setSlideListener(new BetterGesturesRecyclerView.SlideListener() {
            @Override
            public void onSlide() {
                // Sliding opens the profile of the current page's author, if the index is valid.
                if (currentPosition >= 0 && currentPosition < adapter.getCount()) {
                    JumpUtil.openProfile(self, adapter.getItem(currentPosition).uid, 1);
                }
            }

            @Override
            public void onClick() {
                // Taps within 1000 ms of the last accepted one are dropped.
                long cliccTime = System.currentTimeMillis();
                if (cliccTime - lastMiniClickTime < 1000) return;
                lastMiniClickTime = cliccTime;
                // The 400 ms wait gives the adapter time to set pendingLike; if it did, the tap
                // only clears the flag, and play is toggled otherwise.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!adapter.pendingLike) {
                            player.togglePlay();
                        }
                        adapter.pendingLike = false;
                    }
                }, 400);

            }
        });


        //可视化界面绘制
        ProgramPlayer.FftDataListener fftDataListener = new ProgramPlayer.FftDataListener() {
            // Each signed byte is widened to a float in the range -128 to 127, the same array is
            // passed as both arguments to computeLoudness, and the resulting curves are drawn at
            // waveformHeight, adjusted for the notch.
            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // 1. 将byte[]数据转换为float[]数据
                float[] convertedData = new float[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    convertedData[i] = bytes[i];
                }
                // 2.计算节目响度曲线
                ArrayList<ArrayList<Float>> data = LoudnessAnalyzer.computeLoudness(convertedData, convertedData);
                binding.visualizerView.updateWaveform(data, waveformHeight, hasNotch);
            }
        };
        player.addFftListener(fftDataListener);
    }


    //当前弹窗检查步骤
    public int dialogStep;
    //检查弹窗状态
    public boolean isDialogChecking;

    //检查弹窗：防止多次调用检查弹窗
    public final synchronized void checkAndShowAllDialogs() {
        LogUtil.error(tag, "checkAndShowAllDialog");
        if (isDialogChecking) return;
        isDialogChecking = true;
        if (dialogStep > 0) {
            dialogStep = 1;
        } else {
            dialogStep = 0;
        }
        showNextDialog();
    }

    //检查下一个弹窗
    public final void showNextDialog() {
        if (isFinishing()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.error(tag, "checkAndShowNextDialog step:" + (++dialogStep));

                    switch (dialogStep) {
                        case 1:
                            showSecondGuide();
                            break;
                        case 2:
                            showFirstGuide();
                            break;
                        default:
                            isDialogChecking = false;
                            LogUtil.error(tag, "checkAndShowDialog over");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isDialogChecking = false;
                    LogUtil.error(tag, "checkAndShowDialog error stop");
                }
            }
        });
    }

    /**
     * Back press and the praise button both cancel the dialog, so the cancel listener alone
     * records the dismissal and moves the chain on.
     */
    public final void showFirstGuide() {
        if (showFirstGuide) {
            showFirstGuide = false;

            final CommonDialog dialog = new CommonDialog(self, true, R.layout.layout_00e4);
            dialog.setAnimation(0);
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    AppConfig.markFirstGuideDismissed();
                    showNextDialog();
                }
            });
            dialog.findViewById(R.id.rl_praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            dialog.show();
        } else {
            showNextDialog();
        }
    }

    /**
     * The guide button uses dismiss, which does not fire the OnCancelListener, so it records the
     * dismissal and advances itself; back press goes through the cancel listener instead.
     */
    public final void showSecondGuide() {
        if (showSecondGuide) {
            showSecondGuide = false;

            final CommonDialog dialog = new CommonDialog(self, true, R.layout.layout_00e5);
            dialog.setAnimation(0);
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    AppConfig.markSecondGuideDismissed();
                    showNextDialog();
                }
            });

            dialog.findViewById(R.id.rl_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.markSecondGuideDismissed();
                    showNextDialog();
                }
            });

            dialog.show();
        } else {
            showNextDialog();
        }
    }

    /**
     * Payload 1 asks the adapter for a partial rebind of the play state rather than a full rebind.
     */
    public final void markProgramPaused(int position) {
        if (position < 0 || position >= adapter.getCount()) return;
        adapter.getItem(position).playState = 2;
        adapter.notifyItemChanged(position, 1);
    }

    /**
     * Calls player.onSleepTimeout even when the position is out of range; only the state write (3)
     * and rebind are skipped.
     */
    public final void markProgramError(int position) {
        player.onSleepTimeout();
        if (position < 0 || position >= adapter.getCount()) return;
        adapter.getItem(position).playState = 3;
        adapter.notifyItemChanged(position, 1);
    }

    @Override
    public void onInitListener() {
        // Without page info there is nothing to show, so the page closes with a toast before any
        // listener is registered.
        if (player.pageInfo == null) {
            ToastUtil.showToast("节目信息丢失");
            finish();
            return;
        }
        player.setSecondaryCallback(this);
        player.setPlayInfoListener(this);

        // The adapter starts with only the opened program; the full play list comes later through
        // onPlayListChanged or ProgramInfoUpdater, which load player.playList while the adapter
        // holds at most one item.
        ArrayList<ProgramBean> data = new ArrayList<>();
        data.add(player.pageInfo.program);
        adapter.loadData(data);

        showSecondGuide = !AppConfig.hasShownSecondGuide();
        showFirstGuide = !AppConfig.hasShownFirstGuide();

        checkAndShowAllDialogs();
    }

    /**
     * Only the current page in playing state (1) is updated, with payload 2 for a progress-only
     * rebind. The buffered position is bufferPercent * duration / 100, e.g. 40 * 300000 / 100 =
     * 120000 ms; multiplying first keeps whole milliseconds, and the int product stays in range
     * for durations up to about 21,474,836 ms.
     */
    public final void updateProgressPercent(int progress) {
        if (adapter.isSeeking) return;
        if (currentPosition >= adapter.getCount()) return;

        try {
            int duration = player.getAudioDuration();
            // A duration of zero or less means no length is known, and nothing is updated.
            if (duration <= 0) return;
            if (adapter.getItem(currentPosition).playState == 1) {

                adapter.getItem(currentPosition).setPlayMilliseconds(progress);
                adapter.getItem(currentPosition).secondaryProgress = player.bufferPercent * duration / 100;
                adapter.notifyItemChanged(currentPosition, 2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void showPurchase() {
        // The player found the program in a paid album that is not bought: the album's buy sheet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows nothing unless the player holds both the album and the page info.
                if (player.special != null && player.pageInfo != null) {
                    new PurchaseDialogHelper(2, player.special, null).showPurchase(self, player.pageInfo.program, player.isSvip);
                }
            }
        });
    }

    @Override
    public void showMobileWarning() {
        onAuthRequired();
    }

    /**
     * Builds the dialog on the UI thread; the left button only closes it, and the right one sets
     * player.mobileWarnSkipped before resuming with togglePlay.
     */
    public void onAuthRequired() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog mobileDialog = new CommonDialog(self, true, R.layout.layout_00d7);
                mobileDialog.setLeftListener(null, true);
                mobileDialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        player.mobileWarnSkipped = true;
                        player.togglePlay();
                    }
                }, true);
                mobileDialog.show();
            }
        });
    }


    @Override
    public void onFinishRequest(boolean isFollow) {
        // Logs the mini-player button event before the base class handles the request.
        Analytics.trackEvent("radio_detail_click_mini_btn");
        super.onFinishRequest(isFollow);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1 the page is scrolled back to currentPosition and its author's follow state
        // is reloaded; the index is captured first so the result goes to the same item even if the
        // user swipes meanwhile.
        if(requestCode == 1) {
            int position = currentPosition;
            binding.recyclerView.scrollToPosition(position);

            new AsyncLoadTask(self, false) {
                @Override
                public Object loadData() {
                    return ProfileManager.getInstance().getFollowState(adapter.getItem(position).uid);
                }

                @Override
                public void loadOK(View view, Object o) {
                    adapter.getItem(position).followState = (int) o;
                    adapter.notifyItemChanged(position);
                }
            };
        }

    }

    @Override
    public void onClickTopRight(View v) {
        super.onClickTopRight(v);

        // Index 0 of this two-entry menu is the report action; the other entry just closes it.
        List<String> strings = Arrays.asList("举报", "取消");
        ListDialog.showList(self, true, Gravity.NO_GRAVITY, strings, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int resourceId) {//0:举报
                if (resourceId == 0) {
                    // Report is blocked while a young-mode password is set, and when
                    // handleLoginPageClick returns true.
                    if (YoungModeManager.hasPassword()) {
                        YoungModeManager.showUnavailable(self);
                        return;
                    }
                    HashMap<String, String> hashMap = new HashMap<>();

                    if (currentPosition >= 0 && currentPosition < adapter.getCount()) {
                        hashMap.put("from", "滑动播放页_举报");
                        try {
                            hashMap.put("content_id", adapter.getItem(currentPosition).id + "");
                        } catch (Exception e) {
                        }

                    }

                    if (handleLoginPageClick(null, null, null, hashMap))
                        return;

                    if (currentPosition < adapter.getCount())
                        ActionDialogs.showProgramReportDialog(self, adapter.getItem(currentPosition), ActionDialogs.reportReasons);
                }

            }
        }).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class sees it during its own setup.
        state = 6;
        super.onCreate(savedInstanceState);
        prepareWindow();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        binding = ActivityRadioProgramPlayerBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        StatusBarHelper.applyStatusBar(this);
        setupStatusBar();

        // When a program ends, the next index is one past currentPosition, wrapping to 0 after the
        // last; any open comment dialog is closed first, ignoring errors.
        player.setPlayEndListener(new ProgramPlayer.PlayEndListener() {
            @Override
            public void onPlayEnd() {
                if(player.playList == null) return;

                int nextPosition;
                if(currentPosition < player.playList.size() - 1)
                    nextPosition = currentPosition + 1;
                else nextPosition = 0;

                try {
                    if(commentDialog != null && commentDialog.getDialog() != null &&
                            commentDialog.getDialog().isShowing()){
                        commentDialog.dismiss();
                    }
                }catch (Exception e){

                }


                // scrollToPosition jumps without a settling scroll, so the scroll listener would
                // not commit the move; the index and message 1 are set here. A smooth scroll
                // settles and goes through the listener. Example: five programs on index 4 give 0
                // and a jump, on index 2 give 3 and a smooth scroll.
                if(nextPosition == 0) {
                    currentPosition = nextPosition;
                    binding.recyclerView.scrollToPosition(currentPosition);
                    handler.sendEmptyMessage(1);
                } else binding.recyclerView.smoothScrollToPosition(nextPosition);
            }
        });

        // On Android P and later the notch is read from the root window insets' display cutout,
        // and the listener removes itself after the first call; older versions ask NotchUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (v.getRootWindowInsets().getDisplayCutout() != null) {
                        hasNotch = true;
                    }

                    getWindow().getDecorView().setOnApplyWindowInsetsListener(null);

                    // Return the insets to propagate them to the rest of the view hierarchy.
                    return v.onApplyWindowInsets(insets);
                }
            });
        } else {
            hasNotch = NotchUtils.checkNotch(this, null);
        }
    }

    @Override
    public void onPause() {
        // Stops progress polling and sends any exposures still held before the base pause.
        handler.removeMessages(3);

        ExposureTracker.uploadPending(self);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Starts the one-second progress poll, which onPause stops.
        handler.sendEmptyMessageDelayed(3, 1000);
        super.onResume();

        // With no page info or no promotional entry, both entry views are hidden.
        if(player.pageInfo == null || player.pageInfo.active_fish == null){
            binding.imageView.setVisibility(View.GONE);
            binding.draweeView.setVisibility(View.GONE);
            return;
        }

        // This web title uses the animated local drawable in imageView with a login-gated click;
        // any other entry loads its remote image into draweeView. ProgramInfoUpdater repeats this
        // choice when new page info arrives.
        if("摸鱼计划".equals(player.pageInfo.active_fish.web_title)){
            ImageUtils.setImageResourceAnimated(binding.imageView, R.drawable.drawable_005d);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.draweeView.setVisibility(View.GONE);
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event is logged before the young-mode and null checks, so blocked
                    // clicks are counted too.
                    Analytics.trackEventWithValue("radio_play_page_click_catch_fish_btn", "content_id",String.valueOf(player.pageInfo.program.id));
                    if (YoungModeManager.hasPassword()) {
                        YoungModeManager.showUnavailable(self);
                        return;
                    }
                    if(player.pageInfo.active_fish == null)
                        return;

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("from", "滑动播放页_摸鱼入口");
                    try {
                        hashMap.put("content_id", String.valueOf(player.pageInfo.program.id));
                    } catch (Exception e) {
                    }
                    if (self.handleLoginPageClick(null, null, null, hashMap))
                        return;

                    PageEntrySource.fishSource = "22";
                    player.pageInfo.active_fish.jump(self);

                }
            });
            return;
        }

        ImageUtils.displayFitCenter(binding.draweeView, player.pageInfo.active_fish.img_url);
        binding.draweeView.setVisibility(View.VISIBLE);
        binding.imageView.setVisibility(View.GONE);
        binding.draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(self);
                    return;
                }
                if(player.pageInfo.active_fish == null)
                    return;

                // This entry is gated by handleClick, not by the login-page check used by the
                // other entry.
                if (self.handleClick( null, null))
                    return;
                player.pageInfo.active_fish.jump(self);
            }
        });



    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Starts playback of the current item, then loads follow states for the authors of the
        // items loaded so far.
        handler.sendEmptyMessage(1);

        final int size = adapter.getDataList().size();
        final List<Long> uids = new ArrayList<>();
        for(int i = 0; i < size; i++){
            uids.add(adapter.getDataList().get(i).uid);
        }

        new AsyncLoadTask(self) {
            @Override
            public Object loadData() {
                return ProfileManager.getInstance().getFollowStates(uids);
            }

            @Override
            public void loadOK(View view, Object o) {
                // Results are matched by uid against the list as it is when they arrive, so every
                // item by the same author gets the value, and authors missing from the map keep
                // their old state.
                HashMap<Long, Integer> hashMap = (HashMap<Long, Integer>) o;
                int size = adapter.getDataList().size();
                for (int i = 0; i < size; i++) {
                    long uid = adapter.getDataList().get(i).uid;
                    if(hashMap.get(uid) != null){
                        adapter.getDataList().get(i).followState = hashMap.get(uid);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Starts at -1 so the first callback always passes the duplicate check.
     */
    public int playState = -1;

    @Override
    public void onPlayStateChanged(int playState) {
        // Repeated states are dropped. The runnable reads the field, not the parameter, so if a
        // newer state arrives before it runs, the newer state is applied.
        if(this.playState == playState) return;

        this.playState = playState;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (RadioProgramPlayerActivity.this.playState) {
                        case 0://加载中
                            LogUtil.error(tag, "jimwind updateProgramState PLAY_STATE_LOADING " + currentPosition);
                            if (currentPosition < adapter.getCount()) {
                                adapter.getItem(currentPosition).playState = 0;
                                adapter.notifyItemChanged(currentPosition, 1);
                            }
                            break;
                        case 1://播放
                            LogUtil.error(tag, "jimwind updateProgramState PLAY_STATE_PLAY " + currentPosition);
                            if (currentPosition < adapter.getCount()) {
                                adapter.getItem(currentPosition).playState = 1;
                                adapter.notifyItemChanged(currentPosition, 1);
                            }
                            // The waveform fades in over 1000 ms on play, and fades out the same
                            // way on pause.
                            ObjectAnimator.ofFloat(binding.visualizerView, View.ALPHA, 0f, 1f).setDuration(1000).start();
                            break;
                        case 2://暂停
                            LogUtil.error(tag, "jimwind updateProgramState PLAY_STATE_PAUSE " + currentPosition);
                            if (currentPosition < adapter.getCount()) {
                                adapter.getItem(currentPosition).playState = 2;
                                adapter.notifyItemChanged(currentPosition, 1);
                            }
                            ObjectAnimator.ofFloat(binding.visualizerView, View.ALPHA, 1f, 0f).setDuration(1000).start();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onProgramInfoUpdated(ProgramPageInfo pageInfo) {

        // The update touches views, so it runs on the UI thread through ProgramInfoUpdater.
        runOnUiThread(new ProgramInfoUpdater(this,pageInfo));

    }

    @Override
    public void onPlayListChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the adapter holds more than one item its current items are rebound;
                // otherwise player.playList is loaded into it.
                if (adapter.getDataList() != null &&
                        adapter.getDataList().size() > 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.loadData(player.playList);
                }
            }
        });
    }

    @Override
    public void onPlayClosed() {

    }

    /**
     * Applies new page info on the UI thread: it sets up the promotional entry, refreshes the
     * list, then finds the program in the play list or, when the program is missing, drops it and
     * moves to a neighbour.
     */
    public static class ProgramInfoUpdater implements Runnable {
        public final RadioProgramPlayerActivity activity;
        public final ProgramPageInfo info;

        public ProgramInfoUpdater(RadioProgramPlayerActivity activity, ProgramPageInfo pageInfo) {
            this.activity = activity;
            this.info = pageInfo;
        }

        @Override
        public void run() {
            if(info == null || info.active_fish == null){
                activity.binding.imageView.setVisibility(View.GONE);
                activity.binding.draweeView.setVisibility(View.GONE);
            }else {
                if("摸鱼计划".equals(info.active_fish.web_title)){
                    ImageUtils.setImageResourceAnimated(activity.binding.imageView, R.drawable.drawable_005d);
                    activity.binding.imageView.setVisibility(View.VISIBLE);
                    activity.binding.draweeView.setVisibility(View.GONE);
                    activity.binding.imageView.setOnClickListener(new FishIntroClickListener(ProgramInfoUpdater.this));
                } else {
                    ImageUtils.displayFitCenter(activity.binding.draweeView, info.active_fish.img_url);
                    activity.binding.draweeView.setVisibility(View.VISIBLE);
                    activity.binding.imageView.setVisibility(View.GONE);
                    activity.binding.draweeView.setOnClickListener(new FishIconClickListener(ProgramInfoUpdater.this));
                }
            }


            if (activity.adapter.getDataList() != null &&
                    activity.adapter.getDataList().size() > 1) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.loadData(activity.player.playList);
            }
            // Any other result code or an unavailable program goes to the missing-program branch
            // below.
            if(info.getRC() != -1001 && info.program.isAvailable) {
                LogUtil.error(activity.tag, "jimwind radio program updateProgramInfo isJumped " + activity.isJumped);
                if (activity.player.playList != null && activity.player.playList.size() > 0) {
                    int length = activity.player.playList.size();
                    // The last entry with a matching id wins; with no match currentPosition keeps
                    // its old value.
                    for (int i = 0; i < length; i++) {
                        if (info.program.id == activity.player.playList.get(i).id) {
                            activity.currentPosition = i;
                        }
                    }
                    LogUtil.error(activity.tag, "jimwind updateProgramInfo " + activity.player.playList.get(activity.currentPosition).title);
                    if (activity.player.playList.get(activity.currentPosition).uid == MyInfo.getUid()) {
                        activity.setImmersiveState(false);
                    } else
                        activity.setImmersiveState(true);
                }

                if (!activity.isJumped) {
                    activity.isJumped = true;
                    activity.binding.recyclerView.scrollToPosition(activity.currentPosition);
                }

            } else {//节目不存在或已删除

                // Only a play list with more than one entry gets a replacement; with zero or one
                // entries the page closes. The match is removed, and the next entry takes its
                // index, or index 0 if the removed one was last. Example: in [A, B, C], removing B
                // at 1 plays C at 1; removing C at 2 plays A at 0. With no match the index stays
                // -1 and 0 is used.
                int nextPosition = -1;

                if (activity.player.playList != null && activity.player.playList.size() > 1) {
                    for (int i = 0; i < activity.player.playList.size(); i++) {
                        if (info.program.id == activity.player.playList.get(i).id) {
                            activity.player.playList.remove(i);
                            if (i >= activity.player.playList.size())
                                i = 0;
                            if (i < activity.player.playList.size())
                                nextPosition = i;
                            break;
                        }
                    }

                    if (activity.player.playList.size() > 0) {
                        int index = 0;
                        if(nextPosition != -1) index = nextPosition;
                        if (index != -1 && index < activity.player.playList.size()) {
                            LogUtil.error(activity.tag, "jimwind this program is deleted, next pos " + index);
                            activity.adapter.notifyDataSetChanged();
                            activity.currentPosition = index;
                            activity.player.setPlayProgram(activity.adapter.getItem(activity.currentPosition));
                            activity.binding.recyclerView.scrollToPosition(activity.currentPosition);
                        }
                        ToastUtil.showToast("该节目不存在，为您推荐其他声音内容");
                        return;
                    }
                    ToastUtil.showToast("该节目不存在");
                    activity.finish();
                    return;
                }
                ToastUtil.showToast("该节目不存在");
                activity.finish();
            }
        }


    }

    /**
     * Same behaviour as the animated entry set up in onResume, but it reads the program and entry
     * from the page info this updater was created with.
     */
    public static class FishIntroClickListener implements View.OnClickListener {
        public final ProgramInfoUpdater updater;
        public FishIntroClickListener(ProgramInfoUpdater updater) {
            this.updater = updater;
        }

        @Override
        public void onClick(View v) {
            Analytics.trackEventWithValue("radio_play_page_click_catch_fish_btn", "content_id",String.valueOf(updater.info.program.id));
            if (YoungModeManager.hasPassword()) {
                YoungModeManager.showUnavailable(updater.activity.self);
                return;
            }
            if(updater.info.active_fish == null)
                return;

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("from", "滑动播放页_摸鱼入口");
            try {
                hashMap.put("content_id", String.valueOf(updater.info.program.id));
            } catch (Exception e) {
            }
            if (updater.activity.handleLoginPageClick(null, null, null, hashMap))
                return;

            PageEntrySource.fishSource = "22";
            updater.info.active_fish.jump(updater.activity.self);
        }
    }

    /**
     * Same behaviour as the image entry set up in onResume, reading the entry from the updater's
     * page info and gated by handleClick.
     */
    public static class FishIconClickListener implements View.OnClickListener {
        public final ProgramInfoUpdater updater;
        public FishIconClickListener(ProgramInfoUpdater updater) {
            this.updater = updater;
        }

        @Override
        public void onClick(View v) {
            if (YoungModeManager.hasPassword()) {
                YoungModeManager.showUnavailable(updater.activity.self);
                return;
            }
            if(updater.info.active_fish == null)
                return;

            if (updater.activity.self.handleClick( null, null))
                return;
            updater.info.active_fish.jump(updater.activity.self);
        }
    }


}
