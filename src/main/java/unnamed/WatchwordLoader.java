/*
 * Looks up a watchword through FindRepository and then shows the live or guild dialog from the
 * result. Every path that shows no dialog reports an empty string to the task's callback.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.bean.WatchwordDetailBean;
import com.qk.lib.common.base.BaseActivity;

//根据口令加载详情并显示对应弹窗
public class WatchwordLoader extends AsyncLoadTask {
    public final String watchword;
    public final WatchwordTask task;

    /**
     * showLoading is passed to the base task.
     */
    public WatchwordLoader(WatchwordTask task, BaseActivity activity, boolean showLoading, String watchword) {
        super(activity, showLoading);
        this.task = task;
        this.watchword = watchword;
    }

    @Override
    public Object loadData() {
        WatchwordDetailBean result = FindRepository.getInstance().loadWatchword(watchword);
        return result;
    }

    @Override
    public void loadOK(View view, Object data) {
        WatchwordDetailBean bean = (WatchwordDetailBean) data;
        if (bean.isOK()) {
            // Type 1 needs live_user and type 2 needs guild_user; any other type, or a missing
            // user, falls through to the empty result.
            if (bean.type == 1 && bean.live_user != null) {
                task.popup.createLiveDialog(task.callback, bean.live_user).show();
                // After the dialog is shown, openShare is called with an empty string and false.
                ProfileShareHelper.openShare(WatchwordPopup.getActivity(task.popup), "", false);
            } else if (bean.type == 2 && bean.guild_user != null) {
                task.popup.createGuildDialog(task.callback, bean.guild_user).show();
                ProfileShareHelper.openShare(WatchwordPopup.getActivity(task.popup), "", false);
            } else {
                // Covers unknown types and types whose user object is null.
                task.callback.onResult("");
            }
        } else {
            task.callback.onResult("");
        }
    }

    @Override
    public void loadFail(View view) {
        task.callback.onResult("");
    }
}
