package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * A load that starts when it is built: loadData runs on a background thread, then on the main
 * thread loadOK gets a non-null result or loadFail runs, and loadEnd runs in both cases. With a
 * message, or with showLoading true, a loading dialog shows while it runs. A throttled click
 * listener handed in is reset at the end, so its button can be clicked again.
 */
public abstract class AsyncLoadTask {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final BaseActivity activity;
    public final String message;
    public final boolean showLoading;
    public final boolean cancelable;
    public ThrottledClickListener clickListener;

    public AsyncLoadTask(BaseActivity activity) {
        this(activity, null, false, false);
    }

    public AsyncLoadTask(BaseActivity activity, boolean showLoading) {
        this(activity, null, showLoading, false);
    }

    public AsyncLoadTask(BaseActivity activity, String message) {
        this(activity, message, true, false);
    }

    public AsyncLoadTask(BaseActivity activity, String message, boolean cancelable) {
        this(activity, message, true, cancelable);
    }

    public AsyncLoadTask(BaseActivity activity, boolean showLoading, boolean cancelable) {
        this(activity, null, showLoading, cancelable);
    }

    public AsyncLoadTask(BaseActivity activity, boolean showLoading, String message) {
        this(activity, message, showLoading, false);
    }

    public AsyncLoadTask(BaseActivity activity, int retries, boolean showLoading) {
        this(activity, null, showLoading, false);
    }

    public AsyncLoadTask(BaseActivity activity, ThrottledClickListener clickListener) {
        this(activity, null, true, false, clickListener);
    }

    public AsyncLoadTask(BaseActivity activity, String message, boolean showLoading, boolean cancelable) {
        this(activity, message, showLoading, cancelable, null);
    }

    public AsyncLoadTask(BaseActivity activity, String message, boolean showLoading, boolean cancelable,
                         ThrottledClickListener clickListener) {
        this.activity = activity;
        this.message = message;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        this.clickListener = clickListener;
        start();
    }

    public void start() {
        if (showLoading && activity != null) {
            activity.showLoadingDialogInternal(message, cancelable);
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Object data = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(data);
                    }
                });
            }
        });
    }

    public void deliver(Object data) {
        if (showLoading && activity != null) {
            activity.dismissLoadingDialog();
        }
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        View view = activity == null ? null : activity.findViewById(android.R.id.content);
        try {
            if (data != null) {
                loadOK(view, data);
            } else {
                loadFail(view);
            }
            loadEnd(view, data);
        } finally {
            if (clickListener != null) {
                clickListener.reset();
            }
        }
    }

    public abstract Object loadData();

    public void loadOK(View view, Object data) {
    }

    public void loadFail(View view) {
    }

    public void loadEnd(View view, Object data) {
    }
}
