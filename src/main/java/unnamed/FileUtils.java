/*
 * Small helpers over java.io.File for deleting, checking and creating directories and for naming
 * new files; deleteFile and buildFilePath only forward.
 */
package unnamed;

import java.io.File;

public class FileUtils {
    public static boolean delete(String path) {
        // A null path, a missing file or a failed delete all give false.
        return path != null && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    //用户目录下新的文件路径
    public static String createFilePath(String uid, String ext) {
        // Names the file by the current time in milliseconds plus the extension, so two calls in
        // the same millisecond get the same path.
        return new File(UserDirUtils.getUserDir(uid), System.currentTimeMillis() + "." + ext).getAbsolutePath();
    }

    public static String buildFilePath(String uid, String ext) {
        return createFilePath(uid, ext);
    }

    public static String getFilePath(String dirPath) {
        return new File(dirPath).getAbsolutePath();
    }

    public static void createDirs(String dirPath) {
        // The result of mkdirs is ignored, so a failure passes silently.
        new File(dirPath).mkdirs();
    }

    public static void createParentDirs(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
