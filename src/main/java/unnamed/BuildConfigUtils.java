package unnamed;

/**
 * The build's debug flag, from the app's provider once it is set, else from BuildFlags.
 */
public class BuildConfigUtils {

    public static AppStateProvider provider;

    public static void setProvider(AppStateProvider provider) {
        BuildConfigUtils.provider = provider;
    }

    public static boolean isDebug() {
        return provider != null ? provider.isDebugMode() : BuildFlags.isDebug;
    }
}
