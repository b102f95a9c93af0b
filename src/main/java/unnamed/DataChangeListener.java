/*
 * Callback set for data changes: state and type switches, record and user updates, and chat
 * messages added, updated or removed; refresh() only forwards to onRefresh().
 */
package unnamed;

public interface DataChangeListener {
    void onStateChanged(int state, boolean updateRequired);

    void onRefresh();

    default void refresh() {
        onRefresh();
    }

    void onClear();

    void onRecordUpdated(long uid, String topInfo);

    void onTypeChanged(int type);

    void onChatMessageAdded(PrivateChatMessage msg);

    void onUserInfoChanged(long uid, String msgId);

    void onChatMessageUpdated(PrivateChatMessage msg);

    void onChatMessageRemoved(PrivateChatMessage msg);
}
