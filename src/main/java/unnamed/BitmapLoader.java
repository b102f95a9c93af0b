/*
 * Reads a URL into memory over HttpURLConnection. request turns the bytes into UTF-8 text, and
 * loadBitmap decodes them as an image. Both return null when the status is 400 or above or when
 * anything throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests: a body as text, or an image as a bitmap.
 */
public class BitmapLoader {

    /** GETs url (body sent as POST when not empty) and returns the text, or null on failure. */
    public static String request(String url, String body, int timeout) {
        byte[] bytes = load(url, body, timeout);
        try {
            // Null bytes mean the load failed, which stays null rather than becoming an empty
            // string.
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String requestString(String url, String body, int timeout) {
        return request(url, body, timeout);
    }

    public static Bitmap loadBitmap(String url) {
        byte[] bytes = load(url, null, 0);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] load(String url, String body, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of 0 or less picks 10 s to connect and 20 s to read; otherwise the one
            // value covers both.
            conn.setConnectTimeout(timeout > 0 ? timeout : 10000);
            conn.setReadTimeout(timeout > 0 ? timeout : 20000);
            // A non-empty body switches the request to POST and is written before the response is
            // read.
            if (body != null && body.length() > 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.getBytes("UTF-8"));
            }
            // An error status returns null without reading its body.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read signals the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
