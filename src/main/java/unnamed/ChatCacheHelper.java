package unnamed;

import java.io.File;

/**
 * Removes a chat's cached voice and picture files, the ones whose key starts with the chat's
 * prefix.
 */
public class ChatCacheHelper {
    public static void clearCache(String prefix) {
        File[] files = VoicePlayer.cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    file.delete();
                }
            }
        }
    }
}
