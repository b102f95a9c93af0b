package unnamed;

/**
 * The room view's side of the chat channel: messages and send results from LiveMsgLogic (a result
 * code with the server's time, e.g. -70101 muted until then), taps on a chat row's head, and
 * live-start notices from MessageLogic.
 */
public interface LiveChatListener {
    void onChatMessage(ChatMessage msg);

    void onErrorCode(int code, long tms);

    void onChatHeadClick(ChatMessage message);

    void onStartPrompt(long uid, String content);

    default void onMessageClick(ChatMessage message) { onChatHeadClick(message); }

    default void onChatAck(int code, long tms) { onErrorCode(code, tms); }
}
