package unnamed;

/**
 * Holds the app's BannerParser (set by ModuleBridges.registerAll).
 */
public class BannerParserHolder {

    public static BannerParser parser;

    public static void setParser(BannerParser parser) {
        BannerParserHolder.parser = parser;
    }
}
