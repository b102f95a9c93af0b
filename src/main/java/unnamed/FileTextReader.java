/*
 * Reads a whole UTF-8 text file, found by directory and file name, into one string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileTextReader {

    /**
     * 读取文件内容
     *
     * @param path 目录
     * @param name 文件名带后缀
     * @return 文件内容，文件不存在时为 null
     */
    public static String readFileText(String path, String name) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(path, name);
            // A missing file gives null, while an existing empty file gives an empty string.
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and nothing is put back, so a file holding "a\nb"
                // yields "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            // 返回已读取的部分
        } finally {
            // reader stays null if the stream never opened, so close is only tried on an opened
            // reader, and its errors are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        return sb.toString();
    }
}
