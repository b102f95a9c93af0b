/*
 * Gives one lazily built Room database over StatsRecord rows, stored in the file qk_stats.db.
 */
package com.qk.lib.stats.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qk.lib.common.BaseApplication;

import unnamed.StatsDao;
import unnamed.StatsRecord;

/**
 * The database of user actions waiting to be reported.
 */
@Database(entities = {StatsRecord.class}, version = 1, exportSchema = false)
public abstract class StatsDatabase extends RoomDatabase {

    private static volatile StatsDatabase instance;

    public abstract StatsDao statsDao();

    public static StatsDatabase getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from both building the database.
        if (instance == null) {
            synchronized (StatsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(BaseApplication.appContext, StatsDatabase.class, "qk_stats.db").build();
                }
            }
        }
        return instance;
    }
}
