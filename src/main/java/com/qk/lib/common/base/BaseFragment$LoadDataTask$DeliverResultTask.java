package com.qk.lib.common.base;

import unnamed.BuildFlags;
import unnamed.ConfirmDialog;
import unnamed.EmptyCheckable;
import unnamed.ToastUtil;

/**
 * Runs on the fragment handler's thread and shows the page state that matches a loaded result.
 */
public class BaseFragment$LoadDataTask$DeliverResultTask implements Runnable {
    public final BaseFragment$LoadDataTask loadDataTask;
    public final Object result;

    public BaseFragment$LoadDataTask$DeliverResultTask(BaseFragment$LoadDataTask loadDataTask, Object obj) {
        this.loadDataTask = loadDataTask;
        result = obj;
    }

    @Override
    public void run() {
        try {
            // Null means the load failed or returned nothing, so the retry view is shown. A result
            // that reports no data gets the empty view, and anything else goes to applyResult.
            if (result != null) {
                if (result instanceof EmptyCheckable) {
                    if (((EmptyCheckable) result).isNoDate()) {
                        loadDataTask.fragment.showEmptyViewFull(loadDataTask.view, loadDataTask.icon, loadDataTask.title, loadDataTask.button, loadDataTask.listener);
                    } else {
                        loadDataTask.fragment.applyResult(loadDataTask.view, result, loadDataTask.visible);
                    }
                } else {
                    loadDataTask.fragment.applyResult(loadDataTask.view, result, loadDataTask.visible);
                }
            } else {
                loadDataTask.fragment.setLoginClickListener(loadDataTask.view, loadDataTask.icon, loadDataTask.title, loadDataTask.button, loadDataTask.listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (BuildFlags.isDevelopVersion) {
                new ConfirmDialog(loadDataTask.fragment.activity, true, "数据异常", e.getMessage(), "知道了").show();
            } else {
                ToastUtil.show("数据异常");
            }
        }
        // onDataLoaded runs even when showing the result failed. The in-flight flag is cleared
        // last, even if onDataLoaded throws.
        try {
            loadDataTask.fragment.onDataLoaded(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDataTask.fragment.compareAndSetRequestInFlight(true, false);
    }
}
