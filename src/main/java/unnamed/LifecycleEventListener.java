package unnamed;

/**
 * Hears the lifecycle of the page it is attached to.
 */
public interface LifecycleEventListener {

    void onStart();

    void onStop();

    void onDestroy();
}
