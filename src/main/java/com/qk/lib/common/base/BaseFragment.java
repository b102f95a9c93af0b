/*
 * Base fragment that builds a page from a layout resource or a view binding, runs its setup hooks
 * once, and loads data through a task whose result comes back on the handler. setContentLayout or
 * setContentBinding first sets rootView, then loadLayout runs onBeforeInit, the title lookup,
 * initView and initData; onResume calls loadLayout if that has not happened yet. loadAsyncFull
 * marks a request in flight, shows the loading area and submits a LoadDataTask. Its
 * DeliverResultTask picks the empty, result or network-error state and then clears the flag.
 * releaseResources unregisters from EventBus and calls onRelease, guarded by needsCleanup.
 */
package com.qk.lib.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.qk.lib.common.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCallback;
import unnamed.BuildFlags;
import unnamed.ClickReporter;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.EmptyCheckable;
import unnamed.EventMessage;
import unnamed.KeyboardUtil;
import unnamed.LoadingDialog;
import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.PageStateViews;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.ViewDelegateHelper;

public class BaseFragment extends Fragment implements ActivityCallback {

    /**
     * Simple name of the concrete subclass. It is used as the log tag and as the analytics page
     * name in onPause and onResume.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * Set by inflateLayout or bindLayout and returned from onCreateView. Most helpers call
     * rootView.findViewById, so a layout must be set before they run.
     */
    public View rootView;
    public TextView titleView;
    public BaseActivity activity;
    /**
     * 是否layout初始化完成
     */
    public boolean layoutInited;
    /**
     * 是否layout加载完成
     */
    public boolean layoutLoaded;
    /**
     * needsCleanup starts true and releaseResources sets it false after its first full run, so
     * later calls return at once.
     */
    public boolean refreshing, needsCleanup = true;
    /**
     * Set by loadAsyncFull and cleared as the last step of DeliverResultTask.run.
     */
    public boolean requestInFlight;
    public long pageEnterTime;

