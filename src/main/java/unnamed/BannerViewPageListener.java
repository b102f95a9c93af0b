package unnamed;

/**
 * What a banner pager reports: the page that came into view, and a tap on the page shown.
 */
public interface BannerViewPageListener {

    void onPageSelected(int position);

    void onItemClick(int position);

    default void onPageClick(int position) {
        onItemClick(position);
    }
}
