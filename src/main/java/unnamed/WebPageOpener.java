/*
 * Creates one shared instance on first use and forwards each open call unchanged to WebNavigator's
 * singleton, adding no state of its own.
 */
package unnamed;

import android.content.Context;

/**
 * WebNavigator's openUrlWithTitle under the name its older callers use.
 */
public class WebPageOpener {
    private static WebPageOpener instance;

    public static synchronized WebPageOpener getInstance() {
        if (instance == null) {
            instance = new WebPageOpener();
        }
        return instance;
    }

    public void open(Context context, String url, String title) {
        WebNavigator.getInstance().openUrlWithTitle(context, url, title);
    }
}
