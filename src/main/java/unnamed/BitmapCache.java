package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps of chat pictures and heads: kept in memory and, when asked, as files in the chat cache
 * under their key (a url or a local picture key).
 */
public class BitmapCache {
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static File fileOf(String key) {
        // local keys keep their name, so a chat's files can be found by its key prefix
        return VoicePlayer.cacheFile(key.startsWith("http") ? Integer.toHexString(key.hashCode()) + ".img" : key.replace('/', '_'));
    }

    /** The bitmap of key from memory or the file cache; null when not cached. */
    public static Bitmap getBitmap(Context context, String key, boolean useFile) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = MEMORY.get(key);
        if (bitmap == null && useFile) {
            File file = fileOf(key);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    MEMORY.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static void cacheBitmap(Context context, String key, boolean toFile, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        MEMORY.put(key, bitmap);
        if (toFile) {
            try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putBitmap(Context context, String key, boolean toFile, Bitmap bitmap) {
        cacheBitmap(context, key, toFile, bitmap);
    }

    /** Cached, or fetched from the url and cached; null when it cannot be had. */
    public static Bitmap loadBitmap(Context context, String url, boolean toFile) {
        Bitmap bitmap = getBitmap(context, url, true);
        if (bitmap != null || url == null || !url.startsWith("http")) {
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            cacheBitmap(context, url, toFile, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
