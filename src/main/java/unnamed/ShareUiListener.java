/*
 * Maps each outcome QQ's UI listener can report to a toast, a result code for the callback and
 * closing the screen, all through one helper.
 */
package unnamed;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ share result: reports (1 QQ / 2 Qzone, result 1 shared / 2 cancelled / 0 failed) to the
 * callback and closes the share screen.
 */
public class ShareUiListener implements IUiListener {
    public final ProgressListener callback;
    public final Activity activity;
    public final boolean isZone;

    public ShareUiListener(ProgressListener callback, Activity activity, boolean isZone) {
        this.callback = callback;
        this.activity = activity;
        this.isZone = isZone;
    }

    /**
     * Shared by all three outcomes, so each one shows its toast, reports, then always finishes the
     * activity; the callback may be null, the activity may not.
     */
    private void finish(String message, int result) {
        ToastUtil.show(message);
        if (callback != null) {
            // Channel is 2 for a Qzone share, else 1; a cancelled Qzone share reports (2, 2).
            callback.onProgressChanged(isZone ? 2 : 1, result);
        }
        activity.finish();
    }

    @Override
    public void onComplete(Object response) {
        finish("分享成功", 1);
    }

    @Override
    public void onError(UiError e) {
        finish("分享失败", 0);
    }

    @Override
    public void onCancel() {
        finish("取消分享", 2);
    }
}
