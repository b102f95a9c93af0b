/*
 * Holds one play-history record of an album or public account in public fields: collection and
 * program ids, a sort type, playTms and tms, with toString printing them all.
 */
package unnamed;

/**
 *专辑、公共号 播放历史
 */

public class SpecialPlayHistoryInfo {
    public long specialId;
    public long programId;
    public int sortType;
    public long playTms;
    public long tms;

    @Override
    public String toString() {
        return "SpecialPlayHistoryInfo{" +
                "programId=" + programId +
                ", specialId=" + specialId +
                ", sortType=" + sortType +
                ", playTms=" + playTms +
                ", tms=" + tms +
                '}';
    }
}
