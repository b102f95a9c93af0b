package unnamed;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * ListLoadTask bound to a pull-to-refresh list, as the young-mode and coupon lists build it.
 */
public abstract class RecyclerLoadTask extends ListLoadTask {

    public RecyclerLoadTask(BaseActivity activity, XRecyclerView recyclerView, boolean refresh) {
        super(activity, recyclerView, refresh);
    }
}
