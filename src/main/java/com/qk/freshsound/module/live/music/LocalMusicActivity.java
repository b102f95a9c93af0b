/*
 * Lists music found on the device so the user can preview, select, delete and add tracks. initData
 * starts a SearchMusicTask through TaskRunner behind a progress dialog, and the top-right button
 * repeats the search. Row events from LocalMusicAdapter arrive in onMessage as a position and an
 * action code. A preview goes through scanDirectory into the single searchTask MusicPlayer, which
 * cancelSearch stops before each new search, before each new preview and on finish. Adding the
 * selected tracks saves them through MusicStore and returns RESULT_OK to the caller.
 */
package com.qk.freshsound.module.live.music;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteMusicListener;
import unnamed.LocalMusic;
import unnamed.LocalMusicAdapter;
import unnamed.MessageCallback;
import unnamed.MessageDialog;
import unnamed.MusicAddedTask;
import unnamed.MusicFileUtil;
import unnamed.MusicPlayListener;
import unnamed.MusicPlayer;
import unnamed.MusicStore;
import unnamed.LayoutManagers;
import unnamed.SearchMusicTask;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

public class LocalMusicActivity extends MyActivity implements MessageCallback {
    public RecyclerView musicList;
    public LocalMusicAdapter adapter;
    public List<LocalMusic> musicItems;
    public TextView emptyView;

    /**
     * Created lazily by scanDirectory and reused for every later preview; null until the first
     * preview.
     */
    public MusicPlayer searchTask;

    /**
     * Static accessors expose this instance's fields to code outside the class; setMusicItems
     * returns the list it stored.
     */
    public static List<LocalMusic> getMusicItems(LocalMusicActivity activity) {
        return activity.musicItems;
    }

    public static MyActivity activityOf(LocalMusicActivity activity) {
        return activity.mActivity;
    }

    public static LocalMusicAdapter getAdapter(LocalMusicActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getMusicList(LocalMusicActivity activity) {
        return activity.musicList;
    }

    public static TextView getEmptyView(LocalMusicActivity activity) {
        return activity.emptyView;
    }

    public static MyActivity contextOf(LocalMusicActivity activity) {
        return activity.mActivity;
    }

    public static List<LocalMusic> setMusicItems(LocalMusicActivity activity, List<LocalMusic> musicItems) {
        activity.musicItems = musicItems;
        return musicItems;
    }

    @Override
    public void initViews() {
        setTopTitle("本地音乐库", "重新扫描");
        emptyView = (TextView) this.findViewById(R.id.activity_local_music_empty);
        emptyView.setVisibility(View.GONE);

        musicList = (RecyclerView) this.findViewById(R.id.activity_local_music_list);
        LayoutManagers.setLinearLayoutManager(musicList, true);
        adapter = new LocalMusicAdapter(mActivity, this);
        musicList.setAdapter(adapter);
        musicList.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        searchLocalMusic();
    }

    public void searchLocalMusic() {
        // -1 means no row is marked as playing, so a rescan clears the highlight before the list
        // may change.
        adapter.setPlayingPosition(-1);
        cancelSearch();
        showProgressDialog("正在搜索本地音乐...");
        TaskRunner.execute(new SearchMusicTask(this));
    }

    public void cancelSearch() {
        // Null until scanDirectory first runs, so before any preview there is nothing to stop.
        if (searchTask != null) {
            searchTask.stop();
        }
    }

    @Override
    public void finish() {
        cancelSearch();
        super.finish();
    }

    public void onClickAddMusic(View view) {
        List<LocalMusic> selectedItems = new ArrayList<>();
        // A null or empty list falls through to the "select music" toast.
        if (musicItems != null && musicItems.size() > 0) {
            for (LocalMusic item : musicItems) {
                if (item.isSelected()) {
                    item.setAdded(true);
                    selectedItems.add(item);
                    MusicStore.save(item);
                    // Queued once per selected item, so three selected tracks run three
                    // MusicAddedTask instances.
                    TaskRunner.execute(new MusicAddedTask(this));
                }
            }
        }

        if (selectedItems.size() == 0) {
            ToastUtil.show("请选择音乐");
        } else {
            ToastUtil.show("已添加");
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onClickTopRight(View view) {
        searchLocalMusic();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_local_music);
    }

    public boolean scanDirectory(final String path) {
        if (searchTask == null) {
            searchTask = new MusicPlayer();
        }

        // Returns what searchTask.play reports; onMessage marks the row as playing only when this
        // is true.
        return searchTask.play(path, new MusicPlayListener(this));
    }

    @Override
    public void onMessage(int where, int action) {
        // where is a row index into musicItems; action 0 toggles a preview, 1 toggles selection
        // and 2 asks before deleting.
        LocalMusic item = musicItems.get(where);

        switch (action) {
            case 0:
                // When MusicFileUtil.check fails for the track's path, the tap is ignored and
                // nothing changes.
                if (!MusicFileUtil.check(item.getPath(), true)) return;
                cancelSearch();
                // Tapping the row that is already playing only stops it, through cancelSearch
                // above, and clears the mark; tapping another row stops the old preview and starts
                // the new one.
                if (adapter.getPlayingPosition() == where) {
                    adapter.setPlayingPosition(-1);
                } else if (scanDirectory(item.getPath())) {
                    adapter.setPlayingPosition(where);
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
                break;
            case 2:
                new MessageDialog(mActivity, true, "确定删除音乐？", "手机上的音乐将被删除，请谨慎处理", "取消", null, "确定", new DeleteMusicListener(this, item, where), true).show();
                break;
        }
    }
}
