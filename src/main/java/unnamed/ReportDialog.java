package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.room.LiveModeView;
import com.qk.live.screenrecord.ScreenRecordService;

/**
 * The room's screen-recording report ("录屏举报"): the recording service is started, the user
 * grants screen capture (request 103, handed back through the room's onRoomActivityResult), and
 * the report page opens for the target user. Capturing the frames is device work this build does
 * not do, so the report goes out without a video.
 */
public class ReportDialog {

    public final BaseActivity activity;
    public final LiveModeView modeView;
    public final boolean self;
    public long uid;
    public String name;

    public ReportDialog(BaseActivity activity, LiveModeView modeView, boolean self) {
        this.activity = activity;
        this.modeView = modeView;
        this.self = self;
    }

    public void setTarget(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public void show() {
        ScreenRecordService.start(activity, this);
    }

    // Called by the service once it runs in the foreground, which screen capture requires.
    public void onServiceStarted() {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            onResult(Activity.RESULT_CANCELED, null);
            return;
        }
        activity.startActivityForResult(manager.createScreenCaptureIntent(), 103);
    }

    public void onResult(int resultCode, Intent data) {
        ScreenRecordService.stop(activity);
        if (resultCode != Activity.RESULT_OK) {
            ToastUtil.show("未获得录屏权限");
            return;
        }
        LivePageNavigator.openReport(activity, uid, 2, name, "", modeView.roomId, self, -1);
    }
}
