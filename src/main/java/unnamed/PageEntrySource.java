package unnamed;

/**
 * Where the user came from to the page being opened, set by the list or button that opens it and
 * read when that page reports its entry. Each caller's name for it is kept.
 */
public class PageEntrySource {

    public static String source = "";
    public static String pageId = "";
    public static String sourceType = "";
    public static String enterSource = "";
    public static String programSource = "";
    public static String jumpSource = "";
    public static String fishSource = "";
    public static String pageSource = "";
    public static String sourceTag = "";
    public static String playSource = "";
    public static String entrySource = "";
}
