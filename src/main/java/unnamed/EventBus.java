package unnamed;

/**
 * The app's event bus: posts and registrations go to EventBus's default bus, where the
 * {@code @Subscribe} methods are registered.
 */
public class EventBus {

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
