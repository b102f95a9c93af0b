/*
 * Right-button handler of the sign-in dialog. It holds the callback, the sign-in data, the shared
 * claimed flag, the sign button, the live panel and the dialog, which SignInTask and
 * EnterLiveRoomClickListener use after the request returns. Each click logs an event and creates a
 * new SignInTask.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.action.DailySignInfo;
import com.qk.lib.common.base.BaseActivity;

public final class SignInClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final AudioEffectListener listener;
    public final DailySignInfo info;
    /**
     * The same one-element array the dialog's close listener reads.
     */
    public final boolean[] claimed;
    public final View signButton;
    public final View enterLivePanel;
    public final CommonDialog dialog;
    public SignInClickListener(BaseActivity activity, AudioEffectListener listener, DailySignInfo info, boolean[] claimed, View signButton, View enterLivePanel, CommonDialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.info = info;
        this.claimed = claimed;
        this.signButton = signButton;
        this.enterLivePanel = enterLivePanel;
        this.dialog = dialog;        
    }
    @Override
    public void onClick(View v) {
        Analytics.onEvent("sign_in_click_btn");
        new SignInTask(this, activity, "正在签到...");
    }

}
