/*
 * A synchronized singly linked FIFO of PooledEntry nodes chained through their next field; head
 * and tail are either both null or both set. enqueue appends and wakes waiting threads, and poll
 * lets a consumer wait for an entry.
 */
package unnamed;

public final class LinkedTaskQueue {
    public PooledEntry head;
    public PooledEntry tail;

    public synchronized void enqueue(PooledEntry poolEntry) {
        if (poolEntry != null) {
            if (this.tail != null) {
                this.tail.next = poolEntry;
                this.tail = poolEntry;
            } else if (this.head == null) {
                this.tail = poolEntry;
                this.head = poolEntry;
            } else {
                throw new IllegalStateException("Head present, but no tail");
            }
            notifyAll();
        } else {
            throw new NullPointerException("null cannot be enqueued");
        }
    }

    public synchronized PooledEntry dequeue() {
        PooledEntry localHead;
        localHead = this.head;
        if (localHead != null) {
            this.head = localHead.next;
            if (this.head == null) {
                this.tail = null;
            }
        }
        return localHead;
    }

    /**
     * Waits at most once and only when the queue is empty, so it can still return null after the
     * timeout or an early wakeup; a timeout of 0 waits until an enqueue notifies.
     */
    public synchronized PooledEntry poll(int timeout) throws InterruptedException {
        if (this.head == null) {
            wait((long) timeout);
        }
        return dequeue();
    }
}
