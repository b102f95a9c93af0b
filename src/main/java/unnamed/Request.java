/*
 * Lifecycle of a load request: begin it, query its state, clear or recycle it, and compare it with
 * another request.
 */
package unnamed;

public interface Request {
    boolean isRunning();

    void begin();

    void clear();

    void recycle();

    boolean isResourceSet();

    boolean isComplete();

    boolean isFailed();

    boolean isCancelled();

    boolean isEquivalentTo(Request other);
}
