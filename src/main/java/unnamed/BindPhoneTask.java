package unnamed;

import android.view.View;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.setting.SettingBindMobileChangeActivity;

/**
 * Binds the typed phone to the signed-in account with the code sent to it; on success the number
 * is kept (masked) for the settings pages and the bind page closes.
 */
public class BindPhoneTask {

    public BindPhoneTask(final SettingBindMobileChangeActivity page, MyActivity activity, String message,
                         final String phone, final String code) {
        new AsyncLoadTask(activity, message, true, false) {
            @Override
            public Object loadData() {
                return SettingBindMobileChangeActivity.accessPresenter(page).bindPhone(MyInfo.getUid(), phone, code,
                        null, null);
            }

            @Override
            public void loadOK(View view, Object data) {
                if ((Boolean) data) {
                    DynamicStore.saveBoundPhone(phone.substring(0, 3) + "****" + phone.substring(7));
                    ToastUtil.show("绑定成功");
                    page.finish();
                }
            }
        };
    }
}
