package unnamed;

import com.qk.lib.common.base.BaseActivity;

/**
 * The programs of a channel of the given type (0 channel, 1 scene, 2 mood).
 */
public class ChannelAdapter extends BaseRadioAdapter {
    public final int type;

    public ChannelAdapter(BaseActivity activity, int type) {
        super(activity);
        this.type = type;
    }
}
