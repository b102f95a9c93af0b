package unnamed;

/**
 * The open message channel: its id, and the receiver that PipelineFactory's handler hands each
 * message and the channel's close to.
 */
public class ChannelHolder {
    public interface Receiver {
        void onMessage(String message);

        void onClosed();
    }

    public static volatile int channelId;
    public static volatile Receiver receiver;
}
