/*
 * Scrolls the recommendation list back to its first item after a refresh.
 */
package com.qk.live.room;

public class ScrollToTopTask implements Runnable{
    public final RecommendLoadTask task;

    public ScrollToTopTask(RecommendLoadTask t_task){
        this.task=t_task;
    }

    @Override
    public void run(){
        this.task.listener.recyclerView.scrollToPosition(0);
    }
}
