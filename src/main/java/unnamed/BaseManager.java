package unnamed;

/**
 * A per-account manager; clear drops what it holds for the signed-out account.
 */
public abstract class BaseManager {
    public abstract void clear();
}
