package unnamed;

import org.json.JSONObject;

/**
 * A server result, single or a list: its code, error and data are set from the reply, and it can
 * tell it holds nothing to show, so a page shows its empty view.
 */
public interface EmptyCheckable {

    boolean isNoDate();

    boolean isDefault();

    void setData(int rc, String error, JSONObject data);

    void setError(String error);
}
