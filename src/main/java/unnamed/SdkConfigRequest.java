/*
 * Request whose version is 5.0.0 and whose body SdkBaseRequest.buildJson builds from "sdkConfig"
 * and "obtain".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigRequest extends SdkBaseRequest {

    @Override
    public String getVersion() {
        return "5.0.0";
    }

    @Override
    public JSONObject buildBody() throws JSONException {
        return SdkBaseRequest.buildJson("sdkConfig","obtain");
    }
}
