package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drops what the app keeps for the signed-out account: every manager is cleared.
 */
public class CacheCleaner {

    public static void clear() {
        List<BaseManager> all;
        synchronized (BaseManager.managers) {
            all = new ArrayList<>(BaseManager.managers);
        }
        for (BaseManager manager : all) {
            try {
                manager.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records a report from the live side (its type, id and texts) as an event.
     */
    public static void record(int type, String id, String covers, String content, String sourceType,
                              String sourceId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("id", id);
        map.put("covers", covers);
        map.put("content", content);
        map.put("source_type", sourceType);
        map.put("source_id", sourceId);
        Analytics.onEventWithParams("live_report", map);
    }
}
