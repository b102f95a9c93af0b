/*
 * Callback that reports selection changes with the selected, removed and added counts.
 */
package unnamed;

public interface SelectionListener {

    void onSelected(int curSelectCount, boolean isSelectState);

    void onRemoved(int removedCount);

    void onAdded(int curSelectCount);
}
