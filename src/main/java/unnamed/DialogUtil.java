package unnamed;

import android.database.Cursor;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.live.room.music.LiveMusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's background music in a live room: the playlist added to the live (kept in
 * DatabaseHelper's music table) and the track the voice engine is mixing in.
 */
public class DialogUtil {
    public static List<LiveMusicBean> musicList;
    /** The selected row, and the row whose track is loaded in the engine (-1: none). */
    public static int currentIndex = -1;
    public static int playingIndex = -1;
    /** Both tell whether the loaded track is playing (not paused). */
    public static boolean playing;
    public static boolean isPlaying;
    public static boolean repeatMode;
    public static int volume = 50;

    /** The live's playlist; reload reads it again from the database. */
    public static synchronized List<LiveMusicBean> getMusicList(boolean reload) {
        if (musicList == null || reload) {
            List<LiveMusicBean> list = new ArrayList<>();
            try {
                synchronized (DatabaseHelper.LOCK) {
                    DatabaseHelper.createMusicTable();
                    Cursor c = DatabaseHelper.getDatabase().query(DatabaseHelper.MUSIC_TABLE + MyInfo.getUid(),
                            new String[]{"id", "title", "artist", "duration", "url"}, null, null, null, null, null);
                    try {
                        while (c.moveToNext()) {
                            LiveMusicBean bean = new LiveMusicBean();
                            bean.setId(c.getLong(0));
                            bean.setTitle(c.getString(1));
                            bean.setArtist(c.getString(2));
                            bean.setDuration(c.getLong(3));
                            bean.setUrl(c.getString(4));
                            bean.setInList(true);
                            list.add(bean);
                        }
                    } finally {
                        c.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (musicList == null) {
                musicList = list;
            } else {
                musicList.clear();
                musicList.addAll(list);
            }
        }
        return musicList;
    }

    public static boolean isAddedToLive(String path) {
        for (LiveMusicBean bean : getMusicList(false)) {
            if (path != null && path.equals(bean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPlaying(String url) {
        LiveMusicBean bean = playingBean();
        return playing && bean != null && url != null && url.equals(bean.getUrl());
    }

    static LiveMusicBean playingBean() {
        List<LiveMusicBean> list = getMusicList(false);
        return playingIndex >= 0 && playingIndex < list.size() ? list.get(playingIndex) : null;
    }

    static void setPlaying(boolean on) {
        playing = on;
        isPlaying = on;
    }

    /**
     * Plays the row: a new track starts from its beginning, the loaded one pauses or resumes.
     * False when the row does not exist or the engine refuses.
     */
    public static synchronized boolean play(int index) {
        List<LiveMusicBean> list = getMusicList(false);
        if (index < 0 || index >= list.size()) {
            return false;
        }
        currentIndex = index;
        if (index == playingIndex) {
            if (playing) {
                LiveAgoraManager.pauseMusic();
                setPlaying(false);
                return true;
            }
            if (LiveAgoraManager.resumeMusic()) {
                setPlaying(true);
                return true;
            }
        }
        boolean ok = LiveAgoraManager.playMusic(list.get(index).getUrl());
        playingIndex = ok ? index : -1;
        setPlaying(ok);
        if (ok) {
            LiveAgoraManager.setMusicVolume(volume);
        }
        return ok;
    }

    public static boolean playNext() {
        int size = getMusicList(false).size();
        return size > 0 && playNew((Math.max(currentIndex, -1) + 1) % size);
    }

    public static boolean playPrevious() {
        int size = getMusicList(false).size();
        return size > 0 && playNew((currentIndex <= 0 ? size : currentIndex) - 1);
    }

    static boolean playNew(int index) {
        if (index == playingIndex) {
            playingIndex = -1;
        }
        return play(index);
    }

    /** Takes the row off the live's playlist; the track stops if it was the loaded one. */
    public static synchronized boolean remove(int index) {
        List<LiveMusicBean> list = getMusicList(false);
        if (index < 0 || index >= list.size()) {
            return false;
        }
        if (index == playingIndex) {
            reset();
        } else if (index < playingIndex) {
            playingIndex--;
            currentIndex = playingIndex;
        } else if (index < currentIndex) {
            currentIndex--;
        }
        list.remove(index);
        DatabaseHelper.clear();
        DatabaseHelper.insertAll(list);
        return true;
    }

    /** Stops the music; nothing is loaded afterwards. */
    public static synchronized void reset() {
        if (playingIndex >= 0) {
            LiveAgoraManager.stopMusic();
        }
        setPlaying(false);
        playingIndex = -1;
        currentIndex = -1;
    }

    public static void release() {
        reset();
        musicList = null;
    }

    public static int getVolume() {
        return volume;
    }

    public static void setVolume(int value) {
        volume = value;
        LiveAgoraManager.setMusicVolume(value);
    }

    public static int getCurrentPosition() {
        return LiveAgoraManager.getMusicPosition();
    }

    public static int getDuration() {
        LiveMusicBean bean = playingBean();
        return bean == null ? 0 : (int) bean.getDuration();
    }
}
