/*
 * Opens one shared SQLite database and keeps per-account tables named by a prefix followed by the
 * current uid; the live room's music playlist lives in one such table. Writers and the playlist
 * reader in DialogUtil all hold LOCK, so the lazy open and the clear-then-insert rewrite don't
 * interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.lib.common.BaseApplication;
import com.qk.live.room.music.LiveMusicBean;

import java.util.List;

/**
 * 应用的本地数据库：按用户分表（表名前缀 + uid），以及直播间的音乐列表
 */
public class DatabaseHelper {
    public static final Object LOCK = new Object();
    public static final String MUSIC_TABLE = "live_music";
    public static SQLiteDatabase database;

    public static SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            // Reopens when the handle was never made or has been closed, so callers always get an
            // open database.
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openOrCreateDatabase(BaseApplication.appContext.getDatabasePath("qk.db"), null);
            }
            return database;
        }
    }

    //当前用户的表
    public static void createTable(String prefix, String columns) {
        synchronized (LOCK) {
            // The name is prefix plus uid with nothing between, so prefix "msg_" and uid 42 gives
            // table "msg_42"; columns must begin with "(" to follow the name.
            getDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + prefix + MyInfo.getUid() + columns);
        }
    }

    public static void createMusicTable() {
        // Takes no lock itself; clear and insertAll call it while holding LOCK, so the current
        // account's table exists before they delete or insert.
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + MUSIC_TABLE + MyInfo.getUid()
                + "(id INTEGER,title TEXT,artist TEXT,duration INTEGER,url TEXT)");
    }

    public static void clear() {
        synchronized (LOCK) {
            createMusicTable();
            // A null where clause removes every row of the current account's music table.
            getDatabase().delete(MUSIC_TABLE + MyInfo.getUid(), null, null);
        }
    }

    public static void insertAll(List<LiveMusicBean> list) {
        synchronized (LOCK) {
            createMusicTable();
            SQLiteDatabase db = getDatabase();
            // One transaction for the whole list: if an insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every row back.
            db.beginTransaction();
            try {
                for (LiveMusicBean bean : list) {
                    ContentValues values = new ContentValues();
                    values.put("id", bean.getId());
                    values.put("title", bean.getTitle());
                    values.put("artist", bean.getArtist());
                    values.put("duration", bean.getDuration());
                    values.put("url", bean.getUrl());
                    db.insert(MUSIC_TABLE + MyInfo.getUid(), null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
