package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qk.freshsound.MyApplication;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open pages, oldest first. BaseActivity adds each page on create and removes it on
 * destroy, and resume moves it to the top.
 */
public class ActivityStack {

    public static List<BaseActivity> activities = new ArrayList<>();

    /**
     * The main screen, by name, so the base pages do not need it to build.
     */
    public static final String MAIN_ACTIVITY = "com.qk.freshsound.main.MainActivity";

    /**
     * Whether a page of the app is in the foreground.
     */
    public static boolean isForeground;

    public static synchronized void activityOnCreate(BaseActivity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized void activityOnResume(BaseActivity activity) {
        isForeground = true;
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void activityOnDestroy(BaseActivity activity) {
        activities.remove(activity);
        if (activities.isEmpty()) {
            isForeground = false;
        }
    }

    public static void push(BaseActivity activity) {
        activityOnCreate(activity);
    }

    public static synchronized BaseActivity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static boolean hasTopActivity() {
        return getTopActivity() != null;
    }

    public static synchronized boolean hasActivities() {
        return !activities.isEmpty();
    }

    /**
     * The app runs when its main page is open.
     */
    public static boolean isAppRunning() {
        return hasMainActivity();
    }

    public static synchronized boolean hasMainActivity() {
        for (BaseActivity activity : activities) {
            if (activity.getClass().getName().equals(MAIN_ACTIVITY) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every page but the main one, which the caller brings to the front.
     */
    public static synchronized void clearOthers() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every page.
     */
    public static synchronized void popAll() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Finishes the top count pages.
     */
    public static synchronized void popActivities(int count) {
        for (int i = activities.size() - 1; i >= 0 && count > 0; i--, count--) {
            activities.get(i).finish();
        }
    }

    /**
     * Finishes every page in the given state but except.
     */
    public static synchronized void finishTo(Activity except, int state) {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity != except && activity.state == state) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every page except those in the state keepState.
     */
    public static synchronized void finishAll(int keepState) {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity.state != keepState) {
                activity.finish();
            }
        }
    }

    public static void prepareMinimize() {
        MyApplication.onMinimize();
    }

    /**
     * Starts a page from the top page or, with none, from the application context as a new task.
     */
    public static void start(Class<? extends Activity> cls, boolean newTask, boolean clearTop) {
        Activity top = getTopActivity();
        Intent intent = new Intent(top != null ? top : BaseApplication.appContext, cls);
        if (newTask || top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (top != null) {
            top.startActivity(intent);
        } else {
            BaseApplication.appContext.startActivity(intent);
        }
    }
}
