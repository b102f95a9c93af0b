package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 音频的本地文件路径：文件路径原样返回，content:// 地址查媒体库
 */
public class PathUtils {
    public static String getLocalPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (!path.startsWith("content://")) {
            return new File(path).isFile() ? path : null;
        }
        // The cursor closes automatically, and a query that throws at runtime returns null.
        try (Cursor c = context.getContentResolver().query(Uri.parse(path), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
