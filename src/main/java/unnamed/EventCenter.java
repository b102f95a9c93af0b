package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus, so subscribers registered here get the events that
 * EventBus.getDefault() posts.
 */
public class EventCenter {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
