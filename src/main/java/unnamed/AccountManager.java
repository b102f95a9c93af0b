package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qk.lib.common.BaseApplication;

/**
 * Whether the app holds the permissions that the outside module opened from a banner needs
 * (phone state and storage).
 */
public class AccountManager {

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public boolean hasPermission() {
        return granted(Manifest.permission.READ_PHONE_STATE) && granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(BaseApplication.appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
