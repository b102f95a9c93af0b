/*
 * Contract for requesting runtime permissions from an Activity with a PermissionResult, checking
 * one permission against a Context, and receiving the request's grant results.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionHandler {

    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, PermissionResult permissionResult);

    boolean hasPermission(@NonNull Context context, @NonNull String permission);

    void onRequestPermissionsResult(
            @NonNull Activity activity, int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults);
}
