/*
 * Declares a per-context support check and a result holding an enabled flag and value.
 */
package unnamed;

import android.content.Context;

public interface AppInfoProvider {
    boolean isSupported(Context context);
    InfoResult getInfo(Context context);

    class InfoResult {
        public boolean enabled;
        public String value;
    }
}
