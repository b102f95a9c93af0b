/*
 * Sends the title and content to LiveRoomRepository.saveBulletin, with "正在保存..." shown on the
 * given activity. Only a true result gives the editor RESULT_OK and closes it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.room.LiveBulletinEditActivity;

/**
 * Saves the bulletin (and the title, when it is shown) and closes the screen once the server
 * took it.
 */
public class BulletinSaveTask extends AsyncLoadTask {

    public final LiveBulletinEditActivity screen;
    public final String title;
    public final String content;

    public BulletinSaveTask(LiveBulletinEditActivity screen, BaseActivity activity, String title, String content) {
        super(activity, "正在保存...");
        this.screen = screen;
        this.title = title;
        this.content = content;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().saveBulletin(title, content);
    }

    @Override
    public void loadOK(View view, Object result) {
        // On false nothing happens here, so the editor stays open with its text for another try.
        if ((Boolean) result) {
            ToastUtil.show("保存成功");
            // Set before finish so the page that opened the editor receives RESULT_OK.
            screen.setResult(Activity.RESULT_OK);
            screen.finish();
        }
    }
}
