package unnamed;

/**
 * A list dialog's callback under the name the message list uses: the dialog's id and the chosen
 * row.
 */
public interface OnDialogItemClickListener extends ItemClickListener {

    void onDialogItemClick(int id, int index);

    @Override
    default void onItemClick(int id, int index) {
        onDialogItemClick(id, index);
    }
}
