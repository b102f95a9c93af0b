package unnamed;

import android.os.Environment;

import com.qk.lib.common.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files on external storage.
 */
public class StorageUtil {

    /**
     * The app's external files folder, or its internal files folder when no external storage is
     * mounted.
     */
    public static File getRootDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = BaseApplication.appContext.getExternalFilesDir(null);
        }
        return dir != null ? dir : BaseApplication.appContext.getFilesDir();
    }
}
