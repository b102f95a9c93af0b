package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qk.lib.common.BaseApplication;

import org.json.JSONArray;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time on the server's clock (the device clock plus timeOffset), date formats, main-thread
 * posting, waiting on an object, storage paths and full image urls.
 */
public class TimeUtil {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Server time minus device time, in ms.
     */
    public static long timeOffset;

    /**
     * When the app last went to the background, 0 while it is in the foreground.
     */
    public static long backgroundTime;

    /**
     * When the current page was resumed, 0 while none is measured.
     */
    public static long measureStart;

    // clock

    public static long now() {
        return System.currentTimeMillis() + timeOffset;
    }

    public static long getNowMillis() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long nowMillis() {
        return now();
    }

    public static long getDefaultFormat() {
        return now();
    }

    public static long getFormat() {
        return now();
    }

    public static long nowSeconds() {
        return now() / 1000;
    }

    public static void measurateTime() {
        measureStart = System.currentTimeMillis();
    }

    public static void clearMasurateTime() {
        measureStart = 0;
    }

    // formats

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * An expiry time as a date, or 永久 when it is 0 or less.
     */
    public static String formatTime(long time) {
        return time <= 0 ? "永久" : "有效期至：" + format(time, "yyyy-MM-dd");
    }

    /**
     * A duration in seconds as mm:ss, or hh:mm:ss from an hour on.
     */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static int getMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDay(long t1, long t2) {
        return format(t1, "yyyyMMdd").equals(format(t2, "yyyyMMdd"));
    }

    // threads

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Waits on lock until release(lock) or at most millis.
     */
    public static void waitOn(Object lock, long millis) {
        synchronized (lock) {
            try {
                lock.wait(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void release(Object lock) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    // accounts

    /**
     * Whether uid is the visitor account that the visitor login stored.
     */
    public static boolean isVisitor(long uid) {
        return uid > 0 && uid == AppConfig.sp().getLong("visitor_uid", 0);
    }

    // follows

    /**
     * Follows (or unfollows) uid for the signed-in user. After the server agrees, onFollowed runs
     * for a follow and onUnfollowed for an unfollow, on the main thread; with toast, the result is
     * also shown. A refusal shows the server's error.
     */
    public static void follow(Activity activity, long uid, boolean follow, int from, Runnable onFollowed,
                              Runnable onUnfollowed, boolean toast) {
        sendFollow(uid, null, follow, from, follow ? onFollowed : onUnfollowed, toast);
    }

    public static void follow(Activity activity, long uid, boolean follow, int from, Runnable done) {
        follow(activity, uid, follow, from, done, done, false);
    }

    public static void followUser(Activity activity, long uid, boolean follow, int from, Runnable onFollowed,
                                  Runnable onUnfollowed, boolean toast) {
        follow(activity, uid, follow, from, onFollowed, onUnfollowed, toast);
    }

    public static void toggleFollow(Activity activity, long uid, boolean follow, int from, Runnable onFollowed,
                                    Runnable onUnfollowed, boolean toast) {
        follow(activity, uid, follow, from, onFollowed, onUnfollowed, toast);
    }

    public static void changeFollow(Activity activity, long uid, boolean follow, int from, Runnable onFollowed,
                                    Runnable onUnfollowed, boolean toast) {
        follow(activity, uid, follow, from, onFollowed, onUnfollowed, toast);
    }

    public static void setFollow(Activity activity, long uid, boolean follow, int from, Runnable onFollowed,
                                 Runnable onUnfollowed, boolean toast) {
        follow(activity, uid, follow, from, onFollowed, onUnfollowed, toast);
    }

    /**
     * Follows (or unfollows) every uid of the array at once.
     */
    public static void batchFollow(Activity activity, JSONArray uids, boolean follow, int from, Runnable onFollowed,
                                   Runnable onUnfollowed, boolean toast) {
        sendFollow(0L, uids, follow, from, follow ? onFollowed : onUnfollowed, toast);
    }

    public static void sendFollow(final long uid, final JSONArray uids, final boolean follow, final int from,
                                  final Runnable done, final boolean toast) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse res = new BaseResponse();
                // Type 3 follows and 4 unfollows.
                final boolean ok = UrlBuilder.fetch(res, ApiRequests.followOrLike(AppConfig.getUid(), uid, uids,
                        follow ? 3 : 4, from), true);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            return;
                        }
                        if (toast) {
                            ToastUtil.show(follow ? "关注成功" : "已取消关注");
                        }
                        if (done != null) {
                            done.run();
                        }
                    }
                });
            }
        });
    }

    // paths and urls

    public static String getStorageDir() {
        File dir = BaseApplication.appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = BaseApplication.appContext.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getRootPath() {
        return getStorageDir() + "/";
    }

    /**
     * A local file path as a uri that an image view shows.
     */
    public static String toDisplayUri(String path) {
        if (path != null && (path.startsWith("http") || path.contains("://"))) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * An image path the server gave, completed to a full url on the server.
     */
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return ApiConnection.buildUrl(path.startsWith("/") ? path.substring(1) : path);
    }

    public static String buildShareUrl(String path) {
        return toFullUrl(path);
    }

    public static String getCoverUrl(String path) {
        return toFullUrl(path);
    }
}
