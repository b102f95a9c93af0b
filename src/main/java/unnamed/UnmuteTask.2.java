package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class UnmuteTask extends AsyncLoadTask {

    public final UnmuteClickListener unmuteListener;

    public UnmuteTask(UnmuteClickListener unmuteListener, BaseActivity activity, String msg) {
        super(activity, msg);
        this.unmuteListener = unmuteListener;
    }

    /**
     * Lifts the gag through MessageFactory.updateGag rather than the repository.
     */
    @Override
    public Object loadData() {
        return MessageFactory.updateGag(unmuteListener.muteMenuListener.clickListener.loader.uid, 1, 2, null, 0, 0L);
    }

    /**
     * On success the card closes and the cached user's isGag flag is cleared to match.
     */
    @Override
    public void loadOK(View view, Object obj) {
        if ((boolean) obj) {
            unmuteListener.muteMenuListener.clickListener.loader.dialog.cancel();
            unmuteListener.muteMenuListener.clickListener.user.isGag = false;
            ToastUtil.show("已解除禁言");
        }
    }
}
