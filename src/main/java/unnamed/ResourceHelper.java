/*
 * Hands out report services and stores for a context and namespace; both getters return null for a
 * null context instead of calling getInstance.
 */
package unnamed;

import android.content.Context;

/**
 * 资源工具
 */
public class ResourceHelper {

    /**
     * 获取资源上报服务
     */
    public static ReportService getPrimaryStore(Context context, String namespace) {
        if (context == null) {
            return null;
        }
        return DataReportClient.getInstance(context, namespace);
    }

    /**
     * 获取DataReporter
     */
    public static ReportStore getSecondaryStore(Context context, String namespace) {
        if (context == null) {
            return null;
        }
        return DataReporter.getInstance(context, namespace);
    }

    /**
     * null值
     */
    public static String getEmptyValue() {
        // Always returns null.
        return null;
    }

}
