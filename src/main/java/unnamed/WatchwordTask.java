/*
 * Reads the clipboard when the delayed post runs and, if it has text, creates a WatchwordLoader
 * for it; otherwise it reports an empty result at once.
 */
package unnamed;

import android.text.TextUtils;

//读取剪切板中的口令并发起查询
public class WatchwordTask implements Runnable {
    public final WatchwordPopup popup;
    public final StringCallback callback;

    public WatchwordTask(WatchwordPopup popup, StringCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void run() {
        String watchword = ProfileShareHelper.readClipboard();
        if (!TextUtils.isEmpty(watchword)) {
            // Loading is created with showLoading false, so no indicator is asked for during the
            // lookup.
            new WatchwordLoader(this, WatchwordPopup.getActivity(popup), false, watchword);
        } else {
            this.callback.onResult("");
        }
    }
}
