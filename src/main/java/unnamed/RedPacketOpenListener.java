/*
 * Handles the open button of a red packet dialog: it closes the dialog, shows progress, and hands
 * the opening to a RedPacketOpenTask run through TaskRunner.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.qk.freshsound.module.me.ShareRedPacketActivity;

/**
 * 开 in the red packet's dialog: opens the packet and closes the dialog.
 */
public class RedPacketOpenListener implements View.OnClickListener {
    public final ShareRedPacketActivity activity;
    public final Dialog dialog;
    public final RedPacket redPacket;

    public RedPacketOpenListener(ShareRedPacketActivity activity, Dialog dialog, RedPacket redPacket) {
        this.activity = activity;
        this.dialog = dialog;
        this.redPacket = redPacket;
    }

    @Override
    public void onClick(View v) {
        // The dialog goes first, so a second tap on it cannot start a second open.
        dialog.dismiss();
        activity.showProgress("正在打开...");
        // RedPacketOpenTask dismisses this progress on the UI thread once the server answers.
        TaskRunner.execute(new RedPacketOpenTask(activity, redPacket));
    }
}
