package unnamed;

public class UnmuteTask implements Runnable {

    public final UnmuteClickListener clickListener;

    public UnmuteTask(UnmuteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The toast appears only when the vote succeeds; the loading dialog is closed either way.
        if (ActionManager.getInstance().submitVote(clickListener.optionListener.uid, clickListener.optionListener.scene, 2, null, 0, 0L)) {
            ToastUtil.show("已解除禁言");
        }
        clickListener.optionListener.itemListener.adapter.dismissLoading();
    }
}
