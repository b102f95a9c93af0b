package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * Runs doInBackground on the task pool as soon as it is created, then hands its result to
 * onPostExecute on the activity's handler, unless the activity is finishing by then.
 */
public abstract class DataLoadTask implements Runnable {
    public final BaseActivity activity;
    public final View view;

    public DataLoadTask(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        TaskExecutor.execute(this);
    }

    public abstract Object doInBackground();

    public abstract void onPostExecute(Object result);

    @Override
    public void run() {
        Object result = null;
        try {
            result = doInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Object data = result;
        if (!activity.isFinishing()) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(data);
                }
            });
        }
    }
}
