package unnamed;

import java.util.Queue;

/**
 * A generic {@link PoolableObject} pool.
 *
 * @param <T> The type of {@link unnamed.PoolableObject} this pool will contain.
 */
public abstract class ObjectPool<T extends PoolableObject> {
    /**
     * At most 20 idle objects are retained. Objects released beyond that are dropped.
     */
    private static final int DEFAULT_MAX_COLLECTION_SIZE = 20;
    public final Queue<T> pool = BitmapUtils.createQueue(DEFAULT_MAX_COLLECTION_SIZE);

    public abstract T create();

    /**
     * Reuses an idle object when one is queued, otherwise calls create().
     */
    public T acquire() {
        T poll = pool.poll();
        if (poll == null) {
            poll = create();
        }
        return poll;
    }

    public void release(T obj) {
        if (pool.size() < DEFAULT_MAX_COLLECTION_SIZE) {
            pool.offer(obj);
        }
    }
}