    /**
     * Stays null until showLoadingDialogOnUi creates it, so showDialogView and hideDialogView do
     * nothing before that.
     */
    public LoadingDialog loadingDialog;
    public View loadingView;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment. DeliverResultTask is posted to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An exception from a subclass's onHandleMessage is printed here and does not leave
            // handleMessage.
            try {
                onHandleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    public static LoadingDialog getLoadingDialog(BaseFragment fragment) {
        return fragment.loadingDialog;
    }

    /**
     * Returns the dialog it stores, so the caller can use it in the same expression.
     */
    public static LoadingDialog setLoadingDialog(BaseFragment fragment, LoadingDialog dialog) {
        fragment.loadingDialog = dialog;
        return dialog;
    }

    /**
     * Looks for tv_title inside the v_title bar first, and anywhere in rootView if there is no
     * bar. A found view is cached, but a null result is searched again on the next call.
     */
    public TextView getTitleView() {
        if (titleView == null) {
            View titleBar = rootView.findViewById(R.id.v_title);
            if (titleBar != null) {
                titleView = titleBar.findViewById(R.id.tv_title);
            } else {
                titleView = rootView.findViewById(R.id.tv_title);
            }
        }
        return titleView;
    }

    /**
     * Both steps guard themselves with flags, so calling this again after the first time changes
     * nothing.
     */
    public void setContentLayout(int layoutResID) {
        inflateLayout(layoutResID);
        loadLayout();
    }

    public void setContentBinding(ViewBinding vb) {
        bindLayout(vb);
        loadLayout();
    }

    /**
     * The activity's framelayout is passed only to supply layout params; attachToRoot is false, so
     * the view stays detached until onCreateView returns it. getActivity() must be a non-null
     * BaseActivity, otherwise the cast or the call fails.
     */
    public synchronized void inflateLayout(int layoutResID) {
        if (layoutInited) {
            return;
        }
        activity = (BaseActivity) getActivity();
        rootView = activity.getLayoutInflater().inflate(layoutResID, (ViewGroup) activity
                .findViewById(R.id.framelayout), false);
        layoutInited = true;
        LogUtil.e(logTag, "initLayout");
    }

    /**
     * Unlike inflateLayout, this also caches the in_loading view at once.
     */
    public synchronized void bindLayout(ViewBinding vb) {
        if (layoutInited) {
            return;
        }
        activity = (BaseActivity) getActivity();
        rootView = vb.getRoot();
        loadingView = rootView.findViewById(R.id.in_loading);
        layoutInited = true;
        LogUtil.e(logTag, "initLayout");
    }

    public void showTip(String text, Object tag) {
        showTipWithTitle("", text, tag);
    }

    /**
     * Needs rootView, so it can only run after a layout has been set.
     */
    public void showTipWithTitle(String title, String text, Object tag) {
        PageStateViews.setupTitleBar(rootView.findViewById(R.id.v_title), this, title, text, tag);
    }

    public void attachEventBus() {
        registerEventBus();
    }

    public boolean tryEnterRefresh() {
        return compareAndSetRefreshing(true, true);
    }

    // 标志等于 expect 时置为 update 并返回 true
    public synchronized boolean compareAndSetRefreshing(boolean expect, boolean update) {
        // Example: with refreshing false, (false, true) sets it true and returns true. A second
        // identical call then returns false and changes nothing.
        if (refreshing == expect) {
            refreshing = update;
            return true;
        }
        return false;
    }

    public boolean tryEnterRequest() {
        return compareAndSetRequestInFlight(true, true);
    }

    // 标志等于 expect 时置为 update 并返回 true
    public synchronized boolean compareAndSetRequestInFlight(boolean expect, boolean update) {
        // loadAsyncFull calls this with (false, true) and DeliverResultTask with (true, false), so
        // a finished delivery returns the flag to false.
        if (requestInFlight == expect) {
            requestInFlight = update;
            return true;
        }
        return false;
    }

    /**
     * setLoadState and updateLoadState both act on requestInFlight, the same flag that the load
     * path uses.
     */
    public boolean setLoadState(boolean expect, boolean update) {
        return compareAndSetRequestInFlight(expect, update);
    }

    public boolean updateLoadState(boolean expect, boolean update) {
        return compareAndSetRequestInFlight(expect, update);
    }

    public boolean isLoginReady() {
        return ViewDelegateHelper.isReady();
    }

    /**
     * preProcess always runs. The loading view is hidden here only for EmptyCheckable results; for
     * any other result type it stays as it is unless preProcess changes it.
     */
    public void applyResult(View v, Object result, boolean tag) {
        preProcess(result);
        if (result instanceof EmptyCheckable) {
            setViewLoading(v, tag);
        }
    }

    /**
     * Does nothing until a layout is set, and only once after that. layoutLoaded is set only after
     * initData returns, so an exception in a hook leaves it false and onResume runs the hooks
     * again.
     */
    public synchronized void loadLayout() {
        if (!layoutInited) {
            return;
        }
        if (layoutLoaded) {
            // 避免多次进入
            return;
        }
        LogUtil.e(logTag, "loadLayout start");
        onBeforeInit();
        getTitleView();
        initView();
        initData();
        layoutLoaded = true;
        LogUtil.e(logTag, "loadLayout end");
    }

    public void initialize() {
        loadLayout();
    }

    public void hideViewLoading(View v) {
        setViewLoading(v, false);
    }

    /**
     * A null view means the fragment's own in_loading area; see getLoadingView.
     */
    public void loadAsync(View v) {
        loadAsyncFull(v, false, 0, null, null, null);
    }

    public void loadAsync(View v, boolean tag, int emptyTipsImageResId, String emptyTipsText, String emptyTipsButtonText) {
        loadAsyncWithFlag(v, tag, emptyTipsImageResId, emptyTipsText, emptyTipsButtonText);
    }

    /**
     * The message goes into the button-text slot. If the result is empty, showEmptyViewFull shows
     * a button with that text, and a tap on it reloads.
     */
    public void loadAsyncWithMessage(View v, String message) {
        loadAsyncFull(v, false, 0, null, message, null);
    }

    /**
     * Runs on the main thread once registerEventBus has been called. Only an is_visitor_mode event
     * whose value is false calls onVisitorModeChanged. The value is cast to boolean, so a null or
     * non-Boolean value throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVisitorModeEvent(EventMessage em) {
        if (em == null) {
            return;
        }
        String key = em.key;
        if (!(key != null && key.equals("is_visitor_mode"))) {
            return;
        }
        boolean isVisitor = (boolean) em.value;
        if (!isVisitor) {
            // In development builds an exception from the hook propagates; otherwise it is caught
            // and printed.
            if (BuildFlags.isDevelopVersion) {
                onVisitorModeChanged();
            } else {
                try {
                    onVisitorModeChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void loadAsyncWithFlag(View v, boolean tag, int emptyTipsImageResId,
                                  String emptyTipsText, String emptyTipsButtonText) {
        loadAsyncFull(v, tag, emptyTipsImageResId, emptyTipsText, emptyTipsButtonText, null);
    }

    /**
     * The icon, texts and listener travel in the LoadDataTask and are used only when the result is
     * empty or null. The return of compareAndSetRequestInFlight is not checked, so this starts a
     * load even while another is running.
     */
    public void loadAsyncFull(View v, boolean tag, int emptyTipsImageResId,
                              String emptyTipsText, String emptyTipsButtonText,
                              View.OnClickListener listener) {
        compareAndSetRequestInFlight(false, true);
        showLoading(v);
        // The task calls loadDataInBackground and posts the result back through handler.
        TaskExecutor.executeTimed(
                new LoadDataTask(this, v, emptyTipsImageResId, emptyTipsText, emptyTipsButtonText,
                        listener, tag));
    }

    public void setLoginClickListener(View v) {
        setLoginClickListener(v, 0, null, null, null);
    }

    /**
     * Shows the network-error view. A tap checks the network: if it is available, the load runs
     * again with the same arguments; if not, the error view is set up again so the next tap
     * retries.
     */
    public void setLoginClickListener(View v, int icon, String title, String button,
                                      View.OnClickListener listener) {
        PageStateViews.showNetworkError(getLoadingView(v), view -> {
            if (KeyboardUtil.isNetworkAvailable(activity, true)) {
                loadAsyncFull(v, false, icon, title, button, listener);
            } else {
                setLoginClickListener(v, icon, title, button, listener);
            }
        });
    }

    /**
     * The isRegistered check keeps repeated calls from registering twice, which EventBus rejects
     * with an exception.
     */
    public void registerEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
        LogUtil.e(logTag, "registerEventBus");
    }

