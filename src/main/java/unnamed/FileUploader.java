package unnamed;

import java.io.File;

/**
 * File uploads of the program tools, chat and reports; the upload itself is RequestFactory's.
 * Returns the server's reply ({rc, data:{url}}), or null when it can't be reached.
 */
public class FileUploader {
    public static String upload(int type, File file, String name) {
        return RequestFactory.uploadFile(type, file, name);
    }
}
