package unnamed;

/**
 * Declares one callback that delivers a result as an integer code plus an untyped object.
 */
public interface MessageListener {
    void onResult(int code, Object object);
}
