package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Files of chat pictures taken on this side, kept in the chat cache under their local key
 * ("chatpic...") until the upload gives them a url.
 */
public class ChatFileUtils {
    public static String getFilePath(String key) {
        return VoicePlayer.cacheFile(key).getPath();
    }

    /** The picture of a local key, or null when its file is gone. */
    public static Bitmap decodeBitmap(Context context, String key) {
        File file = VoicePlayer.cacheFile(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
