package unnamed;

import com.qk.live.room.coverdecorate.LiveCoverDecorateActivity;
import com.qk.live.room.coverdecorate.LiveCoverDecorateBean.CoverItem;

/**
 * A cover picked in the cover decoration screen is shown on the preview.
 */
public class CoverSelectListener implements CoverAdapter.OnSelectListener {

    public final LiveCoverDecorateActivity activity;

    public CoverSelectListener(LiveCoverDecorateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int type, CoverItem item) {
        activity.onItemSelected(type, item);
    }
}
