/*
 * Recycles PooledEntry objects through one shared list, guarded by locking on that list, so
 * callers can reuse an entry instead of allocating one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledEntry {

    public static final List<PooledEntry> POOL = new ArrayList<>();

    public Object data;
    public Subscription target;
    public PooledEntry next;

    public PooledEntry(Object data, Subscription target) {
        this.data = data;
        this.target = target;
    }

    public static PooledEntry obtain(Subscription target, Object data) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                // Takes the last entry, so reuse is last-in first-out and removal shifts nothing.
                PooledEntry entry = POOL.remove(size - 1);
                entry.data = data;
                entry.target = target;
                entry.next = null;
                return entry;
            }
        }
        return new PooledEntry(data, target);
    }

    public static void recycle(PooledEntry entry) {
        entry.data = null;
        entry.target = null;
        entry.next = null;

        synchronized (POOL) {
            // Caps the pool at 10000; extra entries are left to the collector after their fields
            // are cleared.
            if (POOL.size() < 10000) {
                POOL.add(entry);
            }
        }
    }
}
