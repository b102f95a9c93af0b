package unnamed;

/**
 * A list dialog's callback under the name option menus use: the dialog's id and the chosen row.
 */
public interface OnOptionSelectListener extends ItemClickListener {

    void onOptionSelected(int id, int index);

    @Override
    default void onItemClick(int id, int index) {
        onOptionSelected(id, index);
    }
}
