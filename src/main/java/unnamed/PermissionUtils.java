package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by request type. The type is also the request code the activity gets back
 * in onRequestPermissionsResult: 2 camera and storage, 5 and 101-104 recording and storage,
 * 6 camera, recording and storage, any other type storage.
 */
public class PermissionUtils {

    public static String[] permissionsForType(int type) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        switch (type) {
            case 2:
                return new String[]{Manifest.permission.CAMERA, storage};
            case 5:
            case 101:
            case 102:
            case 103:
            case 104:
                return new String[]{Manifest.permission.RECORD_AUDIO, storage};
            case 6:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, storage};
            default:
                return new String[]{storage};
        }
    }

    /**
     * Whether the type's permissions are all granted; when not and request is set, the missing
     * ones are asked for with the type as request code.
     */
    public static boolean hasPermissionsForType(Activity activity, int type, boolean request) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionsForType(type)) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (request) {
            activity.requestPermissions(missing.toArray(new String[0]), type);
        }
        return false;
    }

    public static boolean checkPermission(Activity activity, int type, boolean request) {
        return hasPermissionsForType(activity, type, request);
    }

    public static boolean checkPermission(Activity activity, int type) {
        return hasPermissionsForType(activity, type, true);
    }

    public static boolean checkPermissions(Activity activity, int type, boolean request) {
        return hasPermissionsForType(activity, type, request);
    }

    public static boolean check(Activity activity, int type, boolean request) {
        return hasPermissionsForType(activity, type, request);
    }

    public static boolean checkOrRequest(Activity activity, int type, boolean request) {
        return hasPermissionsForType(activity, type, request);
    }

    public static boolean requestIfNeeded(Activity activity, int type, boolean request) {
        return hasPermissionsForType(activity, type, request);
    }

    public static boolean checkAndRequest(Activity activity, int type) {
        return hasPermissionsForType(activity, type, true);
    }

    /**
     * The permissions asked for at the first start (storage); request asks for the missing ones.
     */
    public static boolean checkAndRequest(Activity activity, boolean request) {
        return hasPermissionsForType(activity, 0, request);
    }

    public static void requestPermission(Activity activity, int type) {
        hasPermissionsForType(activity, type, true);
    }

    /**
     * True when there are results and every one of them is a grant.
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        return isAllGranted(grantResults);
    }
}
