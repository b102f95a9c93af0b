package unnamed;

/**
 * A tap on a row of a list dialog or list: the id the list was made with (or the row), and the
 * row's index (or what was tapped). The callers name the method in several ways; each default
 * hands on to the next, so the one a caller overrides is the one that runs: onItemClick,
 * onMenuItemSelected, onMusicItemAction.
 */
public interface ItemClickListener {

    default void onItemClick(int id, int index) {
        onMenuItemSelected(id, index);
    }

    default void onMenuItemSelected(int id, int index) {
        onMusicItemAction(id, index);
    }

    default void onMusicItemAction(int id, int index) {
    }
}
