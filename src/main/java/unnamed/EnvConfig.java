package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * The build's environment: which app variant it is (the WeChat ids follow it), whether payment
 * skips the coupon dialog, whether only the phone login shows; the switch between the live and
 * the test server for the debug menus; and the app update check.
 */
public class EnvConfig {

    public static boolean primaryVariant;
    public static boolean secondaryVariant;
    public static boolean tertiaryVariant;
    public static boolean useDirectPay;
    public static boolean hideOtherLogins;

    /**
     * Points the app at the test server (on) or the live one, and says so.
     */
    public static void switchEnv(Activity activity, boolean on) {
        AppConfig.setPreEnv(on);
        ApiConnection.applyEnv(true);
        ToastUtil.show(BuildFlags.getEnvName());
    }

    public static void runDebugCheck(Activity activity, boolean on) {
        switchEnv(activity, on);
    }

    /**
     * Asks the server whether a newer version is out, and offers it.
     */
    public static void checkUpdate(final Activity activity, final Runnable after) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String reply = ApiRequests.checkAppUpdate();
                final boolean update = UrlBuilder.isResultOk(reply, false)
                        && ApiConnection.parseJson(reply).optInt("update") == 1;
                TimeUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (update && !activity.isFinishing()) {
                            showUpdate(activity, after);
                        } else if (after != null) {
                            after.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * Offers the new version; "去更新" opens the app's store page. Either button, like back, closes
     * the dialog by cancelling it, and after runs then.
     */
    public static void showUpdate(final Activity activity, final Runnable after) {
        ConfirmDialog dialog = new ConfirmDialog(activity, true, "发现新版本", "有新版本可以更新了", "以后再说", null, "去更新",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (Exception e) {
                            ToastUtil.show("打开应用商店失败");
                        }
                    }
                }, true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (after != null) {
                    after.run();
                }
            }
        });
        dialog.show();
    }
}
