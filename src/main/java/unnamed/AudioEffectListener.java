package unnamed;

/**
 * A yes/no outcome handed back later: an audio effect or song that finished, a follow, a sign-in,
 * entering a room.
 */
public interface AudioEffectListener {
    void onResult(boolean ok);

    default void onEffectFinished(boolean ok) { onResult(ok); }
}
