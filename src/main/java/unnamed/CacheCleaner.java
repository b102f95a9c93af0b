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
     * Records a game result event from the library side with its details.
     */
    public static void record(int badge, String packageName, String level, String countryCode, String playerType,
                              String gameType) {
        Map<String, String> map = new HashMap<>();
        map.put("badge", String.valueOf(badge));
        map.put("package", packageName);
        map.put("level", level);
        map.put("country", countryCode);
        map.put("player_type", playerType);
        map.put("game_type", gameType);
        Analytics.onEventWithParams("game_record", map);
    }
}
