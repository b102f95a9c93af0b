package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded user action waiting to be reported: its text and when it happened.
 */
@Entity(tableName = "user_action")
public class StatsRecord {

    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String info;
    public long tms;
}
