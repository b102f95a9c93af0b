/*
 * Keeps three device values in preferences under fixed keys: a device id that defaults to null, a
 * flag that can only be set to true, and a long time difference that defaults to 0.
 */
package unnamed;

public class DeviceSettings {
    private static final String DEVICE_ID = "did";
    private static final String DEVICE_ACTIVE = "device_active";
    private static final String SYSTEM_TIME_DIS = "system_time_dis";

    public static String getDid() {
        return PrefUtil.sp().getString(DEVICE_ID, null);
    }

    public static boolean isDeviceActive() {
        return PrefUtil.getBoolean(DEVICE_ACTIVE, false);
    }

    public static long getSystemTimeDis() {
        return PrefUtil.getLong(SYSTEM_TIME_DIS, 0);
    }

    public static void setDid(String did) {
        // apply() writes to disk asynchronously, but reads through the same preferences see the
        // new id at once.
        PrefUtil.sp().edit().putString(DEVICE_ID, did).apply();
    }

    public static void setDeviceActive() {
        PrefUtil.putBoolean(DEVICE_ACTIVE, true);
    }

    public static void setSystemTimeDis(long dis) {
        PrefUtil.putLong(SYSTEM_TIME_DIS, dis);
    }
}
