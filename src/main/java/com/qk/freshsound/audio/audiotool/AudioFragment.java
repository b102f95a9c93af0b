/*
 * Lists background-music tracks for picking, either as pages fetched from the program repository
 * (online mode) or as songs found by a local music scan (local mode); the mode and a
 * single-selection flag come from the arguments that newInstance writes and onCreate reads. Item
 * clicks toggle selection or live-list membership, start playback, or start a download. Download
 * progress arrives by local broadcast, and each finished file is copied into the public Music
 * directory and handed to the media scanner. Background threads decode MP3 frame data and track
 * playback progress, and they reach the list only through posted item notifications. Live-list
 * changes travel between the online and local instances as EventBus messages.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qk.audiotool.MediaPlayerManager;
import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.audiotool.v2.AudioBean;
import com.qk.freshsound.databinding.FragmentAudioToolAddaudioBinding;
import com.qk.freshsound.download.DownloadInfo;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.rv.RecyclerScrollListener;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.room.music.LiveMusicBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CachePaths;
import unnamed.AudioCache;
import unnamed.ConfirmDialog;
import unnamed.ContextDensityUtil;
import unnamed.DialogUtil;
import unnamed.DownloadTypes;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.FileUtils;
import unnamed.ItemClickListener;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.Analytics;
import unnamed.ListLoadTask;
import unnamed.LocalMusicScanner;
import unnamed.LogUtil;
import unnamed.Mp3Decoder;
import unnamed.ProgramRepository;
import unnamed.PushSettings;
import unnamed.ToastUtil;

/**
 * The list's load-more callbacks come through XRecyclerView.LoadingListener; only loadMoreData
 * does anything, because pull-to-refresh is turned off in initList.
 */
public class AudioFragment extends MyFragment implements XRecyclerView.LoadingListener {

    private FragmentAudioToolAddaudioBinding binding;
    private AudioListAdapter adapter;

    private MediaPlayerManager mediaPlayer;

    /**
     * The item most recently started by playItemAt; stopPlaying clears its playing flag.
     */
    private AudioInfo playingInfo;
    /**
     * Data index of the last item that was played or queued for download; stopPlaying uses it to
     * find the row to refresh.
     */
    private int currentPosition;
    private boolean isOnline;
    private boolean isSingle;
    /**
     * Created on the first online-mode onResume and reused by every later resume, so register and
     * unregister always act on the same instance.
     */
    private DownloadReceiver downloadReceiver;
    /**
     * Items chosen outside the live-room flow; in single mode it holds at most one entry while
     * selectable is true.
     */
    private ArrayList<AudioInfo> selectedList = new ArrayList<>();
    /**
     * When false, single mode refuses any new selection, even into an empty list.
     */
    private boolean selectable = true;
    /**
     * Left null until the first local-mode onResume reaches startScan; scanLocalMusic does nothing
     * while it is null.
     */
    private LocalMusicScanner scanner;
    /**
     * Fixed when the class loads: the external storage root plus "/Music/", with a trailing slash
     * so file names can be appended directly.
     */
    private static final String musicDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/";

    private ProgramRepository pageSource = ProgramRepository.getInstance();
    /**
     * Time of the last click that passed the one-second throttle in the item click handler.
     */
    private long lastClickTime = 0;
    /**
     * Next page number to request; the first request asks for page 1 and then moves it to 2.
     */
    private int pageIndex = 1;

    /**
     * The two flags are read back in onCreate, so the mode is fixed before initView and initData
     * run.
     */
    public static AudioFragment newInstance(boolean isOnline, boolean isSingle) {
        AudioFragment fragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_online", isOnline);
        bundle.putBoolean("is_single", isSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The extension is the URL from its last dot onward; for example url ".../a.mp3" with fileName
     * "Song" gives musicDir + "Song.mp3". A URL with no dot makes lastIndexOf return -1, and
     * substring(-1) then throws StringIndexOutOfBoundsException. CopyThread writes downloads to
     * the same place, so this predicts the copied file's path.
     */
    public static String buildLocalPath(String url, String fileName) {
        String fileNameSuffix = url.substring(url.lastIndexOf("."));
        //下载音频复制到音乐目录后的路径
        return musicDir + fileName + fileNameSuffix;
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Both header actions also send an analytics event when the hosting activity's source is
        // 1.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddAudioActivity) getActivity()).showMaskView();
                if (AddAudioActivity.source == 1) {
                    Analytics.track("live_room_click_tuning_computer_add_music_btn", "room_id", String.valueOf(AddAudioActivity.roomId));
                }
            }
        });

