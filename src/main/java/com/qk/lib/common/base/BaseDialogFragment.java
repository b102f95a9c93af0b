/*
 * Base for dialog fragments shown as bottom sheets. Window setup, view creation and data setup run
 * in a fixed order in onCreateView, and cleanup runs once: when the fragment is removed, when its
 * host is finishing or when it is destroyed. The show and dismiss calls are wrapped so that
 * repeated or late calls do not throw.
 */
package com.qk.lib.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qk.lib.common.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BuildFlags;
import unnamed.EventMessage;
import unnamed.LogUtil;

/**
 * dialogFragment基类
 * 常用常量、方法
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * TAG
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Same type string as in BaseActivity; only the false event is acted on here.
     */
    private static final String VISITOR_MODE_EVENT = "is_visitor_mode";

    /**
     * View
     */
    public View rootView;

    /**
     * 是否需要执行最终清理工作
     */
    public boolean needsCleanup = true;

    /**
     * activity
     */
    public BaseActivity activity;

    /**
     * When no activity is passed, onCreate can still take the host from getActivity.
     */
    public BaseDialogFragment(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * view
     *
     * @return
     */
    public abstract View createView();

    /**
     * init View
     *
     * @param inflater
     * @param container
     */
    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * init data
     */
    public abstract void initData();

    /**
     * 清理工作
     */
    public void onCleanUp() {

    }

    /**
     * 取消订阅EventBus
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            LogUtil.e(tag, "unregisterEventBus");
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Skipped only while no fragment manager holds this fragment (before it is shown, or once
        // it is removed); repeated calls do nothing. A dialog shown a moment ago and not yet
        // created, or hidden while the host is stopped and its state saved, is closed too.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * 完全清理资源
     */
    public synchronized void cleanUp() {
        // needsCleanup keeps this to one run across onPause and onDestroy. Debug builds let an
        // exception from onCleanUp propagate and leave the flag true; release builds print it and
        // still mark cleanup as done.
        if (needsCleanup) {
            unregisterEventBus();
            if (BuildFlags.isDebug) {
                LogUtil.e(tag, "clean");
                onCleanUp();
            } else {
                try {
                    onCleanUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            needsCleanup = false;
        }
    }

    /**
     * 获取window
     *
     * @return
     */
    public Window getDialogWindow() {
        if (getDialog() != null) {
            return getDialog().getWindow();
        }
        return null;
    }

    /**
     * 初始化window
     */
    public void initWindow() {
        // 设置可以取消
        setCancelable(true);
        setBottomStyle();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(tag, "onCreate");
        // The host is taken only when it is a BaseActivity and no activity came through the
        // constructor.
        if (activity == null && getActivity() != null && getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CommonDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(tag, "onCreateView");
        // Window setup runs first, then createView supplies the root. initView and initData run
        // after rootView is set; the inflater and container go only to initView.
        initWindow();
        rootView = createView();
        initView(inflater, container, savedInstanceState);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtil.e(tag, "onDestroy");
        cleanUp();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(tag, "onPause");
        // Cleans up early when the fragment is being removed or the host is finishing; otherwise
        // onDestroy does it.
        if (isRemoving() || (activity != null && activity.isFinishing())) {
            cleanUp();
        }
    }

    public int width, height;

    @Override
    public void onResume() {
        super.onResume();
        // setWindowStyle stores MATCH_PARENT (-1) and WRAP_CONTENT (-2), both non-zero, so every
        // resume applies the full-width, content-height layout again; a 0 in either value skips
        // this.
        if (width != 0 && height != 0) {
            getDialogWindow().setLayout(width, height);
        }
        LogUtil.e(tag, "onResume");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVisitorModeEvent(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        String type = eventMessage.type;
        if (type == null) {
            return;
        }
        // Events whose data is true are ignored here. Nothing in this class registers with
        // EventBus, so the fragment receives nothing unless a subclass registers it.
        if (type.equals(VISITOR_MODE_EVENT) && !(boolean) eventMessage.data) {
            //从游客模式切换到 正常模式
            if (BuildFlags.isDebug) {
                onVisitorModeExit();
            } else {
                try {
                    onVisitorModeExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从游客模式退出
     */
    public void onVisitorModeExit() {

    }

    public BaseDialogFragment setBottomStyle() {
        // A dim of 0 removes the background shade, and the bottom slide animation is applied.
        setWindowStyle(0, true);
        return this;
    }

    public BaseDialogFragment setWindowStyle(float backAlpha, boolean anim) {
        Window window = getDialogWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Values outside 0 to 1, such as -1, leave the window's dim as it is.
        if (backAlpha >= 0 && backAlpha <= 1) {
            window.setDimAmount(backAlpha);
        }
        if (anim) {
            window.setWindowAnimations(R.style.CommonDialogBottomAnim);
        }
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fragment is removed first so that one already added is not added twice; any
            // failure, such as a state-loss error, is printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        // Shows the dialog with an empty tag.
        showDialogWithTag("");
    }

    public void showDialogWithTag(String tag) {
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            // show removes the fragment again before adding it.
            fm.beginTransaction().remove(this).commit();
            show(fm, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
