/*
 * Sends a mute request for the card's user in the background. On success it closes the card, marks
 * the user as gagged and shows a toast.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class MuteTask extends AsyncLoadTask {

    public final MuteClickListener muteClickListener;

    public MuteTask(MuteClickListener muteClickListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.muteClickListener = muteClickListener;
    }

    @Override
    public Object loadData() {
        // Banner holders and the anchor use room action 10, and everyone else uses mute action 1.
        // Both paths target the loader's uid.
        return UserProfileDialog.getLiveModeView(muteClickListener.muteMenuListener.clickListener.loader.dialog).hasBanner || UserProfileDialog.getLiveModeView(muteClickListener.muteMenuListener.clickListener.loader.dialog).isAnchor ? LiveRoomRepository.getInstance().sendRoomAction(muteClickListener.muteMenuListener.clickListener.loader.uid, 10, null, 0L) : LiveRoomRepository.getInstance().sendMuteAction(muteClickListener.muteMenuListener.clickListener.loader.uid, 1);
    }

    @Override
    public void loadOK(View view, Object obj) {
        if ((boolean) obj) {
            muteClickListener.muteMenuListener.clickListener.loader.dialog.cancel();
            // isGag is changed on the user object held by the click listener, and only after the
            // server reports success; a false result leaves it untouched.
            muteClickListener.muteMenuListener.clickListener.user.isGag = true;
            ToastUtil.show("禁言成功");
        }
    }
}
