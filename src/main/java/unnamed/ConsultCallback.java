/*
 * Handles the Unicorn SDK's answer to setting the user info and, on success, opens the
 * customer-service chat screen from the loader's activity. onSuccess builds a ConsultSource from
 * the loader's URL and title and picks the service group. It turns on robot-first routing and lets
 * the user close the session or leave the queue, then opens the screen. If the loader carries a
 * welcome message, it schedules SendWelcomeMessageTask. onFailed shows a toast whatever the code
 * is, and onException does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qk.freshsound.module.me.QyUserInfo;

public class ConsultCallback implements RequestCallback<Void> {

    public final ConsultLoader loader;

    public final QyUserInfo userInfo;
    public ConsultCallback(ConsultLoader loader, QyUserInfo userInfo) {
        this.loader = loader;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(Void param) {
        ConsultSource source = new ConsultSource(loader.sourceUrl, loader.sourceTitle,
                null);
        // 优先使用用户信息中的客服分组
        if (!TextUtils.isEmpty(userInfo.groupId)) {
            // Long.parseLong throws NumberFormatException when groupId is not a plain decimal
            // number, and nothing in this method catches it.
            source.groupId = Long.parseLong(userInfo.groupId);
        } else {
            // A fixed fallback group is used whenever the user info has no group.
            source.groupId = 397548618L;
        }
        source.robotFirst = true;
        SessionLifeCycleOptions options =new SessionLifeCycleOptions();
        options.setCanCloseSession(true)
                .setCanQuitQueue(true);
        source.sessionLifeCycleOptions=options;
        Unicorn.openServiceActivity(loader.activity,
                "示例客服", // 聊天窗口的标题
                source // 咨询的发起来源，包括发起咨询的url，title，描述信息等
        );

        if(!TextUtils.isEmpty(loader.welcomeMessage)) {
            // The welcome message is sent 2000 ms after the screen was asked to open, so the task
            // reads the session id at that later point.
            TimeUtil.postDelayed(new SendWelcomeMessageTask(this), 2000);
        }

    }

    @Override
    public void onFailed(int code) {
            ToastUtil.show("跳转失败，请稍后再试");
    }

    @Override
    public void onException(Throwable exception) {
    }
}
