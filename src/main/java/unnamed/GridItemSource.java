package unnamed;

/**
 * The cells an ItemGridAdapter pages through, by absolute index; an empty text marks no cell.
 */
public interface GridItemSource {

    String getText(int index);

    int getIconRes(int index);
}
