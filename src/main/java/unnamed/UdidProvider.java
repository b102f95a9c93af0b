/*
 * Adds the carrier name, operator code and a device identifier to a JSON object. The identifier is
 * the telephony device ID when the options allow it and the custom UDID otherwise. Returns false
 * when there is no TelephonyManager or any put throws.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class UdidProvider extends InfoItem {
    public final Context context;
    public final AppConfig5 options;

    public UdidProvider(final Context context, final AppConfig5 options) {
        super(true, false);
        this.context = context;
        this.options = options;
    }

    @Override
    public boolean collectUdid(final JSONObject object) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return false;
        }


        try {
            JsonUtils.put(object, "carrier", tm.getNetworkOperatorName());
            JsonUtils.put(object, "mcc_mnc", tm.getNetworkOperator());
            JsonUtils.put(object, "udid", options.isDeviceIdAllowed() ? DeviceIdUtils.getDeviceIdOrNull(tm) : options.getCustomUdid());
        } catch (Exception e) {
            // The failure is reported through TeaLogger and becomes a false result instead of
            // propagating.
            TeaLogger.assertFail(e);
            return false;
        }

        return true;
    }
}
