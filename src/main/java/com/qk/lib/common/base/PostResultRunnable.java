/*
 * Runs on the page's handler with one load result and picks the page state. A null result shows
 * the retry view, an EmptyCheckable whose isNoDate is true shows the empty view, and anything else
 * goes to handleData. onAfterDataLoaded runs afterwards in every case.
 */
package com.qk.lib.common.base;

import unnamed.BuildFlags;
import unnamed.ConfirmDialog;
import unnamed.EmptyCheckable;
import unnamed.ToastUtil;

public class PostResultRunnable implements Runnable {
    public final Object data;
    public final DataLoadTask task;

    public PostResultRunnable(DataLoadTask task, Object data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (data != null) {
                if (data instanceof EmptyCheckable) {
                    if (((EmptyCheckable) data).isNoDate()) {
                        task.activity.showEmptyViewWithAction(task.view, task.type, task.text, task.buttonText, task.listener);
                    } else {
                        task.activity.handleData(task.view, data, task.keepLoading);
                    }
                } else {
                    task.activity.handleData(task.view, data, task.keepLoading);
                }
            } else {
                task.activity.showRetryView(task.view, task.type, task.text, task.buttonText, task.listener);
            }
        } catch (Exception e) {
            // If showing the result fails, debug builds show a dialog with the exception message;
            // release builds show a toast and finish the page.
            e.printStackTrace();
            if (BuildFlags.isDebug) {
                new ConfirmDialog(task.activity.activity, true, "数据异常", e.getMessage(), "知道了").show();
            } else {
                ToastUtil.show("数据异常");
                task.activity.finish();
            }
        }
        try {
            task.activity.onAfterDataLoaded(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
