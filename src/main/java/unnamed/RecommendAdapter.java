package unnamed;

import com.qk.lib.common.base.BaseActivity;

/**
 * The recommended programs of a channel page.
 */
public class RecommendAdapter extends BaseRadioAdapter {

    public RecommendAdapter(BaseActivity activity) {
        super(activity);
    }
}
