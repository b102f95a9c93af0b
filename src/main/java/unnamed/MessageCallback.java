package unnamed;

/**
 * A list item chosen in a message dialog: its position and type. The implementers use several
 * names for it; each default goes on to the next (onItemClick, onItemAction, onMessage).
 */
public interface MessageCallback {

    default void onItemClick(int position, int type) {
        onItemAction(position, type);
    }

    default void onItemAction(int position, int type) {
        onMessage(position, type);
    }

    default void onMessage(int position, int type) {
    }
}
