package unnamed;

public interface ValueCallback2 {
    /**
     * Delivers a result code with an untyped payload.
     */
    void onResult(int code, Object object);
}
