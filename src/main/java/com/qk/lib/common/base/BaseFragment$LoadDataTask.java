package com.qk.lib.common.base;

import android.view.View;

/**
 * Loads data off the main thread and hands the result back through the fragment's handler.
 */
public class BaseFragment$LoadDataTask implements Runnable {
    public final BaseFragment fragment;
    public final View view;
    public final int icon;
    public final String title;
    public final String button;
    public final View.OnClickListener listener;
    public final boolean visible;


    public BaseFragment$LoadDataTask(BaseFragment fragment, View view, int icon, String title, String button,
                                     View.OnClickListener listener, boolean visible) {
        this.fragment = fragment;
        this.view = view;
        this.icon = icon;
        this.title = title;
        this.button = button;
        this.listener = listener;
        this.visible = visible;
    }

    @Override
    public void run() {
        Object obj = null;
        try {
            // A thrown exception becomes a null result, which later shows the network-error view.
            obj = fragment.loadDataInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is dropped when the fragment is being removed or its activity is gone or
        // finishing.
        if (fragment.isRemoving() || fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        fragment.handler.post(new BaseFragment$LoadDataTask$DeliverResultTask(this, obj));
    }

}
