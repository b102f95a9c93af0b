package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.qk.freshsound.module.radio.RadioChannelActivity;

/**
 * Once the channel page's header has scrolled away, its shadow shows under the title bar.
 */
public class ChannelScrollListener implements AbsListView.OnScrollListener {
    public final RadioChannelActivity activity;

    public ChannelScrollListener(RadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Row 0 is the list's pull header, row 1 the channel's header.
        activity.shadowView.setVisibility(firstVisibleItem > 1 ? View.VISIBLE : View.GONE);
    }
}
