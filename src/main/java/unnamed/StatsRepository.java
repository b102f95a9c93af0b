/*
 * Process-wide singleton that forwards counting, querying, inserting and time-based deletion of
 * stats records to the stats database DAO.
 */
package unnamed;

import com.qk.lib.stats.db.StatsDatabase;

import java.util.List;

public class StatsRepository {
    public static volatile StatsRepository instance;
    public StatsDao statsDao = StatsDatabase.getInstance().statsDao();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock stops two threads from both creating one.
     */
    public static StatsRepository getInstance() {
        if (instance == null) {
            synchronized (StatsRepository.class) {
                if (instance == null) {
                    instance = new StatsRepository();
                }
            }
        }
        return instance;
    }

    public int getCount() {
        return statsDao.count();
    }

    public List<StatsRecord> queryRecords(int limit) {
        return statsDao.query(limit);
    }

    public void deleteBefore(long time) {
        statsDao.delete(time);
    }

    public void insertRecord(StatsRecord record) {
        statsDao.insert(record);
    }
}
