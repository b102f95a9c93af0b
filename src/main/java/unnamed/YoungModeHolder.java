package unnamed;

/**
 * Holds the app's YoungModeChecker (set by ModuleBridges.registerAll).
 */
public class YoungModeHolder {

    public static YoungModeChecker checker;

    public static void setChecker(YoungModeChecker checker) {
        YoungModeHolder.checker = checker;
    }
}
