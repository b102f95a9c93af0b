package com.qk.live.room.over;

/**
 * Ends the thank animation: the row is redrawn in its delivered state.
 */
public class ThankFinishRunnable implements Runnable {

    public final ThankLoadTask task;

    public ThankFinishRunnable(ThankLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.adapter.notifyDataSetChanged();
    }
}
