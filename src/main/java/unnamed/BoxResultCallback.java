package unnamed;

import com.qk.lib.common.base.BaseList;
import com.qk.live.room.box.LiveBoxResultBean;

/**
 * Follows a box opening: the result dialog showing and going away, and the opened result.
 */
public interface BoxResultCallback {
    void onShow();

    void onDismiss();

    void onResult(BaseList<LiveBoxResultBean> result);
}
