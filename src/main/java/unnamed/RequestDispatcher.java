/*
 * Declares one send call taking a type, a string, extra values and an ErrorListener.
 */
package unnamed;

import java.util.Map;

public interface RequestDispatcher {
    void send(String type, String test, Map<String, Object> extra, ErrorListener listener);
}
