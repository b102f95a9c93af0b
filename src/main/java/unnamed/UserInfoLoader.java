/*
 * Loads a user's device-info text through LiveRoomRepository.getDeviceInfo in loadData, then in
 * loadOK shows it in a ConfirmDialog on the host activity with a 查看资料 (view profile) button wired
 * to ProfileClickListener. An empty title falls back to 用户详情 (user details).
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;

public class UserInfoLoader extends AsyncLoadTask {

    public final LiveRoomRepository repository;
    public final long userId;
    public final String title;
    public final BaseActivity hostActivity;

    public UserInfoLoader(LiveRoomRepository repository, BaseActivity activity, String message, boolean cancelable, long userId, String title, BaseActivity hostActivity) {
        super(activity, message, cancelable);
        this.repository = repository;
        this.userId = userId;
        this.title = title;
        this.hostActivity = hostActivity;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getDeviceInfo(repository, userId);
    }

    @Override
    public void loadOK(View view, Object result) {
        String message = (String) result;
        String dialogTitle = TextUtils.isEmpty(title) ? "用户详情" : title;
        ConfirmDialog dialog = new ConfirmDialog(hostActivity, true,  dialogTitle, message, "查看资料", new ProfileClickListener(this), true);

        // Only a real title gets a click handler on the dialog's title view, which copies that
        // title.
        if (!TextUtils.isEmpty(title)) {
            dialog.findViewById(R.id.tv_title).setOnClickListener(new TitleClickListener(this));
        }

        // Left gravity keeps the multi-line label and value text aligned.
        dialog.setContentGravity(Gravity.LEFT);
        dialog.show();
    }
}
