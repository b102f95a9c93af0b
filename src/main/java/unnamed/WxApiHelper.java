/*
 * Chooses the WeChat app id and secret from the EnvConfig variant flags. It also checks whether
 * WeChat is installed, and registers the app through one shared IWXAPI kept in api.
 */
package unnamed;

import android.content.Context;

import com.qk.lib.common.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHelper {

    public static String getAppId() {
        String id;
        // Flags are tested in order, so the first true one wins. When none is set, the fourth
        // value is used, and getAppSecret follows the same order.
        if (EnvConfig.primaryVariant) {
            id = "YOUR_WX_APP_ID_1";
        } else if (EnvConfig.secondaryVariant) {
            id = "YOUR_WX_APP_ID_2";
        } else if (EnvConfig.tertiaryVariant) {
            id = "YOUR_WX_APP_ID_3";
        } else {
            id = "YOUR_WX_APP_ID_4";
        }
        return id;
    }

    public static String getAppSecret() {
        String id;
        if (EnvConfig.primaryVariant) {
            id = "YOUR_WX_APP_SECRET_1";
        } else if (EnvConfig.secondaryVariant) {
            id = "YOUR_WX_APP_SECRET_2";
        } else if (EnvConfig.tertiaryVariant) {
            id = "YOUR_WX_APP_SECRET_3";
        } else {
            id = "YOUR_WX_APP_SECRET_4";
        }
        return id;
    }

    public static IWXAPI api = null;

    public static boolean isWxInstalled(Context context, boolean tip) {
        boolean installed;
        // Once registerWx has created api, the SDK answers. Before that, the check falls back to
        // looking up the package name.
        if (api != null) {
            installed = api.isWXAppInstalled();
        } else {
            // 尚未注册时按包名判断
            installed = AppInstaller.isAppInstalled(context, "com.tencent.mm");
        }
        if (!installed) {
            // The toast appears only when tip is true and does not change the returned value.
            if (tip) {
                ToastUtil.show("未安装微信");
            }
        }
        return installed;
    }

    public static boolean registerWx(Context context) {
        if (api == null) {
            // api is created only once and later calls reuse it even with another context. A null
            // context falls back to the application context.
            api = WXAPIFactory.createWXAPI(context != null ? context : BaseApplication.appContext, getAppId(), true);
        }
        // registerApp runs on every call, not only when api is first created.
        return api.registerApp(getAppId());
    }
}