    /**
     * Does nothing and returns false unless isLoginReady. A null or empty event skips analytics,
     * and the map is sent only when it is non-null. Returns true once the tip is shown.
     */
    public boolean startLoginWithTrack(View v, String title, View.OnClickListener listener,
                                       String event,
                                       Map<String, String> map) {
        if (isLoginReady()) {
            if (!TextUtils.isEmpty(event)) {
                if (map != null) {
                    Analytics.onEventWithMap(event, map);
                } else {
                    Analytics.onEvent(event);
                }
            }
            ViewDelegateHelper.showTipWithListener(activity, v, title, listener);
            return true;
        }
        return false;
    }

    public boolean startLoginPage(View v, String title, View.OnClickListener listener,
                                  Map<String, String> map) {
        return startLoginWithTrack(v, title, listener, "touch_enter_login_page",
                map);
    }

    public void startPage(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Class<?> cls) {
        startPage(cls);
    }

    /**
     * Reloads the page into the fragment's own loading area.
     */
    public void load(boolean tag) {
        loadAsyncWithFlag(null, tag, 0, null, null);
    }

    /**
     * The network-error view whose tap loads again.
     */
    public void setClickListener(View v) {
        setLoginClickListener(v);
    }

    /**
     * Marks whether a request is running; load-more pages are dropped while it is set.
     */
    public void setLoading(boolean loading) {
        requestInFlight = loading;
    }

    public void showEmptyView(View v) {
        showEmptyViewFull(v, 0, null, null, null);
    }

    public void setViewLoading(View v, boolean tag) {
        PageStateViews.hideLoadingView(getLoadingView(v), tag);
    }

    public void showEmptyViewWithIcon(View v, int icon, String title) {
        showEmptyViewFull(v, icon, title, null, null);
    }

    public void showEmptyViewWithButton(View v, int icon, String title, String button) {
        showEmptyViewFull(v, icon, title, button, null);
    }

    /**
     * With no button text, the empty view gets neither a button nor a listener. With button text
     * and a null listener, a tap reloads when the network is available and otherwise shows the
     * network-error view. Example: showEmptyViewWithText(v, "Retry") ends here with a button
     * labelled Retry that reloads on tap.
     */
    public void showEmptyViewFull(View v, int icon, String title, String button,
                                  View.OnClickListener listener) {
        if (TextUtils.isEmpty(button)) {
            PageStateViews.showEmptyView(getLoadingView(v), icon, title, null, null);
        } else {
            PageStateViews.showEmptyView(getLoadingView(v), icon, title, button, listener == null ?
                    view -> {
                        if (KeyboardUtil.isNetworkAvailable(activity, true)) {
                            loadAsyncFull(v, false, icon, title, button, null);
                        } else {
                            setLoginClickListener(v, icon, title, button, null);
                        }
                    }
                    : listener);
        }
    }

