/*
 * Tracks each resource currently handed out under its Key, through a weak reference on the
 * wrapper. When a wrapper is collected without deactivate, the collector enqueues its reference.
 * The loop that the constructor starts on the executor then runs cleanupActiveReference, which
 * drops the key. For cacheable entries that kept the inner Resource, it also rewraps that Resource
 * and passes it to resourceListener.onReleased. activate and deactivate edit the map under the
 * instance lock, and get also cleans an entry whose referent is already gone. setListener must run
 * before any cleanup, because cleanup locks on resourceListener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ActiveResources {
    /**
     * Runs the queue-draining loop; with the default single-thread executor that loop holds its
     * one thread until isShutdown is set.
     */
    public final Executor executor;
    @VisibleForTesting
    public final Map<Key, ResourceWeakReference> activeResources = new HashMap<>();
    public final ReferenceQueue<WrappedResource<?>> referenceQueue = new ReferenceQueue<>();
    public final boolean isRetentionAllowed;
    @Nullable
    public volatile CleanupListener cleanupListener;
    public WrappedResource.ResourceListener resourceListener;
    public volatile boolean isShutdown;

    public ActiveResources(boolean isRetentionAllowed) {
        this(isRetentionAllowed, Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the worker to Android's background priority value 10, since the
                        // drain loop only waits on the queue.
                        android.os.Process.setThreadPriority(10);
                        r.run();
                    }
                }, "glide-active-resources");
            }
        }));
    }

    @VisibleForTesting
    public ActiveResources(boolean isRetentionAllowed, Executor monitorClearedResourcesExecutor) {
        this.isRetentionAllowed = isRetentionAllowed;
        this.executor = monitorClearedResourcesExecutor;
        monitorClearedResourcesExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ActiveResources.this.cleanReferenceQueue();
            }
        });
    }

    public void setListener(WrappedResource.ResourceListener listener) {
        // Lock order is listener first, then this, the same order cleanupActiveReference uses, so
        // the two cannot deadlock against each other.
        synchronized (listener) {
            synchronized (this) {
                this.resourceListener = listener;
            }
        }
    }

    public synchronized void activate(Key key, WrappedResource<?> resource) {
        ResourceWeakReference toPut = new ResourceWeakReference(key, resource, this.referenceQueue, this.isRetentionAllowed);
        // Replacing an existing key resets the old reference, so its retained Resource is dropped
        // and it can no longer lead to an onReleased call.
        ResourceWeakReference removed = this.activeResources.put(key, toPut);
        if (removed != null) {
            removed.reset();
        }

    }

    public synchronized void deactivate(Key key) {
        ResourceWeakReference removed = this.activeResources.remove(key);
        if (removed != null) {
            removed.reset();
        }

    }

    @Nullable
    public WrappedResource<?> get(Key key) {
        ResourceWeakReference activeRef;
        synchronized (this) {
            activeRef = this.activeResources.get(key);
        }
        if (activeRef == null) {
            return null;
        } else {
            // The map is read under the lock but the referent outside it; a null referent means
            // the wrapper was collected, so the entry is cleaned now rather than waiting for the
            // queue, and null is returned.
            WrappedResource<?> active = activeRef.get();
            if (active == null) {
                this.cleanupActiveReference(activeRef);
            }

            return active;
        }
    }

    public void cleanReferenceQueue() {
        while (!this.isShutdown) {
            try {
                // remove() blocks until the collector enqueues a reference; only
                // ResourceWeakReference objects are registered with this queue, so the cast holds.
                ResourceWeakReference ref = (ResourceWeakReference) this.referenceQueue.remove();
                this.cleanupActiveReference(ref);
                // Read once into a local because the volatile field may be replaced between the
                // null check and the call.
                CleanupListener listener = this.cleanupListener;
                if (listener != null) {
                    listener.onResourceReleased();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping; only isShutdown ends the loop.
                Thread.currentThread().interrupt();
            }
        }

    }

    public void cleanupActiveReference(@NonNull ResourceWeakReference ref) {
        synchronized (this.resourceListener) {
            synchronized (this) {
                this.activeResources.remove(ref.key);
                if (ref.isCacheable) {
                    Resource<?> trueRef = ref.resource;
                    if (trueRef != null) {
                        WrappedResource<?> newResource = new WrappedResource<>(trueRef, true, false);
                        newResource.setResourceListener(ref.key, this.resourceListener);
                        this.resourceListener.onReleased(ref.key, newResource);
                    }
                }
            }
        }
    }

    @VisibleForTesting
    public interface CleanupListener {
        void onResourceReleased();
    }

    @VisibleForTesting
    public static final class ResourceWeakReference extends WeakReference<WrappedResource<?>> {
        public final Key key;
        @Nullable
        public Resource<?> resource;
        public final boolean isCacheable;

        public ResourceWeakReference(@NonNull Key key, @NonNull WrappedResource<?> referent, @NonNull ReferenceQueue<? super WrappedResource<?>> queue, boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            Preconditions.checkNotNull(key);
            this.key = key;
            Resource<?> toStore;
            // A strong Resource is kept only when the wrapper is cacheable and retention is on; it
            // is what outlives the collected wrapper and gets rewrapped in cleanup. Example:
            // retention off gives resource null, so cleanup only removes the key.
            if (referent.isCacheable() && isActiveResourceRetentionAllowed) {
                toStore = referent.getResource();
                Preconditions.checkNotNull(toStore);
            } else {
                toStore = null;
            }

            this.resource = toStore;
            this.isCacheable = referent.isCacheable();
        }

        public void reset() {
            this.resource = null;
            this.clear();
        }
    }
}
