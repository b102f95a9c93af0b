/*
 * Static relay that forwards show, hide, clear, report and share calls to one registered
 * CommonOtherListener. When none is registered, each call only logs a warning and is dropped.
 */
package unnamed;

import android.app.Activity;

public class CommonOtherManager {

    /**
     * One process-wide slot; the last setListener call wins.
     */
    public static CommonOtherListener listener;

    public static void triggerShow() {
        if (listener != null) {
            listener.show();
        } else {
            LogUtil.warn("CommonOther", "CommonOtherListener is null");
        }
    }

    public static void triggerHide() {
        if (listener != null) {
            listener.hide();
        } else {
            LogUtil.warn("CommonOther", "CommonOtherListener is null");
        }
    }

    public static void triggerClear() {
        if (listener != null) {
            listener.clear();
        } else {
            LogUtil.warn("CommonOther", "CommonOtherListener is null");
        }
    }

    public static void triggerReport(int reportType, String reportId, String covers, String content, String sourceType, String sourceId) {
        if (listener != null) {
            listener.report(reportType, reportId, covers, content, sourceType, sourceId);
        } else {
            LogUtil.warn("CommonOther", "CommonOtherListener is null");
        }
    }

    /**
     * Passing null unregisters, so later trigger calls only log warnings.
     */
    public static void setListener(CommonOtherListener newListener) {
        listener = newListener;
    }

    public static void triggerShare(Activity activity, Object shareData, String sourceKey) {
        if (listener != null) {
            listener.share(activity, shareData, sourceKey);
        } else {
            LogUtil.warn("CommonOther", "CommonOtherListener is null");
        }
    }

}
