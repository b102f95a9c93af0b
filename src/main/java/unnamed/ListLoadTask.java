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
 * T is the result's type; callers that name none get Object.
 */
public abstract class ListLoadTask<T> {

    // Prefixed so that they do not hide the enclosing class's names inside the callers' anonymous
    // subclasses.
    public final BaseActivity taskActivity;
    public final View taskListView;
    public final boolean taskRefresh;

    public ListLoadTask(BaseActivity activity, View listView, boolean isRefresh) {
        this.taskActivity = activity;
        this.taskListView = listView;
        this.taskRefresh = isRefresh;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T data = result;
                AsyncLoadTask.RESULT_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverTaskResult(data);
                    }
                });
            }
        });
    }

    public void deliverTaskResult(T data) {
        if (taskActivity != null && taskActivity.isDestroyed()) {
            return;
        }
        if (data != null) {
            loadOK(data);
        }
        onComplete(data);
        onFinish(data);
        onFinish();
        // The list's pull-to-refresh or load-more indicator ends with the load.
        if (taskListView instanceof XRecyclerView) {
            if (taskRefresh) {
                ((XRecyclerView) taskListView).refreshComplete();
            } else {
                ((XRecyclerView) taskListView).loadMoreComplete();
            }
        }
    }

    public T loadData() {
        return doInBackground();
    }

    public T doInBackground() {
        return loadInBackground();
    }

    public T loadInBackground() {
        return load();
    }

    public T load() {
        return loadMoreData();
    }

    public T loadMoreData() {
        return null;
    }

    public void loadOK(T data) {
        onLoaded(data);
    }

    public void onLoaded(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
        onLoadResult(data);
    }

    public void onLoadResult(T data) {
        onLoadSuccess(data);
    }

    public void onLoadSuccess(T data) {
        onLoadMoreOK(data);
    }

    public void onLoadMoreOK(T data) {
    }

    public void onComplete(T data) {
    }

    public void onFinish(T data) {
    }

    public void onFinish() {
    }
}
