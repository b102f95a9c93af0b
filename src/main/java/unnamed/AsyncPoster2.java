/*
 * Runs event delivery on an executor thread rather than the caller's. post queues each
 * subscription/event pair and starts this runnable only when no drain is scheduled. run then
 * invokes subscribers until a timed poll(1000) and a locked recheck both find the queue empty. The
 * volatile scheduled flag is set and cleared under the instance lock, so a second drain is never
 * started while one is pending or running.
 */
package unnamed;

import java.util.logging.Level;

/**
 * Posts events in background.
 */
public final class AsyncPoster2 implements Runnable, EventSubscriber {

    public final EventDispatcher executorProvider;
    public final LinkedTaskQueue queue;
    /**
     * True from the moment post submits this runnable until run exits, whether it exits normally
     * or by exception.
     */
    public volatile boolean scheduled;

    public AsyncPoster2(EventDispatcher executorProvider) {
        this.executorProvider = executorProvider;
        queue = new LinkedTaskQueue();
    }

    @Override
    public void post(EventSubscription subscription, Object event) {
        // The pooled entry is obtained outside the lock; only enqueueing and the scheduled check
        // need to be atomic with run's empty check.
        PooledEntry pending = PooledEntry.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pending);
            if (!scheduled) {
                scheduled = true;
                executorProvider.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean stopped = false;
        try {
            try {
                while (true) {
                    PooledEntry pending = queue.poll(1000);
                    if (pending == null) {
                        // post enqueues while holding this lock, so rechecking under it closes the
                        // gap. Either run sees the new entry, or post sees scheduled false and
                        // submits a fresh run.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pending = queue.dequeue();
                            if (pending == null) {
                                scheduled = false;
                                stopped = true;
                                return;
                            }
                        }
                    }
                    executorProvider.invokeSubscriber(pending);
                }
            } catch (InterruptedException e) {
                executorProvider.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Clears the flag when interruption or a throwing subscriber ends the loop, so the
            // next post schedules a new drain.
            if (!stopped) {
                scheduled = false;
            }
        }
    }

}
