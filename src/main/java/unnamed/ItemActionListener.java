package unnamed;

/**
 * An action on one row of a screen's list (follow, remove, join the fan club ...): the row's
 * position and the action's id.
 */
public interface ItemActionListener {
    void onItemAction(int position, int id);
}
