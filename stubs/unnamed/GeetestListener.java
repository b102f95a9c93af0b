// Stand-in for the Geetest captcha SDK's flow listener.
package unnamed;

/**
 * Flow callbacks; GeetestUtils here calls only onButtonClick, onApi1Result and onFailed.
 */
public abstract class GeetestListener {
    public abstract void onStatistics(String result);

    public abstract void onFailed(GeetestError error);

    public abstract void onSuccess(String result);

    public abstract void onClosed(int num);

    public abstract void onButtonClick();

    public abstract void onApi1Result(String result);

    public abstract void onDialogReady(String result);

    public abstract void onDialogResult(String result);
}