        // In online mode no scanner exists, so this click only sends the analytics event.
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanLocalMusic();
                if (AddAudioActivity.source == 1) {
                    Analytics.track("live_room_click_tuning_phone_add_music_btn", "room_id", String.valueOf(AddAudioActivity.roomId));
                }
            }
        });
        initList();
        // In local mode the list ends 100 dp above the bottom, leaving space for the left layout
        // that is made visible here.
        if (!isOnline) {
            FrameLayout.LayoutParams publicLayoutParams = (FrameLayout.LayoutParams) binding.audioList.getLayoutParams();
            publicLayoutParams.bottomMargin = ContextDensityUtil.dpToPx(activity2, 100);
            binding.audioList.setLayoutParams(publicLayoutParams);
            binding.leftLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Online mode loads page 1 asynchronously through requestData and preProcess; local mode keeps
     * the base behaviour and gets its rows from the scan started in onResume.
     */
    @Override
    public void initData() {
        if (isOnline) {
            this.loadAsync(null);
        } else {
            super.initData();
        }
    }

    @Override
    public Object requestData() {
        if (isOnline) {
            // The post-increment requests the current page and points the counter at the next one.
            return pageSource.getBgmList(pageIndex++);
        } else {
            return super.requestData();
        }
    }

    /**
     * Starts a type-2 download for the row, marks it as downloading (download_state 1), and adds
     * it to the live list or to selectedList right away instead of waiting for the file to arrive.
     */
    private void downloadItemAt(int position) {
        currentPosition = position;

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.url = adapter.getDataList().get(position).url;
        downloadInfo.id = adapter.getDataList().get(position).id;
        downloadInfo.name = adapter.getDataList().get(position).name;
        downloadInfo.type = 2;
        LogUtil.debug(tag, "start download " + downloadInfo.url);
        AudioCache.startDownload(getContext(), downloadInfo);
        adapter.getItem(position).download_state = 1;
        // In the live-room flow the live entry's URL is the Music-directory path the copied file
        // will have, so it matches the path that the sync events and preProcess compute later.
        if (AddAudioActivity.source == 1) {
            AudioInfo audioInfo = adapter.getItem(position);
            audioInfo.isAddLive = true;
            LiveMusicBean musicBean = new LiveMusicBean();
            musicBean.setInList(true);
            musicBean.setId(audioInfo.id);
            musicBean.setTitle(audioInfo.getTitle());
            musicBean.setDuration(audioInfo.getDuration());
            musicBean.setUrl(buildLocalPath(audioInfo.url, audioInfo.name));
            musicBean.setArtist(audioInfo.getArtist());
            //当前是直播间添加音乐
            AddAudioActivity.selectedMusic.add(musicBean);
        } else {
            // The same single-selection rule as a manual click: a second pick is refused with a
            // toast, and the activity's right button is refreshed either way.
            if (!selectedList.contains(adapter.getItem(position))) {
                if (isSingle) {
                    if (selectedList.size() == 0 && selectable) {
                        adapter.getItem(position).isSelected = true;
                        selectedList.add(adapter.getItem(position));
                    } else {
                        ToastUtil.show("编辑页只支持单选");
                    }
                } else {
                    adapter.getItem(position).isSelected = true;
                    selectedList.add(adapter.getItem(position));
                }
                ((AddAudioActivity) activity2).updateRightButton();
            }
        }
    }

    /**
     * Returns the live list itself, not a copy, so changes made by the caller or by later clicks
     * show on both sides.
     */
    public ArrayList<AudioInfo> getSelectedList() {
        return selectedList;
    }

    /**
     * Creates the scanner only once; every later call, such as from another onResume, just rescans
     * with the callback already attached.
     */
    private void startScan() {
        if (scanner != null) {
            scanLocalMusic();
            return;
        }
        scanner = new LocalMusicScanner(this);
        scanner.setCallback(new LocalMusicScanner.ScanCallback() {
            @Override
            public void onScanned(List<AudioInfo> list) {
                // A non-empty result hides the right layout and marks each song as added to the
                // live list if its path is already there; an empty or null result shows the right
                // layout and leaves the adapter's current data unchanged.
                if (null != list && 0 != list.size()) {
                    binding.rightLayout.setVisibility(View.INVISIBLE);
                    for (AudioInfo item : list) {
                        item.isAddLive = DialogUtil.isAddedToLive(item.getPath());
                    }
                    adapter.loadData(list);
                } else {
                    binding.rightLayout.setVisibility(View.VISIBLE);
                }
                // Closes the loading dialog opened by scanLocalMusic, whatever the result.
                hideDialogView();
                // A scan returns everything at once, so load more is turned off after each scan.
                binding.audioList.setLoadMoreEnabled(false);
            }
        });

        scanLocalMusic();
    }

    /**
     * Sets up the list with pull-to-refresh off and this fragment as the load-more listener, then
     * installs one click handler whose flag argument picks the action: 0 toggles selection or live
     * membership, 1 plays, 2 downloads.
     */
    private void initList() {
        LayoutManagers.createHorizontalLayoutManager(binding.audioList, true);
        binding.audioList.setPullRefreshEnabled(false);
        binding.audioList.setLoadingListener(this);

        binding.audioList.addOnScrollListener(new RecyclerScrollListener() {
        });

        adapter = new AudioListAdapter(activity2, isOnline, AddAudioActivity.source);
        binding.audioList.setAdapter(adapter);
        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int flag) {
                // Flag 0 is handled before the throttle check, so selection toggles are never
                // dropped, but they still update lastClickTime when more than a second has passed.
                if (flag == 0) {
                    AudioInfo info = adapter.getItem(position);
                    if (AddAudioActivity.source == 1) {
                        info.isAddLive = !info.isAddLive;
                        // The online and local branches are mirror images: each posts a sync event
                        // carrying the path the other instance can match, refreshes the row, and
                        // adds or removes the live entry whose URL is that path.
                        if (isOnline) {
                            //在线音频同步到本地音乐列表页面
                            EventBus.getDefault().post(new EventMessage("sync_local_music", AudioFragment.buildLocalPath(info.url, info.name), info.isAddLive));
                            notifyItemChanged2(toListPosition(position), 7);

                            if (info.isAddLive) {
                                LiveMusicBean musicBean = new LiveMusicBean();
                                musicBean.setInList(true);
                                musicBean.setId(info.id);
                                musicBean.setTitle(info.getTitle());
                                musicBean.setDuration(info.getDuration());
                                musicBean.setUrl(AudioFragment.buildLocalPath(info.url, info.name));
                                musicBean.setArtist(info.getArtist());
                                AddAudioActivity.selectedMusic.add(musicBean);
                            } else {
                                //添加过的曲目选择取消掉从集合里面删除
                                if (AddAudioActivity.selectedMusic != null && AddAudioActivity.selectedMusic.size() > 0) {
                                    // Returning right after remove stops the iteration before the
                                    // for-each iterator advances past the modification; it also
                                    // skips the throttle code below, which flag 0 does not use.
                                    for (LiveMusicBean item : AddAudioActivity.selectedMusic) {
                                        if (AudioFragment.buildLocalPath(info.url, info.name).equals(item.getUrl())) {
                                            AddAudioActivity.selectedMusic.remove(item);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {
                            //本地音频同步到在线音频列表页面
                            EventBus.getDefault().post(new EventMessage("sync_online_music", info.getPath(), info.isAddLive));
                            notifyItemChanged2(toListPosition(position), 7);

                            if (info.isAddLive) {
                                LiveMusicBean musicBean = new LiveMusicBean();
                                musicBean.setInList(true);
                                musicBean.setId(info.id);
                                musicBean.setTitle(info.getTitle());
                                musicBean.setDuration(info.getDuration());
                                musicBean.setUrl(info.getPath());
                                musicBean.setArtist(info.getArtist());
                                AddAudioActivity.selectedMusic.add(musicBean);
                            } else {
                                //添加过的曲目选择取消掉从集合里面删除
                                if (AddAudioActivity.selectedMusic != null && AddAudioActivity.selectedMusic.size() > 0) {
                                    for (LiveMusicBean item : AddAudioActivity.selectedMusic) {
                                        if (info.getPath().equals(item.getUrl())) {
                                            AddAudioActivity.selectedMusic.remove(item);
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // The flag is flipped first and rolled back if the single-selection rule
                        // refuses the item, so the row and selectedList stay in step.
                        info.isSelected = !info.isSelected;
                        if (info.isSelected) {
                            if (!selectedList.contains(info)) {
                                if (isSingle) {
                                    if (selectedList.size() == 0 && selectable) {
                                        selectedList.add(info);
                                    } else {
                                        info.isSelected = false;
                                        ToastUtil.show("编辑页只支持单选");
                                    }
                                } else {
                                    selectedList.add(info);
                                }
                            }
                        } else {
                            if (selectedList.contains(info)) {
                                selectedList.remove(info);
                            }
                        }
                        ((AddAudioActivity) activity2).updateRightButton();
                        // After any toggle, loads or reuses the row's waveform data, and starts
                        // playback if the item has playAfterDownload set.
                        prepareItemAudio(position);
                    }
                }
                // Plays and downloads run at most once per second; for example clicks at 1000 ms
                // and 1800 ms allow only the first, because 800 is not more than 1000.
                long time = System.currentTimeMillis();
                if ((time - lastClickTime) > 1000) {
                    lastClickTime = time;
                    if (flag == 1) {
                        playItemAt(position);
                    } else if (flag == 2) {
                        if (!KeyboardUtil.isNetworkAvailable(getContext(), false)) {
                            ToastUtil.show("下载失败，请检查网络是否正常");
                            return;
                        }
                        // When the download warning setting is on and the network type is 1, the
                        // download waits for the user to press continue in the mobile-data dialog;
                        // otherwise it starts at once.
                        if (PushSettings.isNetworkDownloadEnabled()) {
                            int netType = KeyboardUtil.getNetworkType(BaseApplication.appContext);
                            if (netType == 1) {
                                new ConfirmDialog(activity2, false, "", "当前是非Wi-Fi环境，下载音频将消耗你的网络流量，你可以在设置中关闭该提示", "取消", null, "继续下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downloadItemAt(position);
                                    }
                                }, true).show();
                            } else {
                                downloadItemAt(position);
                            }
                        } else {
                            downloadItemAt(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only online mode pages; local mode loads everything in one scan, so nothing is fetched here.
     */
    @Override
    public void loadMoreData() {
        if (isOnline) {
            new ListLoadTask(activity2, binding.audioList, false) {
                @Override
                public Object doInBackground() {
                    // Runs in the background and moves the counter forward like requestData.
                    return pageSource.getBgmList(pageIndex++);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The counter moved forward in doInBackground is taken back here and moved
                    // forward again in onSuccess. If onFinish runs for every load, the page number
                    // advances only when onSuccess gets past tryEnterRequest.
                    pageIndex--;
                }

                @Override
                public void onSuccess(Object object) {
                    if (tryEnterRequest()) return;
                    pageIndex++;
                    BaseList<BgmAudioInfo> list = (BaseList<BgmAudioInfo>) object;
                    ArrayList<AudioInfo> itemList = convertToAudioInfos(list);
                    // Appends the new rows and lets the adapter decide whether load more stays
                    // enabled.
                    adapter.addDataAndSetLoadMoreEnabled(binding.audioList, itemList);
                }
            };
        }
    }


    /**
     * Reacts to download broadcasts from AudioCache: state 3 finishes a row and starts its copy,
     * state 1 updates its progress. Any other state, an empty action, an invalid type or an ID of
     * zero or less is ignored.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            int type = intent.getIntExtra("TYPE", 0);
            if (!DownloadTypes.isValid(type)) {
                return;
            }
            long id = intent.getLongExtra("ID", 0);
            if (0 >= id) {
                return;
            }
            int state = intent.getIntExtra("STATE", -1);
            // Only the first row with a matching ID is updated, and the copy into the Music
            // directory runs on its own thread so file I/O stays off the main thread.
            if (state == 3) {
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (adapter.getDataList().get(i).id == id) {
                        adapter.getDataList().get(i).download_state = 2;

                        if (AddAudioActivity.source == 1) {
                            adapter.getDataList().get(i).isAddLive = true;
                        }
                        adapter.notifyDataSetChanged();
                        LogUtil.debug(tag, "DownloadBroadcastReceiver download finished " + i);
                        new CopyThread(adapter.getDataList().get(i).id, adapter.getDataList().get(i).url, adapter.getDataList().get(i).name, i).start();
                        break;
                    }
                }
            } else if (state == 1) {
                // Missing extras read as zero bytes; the row is refreshed with payload 4 through
                // the posting helper.
                long cursize = intent.getLongExtra("SIZE", 0);
                long totalSize = intent.getLongExtra("TOTAL", 0);
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (id == adapter.getDataList().get(i).id) {
                        adapter.getDataList().get(i).curSize = cursize;
                        adapter.getDataList().get(i).totalSize = totalSize;

                        LogUtil.debug(tag, "DownloadTest download " + cursize + "/" + totalSize + " " + i + "[BroadcastReceiver]");
                        notifyItemChanged2(toListPosition(i), 4);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Posts the refresh to the list view instead of calling the adapter directly, so background
     * threads can use it too. The position must already include the one-row offset from
     * toListPosition.
     */
    private synchronized void notifyItemChanged2(final int position, @Nullable final Object payload) {
        LogUtil.debug(tag, "notifyItemChanged position=" + position + " payload=" + payload);
        binding.audioList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position, payload);
            }
        });
    }

    /**
     * Toggles playback for a row. A playing row is stopped and keeps its resume point; otherwise a
     * listener is installed and playback resumes from the stored milliseconds.
     */
    private void playItemAt(final int position) {
        LogUtil.debug(tag, "play position " + position);
        AudioInfo info = adapter.getItem(position);
        if (info.isPlaying()) {
            info.setPlaying(false);
            mediaPlayer.stop();
            notifyItemChanged2(toListPosition(position), 2);
        } else {
            // The listener is replaced on every start, so it always refers to the latest position.
            mediaPlayer.setPlayListener(new MediaPlayerManager.PlayListener() {
                @Override
                public void onPlayFinish(boolean isLoop, String path) {
                    LogUtil.debug(tag, "MediaPlayerManager onPlayFinish " + path);
                    adapter.getItem(position).setPlaying(false);
                    adapter.getItem(position).setPlayMilliseconds(0);
                    notifyItemChanged2(toListPosition(position), 2);
                }

                @Override
                public void onPreviousStop(final int prePlayerIndex) {
                    if (prePlayerIndex >= 0 && prePlayerIndex < adapter.getCount()) {
                        adapter.getItem(prePlayerIndex).setPlaying(false);
                        if (prePlayerIndex != position) {
                            adapter.getItem(prePlayerIndex).setPlayMilliseconds(0);
                        }
                        notifyItemChanged2(toListPosition(prePlayerIndex), 2);
                    }
                }
            });
            // Online rows play from the download cache and local rows from the scanned file path.
            String audioPath = isOnline ? AudioCache.getCachePath(info.id, info.url) : info.getPath();
            // The data index is passed as the player index, and onPreviousStop reports it back.
            // State changes and the progress thread start only when play reports success.
            if (mediaPlayer.play(audioPath, info.getPlayMilliseconds(), position)) {
                playingInfo = adapter.getItem(position);
                currentPosition = position;
                playingInfo.setPlaying(true);

                notifyItemChanged2(toListPosition(position), 3);
                LogUtil.debug(tag, "play end:" + info.getDuration());
                new PlayProgressThread(position).start();
            }
        }
    }

    /**
     * The binding is inflated here, before initView runs, and the media player is created once for
     * the fragment's lifetime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        Bundle args = getArguments();
        if (args != null) {
            isOnline = args.getBoolean("is_online");
            isSingle = args.getBoolean("is_single");
        }
        binding = FragmentAudioToolAddaudioBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
        mediaPlayer = new MediaPlayerManager(getContext());
    }

    /**
     * Undoes the onResume registration for the active mode. The local branch unregisters without a
     * guard, so it relies on onResume having registered scanReceiver; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    public void onPause() {
        if (isOnline) {
            if (downloadReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(activity2).unregisterReceiver(downloadReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            getContext().unregisterReceiver(scanReceiver);
        }
        super.onPause();
    }

    /**
     * Online mode listens for download broadcasts on the local broadcast manager. Local mode
     * listens for the refresh broadcast sent after media scanning and rescans on every resume.
     */
    @Override
    public void onResume() {
        if (isOnline) {
            if (downloadReceiver == null) {
                downloadReceiver = new DownloadReceiver();
            }
            try {
                LocalBroadcastManager.getInstance(activity2).registerReceiver(downloadReceiver, new IntentFilter("com.qk.download"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            IntentFilter updateIntentFilter = new IntentFilter("com.qk.freshsound.audio.audiotool.addaudio.AudioFragment");
            getContext().registerReceiver(scanReceiver, updateIntentFilter);
            startScan();
        }
        super.onResume();
    }

    /**
     * Runs on the main thread. Only the first item whose path matches has its live flag changed; a
     * null message or type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSyncMusicEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        if (message.type == null) {
            return;
        }
        String path = (String) message.path;
        boolean isAddLive = message.isAddLive;

        if (message.type.equals("sync_local_music")) {
            for (AudioInfo item : adapter.mData) {
                if (item.getPath().equals(path)) {
                    item.isAddLive = isAddLive;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (message.type.equals("sync_online_music")) {
            // Online rows match only when downloaded (download_state 2), and they are compared by
            // their Music-directory path, since the local side sends the scanned file's path.
            for (AudioInfo item : adapter.mData) {
                //已经下载的音频才可以同步添加直播状态
                if (item.download_state == 2) {
                    if (AudioFragment.buildLocalPath(item.url, item.name).equals(path)) {
                        item.isAddLive = isAddLive;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Decodes an MP3 into frame data on a background thread, scales the frames to fit the row
     * height, writes the result to the bean cache file, and marks the row as loaded (state 2). It
     * stops early if the file decodes to zero frames or zero duration, or if the fragment has lost
     * its activity.
     */
    private class LoadMp3Thread extends Thread {

        private String path;
        private String title;
        private int position;

        private LoadMp3Thread(String _path, String _title, int _position) {
            path = _path;
            title = _title;
            position = _position;
        }

        @Override
        public void run() {
            super.run();
            Mp3Decoder Mp3 = new Mp3Decoder(getContext(), path);
            AudioInfo info = adapter.getItem(position);
            // The decoder is given the frame and level cache file paths for this audio path;
            // prepareItemAudio later checks the bean and frame files to skip decoding.
            AudioBean mAudio = Mp3.parse(CachePaths.getFrameFile(getContext(), path), CachePaths.getLevelFile(getContext(), path));
            if (0 == mAudio.getFrameCount() || 0 == mAudio.getDuration()) {
                ToastUtil.show("当前文件不可用");
                Log.i(tag, "tomsun LoadMp3Thread 当前文件不可用 " + path);
                return;
            }
            mAudio.setTitle(title);
            mAudio.setPath(path);
            mAudio.setPlaying(false);

            ArrayList<Short> mAllFrames = mAudio.getAllFrames();
            mAudio.prepare();
            info.setAudio(mAudio);

            if (getActivity() == null) {
                return;
            }
            LogUtil.debug(tag, "LoadMp3Thread allFrames size:" + mAllFrames.size());
            // Frames are scaled to at most 25 dp converted to pixels for this screen.
            final int maxHeight = ContextDensityUtil.dpToPx(getActivity(), 25);

            // Finds the largest frame value. Only larger values are scaled down; for example a
            // peak of 200 with a 75 px limit gives factor 0.375, so a frame of 100 becomes 37
            // after truncation. Peaks at or below the limit are left as they are.
            short baseValue = 0;
            for (int i = 0; i < mAllFrames.size(); i++) {
                if (mAllFrames.get(i) > baseValue) {
                    baseValue = mAllFrames.get(i);
                }
            }
            if (baseValue > maxHeight) {
                float factor = (float) maxHeight / (float) baseValue;
                for (int i = 0; i < mAllFrames.size(); i++) {
                    short value = mAllFrames.get(i);
                    mAllFrames.set(i, (short) (value * factor));
                }
            }

            // The decoded bean is serialized to its cache file. Write errors are only printed, and
            // the row is still marked loaded below.
            try {
                String lvpath = (CachePaths.getBeanFile(getContext(), path));
                FileUtils.createParentDirs(lvpath);
                FileOutputStream bos = new FileOutputStream(lvpath);
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(mAudio);
                oos.close();
                bos.close();
                LogUtil.debug(tag, "LoadMP3Ex and save data to " + lvpath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (getActivity() == null) {
                return;
            }
            adapter.getItem(position).state = 2; //sucess
            notifyItemChanged2(toListPosition(position), 1);

            onPlayStateUpdate(position);
        }
    }

    private void onPlayStateUpdate(int position) {
    }

    public static String getMusicDir() {
        return musicDir;
    }

    /**
     * Resolves both paths to canonical form and adds a separator to the base, so "../" in a name
     * and sibling folders such as "Music2" fail the prefix test. For example the name "../Song"
     * resolves to ".../0/Song.mp3", which does not start with ".../Music/".
     */
    private static boolean isInsideMusicDir(File file) throws IOException {
        String base = new File(musicDir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Uses the cache path for online rows and the scanned path for local rows. If the file exists,
     * it starts any pending play-after-download and either reuses the cached bean and frame files
     * or starts LoadMp3Thread; if it does not exist, it shows an error and asks the media scanner
     * to rescan that path.
     */
    private void prepareItemAudio(final int position) {
        String filePath;
        if (isOnline) {
            filePath = AudioCache.getCachePath(adapter.getDataList().get(position).id, adapter.getDataList().get(position).url);
        } else {
            filePath = adapter.getItem(position).getPath();
        }

        // A null or empty path does nothing.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        LogUtil.debug(tag, "audio path " + filePath);
        if (new File(filePath).exists()) {
            if (adapter.getItem(position).playAfterDownload) {
                adapter.getItem(position).playAfterDownload = false;
                playItemAt(position);
            }

            File infoFile = new File(CachePaths.getBeanFile(getContext(), filePath));
            File frameFile = new File(CachePaths.getFrameFile(getContext(), filePath));
            // Both cache files must exist to skip decoding; if only one exists, the audio is
            // decoded again.
            if (infoFile.exists() && frameFile.exists()) {
                notifyItemChanged2(toListPosition(position), 7);
                onPlayStateUpdate(position);
            } else {
                adapter.getItem(position).state = 1; //loading
                notifyItemChanged2(toListPosition(position), 1);
                // Online rows pass their name and local rows their title as the bean title.
                String name = isOnline ? adapter.getDataList().get(position).name : adapter.getDataList().get(position).getTitle();
                new LoadMp3Thread(filePath, name, position).start();
            }
        } else {
            ToastUtil.showError("当前音频文件不存在！");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            getActivity().sendBroadcast(intent);
        }

    }

    /**
     * Calls scanLocalMusic for the scanner-finished action and for the fragment's own refresh
     * action. onResume registers it with a filter for the refresh action only.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.debug(tag, "scanSdReceiver " + action);
            if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
                //扫描开始时不处理
            } else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                LogUtil.debug(tag, "scan finished 1, start refresh");
                scanLocalMusic();
            } else if ("com.qk.freshsound.audio.audiotool.addaudio.AudioFragment".equals(action)) {
                LogUtil.debug(tag, "scan finished 2, start refresh");
                scanLocalMusic();
            }
        }
    };


    /**
     * Stops any playback before rescanning. The loading dialog opened here is closed in the scan
     * callback.
     */
    public void scanLocalMusic() {
        if (scanner != null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            showLoadingDialog("正在扫描本地音乐...");
            scanner.scan();
        }
    }

    /**
     * Asks the system media scanner to index one file; when it finishes, the refresh action is
     * broadcast, and a local-mode instance registered for it rescans.
     */
    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(getContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                LogUtil.debug(tag, "scan completed " + path);
                Intent update = new Intent("com.qk.freshsound.audio.audiotool.addaudio.AudioFragment");
                getContext().sendBroadcast(update);
            }
        });

    }

    /**
     * Copies a finished download from the cache into the Music directory under the row's name,
     * triggers a media scan of the copy, then either refreshes the live-room row (and plays it if
     * playAfterDownload is set) or prepares its waveform.
     */
    private class CopyThread extends Thread {

        long id;
        String url;
        String name;
        int position;

        CopyThread(long id, String url, String name, int position) {
            super();
            this.id = id;
            this.url = url;
            this.name = name;
            this.position = position;
        }

        @Override
        public void run() {
            try {
                String filePath = AudioCache.getCachePath(id, url);
                // The extension comes from the cache path here but from the URL in buildLocalPath,
                // so the two paths match only when both end in the same extension.
                String fileNameSuffix = filePath.substring(filePath.lastIndexOf("."));

                LogUtil.debug(tag, "CopyThread_ filePath " + filePath);
                LogUtil.debug(tag, "CopyThread_ fileName " + name + fileNameSuffix);
                FileUtils.createDirs(getMusicDir());
                String newfileStr = getMusicDir() + name + fileNameSuffix;
                File newFile = new File(newfileStr);
                // A name that would place the file outside the Music directory stops the copy,
                // with no scan and no row update.
                if (!isInsideMusicDir(newFile)) {
                    LogUtil.debug(tag, "CopyThread_ skip target outside music dir " + newfileStr);
                    return;
                }
                FileInputStream fis = new FileInputStream(new File(filePath));
                FileOutputStream fos = new FileOutputStream(newFile);
                // Copies in 1 KB chunks until read returns -1. An exception skips the closes below
                // and goes to the catch blocks.
                byte[] b = new byte[1024];
                int len;
                while ((len = fis.read(b, 0, b.length)) != -1) {
                    fos.write(b, 0, len);
                }
                fis.close();
                fos.close();
                LogUtil.debug(tag, "CopyThread_ finished; start scan...");
                // Scanning happens after the copy is complete, so the indexed file is whole.
                scanMediaFile(newfileStr);
                if (AddAudioActivity.source == 1) {
                    notifyItemChanged2(toListPosition(position), 7);
                    if (isOnline) {
                        if (new File(AudioCache.getCachePath(adapter.getDataList().get(position).id, adapter.getDataList().get(position).url)).exists()) {
                            if (adapter.getItem(position).playAfterDownload) {
                                adapter.getItem(position).playAfterDownload = false;
                                playItemAt(position);
                            }
                        }
                    }
                } else {
                    prepareItemAudio(position);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Converts a data index to a list position by adding one; for example data item 0 is refreshed
     * at list position 1. Every notification in this class goes through it.
     */
    private int toListPosition(int dataPosition) {
        return 1 + dataPosition;
    }

    /**
     * Handles the first online page: converts it, marks downloaded rows that are already in the
     * live list, and replaces the adapter data.
     */
    @Override
    public void preProcess(Object object) {
        BaseList<BgmAudioInfo> list = (BaseList<BgmAudioInfo>) object;
        ArrayList<AudioInfo> itemList = convertToAudioInfos(list);

        for (AudioInfo item : itemList) {
            //已经下载的音频才可以同步添加直播状态
            if (item.download_state == 2) {
                // Builds the same Music-directory path as buildLocalPath, so the live-list check
                // here matches the URLs stored by click and download handling.
                String fileName = item.url.substring(item.url.lastIndexOf("."));
                String path = musicDir + item.name + fileName;
                item.isAddLive = DialogUtil.isAddedToLive(path);
                LogUtil.info("path", path);
            }
        }
        adapter.loadDataAndSetLoadMoreEnabled(binding.audioList, itemList);
    }

    /**
     * Public entry for stopping playback from outside; it clears the last played row's flag and
     * stops the player, and either step is skipped if its object is null.
     */
    public void stopPlaying() {
        if (playingInfo != null) {
            playingInfo.setPlaying(false);
            notifyItemChanged2(toListPosition(currentPosition), 2);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Copies each server entry into a new AudioInfo, sets display fields from the name, author and
     * time, and sets the path to the item's download cache location whether or not the file has
     * been downloaded yet.
     */
    private ArrayList<AudioInfo> convertToAudioInfos(BaseList<BgmAudioInfo> list) {
        ArrayList<AudioInfo> itemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AudioInfo info = new AudioInfo();
            info.author_name = list.get(i).author_name;
            info.cover = list.get(i).cover;
            info.id = list.get(i).id;
            info.name = list.get(i).name;
            info.url = list.get(i).url;
            info.time = list.get(i).time;
            info.download_state = list.get(i).download_state;
            info.isOnline = isOnline;
            info.setTitle(list.get(i).name);
            info.setArtist(list.get(i).author_name);
            info.setDuration(list.get(i).time);
            info.setPath(AudioCache.getCachePath(list.get(i).id, list.get(i).url));
            itemList.add(info);
            LogUtil.debug(tag, "updateList " + info.name + "|" + info.author_name);
        }
        return itemList;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Polls the player every 50 ms while its row is playing and stores the position so a later
     * play resumes from it. It stops the player when the position passes the item's duration.
     */
    private class PlayProgressThread extends Thread {
        private int position;
        private int progress;
        private long duration;

        PlayProgressThread(int position) {
            super();
            this.position = position;
        }

        @Override
        public void run() {
            // The loop ends only once the row's playing flag is false, whether cleared here, by
            // playItemAt, or by the player callbacks.
            while (true) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                progress = mediaPlayer.getCurrentPosition();
                duration = adapter.getItem(position).getDuration();
                // When progress passes the duration, the row is reset to zero and refreshed with
                // payload 6; the check below then ends the loop.
                if (progress > duration) {
                    mediaPlayer.stop();
                    adapter.getItem(position).setPlaying(false);
                    adapter.getItem(position).setPlayMilliseconds(0);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged2(toListPosition(position), 6);
                            }
                        });
                    }
                }

                if (!adapter.getItem(position).isPlaying()) {
                    break;
                }

                // Only positive positions are stored, so a zero reading never overwrites a saved
                // resume point.
                if (progress > 0) {
                    adapter.getItem(position).setPlayMilliseconds(progress);
                }
            }
        }
    }

}
