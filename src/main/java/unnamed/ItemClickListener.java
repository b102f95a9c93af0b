package unnamed;

/**
 * A tap on a row of a list dialog: the id the dialog was made with, and the row's index.
 */
public interface ItemClickListener {

    void onItemClick(int id, int index);
}