    public void showEmptyViewWithText(View v, String button) {
        showEmptyViewFull(v, 0, null, button, null);
    }

    public void showEmpty(View v, String button) {
        showEmptyViewWithText(v, button);
    }

    public void showDialogView() {
        if (loadingDialog != null) {
            loadingDialog.showDialog();
        }
    }

    public void hideDialogView() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * A drawableId of 0 selects the default visitor icon. A tap logs the login-page entry with
     * from set to currentPage, then tries startLoginWithTrack with the caller's event and map.
     */
    public void showVisitorModeView(View v, int drawableId, String text, String event,
                                    Map<String, String> map, String currentPage) {
        if (drawableId == 0) {
            drawableId = R.drawable.common_ic_visitor_mode;
        }
        // The lambda needs an effectively final copy, because drawableId may be reassigned above.
        int finalDrawableId = drawableId;
        PageStateViews.showVisitorMode(getLoadingView(v), finalDrawableId, text, view -> {
            Analytics.onEventWithParam("touch_enter_login_page", "from", currentPage);
            startLoginWithTrack(v, null, null, event, map);
        });
    }

    /**
     * For a null view, the fragment's own in_loading is looked up once and cached in loadingView.
     * For any other view, it is looked up inside that view on every call and not cached.
     */
    public final View getLoadingView(View v) {
        if (v == null) {
            if (loadingView == null) {
                loadingView = rootView.findViewById(R.id.in_loading);
            }
            return loadingView;
        }
        return v.findViewById(R.id.in_loading);
    }

    public void showLoading(View v) {
        PageStateViews.showLoadingView(getLoadingView(v));
    }

    public void onRetry() {
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialogOnUi(msg, false);
    }

