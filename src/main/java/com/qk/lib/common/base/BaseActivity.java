/*
 * Base activity for the app's pages. It ties lifecycle callbacks to activity-stack tracking,
 * analytics, page reports and one-time cleanup, and runs page setup through a fixed chain of
 * overridable hooks. Many hooks and helpers exist under several names, each handing on to the
 * next, so a subclass overrides whichever name it uses. Data loads go out as a DataLoadTask and
 * come back on the handler as a PostResultRunnable, which picks the loading, empty or retry view
 * before the page's bind hooks run. It also adds a standard title bar when the layout lacks one,
 * tracks dialogs and reacts to visitor-mode events from EventBus.
 */
package com.qk.lib.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.bugtags.library.Bugtags;
import com.qk.lib.common.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCallback;
import unnamed.ActivityStack;
import unnamed.BuildFlags;
import unnamed.Analytics;
import unnamed.ClickReporter;
import unnamed.DensityUtil;
import unnamed.EmptyCheckable;
import unnamed.EventMessage;
import unnamed.KeyboardUtil;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.PageStateViews;
import unnamed.StatusBarHelper;
import unnamed.TaskExecutor;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.ViewDelegateHelper;

/**
 * activity基类
 * 常用常量、方法
 */
public class BaseActivity extends AppCompatActivity implements ActivityCallback {
    /**
     * TAG
     */
    public final String tag = getClass().getSimpleName();

    /**
     * activity实例
     */
    public BaseActivity activity = this;

    /**
     * 当前状态
     */
    public int state = 0;


    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 时间偏移量
     */
    public final long timeOffset = TimeUtil.timeOffset;

    /**
     * 进入标志位
     */
    public boolean enterLock=true;

    /**
     * 退出标志位
     */
    public boolean exitLock;

    /**
     * 是否需要执行最终清理工作
     */
    public boolean cleanupPending = true;

    /**
     * 加载对话框
     */
    public LoadingDialog loadingDialog;

    /**
     * 是否处于前台
     */
    public boolean resumed;

    /**
     * 额外传递的数据
     */
    public Map<String, Object> extraData;

    /**
     * 其他弹窗集合
     */
    public List<Dialog> dialogs;


    /**
     * Sent as the time value of both the page-enter and the page-exit report.
     */
    public long pageEnterTime;


    /**
     * Read by finish: true plays the slide-out exit animation, false ends the page with no
     * transition.
     */
    public boolean finishWithAnim = true;

    /**
     * 初始化view
     */
    public void onInitView() {
        // Runs the four view hooks in this order; all of them are empty here, so a page overrides
        // whichever name it uses.
        initParams();
        initViews();
        initView();
        setupLayout();
    }

    /**
     * Runs once the layout is set, before onInitView.
     */
    public void onPrepareView() {
    }

    /**
     * 初始化数据
     */
    public void onInitData() {
        // initData runs before loadData, so state set up in initData is in place when loadData,
        // refreshView and onRetry start the first load; both run before onInitListener.
        initData();
        loadData();
    }

    /**
     * 初始化监听
     */
    public void onInitListener() {
        initListeners();
    }

    /**
     * Runs last, once the listeners are set: for work on what the page has set up.
     */
    public void onLoadData() {
    }

    /**
     * 清理工作
     */
    public void onCleanUp() {
        // Starts the chain clearState, releaseData, onRelease, release; releaseResources reaches
        // it only while cleanupPending is true.
        clearState();
    }

    /**
     * 处理消息
     *
     * @param msg
     */
    public void onHandleMessage(Message msg) {
        // Reached from the handler's handleMessage, which catches and prints any exception thrown
        // here.
        handleMessage(msg);
    }

    /**
     * 验证intent参数合法性
     *
     * @param intent
     * @return true：合法  false：不合法
     */
    public boolean isIntentValid(Intent intent) {
        // The chain parseIntent, initIntent, readIntent, readIntentExtras, readArguments returns
        // true by default; a false anywhere makes initContentView and initBindingView stop before
        // any content is set.
        return parseIntent(intent);
    }

    /**
     * 处理后台数据加载，一般为耗时操作
     *
     * @return
     */
    public Object loadDataInBackground() {
        // Called by DataLoadTask.run through fetchData, loadInBackground and fetchItems; the
        // default null result makes the page show the retry view.
        return fetchData();
    }

