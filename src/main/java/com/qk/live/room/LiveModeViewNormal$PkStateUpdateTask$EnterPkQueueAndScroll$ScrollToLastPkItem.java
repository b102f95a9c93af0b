package com.qk.live.room;

/**
 * Scrolls the message list to its last item after the delayed PK update has been applied.
 */
public class LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll$ScrollToLastPkItem implements Runnable {
    public final LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll enterTask;

    public LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll$ScrollToLastPkItem(LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll enterTask) {
        this.enterTask = enterTask;
    }

    @Override
    public void run() {
        LiveModeView liveModeView = this.enterTask.pkTask.normal;
        // getCount() - 1 is the last index, for example 11 for a 12-item adapter. An empty adapter
        // yields -1 here.
        liveModeView.msgListView.smoothScrollToPosition(liveModeView.msgAdapter.getCount() - 1);
    }
}