    /**
     * Runs on the UI thread, so it can be called from any thread, but getActivity() must be
     * non-null at the time of the call. The dialog is created on first use and reused afterwards.
     */
    public void showLoadingDialogOnUi(String msg, boolean canOutsideTouchable) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (getLoadingDialog(BaseFragment.this) == null) {
                        setLoadingDialog(BaseFragment.this, new LoadingDialog(activity));
                    }
                    getLoadingDialog(BaseFragment.this).showMessage(msg, canOutsideTouchable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setupStatusBar() {
        DensityUtil.setStatusBarHeight(rootView.findViewById(R.id.v_status));
    }

    /**
     * The argument is ignored; any back click finishes the host activity.
     */
    @Override
    public void onClickBack(boolean buttonId) {
        getActivity().finish();
    }

    /**
     * needsCleanup is cleared only after onRelease returns. In development builds an exception
     * from onRelease therefore leaves it true, and a later call tries again.
     */
    public synchronized void releaseResources() {
        if (!needsCleanup) {
            return;
        }
        unregisterEventBus();
        if (BuildFlags.isDevelopVersion) {
            LogUtil.e(logTag, "clean");
            onRelease();
        } else {
            try {
                onRelease();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        needsCleanup = false;
    }

    public void unregisterEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().unregister(this);
        LogUtil.e(logTag, "unregisterEventBus");
    }

    @Override
    public void onClickTopRight(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(logTag, "onCreate");
    }

    /**
     * Returns the view that was built earlier instead of inflating one. It is detached from any
     * old parent first, because a view can have only one parent when the fragment's view is
     * created again. Without a layout set, this returns null and the fragment has no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(logTag, "onCreateView");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtil.e(logTag, "onDestroy");
        // Drops pending posts, including a DeliverResultTask that has not run yet, so no result
        // reaches the page after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(logTag, "onPause");
        MobclickAgent.onPageEnd(logTag);
        // Cleanup runs here when the fragment is being removed or its activity is finishing.
        // needsCleanup then turns the call in onDestroy into a no-op.
        if (!isRemoving()) {
            if (activity != null && activity.isFinishing()) {
                releaseResources();
            }
        } else {
            releaseResources();
        }
        logPageExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(logTag, "onResume");
        if (!layoutLoaded) {
            loadLayout();
        }
        // currentPage is updated only after logPageEnter, so the enter report carries the name of
        // the page that was current before.
        MobclickAgent.onPageStart(logTag);
        logPageEnter();
        ClickReporter.currentPage = getClass().getSimpleName();
    }

    public void logPageEnter() {
        ClickReporter.report("浏览", "进入页面", getClass().getSimpleName(), pageEnterTime, "0",
                ClickReporter.currentPage);
    }

    public void logPageExit() {
        ClickReporter.report("浏览", "退出页面", getClass().getSimpleName(), pageEnterTime, "0",
                ClickReporter.currentPage);
    }

    /**
     * Ignored until loadLayout has finished. Otherwise onVisibilityChanged runs only when no
     * request was in flight, and the flag is left set.
     */
    public void dispatchVisibility(boolean toVisible) {
        if (!layoutLoaded) {
            return;
        }
        if (compareAndSetRequestInFlight(false, true)) {
            onVisibilityChanged(toVisible);
        }
    }

    /**
     * 隐藏显示的回调
     */
    public void onVisibilityChanged(boolean toVisible) {
    }

    public void initView() {
    }

    /**
     * The default forwards to lazyData, so a page can override either name as its first-load hook.
     */
    public void initData() {
        lazyData();
    }

    /**
     * Called by LoadDataTask.run. Without overrides the chain down to requestData returns null, so
     * DeliverResultTask shows the network-error view.
     */
    public Object loadDataInBackground() {
        return loadData();
    }

    public void onDataLoaded(Object result) {
    }

    public void preProcess(Object result) {
    }

    public void onRelease() {
    }

    public void onVisitorModeChanged() {
    }

    public void onHandleMessage(Message msg) {
    }

    /**
     * 在 initView 之前执行
     */
    public void onBeforeInit() {
    }

    public void onPositionChanged(int position) {
    }

    // ---- The hooks and helpers above under the names other pages use. Each hook hands on to
    // the next name, so the one a page overrides is the one that runs.

    /**
     * Starts the page's first load.
     */
    public void lazyData() {
    }

    public Object loadData() {
        return fetchData();
    }

    public Object fetchData() {
        return loadInBackground();
    }

    public Object loadInBackground() {
        return loadFragmentData();
    }

    public Object loadFragmentData() {
        return loadInitialData();
    }

    public Object loadInitialData() {
        return requestData();
    }

    public Object requestData() {
        return null;
    }

    public void initBindingView(ViewBinding vb) {
        setContentBinding(vb);
    }

    /**
     * The view to try again, with the button's text.
     */
    public void showRetryView(View v, String button) {
        showEmptyViewWithText(v, button);
    }

    /**
     * A failed load: the network-error view, whose tap loads again.
     */
    public void showErrorView(View v) {
        setLoginClickListener(v);
    }

    public void startLoad(View v, String message) {
        loadAsyncWithMessage(v, message);
    }

    /**
     * Holds the fragment and the empty-state arguments for one load; visible is passed to
     * applyResult as its tag.
     */
    public static class LoadDataTask implements Runnable {
        public final BaseFragment fragment;
        public final View view;
        public final int icon;
        public final String title;
        public final String button;
        public final View.OnClickListener listener;
        public final boolean visible;


        public LoadDataTask(BaseFragment fragment, View view, int icon, String title, String button,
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
                // An exception while loading is printed and leaves obj null, which is delivered as
                // a failed load.
                obj = fragment.loadDataInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is posted when the fragment is being removed or its activity is gone or
            // finishing.
            if (fragment.isRemoving() || fragment.activity == null || fragment.activity.isFinishing()) {
                return;
            }
            fragment.handler.post(new DeliverResultTask(this, obj));
        }

    }

    public static class DeliverResultTask implements Runnable {
        public final LoadDataTask loadDataTask;
        public final Object result;

        public DeliverResultTask(LoadDataTask loadDataTask, Object obj) {
            this.loadDataTask = loadDataTask;
            result = obj;
        }

        @Override
        public void run() {
            try {
                // null shows the network-error view; an EmptyCheckable whose isNoDate is true
                // shows the empty view; anything else goes to applyResult. Example: a BaseList
                // with no items and no flag set reports isNoDate true, so it gets the empty view.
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
                // A failure while showing the result opens a dialog with the exception message in
                // development builds and a toast otherwise.
                if (BuildFlags.isDevelopVersion) {
                    new ConfirmDialog(loadDataTask.fragment.activity, true, "数据异常", e.getMessage(), "知道了").show();
                } else {
                    ToastUtil.show("数据异常");
                }
            }
            try {
                // Runs even when the step above threw, and before the flag is cleared.
                loadDataTask.fragment.onDataLoaded(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadDataTask.fragment.compareAndSetRequestInFlight(true, false);
        }
    }
}
