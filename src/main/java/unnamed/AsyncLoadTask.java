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

    public static final Handler RESULT_HANDLER = new Handler(Looper.getMainLooper());

    // The fields and helpers carry a task prefix so that they do not hide the names of the
    // enclosing class inside the anonymous subclasses the callers write.
    public BaseActivity taskActivity;
    public String taskMessage;
    public boolean taskShowLoading;
    public boolean taskCancelable;
    public ThrottledClickListener taskClickListener;

    /** A task that starts later, from loading. */
    public AsyncLoadTask() {
    }

    /**
     * Starts a task built with no arguments, with a loading dialog over the activity: with
     * customMessage its message, else the default one. The kind and view of the loading are not
     * told apart here.
     */
    public void loading(BaseActivity activity, int loadingType, boolean customMessage, View targetView,
                        String message, boolean cancelable, ThrottledClickListener cancelListener) {
        taskActivity = activity;
        taskMessage = customMessage ? message : null;
        taskShowLoading = true;
        taskCancelable = cancelable;
        taskClickListener = cancelListener;
        startTask();
    }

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
        this.taskActivity = activity;
        this.taskMessage = message;
        this.taskShowLoading = showLoading;
        this.taskCancelable = cancelable;
        this.taskClickListener = clickListener;
        // A subclass sets its own fields after this constructor returns, so the work starts from a
        // later message on the main thread, once they are set.
        RESULT_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                startTask();
            }
        });
    }

    public void startTask() {
        if (taskShowLoading && taskActivity != null) {
            taskActivity.showLoadingDialogInternal(taskMessage, taskCancelable);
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
                RESULT_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverTaskResult(data);
                    }
                });
            }
        });
    }

    public void deliverTaskResult(Object data) {
        if (taskShowLoading && taskActivity != null) {
            taskActivity.dismissLoadingDialog();
        }
        if (taskActivity != null && taskActivity.isDestroyed()) {
            return;
        }
        View view = taskActivity == null ? null : taskActivity.findViewById(android.R.id.content);
        try {
            if (data != null) {
                loadOK(view, data);
            } else {
                loadFail(view);
            }
            loadEnd(view, data);
        } finally {
            if (taskClickListener != null) {
                taskClickListener.reset();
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
