package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qk.lib.common.BaseApplication;

/**
 * Short toasts on the application context, posted to the main thread from any thread. The callers
 * use several names for the same toast.
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Toast lastToast;

    public static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text) || BaseApplication.appContext == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A new toast replaces the one still showing.
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(BaseApplication.appContext, text, duration);
                lastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showNotice(String text) {
        show(text);
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Writes to the log only; no toast.
     */
    public static void log(String text) {
        Log.d("ToastUtil", String.valueOf(text));
    }
}
