package unnamed;

/**
 * Told once when a room effect (gift animation, entrance, level-up, draw animation) has ended;
 * the flag says whether it played.
 */
public interface EffectCallback {
    void onResult(boolean success);

    default void onFinish(boolean success) { onResult(success); }

    default void onEffectEnd(boolean success) { onResult(success); }

    default void setFinished(boolean success) { onResult(success); }
}
