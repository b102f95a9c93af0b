/*
 * Keeps the young-mode password in static fields, cached from AppConfig, and opens the matching
 * young-mode screens. The password is both the stored secret and the on/off switch: a non-empty
 * value means the mode is on. Opening or closing it writes AppConfig and resets the player and
 * live rooms.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.young.YoungOpenActivity;
import com.qk.freshsound.module.young.YoungOpenedActivity;
import com.qk.freshsound.module.young.YoungUnavailableActivity;

public class YoungModeManager {
    /**
     * Set once hasPassword has read AppConfig, so later calls use the cached password without
     * reading again.
     */
    public static boolean checked = false;
    public static String password = null;
    public static boolean dialogShown = false;
    
    public static boolean checkPassword(String pwd) {
        if (password == null) {
            password = AppConfig.getYoungPassword();
        }
        // An empty pwd never matches; the stored password is loaded first if nothing is cached.
        return !TextUtils.isEmpty(pwd) && password.equals(pwd);
    }
    
    public static boolean hasPassword() {
        if (!checked) {
            checked = true;
            password = AppConfig.getYoungPassword();
        }
        return !TextUtils.isEmpty(password);
    }
    
    public static boolean shouldShowYoungDialog() {
        if (hasPassword()) {
            return false;
        }
        // dialogShown limits the prompt to one check per process, and a set password suppresses it
        // entirely. It is shown when no time was recorded (0) or the last one fell on another day,
        // and now is stored. Example: prompted earlier today returns false.
        if (!dialogShown) {
            dialogShown = true;
            long lastTime = AppConfig.getYoungDialogTime();
            long now = System.currentTimeMillis();
            if (lastTime == 0 || !TimeUtils.isSameDay(lastTime, now)) {
                AppConfig.setYoungDialogTime(now);
                return true;
            }
        }
        return false;
    }

    public static boolean hasYoungModeFlag() {
        return UrlBuilder.getBoolean(ApiRequests.checkYoungModeRemove(MyInfo.getUid()), false);
    }
    
    public static boolean closeYoungMode() {
        // Works on the cached value, so it returns false unless the password was loaded or set
        // earlier in this process.
        if (!TextUtils.isEmpty(password)) {
            password = null;
            AppConfig.setYoungPassword("");
            ProgramPlayer.getInstance().reset();
            LiveRoomRepository.getInstance().closeAllRoomActivities();
            return true;
        }
        return false;
    }
    
    public static boolean openYoungMode(String pwd) {
        if(TextUtils.isEmpty(pwd)) {
            ToastUtil.show("密码不能为空");
            return false;
        }
        
        password = pwd;
        AppConfig.setYoungPassword(pwd);
        ProgramPlayer.getInstance().reset();
        LiveRoomRepository.getInstance().closeAllRoomActivities();
        return true;
    }
    
    public static void enterYoungMode(Context context) {
        if (hasPassword()) {
            context.startActivity(new Intent(context, YoungOpenedActivity.class));
        } else {
            context.startActivity(new Intent(context, YoungOpenActivity.class));
        }
    }

    public static void showUnavailable(Context context) {
        showUnavailableWithFlags(context, false, false);
    }
    
    public static void showUnavailableWithFlags(Context context, boolean isNeedExit, boolean isJumpLogin) {
        Intent intent = new Intent(context, YoungUnavailableActivity.class);
        intent.putExtra("is_need_exit", isNeedExit);
        intent.putExtra("is_jump_login", isJumpLogin);
        context.startActivity(intent);
    }



}
