package unnamed;

/**
 * One cell of an ItemGridAdapter page: its text and icon.
 */
public class GridItem {

    public String text;
    public int iconRes;
}
