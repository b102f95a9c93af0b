/*
 * Reads and writes notification preferences through PrefUtil, one string key per setting: five
 * boolean switches and two int values. Each getter supplies its own default for a key that was
 * never written. Each setter is static synchronized, so writes lock on the class while reads take
 * no lock.
 */
package unnamed;

public class PushSettings {
    private static final String MSG_RING_SWITCH = "MSG_RING_SWITCH";
    private static final String MSG_VIBRATION_SWITCH = "MSG_VIBRATION_SWITCH";
    private static final String NETWORK_DOWNLOAD_SWITCH = "NETWORK_DOWNLOAD_SWITCH";
    private static final String NETWORK_PROGRAM_SWITCH = "NETWORK_PROGRAM_SWITCH";
    private static final String NO_PUSH_TIME_DURATION = "NO_PUSH_TIME_DURATION";
    private static final String PUSH_NOT_TIME_START = "PUSH_NOT_TIME_START";

    private static final String PUSH_SWITCH = "PUSH_SWITCH";

    public static boolean isRingEnabled() {
        return PrefUtil.getBoolean(MSG_RING_SWITCH, true);
    }

    /**
     * Unlike the other four switches, this one defaults to false when the key has never been
     * written.
     */
    public static boolean isVibrationEnabled() {
        return PrefUtil.getBoolean(MSG_VIBRATION_SWITCH, false);
    }

    public static boolean isNetworkDownloadEnabled() {
        return PrefUtil.getBoolean(NETWORK_DOWNLOAD_SWITCH, true);
    }

    public static boolean isNetworkProgramEnabled() {
        return PrefUtil.getBoolean(NETWORK_PROGRAM_SWITCH, true);
    }

    /**
     * Both int settings read 0 when unset, and their setters pass values on with no range check.
     */
    public static int getNoPushDuration() {
        return PrefUtil.getInt(NO_PUSH_TIME_DURATION, 0);
    }

    public static int getPushNotStartTime() {
        return PrefUtil.getInt(PUSH_NOT_TIME_START, 0);
    }


    public static boolean isPushEnabled() {
        return PrefUtil.getBoolean(PUSH_SWITCH, true);
    }

    /**
     * All setters share the class lock, so two setters never run at once; the getters do not take
     * it and may run alongside a write.
     */
    public static synchronized void setRingEnabled(boolean ringEnabled) {
        PrefUtil.putBoolean(MSG_RING_SWITCH, ringEnabled);
    }

    public static synchronized void setVibrationEnabled(boolean vibrationEnabled) {
        PrefUtil.putBoolean(MSG_VIBRATION_SWITCH, vibrationEnabled);
    }

    public static synchronized void setNetworkDownloadEnabled(boolean networkDownloadEnabled) {
        PrefUtil.putBoolean(NETWORK_DOWNLOAD_SWITCH, networkDownloadEnabled);
    }

    public static synchronized void setNetworkProgramEnabled(boolean networkProgramEnable) {
        PrefUtil.putBoolean(NETWORK_PROGRAM_SWITCH, networkProgramEnable);
    }

    public static synchronized void setNoPushDuration(int duration) {
        PrefUtil.putInt(NO_PUSH_TIME_DURATION, duration);
    }

    public static synchronized void setPushNotStartTime(int startTime) {
        PrefUtil.putInt(PUSH_NOT_TIME_START, startTime);
    }

    public static synchronized void setPushEnabled(boolean pushEnabled) {
        PrefUtil.putBoolean(PUSH_SWITCH, pushEnabled);
    }
}
