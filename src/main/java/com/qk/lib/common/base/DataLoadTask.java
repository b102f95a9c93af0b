/*
 * Carries one page load for TaskExecutor. It keeps the page's empty and retry view options, calls
 * loadDataInBackground and posts the result through the page's handler as a PostResultRunnable.
 */
package com.qk.lib.common.base;

import android.app.Activity;
import android.view.View;

public class DataLoadTask implements Runnable {
    public final int type;
    public final String text;
    public final View view;
    public final String buttonText;
    public final View.OnClickListener listener;
    public final boolean keepLoading;
    public final BaseActivity activity;

    public DataLoadTask(BaseActivity activity, View view, int indextype,
                 String hint,
                 String buttonText,
                 View.OnClickListener listener,
                 boolean keepLoading) {
        this.activity = activity;
        this.view = view;
        this.type = indextype;
        this.text = hint;
        this.buttonText = buttonText;
        this.listener = listener;
        this.keepLoading = keepLoading;
    }

    @Override
    public void run() {
        Object rv = null;
        // Any exception becomes a null result, which PostResultRunnable shows as the retry view.
        try {
            rv = activity.loadDataInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Activity host = activity.activity;
        // Nothing is posted once the page is finishing.
        if (host != null && !host.isFinishing()) {
            activity.handler.post(new PostResultRunnable(this, rv));
        }
    }
}
