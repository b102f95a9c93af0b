/*
 * Lazily builds one SQLiteOpenHelper over freshsound.db at version 1. onCreate runs only when the
 * file is first created and makes the profile and program_info tables.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qk.lib.common.BaseApplication;

/**
 * The local database that LocalDbManager works on. It creates the tables every account shares,
 * the cached profiles and the played programs; per-account tables are made on demand.
 */
public class DatabaseHolder extends SQLiteOpenHelper {
    private static DatabaseHolder instance;

    /**
     * Synchronized so concurrent first calls share one helper, which is built on the application
     * context.
     */
    public static synchronized DatabaseHolder getInstance() {
        if (instance == null) {
            instance = new DatabaseHolder(BaseApplication.appContext);
        }
        return instance;
    }

    public DatabaseHolder(Context context) {
        // Schema version 1; onUpgrade has no body, so raising this number would leave existing
        // tables as they are.
        super(context, "freshsound.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row has its own autoincrement id, so the schema does not stop two rows having the
        // same uid.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,name TEXT,sex INTEGER,birthday TEXT,pic_url TEXT,trade INTEGER,job TEXT,city TEXT,hobbies TEXT,vip_type INTEGER,vip_level INTEGER,vip_time INTEGER,tms INTEGER,info TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS program_info (id INTEGER PRIMARY KEY AUTOINCREMENT,tms INTEGER,uid INTEGER,name TEXT,head_url TEXT,qid INTEGER,type INTEGER,title TEXT,cover_url TEXT,audio_url TEXT,duration INTEGER,record_time INTEGER,complete INTEGER,info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
