package unnamed;

import java.io.File;

/**
 * Whether a song's file is still on the phone; with showToast the user is told when it is not.
 */
public class MusicFileUtil {

    public static boolean check(String path, boolean showToast) {
        boolean exists = path != null && new File(path).isFile();
        if (!exists && showToast) {
            ToastUtil.show("音乐文件不存在");
        }
        return exists;
    }
}
