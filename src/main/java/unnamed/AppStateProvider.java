package unnamed;

/**
 * Tells the library side whether the app is a debug build.
 */
public interface AppStateProvider {

    boolean isDebugMode();
}
