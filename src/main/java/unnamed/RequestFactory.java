package unnamed;

import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Requests of the live rooms that are not plain reads: a user action report, and a file upload
 * whose reply (JSON text, which UrlBuilder reads as it is) comes back in place of a URL.
 */
public class RequestFactory {
    public static String buildSendRequest(long uid, int action, long value) {
        return UrlBuilder.buildUrl("live/userActionLog", "myUid", uid, "action", action, "value", value);
    }

    /**
     * Uploads the file (base64, posted as the "file" field) under the given type; returns the server's reply,
     * whose data holds the stored file's "url".
     */
    public static String uploadFile(int type, File file, String name) {
        try {
            byte[] bytes = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) break;
                    off += n;
                }
            } finally {
                in.close();
            }
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("name", name);
            params.put("file", Base64.encodeToString(bytes, Base64.NO_WRAP));
            return ApiConnection.postRequest(UrlBuilder.buildUrl("user/upload"), params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
