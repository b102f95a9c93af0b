package com.qk.live.room;

/**
 * Final step of the state-1 countdown. It runs 3000 ms after the first notice and applies the PK
 * bean that was held back.
 */
public class LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll implements Runnable {
    public final LiveModeViewNormal$PkStateUpdateTask pkTask;

    public LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll(LiveModeViewNormal$PkStateUpdateTask pkTask) {
        this.pkTask = pkTask;
    }

    @Override
    public void run() {
        this.pkTask.normal.pkManager.updatePk(this.pkTask.msg.pkBean, false);
        // Scrolls 300 ms after updatePk, so the scroll targets the list as it stands after that
        // update.
        this.pkTask.normal.postDelayed(new LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll$ScrollToLastPkItem(this), 300);
    }
}