    /**
     * uid是否合法
     *
     * @param uid 当前用户id
     * @return true：合法  false：不合法
     */
    public boolean isUidValid(long uid) {
        // Example: 0 or -5 shows the toast, finishes the page and returns false; 12 returns true
        // with no side effect.
        if (uid > 0) {
            return true;
        }
        ToastUtil.show("uid不存在");
        finish();
        return false;
    }

    /**
     * 数据加载完成后的处理
     *
     * @param data
     */
    public void onDataLoaded(Object data) {
        // Reached from handleData through onDataResult, and hands on through bindItems to
        // onLoaded.
        bindData(data);
    }

    /**
     * 数据加载完成以后的处理
     *
     * @param data
     */
    public void onAfterDataLoaded(Object data) {

    }

    /**
     * 设置状态栏
     */
    public void setupStatusBar() {
        // Passes the v_status view, or null when the current content has none, to
        // DensityUtil.setupStatusBar.
        DensityUtil.setupStatusBar(findViewById(R.id.v_status));
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(tag, "onCreate");
        // Portrait is forced only on API levels above 26; on 26 and below the orientation is left
        // as it is otherwise set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registers the page with ActivityStack; onResume and onDestroy report to it as well.
        ActivityStack.activityOnCreate(activity);
    }

    @Override
    public Resources getResources() {
        // On every lookup the shared resources are updated with a default configuration (font
        // scale 1 among other defaults), so text sizes do not follow the system font scale
        // setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onDestroy() {
        LogUtil.e(tag, "onDestroy");
        // Drops every message and result already queued on the handler, so no queued
        // PostResultRunnable runs on a destroyed page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // When onPause already ran this while the page was finishing, cleanupPending makes this
        // call do nothing; otherwise cleanup happens here.
        releaseResources();
        ActivityStack.activityOnDestroy(activity);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        LogUtil.e(tag, "onPause");
        TimeUtil.clearMasurateTime();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(activity);
        Bugtags.onPause(activity);
        // A finishing page cleans up here instead of waiting for onDestroy, which can come later.
        if (isFinishing()) {
            releaseResources();
        }
        trackPageExit();
        // The default handler ignores false; only true reaches onShow.
        onVisibilityChanged(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        LogUtil.e(tag, "onResume");
        ActivityStack.activityOnResume(activity);
        TimeUtil.measurateTime();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(activity);
        Bugtags.onResume(activity);
        // The enter report is sent before pageId is set to this page, so it carries the pageId of
        // whatever page set it last.
        trackPageEnter();
        ClickReporter.pageId = getClass().getSimpleName();
        onVisibilityChanged(true);
    }

    /**
     * The page has come to the front (true) or left it (false).
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            onShow();
        }
    }

    public void onShow() {
    }


    /**
     * ensureEventBus, registerLoginObserver and setVisitorMode each only call registerEventBus, so
     * calling several of them registers the page once.
     */
    public void ensureEventBus() {
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVisitorModeEvent(EventMessage eventMessage) {
        // Events with no message or no type are ignored, and only the is_visitor_mode type is
        // acted on.
        if (eventMessage == null) {
            return;
        }
        String type = eventMessage.type;
        if (type == null) {
            return;
        }
        // The event data must be a Boolean. False means visitor mode has been left; true means
        // the user has signed out and is a visitor again.
        if (type.equals(VISITOR_MODE_EVENT) && !(boolean) eventMessage.data) {
            //从游客模式切换到 正常模式
            if (BuildFlags.isDebug) {
                // Debug builds let an exception from onVisitorModeExit surface; release builds
                // catch and print it.
                onVisitorModeExit();
            } else {
                try {
                    onVisitorModeExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals(VISITOR_MODE_EVENT)) {
            onLogout();
        }
    }

    public void onVisitorModeExit() {
        // onVisitorModeExit leads to onLoginSuccess and then onReload, which is empty here, so a
        // page overrides the step that fits it.
        onLoginSuccess();
    }

    /**
     * Lets the page hear sign-in (onLoginSuccess) and sign-out (onLogout).
     */
    public void registerLoginObserver() {
        registerEventBus();
    }

    public void onLogout() {
    }

    /**
     * The visitor has signed in: by default the page loads again.
     */
    public void onLoginSuccess() {
        onReload();
    }

    public void onReload() {
    }


    /**
     * 跳转登陆页面时携带统计信息
     *
     * @param view
     * @param text
     * @param event
     * @return
     */
    @SuppressWarnings("unchecked")
    public boolean handleLoginPageClick(View view, String text, View.OnClickListener event, Map<String, ?> params) {
        // Some callers build the stat params as Map<String, Object>; their values are all strings.
        return handleClickWithStat(view, text, event, "touch_enter_login_page", (Map<String, String>) params);
    }

    /**
     * 登录状态下处理点击，并可记录统计事件
     *
     * @param view
     * @param text
     * @param event
     * @return
     */
    public boolean handleClickWithStat(View view, String text, View.OnClickListener event,
                                       String statEvent, Map<String, String> params) {
        // When isLoggedIn is true, the stat event, if named, is reported with or without params,
        // the tip is shown through ViewDelegateHelper and true is returned; otherwise nothing
        // happens and false is returned. Example: handleClick passes a null statEvent, so only the
        // tip is shown.
        if (isLoggedIn()) {
            if (!TextUtils.isEmpty(statEvent)) {
                if (params != null) {
                    Analytics.onEventWithParams(statEvent, params);
                } else {
                    Analytics.onEvent(statEvent);
                }
            }
            ViewDelegateHelper.showTipWithListener(activity, view, text, event);
            return true;
        }
        return false;
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        return ViewDelegateHelper.isReady();
    }

    /**
     * The event type onVisitorModeEvent reacts to; BaseDialogFragment keeps the same string, so
     * the two must change together.
     */
    private static final String VISITOR_MODE_EVENT = "is_visitor_mode";



    /**
     * 注册EventBus
     */
    public void registerEventBus() {
        // The isRegistered check makes repeated calls do nothing, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LogUtil.e(tag, "registerEventBus");
        }
    }

    /**
     * 取消订阅EventBus
     */
    public void unregisterEventBus() {
        // Does nothing when the page was never registered, so releaseResources can call it on
        // every page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            LogUtil.e(tag, "unregisterEventBus");
        }
    }

    /**
     * 获取延迟后的时间
     *
     * @return 时间戳
     */
    public long currentTimeWithOffset() {
        // timeOffset was copied from TimeUtil.timeOffset when the page was created, so a later
        // change there is not seen here. Example: an offset of 2000 and a clock of 1000000 give
        // 1002000.
        return System.currentTimeMillis() + timeOffset;
    }

    public long getCurrentTime() {
        return currentTimeWithOffset();
    }

    /**
     * A click that needs a signed-in user: a visitor gets the login prompt and true comes back.
     */
    public boolean handleClick(View view, String text) {
        // Goes through handleClickWithStat with no listener and no stat event, so no event is
        // reported.
        return handleClickWithStat(view, text, null, null, null);
    }

    /**
     * 新增初始化内容
     *
     * @param layoutResID activity布局id
     */
    public void initContentView(@LayoutRes int layoutResID) {
        // An invalid intent returns before any content is set, and the page is not finished here.
        if (!isIntentValid(getIntent())) {
            return;
        }
        // A layout id of 0 skips setContentView but still runs every hook below.
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        // Hook order: onPrepareView, onInitView, the title lookup, onInitData, onInitListener,
        // onLoadData; listeners are set only after the first load has been started.
        onPrepareView();
        onInitView();
        // Caches the title TextView now that the layout exists; the returned value is not used
        // here.
        getTitleView();
        onInitData();
        onInitListener();
        onLoadData();
    }

    /**
     * 新增初始化内容
     *
     * @param viewBinding binding
     */
    public void initBindingView(ViewBinding viewBinding) {
        if (!isIntentValid(getIntent())) {
            return;
        }
        // A null binding skips setContentView, like a layout id of 0 in initContentView, and the
        // hooks still run.
        if (viewBinding != null) {
            setContentView(viewBinding.getRoot());
        }
        onPrepareView();
        onInitView();
        getTitleView();
        onInitData();
        onInitListener();
        onLoadData();
    }

    /**
     * initContentView under the name other pages use.
     */
    public void setContentLayout(@LayoutRes int layoutResID) {
        initContentView(layoutResID);
    }

    /**
     * initBindingView under the name other pages use.
     */
    public void setContentBinding(ViewBinding viewBinding) {
        initBindingView(viewBinding);
    }

    public void setupWindow() {
        initWindow();
    }

    /**
     * The window setup, done before the page sets its content.
     */
    public void beforeSetContentView() {
        initWindow();
    }

    public void prepareWindow() {
        initWindow();
    }

    /**
     * Full screen and the status-bar colour are set first, then the v_status view, if the content
     * has one, is handed to setupStatusBar.
     */
    public void initWindow() {
        StatusBarHelper.setFullScreen(this);
        StatusBarHelper.setStatusBarColor(this);
        setupStatusBar();
    }

    /**
     * 获取standard类型的标题栏文本框
     *
     * @return
     */
    public TextView getTitleView() {
        // A found view is cached, but a null result is not, so a call after the layout changes
        // searches again.
        if (titleView == null) {
            View standardTitleView = findViewById(R.id.v_title);
            // The tv_title inside the standard title bar takes priority over any other tv_title in
            // the layout.
            if (standardTitleView != null) {
                titleView = (TextView) standardTitleView.findViewById(R.id.tv_title);
            } else {
                try {
                    // The result is cast to TextView here, so a tv_title of another view type
                    // throws ClassCastException, which the catch prints, leaving titleView null.
                    titleView = findViewById(R.id.tv_title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return titleView;
    }

    /**
     * 添加其它弹窗
     *
     * @param dialog
     */
    public void addDialog(Dialog dialog) {
        try {
            // Dialogs added while the page is finishing are not tracked, so dismissAllDialogs
            // never sees them.
            if (!isFinishing()) {
                if (dialogs == null) {
                    dialogs = new ArrayList<>();
                }
                // The same dialog can be added twice; removeDialog removes only the first
                // occurrence.
                dialogs.add(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除其他弹窗
     *
     * @param dialog
     */
    public void removeDialog(Dialog dialog) {
        try {
            if (dialogs != null) {
                dialogs.remove(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置title文本
     *
     * @param text
     */
    public void setTitleText(String text) {
        // addTitleBar may first insert the standard bar, so a layout without one still gets a
        // title; a null text is shown as empty.
        addTitleBar();
        if (getTitleView() != null) {
            titleView.setText(text == null ? "" : text);
        }
    }

    /**
     * 设置title颜色
     *
     * @param color
     */
    @Override
    public void setTitleColor(@ColorInt int color) {
        // Overrides the framework setTitleColor and only colours the tv_title text; with no title
        // view nothing happens.
        if (getTitleView() != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置标题右侧
     * @param object
     */
    public void setTitleRight(Object object) {
        PageStateViews.setupTopRight(findViewById(R.id.v_title), activity, object);
    }

    /**
     * 设置右上角小红点
     *
     * @param show
     */
    public void setTopRightRedPoint(boolean show) {
        PageStateViews.setViewVisible(findViewById(R.id.v_top_right_red_point), show);
    }

    /**
     * 设置标题栏样式
     * @param color
     */
    public void setTitleBarTheme(int color) {
        PageStateViews.setTopRightTextColor(findViewById(R.id.v_title), color);
    }

    /**
     * 设置标题右侧
     *
     * @param visible
     */
    public void setTitleBarEnabled(boolean visible) {
        PageStateViews.setTopRightVisible(findViewById(R.id.v_title), visible);
    }

    /** The player page's state for the user's own program or another's: the title's right side. */
    public void setImmersiveState(boolean on) {
        setTitleBarEnabled(on);
    }

    /**
     * 标题栏右侧点击回调
     *
     * @param view
     */
    @Override
    public void onClickTopRight(View view) {

    }

    /**
     * 设置title文本+标题设置右侧
     * @param title
     * @param object
     */
    public void setTitleBarAction(String title, Object object) {
        // Passes an empty type to setTitleBar; an int icon arrives boxed as an Integer in the
        // Object parameter.
        setTitleBar("", title, object);
    }

    /**
     * 设置title文本
     * @param title
     */
    public void setTitleBarText(String title) {
        setTitleBar("", title, null);
    }

    /**
     * The title with a text action on the right.
     */
    public void setTitleBarText(String title, String rightText) {
        // A String here fills the same Object slot that setTitleBarAction fills with an icon.
        setTitleBar("", title, rightText);
    }

    /**
     * 设置title
     * @param type
     * @param title
     * @param object
     */
    public void setTitleBar(String type, String title, Object object) {
        addTitleBar();
        // addTitleBar runs first so that v_title exists whenever the layout had no title view and
        // showTitleBar is true.
        PageStateViews.setupTitleBar(findViewById(R.id.v_title), this, type, title, object);
    }

    /**
     * Whether a page that sets a title but whose layout has no title bar gets the standard one.
     */
    public boolean showTitleBar = true;

    public void setShowTitleBar(boolean show) {
        showTitleBar = show;
    }

    /**
     * Puts the standard title bar (v_title: back, title, top-right action) above the page's
     * layout when the layout has no title view of its own.
     */
    public void addTitleBar() {
        ViewGroup content = findViewById(android.R.id.content);
        // Wraps the page only when the content frame has exactly one child and neither v_title nor
        // tv_title is present; a second call finds v_title and returns, and showTitleBar false
        // skips the whole step.
        if (!showTitleBar || content == null || content.getChildCount() != 1
                || findViewById(R.id.v_title) != null || findViewById(R.id.tv_title) != null) {
            return;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // Under a see-through status bar the bar keeps below it unless the page has its own spacer.
        column.setFitsSystemWindows(findViewById(R.id.v_status) == null);
        // The page root is detached before it is re-added, since a view can have only one parent.
        View page = content.getChildAt(0);
        content.removeView(page);
        View bar = getLayoutInflater().inflate(R.layout.home_title_bar, column, false);
        // The v_title id lets the title helpers find the inflated bar and makes later addTitleBar
        // calls return early.
        bar.setId(R.id.v_title);
        column.addView(bar);
        // A height of 0 with weight 1 lets the page fill whatever space the bar leaves.
        column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 重置standard类型的标题栏
     */
    public void resetTitleBar() {
        setTitleBar("", null, null);
    }

    /**
     * 重置并隐藏加载view
     *
     * @param view
     */
    public void closeLoading(View view) {
        // Passes false as hideAll; handleData passes the caller's keepLoading there instead.
        setLoadingVisible(view, false);
    }

    /**
     * 隐藏 加载View
     *
     * @param view
     * @param hideAll
     */
    public void setLoadingVisible(View view, boolean hideAll) {
        // The loading view is in_loading inside view, or anywhere in the page when view is null.
        PageStateViews.hideLoadingView(findLoadingView(view), hideAll);
    }

    /**
     * 加载异步数据
     *
     * @param view 加载view的父view
     */
    public void loadDataAsync(View view) {
        // Defaults: keepLoading false, type 0, no hint, no button and no listener.
        loadDataAsync(view, false, 0, null, null, null);
    }

    /**
     * 加载异步数据
     *
     * @param view
     * @param keeploading
     * @param indextype
     * @param hint
     */
    public void loadDataWithParams(View view, boolean keeploading, int indextype, String hint) {
        loadDataAsync(view, keeploading, indextype, hint, null, null);
    }

    /**
     * 加载异步数据
     *
     * @param view
     * @param keepLoading
     * @param indextype
     * @param hint
     * @param buttonText
     * @param listener
     */
    public void loadDataAsync(final View view, final boolean keepLoading, final int indextype, final String hint,
                                 final String buttonText, final View.OnClickListener listener) {
        // The loading view is shown before the task is queued; the posted result later switches to
        // the data, empty or retry state.
        showLoading(view);
        // The task holds this page and the view until it runs; its result comes back through
        // handler.
        TaskExecutor.executeTimed(new DataLoadTask(this, view, indextype, hint, buttonText, listener, keepLoading));
    }

    /**
     * 处理返回数据
     *
     * @param view
     * @param data
     * @param keepLoading
     */
    public void handleData(View view, Object data, boolean keepLoading) {
        // The data reaches the page hooks first. The loading view is then hidden only for
        // EmptyCheckable results, and any other result type leaves it as it was.
        onDataResult(view, data);
        if (data instanceof EmptyCheckable) {
            setLoadingVisible(view, keepLoading);
        }
    }

    /**
     * The loaded data with the view it was loaded into.
     */
    public void onDataResult(View view, Object data) {
        onDataLoaded(data);
    }

    /**
     * 显示加载中
     *
     * @param view
     */
    public void showLoading(View view) {
        PageStateViews.showLoadingView(findLoadingView(view));
    }

    public void showLoading() {
        // A null view makes findLoadingView search the whole page.
        showLoading(null);
    }

    /**
     * 显示网络失败
     *
     * @param view
     */
    public void showLoadingNet(View view) {
        // Uses type 0 with no hint, so the retry click reloads with those same defaults.
        showRetryView(view, 0, null, null, null);
    }

    /**
     * 显示 空数据
     *
     * @param view
     */
    public void showLoadingNothing(View view) {
        showEmptyViewWithAction(view, 0, null, null, null);
    }

    /**
     * 显示网络异常
     *
     * @param myView
     * @param indextype
     * @param hint
     * @param buttonText
     * @param listener
     */
    public void showRetryView(final View myView, final int indextype, final String hint,
                              final String buttonText, final View.OnClickListener listener) {
        // The retry click checks the network first: with a network the load runs again with
        // keepLoading false; without one the retry view is shown again with the same arguments.
        PageStateViews.showNetworkError(findLoadingView(myView), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (KeyboardUtil.checkNetwork(activity, true)) {
                    loadDataAsync(myView, false, indextype, hint, buttonText, listener);
                } else {
                    showRetryView(myView, indextype, hint, buttonText, listener);
                }
            }
        });
    }

    /**
     * 显示空数据
     *
     * @param myView
     * @param indextype
     * @param hint
     */
    public void showEmptyView(final View myView, final int indextype, final String hint) {
        showEmptyViewWithAction(myView, indextype, hint, null, null);
    }

    /**
     * 显示空数据
     *
     * @param myView
     * @param indextype
     * @param hint
     * @param buttonText
     * @param listener
     */
    public void showEmptyViewWithAction(final View myView, final int indextype, final String hint,
                                           final String buttonText, final View.OnClickListener listener) {
        // With no button text the empty view has no button. With text but no listener, the button
        // reloads the same way the retry view does and shows the retry view again when there is no
        // network.
        if (TextUtils.isEmpty(buttonText)) {
            PageStateViews.showEmptyView(findLoadingView(myView), indextype, hint, null, null);
        } else {
            PageStateViews.showEmptyView(findLoadingView(myView), indextype, hint, buttonText,
                    listener == null ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (KeyboardUtil.checkNetwork(activity, true)) {
                                loadDataAsync(myView, false, indextype, hint, buttonText, null);
                            } else {
                                showRetryView(myView, indextype, hint, buttonText, null);
                            }
                        }
                    } : listener);
        }
    }

    /**
     * 查找加载view
     *
     * @param parentView
     * @return
     */
    public final View findLoadingView(View parentView) {
        // Returns null when no in_loading view exists under the given parent.
        return parentView == null ? activity.findViewById(R.id.in_loading) : parentView.findViewById(R.id.in_loading);
    }

    /**
     * 释放资源
     */
    public synchronized void releaseResources() {
        // cleanupPending makes this run once even though onPause (when finishing) and onDestroy
        // both call it; synchronized keeps two callers from running it at the same time.
        if (cleanupPending) {
            unregisterEventBus();
            dismissAllDialogs();
            // Debug builds let an exception from onCleanUp propagate, which leaves cleanupPending
            // true; release builds print it and still mark cleanup as done.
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
            cleanupPending = false;
        }
    }

    /**
     * 显示加载中对话框
     */
    public void showLoadingDialog() {
        // Shows no text and cannot be cancelled by the user.
        showLoadingDialogInternal(null, false);
    }

    public void showLoadingDialog(String text) {
        showLoadingDialogInternal(text, false);
    }

    /**
     * 显示文本提示对话框
     * @param text
     */
    public void showLoadingDialogWithText(String text) {
        showLoadingDialogInternal(text, false);
    }

    /**
     * 显示对话框内部方法
     * @param text
     * @param cancelable
     */
    public void showLoadingDialogInternal(final String text, final boolean cancelable) {
        // Posted to the UI thread so it can be called from a loader thread; one LoadingDialog is
        // created on first use and reused by every later call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(activity);
                    }
                    loadingDialog.showLoading(text, cancelable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏加载中对话框
     */
    public void hideLoadingDialog() {
        // Unlike showing, hiding and dismissing run on the calling thread.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 隐藏已有的加载中对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 关闭所有的对话框
     */
    public void dismissAllDialogs() {
        try {
            // The loading dialog is dismissed only while it is showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismissLoading();
            }
            if (dialogs != null) {
                // Iterates over a copy so that a dialog whose cancel listener calls removeDialog
                // does not change the list during the loop.
                for (Dialog dialog : new ArrayList<>(dialogs)) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
                // The list is emptied, null entries included.
                dialogs.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: onFinishRequest(true) goes to onBack, then onBackClick, then
        // finish, so a page that overrides one of those decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinishRequest(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void finishWithoutAnim(){
        // The flag stays false afterwards, so any later finish also skips the transition.
        finishWithAnim = false;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the transition applies to this exit; 0 means no animation
        // for that side.
        if (finishWithAnim) {
            overridePendingExitAnim();
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 设置退出动画
     */
    public void overridePendingExitAnim() {
        overridePendingTransition(0, R.anim.common_out_to_right);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the page. Any
     * exception from onHandleMessage is printed, not rethrown. mHandler, declared later, receives
     * this same instance because field initialisers run in order.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                onHandleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /** The handler above under the name older pages post to. */
    public Handler mHandler = handler;


    public synchronized boolean compareAndSetEnter(boolean expect, boolean update) {
        // Compare-and-set under the page lock: update is written, and true returned, only when the
        // current value equals expect.
        if (enterLock == expect) {
            enterLock = update;
            return true;
        }
        return false;
    }

    public boolean tryAcquireEnter() {
        // Setting true over true leaves enterLock unchanged, so this only tests it; it returns
        // true while enterLock is true, which it starts as.
        return compareAndSetEnter(true, true);
    }

    public synchronized boolean compareAndSetExit(boolean expect, boolean update) {
        if (exitLock == expect) {
            exitLock = update;
            return true;
        }
        return false;
    }

    public boolean notifyLoadDataOK(boolean expect, boolean update) {
        // Example: exitLock starts false, so notifyLoadDataOK(false, true) returns true once and
        // sets it, and a second identical call returns false.
        return compareAndSetExit(expect, update);
    }

    public boolean tryAcquireExit() {
        // Returns true only after exitLock has been set to true, since it starts false.
        return compareAndSetExit(true, true);
    }


    public void trackPageEnter() {
        ClickReporter.report("浏览", "进入页面", getClass().getSimpleName(), pageEnterTime, "0", ClickReporter.pageId);
    }

    public void trackPageExit() {
        ClickReporter.report("浏览", "退出页面", getClass().getSimpleName(), pageEnterTime, "0", ClickReporter.pageId);
    }

    @Override
    public void onFinishRequest(boolean isClick) {
        // The back key passes true; the default chain ignores the flag and finishes the page.
        onBack(isClick);
    }

    /**
     * onFinishRequest under the names other pages use; the last one finishes the page.
     */
    public void onBack(boolean isClick) {
        onBackClick(isClick);
    }

    public void onBackClick(boolean isClick) {
        finish();
    }

    public boolean tryHandleClick(View view, String pageName) {
        return handleClickWithStat(view, pageName, null, null, null);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * 设置额外数据
     *
     * @param key
     * @param value
     */
    public void putExtra(String key, Object value) {
        // The map is created on the first put; a null value is stored but reads back as absent.
        if (extraData == null) {
            extraData = new HashMap<>();
        }
        extraData.put(key, value);
    }

    /**
     * 获取额外数据，如果不存在或为null，返回默认值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public Object getExtra(String key, Object defaultValue) {
        if (extraData != null) {
            Object result = extraData.get(key);
            // Example: after putExtra("k", null), getExtra("k", 5) returns 5, the same as for a
            // key that was never put.
            if (result != null) {
                return result;
            }
        }
        return defaultValue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Bugtags sees each touch before dispatch; an IllegalStateException during dispatch is
            // printed and the event is reported as not handled.
            Bugtags.onDispatchTouchEvent(this, ev);
            return super.dispatchTouchEvent(ev);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }


    // ---- The hooks and helpers above under the names other pages use. Each hook hands on to
    // the next name, so the one a page overrides is the one that runs.

    public void initParams() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void setupLayout() {
    }

    public void initData() {
    }

    /**
     * Starts the page's first load.
     */
    public void loadData() {
        // loadData calls refreshView, which calls onRetry; onRetry is empty here, so a page that
        // overrides any one of the three starts its first load there.
        refreshView();
    }

    public void refreshView() {
        onRetry();
    }

    public void onRetry() {
    }

    public void initListeners() {
    }

    public void clearState() {
        releaseData();
    }

    public void releaseData() {
        onRelease();
    }

    public void onRelease() {
        release();
    }

    public void release() {
    }

    public void handleMessage(Message msg) {
    }

    public boolean parseIntent(Intent intent) {
        return initIntent(intent);
    }

    public boolean initIntent(Intent intent) {
        return readIntent(intent);
    }

    public boolean readIntent(Intent intent) {
        return readIntentExtras(intent);
    }

    public boolean readIntentExtras(Intent intent) {
        return readArguments(intent);
    }

    public boolean readArguments(Intent intent) {
        // By default every intent is accepted.
        return true;
    }

    public Object fetchData() {
        return loadInBackground();
    }

    public Object loadInBackground() {
        return fetchItems();
    }

    public Object fetchItems() {
        // The default null result ends in the retry view.
        return null;
    }

    public void bindData(Object data) {
        bindItems(data);
    }

    public void bindItems(Object data) {
        onLoaded(data);
    }

    public void onLoaded(Object data) {
    }

    public boolean checkUid(long uid) {
        return isUidValid(uid);
    }

    public void setLayout(@LayoutRes int layoutResID) {
        setContentLayout(layoutResID);
    }

    public void setViewBinding(ViewBinding viewBinding) {
        setContentBinding(viewBinding);
    }

    public void setContentViewBinding(ViewBinding viewBinding) {
        setContentBinding(viewBinding);
    }

    public void setTopTitle(String title) {
        setTitleBarText(title);
    }

    public void initTitle(String title) {
        setTitleBarText(title);
    }

    public void setPageTitle(String title) {
        setTitleBarText(title);
    }

    public void setActivityTitle(String title) {
        setTitleBarText(title);
    }

    public void updateTitle(String title) {
        setTitleBarText(title);
    }

    /**
     * The title with a text action on the right.
     */
    public void setTopTitle(String title, String rightText) {
        setTitleBarText(title, rightText);
    }

    public void setTitles(String title, String rightText) {
        setTitleBarText(title, rightText);
    }

    public void setTitleAndRightText(String title, String rightText) {
        setTitleBarText(title, rightText);
    }

    public void initTitleWithText(String title, String rightText) {
        setTitleBarText(title, rightText);
    }

    public void setPageTitle(String title, String rightText) {
        setTitleBarText(title, rightText);
    }

    /**
     * The title with an icon action on the right.
     */
    public void setPageTitle(String title, int rightIcon) {
        // The int icon is boxed and passed on as the right-side Object.
        setTitleBarAction(title, rightIcon);
    }

    public void initTitle(String title, int rightIcon) {
        setTitleBarAction(title, rightIcon);
    }

    public void initTitleWithIcon(String title, int rightIcon) {
        setTitleBarAction(title, rightIcon);
    }

    public void setTitleWithRightIcon(String title, Integer rightIcon) {
        setTitleBarAction(title, rightIcon);
    }

    public void setTopTitleWithButton(String title, Integer rightIcon) {
        setTitleBarAction(title, rightIcon);
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void showProgressDialog(String text) {
        showLoadingDialog(text);
    }

    public void showProgress(String text) {
        showLoadingDialog(text);
    }

    public void showProgressDialog(View view, String text, boolean cancelable) {
        showLoadingDialogInternal(text, cancelable);
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }

    /**
     * Loads the page's data into the view's loading area.
     */
    public void startLoad(View view) {
        loadDataAsync(view);
    }

    public void requestData(View view) {
        startLoad(view);
    }

    public void loadData(View view) {
        loadDataAsync(view);
    }

    public void load(View view) {
        loadDataAsync(view);
    }

    public void startLoading(View view) {
        loadDataAsync(view);
    }

    /**
     * Loads the page's data, with the picture and text to show when there is none.
     */
    public void initEmptyView(View view, boolean keepLoading, int emptyImage, String emptyText) {
        // emptyImage is passed on as the type argument that the empty and retry views receive.
        loadDataWithParams(view, keepLoading, emptyImage, emptyText);
    }

    public void loadWithEmpty(View view, boolean keepLoading, int emptyImage, String emptyText) {
        loadDataWithParams(view, keepLoading, emptyImage, emptyText);
    }

    public void setEmptyView(View view, boolean keepLoading, int emptyImage, String emptyText) {
        loadDataWithParams(view, keepLoading, emptyImage, emptyText);
    }

    public void startLoadWithEmptyHint(View view, boolean keepLoading, int emptyImage, String emptyText) {
        loadDataWithParams(view, keepLoading, emptyImage, emptyText);
    }

    public void startPage(Class<?> activityClass) {
        openActivity(activityClass);
    }

    public void openPage(Class<?> activityClass) {
        openActivity(activityClass);
    }

    public void launchActivity(Class<?> activityClass) {
        openActivity(activityClass);
    }

    /**
     * A click that needs a signed-in user: a visitor gets the login prompt and true comes back.
     */
    public boolean needLogin(View view, String text) {
        return handleClick(view, text);
    }

    public boolean needLoginFrom(View view, String text, View.OnClickListener event, Map<String, String> params) {
        return handleLoginPageClick(view, text, event, params);
    }

    public void initPage() {
        initWindow();
    }

    public void setupTopBar() {
        setupStatusBar();
    }

    /**
     * Lets a visitor page hear that the visitor has signed in (onVisitorModeExit).
     */
    public void setVisitorMode() {
        registerEventBus();
    }

    /**
     * Whether the page may be swiped away; pages that must not be turn it off before their layout.
     */
    public boolean swipeBackEnabled = true;

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    public void setFeatureEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    public void initLoadView(View view) {
        loadDataAsync(view);
    }

    /**
     * Loads one tab's page; pages with tabs load each page themselves.
     */
    public void loadTab(View view) {
        loadDataAsync(view);
    }
}
