/*
 * Supplies Room's open helper, invalidation tracker, table wipe and DAO for the user_action table.
 * The open helper creates or drops that table and starts the invalidation tracker each time the
 * database opens. The DAO is built on first request and then reused.
 */
package com.qk.lib.stats.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.StatsDao;
import unnamed.UserActionDao;

/**
 * What Room's annotation processor makes for StatsDatabase (the build runs no processor): it
 * creates the user_action table and hands out UserActionDao.
 */
public final class StatsDatabase_Impl extends StatsDatabase {

    private volatile StatsDao statsDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Delegate version 1 matches the version in StatsDatabase's @Database annotation.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // SQLite assigns id, info may be null, and tms must be set.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_action` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `info` TEXT, `tms` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user_action`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Accepts any existing table layout without checking its columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "qk_stats_1", "qk_stats_1");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks user_action with no view or shadow-table mappings.
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, java.util.Set<String>>(), "user_action");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Removes rows only. With AUTOINCREMENT, SQLite keeps the last used id, so new rows keep
        // counting up from it.
        db.execSQL("DELETE FROM `user_action`");
    }

    @Override
    public StatsDao statsDao() {
        // Uses the same double-checked pattern as StatsDatabase.getInstance, locked on this
        // database.
        if (statsDao == null) {
            synchronized (this) {
                if (statsDao == null) {
                    statsDao = new UserActionDao(this);
                }
            }
        }
        return statsDao;
    }
}
