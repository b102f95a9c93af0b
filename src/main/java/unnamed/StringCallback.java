package unnamed;

/**
 * Hands back a string result.
 */
public interface StringCallback {

    void onResult(String result);

    default void onCallback(String result) { onResult(result); }
}
