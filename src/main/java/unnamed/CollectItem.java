package unnamed;

import org.json.JSONObject;

/**
 * A collected program or album: its id, title and owner's name.
 */
public class CollectItem {
    public long id;
    public String title;
    public String owner;

    public CollectItem(JSONObject o) {
        id = o.optLong("id");
        title = o.optString("title");
        owner = o.optString("name");
    }

    @Override
    public String toString() {
        return title;
    }
}
