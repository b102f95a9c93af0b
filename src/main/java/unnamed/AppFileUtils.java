package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers: whether a path is a file, and where a named file of the app lives (its files
 * folder).
 */
public class AppFileUtils {

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static String getFilePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }
}
