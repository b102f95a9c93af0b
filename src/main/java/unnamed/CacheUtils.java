/*
 * Measures and clears the app's internal cache directory and also its external cache directory
 * when external storage is mounted. getTotalCacheSize sums file lengths recursively and turns the
 * byte count into a two-decimal string with a unit. clearAllCache deletes both directory trees,
 * including the directories themselves.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    public static void clearAllCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted depth-first before their directory, because a directory must be empty
     * to delete. The first failing child stops the walk and returns false, leaving the rest in
     * place. A null file counts as success.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String child : list) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
        }
        return file == null || file.delete();
    }

    // 文件夹大小
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles gives null for a plain file or a listing error, which then counts as size
            // 0. A null argument throws inside the try and also yields 0.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step until the value drops below the next unit, so 1536 bytes
     * becomes 1.5 and prints "1.50KB". Anything under 1024 bytes prints "0.00KB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the printed decimal value rather than the exact
            // binary double.
            String result1 = Double.toString(kiloByte);
            return new BigDecimal(result1).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            String result2 = Double.toString(megaByte);
            return new BigDecimal(result2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            String result3 = Double.toString(gigaByte);
            return new BigDecimal(result3).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }


    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return CacheUtils.formatSize(cacheSize);
    }
}
