package unnamed;

import com.qk.lib.common.base.BaseActivity;

/**
 * The program list of a radio channel page; a tap opens the program page.
 */
public class BaseRadioAdapter extends RadioProgramAdapter {

    public BaseRadioAdapter(BaseActivity activity) {
        super(activity);
    }
}
