/*
 * Reports one event by id, label, source and extra JSON fields.
 */
package unnamed;

import org.json.JSONObject;

public interface EventReporter {
    void report(int eventId, String label, String from, JSONObject joExt);
}
