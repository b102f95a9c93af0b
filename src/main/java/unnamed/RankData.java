package unnamed;

import com.qk.freshsound.bean.ProgramBean;

import java.util.List;

/**
 * The rank pages' data, kept for the app's run so a page shows the last loaded rank at once: the
 * hot programs' rank.
 */
public class RankData {
    public static RankData instance;

    public List<ProgramBean> programs;

    public static synchronized RankData getInstance() {
        if (instance == null) {
            instance = new RankData();
        }
        return instance;
    }

    public boolean hasPrograms() {
        return programs != null && !programs.isEmpty();
    }

    /**
     * Fetches the hot programs' rank; the kept list is replaced only when the fetch succeeds.
     */
    public List<ProgramBean> loadPrograms() {
        List<ProgramBean> list = ProgramRepository.getInstance().getPrograms();
        if (list != null) {
            programs = list;
        }
        return list;
    }
}
