package unnamed;

import android.view.View;

import com.qk.lib.common.adapter.MyPagerAdapter;

import java.util.List;

/**
 * MyPagerAdapter under the name some screens use.
 */
public class ViewPageAdapter extends MyPagerAdapter {

    public ViewPageAdapter(List<? extends View> views) {
        super(views);
    }
}
