package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.qk.freshsound.service.GeTuiIntentService;

/**
 * The app's side of push, for the debug menus: start runs the push receiver service, show tells
 * whether push is on.
 */
public class PushManager2 {

    private static PushManager2 instance;

    public static synchronized PushManager2 getInstance() {
        if (instance == null) {
            instance = new PushManager2();
        }
        return instance;
    }

    public void start(Context context) {
        context.startService(new Intent(context, GeTuiIntentService.class));
        ToastUtil.show("推送服务已启动");
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("推送")
                .setMessage(PushSettings.isPushEnabled() ? "推送已开启" : "推送已关闭")
                .setPositiveButton("确定", null).show();
    }
}
