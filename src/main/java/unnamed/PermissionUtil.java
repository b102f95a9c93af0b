package unnamed;

import android.app.Activity;

/**
 * PermissionUtils under the name some screens use.
 */
public class PermissionUtil extends PermissionUtils {

    public static boolean checkStoragePermission(Activity activity, int type) {
        return hasPermissionsForType(activity, type, true);
    }
}
