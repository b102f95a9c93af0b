package unnamed;

/**
 * Receives record, state and chat message change events; implementers must handle every callback.
 */
public interface DataChangeListener {
    void onStateChanged(int state, boolean updateRequired);

    void onRefresh();

    default void refresh() {
        onRefresh();
    }

    void onClear();

    void onRecordUpdated(long uid, String topInfo);

    void onTypeChanged(int type);

    void onChatMessageAdded(ChatMessage2 msg);

    void onUserInfoChanged(long uid, String msgId);

    void onChatMessageUpdated(ChatMessage2 msg);

    void onChatMessageRemoved(ChatMessage2 msg);
}
