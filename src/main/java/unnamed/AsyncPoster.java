/*
 * Wraps each subscription and event in a pooled entry, queues it, then submits this runnable once
 * per entry to the bus's executor, so each run takes exactly one entry back out.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 异步事件发布者
 */
public class AsyncPoster implements Runnable, EventSubscriber {

    private final LinkedTaskQueue queue;
    private final EventBus eventBus;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new LinkedTaskQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PooledEntry pendingPost = PooledEntry.obtain(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.d().execute(this);
    }

    @Override
    public void run() {
        PooledEntry pendingPost = queue.dequeue();
        // A run with an empty queue breaks that one-run-per-entry pairing, so it fails at once.
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.g(pendingPost);
    }

}
