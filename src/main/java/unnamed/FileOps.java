/*
 * Thin wrappers over java.io.File for building a File from a path and reading its existence and
 * length.
 */
package unnamed;

import java.io.File;

/**
 * 提供文件处理接口的类。无 ctx 对象
 */
public class FileOps {

    /** 检测文件存在性 */
    public boolean fileExists(File file) {
        return file.exists();
    }

    public File toFile(String _pathMP3) {
        return new File(_pathMP3);
    }

    public long getFileLength(File f) {
        return f.length();
    }
}
