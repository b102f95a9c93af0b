/*
 * Keeps one process-wide manager that owns a single bottom web dialog for the live room and shows
 * it in one of three layouts. The three show methods share liveWebDialog: whichever runs first
 * while the field is null picks the layout. Later calls reuse that dialog until releaseDialog,
 * also called from onDestroy, releases it and clears the field. showAlert does not use the dialog
 * and opens a full web page instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qk.live.R;
import com.qk.live.room.LiveRoomActivity;

/**
 * <p>
 * 类描述：<br/> Web弹框管理
 */
public class LiveWebDialogManager extends BaseManager {
    public static LiveWebDialogManager instance;
    public LiveWebDialog liveWebDialog;


    /**
     * Lazily creates the shared instance; synchronized so two threads calling it at once cannot
     * each create one.
     */
    public static synchronized LiveWebDialogManager getInstance() {
        if (instance == null) {
            instance = new LiveWebDialogManager();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        releaseDialog();
    }

    public void showAlert(final Context context, String url) {
        LivePageNavigator.startWebPage(context, -1, url, null, 0, 0, 0L, 0, null, null, null, 0, 0);
    }

    /**
     * 显示普通web弹框，title为空时直接显示已有弹框
     *
     * @param title web名字
     * @param url   web链接
     */
    public void showWebDialog(LiveRoomActivity act, String title, String url) {
        // The layout is chosen only on creation, so if a normal or rule dialog already exists it
        // is reused with its own layout.
        if (liveWebDialog == null) {
            liveWebDialog = new LiveWebDialog(act, true, R.layout.live_dialog_web);
            liveWebDialog.setBottom();
        }
        // An empty or null title only calls show() and leaves url unused.
        if (TextUtils.isEmpty(title)) {
            liveWebDialog.show();
        } else {
            liveWebDialog.showPage(title, url);
        }
    }

    /**
     * 显示普通样式的web弹框
     */
    public void showWebNormalDialog(LiveRoomActivity act, String title, String url) {
        if (liveWebDialog == null) {
            liveWebDialog = new LiveWebDialog(act, true, R.layout.live_dialog_web_normal);
            liveWebDialog.setBottom();
        }
        if (TextUtils.isEmpty(title)) {
            liveWebDialog.show();
        } else {
            liveWebDialog.showPage(title, url);
        }
    }

    /**
     * 显示web以规则为主的dialog
     */
    public void showWebRuleDialog(LiveRoomActivity act, String title, String url) {
        if (liveWebDialog == null) {
            liveWebDialog = new LiveWebDialog(act, true, R.layout.live_dialog_web_rule);
            liveWebDialog.setBottom();
        }
        if (TextUtils.isEmpty(title)) {
            liveWebDialog.show();
        } else {
            liveWebDialog.showPage(title, url);
        }
    }

    /**
     * 释放弹框资源
     */
    public void releaseDialog() {

        if (liveWebDialog != null) {
            liveWebDialog.release();
            liveWebDialog = null;
        }
    }
}
