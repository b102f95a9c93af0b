package unnamed;

import com.qk.live.room.music.LiveMusicBean;

import java.util.Collections;

/**
 * Adds a song to the live room's playlist (DatabaseHelper's music table).
 */
public class MusicStore {

    public static void save(LocalMusic music) {
        LiveMusicBean bean = new LiveMusicBean();
        bean.setId(music.id);
        bean.setTitle(music.getTitle());
        bean.setArtist(music.getArtist());
        bean.setDuration(music.getDuration());
        bean.setUrl(music.getPath());
        DatabaseHelper.insertAll(Collections.singletonList(bean));
    }
}
