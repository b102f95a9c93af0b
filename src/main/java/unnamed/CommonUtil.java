package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.Locale;
import java.util.Random;

/**
 * KeyboardUtil under the name its other callers use, with their money formats, text trimming,
 * random numbers, view snapshots and the login check.
 */
public class CommonUtil extends KeyboardUtil {

    public static final Random RANDOM = new Random();

    public static void hideActivityKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * An amount in fen as yuan with two decimals; trimZeros drops ".00" and a trailing 0, and
     * withSymbol puts ¥ in front.
     */
    public static String formatPrice(long fen, boolean withSymbol, boolean trimZeros) {
        String s = String.format(Locale.CHINA, "%.2f", fen / 100.0);
        if (trimZeros) {
            s = s.replaceAll("\\.?0+$", "");
        }
        return withSymbol ? "¥" + s : s;
    }

    public static String formatMoney(long fen, boolean withSymbol, boolean trimZeros) {
        return formatPrice(fen, withSymbol, trimZeros);
    }

    /**
     * The text without leading and trailing blanks; singleLine also joins its lines.
     */
    public static String trimText(String text, boolean singleLine) {
        if (text == null) {
            return "";
        }
        String s = singleLine ? text.replaceAll("[\\r\\n]+", " ") : text;
        return s.trim();
    }

    /**
     * A number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int random(int min, int max) {
        return randomInt(min, max);
    }

    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether a user is signed in; if not and toLogin, the login page opens.
     */
    public static boolean checkLogin(Context context, boolean toLogin) {
        if (ProgramDownloader.canDownload()) {
            return true;
        }
        if (toLogin) {
            context.startActivity(new Intent().setClassName(context, "com.qk.freshsound.module.login.LoginActivity"));
        }
        return false;
    }
}
