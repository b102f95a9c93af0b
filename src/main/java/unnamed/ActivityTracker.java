/*
 * Records page views from activity lifecycle callbacks. On resume it builds a PageInfo for the
 * activity and reports it. On pause it reports a finished copy with its duration and keeps the
 * page name as the referrer for the next page. The fields are static, so every instance shares the
 * current page, the top activity and a running count of started activities. That count shows the
 * picker when the first activity starts and hides it when the last one stops.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.embedapplog.IPicker;

import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Hash codes of activities that have been created but not yet resumed; onActivityResumed
     * removes the entry, so only the first resume after creation counts as fresh.
     */
    public static final HashSet<Integer> activityHashes = new HashSet<>(8);
    public static Object topActivity;
    /**
     * Started minus stopped activities; reaching 1 means the app has just come to the foreground.
     */
    public static int foregroundCount;
    public final IPicker picker;
    public static long pauseTime;
    /**
     * Name of the last paused page, passed as the referrer to the next createPage; cleared once no
     * activity is started.
     */
    public static String lastPageName = null;
    public static PageInfo lastPage = null;
    public static PageInfo resumePage = null;
    public static Object pendingObject = null;

    public ActivityTracker(IPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityHashes.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumePage != null) {
            release(pendingObject);
        }
        if (lastPage != null) {
            // Keep the name before lastPage is cleared so the next resume can use it as the
            // referrer.
            lastPageName = lastPage.name;
            pauseTime = System.currentTimeMillis();
            finishPage(lastPage, pauseTime);
            lastPage = null;
            // Only a top-level activity clears topActivity; an embedded child pausing leaves its
            // parent as the top activity.
            if (!activity.isChild()) {
                topActivity = null;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long resumeTime = System.currentTimeMillis();
        lastPage = createPage(activity.getClass().getName(), "", resumeTime, lastPageName);
        // 1 when the activity was not freshly created
        lastPage.isBack = !activityHashes.remove(activity.hashCode()) ? 1 : 0;
        if (!activity.isChild()) {
            try {
                // If reaching the window's decor view throws, the error is logged and topActivity
                // keeps its previous value.
                activity.getWindow().getDecorView().hashCode();
                topActivity = activity;
            } catch (Exception e) {
                TeaLogger.assertFail(e);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 started activity shows the picker; a second activity starting
        // takes the count to 2 and does nothing.
        if (++foregroundCount == 1 && picker != null) {
            picker.show(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the last activity stops, the referrer and pause time are reset so the next
        // session's first page has no referrer.
        if (--foregroundCount <= 0) {
            lastPageName = null;
            pauseTime = 0L;
            if (picker != null) {
                picker.show(false);
            }
        }
    }

    public static Activity getTopActivity() {
        return (Activity) topActivity;
    }

    public static void release(Object pi) {

    }

    /**
     * Reports a copy stamped with the finish time; a page started at 1000 and finished at 4500
     * gets duration 3500, while a negative difference logs an assertion failure and this method
     * sets no duration.
     */
    public static PageInfo finishPage(PageInfo page, long finishTime) {
        PageInfo pageInfo = (PageInfo) page.copy();
        pageInfo.ts = finishTime;
        long duration = finishTime - page.ts;
        if (duration >= 0) {
            pageInfo.duration = duration;
        } else {
            TeaLogger.assertFail(null);
        }
        Reporter.report(pageInfo);
        return pageInfo;
    }

    /**
     * A non-empty key is joined with a colon, so "MainActivity" and "tab1" give
     * "MainActivity:tab1". A duration of -1 marks the page as still open, and a null referrer
     * becomes "". The page is reported as soon as it is created.
     */
    public static PageInfo createPage(String pageName, String pageKey,
                                      long startTime, String referPage) {
        PageInfo page = new PageInfo();
        if (!TextUtils.isEmpty(pageKey)) {
            page.name = pageName + ":" + pageKey;
        } else {
            page.name = pageName;
        }
        page.ts = startTime;
        page.duration = -1;
        page.referName = referPage == null ? "" : referPage;
        Reporter.report(page);
        return page;
    }

    public static void touch(Object obj) {
        obj.getClass().getName();
    }

    /**
     * Returns "" rather than null when there is no current page.
     */
    @Nullable
    public static String getCurrentPageName() {
        PageInfo currentPage = getCurrentPage();
        return currentPage != null ? currentPage.name : "";
    }

    /**
     * resumePage wins over lastPage; the result is null when both are null.
     */
    public static PageInfo getCurrentPage() {
        PageInfo page = lastPage;
        if (resumePage != null) {
            page = resumePage;
        } else if (page == null) {
            page = null;
        }
        return page;
    }
}
