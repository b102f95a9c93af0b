package unnamed;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

/**
 * AsyncLoadTask2 bound to a pull-to-refresh list, as the young-mode and coupon lists build it.
 */
public abstract class RecyclerLoadTask extends AsyncLoadTask2 {

    public RecyclerLoadTask(BaseActivity activity, XRecyclerView recyclerView, boolean refresh) {
        super(activity, recyclerView, refresh);
    }
}
