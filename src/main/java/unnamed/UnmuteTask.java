/*
 * Carries out an unmute in two ways. This Runnable, used from the message list, submits the vote
 * and then closes the adapter's loading. Load, used from the profile card, calls updateGag, then
 * closes the dialog and clears the user's gag flag.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class UnmuteTask implements Runnable {

    public final UnmuteClickListener clickListener;

    public UnmuteTask(UnmuteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // A true result shows the success toast. The loading is closed after the call whether the
        // vote succeeded or failed.
        if (ActionManager.getInstance().submitVote(clickListener.optionListener.uid, clickListener.optionListener.scene, 2, null, 0, 0L)) {
            ToastUtil.show("已解除禁言");
        }
        clickListener.optionListener.itemListener.adapter.dismissLoading();
    }

    /**
     * The profile card's unmute, run as a load task with its own progress message.
     */
    public static class Load extends AsyncLoadTask {

        public final UnmuteClickListener unmuteListener;

        public Load(UnmuteClickListener unmuteListener, BaseActivity activity, String msg) {
            super(activity, msg);
            this.unmuteListener = unmuteListener;
        }

        @Override
        public Object loadData() {
            return MessageFactory.updateGag(unmuteListener.muteMenuListener.clickListener.loader.uid, 1, 2, null, 0, 0L);
        }

        @Override
        public void loadOK(View view, Object obj) {
            // loadData's Boolean result is unboxed here. Only on success is the card closed and
            // the user's isGag set to false; on failure nothing is shown.
            if ((boolean) obj) {
                unmuteListener.muteMenuListener.clickListener.loader.dialog.cancel();
                unmuteListener.muteMenuListener.clickListener.user.isGag = false;
                ToastUtil.show("已解除禁言");
            }
        }
    }
}
