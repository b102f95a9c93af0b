package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.qk.freshsound.module.radio.RadioInfoActivity;

/**
 * Once the radio page's header has scrolled away, the title shows in the top bar.
 */
public class RadioScrollListener implements AbsListView.OnScrollListener {
    public final RadioInfoActivity activity;

    public RadioScrollListener(RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Row 0 is the list's pull header, row 1 the page's header.
        if (activity.titleText != null) {
            activity.titleText.setVisibility(firstVisibleItem > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
