package unnamed;

/**
 * One-time tips and switches of the live rooms' lucky features, kept in the app's preferences:
 * each tip shows until it is marked shown.
 */
public class LuckManager {
    static boolean flag(String key) {
        return PrefUtil.getBoolean("luck_" + key, false);
    }

    static void set(String key) {
        PrefUtil.putBoolean("luck_" + key, true);
    }

    /** The user switched the lucky entry off. */
    public static boolean isClosed() {
        return flag("closed");
    }

    public static boolean isPrepareShown() {
        return flag("prepare_shown");
    }

    public static void setPrepareShown() {
        set("prepare_shown");
    }

    public static boolean shouldShowPayTip() {
        return !flag("pay_tip_shown");
    }

    public static void setPayTipShown() {
        set("pay_tip_shown");
    }

    public static boolean isNumTipNeeded() {
        return !flag("num_tip_shown");
    }

    public static void markNumTipShown() {
        set("num_tip_shown");
    }

    public static boolean isGuideShown() {
        return flag("guide_shown");
    }

    public static boolean shouldShowSelfMuteTip() {
        return !flag("self_mute_tip_shown");
    }

    public static void markSelfMuteTipShown() {
        set("self_mute_tip_shown");
    }

    public static boolean shouldShowPassiveMuteTip() {
        return !flag("passive_mute_tip_shown");
    }

    public static void markPassiveMuteTipShown() {
        set("passive_mute_tip_shown");
    }
}
