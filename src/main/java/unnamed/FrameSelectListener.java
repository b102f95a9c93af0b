package unnamed;

import com.qk.live.room.coverdecorate.LiveCoverDecorateActivity;
import com.qk.live.room.coverdecorate.LiveCoverDecorateBean.CoverItem;

/**
 * A frame picked in the cover decoration screen is shown on the preview.
 */
public class FrameSelectListener implements CoverAdapter.OnSelectListener {

    public final LiveCoverDecorateActivity activity;

    public FrameSelectListener(LiveCoverDecorateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int type, CoverItem item) {
        activity.onItemSelected(type, item);
    }
}
