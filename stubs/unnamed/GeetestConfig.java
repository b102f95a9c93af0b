// Stand-in for the Geetest captcha SDK's configuration.
package unnamed;

import org.json.JSONObject;

/**
 * Stores each setting unchanged; GeetestUtils here reads only the listener and api1Json fields.
 */
public class GeetestConfig {
    int apiLevel;
    boolean debug;
    String language;
    int timeout;
    int readTimeout;
    GeetestListener listener;
    JSONObject api1Json;

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setListener(GeetestListener listener) {
        this.listener = listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
