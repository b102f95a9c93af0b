package unnamed;

/**
 * Hands back a result; callers use onResult and onCallback for the same call, so onResult goes on
 * to onCallback unless it is overridden.
 */
public interface BooleanCallback<T> {

    default void onResult(T data) {
        onCallback(data);
    }

    default void onCallback(T data) {
    }
}
