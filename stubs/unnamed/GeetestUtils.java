// Stand-in for the Geetest captcha SDK's flow: a tap on the button starts the flow (the app then
// gives the first API's answer and asks to verify), but the captcha service is not there in this
// build, so verifying reports a failure to the listener and no challenge is shown.
package unnamed;

import android.content.Context;

public class GeetestUtils {
    /** The SDK's code for a challenge that could not be loaded. */
    static final String CODE_NO_SERVICE = "_201";

    private GeetestConfig config;

    public GeetestUtils(Context context) {
    }

    public void init(GeetestConfig config) {
        this.config = config;
    }

    /** Called by the button on a tap. */
    public void startCustomFlow() {
        if (config != null && config.listener != null) {
            config.listener.onButtonClick();
        }
    }

    public void startVerify() {
        if (config == null || config.listener == null) {
            return;
        }
        if (config.api1Json != null) {
            config.listener.onApi1Result(config.api1Json.toString());
        }
        config.listener.onFailed(new GeetestError(CODE_NO_SERVICE, "captcha service not available"));
    }

    /** The server accepted the answer: the SDK would close its challenge; none is open here. */
    public void onSuccess() {
    }

    /** The server refused the answer: the SDK would show the challenge again; none is open here. */
    public void onFailure() {
    }

    public void destroy() {
        config = null;
    }
}
