package unnamed;

/**
 * Switch for the works, voice and like tabs of a profile page; while it is off only the profile
 * tab is paged.
 */
public class FeatureConfig {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
