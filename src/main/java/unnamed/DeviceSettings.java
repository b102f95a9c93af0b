package unnamed;

public class DeviceSettings {
    private static final String DEVICE_ID = "did";
    private static final String DEVICE_ACTIVE = "device_active";
    private static final String SYSTEM_TIME_DIS = "system_time_dis";

    public static String getDid() {
        return SharedPrefs.getString(DEVICE_ID);
    }

    public static boolean isDeviceActive() {
        return SharedPrefs.getBoolean(DEVICE_ACTIVE, false);
    }

    /**
     * Returns 0 when nothing has been stored under this key yet.
     */
    public static long getSystemTimeDis() {
        return SharedPrefs.getLong(SYSTEM_TIME_DIS, 0);
    }

    public static void setDid(String did) {
        SharedPrefs.putString(DEVICE_ID, did);
    }

    /**
     * There is no way here to store false; once set, the flag stays true.
     */
    public static void setDeviceActive() {
        SharedPrefs.putBoolean(DEVICE_ACTIVE, true);
    }

    public static void setSystemTimeDis(long dis) {
        SharedPrefs.putLong(SYSTEM_TIME_DIS, dis);
    }
}
