package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The bundled event bus under its short names: c() is the default bus, j() asks whether a
 * subscriber is registered, l() posts, p() registers and r() unregisters. Everything goes to the
 * default EventBus.
 */
public class za1 {

    private static final za1 INSTANCE = new za1();

    public static za1 c() {
        return INSTANCE;
    }

    public boolean j(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void l(Object event) {
        EventBus.getDefault().post(event);
    }

    public void p(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void r(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
