package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Keyboard, network, clipboard, text and number helpers that the screens share. Several callers
 * name the same helper differently; those names lead to one body each.
 */
public class KeyboardUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    // ---- soft keyboard

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboardDelayed(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, delayMillis);
    }

    public static void showKeyboardDelayed(View view) {
        showKeyboardDelayed(view, 200L);
    }

    public static void showKeyboardLater(View view) {
        showKeyboardDelayed(view, 200L);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void focusAndShowKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setSelection(editText.getText().length());
        showKeyboard(editText);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(final Activity activity, long delayMillis) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(activity);
            }
        }, delayMillis);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboardFrom(View view) {
        hideKeyboard(view);
    }

    /**
     * The keyboard counts as shown when the visible frame of the window ends more than a fifth of
     * the root view's height above its bottom.
     */
    public static boolean isKeyboardShown(Activity activity, View view) {
        if (activity == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        int height = root.getHeight();
        return height > 0 && height - rect.bottom > height / 5;
    }

    public static boolean isSoftInputShown(Activity activity, View view) {
        return isKeyboardShown(activity, view);
    }

    // ---- network

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * With showToast set, an unavailable network is told to the user.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = getNetworkType(context) != NETWORK_NONE;
        if (!available && showToast) {
            ToastUtil.show("网络不可用，请检查网络设置");
        }
        return available;
    }

    public static boolean checkNetwork(Context context, boolean showToast) {
        return isNetworkAvailable(context, showToast);
    }

    public static boolean isAvailable(Context context, boolean showToast) {
        return isNetworkAvailable(context, showToast);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    // ---- permissions

    /**
     * Recording permission; with showToast set, a missing permission is told to the user.
     */
    public static boolean checkPermission(Activity activity, boolean showToast) {
        boolean granted = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!granted && showToast) {
            ToastUtil.show("请在设置中打开录音权限");
        }
        return granted;
    }

    /**
     * True for a signed-in user. A visitor gets false and, with prompt set, the sign-in prompt
     * (the one the base activity shows for clicks that need a user).
     */
    public static boolean checkLogin(BaseActivity activity, boolean prompt) {
        if (prompt) {
            return !activity.handleClick(null, null);
        }
        return !activity.isLoggedIn();
    }

    // ---- clipboard, share and text dialogs

    public static void copyText(Context context, String text, boolean showToast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            if (showToast) {
                ToastUtil.show("已复制到剪贴板");
            }
        }
    }

    /**
     * Hands the text to the system share sheet; with copy set, it is copied to the clipboard
     * first.
     */
    public static void shareText(Activity activity, String text, boolean copy) {
        if (copy) {
            copyText(activity, text, false);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the whole text in a dialog; with cancelable set, a tap outside closes it.
     */
    public static void showText(Activity activity, String text, boolean cancelable) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(text).setCancelable(cancelable).setPositiveButton("知道了", null).show();
    }

    // ---- text

    /**
     * Trims the text and folds runs of blank lines into one line break; with singleLine set, every
     * line break becomes a space.
     */
    public static String formatText(String text, boolean singleLine) {
        if (text == null) {
            return "";
        }
        String s = text.replace("\r", "");
        if (singleLine) {
            s = s.replace('\n', ' ');
        } else {
            s = s.replaceAll("\n\\s*\n+", "\n");
        }
        return s.trim();
    }

    public static String filterText(String text, boolean singleLine) {
        return formatText(text, singleLine);
    }

    public static String sanitize(String text, boolean singleLine) {
        return formatText(text, singleLine);
    }

    public static String trimInput(String text) {
        return formatText(text, true);
    }

    public static boolean isChanged(String now, String before) {
        return !TextUtils.equals(now, before);
    }

    public static boolean isEmpty(TextView textView) {
        return textView == null || TextUtils.isEmpty(textView.getText());
    }

    public static int getTextWidth(TextView textView, String text) {
        if (textView == null || text == null) {
            return 0;
        }
        return (int) Math.ceil(textView.getPaint().measureText(text));
    }

    /**
     * How many leading characters of text fit in maxWidth pixels in the view's paint.
     */
    public static int fitLength(TextView textView, String text, float maxWidth) {
        if (text == null) {
            return 0;
        }
        if (maxWidth <= 0) {
            return 0;
        }
        return textView.getPaint().breakText(text, true, maxWidth, null);
    }

    /**
     * "#rrggbb" or "#aarrggbb"; anything else gives the default.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    // ---- numbers

    /**
     * Counts under ten thousand stay whole; larger ones read as "1.2万" or "3.5亿". A count of zero or
     * less gives zeroText when that is set.
     */
    public static String formatCount(long count, String zeroText) {
        if (count <= 0 && zeroText != null) {
            return zeroText;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        DecimalFormat df = new DecimalFormat("0.#");
        if (count < 100000000L) {
            return df.format(count / 1000 / 10.0) + "万";
        }
        return df.format(count / 10000000L / 10.0) + "亿";
    }

    public static String formatNum(long count, String zeroText) {
        return formatCount(count, zeroText);
    }

    public static String formatNumber(long count, String zeroText) {
        return formatCount(count, zeroText);
    }

    public static String formatPlayNum(long count, String zeroText) {
        return formatCount(count, zeroText);
    }

    public static String formatPlayCount(long count, String zeroText) {
        return formatCount(count, zeroText);
    }

    /**
     * An amount in fen as yuan. grouping puts commas between thousands; twoDecimals keeps both
     * decimals ("12.00"), else trailing zeros go ("12", "12.5").
     */
    public static String formatMoney(long fen, boolean grouping, boolean twoDecimals) {
        BigDecimal yuan = BigDecimal.valueOf(fen).movePointLeft(2);
        String pattern = (grouping ? "#,##0" : "0") + (twoDecimals ? ".00" : ".##");
        return new DecimalFormat(pattern).format(yuan);
    }

    public static String formatPrice(long fen, boolean grouping, boolean twoDecimals) {
        return formatMoney(fen, grouping, twoDecimals);
    }

    // ---- view pictures

    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = Math.max(1, view.getMeasuredWidth());
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap captureActivity(Activity activity) {
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * Saves a picture of the view as name.jpg in the pictures folder and returns the file's path,
     * or null when that fails. With showToast set, success is told to the user.
     */
    public static String saveViewToAlbum(View view, String name, boolean showToast) {
        Bitmap bitmap = captureView(view);
        if (bitmap == null) {
            return null;
        }
        try {
            File dir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = view.getContext().getFilesDir();
            }
            dir.mkdirs();
            File file = new File(dir, name + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            if (showToast) {
                ToastUtil.show("图片已保存到手机相册");
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
