package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus entry; events go to the default bus, where the subscribers register.
 */
public class SharePanel {
    private static final SharePanel INSTANCE = new SharePanel();

    public static SharePanel getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
