/*
 * Returns the phone's device ID from TelephonyManager, writing a debug line first when debug
 * logging is on.
 */
package unnamed;

import android.telephony.TelephonyManager;

public class DeviceIdUtils {

    public static String getDeviceIdOrNull(TelephonyManager tm) {

        if (TeaLogger.debugEnabled) {

            TeaLogger.debug("SensitiveUtils gDI c", null);
        }

        return tm.getDeviceId();
    }
}
