/*
 * Room generates the four annotated queries; the default methods count, query and delete only
 * forward to them.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The user_action table. The repository reads it under shorter names.
 */
@Dao
public interface StatsDao {

    @Insert
    void insert(StatsRecord record);

    /**
     * Removes every action whose tms is at or before tm.
     */
    @Query("DELETE  FROM user_action WHERE tms<=:tm")
    void deleteOlderThan(long tm);

    /**
     * No ORDER BY, so which rows the limit keeps is up to SQLite.
     */
    @Query("SELECT * FROM user_action LIMIT :limit")
    List<StatsRecord> getActions(int limit);

    @Query("SELECT count(*) FROM user_action")
    int count2();

    default int count() {
        return count2();
    }

    default List<StatsRecord> query(int limit) {
        return getActions(limit);
    }

    default void delete(long tm) {
        deleteOlderThan(tm);
    }
}
