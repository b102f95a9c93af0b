/*
 * Reports one analytics event whose single parameter value is encrypted first. The class lock
 * serializes calls, an empty event or key or a null context skips the report, and any Throwable
 * raised while encrypting or sending is swallowed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ReportUtils {

    public static synchronized void reportEncrypted(Context context, String event, String key, String text) {
        if (StringUtils.isEmpty(event) || StringUtils.isEmpty(key) || context == null) {
            return;
        }

        try {
            String secret = CryptoUtils.getKey();
            text = CryptoUtils.encrypt(secret, text);
            Map<String, String> map = new HashMap<>();
            map.put(key, text);
            Analytics2.onEvent(context, event, map);
        } catch (Throwable e) {
            // reporting failures are ignored
        }
    }
}
