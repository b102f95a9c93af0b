/*
 * Loads the current user's customer-service profile in loadData and hands it to the Unicorn SDK in
 * loadOK. loadData fetches a QyUserInfo through UserDataManager. loadOK copies its fields into a
 * YSFUserInfo keyed by the app's own uid and registers it. The ConsultCallback passed along opens
 * the chat once the SDK accepts the info.
 */
package unnamed;

import android.view.View;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.me.QyUserInfo;
import com.qk.lib.common.base.BaseActivity;

public final class ConsultLoader extends AsyncLoadTask {

    public final BaseActivity activity;

    public final String sourceUrl;

    public final String sourceTitle;

    public final String welcomeMessage;

    /**
     * owner goes to AsyncLoadTask, while activity is the screen the chat opens from;
     * QiyuUserInfoHelper passes the same activity for both.
     */
    public ConsultLoader(BaseActivity owner, String sourceUrl, String sourceTitle, BaseActivity activity, String welcomeMessage) {
        super(owner);
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.activity = activity;
        this.welcomeMessage = welcomeMessage;
    }

    @Override
    public Object loadData() {
        // getQyUser never returns null: when its request fails, the QyUserInfo comes back
        // unfilled, with whatever defaults the bean has.
        return UserDataManager.getInstance().getQyUser();
    }

    @Override
    public void loadOK(View view, Object data) {

        QyUserInfo qyUser = (QyUserInfo)data;

        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = String.valueOf(MyInfo.getUid()); // 此处的用户id是指在APP中的id，不是七鱼的id
        userInfo.data = QiyuUserInfoHelper.buildUserInfo(
                qyUser.name,
                qyUser.phone,
                qyUser.vipLevel,
                qyUser.userLevel,
                qyUser.wealthLevel,
                qyUser.anchorLevel
                ).toString();

        // The callback keeps both this loader and qyUser, so the chat can use the source URL,
        // title, activity, welcome message and group id once the SDK answers.
        Unicorn.setUserInfo(userInfo, new ConsultCallback(this, qyUser));
    }
}
