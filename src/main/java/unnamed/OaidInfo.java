/*
 * Adds the device OAID to a JSON request parameter object, read through OaidHelper with
 * preferences from the provider.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OaidInfo extends InfoItem {
    public final Context context;
    public final AppConfig5 provider;

    public OaidInfo(Context context, AppConfig5 provider) {
        super(true, false);
        this.context = context;
        this.provider = provider;
    }

    @Override
    public boolean fillParams(JSONObject params) throws JSONException {
        SharedPreferences sp = provider.getPreferences();
        Map<String, String> oaid = OaidHelper.getOaid(context, sp);
        // When the helper returns null, params is left untouched and false is returned; otherwise
        // the map goes in as a nested "oaid" object.
        if (oaid != null) {
            params.put("oaid", new JSONObject(oaid));
            return true;
        }
        return false;
    }
}
