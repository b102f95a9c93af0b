package unnamed;

/**
 * Switch for the praise, comment and follow messages pushed on the message channel.
 */
public class DynamicInfoHelper {
    public static boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }
}
