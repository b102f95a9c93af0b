package unnamed;

/**
 * An event posted on the event bus: a name and a payload. Subscribers read the name as type or
 * key, and the payload as data, value, path or message.
 */
public class EventMessage {

    public final String type;
    public final String key;
    public final Object data;
    public final Object value;
    public final Object path;
    public final String message;
    public final boolean isAddLive;

    public EventMessage(String type, Object data) {
        this(type, data, false);
    }

    public EventMessage(String type, Object data, boolean isAddLive) {
        this.type = type;
        this.key = type;
        this.data = data;
        this.value = data;
        this.path = data;
        this.message = data == null ? null : String.valueOf(data);
        this.isAddLive = isAddLive;
    }
}
