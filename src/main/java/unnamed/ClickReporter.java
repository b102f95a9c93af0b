package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the user's actions (entering and leaving pages): each report is logged and kept in a
 * short list of recent actions. With a hint mode set from the debug menu (1 toast, 2 dialog),
 * each report is also shown.
 */
public class ClickReporter {

    public static final String TAG = "ClickReporter";

    /**
     * The page last resumed; sent as the referrer of the next report.
     */
    public static String pageId = "";
    public static String currentPage = "";
    public static String reportType = "";
    public static String defaultRef = "";
    public static String defaultSource = "";

    /**
     * 0 no hint, 1 toast, 2 dialog; set from the debug menus under either name.
     */
    public static int hintMode;
    public static int tipMode;

    public static final List<String> recent = new ArrayList<>();

    public static void report(String category, String action, String page, Object id, String type) {
        report(category, action, page, id, type, pageId);
    }

    public static void report(String category, String action, String page, Object id, String type, String ref) {
        String line = category + "|" + action + "|" + page + "|" + id + "|" + type + "|" + ref;
        LogUtil.d(TAG, line);
        synchronized (recent) {
            recent.add(line);
            if (recent.size() > 100) {
                recent.remove(0);
            }
        }
        Analytics.showHint(tipMode != 0 ? tipMode : hintMode, line);
    }
}
