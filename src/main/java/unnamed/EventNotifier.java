/*
 * Wraps the data and event code in an EventMessage and posts it through the default EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器事件发到应用的事件总线：类型为 "program_player_" 加事件码（6 播放器已重置）
 */
public class EventNotifier {
    public static void send(Object data, int what) {
        EventBus.getDefault().post(new EventMessage("program_player_" + what, data));
    }
}
