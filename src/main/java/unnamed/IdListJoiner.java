package unnamed;

import java.util.List;

/**
 * A list of ids as one request parameter: the ids joined by commas, "" for none.
 */
public class IdListJoiner {
    public static String join(List ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Object id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }
}
