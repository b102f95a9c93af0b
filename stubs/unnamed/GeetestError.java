// Stand-in for the Geetest captcha SDK's error (the app names the SDK's classes Geetest* here).
package unnamed;

public class GeetestError {
    public final String errorCode;
    public final String errorDesc;

    public GeetestError(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GeetestError{errorCode=" + errorCode + ", errorDesc=" + errorDesc + "}";
    }
}
