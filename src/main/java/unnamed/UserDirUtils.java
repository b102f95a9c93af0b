/*
 * Gives each uid its own recording directory under the app's internal files directory.
 */
package unnamed;

import com.qk.lib.common.BaseApplication;

import java.io.File;

public class UserDirUtils {
    //每个用户的录音目录
    public static String getUserDir(String uid) {
        File dir = new File(BaseApplication.appContext.getFilesDir(), "record/" + uid);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
