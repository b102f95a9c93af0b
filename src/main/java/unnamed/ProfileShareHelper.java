package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.BaseApplication;

import java.util.Locale;

/**
 * CommonUtil under the name its profile, share and banner callers use, with their clipboard,
 * colour, count and snapshot helpers.
 */
public class ProfileShareHelper extends CommonUtil {

    /**
     * Puts text on the clipboard; with toast, says so. Empty text clears what was there.
     */
    public static void copyText(Context context, String text, boolean toast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            if (toast) {
                ToastUtil.show("已复制");
            }
        }
    }

    public static void openShare(Context context, String text, boolean toast) {
        copyText(context, text, toast);
    }

    /**
     * The clipboard's text, or "".
     */
    public static String readClipboard() {
        ClipboardManager cm = (ClipboardManager) BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context, false);
    }

    /**
     * A colour like "#FF9600", or def when it is empty or not a colour.
     */
    public static int parseColor(String color, int def) {
        if (TextUtils.isEmpty(color)) {
            return def;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /**
     * A count for a label: as is below 10000, else in 万 with one decimal, followed by unit.
     */
    public static String formatCount(long count, String unit) {
        String s = count < 10000 ? String.valueOf(count) : String.format(Locale.CHINA, "%.1f万", count / 10000.0);
        return unit == null ? s : s + unit;
    }

    public static Bitmap captureView(View view) {
        return viewToBitmap(view);
    }
}
