package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds a web link in a chat line. A line with a link is kept with the link as its prompt.
 */
public class TextLinkUtil {
    public static final Pattern linkPattern = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /** The link last found, also under the names the chat screens read it by. */
    public static String matchedLink = "";
    public static String linkExtra = "";
    public static String linkLabel = "";

    /**
     * The first match of pattern in text, or null. remember keeps it as the link last found even
     * when the caller does not.
     */
    public static String find(String text, Pattern pattern, boolean remember) {
        if (text == null) {
            return null;
        }
        Matcher matcher = pattern.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String link = matcher.group();
        matchedLink = link;
        linkExtra = link;
        linkLabel = link;
        return link;
    }

    public static String findLink(String text, Pattern pattern, boolean remember) {
        return find(text, pattern, remember);
    }
}
