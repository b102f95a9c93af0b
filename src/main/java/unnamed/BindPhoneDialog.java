package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qk.freshsound.module.login.ThirdBindMobileActivity;

/**
 * Asks a user without a phone number to bind one: opens the bind screen with the sign-in's
 * details. May be created off the main thread.
 */
public class BindPhoneDialog {
    public final Activity activity;
    public final boolean isChangingPhone;

    /** For an account that signed in (type 0) without a phone; isJump lets the user skip. */
    public BindPhoneDialog(Activity activity, int type, boolean isJump, boolean finishAfter) {
        this(activity, false);
        open(new Intent(activity, ThirdBindMobileActivity.class).putExtra("type", type).putExtra("is_jump", isJump),
                finishAfter);
    }

    /** For a third-party sign-in (1 WeChat, 2 QQ) that has no account yet. */
    public BindPhoneDialog(Activity activity, int type, String name, String head, int sex, String account,
                           String accessToken, String unionId) {
        this(activity, false);
        show(type, name, head, sex, account, accessToken, unionId, true);
    }

    public BindPhoneDialog(Activity activity, boolean isChangingPhone) {
        this.activity = activity;
        this.isChangingPhone = isChangingPhone;
    }

    public void show(int type, String name, String head, int sex, String account, String accessToken,
                     String unionId, boolean finishAfter) {
        open(new Intent(activity, ThirdBindMobileActivity.class).putExtra("type", type).putExtra("name", name)
                .putExtra("head", head).putExtra("sex", sex).putExtra("account", account)
                .putExtra("accessToken", accessToken).putExtra("unionId", unionId), finishAfter);
    }

    private void open(final Intent intent, final boolean finishAfter) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                if (finishAfter) {
                    activity.finish();
                }
            }
        });
    }
}
