package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * A list load that starts when it is built, for a refresh (isRefresh true) or the next page of a
 * list view. The background load and the result hooks go by several names in the callers; each
 * default hands on to the next name, so the one a caller overrides is the one that runs:
 * loadData, doInBackground, loadInBackground, load, loadMoreData for the load; loadOK, onLoaded,
 * onSuccess, onLoadResult, onLoadSuccess, onLoadMoreOK for a non-null result. onComplete and
 * onFinish run at the end either way, and then the list's refresh or load-more indicator ends.
 */
public abstract class AsyncLoadTask2 {

    public final BaseActivity activity;
    public final View listView;
    public final boolean isRefresh;

    public AsyncLoadTask2(BaseActivity activity, View listView, boolean isRefresh) {
        this.activity = activity;
        this.listView = listView;
        this.isRefresh = isRefresh;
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
                AsyncLoadTask.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(data);
                    }
                });
            }
        });
    }

    public void deliver(Object data) {
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        if (data != null) {
            loadOK(data);
        }
        onComplete(data);
        onFinish(data);
        onFinish();
        // The list's pull-to-refresh or load-more indicator ends with the load.
        if (listView instanceof XRecyclerView) {
            if (isRefresh) {
                ((XRecyclerView) listView).refreshComplete();
            } else {
                ((XRecyclerView) listView).loadMoreComplete();
            }
        }
    }

    public Object loadData() {
        return doInBackground();
    }

    public Object doInBackground() {
        return loadInBackground();
    }

    public Object loadInBackground() {
        return load();
    }

    public Object load() {
        return loadMoreData();
    }

    public Object loadMoreData() {
        return null;
    }

    public void loadOK(Object data) {
        onLoaded(data);
    }

    public void onLoaded(Object data) {
        onSuccess(data);
    }

    public void onSuccess(Object data) {
        onLoadResult(data);
    }

    public void onLoadResult(Object data) {
        onLoadSuccess(data);
    }

    public void onLoadSuccess(Object data) {
        onLoadMoreOK(data);
    }

    public void onLoadMoreOK(Object data) {
    }

    public void onComplete(Object data) {
    }

    public void onFinish(Object data) {
    }

    public void onFinish() {
    }
}
