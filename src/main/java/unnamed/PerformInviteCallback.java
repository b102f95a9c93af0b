/*
 * Heart-rank pick handler: it cancels the heart-rank sheet and opens the performer choice dialog
 * for the picked room. It keeps perform and activity so the next callback can reopen the sheet.
 */
package unnamed;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.room.LiveModeViewPerform;

final class PerformInviteCallback implements StringCallback {

    private final CommonDialog dialog;
    final LiveModeViewPerform perform;
    final BaseActivity activity;

    PerformInviteCallback(CommonDialog dialog, LiveModeViewPerform perform, BaseActivity activity) {
        this.dialog=dialog;
        this.perform=perform;
        this.activity=activity;
    }

    @Override
    public void onResult(String roomId) {
        dialog.cancel();
        // roomId must be a decimal long; a non-numeric string makes Long.parseLong throw before
        // any dialog opens.
        perform.showChoiceDialog(Long.parseLong(roomId), null, null, 4,new PerformRankDialogCallback(this));
    }
}
